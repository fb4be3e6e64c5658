/*
 * Binds a list of OceanMaterialComment items into RecyclerView rows that show the reply user's
 * avatar, name and baby age, along with the comment text, time and praise count, and a follow
 * button and a praise button. Both buttons act only when the adapter's Context is a
 * CommentDetailsActivity. A follow click calls its follow method with type 1 or 2. A praise click
 * builds a CommentPraiseDTO and calls praiseMatComment, whose callback writes the new praised
 * state and count back into the comment and redraws that row. The list is held by reference,
 * replaced by setBaseDataList and sized by getItemCount, so it must not be null.
 */
package com.valvovel.oceandaddy.radioStation.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundRelativeLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.CommentPraiseDTO;
import com.valvovel.oceandaddy.api.model.OceanMaterialComment;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.radioStation.CommentDetailsActivity;
import com.valvovel.oceandaddy.silkBagWebView.contract.SilkBagWebViewContract;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.Utils;

import java.util.List;

public class RadioStationCommentsDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "RadioStationCommentsDetailsAdapter";

    public static final int TYPE_DATA = 0;

    /**
     * Stored as passed, without a copy, so edits the caller makes to this list show up only after
     * a notify call.
     */
    private List<OceanMaterialComment> baseDataList;//数据源

    /**
     * Used only to reach CommentDetailsActivity from the click listeners; with any other Context,
     * clicks do nothing.
     */
    private Context context;

    public RadioStationCommentsDetailsAdapter(Context context, List<OceanMaterialComment> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        // getItemViewType returns only TYPE_DATA, so the switch always inflates a row and the
        // trailing null return is not reached.
        switch (viewType) {
            case TYPE_DATA:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_radio_station_comments_details, parent, false);
                return new ViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder myHolder = (ViewHolder) holder;
            final OceanMaterialComment oceanMaterialComment = baseDataList.get(position);
            // Age, avatar and name are written only when the comment has a reply user.
            if (oceanMaterialComment.getReplyUser() != null) {
                //获取宝宝年龄
                int day = oceanMaterialComment.getBabyAge();
                String age = "";
                // A positive baby age is formatted by Utils.getAge behind a prefix; zero or a
                // negative value leaves the age text empty.
                if(day > 0){
                    age = "宝宝" + Utils.getAge(day);
                }else{
                    age = "";
                }
                myHolder.age.setText(age);
                //头像加载
                String picUrl = oceanMaterialComment.getReplyUser().getAvatarUrl();
                GlideUtils.loadFrescoPic(picUrl, myHolder.avatar);
                //用户名
                myHolder.name.setText(oceanMaterialComment.getReplyUser().getNickName()+"");
            }
            // Appending "" turns each value into a String, which matters for the int praise count,
            // because setText(int) would treat the number as a string resource id.
            myHolder.comment_time.setText(oceanMaterialComment.getCommentDate()+"");
            myHolder.number_points.setText(oceanMaterialComment.getPraiseNum()+"");
            myHolder.comment_content.setText(oceanMaterialComment.getContent()+"");
            //关注显示
            if (oceanMaterialComment.getReplyUser() != null && oceanMaterialComment.getReplyUser().getFollowed() == 1) {
                myHolder.follow_image.setVisibility(View.GONE);
                myHolder.follow_text.setText("已关注");
            } else if (oceanMaterialComment.getReplyUser() != null && oceanMaterialComment.getReplyUser().getFollowed() == 2) {
                myHolder.follow_image.setVisibility(View.VISIBLE);
                myHolder.follow_text.setText("关注");
            }
            //判断登录用户和回复用户是否相同
            String uderId = "";
            // Falls back to "" when there is no login result, so the comparison below starts from
            // a non-null string.
            if(LoginManager.instance().getLoginResult() != null) {
                uderId = LoginManager.instance().getLoginResult().getUserId();
            }

            // The follow button is hidden on the logged-in user's own comments and when there is
            // no reply user.
            if(oceanMaterialComment.getReplyUser() == null || uderId.equals(oceanMaterialComment.getReplyUser().getUserId())){
                myHolder.follow.setVisibility(View.GONE);
            }else{
                myHolder.follow.setVisibility(View.VISIBLE);
            }
            //关注
            myHolder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type toggles the current state: not followed (any value other than 1)
                    // sends 1, and followed sends 2. The id passed on is the comment's getUserId.
                    int type = 2;
                    if(oceanMaterialComment.getReplyUser().getFollowed() != 1){
                        type = 1;
                    }else{
                        type = 2;
                    }
                    if(context instanceof CommentDetailsActivity){
                        ((CommentDetailsActivity) context).follow(type, oceanMaterialComment.getUserId());
                    }
                }
            });
            //点赞
            if (oceanMaterialComment.getPraised() == 1) {
                myHolder.points.setBackgroundResource(R.mipmap.already_praised);
            } else if(oceanMaterialComment.getPraised() == 2){
                myHolder.points.setBackgroundResource(R.mipmap.not_mention);
            }
            // The count and user id are captured at bind time and handed to the activity, which
            // passes a count back to onSuccess.
            final int finalMpPraiseCount = oceanMaterialComment.getPraiseNum();
            final String finalUderId = uderId;
            myHolder.points_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(context instanceof CommentDetailsActivity){
                        CommentDetailsActivity radioStationActivity = (CommentDetailsActivity)context;
                        //userid,评论id,点赞状态，点赞数
                        int userId = oceanMaterialComment.getCommentId();
                        int state = oceanMaterialComment.getPraised();
                        // The request asks for the opposite state: currently praised (1) sends 2
                        // to withdraw, and anything else sends 1 to praise.
                        int type = 2;
                        if(state == 1){
                            type = 2;
                        }else{
                            type = 1;
                        }
                        CommentPraiseDTO body = new CommentPraiseDTO();
                        body.setUserId(finalUderId);
                        body.setCommentId(userId);
                        body.setPraiseType(type);
                        radioStationActivity.praiseMatComment(body, finalMpPraiseCount, new SilkBagWebViewContract.CommentPraiseCallBack() {
                            @Override
                            public void onSuccess(int praised, int count) {
                                oceanMaterialComment.setPraised(praised);
                                // The returned count is adjusted locally. For example, with count
                                // 3, praised 1 stores 4, while praised 2 with count 0 stays 0 so
                                // it never goes negative, and any other praised value resets it to
                                // 0.
                                if(praised == 1){
                                    count++;
                                }else if (praised == 2){
                                    if(count > 0){
                                        count--;
                                    }else{
                                        count = 0;
                                    }
                                }else{
                                    count = 0;
                                }
                                oceanMaterialComment.setPraiseNum(count);
                                // Rebinds the row at the position captured when it was bound,
                                // redrawing the icon and count from the updated comment.
                                notifyItemChanged(position);
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * 设置数据
     */
    public void setBaseDataList(List<OceanMaterialComment> dataList){
        // Swaps in the new list by reference and redraws every row.
        baseDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * 获取数据集合
     */
    public List<OceanMaterialComment> getBaseDataList() {
        // Returns the live list, not a copy.
        return baseDataList;
    }

    @Override
    public int getItemCount() {
        return baseDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }

    /**
     * Looks up every child view once in the constructor so binding can reuse the references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView comment_content, name,age, number_points, comment_time;
        private SimpleDraweeView avatar;
        private LinearLayout points_layout;
        private ImageView points,follow_image;
        private TextView follow_text;
        private RoundRelativeLayout follow;

        public ViewHolder(View itemView) {
            super(itemView);
            comment_content = itemView.findViewById(R.id.comment_content);
            name = itemView.findViewById(R.id.name);
            age = itemView.findViewById(R.id.age);
            number_points = itemView.findViewById(R.id.number_points);
            comment_time = itemView.findViewById(R.id.comment_time);
            avatar = itemView.findViewById(R.id.avatar);
            points_layout = itemView.findViewById(R.id.points_layout);
            points = itemView.findViewById(R.id.points);
            follow_image = itemView.findViewById(R.id.follow_image);
            follow_text = itemView.findViewById(R.id.follow_text);
            follow = itemView.findViewById(R.id.follow);
        }
    }

}

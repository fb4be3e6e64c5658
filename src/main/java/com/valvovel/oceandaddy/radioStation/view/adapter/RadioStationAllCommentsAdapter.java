/*
 * Shows a list of OceanMaterialComment entries, each with the author's avatar, nickname, baby age,
 * content, date, praise count and icon, up to two reply previews, and a link to all replies when
 * there are more than two. Row actions are delegated to the hosting AllCommentsActivity: follow,
 * posting a reply from a bottom CommentDialog and then reloading that comment, and toggling
 * praise, after which the item's praised flag and count are updated locally and the row is
 * re-bound. The "view all" link opens the comment details route with the comment id. All rows read
 * from one list that setBaseDataList replaces and getBaseDataList exposes.
 */
package com.valvovel.oceandaddy.radioStation.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundRelativeLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.CommentPraiseDTO;
import com.valvovel.oceandaddy.api.model.OceanMaterialComment;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.radioStation.AllCommentsActivity;
import com.valvovel.oceandaddy.radioStation.contract.RadioStationContract;
import com.valvovel.oceandaddy.silkBagWebView.contract.SilkBagWebViewContract;
import com.valvovel.oceandaddy.util.AppInfoLoginUtils;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.CommentDialog;

import java.util.List;

public class RadioStationAllCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG = RadioStationAllCommentsAdapter.class.getSimpleName();

    private Context context;

    /**
     * The only view type; getItemViewType returns it for every position.
     */
    public static final int TYPE_DATA = 0;
    /**
     * Held by reference and exposed as-is by getBaseDataList; it must be non-null because
     * getItemCount calls size() on it.
     */
    private List<OceanMaterialComment> baseDataList;

    public RadioStationAllCommentsAdapter(Context context, List<OceanMaterialComment> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only TYPE_DATA inflates a row; other values return null, which getItemViewType never
        // produces.
        switch (viewType) {
            case TYPE_DATA:

                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_radio_station_all_comments, viewGroup, false);
                return new ViewHolder(view);

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder dataHolder = (ViewHolder) viewHolder;
            final OceanMaterialComment oceanMaterialComment = baseDataList.get(position);
            // A null entry returns before any view is touched, so the recycled holder keeps its
            // previous content.
            if(null == oceanMaterialComment){
                return;
            }
            if(oceanMaterialComment.getCommentUser()!=null){
                // Followed 1 shows the followed label and hides the icon, 2 shows the follow label
                // with the icon; any other value leaves the recycled view unchanged.
                if(oceanMaterialComment.getCommentUser().getFollowed()==1){
                    dataHolder.follow_image.setVisibility(View.GONE);
                    dataHolder.follow_text.setText("已关注");
                }else if(oceanMaterialComment.getCommentUser().getFollowed()==2){
                    dataHolder.follow_image.setVisibility(View.VISIBLE);
                    dataHolder.follow_text.setText("关注");
                }
            }

            // The follow control is hidden on every row each time it is bound.
            dataHolder.follow.setVisibility(View.GONE);
            //关注
            dataHolder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Already followed (1) sends type 2; any other state sends type 1, and the
                    // request goes to the activity only when it hosts this adapter.
                    int type = 2;
                    if(oceanMaterialComment.getCommentUser().getFollowed()!=1){
                        type = 1;
                    }
                    if(context instanceof AllCommentsActivity){
                       AllCommentsActivity activity = (AllCommentsActivity)context;
                       activity.follow(type,oceanMaterialComment.getUserId());
                    }
                }
            });

            // Stay empty when the comment has no user, so the avatar loads from an empty URL and
            // the name shows blank.
            String nickName = "";
            String avatarUrl = "";
            int babyAge = oceanMaterialComment.getBabyAge();

            // The age label is a fixed prefix followed by the text Utils.getAge builds from
            // babyAge.
            dataHolder.age.setText("宝宝" + Utils.getAge(babyAge));

            if(oceanMaterialComment.getCommentUser() != null){
                avatarUrl = oceanMaterialComment.getCommentUser().getAvatarUrl();
                nickName = oceanMaterialComment.getCommentUser().getNickName();
            }

            GlideUtils.loadFrescoPic(avatarUrl,dataHolder.avatar);
            dataHolder.name.setText(""+nickName);
            dataHolder.comment_content.setText("" + oceanMaterialComment.getContent());
            // First reply preview: the reply author's nickname plus ":  " is colored and followed
            // by the reply text. For nickname "Ann" and text "Hi", the line reads "Ann:  Hi" and
            // characters 0 to 5 are colored.
            if(oceanMaterialComment.getReplys().size()>0){
                dataHolder.comment_name1.setVisibility(View.VISIBLE);
                String commentName = "";
                String commentContext = "";
                // If the first reply or its user is null, both parts stay empty, so the preview is
                // visible but blank and the span covers nothing.
                if(oceanMaterialComment.getReplys().get(0)!=null && oceanMaterialComment.getReplys().get(0).getReplyUser()!=null){
                    commentName = oceanMaterialComment.getReplys().get(0).getReplyUser().getNickName() + ":  ";
                    commentContext = oceanMaterialComment.getReplys().get(0).getContent();
                }
                String fullText = commentName+commentContext;
                int start = 0;
                int end = commentName.length();
                SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
                ForegroundColorSpan gColor = new ForegroundColorSpan(context.getResources().getColor(R.color.default_key_color));//设置ForegroundColorSpan
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the name out of the
                // colored range.
                builder.setSpan(gColor,start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                dataHolder.comment_name1.setText(builder);
                dataHolder.comment_list.setVisibility(View.VISIBLE);
            }else{
                dataHolder.comment_name1.setVisibility(View.GONE);
                dataHolder.comment_list.setVisibility(View.GONE);
            }
            // Second reply preview, built the same way from index 1; it also forces the first
            // preview and the reply box visible.
            if(oceanMaterialComment.getReplys().size()>1){
                dataHolder.comment_list.setVisibility(View.VISIBLE);
                dataHolder.comment_name1.setVisibility(View.VISIBLE);
                dataHolder.comment_name2.setVisibility(View.VISIBLE);
                String commentName = "";
                String commentContext = "";
                if(oceanMaterialComment.getReplys().get(1)!=null && oceanMaterialComment.getReplys().get(1).getReplyUser()!=null){
                    commentName = oceanMaterialComment.getReplys().get(1).getReplyUser().getNickName() + ":  ";
                    commentContext = oceanMaterialComment.getReplys().get(1).getContent();
                }
                String fullText = commentName+commentContext;
                int start = 0;
                int end = commentName.length();
                SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
                ForegroundColorSpan gColor = new ForegroundColorSpan(context.getResources().getColor(R.color.default_key_color));//设置ForegroundColorSpan
                builder.setSpan(gColor,start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                dataHolder.comment_name2.setText(builder);
            }else{
                // With fewer than two replies, this branch repeats the first-preview decision, so
                // the result follows the size: 0 hides the whole reply box, 1 shows only the first
                // line.
                if(oceanMaterialComment.getReplys().size()>0){
                    dataHolder.comment_name1.setVisibility(View.VISIBLE);
                    dataHolder.comment_list.setVisibility(View.VISIBLE);
                }else{
                    dataHolder.comment_name1.setVisibility(View.GONE);
                    dataHolder.comment_list.setVisibility(View.GONE);
                }
                dataHolder.comment_name2.setVisibility(View.GONE);
            }
            //查看全部n条回复>
            if(oceanMaterialComment.getReplys().size()>2){
                // With more than two replies the link shows the total count, e.g. 5 replies give
                // two previews plus a link naming all 5.
                dataHolder.comment_view_all.setVisibility(View.VISIBLE);
                dataHolder.comment_view_all.setText("查看全部" + oceanMaterialComment.getReplys().size() + "条回复>");
                dataHolder.comment_list.setVisibility(View.VISIBLE);
            }else{
                dataHolder.comment_view_all.setVisibility(View.GONE);
            }

            // The listener is attached on every row, but it can only be tapped when the link is
            // visible.
            dataHolder.comment_view_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance()
                            .build("/radioStation/CommentDetailsActivity")
                            .withInt("mCommentId",oceanMaterialComment.getCommentId())
                            .navigation();
                }
            });
            //回复
            dataHolder.reply_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When not logged in the tap does nothing further.
                    if (!AppInfoLoginUtils.isLogin(context)){
                        return;
                    }
                    final CommentDialog commentDialog = new CommentDialog(context,"回复","发表");
                    // Casts the context to Activity to read the display, so this adapter must be
                    // created with an Activity context.
                    Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                    Window window = commentDialog.getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes(); //获取对话框当前的参数值
                    window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
                    attributes.width = d.getWidth();    //宽度设置为屏幕宽度
                    commentDialog.setOnCommitListener(new CommentDialog.OnCommitListener() {
                        @Override
                        public void onCommit(EditText edit,View view) {
                            String userId = "";
                            // Empty input only shows a toast and keeps the dialog open; input of
                            // spaces alone is not empty and is sent.
                            if(edit.getText().toString().equals("")){
                                ToastUtils.showLongToast("请输入评价内容");
                            }else {

                                if(context instanceof AllCommentsActivity){
                                    final  AllCommentsActivity activity = (AllCommentsActivity)context;

                                    // With no login result the user id is sent as an empty string.
                                    userId = (LoginManager.instance().getLoginResult()!=null?LoginManager.instance().getLoginResult().getUserId():"");

                                    final  int commentId = oceanMaterialComment.getCommentId();
                                    activity.comment(userId,
                                            commentId,
                                            oceanMaterialComment.getMaterialId(),
                                            edit.getText().toString(),new RadioStationContract.CommentCallBack() {
                                                @Override
                                                public void onSuccess(int result) {
                                                    // After a successful reply the activity is asked to
                                                    // load this comment again by its id.
                                                    activity.matQueryByCommentId(commentId);
                                                }
                                            });
                                    // The dialog closes as soon as the request is made, without
                                    // waiting for its result; under a host other than
                                    // AllCommentsActivity it stays open.
                                    commentDialog.dismiss();
                                }
                            }
                        }
                    });
                    commentDialog.setCanceledOnTouchOutside(true); //设置点击Dialog外部任意区域关闭Dialog
                    commentDialog.show(); //显示对话框
                }
            });

            // Concatenating with "" turns the int into text, because TextView.setText(int) expects
            // a string resource id.
            dataHolder.number_points.setText(""+oceanMaterialComment.getPraiseNum());

            // A null date clears the time text.
            if(oceanMaterialComment.getCommentDate()!=null){
                // The date string is shown as received after a fixed prefix, with no parsing or
                // formatting.
                String dataComment = oceanMaterialComment.getCommentDate();
                dataHolder.comment_time.setText("发布于 " + dataComment);
            }else{
                dataHolder.comment_time.setText("");
            }

            // Praised 1 shows the praised icon and 2 the not-praised icon; other values keep the
            // recycled view's background.
            if (oceanMaterialComment.getPraised() == 1) {

                dataHolder.points.setBackgroundResource(R.mipmap.already_praised);
            }else if (oceanMaterialComment.getPraised() == 2) {

                dataHolder.points.setBackgroundResource(R.mipmap.not_mention);
            }

            // The count at bind time is captured, passed to the activity with the request, and
            // handed back to the callback as its praise argument.
            final int praise = oceanMaterialComment.getPraiseNum();

            dataHolder.points_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AppInfoLoginUtils.isLogin(context)){
                        return;
                    }
                    if(context instanceof AllCommentsActivity){
                        AllCommentsActivity activity = (AllCommentsActivity) context;

                        int commentId = oceanMaterialComment.getCommentId();
                        // Already praised (1) sends type 2; any other state sends type 1.
                        int praiseType = 2;
                        if(oceanMaterialComment.getPraised() != 1){
                            praiseType = 1;
                        }

                        // With no login result the user id is sent as an empty string.
                        String userId = LoginManager.instance().getLoginResult()!=null?LoginManager.instance().getLoginResult().getUserId():"";

                        CommentPraiseDTO commentPraiseDTO = new CommentPraiseDTO();

                        commentPraiseDTO.setUserId(userId);
                        commentPraiseDTO.setCommentId(commentId);
                        commentPraiseDTO.setPraiseType(praiseType);

                        activity.praiseMatComment(commentPraiseDTO,praise, new SilkBagWebViewContract.CommentPraiseCallBack() {
                            @Override
                            public void onSuccess(int praiseType, int praise) {
                                // Stores the returned type as the new praised state and derives
                                // the count from the praise value passed in: type 1 with 4 gives
                                // 5, type 2 with 4 gives 3, type 2 with 0 stays 0, and any other
                                // type gives 0.
                                oceanMaterialComment.setPraised(praiseType);
                                int finalPraise = 0;
                                if (praiseType == 1) {
                                    finalPraise = praise + 1;
                                } else if (praiseType == 2) {
                                    if (praise > 0) {
                                        finalPraise = praise - 1;
                                    }
                                }

                                oceanMaterialComment.setPraiseNum(finalPraise);
                                // Re-binds only this row so the icon and count refresh; the index
                                // is the one captured when the row was bound.
                                notifyItemChanged(position);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setBaseDataList(List<OceanMaterialComment> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }
    /**
     * Returns the adapter's own list, not a copy, so a caller that edits it must notify the
     * adapter itself.
     */
    public List<OceanMaterialComment> getBaseDataList(){
        return this.baseDataList;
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
     * Looks up every child view once per inflated row so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView points;
        private TextView comment_content;
        private TextView name;
        private TextView age;
        private TextView number_points;
        private TextView comment_time;
        private SimpleDraweeView avatar;
        private RelativeLayout comment_list;
        private TextView comment_name1;
        private TextView comment_name2;
        private TextView comment_view_all;
        private LinearLayout reply_layout;
        private LinearLayout points_layout;
        private ImageView follow_image;
        private TextView follow_text;
        private RoundRelativeLayout follow;

        public ViewHolder(View view) {
            super(view);
            comment_content = (TextView) view.findViewById(R.id.comment_content);
            name = (TextView) view.findViewById(R.id.name);
            age = (TextView) view.findViewById(R.id.age);
            number_points = (TextView) view.findViewById(R.id.number_points);
            comment_time = (TextView) view.findViewById(R.id.comment_time);
            avatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
            comment_list = (RelativeLayout) view.findViewById(R.id.comment_list);
            comment_name1 = (TextView) view.findViewById(R.id.comment_name1);
            comment_name2 = (TextView) view.findViewById(R.id.comment_name2);
            comment_view_all = (TextView) view.findViewById(R.id.comment_view_all);
            reply_layout = (LinearLayout) view.findViewById(R.id.reply_layout);
            points_layout = (LinearLayout) view.findViewById(R.id.points_layout);
            points = (ImageView)view.findViewById(R.id.points);
            follow_image = (ImageView)view.findViewById(R.id.follow_image);
            follow_text = (TextView)view.findViewById(R.id.follow_text);
            follow = (RoundRelativeLayout)view.findViewById(R.id.follow);
        }
    }

}

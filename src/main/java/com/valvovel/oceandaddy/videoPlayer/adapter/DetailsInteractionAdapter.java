/*
 * Binds a list of course comments into RecyclerView rows. Each row shows the commenter's avatar,
 * name, baby age, text, picture thumbnails, up to two replies, a praise toggle with its count and
 * a follow toggle. The follow, praise and reply clicks check AppInfoLoginUtils.isLogin and pass
 * the request to the owning InteractionFragment. The fragment reports success through a callback
 * that changes the shared OceanCourseComment objects in place and refreshes the row. The list
 * reference is shared with whoever passed it in or reads it through getBaseDataList, so changes
 * made here are visible there.
 */
package com.valvovel.oceandaddy.videoPlayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.OceanCourseComment;
import com.valvovel.oceandaddy.manager.ContactInfoManager;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.util.AppInfoLoginUtils;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.videoPlayer.contract.VideoPlayerContract;
import com.valvovel.oceandaddy.videoPlayer.fragment.InteractionFragment;
import com.valvovel.oceandaddy.widget.CommentDialog;
import com.valvovel.oceandaddy.widget.MessagePicturesLayout;

import java.util.ArrayList;
import java.util.List;

public class DetailsInteractionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG = "DetailsInteractionAdapter";
    /**
     * The only view type this adapter produces; getItemViewType returns it for every position, so
     * onCreateViewHolder always takes the inflate branch.
     */
    public static final int TYPE_DATA = 0;

    /**
     * Used for the login checks and for color resources, and cast to Activity when the reply
     * dialog is sized, so it must be an Activity context.
     */
    private Context context;
    /**
     * Rows come straight from this list; it must be non-null because getItemCount reads its size,
     * and a null entry is skipped when its row is bound.
     */
    private List<OceanCourseComment> baseDataList;
    /**
     * Picture click callback handed to each row's MessagePicturesLayout, once when the holder is
     * created and again on each bind that finds pictures.
     */
    private MessagePicturesLayout.Callback mCallback;
    /**
     * Performs the follow, praise and reply requests and supplies the course id; when null, follow
     * and praise clicks do nothing and the reply dialog submits nothing.
     */
    private InteractionFragment interactionFragment;

    public DetailsInteractionAdapter(Context context, List<OceanCourseComment> baseDataList, MessagePicturesLayout.Callback callback, InteractionFragment interactionFragment) {
        this.mCallback = callback;
        this.context = context;
        this.baseDataList = baseDataList;
        this.interactionFragment = interactionFragment;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DATA:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_interaction, parent, false);
                return new ViewHolder(itemView);
            default:
                return null;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Both locals are final because the click listeners and async callbacks below capture
            // them; the callbacks update the captured comment object, not whatever sits at the
            // position later.
            final OceanCourseComment interactionData = baseDataList.get(position);
            if (interactionData ==null) return;

            //关注
            if(interactionData.getCommentUser()!=null){
            // Followed value 1 hides the plus icon and shows the followed label, 2 shows the icon
            // with the follow label; any other value leaves both views as the reused holder last
            // had them.
            if (interactionData.getCommentUser().getFollowed() == 1) {
                viewHolder.follow_image.setVisibility(View.GONE);
                viewHolder.follow_text.setText("已关注");
            } else if (interactionData.getCommentUser().getFollowed() == 2) {
                viewHolder.follow_image.setVisibility(View.VISIBLE);
                viewHolder.follow_text.setText("关注");
            }
        }
            viewHolder.follow.setVisibility(View.GONE);
            viewHolder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs only for a logged-in user; the current user id falls back to an empty
                    // string when LoginManager holds no login result.
                    if(AppInfoLoginUtils.isLogin(context)){
                if (interactionFragment != null) {
                    String userId = "";
                    if(LoginManager.instance().getLoginResult()!=null){
                     userId = LoginManager.instance().getLoginResult().getUserId();
                    }
                    String followUserId = interactionData.getUserId();
                    //status   1 已关注  2 未关注
                    int status =0;
                    // Requests the opposite of the current state: followed 1 sends 2 (unfollow), 2
                    // sends 1 (follow), and any other value, such as 0, sends 2.
                    if(interactionData.getCommentUser().getFollowed() == 1){
                        status = 2;
                    }else if (interactionData.getCommentUser().getFollowed() == 2){
                        status = 1;
                    }else
                        status = 2;
                    // On success the fragment reports the new status, which is written into this
                    // comment's user object and drives the follow label of this holder.
                    interactionFragment.follow(userId, followUserId, status, new VideoPlayerContract.Follow() {
                        @Override
                        public void onFollowSuccess(int status) {
                            interactionData.getCommentUser().setFollowed(status);
                            if (status == 1) {
                                viewHolder.follow_image.setVisibility(View.GONE);
                                viewHolder.follow_text.setText("已关注");
                            } else if (status == 2) {
                                viewHolder.follow_image.setVisibility(View.VISIBLE);
                                viewHolder.follow_text.setText("关注");
                            }
                            // The same commenter can have several comments, so every non-null
                            // comment whose userId equals the tapped one gets the new status; e.g.
                            // one user with comments at rows 0 and 3 sees both flip to 1 after a
                            // single follow tap.
                            for (int i = 0; i < baseDataList.size(); i++) {
                                OceanCourseComment interactionCommentData = baseDataList.get(i);
                                if (interactionCommentData!=null){
                               if (interactionCommentData.getUserId().equals(interactionData.getUserId())) {
                                   interactionCommentData.getCommentUser().setFollowed(status);
                               }
                                   baseDataList.set(i, interactionCommentData);
                                }
                            }
                            if (position < baseDataList.size() && baseDataList.get(position) == interactionData) {
                                baseDataList.set(position, interactionData);
                            }
                            // Rebinds every row so the other comments by the same user show the
                            // updated label; the direct holder updates above only cover the tapped
                            // row.
                            notifyDataSetChanged();

                        }
                    });
                }
                }
                }
            });

            //点赞
            if (interactionData.getPraised() == 1) {
                // Praised 1 shows the praised icon and 2 the unpraised one; other values leave the
                // background the reused holder already had.
                viewHolder.points.setBackgroundResource(R.mipmap.already_praised);
            } else if (interactionData.getPraised() == 2) {
                viewHolder.points.setBackgroundResource(R.mipmap.not_mention);
            }

            viewHolder.points_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(AppInfoLoginUtils.isLogin(context)){
                if (interactionFragment != null) {

                    int commentId = interactionData.getCommentId();//评论id
                    String userId = "";
                    if(LoginManager.instance().getLoginResult()!=null){
                     userId = LoginManager.instance().getLoginResult().getUserId();
                    }
                    //status   1 已点赞  2 未点赞
                    int status =0;
                    // Same toggle rule as follow: praised 1 sends 2, 2 sends 1, and anything else
                    // sends 2.
                    if(interactionData.getPraised() == 1){
                        status = 2;
                    }else if (interactionData.getPraised() == 2){
                        status = 1;
                    }else
                        status = 2;
                    interactionFragment.praiseComment(commentId, userId, status, new VideoPlayerContract.PraiseComment() {
                        @Override
                        public void onPraiseCommentSuccess(int status) {
                        // Unlike follow, praise success does not notify the adapter; the model is
                        // updated here, and the views only when this holder still shows the same
                        // comment.
                        interactionData.setPraised(status);
                        // The callback arrives after a request round trip, when this holder may
                        // already be reused for another row; isBoundTo stops the icon and count
                        // from being written onto that row while the model change still applies.
                        boolean bound = isBoundTo(viewHolder, interactionData);
                        if (interactionData.getPraised() == 1) {
                            if (bound) viewHolder.points.setBackgroundResource(R.mipmap.already_praised);
                            // The count changes by one locally instead of being reloaded, e.g. 5
                            // becomes 6 on praise and 4 on unpraise; later binds read the new
                            // value back from the model.
                            interactionData.setPraiseNum(interactionData.getPraiseNum()+1);
                            if (bound) viewHolder.number_points.setText(""+interactionData.getPraiseNum());
                        } else if (interactionData.getPraised() == 2) {
                            if (bound) viewHolder.points.setBackgroundResource(R.mipmap.not_mention);
                            interactionData.setPraiseNum(interactionData.getPraiseNum()-1);
                            if (bound) viewHolder.number_points.setText(""+interactionData.getPraiseNum());
                        }
                        }
                        });
                    }
                }
                }
            });

            //设置图片缩略图
            List<String> userImgs = new ArrayList<>();
            // The picture set arrives as a JSON string array. A parse failure is swallowed and
            // leaves the empty list, and Gson returns null for a null string. Both cases fall to
            // the no-picture branch.
            Gson gson = new Gson();
            try {
                userImgs = (List<String>)gson.fromJson(interactionData.getPicSet(), new TypeToken<List<String>>() {}.getType());
            }catch (Exception e){

            }
            if(userImgs!= null &&userImgs.size()>0) {
                // With pictures the voice button is hidden, and the same URL list serves as both
                // thumbnails and originals.
                viewHolder.voice_button.setVisibility(View.GONE);
                viewHolder.lPictures.setVisibility(View.VISIBLE);
                List<String> thumbnailUrls = userImgs;
                List<String> originalUrls = userImgs;
                viewHolder.lPictures.set(thumbnailUrls, originalUrls);
                viewHolder.lPictures.setCallback(mCallback);
            }else{
                viewHolder.lPictures.setVisibility(View.GONE);
            }

            // The "" prefix forces setText(CharSequence), so the number is shown as text rather
            // than looked up through the int resource-id overload.
            viewHolder.number_points.setText(""+interactionData.getPraiseNum());

            //发布时间
            if(interactionData.getCommentDate()!=null){
                // A null date clears the text; this is needed because holders are reused for other
                // comments.
                viewHolder.publish_time.setText("发布于 "+interactionData.getCommentDate());
            }else{
                viewHolder.publish_time.setText("");
            }

            String avatar = "";
            String name = "";
            // Without a comment user, the avatar and name stay empty strings; with one, a null
            // nickname is turned into the text null by the "" prefix below.
            if(interactionData.getCommentUser()!=null) {
                avatar = interactionData.getCommentUser().getAvatarUrl();
                name = interactionData.getCommentUser().getNickName();
            }

            int ageInMonth = interactionData.getBabyAge();

            //主评论
            GlideUtils.loadFrescoPic(avatar, viewHolder.avatar);
            viewHolder.interaction_name.setText("" + name);
            // Age is counted in months; zero or a negative value clears the label instead of
            // showing an age.
            if(ageInMonth>0){
                viewHolder.age.setText("宝宝" + Utils.getAge(ageInMonth));
            }else
                viewHolder.age.setText("");

            String comment = interactionData.getContent();
            viewHolder.interaction_data.setText("" + comment);

            //回复
            viewHolder.reply_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a bottom-anchored CommentDialog for a logged-in user; the Activity
                    // cast throws ClassCastException if the adapter was given a context that is
                    // not an Activity.
                    if(AppInfoLoginUtils.isLogin(context)){
                    CommentDialog dialog = new CommentDialog(context, "回复", "发表");
                    Display mDisplay;
                    mDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                    dialogWindow.setGravity(Gravity.BOTTOM); // 改为底部显示
                    // Width is set on the window's attribute object to the full display width.
                    lp.width = mDisplay.getWidth(); // 宽度
                    dialog.setOnCommitListener(new CommentDialog.OnCommitListener() {
                        @Override
                        public void onCommit(EditText editText,View view) {
                            // Only an exactly empty input is rejected with a toast, so text made
                            // only of spaces is still sent; on rejection the dialog stays open,
                            // and it is dismissed only after a submit.
                            if (editText.getText().toString().equals("")){
                                ToastUtils.showLongToast("请输入评价内容");
                            }else {
                                if (interactionFragment!= null) {
                                    String userId = "";
                                    if(LoginManager.instance().getLoginResult()!=null){
                                     userId = LoginManager.instance().getLoginResult().getUserId();
                                    }
                                    int commentId = interactionData.getCommentId();
                                    int courseId = interactionFragment.getCourseId();
                                    String content = editText.getText().toString();
                                    // The reply targets this comment's id within the fragment's
                                    // course; this adapter does not touch the list afterwards.
                                    interactionFragment.comment(userId, commentId, courseId,  content);
                                    dialog.dismiss();
                                }
                            }
                        }
                    });
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
                }
            });

            //回复实现
            if (interactionData.getReplys() != null) {
                // Up to two replies are shown inline, the first in comment_name1 and the second in
                // comment_name2; with three or more, the view-all link also appears.
                if(interactionData.getReplys().size()>0) {
                    viewHolder.comment_name1.setVisibility(View.VISIBLE);
                    String name1 = "";
                    String name2 = "";
                    String result = "";
                    if (interactionData.getReplys().get(0).getReplyUser()!= null) {
                       name1 =  interactionData.getReplys().get(0).getReplyUser().getNickName() + ":  ";
                    }
                    if (interactionData.getReplys().get(0).getContent() != null){
                        name2 =  interactionData.getReplys().get(0).getContent();
                    }
                    result = name1 +name2;
                    // The highlight span covers the nickname, the colon and two spaces: nickname
                    // "abc" gives "abc:  " of length 6, so characters 0 to 6 get the key color and
                    // the content keeps the default. A reply without a user gives an empty span
                    // from 0 to 0.
                    int index1 = name1.length();
                    SpannableStringBuilder builder = new SpannableStringBuilder(result);
                    ForegroundColorSpan blueSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.default_key_color));
                    builder.setSpan(blueSpan,0, index1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.comment_name1.setText(builder);

                }else{
                    // An empty reply list hides the first line and the container; with exactly one
                    // reply, the container is made visible in the else branch below.
                    viewHolder.comment_name1.setVisibility(View.GONE);
                    viewHolder.comment_list.setVisibility(View.GONE);
                }

                if (interactionData.getReplys().size()>1) {
                    viewHolder.comment_list.setVisibility(View.VISIBLE);
                    viewHolder.comment_name1.setVisibility(View.VISIBLE);
                    viewHolder.comment_name2.setVisibility(View.VISIBLE);
                    String name1 = "";
                    String name2 = "";
                    String result = "";
                    if (interactionData.getReplys().get(1).getReplyUser() != null) {
                        name1 = interactionData.getReplys().get(1).getReplyUser().getNickName() + ":  ";
                    }
                    if (interactionData.getReplys().get(1).getContent() != null) {
                        name2 = interactionData.getReplys().get(1).getContent();
                    }
                    result = name1 + name2;
                    int index2 = name1.length();
                    SpannableStringBuilder builder = new SpannableStringBuilder(result);
                    ForegroundColorSpan blueSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.default_key_color));
                    builder.setSpan(blueSpan, 0, index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.comment_name2.setText(builder);
                }else {
                    // Reaching this point with one reply shows the first line and the container;
                    // with none, both stay hidden, repeating the earlier branch.
                    if(interactionData.getReplys().size()>0) {
                        viewHolder.comment_name1.setVisibility(View.VISIBLE);
                        viewHolder.comment_list.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.comment_name1.setVisibility(View.GONE);
                        viewHolder.comment_list.setVisibility(View.GONE);
                    }
                    viewHolder.comment_name2.setVisibility(View.GONE);
                }

                if(interactionData.getReplys().size()>2){
                    viewHolder.comment_view_all.setVisibility(View.VISIBLE);
                    // The label carries the total count, e.g. 5 replies shows 5 even though only
                    // two appear inline.
                    viewHolder.comment_view_all.setText("查看全部"+ interactionData.getReplys().size() +"条回复>");
                }else{
                    viewHolder.comment_view_all.setVisibility(View.GONE);
                }

            }else{
                // With no reply list at all, every reply view is hidden, so a reused row keeps
                // none of the previous comment's replies.
                viewHolder.comment_list.setVisibility(View.GONE);
                viewHolder.comment_name1.setVisibility(View.GONE);
                viewHolder.comment_name2.setVisibility(View.GONE);
                viewHolder.comment_view_all.setVisibility(View.GONE);
            }

            //查看所有评论
            viewHolder.comment_view_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole comment is stored in the ContactInfoManager singleton first, and
                    // then the route is opened with only courseId as an extra.
                    ContactInfoManager.instance().setInteractionData(interactionData);
                    ARouter.getInstance().build("/videoPlayer/InteractionCommentDetailsActivity").withInt("courseId",interactionFragment.getCourseId())
                            .navigation();
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }

    /**
     * Replaces the list reference without copying and rebinds every row.
     */
    public void setBaseDataList(List<OceanCourseComment> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return baseDataList.size();
    }

    /**
     * Returns the live list, the same object the follow and praise callbacks change.
     */
    public List<OceanCourseComment> getBaseDataList() {
        return baseDataList;
    }

    /**
     * True only when the holder still has a position and that slot holds the very same object
     * (identity, not equals); e.g. a holder reused from row 2 to row 9 reports position 9, whose
     * comment differs, so the result is false.
     */
    private boolean isBoundTo(ViewHolder holder, OceanCourseComment data) {
        int pos = holder.getAdapterPosition();
        return pos != RecyclerView.NO_POSITION && pos < baseDataList.size() && baseDataList.get(pos) == data;
    }

    /**
     * Looks up each row's child views once when the holder is created; the adapter reads these
     * private fields directly because this is an inner class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView follow_image;
        private TextView follow_text;
        private RoundRelativeLayout follow;
        private RelativeLayout voice_button;
        private TextView voice_play_time;
        private TextView number_points;
        private TextView publish_time;
        private MessagePicturesLayout lPictures;
        private SimpleDraweeView avatar;
        private TextView interaction_name;
        private TextView interaction_data;
        private TextView age;
        private LinearLayout reply_layout;
        private RelativeLayout comment_list;
        private TextView comment_name1;
        private TextView comment_name2;
        private TextView comment_view_all;
        private LinearLayout points_layout;
        private ImageView points;


        public ViewHolder(View itemView) {
            super(itemView);
            follow_image = itemView.findViewById(R.id.follow_image);
            follow_text = itemView.findViewById(R.id.follow_text);
            follow = itemView.findViewById(R.id.follow);
            voice_button = itemView.findViewById(R.id.voice_button);
            voice_play_time = itemView.findViewById(R.id.voice_play_time);
            number_points = itemView.findViewById(R.id.number_points);
            publish_time = itemView.findViewById(R.id.publish_time);
            lPictures = (MessagePicturesLayout) itemView.findViewById(R.id.l_pictures);
            lPictures.setCallback(mCallback);
            avatar = itemView.findViewById(R.id.avatar);
            interaction_name = (TextView) itemView.findViewById(R.id.interaction_name);
            interaction_data = (TextView) itemView.findViewById(R.id.interaction_data);
            age = (TextView) itemView.findViewById(R.id.age);
            reply_layout = (LinearLayout) itemView.findViewById(R.id.reply_layout);
            comment_list = (RelativeLayout) itemView.findViewById(R.id.comment_list);
            comment_name1 = itemView.findViewById(R.id.comment_name1);
            comment_name2 = itemView.findViewById(R.id.comment_name2);
            comment_view_all = itemView.findViewById(R.id.comment_view_all);
            points_layout = itemView.findViewById(R.id.points_layout);
            points = itemView.findViewById(R.id.points);

        }


    }

}

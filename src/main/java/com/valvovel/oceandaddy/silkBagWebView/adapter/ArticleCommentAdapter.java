/*
 * Fills a RecyclerView with article comments. Each row shows the author, avatar, baby age, text,
 * pictures, like count and up to two reply previews. Clicks on a row go to the hosting screen: the
 * adapter checks whether its Context is a CommentsBaseActivity or an OceanArticleWebViewActivity
 * and calls that screen's follow, commentPraise or commentCreate, or routes to a reply list page.
 * With any other host these clicks do nothing. Like results come back through a callback that
 * updates the CommentInfo in place and refreshes only that row. The list is held by reference, so
 * it is shared with the caller, and it can be replaced through setBaseDataList.
 */
package com.valvovel.oceandaddy.silkBagWebView.adapter;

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
import com.valvovel.oceandaddy.api.model.CommentInfo;
import com.valvovel.oceandaddy.api.model.CommentPraise;
import com.valvovel.oceandaddy.comments.CommentsBaseActivity;
import com.valvovel.oceandaddy.silkBagWebView.OceanArticleWebViewActivity;
import com.valvovel.oceandaddy.silkBagWebView.contract.SilkBagWebViewContract;
import com.valvovel.oceandaddy.util.AppInfoLoginUtils;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.CommentDialog;
import com.valvovel.oceandaddy.widget.MessagePicturesLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Has a single row type. Every bind sets visibility and text on each branch, because recycled
 * holders still carry the previous row's state.
 */
public class ArticleCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public static String TAG = "ArticleCommentAdapter";
    public static final int TYPE_DATA = 0;
    /**
     * Must be non-null, since getItemCount reads its size directly. Rows are looked up by index,
     * and refreshed by identity after likes.
     */
    private List<CommentInfo> baseDataList;
    private Context context;
    /**
     * Passed to every picture grid, both when a holder is created and on each bind that has
     * pictures.
     */
    private MessagePicturesLayout.Callback mCallback;
    /**
     * The context is expected to be an Activity: the reply dialog casts it to one, and all click
     * actions depend on its exact host type.
     */
    public ArticleCommentAdapter(Context context, List<CommentInfo> baseDataList, MessagePicturesLayout.Callback mCallback){
        this.mCallback = mCallback;
        this.context = context;
        this.baseDataList = baseDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_DATA builds a holder. Because getItemViewType always returns TYPE_DATA, the
        // null return for other types is never reached.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_DATA:
                // create a new view
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_details_interaction, parent, false);
                holder = new ViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders from onCreateViewHolder are always this inner ViewHolder, so this check only
        // guards against foreign holders.
        if (holder instanceof ViewHolder) {
            ViewHolder dataViewHolder = (ViewHolder) holder;
            final CommentInfo interactionData = baseDataList.get(position);

            // A null entry returns before anything is bound, so the recycled row keeps whatever it
            // showed before.
            if (interactionData == null) {
                return;
            }

            // A followed value of 1 means the author is already followed: the plus icon is hidden
            // and the label changes. Any other value shows the follow state.
            if (interactionData.getFollowed() == 1) {
                dataViewHolder.follow_image.setVisibility(View.GONE);
                dataViewHolder.follow_text.setText("已关注");
            }else{
                dataViewHolder.follow_image.setVisibility(View.VISIBLE);
                dataViewHolder.follow_text.setText("关注");
            }

            // The listener captures this row's CommentInfo. A recycled holder gets a new listener
            // on each bind, so clicks always act on the item currently shown.
            dataViewHolder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isLogin = AppInfoLoginUtils.isLogin(context);
                    if (isLogin) {
                        // The type sent to the host toggles the state: 2 when already followed
                        // (followed == 1), otherwise 1.
                        int type = 2;
                        if (interactionData.getFollowed() != 1) {
                            type = 1;
                        }
                        String userId = interactionData.getFromUserId();
                        // Only the two known host screens can act on the click. If the user is not
                        // logged in, or the host is something else, nothing happens.
                        if (context instanceof CommentsBaseActivity) {
                            ((CommentsBaseActivity)context).follow(type, userId);
                        }else if (context instanceof OceanArticleWebViewActivity) {
                            ((OceanArticleWebViewActivity)context).follow(type, userId);
                        }
                    }
                }
            });

            // Values other than 1 or 2 leave the icon as it was, which on a recycled row means the
            // previous row's icon.
            if (interactionData.getPraised() == 1) {
                dataViewHolder.points.setBackgroundResource(R.mipmap.already_praised);
            }else if(interactionData.getPraised() == 2) {
                dataViewHolder.points.setBackgroundResource(R.mipmap.not_mention);
            }
            // Runs after the follow label and listener are set up, so the follow button is hidden
            // on every row regardless of the followed state.
            dataViewHolder.follow.setVisibility(View.GONE);
            // The count as it was at bind time. It is passed to the host with the request, and the
            // host hands a count back in onSuccess.
            final int praiseNum = interactionData.getPraiseNum();
            dataViewHolder.points_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isLogin = AppInfoLoginUtils.isLogin(context);
                    if (isLogin) {
                        if (context instanceof CommentsBaseActivity) {
                            CommentsBaseActivity activity = ((CommentsBaseActivity)context);
                            int sourceId = interactionData.getId();
                            int praised = interactionData.getPraised();
                            // Same toggle as following: 2 when the comment is already liked
                            // (praised == 1), otherwise 1.
                            int toType = 2;
                            if (praised != 1) {
                                toType = 1;
                            }
                            CommentPraise commentPraise = new CommentPraise();
                            commentPraise.setCommentId(sourceId);
                            commentPraise.setType(toType);
                            activity.commentPraise(commentPraise, praiseNum, new SilkBagWebViewContract.CommentPraiseCallBack() {
                                @Override
                                public void onSuccess(int praised, int praiseNum1) {
                                    interactionData.setPraised(praised);
                                    if (praised == 1) {
                                        interactionData.setPraiseNum(praiseNum1 + 1);
                                    }else if(praised == 2 && praiseNum1 > 0) {
                                        interactionData.setPraiseNum(praiseNum1 - 1);
                                    }else{
                                        interactionData.setPraiseNum(0);
                                    }
                                    // Rebinds the item's current row, redrawing icon and count
                                    // from the updated item.
                                    int current = baseDataList.indexOf(interactionData);
                                    if (current >= 0) {
                                        notifyItemChanged(current);
                                    }
                                }
                            });
                        }else if (context instanceof OceanArticleWebViewActivity) {
                            OceanArticleWebViewActivity activity = ((OceanArticleWebViewActivity)context);
                            int sourceId = interactionData.getId();
                            int praised = interactionData.getPraised();
                            int toType = 2;
                            if (praised != 1) {
                                toType = 1;
                            }
                            CommentPraise commentPraise = new CommentPraise();
                            commentPraise.setCommentId(sourceId);
                            commentPraise.setType(toType);
                            activity.commentPraise(commentPraise, praiseNum, new SilkBagWebViewContract.CommentPraiseCallBack() {
                                @Override
                                public void onSuccess(int praised, int praiseNum1) {
                                    interactionData.setPraised(praised);
                                    if (praised == 1) {
                                        interactionData.setPraiseNum(praiseNum1 + 1);
                                    }else if(praised == 2 && praiseNum1 > 0) {
                                        interactionData.setPraiseNum(praiseNum1 - 1);
                                    }else{
                                        interactionData.setPraiseNum(0);
                                    }
                                    // The item is looked up again here because rows may have been
                                    // inserted or removed while the request ran. If the item is no
                                    // longer in the list, no row is refreshed.
                                    int current = baseDataList.indexOf(interactionData);
                                    if (current >= 0) {
                                        notifyItemChanged(current);
                                    }
                                }
                            });
                        }
                    }
                }
            });

            // Starts as an empty list so that a parse exception, which is swallowed, leaves a
            // non-null empty list and the grid is hidden.
            List<String> pathList = new ArrayList<>();
            Gson gson = new Gson();

            try {
                // Parses the JSON array of picture paths. Gson returns null for a null string,
                // which the null check below handles.
                pathList = gson.fromJson(interactionData.getPics(), new TypeToken<List<String>>() {}.getType());
            }catch (Exception e) {
            }
            // The voice button is hidden in both branches. Only the picture grid's visibility
            // depends on whether there are paths.
            if (pathList != null && pathList.size() > 0) {
                dataViewHolder.voice_button.setVisibility(View.GONE);
                dataViewHolder.lPictures.setVisibility(View.VISIBLE);
                // The same path list is passed for both arguments of set, and the callback is
                // attached again for this bind.
                dataViewHolder.lPictures.set(pathList, pathList);
                dataViewHolder.lPictures.setCallback(mCallback);
            }else{
                dataViewHolder.voice_button.setVisibility(View.GONE);
                dataViewHolder.lPictures.setVisibility(View.GONE);
            }
            // String concatenation turns the int count into text, since passing an int to setText
            // would be read as a resource id.
            dataViewHolder.number_points.setText("" + interactionData.getPraiseNum());
            // Without a creation time the label is cleared.
            if (interactionData.getCreateTime() != null) {
                dataViewHolder.publish_time.setText("发布于 " + interactionData.getCreateTime());
            }else{
                dataViewHolder.publish_time.setText("");
            }
            String avatar_url = interactionData.getFromUserAvatar();
            String interaction_name = interactionData.getFromUserName();
            int babyAge = interactionData.getBabyAge();
            GlideUtils.loadFrescoPic(avatar_url, dataViewHolder.avatar);
            dataViewHolder.interaction_name.setText("" + interaction_name);
            // An age of 0 or less clears the label, so a recycled row does not show another baby's
            // age.
            if (babyAge > 0) {
                String age = Utils.getAge(babyAge);
                dataViewHolder.age.setText("宝宝" + age);
            }else{
                dataViewHolder.age.setText("");
            }
            String interaction_data = interactionData.getContent();
            dataViewHolder.interaction_data.setText("" + interaction_data);
            dataViewHolder.reply_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog opens only for logged-in users. It sits at the bottom of the
                    // screen and is sized to the display width taken from the host Activity.
                    if (AppInfoLoginUtils.isLogin(context)) {
                        CommentDialog dialog = new CommentDialog(context, "回复", "发表");
                        Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams lp = window.getAttributes();
                        window.setGravity(Gravity.BOTTOM);
                        lp.width = d.getWidth();
                        dialog.setOnCommitListener(new CommentDialog.OnCommitListener() {
                            @Override
                            public void onCommit(EditText CommentComment, View comment) {
                                // Only an exactly empty input is rejected with a toast.
                                // Whitespace-only text is sent.
                                if (CommentComment.getText().toString().equals("")) {
                                    ToastUtils.showLongToast("请输入评价内容");
                                }else{
                                    if (context instanceof  CommentsBaseActivity) {
                                        CommentsBaseActivity activity = (CommentsBaseActivity)context;
                                        int sourceId = interactionData.getId();
                                        String text = CommentComment.getText().toString();
                                        // Passes the article's source id, the reply text, the id
                                        // of the user being replied to and this comment's id as
                                        // the parent. The dialog is dismissed right away, without
                                        // waiting for the request to finish.
                                        activity.commentCreate(interactionData.getSourceId(), text, interactionData.getFromUserId(), sourceId);
                                        dialog.dismiss();
                                    }else if (context instanceof OceanArticleWebViewActivity) {
                                        OceanArticleWebViewActivity activity = (OceanArticleWebViewActivity)context;
                                        int sourceId = interactionData.getId();
                                        String text = CommentComment.getText().toString();
                                        activity.commentCreate(interactionData.getSourceId(), text, interactionData.getFromUserId(), sourceId);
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

            // A null children list hides the whole preview block. Otherwise up to two replies are
            // previewed and a link is added when there are more.
            if (interactionData.getChildren() != null) {

                if (interactionData.getChildren().size() > 0) {
                    dataViewHolder.comment_name1.setVisibility(View.VISIBLE);
                    String userName1 = interactionData.getChildren().get(0).getFromUserName();
                    String text1 = userName1 + ":  " + interactionData.getChildren().get(0).getContent();
                    // highlight the name together with its ":  " separator
                    int nameEnd1 = (userName1 + ":  ").length();

                    SpannableStringBuilder style1 = new SpannableStringBuilder(text1);
                    ForegroundColorSpan redSpanStyle1 = new ForegroundColorSpan(context.getResources().getColor(R.color.default_key_color));
                    // The colored span covers [0, nameEnd1). For a user named "Ann", the prefix
                    // "Ann:  " has length 6, so the first six characters are colored and the reply
                    // text keeps the default color.
                    style1.setSpan(redSpanStyle1, 0, nameEnd1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    dataViewHolder.comment_name1.setText(style1);
                    dataViewHolder.comment_list.setVisibility(View.VISIBLE);
                }else{
                    dataViewHolder.comment_name1.setVisibility(View.GONE);
                    dataViewHolder.comment_list.setVisibility(View.GONE);
                }

                // A second preview appears only when there are at least two replies. The else
                // branch sets the first line and container again so that each size case ends in a
                // consistent state.
                if (interactionData.getChildren().size() > 1) {
                    dataViewHolder.comment_list.setVisibility(View.VISIBLE);
                    dataViewHolder.comment_name1.setVisibility(View.VISIBLE);
                    dataViewHolder.comment_name2.setVisibility(View.VISIBLE);
                    String userName2 = interactionData.getChildren().get(1).getFromUserName();
                    String text2 = userName2 + ":  " + interactionData.getChildren().get(1).getContent();
                    int nameEnd2 = (userName2 + ":  ").length();
                    SpannableStringBuilder style2 = new SpannableStringBuilder(text2);
                    ForegroundColorSpan redSpanStyle2 = new ForegroundColorSpan(context.getResources().getColor(R.color.default_key_color));
                    style2.setSpan(redSpanStyle2, 0, nameEnd2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    dataViewHolder.comment_name2.setText(style2);
                }else{
                    if (interactionData.getChildren().size() > 0) {
                        dataViewHolder.comment_name1.setVisibility(View.VISIBLE);
                        dataViewHolder.comment_list.setVisibility(View.VISIBLE);
                    }else{
                        dataViewHolder.comment_name1.setVisibility(View.GONE);
                        dataViewHolder.comment_list.setVisibility(View.GONE);
                    }
                    dataViewHolder.comment_name2.setVisibility(View.GONE);
                }


                // With more than two replies the link shows the total count. For example, 5
                // children show two previews and a link counting 5.
                if (interactionData.getChildren().size() > 2) {
                    dataViewHolder.comment_view_all.setVisibility(View.VISIBLE);
                    dataViewHolder.comment_view_all.setText("查看全部" + interactionData.getChildren().size() + "条回复>");
                    dataViewHolder.comment_list.setVisibility(View.VISIBLE);
                }else{
                    dataViewHolder.comment_view_all.setVisibility(View.GONE);
                }
            }else{
                dataViewHolder.comment_name1.setVisibility(View.GONE);
                dataViewHolder.comment_name2.setVisibility(View.GONE);
                dataViewHolder.comment_view_all.setVisibility(View.GONE);
                dataViewHolder.comment_list.setVisibility(View.GONE);
            }


            // Opens the reply list page for this comment, passing the comment id and the host's
            // article id. Hosts of other types ignore the click.
            dataViewHolder.comment_view_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof  CommentsBaseActivity) {
                        int articleId = ((CommentsBaseActivity)context).getId();
                        ARouter.getInstance().build("/silkBagWebView/CommentDetailsListActivity")
                                .withInt("mCommentId", interactionData.getId())
                                .withInt("mArticleId", articleId)
                                .navigation();
                    }else if (context instanceof OceanArticleWebViewActivity) {
                        int articleId = ((OceanArticleWebViewActivity)context).getId();
                        ARouter.getInstance().build("/silkBagWebView/CommentDetailsListActivity")
                                .withInt("mCommentId", interactionData.getId())
                                .withInt("mArticleId", articleId)
                                .navigation();
                    }
                }
            });
        }
    }

    /**
     * Replaces the list reference, not its contents, and redraws every row. Later changes the
     * caller makes to the new list show up only after another notify.
     */
    public void setBaseDataList(List<CommentInfo> dataList) {
        this.baseDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Throws if the list was set to null.
        return baseDataList.size();
    }

    /**
     * Returns the live list, so any change a caller makes affects the adapter directly and needs a
     * notify call to show on screen.
     */
    public List<CommentInfo> getBaseDataList(){
        return baseDataList;
    }

    @Override
    public int getItemViewType(int position) {
        // Always TYPE_DATA, whatever the position.
        return TYPE_DATA;
    }


    /**
     * A non-static inner class, so its constructor can reach the adapter's mCallback when it sets
     * up the picture grid.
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


        /**
         * Every view is looked up once here, when the row is created, and reused on every later
         * bind. Each id must exist in item_details_interaction, or the casts or the setCallback
         * call will fail.
         */
        public ViewHolder(View view) {
            super(view);
            follow_image = (ImageView)view.findViewById(R.id.follow_image);
            follow_text = (TextView)view.findViewById(R.id.follow_text);
            follow = (RoundRelativeLayout)view.findViewById(R.id.follow);
            voice_button = (RelativeLayout)view.findViewById(R.id.voice_button);
            voice_play_time = (TextView)view.findViewById(R.id.voice_play_time);
            number_points = (TextView)view.findViewById(R.id.number_points);
            publish_time = (TextView)view.findViewById(R.id.publish_time);
            lPictures = (MessagePicturesLayout)view.findViewById(R.id.l_pictures);
            // Attaches the callback when the holder is built. onBindViewHolder attaches it again
            // whenever a row has pictures.
            lPictures.setCallback(mCallback);
            avatar = (SimpleDraweeView)view.findViewById(R.id.avatar);
            interaction_name = (TextView)view.findViewById(R.id.interaction_name);
            interaction_data = (TextView)view.findViewById(R.id.interaction_data);
            age = (TextView)view.findViewById(R.id.age);
            reply_layout = (LinearLayout)view.findViewById(R.id.reply_layout);
            comment_list = (RelativeLayout) view.findViewById(R.id.comment_list);
            comment_name1 = (TextView) view.findViewById(R.id.comment_name1);
            comment_name2 = (TextView) view.findViewById(R.id.comment_name2);
            comment_view_all = (TextView) view.findViewById(R.id.comment_view_all);
            points_layout = (LinearLayout) view.findViewById(R.id.points_layout);
            points = (ImageView) view.findViewById(R.id.points);


        }
    }
}

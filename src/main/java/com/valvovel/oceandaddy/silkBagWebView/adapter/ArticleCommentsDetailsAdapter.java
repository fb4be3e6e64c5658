/*
 * Binds reply comments to rows of a RecyclerView. Each row shows the replier's avatar, name, baby
 * age, time, text and like count, and has follow, reply and like controls. The adapter makes no
 * requests itself: each control calls follow, commentCreate or commentPraise on the hosting
 * CommentDetailsListActivity. For replies and likes it also passes a callback that runs on
 * success. The reply callback reloads the parent's children and posts a CommentEvent on RxBus,
 * while the like callback updates the CommentInfo in the list and rebinds its row.
 */
package com.valvovel.oceandaddy.silkBagWebView.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundRelativeLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.CommentInfo;
import com.valvovel.oceandaddy.api.model.CommentPraise;
import com.valvovel.oceandaddy.event.CommentEvent;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.silkBagWebView.CommentDetailsListActivity;
import com.valvovel.oceandaddy.silkBagWebView.contract.SilkBagWebViewContract;
import com.valvovel.oceandaddy.util.AppInfoLoginUtils;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.CommentDialog;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;

import java.util.List;

public class ArticleCommentsDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "ArticleCommentsDetailsAdapter";
    /**
     * The only view type: getItemViewType returns it for every position, so the null return in
     * onCreateViewHolder is not reached through this adapter.
     */
    public static final int TYPE_DATA = 0;

    /**
     * Used to reach the hosting activity through instanceof checks and as the reply dialog's
     * context; the dialog width lookup casts it to Activity.
     */
    private Context context;
    /**
     * The caller's list itself, not a copy; setBaseDataList replaces it, and indexOf searches it
     * after a like.
     */
    private List<CommentInfo> baseDataList;

    public ArticleCommentsDetailsAdapter(Context context, List<CommentInfo> objects) {
        this.context = context;
        this.baseDataList = objects;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DATA:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio_station_comments_details, parent, false);
                return new ViewHolder(view);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final CommentInfo oceanMaterialComment = baseDataList.get(position);
            // Avatar, name and age are written for every row, so a recycled holder never keeps
            // whatever it last showed.
            {
                // Only a positive age is rendered, with a prefix; zero or less clears the field.
                int ages = oceanMaterialComment.getBabyAge();
                if (ages > 0) {
                    viewHolder.age.setText("宝宝" + Utils.getAge(ages));
                } else {
                    viewHolder.age.setText("");
                }

                GlideUtils.loadFrescoPic(oceanMaterialComment.getFromUserAvatar(), viewHolder.avatar);
                viewHolder.name.setText(oceanMaterialComment.getFromUserName() + "回复了" + oceanMaterialComment.getToUserName());
            }
            // Concatenating with an empty string turns each value, whatever its type, into text
            // for setText.
            viewHolder.comment_time.setText("" + oceanMaterialComment.getCreateTime());
            viewHolder.number_points.setText("" + oceanMaterialComment.getPraiseNum());
            viewHolder.comment_content.setText("" + oceanMaterialComment.getContent());

            //1已关注，2未关注
            if (oceanMaterialComment.getFollowed() == 1) {
                // A followed comment hides the follow icon and shows the followed label; state 2
                // shows the icon with the follow label.
                viewHolder.follow_image.setVisibility(View.GONE);
                viewHolder.follow_text.setText("已关注");

            } else if (oceanMaterialComment.getFollowed() == 2) {
                viewHolder.follow_image.setVisibility(View.VISIBLE);
                viewHolder.follow_text.setText("关注");

            }
            // The follow control is hidden on the current user's own comments, found by comparing
            // the logged-in user id with the comment's sender id.
            if (LoginManager.instance().getLoginResult().getUserId().equals(oceanMaterialComment.getFromUserId())) {
                viewHolder.follow.setVisibility(View.GONE);
            } else {
                viewHolder.follow.setVisibility(View.VISIBLE);
            }
            viewHolder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the follow state: followed (1) sends type 2 to unfollow, and any
                    // other state sends type 1. The request goes out only under
                    // CommentDetailsListActivity, and the row's displayed state is not changed
                    // here.
                    int type = 2;
                    //1关注，2取消关注
                    if (oceanMaterialComment.getFollowed() == 1) {
                        type = 2;
                    } else {
                        type = 1;
                    }
                    if (context instanceof CommentDetailsListActivity) {
                        ((CommentDetailsListActivity) context).follow(type, oceanMaterialComment.getFromUserId());
                    }
                }
            });
            viewHolder.reply_layout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The reply dialog opens only when AppInfoLoginUtils.isLogin returns true.
                    if (AppInfoLoginUtils.isLogin(context)) {
                        final CommentDialog commentDialog = new CommentDialog(context, "回复", "发表");
                        // Pins the dialog to the bottom and stretches it to the full display
                        // width; this cast needs the context to be an Activity.
                        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
                        Window dialogWindow = commentDialog.getWindow();
                        WindowManager.LayoutParams p = dialogWindow.getAttributes();
                        dialogWindow.setGravity(Gravity.BOTTOM);
                        p.width = display.getWidth();
                        commentDialog.setOnCommitListener(new CommentDialog.OnCommitListener() {
                            @Override
                            public void onCommit(EditText editText, View view) {
                                // Empty input shows a toast and keeps the dialog open;
                                // whitespace-only text is not empty and is sent.
                                if (editText.getText().toString().equals("")) {
                                    ToastUtils.showLongToast("请输入评价内容");
                                } else {
                                    if (context instanceof CommentDetailsListActivity) {
                                        final CommentDetailsListActivity commentDetailsListActivity = (CommentDetailsListActivity) context;
                                        // The reply goes under the tapped comment's parent and to
                                        // its sender. The same parent id is the one reloaded and
                                        // broadcast on success.
                                        final int mCommentId = oceanMaterialComment.getParentId();
                                        commentDetailsListActivity.commentCreate(oceanMaterialComment.getSourceId(), editText.getText().toString(),
                                                oceanMaterialComment.getSourceType(), oceanMaterialComment.getFromUserId(), oceanMaterialComment.getParentId(),
                                                new SilkBagWebViewContract.ArticleCommentCallBack() {
                                                    @Override
                                                    public void onSuccess() {
                                                        // On success, reloads the children of the parent comment
                                                        // and broadcasts a type 4 CommentEvent carrying the
                                                        // parent id.
                                                        commentDetailsListActivity.commentChildren(mCommentId);
                                                        CommentEvent commentEvent = new CommentEvent();
                                                        commentEvent.setType(4);
                                                        commentEvent.setCommentId(mCommentId);
                                                        RxBus.getInstance().send(commentEvent);
                                                    }
                                                });
                                        // Closed right after the request is issued, before its
                                        // callback runs, and only when hosted by
                                        // CommentDetailsListActivity.
                                        commentDialog.dismiss();
                                    }
                                }
                            }

                        });
                        commentDialog.setCanceledOnTouchOutside(true);
                        commentDialog.show();
                    }
                }
            });
            //1点赞，2取消
            if (oceanMaterialComment.getPraised() == 1) {
                // The praised state picks the icon: 1 shows the praised icon, 2 the unpraised one.
                viewHolder.points.setBackgroundResource(R.mipmap.already_praised);
            } else if (oceanMaterialComment.getPraised() == 2) {
                viewHolder.points.setBackgroundResource(R.mipmap.not_mention);
            }
            // The count as of binding, handed to commentPraise; the callback works from the count
            // it receives back.
            final int praiseNum = oceanMaterialComment.getPraiseNum();
            viewHolder.points_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof CommentDetailsListActivity) {
                        final CommentDetailsListActivity commentDetailsListActivity = (CommentDetailsListActivity) context;
                        final int mCommentId = oceanMaterialComment.getId();
                        int type = 1; //1点赞 ，2取消
                        // Flips the current state: praised (1) sends 2 to cancel and 2 sends 1;
                        // any other value keeps the default 1.
                        if (oceanMaterialComment.getPraised() == 1) {
                            type = 2;
                        } else if (oceanMaterialComment.getPraised() == 2) {
                            type = 1;
                        }
                        CommentPraise commentPraise = new CommentPraise();
                        commentPraise.setCommentId(mCommentId);
                        commentPraise.setType(type);
                        commentDetailsListActivity.commentPraise(commentPraise, praiseNum, new SilkBagWebViewContract.CommentPraiseCallBack() {
                            @Override
                            public void onSuccess(int type, int praiseNum) {
                                // Stores the new state on the listed CommentInfo, so the next
                                // click and the rebind see it.
                                oceanMaterialComment.setPraised(type);

                                // Computes the new count from the received one. Type 1 with 5
                                // gives 6, type 2 with 5 gives 4, and type 2 with 0 gives 0, so
                                // the count never goes negative. Any other type yields 0.
                                int count = 0;
                                if (type == 1) {
                                    count = praiseNum + 1;
                                } else if (type == 2 && praiseNum > 0) {
                                    count = praiseNum - 1;
                                }
                                oceanMaterialComment.setPraiseNum(count);
                                // Rebinds the row where this comment currently sits, if it is still listed.
                                int currentPosition = baseDataList.indexOf(oceanMaterialComment);
                                if (currentPosition >= 0) {
                                    notifyItemChanged(currentPosition);
                                }
                            }
                        });
                    }
                }
            });
        }
    }


    /**
     * Swaps in the caller's list and redraws every row; later edits to that list need their own
     * notify call.
     */
    public void setBaseDataList(List<CommentInfo> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    public List<CommentInfo> getBaseDataList() {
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
     * Holds one row's views, looked up once at creation so that binding needs no findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private SimpleDraweeView avatar;
        private TextView name;
        private TextView age;
        private ImageView follow_image;
        private TextView follow_text;
        private RoundRelativeLayout follow;
        private TextView comment_content;
        private LinearLayout reply_layout;
        private TextView comment_time;
        private LinearLayout points_layout;
        private ImageView points;
        private TextView number_points;

        public ViewHolder(View view) {
            super(view);
            comment_content = view.findViewById(R.id.comment_content);
            name = view.findViewById(R.id.name);
            age = view.findViewById(R.id.age);
            number_points = view.findViewById(R.id.number_points);
            comment_time = view.findViewById(R.id.comment_time);
            avatar = view.findViewById(R.id.avatar);
            points_layout = view.findViewById(R.id.points_layout);
            points = view.findViewById(R.id.points);
            follow_image = view.findViewById(R.id.follow_image);
            follow_text = view.findViewById(R.id.follow_text);
            follow = view.findViewById(R.id.follow);
            reply_layout = view.findViewById(R.id.reply_layout);

        }
    }

}

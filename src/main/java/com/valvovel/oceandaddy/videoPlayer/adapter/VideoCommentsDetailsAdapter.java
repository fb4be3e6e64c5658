/*
 * Shows a list of OceanCourseComment items as RecyclerView rows and lets the user follow a
 * commenter or praise a comment from a row. Each bind fills the row from one comment and installs
 * fresh click listeners that capture that comment and its holder. A click acts only when the
 * adapter's context is an InteractionCommentDetailsActivity; it asks that activity to send the
 * request and passes a callback. On success the callback writes the new state into the comment
 * object and redraws the row. The comment objects in baseDataList are therefore shared, mutable
 * state, and later binds read the values those callbacks stored.
 */
package com.valvovel.oceandaddy.videoPlayer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.valvovel.oceandaddy.api.model.OceanCourseComment;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.videoPlayer.InteractionCommentDetailsActivity;
import com.valvovel.oceandaddy.videoPlayer.contract.VideoPlayerContract;

import java.util.List;

public class VideoCommentsDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The adapter keeps this reference, not a copy. getBaseDataList hands out the same list, and
     * getItemCount reads its size, so it must not be null.
     */
    private List<OceanCourseComment> baseDataList;
    /**
     * Also the target of the follow and praise requests; it is cast to
     * InteractionCommentDetailsActivity only after an instanceof check.
     */
    private Context context;
    /**
     * The only view type: getItemViewType returns it for every position, so onCreateViewHolder
     * always takes its inflate branch.
     */
    public static final int TYPE_DATA = 0;
    public static String TAG = "VideoCommentsDetailsAdapter";

    public VideoCommentsDetailsAdapter(Context activity, List<OceanCourseComment> baseDataList) {
        this.context = activity;
        this.baseDataList = baseDataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case TYPE_DATA:
                // Inflating with attachToRoot false leaves adding the row to RecyclerView.
                View itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_radio_station_comments_details, viewGroup, false);
                return new ViewHolder(itemView);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // A null entry returns before any view is touched, so a recycled holder keeps the text
            // and listeners of the comment it showed before.
            OceanCourseComment oceanCourseComment = baseDataList.get(position);

            if (oceanCourseComment == null) {
                return;
            }
            int babyAge = oceanCourseComment.getBabyAge();
            // Converts an age in months into years and months. For example, 30 gives 2 years and
            // 30 - 24 = 6 months ("宝宝2岁6个月"), and 8 gives "宝宝8个月". If the age is zero or negative,
            // the age text is cleared.
            if (babyAge > 0) {
                int childs = babyAge / 12;
                if (childs > 0) {
                    viewHolder.age.setText("宝宝" + childs + "岁" + (babyAge - childs * 12) + "个月");
                } else {
                    viewHolder.age.setText("宝宝" + babyAge + "个月");
                }
            } else {
                viewHolder.age.setText("");
            }

            // The avatar, name and follow label come from the reply user. followed 1 hides the
            // icon and shows the followed text; 2 shows the icon and the follow text. With no
            // reply user, or any other value, these views keep what they last showed.
            if (oceanCourseComment.getReplyUser() != null) {
                GlideUtils.loadFrescoPic(oceanCourseComment.getReplyUser().getAvatarUrl(), viewHolder.avatar);
                viewHolder.name.setText("" + oceanCourseComment.getReplyUser().getNickName());
                if (oceanCourseComment.getReplyUser().getFollowed() == 1) {
                    //已关注
                    viewHolder.follow_image.setVisibility(View.GONE);
                    viewHolder.follow_text.setText("已关注");
                } else if (oceanCourseComment.getReplyUser().getFollowed() == 2) {
                    //未关注
                    viewHolder.follow_image.setVisibility(View.VISIBLE);
                    viewHolder.follow_text.setText("关注");
                }
            }

            if (oceanCourseComment.getCommentDate() != null) {
                // String concatenation turns the date object into its string form.
                viewHolder.comment_time.setText("" + oceanCourseComment.getCommentDate());
            } else {
                viewHolder.comment_time.setText("");
            }
            viewHolder.number_points.setText("" + oceanCourseComment.getPraiseNum());

            String content = oceanCourseComment.getContent();
            viewHolder.comment_content.setText("" + content);
            viewHolder.follow.setVisibility(View.GONE);


            // A new listener is set on every bind and replaces the one from the previous comment,
            // so a click acts on the comment bound last. Without a login result, userId stays
            // empty and is sent that way.
            viewHolder.follow_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context instanceof InteractionCommentDetailsActivity) {
                        String userId = "";
                        if (LoginManager.instance().getLoginResult() != null) {
                            userId = LoginManager.instance().getLoginResult().getUserId();
                        }
                        String followUserId = oceanCourseComment.getUserId();
                        // The requested state flips the comment user's current one: 1 asks for 2
                        // and 2 asks for 1. Any other value, for example 0, also sends 2.
                        int followed = 2;
                        if (oceanCourseComment.getCommentUser().getFollowed() == 1) {
                            followed = 2;
                        } else if (oceanCourseComment.getCommentUser().getFollowed() == 2) {
                            //未关注---》关注
                            followed = 1;
                        }

                        ((InteractionCommentDetailsActivity) context).follow(userId, followUserId, followed, new VideoPlayerContract.Follow() {
                            @Override
                            public void onFollowSuccess(int followed) {
                                // The value from the callback becomes the stored state, so the
                                // next click flips from it. The row is then redrawn with the same
                                // 1/2 rules used when binding.
                                oceanCourseComment.getCommentUser().setFollowed(followed);
                                if (oceanCourseComment.getCommentUser().getFollowed() == 1) {
                                    //已关注
                                    viewHolder.follow_image.setVisibility(View.GONE);
                                    viewHolder.follow_text.setText("已关注");
                                } else if (oceanCourseComment.getCommentUser().getFollowed() == 2) {
                                    //未关注
                                    viewHolder.follow_image.setVisibility(View.VISIBLE);
                                    viewHolder.follow_text.setText("关注");
                                }
                            }
                        });

                    }
                }
            });

            // praised 1 shows the praised icon and 2 shows the other icon. Any other value leaves
            // the background from the previous bind.
            if (oceanCourseComment.getPraised() == 1) {
                //已赞
                viewHolder.points.setBackgroundResource(R.mipmap.already_praised);
            } else if (oceanCourseComment.getPraised() == 2) {
                //未赞
                viewHolder.points.setBackgroundResource(R.mipmap.not_mention);
            }

            viewHolder.points_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context instanceof InteractionCommentDetailsActivity) {
                        String userId = "";
                        if (LoginManager.instance().getLoginResult() != null) {
                            userId = LoginManager.instance().getLoginResult().getUserId();
                        }
                        // Same flip as for following: current 1 sends 2, current 2 sends 1, and
                        // anything else sends 2.
                        int praise = 2;
                        if (oceanCourseComment.getPraised() == 1) {
                            //取消点赞
                            praise = 2;
                        } else if (oceanCourseComment.getPraised() == 2) {
                            //点赞
                            praise = 1;
                        }
                        ((InteractionCommentDetailsActivity) context).praiseComment(oceanCourseComment.getCommentId(), userId, praise, new VideoPlayerContract.PraiseComment() {
                            @Override
                            public void onPraiseCommentSuccess(int praised) {
                                oceanCourseComment.setPraised(praised);
                                // The request can finish after the holder has been recycled for
                                // another row. bound is true only if the holder still sits at a
                                // valid position whose list entry is this same comment object,
                                // compared by reference; only then are its views touched. The
                                // comment object is updated either way and shows the new values at
                                // its next bind.
                                int pos = viewHolder.getAdapterPosition();
                                boolean bound = pos != RecyclerView.NO_POSITION && pos < baseDataList.size()
                                        && baseDataList.get(pos) == oceanCourseComment;
                                if (oceanCourseComment.getPraised() == 1) {
                                    //已赞
                                    if (bound) {
                                        viewHolder.points.setBackgroundResource(R.mipmap.already_praised);
                                    }
                                    // The count is adjusted locally, not read back from the
                                    // server. For example, praiseNum 5 and a successful praise of
                                    // 1 stores and shows 6; withdrawing it later stores 5 again.
                                    int praiseNum = oceanCourseComment.getPraiseNum();
                                    praiseNum = praiseNum + 1;
                                    oceanCourseComment.setPraiseNum(praiseNum);//点赞数+1

                                    if (bound) {
                                        viewHolder.number_points.setText("" + praiseNum);
                                    }
                                } else if (oceanCourseComment.getPraised() == 2) {
                                    //未赞
                                    if (bound) {
                                        viewHolder.points.setBackgroundResource(R.mipmap.not_mention);
                                    }
                                    int praiseNum = oceanCourseComment.getPraiseNum();
                                    praiseNum = praiseNum - 1;
                                    oceanCourseComment.setPraiseNum(praiseNum);//点赞数-1

                                    if (bound) {
                                        viewHolder.number_points.setText("" + praiseNum);
                                    }
                                }
                            }
                        });
                    }
                }
            });

        }
    }


    /**
     * Looks up each child view once, when the row is created, so binding only sets values. An id
     * missing from the inflated layout leaves its field null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView comment_content;
        private TextView name;
        private TextView age;
        private TextView comment_time;
        private SimpleDraweeView avatar;
        private RoundRelativeLayout follow;
        private TextView follow_text;
        private ImageView follow_image;
        private TextView number_points;
        private ImageView points;
        private LinearLayout follow_layout;
        private LinearLayout points_layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            comment_content = itemView.findViewById(R.id.comment_content);
            name = itemView.findViewById(R.id.name);
            age = itemView.findViewById(R.id.age);
            comment_time = itemView.findViewById(R.id.comment_time);
            avatar = itemView.findViewById(R.id.avatar);
            follow = itemView.findViewById(R.id.follow);
            follow_text = itemView.findViewById(R.id.follow_text);
            follow_image = itemView.findViewById(R.id.follow_image);
            follow_layout = itemView.findViewById(R.id.follow_layout);
            number_points = itemView.findViewById(R.id.number_points);
            points = itemView.findViewById(R.id.points);
            points_layout = itemView.findViewById(R.id.points_layout);
        }

    }

    /**
     * Swaps in a new list reference and redraws every row, since no per-item change is known.
     */
    public void setBaseDataList(List<OceanCourseComment> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.baseDataList.size();
    }

    public List<OceanCourseComment> getBaseDataList() {
        return baseDataList;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }
}

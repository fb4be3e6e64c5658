/*
 * Binds a list of course chapters to rows of a RecyclerView, showing each chapter's title, length,
 * lock or audition icon and learning progress. Three int flags set from outside (free, purchased,
 * joined) pick which branch of onBindViewHolder runs, and each setter redraws every row. The title
 * is highlighted when the chapter is the one being cast, judged from static fields on
 * CastScreenActivity, or the one the hosting DetailNormalActivityPlayer holds as current. Tapping
 * a row that may be played hands that chapter to the activity through setOceanCourseChapter.
 */
package com.valvovel.oceandaddy.videoPlayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.OceanCourseChapter;
import com.valvovel.oceandaddy.castScreen.CastScreenActivity;
import com.valvovel.oceandaddy.player.util.ToastUtil;
import com.valvovel.oceandaddy.videoPlayer.DetailNormalActivityPlayer;

import java.util.List;

public class DetailsCatalogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = DetailsCatalogAdapter.class.getSimpleName();
    //数据
    private List<OceanCourseChapter> baseDataList;
    private Context context;
    /**
     * Compared with CastScreenActivity.courseId so that the casting highlight only applies while
     * this same course is being cast.
     */
    private int courseId;
    /**
     * Flags below are treated as true only when equal to 1; they stay 0 until their setters are
     * called, so rows first bind as paid, unpurchased and not joined.
     */
    private int purchased;
    private int isJoinLearning;
    private int isFree;
    public static final int TYPE_DATA = 0; //数据项

    /**
     * The context is also used as the click target and the source of the current chapter, so it
     * must be a DetailNormalActivityPlayer for taps and highlighting to work.
     */
    public DetailsCatalogAdapter(Context context, int courseId, List<OceanCourseChapter> baseDataList) {
        this.context = context;
        this.courseId = courseId;
        this.baseDataList = baseDataList;
    }


    /**
     * Every row uses the same layout, so only TYPE_DATA ever reaches onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {

        return TYPE_DATA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DATA:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_catalog, parent, false);
                return new ViewHolder(view);

        }
        return null;


    }

    /**
     * Free courses gate playback on isJoinLearning; paid courses gate it on purchased or on the
     * chapter being an audition lesson.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final OceanCourseChapter oceanCourseChapter = baseDataList.get(position);

            // Hidden first because holders are recycled; later branches show it again only when
            // progress is above zero.
            viewHolder.learning_progress.setVisibility(View.GONE);


            if (isFree == 1) {//免费
                viewHolder.course_name.setText(oceanCourseChapter.getChapterTitle());
                viewHolder.audition_class.setVisibility(View.GONE);
                // Length is in whole seconds, split into minutes and leftover seconds, e.g. 125
                // gives fen 2 and miao 5, shown as "2:5".
                int fen = (oceanCourseChapter.getLengthTime()) / 60;
                int miao = (oceanCourseChapter.getLengthTime()) - fen * 60;
                viewHolder.duration.setText("时长: " + fen +
                        ":" + miao);

                // The listener reads isJoinLearning when tapped, not when bound, so a later
                // setIsJoinLearning takes effect even before the redraw.
                viewHolder.my_curriculum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isJoinLearning == 1) {
                            if (context instanceof DetailNormalActivityPlayer) {
                                ((DetailNormalActivityPlayer) context).setOceanCourseChapter(oceanCourseChapter);
                            }
                        } else {
                            ToastUtil.showSortToast(context, "加入学习后可进行学习");
                        }
                    }
                });
                Log.e("isJoinLearning", "" + isJoinLearning);
                // A joined learner sees the audition icon, a highlight and progress; otherwise the
                // lock icon and normal text color.
                if (isJoinLearning == 1) {
                    viewHolder.audition.setBackgroundResource(R.mipmap.audition);
                    if (CastScreenActivity.courseId == courseId && CastScreenActivity.isConnect) {
                        // While casting this course, the row whose audio URL matches the cast URL
                        // gets the main color; other rows fall back to matching the activity's
                        // current chapter by id.
                        if (oceanCourseChapter.getAudioUrl().equals(CastScreenActivity.connectUrl)) {
                            viewHolder.course_name.setTextColor(context.getResources().getColor(R.color.main_color));
                        } else {
                            // If the context is not the player activity, no text color is set on
                            // this path.
                            if (context instanceof DetailNormalActivityPlayer) {
                                OceanCourseChapter currentChapter = ((DetailNormalActivityPlayer) context).getOceanCourseChapter();
                                if (currentChapter != null && oceanCourseChapter.getId() == currentChapter.getId()) {
                                    viewHolder.course_name.setTextColor(context.getResources().getColor(R.color.main_color));

                                } else {
                                    viewHolder.course_name.setTextColor(context.getResources().getColor(R.color.find_search_text));
                                }
                            }
                        }

                    } else {
                        if (context instanceof DetailNormalActivityPlayer) {
                            OceanCourseChapter currentChapter = ((DetailNormalActivityPlayer) context).getOceanCourseChapter();
                            if (currentChapter != null && oceanCourseChapter.getId() == currentChapter.getId()) {
                                viewHolder.course_name.setTextColor(context.getResources().getColor(R.color.main_color));

                            } else {
                                viewHolder.course_name.setTextColor(context.getResources().getColor(R.color.find_search_text));
                            }
                        }
                    }
                    // Progress is treated as a fraction of the chapter length, where 1 or more
                    // counts as finished.
                    if (oceanCourseChapter != null && oceanCourseChapter.getProgress() > 0) {
                        Log.e("getProgress", "" +  oceanCourseChapter.getProgress());


                        viewHolder.learning_progress.setVisibility(View.VISIBLE);
                        if ( oceanCourseChapter.getProgress() >= 1) {
                            viewHolder.learning_progress.setText("已学完");

                        } else {
                            // Seconds reached are length times progress, truncated to int, e.g.
                            // 600 seconds at 0.5 gives 300, shown as "5:0".
                            int lastTimer = (int) (oceanCourseChapter.getLengthTime() * oceanCourseChapter.getProgress());
                            int lastTimer_fen = (lastTimer) / 60;
                            int lastTimer_miao = lastTimer - lastTimer_fen * 60;
                            viewHolder.learning_progress.setText("已学至 " + lastTimer_fen +
                                    ":" + lastTimer_miao);
                        }

                    } else {
                        Log.e("getProgress", "GONE" );
                        viewHolder.learning_progress.setVisibility(View.GONE);

                    }
                } else {
                    // Not joined, so every row shows the lock icon and the normal color, and no
                    // casting or current-chapter highlight applies.
                    viewHolder.audition.setBackgroundResource(R.mipmap.curriculum_unlocked);
                    viewHolder.course_name.setTextColor(context.getResources().getColor(R.color.find_search_text));
                }


            } else {//购买
                // For a paid course, only a purchased course shows progress; the icon chosen here
                // may be replaced just below for audition lessons.
                if (purchased == 1) {
                    viewHolder.audition.setBackgroundResource(R.mipmap.audition);
                    if (oceanCourseChapter != null && oceanCourseChapter.getProgress() > 0) {
                        Log.e("getProgress", "" +  oceanCourseChapter.getProgress());


                        viewHolder.learning_progress.setVisibility(View.VISIBLE);
                        if ( oceanCourseChapter.getProgress() >= 1) {
                            viewHolder.learning_progress.setText("已学完");

                        } else {
                            int lastTimer = (int) (oceanCourseChapter.getLengthTime() * oceanCourseChapter.getProgress());
                            int lastTimer_fen = (lastTimer) / 60;
                            int lastTimer_miao = lastTimer - lastTimer_fen * 60;
                            viewHolder.learning_progress.setText("已学至 " + lastTimer_fen +
                                    ":" + lastTimer_miao);
                        }

                    } else {
                        Log.e("getProgress", "GONE" );
                        viewHolder.learning_progress.setVisibility(View.GONE);

                    }
                } else {
                    // Progress is left hidden from the reset at the top of the bind.
                    viewHolder.audition.setBackgroundResource(R.mipmap.curriculum_unlocked);
                }
                // A browse type of 1 marks an audition lesson, which always gets the audition icon
                // and the audition badge, even when not purchased.
                if (oceanCourseChapter.getBrowseType() == 1) {//试听课
                    viewHolder.audition.setBackgroundResource(R.mipmap.audition);
                    // Once purchased the title is shown plain; before that it is prefixed with an
                    // audition label.
                    if (purchased == 1) {
                        viewHolder.course_name.setText(oceanCourseChapter.getChapterTitle() + "");
                        viewHolder.audition_class.setVisibility(View.VISIBLE);
                    } else {

                        viewHolder.course_name.setText("试听课  |  " + oceanCourseChapter.getChapterTitle());
                        viewHolder.audition_class.setVisibility(View.VISIBLE);
                    }

                } else {
                    viewHolder.course_name.setText(oceanCourseChapter.getChapterTitle());
                    viewHolder.audition_class.setVisibility(View.GONE);
                }

                // Same minutes and seconds split as in the free branch.
                int fen = (oceanCourseChapter.getLengthTime()) / 60;
                int miao = (oceanCourseChapter.getLengthTime()) - fen * 60;
                viewHolder.duration.setText("时长: " + fen +
                        ":" + miao);

                //投屏时高亮当前正在播放的章节

                if (CastScreenActivity.courseId == courseId && CastScreenActivity.isConnect) {
                    // Same highlight rules as the free branch, but applied whether or not the
                    // course is purchased.
                    if (oceanCourseChapter.getAudioUrl().equals(CastScreenActivity.connectUrl)) {
                        viewHolder.course_name.setTextColor(context.getResources().getColor(R.color.main_color));
                    } else {
                        if (context instanceof DetailNormalActivityPlayer) {
                            OceanCourseChapter currentChapter = ((DetailNormalActivityPlayer) context).getOceanCourseChapter();
                            if (currentChapter != null && oceanCourseChapter.getId() == currentChapter.getId()) {
                                viewHolder.course_name.setTextColor(context.getResources().getColor(R.color.main_color));

                            } else {
                                viewHolder.course_name.setTextColor(context.getResources().getColor(R.color.find_search_text));
                            }
                        }
                    }
                } else {
                    if (context instanceof DetailNormalActivityPlayer) {
                        OceanCourseChapter currentChapter = ((DetailNormalActivityPlayer) context).getOceanCourseChapter();
                        if (currentChapter != null && oceanCourseChapter.getId() == currentChapter.getId()) {
                            viewHolder.course_name.setTextColor(context.getResources().getColor(R.color.main_color));

                        } else {
                            viewHolder.course_name.setTextColor(context.getResources().getColor(R.color.find_search_text));
                        }
                    }
                }


                // Tapping a locked, non-audition chapter only shows a toast asking the user to
                // buy; nothing is sent to the activity.
                viewHolder.my_curriculum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (purchased == 1 || oceanCourseChapter.getBrowseType() == 1) {

                            if (context instanceof DetailNormalActivityPlayer) {
                                ((DetailNormalActivityPlayer) context).setOceanCourseChapter(oceanCourseChapter);
                            }
                        } else {
                            ToastUtil.showSortToast(context, "购买后可进行学习");
                        }
                    }
                });

            }

        }
    }

    /**
     * Replaces the list reference, not a copy, and redraws all rows; later changes to the caller's
     * list show after the next notify.
     */
    public void setBaseDataList(List<OceanCourseChapter> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    /**
     * Each flag setter calls notifyDataSetChanged so that every row is bound again with the new
     * access state.
     */
    public void setPurchased(int purchased) {
        this.purchased = purchased;
        notifyDataSetChanged();
    }

    /**
     * Hands the first chapter to the activity as the one to play; does nothing for an empty list
     * or a context that is not DetailNormalActivityPlayer.
     */
    public void setPlayVideo() {
        if (context instanceof DetailNormalActivityPlayer) {
            if (baseDataList.size() > 0) {
                OceanCourseChapter oceanCourseChapter = baseDataList.get(0);
                ((DetailNormalActivityPlayer) context).setOceanCourseChapter(oceanCourseChapter);
            }

        }
    }

    /**
     * Selects the free branch (1) or the paid branch (any other value) on the next bind.
     */
    public void setIsFree(int isFree) {
        this.isFree = isFree;
        notifyDataSetChanged();
    }

    /**
     * Only read by the free branch; paid courses ignore it.
     */
    public void setIsJoinLearning(int isJoinLearning) {
        this.isJoinLearning = isJoinLearning;
        notifyDataSetChanged();
    }

    public List<OceanCourseChapter> getBaseDataList() {
        return baseDataList;
    }

    /**
     * Reads the list directly, so the list must be non-null from construction on.
     */
    @Override
    public int getItemCount() {
        return baseDataList.size();
    }

    /**
     * Caches the row's child views once per inflated layout so that binding avoids repeated
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView audition;
        private TextView course_name;
        private TextView duration;
        private RoundTextView audition_class;

        private RelativeLayout my_curriculum;
        private TextView learning_progress;


        /**
         * The IDs must exist in item_details_catalog; the casts assume each view has the matching
         * widget type.
         */
        public ViewHolder(View view) {
            super(view);
            audition = (ImageView) view.findViewById(R.id.audition);
            course_name = (TextView) view.findViewById(R.id.course_name);
            duration = (TextView) view.findViewById(R.id.duration);
            audition_class = (RoundTextView) view.findViewById(R.id.audition_class);
            my_curriculum = (RelativeLayout) view.findViewById(R.id.my_curriculum);
            learning_progress = (TextView) view.findViewById(R.id.learning_progress);

        }
    }

}

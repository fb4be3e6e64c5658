/*
 * Shows purchased-course learning records as RecyclerView rows and opens the course player when a
 * row is tapped. getItemViewType returns TYPE_FINISHSCHOOL for every position, so each row is
 * inflated from item_purchased_courses_finish_school into a FinishSchoolViewHolder and filled by
 * the second branch of onBindViewHolder. Binding reads the OceanCourse and the last
 * CourseChapterVo of each OceanCourseLearningVo. The click listener captures both and turns them
 * into route extras. setBaseDataList swaps the backing list and rebinds all rows.
 */
package com.valvovel.oceandaddy.college.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.CourseChapterVo;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanCourseLearningVo;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;

import java.util.List;

public class RecyclerViewPurchasedCoursesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    public final static int TYPE_LEARNING = 0;
    public final static int TYPE_FINISHSCHOOL = 1;
    /**
     * Held by reference and not copied. getItemCount and onBindViewHolder read it directly, so it
     * must be non-null.
     */
    private List<OceanCourseLearningVo> oceanCourseLearningVoList;
    public static String TAG = "RecyclerViewPurchasedCoursesAdapter";

    public RecyclerViewPurchasedCoursesAdapter(Context context, List<OceanCourseLearningVo> oceanCourseLearningVoList) {
        this.context = context;
        this.oceanCourseLearningVoList = oceanCourseLearningVoList;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_FINISHSCHOOL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // holder stays null only for a view type other than the two constants, and getItemViewType
        // never produces one.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_LEARNING:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_purchased_courses, parent, false);
                holder = new ViewHolder(view);
                break;
            case TYPE_FINISHSCHOOL:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_purchased_courses_finish_school, parent, false);
                holder = new FinishSchoolViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // ViewHolder rows get nothing bound here; all binding happens in the
        // FinishSchoolViewHolder branch.
        if (holder instanceof ViewHolder) {

        } else if (holder instanceof FinishSchoolViewHolder) {
            OceanCourseLearningVo oceanCourseLearningVo = oceanCourseLearningVoList.get(position);
            OceanCourse course = oceanCourseLearningVo.getCourse();
            // When the record has no course, nothing in the row is set, including the click
            // listener.
            if (course != null) {
                FinishSchoolViewHolder myHolder = (FinishSchoolViewHolder) holder;
                GlideUtils.loadFrescoPic(course.getCourseCoverUrl(), myHolder.iv_avatr);
                myHolder.name.setText("" + course.getCourseName());
                // The title view is hidden on every bound row.
                myHolder.title.setVisibility(View.GONE);
                // A course counts as complete only with at least one chapter and every chapter
                // uploaded. For example, 10 of 10 takes this branch, while 4 of 10 gives "共10节 |
                // 已更新4节". A course with 0 total chapters takes the else branch even though 0
                // equals 0, giving "共0节 | 已更新0节".
                if (course.getTotalChapterNum() > 0 && course.getUploadedChapterNum() == course.getTotalChapterNum()) {
                    myHolder.update_progress.setText("共" + course.getTotalChapterNum() + "节 | 已更新完结");
                } else {
                    myHolder.update_progress.setText("共" + course.getTotalChapterNum() + "节 | 已更新" + course.getUploadedChapterNum() + "节");
                }
                CourseChapterVo courseChapterVo = oceanCourseLearningVo.getLastChapter();
                // The last-chapter line is shown when a last chapter with a title exists, and
                // hidden otherwise.
                if (courseChapterVo != null) {
                    if (courseChapterVo.getChapterTitle() != null) {
                        myHolder.progressbar.setVisibility(View.VISIBLE);
                        myHolder.progressbar.setText("上次学到:" + courseChapterVo.getChapterTitle());
                    } else {
                        myHolder.progressbar.setVisibility(View.GONE);
                    }
                } else {
                    myHolder.progressbar.setVisibility(View.GONE);
                }
                //跳转到课程详情
                myHolder.purchasedCoursesLayout.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // course and courseChapterVo are captured from this bind. The route gets
                        // chapter id 0 and progress 0.0 when there is no last chapter or when its
                        // id is 0; otherwise it gets that chapter's id and stored progress.
                        int courseId = course.getId();
                        int moreAudiochid = 0;
                        double progress = 0.0;
                        if (courseChapterVo != null && courseChapterVo.getId() != 0){
                            moreAudiochid = courseChapterVo.getId();
                            progress = courseChapterVo.getProgress();
                        }
                        // progress is multiplied by 100 and cast to int, which truncates: 0.375
                        // becomes 37 and 0.999 becomes 99. The type extra is the constant 11 for
                        // every row.
                        ARouter.getInstance().build("/videoPlayer/DetailNormalActivityPlayer")
                                .withInt("courseId", courseId)
                                .withInt("type", 11)
                                .withInt("cacheId", moreAudiochid)
                                .withInt("cacheProgress", (int) (progress * 100))
                                .navigation();
                    }
                });
                // The button text is set on every bind, whatever the progress.
                myHolder.learn.setText("学习");
            }
        }
    }

    /**
     * Replaces the list reference without copying it and calls notifyDataSetChanged, so every
     * visible row is rebound. The new list must be non-null.
     */
    public void setBaseDataList(List<OceanCourseLearningVo> oceanCourseLearningVoList) {
        this.oceanCourseLearningVoList = oceanCourseLearningVoList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return oceanCourseLearningVoList.size();
    }

    /**
     * Row holder for TYPE_LEARNING, inflated from item_purchased_courses. Unlike
     * FinishSchoolViewHolder, it has no update_progress view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iv_avatr;
        private TextView name;
        private TextView title;
        private RoundTextView learn;
        private LinearLayout purchasedCoursesLayout;
        private TextView progressbar;

        public ViewHolder(View view) {
            super(view);
            iv_avatr = (SimpleDraweeView) view.findViewById(R.id.iv_avater);
            name = (TextView) view.findViewById(R.id.name);
            title = (TextView) view.findViewById(R.id.title);
            learn = (RoundTextView) view.findViewById(R.id.learn);
            progressbar = (TextView) view.findViewById(R.id.progressbar);
            purchasedCoursesLayout = (LinearLayout) view.findViewById(R.id.purchased_courses_layout);
        }
    }

    /**
     * Row holder for TYPE_FINISHSCHOOL, which every row uses. It has the same views as ViewHolder
     * plus update_progress, each looked up once when the row is inflated. iv_avatr is bound to
     * R.id.iv_avater.
     */
    public class FinishSchoolViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iv_avatr;
        private TextView name;
        private TextView title;
        private RoundTextView learn;
        private TextView update_progress;
        private LinearLayout purchasedCoursesLayout;
        private TextView progressbar;

        public FinishSchoolViewHolder(View view) {
            super(view);
            iv_avatr = (SimpleDraweeView) view.findViewById(R.id.iv_avater);
            name = (TextView) view.findViewById(R.id.name);
            title = (TextView) view.findViewById(R.id.title);
            learn = (RoundTextView) view.findViewById(R.id.learn);
            update_progress = (TextView) view.findViewById(R.id.update_progress);
            progressbar = (TextView) view.findViewById(R.id.progressbar);
            purchasedCoursesLayout = (LinearLayout) view.findViewById(R.id.purchased_courses_layout);
        }
    }
}

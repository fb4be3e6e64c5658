/*
 * Binds recommended course entries into RecyclerView rows that show a cover picture, name, label,
 * age range and learner count. The list passed in, or given later to setBaseDataList, is used
 * directly and must be non-null because getItemCount reads its size. Every position uses the
 * single TYPE_DATA layout.
 */
package com.valvovel.oceandaddy.videoPlayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.data.BabiesMustLearn;
import com.valvovel.oceandaddy.util.GlideUtils;

import java.util.List;

public class RecyclerViewRecommendedCoursesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG = "RecyclerViewRecommendedCoursesAdapter";
    public static final int TYPE_DATA = 0;
    private Context context;
    private List<BabiesMustLearn> baseDataList;


    public RecyclerViewRecommendedCoursesAdapter(Context context, List<BabiesMustLearn> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DATA:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommended_courses, parent, false);
                return new ViewHolder(itemView);
            default:
                return null;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Holders of another type are ignored; otherwise the course at this position fills the
        // row.
        if (holder instanceof ViewHolder) {
            BabiesMustLearn babiesMustLearn = baseDataList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;

            GlideUtils.loadFrescoPic(babiesMustLearn.getUrl(), viewHolder.iv_photo);

            // Every cover click opens the same route with no extras, so the tapped course is not
            // passed to it.
            viewHolder.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/videoPlayer/DetailNormalActivityPlayer").navigation();
                }
            });

            // The "" prefix turns each value into a string, so a null name, label or age range
            // shows as the text null instead of failing.
            viewHolder.title.setText("" + babiesMustLearn.getName());

            viewHolder.label.setText(""+ babiesMustLearn.getLabel());

            viewHolder.age_range.setText("" + babiesMustLearn.getAgeRange());

            // The count is shown with a fixed suffix appended after it; e.g. a value of 3 shows as
            // 3 followed by that suffix.
            viewHolder.students_number.setText(""+ babiesMustLearn.getStudentsNumber() + "万人已学");

        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }

    /**
     * Swaps in the new list reference without copying and rebinds all rows.
     */
    public void setBaseDataList(List<BabiesMustLearn> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return baseDataList.size();
    }

    /**
     * Looks up the row's child views once when the holder is created, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView iv_photo;
        private TextView title;
        private RoundTextView label;
        private RoundTextView age_range;
        private TextView students_number;
        private RelativeLayout recommended_courses;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            title = itemView.findViewById(R.id.title);
            label = itemView.findViewById(R.id.label);
            age_range = itemView.findViewById(R.id.age_range);
            students_number = itemView.findViewById(R.id.students_number);
            recommended_courses = itemView.findViewById(R.id.recommended_courses);
        }


    }

}

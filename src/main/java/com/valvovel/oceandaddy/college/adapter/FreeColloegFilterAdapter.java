/*
 * Lists ages as tappable round labels and keeps a single selected age. Each row shows one entry
 * from ageList, and the row whose value matches the current selection is drawn in the theme color.
 * Tapping a label stores its value as the selection and redraws every row, which clears the
 * previous highlight. Callers read the choice with getAge() and can replace the selection or the
 * whole list from outside.
 */
package com.valvovel.oceandaddy.college.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;

import java.util.List;

public class FreeColloegFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public static String TAG = FreeColloegFilterAdapter.class.getSimpleName();

    private Context context;
    private List<Integer> ageList;
    /**
     * Currently selected age, or null when nothing is selected; it may start with a value passed
     * to the constructor.
     */
    private Integer age = null;


    /**
     * The only view type: getItemViewType() always returns it, so onCreateViewHolder() always
     * takes this branch.
     */
    public static final int TYPE_LEARNING = 0;

    public FreeColloegFilterAdapter(Context context, List<Integer> ageList, Integer age) {
        this.context = context;
        this.ageList = ageList;
        this.age = age;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View viewItem = null;
        switch (viewType) {
            case TYPE_LEARNING:
                viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_college, parent, false);
                viewHolder = new ViewHolder(viewItem);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final Integer ageInt = ageList.get(position);
            // Null entries are skipped without binding the row.
            if(ageInt == null){
                return ;
            }
            final ViewHolder viewHolder = ((ViewHolder) holder);
            // 0 is shown with a fixed under-one-year label, and any other value as the number
            // followed by the years suffix, so 3 is shown as "3岁".
            if(ageInt == 0){
                viewHolder.label.setText("1岁以下");
            }else {
                viewHolder.label.setText(ageInt + "岁");
            }

            // Selected rows get the theme background for both the normal and pressed states, with
            // white text; all other rows get the neutral background and the search-text color.
            if(age != null&& (ageInt == age)){
                viewHolder.label.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.default_theme_color));
                viewHolder.label.getDelegate().setBackgroundPressColor(context.getResources().getColor(R.color.default_theme_color));
                viewHolder.label.setTextColor(context.getResources().getColor(R.color.white));
            }else {
                viewHolder.label.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.round_bg_color_2));
                viewHolder.label.getDelegate().setBackgroundPressColor(context.getResources().getColor(R.color.round_bg_color_2));
                viewHolder.label.setTextColor(context.getResources().getColor(R.color.find_search_text));
            }
            viewHolder.label.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The whole list is redrawn rather than two rows, so both the old and the new
                    // selection are bound again.
                    age = ageInt;
                    notifyDataSetChanged();
                }
            });
        }
    }
    public void setAge(Integer age) {
        this.age = age;
        notifyDataSetChanged();
    }

    public Integer getAge() {
        return age;
    }



    /**
     * Replaces the list reference and redraws; the list must not be null, since getItemCount()
     * reads its size.
     */
    public void setBaseDataList(List<Integer> ageList) {
        this.ageList = ageList;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return ageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_LEARNING;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

         private RoundTextView label;

        public ViewHolder(View view) {
            super(view);
            label = (RoundTextView) view.findViewById(R.id.label);
        }
    }

}

/*
 * Binds a list of CurriculumData into a RecyclerView in which adapter position 0 is a header row
 * and each later position shows one item, shifted by one. The header's delete button flips a
 * selection mode flag, passes the new value to the owning CurriculumFragment and rebinds every
 * row. In that mode each item row shows a check mark, and tapping the row toggles that item's own
 * selected flag. The list is held by reference, so selection changes made here are visible to
 * callers through getBaseDataList.
 */
package com.valvovel.oceandaddy.myDown.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.myDown.data.CurriculumData;
import com.valvovel.oceandaddy.myDown.view.fragment.CurriculumFragment;
import com.valvovel.oceandaddy.util.GlideUtils;

import java.util.List;

public class CurriculumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG = "CurriculumAdapter";

    private Context context;
    private List<CurriculumData> baseDataList;

    private BaseFragment baseFragment;

    /**
     * Selection mode for the whole list: while true, every item row shows its check-mark view and
     * a tap toggles that item; while false, item taps do nothing.
     */
    private boolean isSelect = false;

    public CurriculumAdapter(Context context, boolean isSelect, BaseFragment baseFragment, List<CurriculumData> list) {
        this.context = context;
        this.isSelect = isSelect;
        this.baseFragment = baseFragment;
        baseDataList = list;
    }

    /**
     * 判断类型
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_DATA = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        switch (viewType) {
            case TYPE_TITLE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_curriculum_title, parent, false);
                return new ViewTileHolder(view);
            case TYPE_DATA:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_down_curriculum, parent, false);
                return new ViewHolder(view);
        }
        // Reached only for a view type other than the two constants, and getItemViewType here
        // returns only those two.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewTileHolder) {
            ViewTileHolder viewHolder = (ViewTileHolder) holder;
            viewHolder.play_all.setVisibility(View.GONE);
            // The count covers data items only, not the header row; three courses display as
            // 共3个课程.
            viewHolder.text_title.setText("共" + baseDataList.size() + "个课程");

            viewHolder.my_down_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flip the mode, hand it to the fragment when it is a CurriculumFragment, then
                    // rebind all rows so every check mark appears or hides together.
                    isSelect = !isSelect;
                    if (baseFragment instanceof CurriculumFragment) {
                        ((CurriculumFragment) baseFragment).setVisibility(isSelect);
                    }
                    notifyDataSetChanged();
                }
            });
        } else if (holder instanceof ViewHolder) {

            // The header occupies position 0, so position 1 maps to list index 0.
            final int index = position - 1;

            CurriculumData curriculumData = baseDataList.get(index);
            // A null entry returns early, leaving the recycled row's previous text, image and
            // listener in place.
            if (curriculumData == null) {
                return;
            }

            final ViewHolder viewHolder = (ViewHolder) holder;

            GlideUtils.loadFrescoPic(curriculumData.getUrl(), viewHolder.iv_avater);

            viewHolder.down_name.setText(curriculumData.getName() + "");
            // The raw getSize value is shown with MB appended; no unit conversion happens here.
            String sizeStr = curriculumData.getSize() + "MB";
            viewHolder.down_size.setText(sizeStr);

            // The mode decides whether the check view is visible; the item's own flag below
            // decides which check image it draws.
            if (isSelect) {
                viewHolder.iv_curriculum_select.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_curriculum_select.setVisibility(View.GONE);
            }

            if (curriculumData.isSelect()) {
                viewHolder.iv_curriculum_select.setBackgroundResource(R.mipmap.my_select_select);
            } else {
                viewHolder.iv_curriculum_select.setBackgroundResource(R.mipmap.my_select_unchecked);
            }

            viewHolder.my_curriculum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Outside selection mode the tap is ignored.
                    if (isSelect) {
                        boolean state = curriculumData.isSelect();
                        curriculumData.setSelect(!state);
                        // The same object is set back at its index, then only this row is rebound
                        // to swap the check image.
                        baseDataList.set(index, curriculumData);
                        notifyItemChanged(position);

                    }
                }
            });


        }
    }

    /**
     * Replaces the held list reference and rebinds everything, including the header count.
     */
    public void setBaseDataList(List<CurriculumData> list) {
        this.baseDataList = list;
        notifyDataSetChanged();
    }

    public List<CurriculumData> getBaseDataList() {
        return baseDataList;
    }


    /**
     * Sets selection mode from outside without informing the fragment, unlike the header button.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows the header with a count of 0.
        return baseDataList.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position maps to a list item.
        if (position == 0) {
            return TYPE_TITLE;
        }
        return TYPE_DATA;
    }


    public class ViewTileHolder extends RecyclerView.ViewHolder {

        private ImageView play_all;

        private TextView text_title;

        private ImageView my_down_delete;

        public ViewTileHolder(View view) {
            super(view);
            play_all = view.findViewById(R.id.play_all);
            text_title = view.findViewById(R.id.text_title);
            my_down_delete = view.findViewById(R.id.my_down_delete);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView iv_avater;

        private TextView down_name;
        private TextView down_size;

        private RelativeLayout my_curriculum;

        private ImageView iv_curriculum_select;

        public ViewHolder(View view) {
            super(view);

            iv_avater = view.findViewById(R.id.iv_avater);

            down_name = view.findViewById(R.id.down_name);
            down_size = view.findViewById(R.id.down_size);

            iv_curriculum_select = view.findViewById(R.id.iv_curriculum_select);

            my_curriculum = view.findViewById(R.id.my_curriculum);

        }
    }


}

/*
 * A RecyclerView adapter that lists baby entries by name and marks the selected one. Each row
 * colours the name and shows a check icon according to the entry's selected flag. A tap hands the
 * tapped entry to the IMenuBabySelectListener, which decides what selection means. The list
 * reference is stored as given, and setBaseDataList swaps it and redraws every row.
 */
package com.valvovel.oceandaddy.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.OceanBaby;
import com.valvovel.oceandaddy.widget.listener.IMenuBabySelectListener;

import java.util.List;

public class BaByListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "BaByListAdapter";

    /**
     * The only view type. getItemViewType returns it for every position, so onCreateViewHolder
     * always takes the TYPE_DATA branch.
     */
    public static final int TYPE_DATA = 1;

    private List<OceanBaby> baseDataList;
    private boolean isSelect = false;
    private IMenuBabySelectListener menuBabySelectListener;
    private Context context;

    public BaByListAdapter(Context context, List<OceanBaby> baseDataList, IMenuBabySelectListener menuBabySelectListener) {
        this.context = context;
        this.baseDataList = baseDataList;
        this.menuBabySelectListener = menuBabySelectListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case TYPE_DATA:
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_list_baby, parent, false);

                return new ViewHolder(inflate);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder mHolder = (ViewHolder) holder;
            // A null entry returns early without touching the row's views.
            final OceanBaby oceanBaby = baseDataList.get(position);
            if(oceanBaby == null){
                return;
            }
            // A selected value of 1 paints the name in the theme colour and shows the check icon.
            // A value of 2 uses the search-text colour and hides the icon. Any other value leaves
            // colour and icon as the recycled row last had them.
            if (oceanBaby.getSelected() == 1) {
                mHolder.baby_name.setTextColor(context.getResources().getColor(R.color.default_theme_color));
                mHolder.check_baby_select.setVisibility(View.VISIBLE);
            } else if (oceanBaby.getSelected() == 2) {
                mHolder.baby_name.setTextColor(context.getResources().getColor(R.color.find_search_text));
                mHolder.check_baby_select.setVisibility(View.GONE);
            }
            // Concatenating with an empty string turns a null name into the text "null" instead of
            // throwing.
            mHolder.baby_name.setText(""+ oceanBaby.getBabyName());

            // The listener is reset on each bind, so a recycled row always reports the entry it
            // now shows. oceanBaby is final so the anonymous class can capture it.
            mHolder.my_baby_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuBabySelectListener != null) {
                        menuBabySelectListener.menuSelected(oceanBaby);
                    }
                }
            });

        }
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        notifyDataSetChanged();
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    /**
     * Replaces the list reference and redraws all rows. getItemCount then reads the size of this
     * new list.
     */
    public void setBaseDataList(List<OceanBaby> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    public List<OceanBaby> getBaseDataList() {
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

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView baby_name;
        private ImageView check_baby_select;
        private RelativeLayout my_baby_layout;

        /**
         * Views are looked up once per holder, so each bind only sets text, colour, visibility and
         * the click listener.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            baby_name = (TextView) itemView.findViewById(R.id.baby_name);
            check_baby_select = (ImageView) itemView.findViewById(R.id.check_baby_select);
            my_baby_layout = (RelativeLayout) itemView.findViewById(R.id.my_baby_layout);

        }
    }

}

/*
 * Fills a three-column grid of child categories, each cell showing a name on colored rounded
 * backgrounds. A tap only acts when the context is SilkBagChoiceActivity. It then opens the search
 * route with the parent name, the tapped position and a region string. With type 0 it stores this
 * child list in ContactInfoManager and sends a null region. With type 1 the region is built from
 * the province, city and area codes of the activity's LocalSchoolSelectionFragment, and the list
 * is stored only when that fragment is found. The parent adapter creates one instance per bound
 * row, so the list, type and parent name stay fixed for that instance.
 */
package com.valvovel.oceandaddy.silkBag.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundRelativeLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.OceanChildcareClassify;
import com.valvovel.oceandaddy.manager.ContactInfoManager;
import com.valvovel.oceandaddy.silkBag.SilkBagChoiceActivity;
import com.valvovel.oceandaddy.silkBag.fragment.LocalSchoolSelectionFragment;
import com.valvovel.oceandaddy.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 锦囊 子级分类可换行
 *
 */

public class SilkBagParentingKnowledgeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = SilkBagParentingKnowledgeItemAdapter.class.getSimpleName();

    public final static int TYPE_DATA = 0;

    /**
     * Kept by reference from the constructor; the click handler passes this same list to
     * ContactInfoManager before navigating.
     */
    List<OceanChildcareClassify> mDatas = new ArrayList<>();
    private Context mContext;
    /**
     * Chooses the click behavior: 0 and 1 both navigate, and any other value makes a tap do
     * nothing.
     */
    private int type;
    private String parentClassifyName;

    public SilkBagParentingKnowledgeItemAdapter(Context context, List<OceanChildcareClassify> mDatas, int type, String parentClassifyName) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.type = type;
        this.parentClassifyName = parentClassifyName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case TYPE_DATA:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_silk_bag_parenting_knowledge_classify, parent, false);
                viewHolder = new ViewHolder(view);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final OceanChildcareClassify data = mDatas.get(position);
            final ViewHolder viewHolder = (ViewHolder) holder;
            // 标题
            viewHolder.title.setText(data.getClassifyName() + "");
            // Both rounded backgrounds get the item's background color. If the string cannot be
            // parsed, the exception is ignored and both keep their previous color.
            try {
                viewHolder.item_bg.getDelegate().setBackgroundColor(Color.parseColor(data.getBackgroundColor()));
                viewHolder.item_bg2.getDelegate().setBackgroundColor(Color.parseColor(data.getBackgroundColor()));
            } catch (Exception e) {
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.layout_bg.getLayoutParams();
            // Cells at positions 2, 5, 8 and so on end a row of three, so they get no right
            // margin. All other cells get a 10dp right gap, and every cell gets a 10dp top margin.
            if ((position + 1) % 3 == 0) {
                layoutParams.rightMargin = 0;
            } else {
                layoutParams.rightMargin = Utils.dp2px(mContext, 10.0F);
            }
            layoutParams.topMargin = Utils.dp2px(mContext, 10.0F);
            viewHolder.layout_bg.setLayoutParams(layoutParams);

            // The listener captures the position at bind time, and that position is sent as the
            // search index into the stored list.
            viewHolder.layout_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mContext instanceof SilkBagChoiceActivity) {
                        SilkBagChoiceActivity activity = (SilkBagChoiceActivity) mContext;
                        // Stays null unless type 1 finds a fragment with a province code other
                        // than -1.
                        String region = null;
                        if (type == 0) {
                            ContactInfoManager.getInst().setmDatas(mDatas);
                            ARouter.getInstance().build("/silkBag/SilkBagSearchActivity")
                                    .withString("title", parentClassifyName)
                                    .withString("region", region)
                                    .withInt("index", position)
                                    .navigation();
                        } else if (type == 1) {
                            // If the activity returns no fragment, the list is not stored, but
                            // navigation still runs with a null region.
                            LocalSchoolSelectionFragment localSchoolSelectionFragment = activity.getLocalSchoolSelectionFragment();
                            if (localSchoolSelectionFragment != null) {
                                ContactInfoManager.getInst().setmDatas(mDatas);
                                int provinceCode = localSchoolSelectionFragment.getProvinceCode();
                                int cityCode = localSchoolSelectionFragment.getCityCode();
                                int areaCode = localSchoolSelectionFragment.getAreaCode();
                                // A code of -1 stops the region at the level before it. For
                                // example, province 11, city 1101 and area -1 give "11,1101",
                                // while a province of -1 leaves the region null.
                                if (provinceCode != -1) {
                                    if (cityCode == -1) {
                                        region = provinceCode + "";
                                    } else {
                                        if (areaCode == -1) {
                                            region = provinceCode + "," + cityCode;
                                        } else {
                                            region = provinceCode + "," + cityCode + "," + areaCode;
                                        }
                                    }
                                }
                            }
                            // Runs whether or not the fragment was found.
                            ARouter.getInstance().build("/silkBag/SilkBagSearchActivity")
                                    .withString("title", parentClassifyName)
                                    .withString("region", region)
                                    .withInt("index", position)
                                    .navigation();
                        }

                    }
                }
            });
        }
    }

    public List<OceanChildcareClassify> getmDatas() {
        return mDatas;
    }

    /**
     * Swaps the list reference and rebinds every cell in this grid.
     */
    public void setBaseDataList(List<OceanChildcareClassify> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layout_bg;
        private TextView title;
        private RoundRelativeLayout item_bg;
        private RoundRelativeLayout item_bg2;

        public ViewHolder(View itemView) {
            super(itemView);
            layout_bg = (RelativeLayout) itemView.findViewById(R.id.layout_bg);
            item_bg = (RoundRelativeLayout) itemView.findViewById(R.id.item_bg);
            item_bg2 = (RoundRelativeLayout) itemView.findViewById(R.id.item_bg2);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }
}

/*
 * Shows a header row followed by one row per OceanKnowledge item. Position 0 is always the header,
 * so item count is list size plus one and a data row reads index position-1. The isSelect field is
 * shared by all rows and sets selection mode. The header's delete icon flips it, tells a
 * SafetyKnowledgeFragment owner to show or hide its controls, and redraws every row. In selection
 * mode, tapping a row toggles that item's select flag; otherwise status 1 opens the detail screen
 * by id and status 2 shows a toast.
 */
package com.valvovel.oceandaddy.myFavorite.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.myFavorite.view.fragment.SafetyKnowledgeFragment;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.player.util.ToastUtil;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.LogUtil;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;

import java.util.LinkedList;
import java.util.List;

/**
 * 功能:安全知识的adapter
 */
public class SafetyKnowledgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;

    public static final int TYPE_TITLE = 0;
    /**
     * Equals 1. getItemViewType returns only this value or TYPE_TITLE.
     */
    public static final int TYPE_DATA = TYPE_TITLE+1;
    /**
     * The constructor replaces this empty list with the caller's list object, so adapter and
     * caller share the same list until setBaseDataList swaps it.
     */
    private List<OceanKnowledge> baseDataList = new LinkedList<>();
    /**
     * Selection mode: when true, every data row shows its checkbox and taps toggle selection
     * instead of navigating.
     */
    private boolean isSelect = false;
    protected PlayListManager playListManager;
    public SafetyKnowledgeAdapter(Context context, boolean isSelect, BaseFragment baseFragment, List<OceanKnowledge> baseDataList ) {
        this.context = context;
        this.isSelect=isSelect;
        this.baseFragment=baseFragment;
        this.baseDataList=baseDataList;
        this.playListManager = MusicPlayerService.getPlayListManager(context.getApplicationContext());


    }
    /**
     * Used only to notify a SafetyKnowledgeFragment owner when the header toggles selection mode.
     */
    private BaseFragment baseFragment;
    public static String TAG = "SafetyKnowledgeAdapter";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // Only view types 0 and 1 are handled; any other value would return a null holder.
        switch (viewType){
            case TYPE_TITLE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_silk_bag_title, parent, false);
                holder = new ViewTileHolder(view);
                break;
            case TYPE_DATA:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_silk_bag, parent, false);
                holder = new ViewHolder(view);
                break;
        }
        return holder;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewTileHolder) {
            final ViewTileHolder viewHolder = (ViewTileHolder) holder;
            viewHolder.play_all.setVisibility(View.GONE);
            // The count is the list size, excluding the header row.
            viewHolder.text_title.setText("共"+baseDataList.size()+"个安全知识");
            viewHolder.play_num.setVisibility(View.GONE);
            viewHolder.my_down_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // notifyDataSetChanged is needed because every data row's checkbox visibility
                    // depends on this flag.
                    isSelect=!isSelect;
                    if(baseFragment instanceof SafetyKnowledgeFragment){
                        ((SafetyKnowledgeFragment) baseFragment).setVisibility(isSelect);
                    }
                    notifyDataSetChanged();

                }
            });
        }
        else if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // 第0项是标题，数据下标需减一
            final int index=position-1;
            // For example, position 1 maps to index 0. This index is also captured for the click
            // handler below.
            final OceanKnowledge oceanKnowledge = baseDataList.get(index);
            if (oceanKnowledge != null) {

                viewHolder.silk_bag_name.setText(oceanKnowledge.getName() + "");
                int browse = oceanKnowledge.getHits();
                String rescourBrowse = "";
                // Worked values: 25000 gives 25000/10000 = 2, shown as "2万+人浏览". Exactly 10000 is
                // not above the threshold, so it shows "10000人浏览". Zero or negative hits leave an
                // empty string.
                if (browse > 10000) {
                    rescourBrowse = browse / 10000 + "万+人浏览";
                } else if (browse > 0) {
                    rescourBrowse = browse + "人浏览";
                }
                // The empty string also clears any text left in a recycled holder.
                viewHolder.browse.setText(rescourBrowse);
                if (isSelect) {
                    viewHolder.iv_select.setVisibility(View.VISIBLE);
                } else {

                    viewHolder.iv_select.setVisibility(View.GONE);
                }
                // The checkbox image follows the item's own flag even when the checkbox is hidden,
                // so it is correct as soon as selection mode turns on.
                if (oceanKnowledge.isSelect()) {
                    viewHolder.iv_select.setBackgroundResource(R.mipmap.my_select_select);

                } else {
                    viewHolder.iv_select.setBackgroundResource(R.mipmap.my_select_unchecked);
                }
                // Statuses other than 1 and 2 leave the off-shelf overlay as the recycled view
                // last had it.
                if (oceanKnowledge.getStatus() == 1){
                    viewHolder.off_shelf_layout.setVisibility(View.GONE);
                }else if (oceanKnowledge.getStatus() == 2){
                    viewHolder.off_shelf_layout.setVisibility(View.VISIBLE);
                }
                GlideUtils.loadFrescoPic(oceanKnowledge.getPic(),viewHolder.iv_cover);
                viewHolder.favorite_silk_bg.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Reads the field at click time, so a mode change after binding takes
                        // effect without a rebind.
                        if (isSelect){
                            boolean select = !oceanKnowledge.isSelect();
                            oceanKnowledge.setSelect(select);
                            baseDataList.set(index, oceanKnowledge);
                            // Redraws only this row, using the adapter position captured at bind
                            // time.
                            notifyItemChanged(position);

                        }else {
                            LogUtil.e("getStatus", "" +oceanKnowledge.getStatus());
                            if (oceanKnowledge.getStatus() == 1){
                                ARouter.getInstance().build("/safetyKnowledge/SafetyKnowledgeInfoActivity").withInt("id",oceanKnowledge.getId()).navigation();
                            }else if (oceanKnowledge.getStatus() == 2){
                                ToastUtil.showLongToast(context,"已下架,无法浏览");
                            }

                        }
                    }
                });

            }
        }

    }

    /**
     * Replaces the list object, not its contents, and redraws every row including the header
     * count.
     */
    public void setBaseDataList(List<OceanKnowledge> dataList) {
        this.baseDataList = dataList;
        notifyDataSetChanged();
    }
    public List<OceanKnowledge> getBaseDataList() {
        return baseDataList;
    }



    /**
     * Changes mode and redraws, but unlike the header toggle does not notify the fragment.
     */
    public void setSelect(boolean isSelect){
        this.isSelect=isSelect;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still shows one row with a count of 0.
        return baseDataList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header; every later position is a data row.
        return position == 0 ?TYPE_TITLE:TYPE_DATA;
    }
    /**
     * Holds the views of one favourite data row; lookups happen once per inflated view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iv_cover;
        private TextView silk_bag_name, browse;
        private RelativeLayout silk_bag;
        private ImageView iv_select;
        private LinearLayout favorite_silk_bg;

        private LinearLayout off_shelf_layout;

        public ViewHolder(View view) {
            super(view);
            iv_cover=view.findViewById(R.id.iv_cover);
            silk_bag_name=view.findViewById(R.id.silk_bag_name);
            browse=view.findViewById(R.id.browse);
            silk_bag=view.findViewById(R.id.silk_bag);
            iv_select=view.findViewById(R.id.iv_select);
            favorite_silk_bg=view.findViewById(R.id.favorite_silk_bg);
            off_shelf_layout=view.findViewById(R.id.off_shelf_layout);
        }
    }
    /**
     * Holds the header row's views; play_all and play_num are hidden on every bind.
     */
    public class ViewTileHolder extends RecyclerView.ViewHolder {
        private ImageView play_all;
        private TextView text_title,play_num;
        private ImageView my_down_delete;


        public ViewTileHolder(View view) {
            super(view);
            play_all=view.findViewById(R.id.play_all);
            text_title=view.findViewById(R.id.text_title);
            play_num=view.findViewById(R.id.play_num);
            my_down_delete=view.findViewById(R.id.my_down_delete);
        }
    }
}

/*
 * Shows one list made of two sections, with pinned entries first and regular entries after them,
 * each with its own layout and holder. Positions below the pinned list's size are pinned rows;
 * later positions map back into the regular list by subtracting that size. getItemViewType,
 * onBindViewHolder and getItemCount therefore all rely on the two lists matching each other
 * between a change and the next notify. Pinned rows also show a district name. Regular rows get a
 * click listener that opens the article web view route with the entry's material id and like data.
 * Both lists are replaced together through setBaseDataList.
 */
package com.valvovel.oceandaddy.silkBag.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.SilkBag;
import com.valvovel.oceandaddy.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class SilkBagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = SilkBagAdapter.class.getSimpleName();

    public final static int TYPE_DATA_TOP = 0; //置顶
    public final static int TYPE_DATA = 1;

    /**
     * Both lists are replaced by the constructor arguments and kept by reference.
     */
    private List<SilkBag> silkBags = new ArrayList<>();
    private List<SilkBag> topSilkBags = new ArrayList<>();
    private Context context;

    public SilkBagAdapter(Context context, List<SilkBag> silkBags, List<SilkBag> topSilkBags) {
        this.context = context;
        this.silkBags = silkBags;
        this.topSilkBags = topSilkBags;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 pinned entries, for example, positions 0 and 1 are pinned and every position from
        // 2 onward is regular.
        if (topSilkBags.size() > position) {
            return TYPE_DATA_TOP;
        }
        return TYPE_DATA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // Each view type gets its own layout: item_top_silk_bag for pinned rows and item_silk_bag
        // for regular rows.
        switch (viewType) {
            case TYPE_DATA_TOP:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_silk_bag, parent, false);
                viewHolder = new ViewTopHolder(view);
                break;
            case TYPE_DATA:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_silk_bag, parent, false);
                viewHolder = new ViewHolder(view);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewTopHolder) {
            ViewTopHolder topHolder = (ViewTopHolder) holder;
            // Pinned rows index the pinned list directly because they fill the first positions.
            SilkBag topSilkBag = topSilkBags.get(position);
            if (topSilkBag != null) {
                topHolder.location.setText(topSilkBag.getDistrictName() + "");
                topHolder.silk_bag_name.setText(topSilkBag.getTitle() + "");
                int browseNum = topSilkBag.getBrowseNum();
                String browseNumStr = "";
                // Uses the same rule as regular rows: counts above 10000 are shown in ten-thousand
                // units by integer division, 1 to 10000 are shown in full, and zero or less gives
                // empty text.
                if (browseNum > 10000) {
                    browseNumStr = browseNum / 10000 + "万+人浏览";
                } else if (browseNum > 0) {
                    browseNumStr = browseNum + "人浏览";
                }
                Integer integer = topSilkBag.getEnjoyNum();
                // A like count that is null or not positive leaves only the browse text. Otherwise
                // both parts are joined, or the like part stands alone when there is no browse
                // text.
                if (integer != null && integer > 0) {
                    if (browseNumStr.equals("")) {
                        topHolder.browse.setText(integer + "人觉得喜欢");
                    } else {
                        topHolder.browse.setText(browseNumStr + "  |  " + integer + "人觉得喜欢");
                    }
                } else {
                    topHolder.browse.setText(browseNumStr);
                }
                // This branch sets no click listener, so tapping a pinned row does nothing here.
                GlideUtils.loadFrescoPic(topSilkBag.getCoverPicUrl(), topHolder.iv_cover);
            }
        } else if (holder instanceof ViewHolder) {
            ViewHolder dataHolder = (ViewHolder) holder;
            // Skips past the pinned section. With 2 pinned and 5 regular entries, position 4 reads
            // regular index 2 and the last position, 6, reads index 4.
            final SilkBag silkBag = silkBags.get(position - topSilkBags.size());
            if (silkBag != null) {
                dataHolder.silk_bag_name.setText(silkBag.getTitle() + "");
                int browseNum = silkBag.getBrowseNum();
                String browseNumStr = "";
                if (browseNum > 10000) {
                    browseNumStr = browseNum / 10000 + "万+人浏览";
                } else if (browseNum > 0) {
                    browseNumStr = browseNum + "人浏览";
                }
                Integer integer = silkBag.getEnjoyNum();
                if (integer != null && integer > 0) {
                    if (browseNumStr.equals("")) {
                        dataHolder.browse.setText(integer + "人觉得喜欢");
                    } else {
                        dataHolder.browse.setText(browseNumStr + "  |  " + integer + "人觉得喜欢");
                    }
                } else {
                    dataHolder.browse.setText(browseNumStr);
                }
                GlideUtils.loadFrescoPic(silkBag.getCoverPicUrl(), dataHolder.iv_cover);

                // Reattached on each bind so that a recycled row opens the entry bound to it last.
                dataHolder.silk_bag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A null like count is sent as 0. The route's id is the material id, and
                        // unlike article rows, no url is passed.
                        int enjoyNum = silkBag.getEnjoyNum() != null ? silkBag.getEnjoyNum() : 0;
                        int isUserEnjoyed = silkBag.getIsUserEnjoyed();
                        int browseNum = silkBag.getBrowseNum();
                        ARouter.getInstance().build("/silkBagWebView/OceanArticleWebViewActivity")
                                .withInt("id", silkBag.getMaterialId())
                                .withInt("isUserEnjoyed", isUserEnjoyed)
                                .withInt("enjoyNum", enjoyNum)
                                .withInt("browseNum", browseNum)
                                .navigation();
                    }
                });
            }
        }
    }

    /**
     * Both lists are swapped before the single notify so that positions are recomputed from a
     * matching pair.
     */
    public void setBaseDataList(List<SilkBag> silkBags, List<SilkBag> topSilkBags) {
        this.silkBags = silkBags;
        this.topSilkBags = topSilkBags;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // The total is the sum of both sections, so 2 pinned and 5 regular entries give 7 rows.
        return topSilkBags.size() + silkBags.size();
    }

    /**
     * Holder for pinned rows, which carry a location text that regular rows lack.
     */
    public class ViewTopHolder extends RecyclerView.ViewHolder {
        private TextView location;
        private TextView silk_bag_name;
        private TextView browse;
        private SimpleDraweeView iv_cover;

        public ViewTopHolder(View itemView) {
            super(itemView);
            location = (TextView) itemView.findViewById(R.id.location);
            silk_bag_name = (TextView) itemView.findViewById(R.id.silk_bag_name);
            browse = (TextView) itemView.findViewById(R.id.browse);
            iv_cover = (SimpleDraweeView) itemView.findViewById(R.id.iv_cover);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView silk_bag_name;
        private TextView browse;
        private RelativeLayout silk_bag;
        private SimpleDraweeView iv_cover;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_cover = (SimpleDraweeView) itemView.findViewById(R.id.iv_cover);
            silk_bag_name = (TextView) itemView.findViewById(R.id.silk_bag_name);
            browse = (TextView) itemView.findViewById(R.id.browse);
            silk_bag = (RelativeLayout) itemView.findViewById(R.id.silk_bag);
        }
    }
}

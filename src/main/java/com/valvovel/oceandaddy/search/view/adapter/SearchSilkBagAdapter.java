/*
 * Lists article entries in a RecyclerView. For each entry it shows a name with the search keywords
 * highlighted, a line combining browse and like counts, and a cover image. A tap routes to the
 * article web view with the entry's id and counts. setBaseDataList swaps in a new list and
 * redraws. getItemViewType returns TYPE_DATA for every position, so each row is inflated from
 * item_silk_bag and bound through ViewHolder.
 */
package com.valvovel.oceandaddy.search.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.TextUtil;
import com.valvovel.oceandaddy.widget.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchSilkBagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    public static String TAG = "SearchSilkBagAdapter";
    /**
     * Replaced by the constructor's argument and by setBaseDataList; it must stay non-null because
     * getItemCount calls size() on it directly.
     */
    private List<OceanMaterialParent> silkBags = new ArrayList<>();
    private String keywords;


    // 第一列
    public static final int TYPE_DATA_TOP = 0;

    // 数据列
    public static final int TYPE_DATA = 1;

    public SearchSilkBagAdapter(Context context, String keywords, List<OceanMaterialParent> silkBags) {
        this.context = context;
        this.silkBags = silkBags;
        this.keywords = keywords;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DATA_TOP:
                View contentView0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_silk_bag, parent, false);
                return new ViewTopHolder(contentView0);
            case TYPE_DATA:
                View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_silk_bag, parent, false);
                return new ViewHolder(contentView);

        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because getItemViewType returns TYPE_DATA for every position, so
        // onCreateViewHolder always builds a ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;

        final OceanMaterialParent silkBag = silkBags.get(position);
        if (silkBag != null) {
            // Occurrences of the stored keywords in the name are colored with the given hex color;
            // the keywords are fixed at construction.
            SpannableString name = TextUtil.highlight(context, silkBag.getName(), keywords, "#3fbdfd", 0, 0);
            viewHolder.silk_bag_name.setText(name);

            int browseNum = silkBag.getPlayBrowseNum();
            String str = "";
            // Above 10000 the count is shown in units of 10000 using integer division: 25000 gives
            // 2 and "2万+人浏览". Exactly 10000 is shown in full, and zero or negative counts leave
            // the text empty.
            if (browseNum > 10000) {
                str = browseNum / 10000 + "万+人浏览";
            } else if (browseNum > 0) {
                str = browseNum + "人浏览";
            }

            Integer enjoyNum = silkBag.getEnjoyNum();

            // The like count is appended after a separator only when browse text exists; a null or
            // non-positive count leaves just the browse text.
            if (enjoyNum != null && enjoyNum > 0) {

                if (str.equals("")) {
                    viewHolder.browse.setText(enjoyNum + "人觉得喜欢");
                } else {
                    viewHolder.browse.setText(str + "  |  " + enjoyNum + "人觉得喜欢");
                }
            } else {
                // When both counts are absent this sets an empty string, which clears any text
                // left on a recycled row.
                viewHolder.browse.setText(str);
            }
            GlideUtils.loadFrescoPic(silkBag.getCoverPicUrl(), viewHolder.iv_cover);


            // The listener captures this position's item, so a recycled row gets a new listener
            // bound to its new item.
            viewHolder.silk_bag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Counts are read again at click time. A null like count becomes 0 because the
                    // route extras are passed as ints.
                    Integer enjoyCount = silkBag.getEnjoyNum();
                    int enjoyNum = enjoyCount != null ? enjoyCount : 0;
                    int isUserEnjoyed = silkBag.getIsUserEnjoyed();
                    int browseNum = silkBag.getPlayBrowseNum();
                    ARouter.getInstance().build("/silkBagWebView/OceanArticleWebViewActivity")
                            .withInt("id", silkBag.getId())
                            .withInt("isUserEnjoyed", isUserEnjoyed)
                            .withInt("enjoyNum", enjoyNum)
                            .withInt("browseNum", browseNum)
                            .navigation();
                }
            });


        }


    }

    /**
     * The given list is kept by reference and the whole list is redrawn, so later changes the
     * caller makes to it show up on the next bind.
     */
    public void setBaseDataList(List<OceanMaterialParent> silkBags ){
        this.silkBags = silkBags;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return silkBags.size();
    }

    public class ViewTopHolder extends RecyclerView.ViewHolder {

        private TextView location;
        private SimpleDraweeView iv_cover;
        private TextView silk_bag_name;
        private TextView browse;

        public ViewTopHolder(View itemView) {
            super(itemView);
            location = (TextView) itemView.findViewById(R.id.location);
            silk_bag_name = (TextView) itemView.findViewById(R.id.silk_bag_name);
            browse = (TextView) itemView.findViewById(R.id.browse);
            iv_cover = (SimpleDraweeView) itemView.findViewById(R.id.iv_cover);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView iv_cover;
        private TextView silk_bag_name;
        private TextView browse;
        private RelativeLayout silk_bag;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_cover = (SimpleDraweeView) itemView.findViewById(R.id.iv_cover);
            silk_bag_name = (TextView) itemView.findViewById(R.id.silk_bag_name);
            browse = (TextView) itemView.findViewById(R.id.browse);
            silk_bag = (RelativeLayout) itemView.findViewById(R.id.silk_bag);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same type for every position, so TYPE_DATA_TOP is never requested from
        // onCreateViewHolder.
        return TYPE_DATA;
    }
}

/*
 * Binds a list of OceanArticle items into rows that share one layout, showing a title, a cover
 * picture and a line combining browse and like counts; tapping a row opens the article web view
 * route. The two constructors differ only in whether search mode is on. In search mode the title
 * goes through TextUtil.highlight together with the keywords set by setKeywords. The list is held
 * by reference and is replaced as a whole by setBaseDataList, which redraws every row.
 */
package com.valvovel.oceandaddy.silkBag.adapter;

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
import com.valvovel.oceandaddy.api.model.OceanArticle;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class OceanArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = OceanArticleAdapter.class.getSimpleName();

    public final static int TYPE_DATA = 1;

    /**
     * The initial ArrayList is replaced by the list a constructor receives, and that list is kept
     * by reference, so getItemCount and binding read the caller's list directly.
     */
    private List<OceanArticle> oceanArticles = new ArrayList<>();
    private Context context;
    private String keywords;
    /**
     * Fixed at construction; only the three-argument constructor can turn it on.
     */
    private boolean isSearch = false;

    public OceanArticleAdapter(Context context, List<OceanArticle> oceanArticles) {
        this.context = context;
        this.oceanArticles = oceanArticles;
    }

    public OceanArticleAdapter(Context context, List<OceanArticle> oceanArticles, boolean isSearch) {
        this.context = context;
        this.oceanArticles = oceanArticles;
        this.isSearch = isSearch;
    }

    /**
     * Does not notify the adapter, so new keywords only show in rows bound after this call, for
     * example after setBaseDataList.
     */
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever returns TYPE_DATA, so this switch always inflates
        // item_silk_bag.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_DATA:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_silk_bag, parent, false);
                viewHolder = new ViewHolder(view);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder dataHolder = (ViewHolder) holder;
            final OceanArticle oceanArticle = oceanArticles.get(position);
            if (oceanArticle != null) {
                if (isSearch) {
                    // Passes the title, the current keywords and the color string to
                    // TextUtil.highlight, and shows the returned span in place of plain text.
                    SpannableString spannableString = TextUtil.highlight(context, oceanArticle.getTitle(), keywords, "#3fbdfd", 0, 0);
                    dataHolder.silk_bag_name.setText(spannableString);
                } else {
                    // Concatenating an empty string turns a null title into the text "null" rather
                    // than passing null to setText.
                    dataHolder.silk_bag_name.setText(oceanArticle.getTitle() + "");
                }
                int browseNum = oceanArticle.getBrowseNum();
                String browseNumStr = "";
                // Counts above 10000 are shown in units of ten thousand using integer division, so
                // 25300 becomes 2 followed by the suffix. Exactly 10000 falls to the next branch
                // and is shown in full, and zero or a negative count leaves the text empty.
                if (browseNum > 10000) {
                    browseNumStr = browseNum / 10000 + "万+人浏览";
                } else if (browseNum > 0) {
                    browseNumStr = browseNum + "人浏览";
                }
                Integer integer = oceanArticle.getEnjoyNum();
                // A null or non-positive like count shows only the browse text, which may be
                // empty. With both counts present, for example 350 browses and 12 likes, the two
                // parts are joined by a spaced vertical bar.
                if (integer != null && integer > 0) {
                    if (browseNumStr.equals("")) {
                        dataHolder.browse.setText(integer + "人觉得喜欢");
                    } else {
                        dataHolder.browse.setText(browseNumStr + "  |  " + integer + "人觉得喜欢");
                    }
                } else {
                    dataHolder.browse.setText(browseNumStr);
                }
                GlideUtils.loadFrescoPic(oceanArticle.getPic(), dataHolder.iv_cover);
                // A new listener is attached on every bind, so a recycled row always opens the
                // article bound to it last.
                dataHolder.silk_bag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = oceanArticle.getContent();
                        // A null like count is sent as 0 so that withInt receives a primitive
                        // value.
                        int enjoyNum = oceanArticle.getEnjoyNum() != null ? oceanArticle.getEnjoyNum() : 0;
                        int browseNum = oceanArticle.getBrowseNum();
                        ARouter.getInstance().build("/silkBagWebView/OceanArticleWebViewActivity")
                                .withInt("id", oceanArticle.getId())
                                .withString("url", url)
                                .withInt("enjoyNum", enjoyNum)
                                .withInt("browseNum", browseNum)
                                .navigation();
                    }
                });
            }
        }
    }

    /**
     * Swaps the list reference, then redraws every row from the new list.
     */
    public void setBaseDataList(List<OceanArticle> oceanArticles) {
        this.oceanArticles = oceanArticles;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return oceanArticles.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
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

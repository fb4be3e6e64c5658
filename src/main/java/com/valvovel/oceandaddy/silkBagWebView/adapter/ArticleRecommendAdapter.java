/*
 * Shows recommended articles as rows with a picture and a title, and opens the tapped one as a new
 * article page. On click it finishes the hosting OceanArticleWebViewActivity, if that is the
 * context. It then routes through ARouter to the article page route, passing the chosen article's
 * content as the url plus its id, enjoy count and browse count. The list passed in is kept by
 * reference and replaced by setBaseDataList.
 */
package com.valvovel.oceandaddy.silkBagWebView.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.OceanArticle;
import com.valvovel.oceandaddy.silkBagWebView.OceanArticleWebViewActivity;
import com.valvovel.oceandaddy.util.GlideUtils;

import java.util.List;

public class ArticleRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "ArticleRecommendAdapter";
    /**
     * The only view type: every position reports it, so the null return in onCreateViewHolder is
     * not reached through this adapter.
     */
    public static final int TYPE_DATA = 0;

    private Context context;
    private List<OceanArticle> baseDataList;

    public ArticleRecommendAdapter(Context context, List<OceanArticle> objects) {
        this.context = context;
        this.baseDataList = objects;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DATA:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_silk_bag_recommend, parent, false);
                return new ViewHolder(view);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final OceanArticle silkBag = baseDataList.get(position);
            GlideUtils.loadFrescoPic(silkBag.getPic(), viewHolder.iv_avater);
            viewHolder.silk_title.setText("" + silkBag.getTitle());
            viewHolder.silk_bag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the current article page first lets the new one take its place
                    // instead of stacking above it; other hosts stay open.
                    if (context instanceof OceanArticleWebViewActivity) {
                        ((OceanArticleWebViewActivity) context).finish();
                    }
                    // The article's content field goes out as the url extra, and its enjoy count
                    // is sent under the key enjoyNum.
                    String url = silkBag.getContent();
                    int collectNum = silkBag.getEnjoyNum();
                    int browseNum = silkBag.getBrowseNum();
                    ARouter.getInstance()
                            .build("/silkBagWebView/OceanArticleWebViewActivity")
                            .withString("url", url)
                            .withInt("id", silkBag.getId())
                            .withInt("enjoyNum", collectNum)
                            .withInt("browseNum", browseNum)
                            .navigation();
                }
            });
        }
    }


    /**
     * Swaps in the caller's list and redraws all rows.
     */
    public void setBaseDataList(List<OceanArticle> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return baseDataList.size();
    }

    public List<OceanArticle> getBaseDataList() {
        return baseDataList;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private SimpleDraweeView iv_avater;
        private TextView silk_title;
        private LinearLayout silk_bag;

        public ViewHolder(View view) {
            super(view);
            iv_avater = view.findViewById(R.id.iv_avater);
            silk_title = view.findViewById(R.id.silk_title);
            silk_bag = view.findViewById(R.id.silk_bag);

        }
    }

}

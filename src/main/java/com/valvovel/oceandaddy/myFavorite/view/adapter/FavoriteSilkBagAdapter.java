/*
 * Shows a user's favorited articles as a header row followed by one row per ArticleEnjoyVo, where
 * adapter position p reads list index p-1. The shared isSelect flag decides what a row tap does:
 * in selection mode it flips that item's select flag and redraws the row, otherwise it opens the
 * article page through an ARouter route, or shows a toast if the article is off the shelf. The
 * header's icon flips isSelect, reports it to a hosting FavoriteSilkBagFragment and rebinds every
 * row. setBaseDataList and setSelect let the owner swap the data or the mode, and each triggers a
 * full refresh.
 */
package com.valvovel.oceandaddy.myFavorite.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.ArticleEnjoyVo;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.myFavorite.view.fragment.FavoriteSilkBagFragment;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.player.util.ToastUtil;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.LogUtil;

import java.util.LinkedList;
import java.util.List;

public class FavoriteSilkBagAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Used as the navigation source for the article route and for toasts; the play-list manager is
     * looked up through its application context.
     */
    private Context context;

    public static String TAG = "FavoriteSilkBagAdapter";

    /**
     * Only adapter position 0 gets TYPE_TITLE; every other position gets TYPE_DATA.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_DATA = 1;

    /**
     * Holds the caller's list object itself, not a copy, so select flags written by row taps are
     * visible to whoever else holds that list.
     */
    private List<ArticleEnjoyVo> baseDataList = new LinkedList<>();
    /**
     * When true, every row shows its check icon and a tap toggles selection instead of opening the
     * article.
     */
    private boolean isSelect = false;

    private BaseFragment baseFragment;
    protected PlayListManager playListManager;


    public FavoriteSilkBagAdapter(Context context, boolean isSelect, BaseFragment baseFragment , List<ArticleEnjoyVo> baseDataList) {
        this.context = context;
        this.isSelect = isSelect;
        this.baseFragment = baseFragment;
        this.baseDataList = baseDataList;
        playListManager = MusicPlayerService.getPlayListManager(context.getApplicationContext());
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_TITLE:
                // The header layout also contains play controls, which this adapter hides on every
                // bind.
                View vtile = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_silk_bag_title, parent, false);
                holder = new ViewTileHolder(vtile);
                break;
            case TYPE_DATA:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_silk_bag, parent, false);
                holder = new ViewHolder(v);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewTileHolder) {
            ViewTileHolder viewtilehoder = (ViewTileHolder) holder ;
            viewtilehoder.play_all.setVisibility(View.GONE);
            // Counts only data rows, so three favorites give "共3个育儿知识" and an empty list gives
            // "共0个育儿知识".
            viewtilehoder.text_title.setText("共"+baseDataList.size()+"个育儿知识");
            viewtilehoder.play_num.setVisibility(View.GONE);
            viewtilehoder.my_down_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the mode, tells the fragment the new value, then rebinds all rows so
                    // every check icon appears or disappears together.
                    isSelect = !isSelect;
                    if (baseFragment instanceof FavoriteSilkBagFragment){
                        ((FavoriteSilkBagFragment) baseFragment).setVisibility(isSelect);
                    }
                    notifyDataSetChanged();

                }
            });

        } else if (holder instanceof ViewHolder) {
            // Shifts past the header: adapter position 1 reads list index 0, and the last position
            // reads index size-1.
            int position2 = position-1;

            final ViewHolder viewHolder = (ViewHolder) holder;
            final ArticleEnjoyVo articleEnjoy = baseDataList.get(position2);

            if (articleEnjoy != null){
                viewHolder.silk_bag_name.setText(""+articleEnjoy.getTitle());

                //点赞浏览次数
                String browse = "";
                int browseNum = articleEnjoy.getBrowseNum();
                // Counts above 10000 are shown in units of 10000 with integer division, so 25000
                // becomes "2万+人浏览"; exactly 10000 falls to the next branch as "10000人浏览", and zero
                // or less leaves the text empty.
                if (browseNum > 10000) {
                    browse = "人浏览";
                    browseNum = browseNum / 10000;
                    browse = browseNum + "万+" + browse;
                } else if (browseNum > 0) {
                    browse = "人浏览";
                    browse = browseNum + "" + browse;
                }
                // A null or non-positive like count leaves only the browse text; otherwise both
                // join with a separator, e.g. "2万+人浏览  |  3人觉得喜欢", or the like text alone if
                // browse is empty.
                Integer enjoyNum = articleEnjoy.getEnjoyNum();
                if (enjoyNum != null){
                    if (enjoyNum > 0){
                        if (browse.equals("")){
                            viewHolder.browse.setText(enjoyNum + "人觉得喜欢");
                        }else {
                            viewHolder.browse.setText(browse + "  |  " + enjoyNum + "人觉得喜欢");
                        }
                    }else {
                        viewHolder.browse.setText(browse);
                    }
                }else {
                    viewHolder.browse.setText(browse);
                }


                // Visibility follows the adapter-wide mode, while the icon image below follows
                // this item's own flag.
                if (isSelect){
                    viewHolder.iv_select.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iv_select.setVisibility(View.GONE);
                }
                if (articleEnjoy.isSelect()){
                    viewHolder.iv_select.setBackgroundResource(R.mipmap.my_select_select);
                }else {
                    viewHolder.iv_select.setBackgroundResource(R.mipmap.my_select_unchecked);
                }

                // Status 1 hides the off-shelf overlay and 2 shows it; any other value leaves
                // whatever visibility the recycled view last had.
                if (articleEnjoy.getStatus() == 1) {
                    viewHolder.off_shelf_layout.setVisibility(View.GONE);
                } else if (articleEnjoy.getStatus() == 2) {
                    viewHolder.off_shelf_layout.setVisibility(View.VISIBLE);
                }

                GlideUtils.loadFrescoPic(articleEnjoy.getPic(),viewHolder.iv_cover);


                viewHolder.favorite_silk_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // notifyItemChanged takes the adapter position, not position2, because the
                        // header occupies position 0.
                        if (isSelect){
                            boolean b = !articleEnjoy.isSelect();
                            articleEnjoy.setSelect(b);
                            FavoriteSilkBagAdapter.this.baseDataList.set(position2, articleEnjoy);
                            notifyItemChanged(position);
                        }else {
                            LogUtil.e("getStatus", "" + articleEnjoy.getStatus());

                            // Only status 1 opens the article; status 2 shows a toast and other
                            // values do nothing.
                            if (articleEnjoy.getStatus() == 1) {
                                final int articleId = articleEnjoy.getArticleId();
                                final int enjoyNum = articleEnjoy.getEnjoyNum();
                                final int browseNum = articleEnjoy.getBrowseNum();
                                // The row stays disabled until one second after the route reports
                                // arrival, so repeated taps do not launch the page again in
                                // between.
                                viewHolder.favorite_silk_bg.setEnabled(false);

                                // Passes the article id and the like and browse counts shown in
                                // this row as extras to the article page.
                                ARouter.getInstance()
                                        .build("/silkBagWebView/OceanArticleWebViewActivity")
                                        .withInt("id", articleId)
                                        .withInt("enjoyNum", enjoyNum)
                                        .withInt("browseNum", browseNum)
                                        .navigation(context, new NavCallback() {
                                            @Override
                                            public void onArrival(Postcard postcard) {

                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        viewHolder.favorite_silk_bg.setEnabled(true);
                                                    }
                                                }, 1 * 1000);

                                            }
                                        });

                            } else if (articleEnjoy.getStatus() == 2) {
                                ToastUtil.showLongToast(context,"已下架,无法浏览");
                            }

                        }
                    }
                });

            }

        }
    }

    /**
     * Stores the given list itself and rebinds everything, including the header count.
     */
    public void setBaseDataList(List<ArticleEnjoyVo> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so callers can read the select flags that row taps have written.
     */
    public List<ArticleEnjoyVo> getBaseDataList() {
        return baseDataList;
    }

    /**
     * Unlike the header icon, this changes the mode without calling the fragment's setVisibility.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows one row.
        return baseDataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TITLE;
        }
        return TYPE_DATA;
    }

    /**
     * Views of one favorite-article row; favorite_silk_bg is the tap target and off_shelf_layout
     * covers unavailable articles.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView iv_cover;
        private TextView silk_bag_name;
        private TextView browse;
        private ImageView iv_select;
        private RelativeLayout silk_bag;
        private LinearLayout favorite_silk_bg;
        private LinearLayout off_shelf_layout;

        public ViewHolder(View view) {
            super(view);
            iv_cover = (SimpleDraweeView) view.findViewById(R.id.iv_cover);
            silk_bag_name = (TextView) view.findViewById(R.id.silk_bag_name);
            browse = (TextView) view.findViewById(R.id.browse);
            silk_bag = (RelativeLayout) view.findViewById(R.id.silk_bag);
            iv_select = (ImageView) view.findViewById(R.id.iv_select);
            favorite_silk_bg = (LinearLayout) view.findViewById(R.id.favorite_silk_bg);
            off_shelf_layout = (LinearLayout) view.findViewById(R.id.off_shelf_layout);


        }
    }


    /**
     * Views of the header row; only text_title and the my_down_delete toggle are shown by this
     * adapter.
     */
    public class ViewTileHolder extends RecyclerView.ViewHolder {

        private ImageView play_all;
        private TextView text_title;
        private TextView play_num;
        private ImageView my_down_delete;


        public ViewTileHolder(View view) {
            super(view);
            play_all = (ImageView) view.findViewById(R.id.play_all);
            text_title = (TextView) view.findViewById(R.id.text_title);
            play_num = (TextView) view.findViewById(R.id.play_num);
            my_down_delete = (ImageView) view.findViewById(R.id.my_down_delete);


        }
    }


}

/*
 * Shows a paged list of song materials for a fixed category and type, fetched through
 * NurseryRhymesPresenter, which answers through onSongMatSuccess or onError. Paging uses three
 * fields: pageNum is the next page to ask for, pageTempNum is the page of the last request, and
 * total is the page count from the last response. songMat sends a request only while pageNum does
 * not exceed total. onResume, pull-to-refresh and the no-network retry reset all three to 1 and
 * reload, while load-more asks for the next page. Each response is merged into baseDataList,
 * passed through Utils.getSongMaterial and handed to the adapter, and an empty result shows the
 * state layout's empty view.
 */
package com.valvovel.oceandaddy.nurseryRhymes.view.fragment;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.OceanSongAlbum;
import com.valvovel.oceandaddy.api.model.OceanSongAlbumVo;
import com.valvovel.oceandaddy.api.model.OceanSongCategory;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.nurseryRhymes.contract.NurseryRhymesContract;
import com.valvovel.oceandaddy.nurseryRhymes.presenter.NurseryRhymesPresenter;
import com.valvovel.oceandaddy.nurseryRhymes.view.adapter.RecyclerViewAlbumNurseryRhymesInfoAdapter;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.domain.SongMaterial;
import com.valvovel.oceandaddy.player.downloader.DownloadService;
import com.valvovel.oceandaddy.player.downloader.callback.DownloadManager;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.listener.ReconnectionListener;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

public class FreeNurseryRhymesFragment extends BaseFragment implements NurseryRhymesContract.View {

    private View baseView;

    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";
    private String TAG = "MessageChildFragment";
    private ArrayList<OceanSong> baseDataList = new ArrayList<>();
    private RecyclerViewAlbumNurseryRhymesInfoAdapter recyclerViewFreeNurseryRhymesAdapter;
    private ArrayList<OceanSong> songList = new ArrayList<>();
    StateLayout mStateLayout;
    ImageView mSongsSource;
    private RecyclerView recycle_view;
    private SmartRefreshLayout refreshLayout;
    int categoryId = 1;
    int type = 1;
    private DownloadManager downloadManager;
    private NurseryRhymesPresenter nurseryRhymesPresenter;

    /**
     * The next page to request; songMat increments it as soon as a request is sent, before the
     * response arrives.
     */
    private int pageNum = 1;
    /**
     * The page of the most recent request; onError sets pageNum back to this value.
     */
    private int pageTempNum = 1;
    private int pageSize = 10;
    /**
     * Starts at 1 so the first songMat call passes its total >= pageNum check before any response
     * has given the real page count.
     */
    private int total = 1;

    public static FreeNurseryRhymesFragment newInstance(String title, int position) {
        FreeNurseryRhymesFragment fragment = new FreeNurseryRhymesFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putInt(ARG_POSTION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_free_nursery_rhymes, container, false);
        // The position argument is stored as the view's tag; onViewCreated sets the same tag on
        // the created view.
        int postion = getArguments().getInt(ARG_POSTION);
        baseView.setTag(postion);
        // The presenter must be attached before songMat runs, because songMat sends every request
        // through it.
        nurseryRhymesPresenter = new NurseryRhymesPresenter();
        nurseryRhymesPresenter.attachView(this);
        initView();
        return baseView;
    }

    private void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View view) {
        mSongsSource = baseView.findViewById(R.id.songs_source);
        mStateLayout = baseView.findViewById(R.id.state_product_layout);
        refreshLayout = (SmartRefreshLayout) baseView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh resets all three paging fields, so songMat asks for page 1 again and
                // the response clears the old rows.
                FreeNurseryRhymesFragment.this.pageNum = 1;
                FreeNurseryRhymesFragment.this.pageTempNum = 1;
                FreeNurseryRhymesFragment.this.total = 1;
                songMat();
                // The refresh animation ends after 1500 ms, whether or not the response has
                // arrived.
                refreshLayout.finishRefresh(1500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // If pageNum already exceeds total, songMat sends nothing and only the load-more
                // indicator closes, after 2000 ms.
                songMat();
                refreshlayout.finishLoadmore(2000);
            }
        });

        downloadManager = DownloadService.getDownloadManager(getContext().getApplicationContext());
        // The adapter starts with the empty songList and categoryId; rows arrive later through
        // setBaseDataList in onSongMatSuccess.
        recyclerViewFreeNurseryRhymesAdapter = new RecyclerViewAlbumNurseryRhymesInfoAdapter(getContext(), downloadManager, songList, categoryId);
        recycle_view = baseView.findViewById(R.id.recycle_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recycle_view.setLayoutManager(linearLayoutManager);
        recycle_view.setAdapter(recyclerViewFreeNurseryRhymesAdapter);
    }

    /**
     * 显示空页面
     */
    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        recycle_view.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }

    /**
     * 隐藏空页面
     */
    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        recycle_view.setVisibility(View.VISIBLE);
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean errorBean) {
        // pageTempNum holds the page of the last request sent, so after an error the next request
        // asks for that page again.
        pageNum = pageTempNum;
        // Only these two error codes replace the list with the no-network view; any other error
        // only rewinds pageNum.
        if (errorBean.getErrorCode() == 10020 || errorBean.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            recycle_view.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    // The retry resets paging just as a pull-to-refresh does and reloads from page
                    // 1.
                    pageNum = 1;
                    pageTempNum = 1;
                    total = 1;
                    songMat();
                }
            });
            mSongsSource.setVisibility(View.GONE);
        }
    }


    @Override
    public void onOceanSongCategoryListSuccess(PaginationResponse<OceanSongCategory> bean) {

    }

    @Override
    public void onAlbumListSuccess(PaginationResponse<OceanSongAlbumVo> bean) {

    }

    @Override
    public void onAlbumInfoListsSuccess(BaseResponse<OceanSongAlbum> bean) {

    }

    @Override
    public void onGetAlbumIdSongListsSuccess(PaginationResponse<OceanSong> bean) {

    }

    @Override
    public void onSongMatSuccess(PaginationResponse<SongMaterial> bean) {
        List<SongMaterial> materials = bean.getData();
        // pageNum has already moved on when the response arrives: after a reset, page 1 is sent,
        // pageNum becomes 2, and the reply sees 2 and clears the list. The reply for page 2 sees 3
        // and appends.
        if (pageNum == 1 || pageNum == 2) {
            baseDataList.clear();
        }
        // The page count from each response sets the limit for later songMat calls.
        total = bean.getTotalPage();
        baseDataList.addAll(materials);
        // The list returned by Utils.getSongMaterial replaces baseDataList, so later appends go
        // onto that returned list.
        baseDataList = Utils.getSongMaterial(baseDataList);
        if (recyclerViewFreeNurseryRhymesAdapter != null) {
            recyclerViewFreeNurseryRhymesAdapter.setBaseDataList(baseDataList);
        }
        // An empty result hides the list and shows the empty view; any data hides the empty view
        // again.
        if (baseDataList.size() <=0){
            showEmptyView();
            mSongsSource.setVisibility(View.GONE);
        }else {
            hideEmptyView();
            mSongsSource.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Presenter subscriptions bound with this converter are disposed when the fragment reaches
        // ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume throws away paging state and reloads from page 1.
        pageNum = 1;
        pageTempNum = 1;
        total = 1;
        songMat();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int postion = getArguments().getInt(ARG_POSTION);
        view.setTag(postion);
    }

    @Override
    protected void lazyLoad() {

    }

    public void songMat(){
        // With total 3, pages 1 to 3 are sent and pageNum reaches 4, so later calls send nothing
        // until a reset.
        if (total >= pageNum) {
            pageTempNum = pageNum;
            nurseryRhymesPresenter.songMat(categoryId ,type,pageNum,pageSize);
            pageNum++;
        }
    }
}

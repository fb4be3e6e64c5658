/*
 * Shows a paged, two-column staggered grid of song albums loaded through NurseryRhymesPresenter,
 * filtered by category, language and age and sorted by one of two orders. Arguments from
 * newInstance seed the filters in createView, and fiterData replaces them later. getAlbumList is
 * the one place a page is requested: it sends mPageNum only while mPageNum is at most mTotal,
 * records it in mPageTempNum and then advances it. Responses arrive in onAlbumListSuccess, which
 * rebuilds baseDataList and switches between the grid and the StateLayout empty view. onError
 * rewinds paging and, for two error codes, shows a retry view.
 */
package com.valvovel.oceandaddy.nurseryRhymes.view.fragment;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.valvovel.oceandaddy.nurseryRhymes.view.adapter.RecyclerViewFreeNurseryRhymesAlbumAdapter;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.domain.SongMaterial;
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

/**
 * Description：免费儿歌专辑列表-fragment
 */

public class NurseryRhymesAlbumFragment extends BaseFragment implements NurseryRhymesContract.View {
    private String TAG = "NurseryRhymesAlbumFragment";
    private View baseView;
    /**
     * Bundle keys written by newInstance and read back in createView and onViewCreated.
     */
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";
    private static final String ARG_SONG_CATEGORY = "arg_song_category";
    private static final String ARG_LANGUAGE = "arg_language";
    private static final String ARG_AGE = "arg_age";

    //data
    private NurseryRhymesPresenter nurseryRhymesPresenter;
    /**
     * Handed to the adapter at construction; onAlbumListSuccess later replaces this reference with
     * the list returned by Utils.getOceanSongAlbumVo and gives that list to the adapter through
     * setBaseDataList.
     */
    private ArrayList<OceanSongAlbumVo> baseDataList = new ArrayList<>();

    //view
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private RecyclerViewFreeNurseryRhymesAlbumAdapter mRecyclerViewFreeNurseryRhymesAlbumAdapter;

    private RecyclerView mRecycleView;
    private StateLayout mStateLayout;
    private SmartRefreshLayout mRefreshLayout;

    //page
    private int mPageNum = 1;
    /**
     * mPageNum is the next page to request and mPageTempNum is the page last sent. mTotal starts
     * at 1 so that the first getAlbumList call passes its check before any response has set the
     * real page count.
     */
    private int mPageTempNum = 1;
    private int mPageSize = 10;
    private int mTotal = 1;

    //params
    private Integer mSongCategoryId = null, mLanguage = null, mAgeRange = null;
    /**
     * 1 or 2, passed to the presenter as the sort order. The three Integer filters above are null
     * when the caller gave -1, and null is what reaches the presenter in that case.
     */
    private int mSort = 1;

    /**
     * Pass -1 for songCategory, language or age to leave that filter unset; position 0 or 1
     * chooses the sort order.
     */
    public static NurseryRhymesAlbumFragment newInstance(String title, int position, int songCategory, int language, int age) {
        NurseryRhymesAlbumFragment fragment = new NurseryRhymesAlbumFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_POSTION, position);
        args.putInt(ARG_SONG_CATEGORY, songCategory);
        args.putInt(ARG_LANGUAGE, language);
        args.putInt(ARG_AGE, age);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_nursery_rhymes_album, container, false);
        // The page position is stored as the root view's tag; onViewCreated sets the same tag
        // again on the view it receives.
        int tagPostion = getArguments().getInt(ARG_POSTION);
        baseView.setTag(tagPostion);
        // Position 0 gives sort 1 and position 1 gives sort 2; any other position keeps the
        // field's default of 1.
        if (tagPostion == 0) {
            mSort = 1;
        } else if (tagPostion == 1) {
            mSort = 2;
        }
        // -1 is the "no filter" marker and becomes null; any other value is boxed and kept.
        if (getArguments().getInt(ARG_SONG_CATEGORY) == -1) {
            mSongCategoryId = null;
        } else {
            mSongCategoryId = getArguments().getInt(ARG_SONG_CATEGORY);
        }
        if (getArguments().getInt(ARG_LANGUAGE) == -1) {
            mLanguage = null;
        } else {
            mLanguage = getArguments().getInt(ARG_LANGUAGE);
        }
        if (getArguments().getInt(ARG_AGE) == -1) {
            mAgeRange = null;
        } else {
            mAgeRange = getArguments().getInt(ARG_AGE);
        }
        // The presenter is attached here, but nothing is requested yet; the first request comes
        // from onResume.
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
    protected void lazyLoad() {

    }

    @Override
    protected void initView(View view) {
        mStateLayout = baseView.findViewById(R.id.state_product_layout);
        mRefreshLayout = baseView.findViewById(R.id.refreshLayout);
        // Pull-to-refresh restarts from page 1. finishRefresh(1500) ends the animation after a
        // fixed delay, whether or not the response has arrived.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPageNum = 1;
                mPageTempNum = 1;
                mTotal = 1;
                getAlbumList();
                mRefreshLayout.finishRefresh(1500);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests the next page. Once mPageNum exceeds mTotal, getAlbumList sends
                // nothing, but the footer still closes after 2000 ms.
                getAlbumList();
                mRefreshLayout.finishLoadmore(2000);
            }
        });
        mRecyclerViewFreeNurseryRhymesAlbumAdapter = new RecyclerViewFreeNurseryRhymesAlbumAdapter(getContext(), baseDataList);
        mRecycleView = baseView.findViewById(R.id.recycle_view);
        // Two columns laid out vertically.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(staggeredGridLayoutManager);
        mRecycleView.setAdapter(mRecyclerViewFreeNurseryRhymesAlbumAdapter);
    }

    /**
     * Maps sort 0 and 1 to 1 and 2 the same way createView maps the position, and clears any
     * filter given as -1. It then resets paging and requests page 1 at once.
     */
    public void fiterData(int sort, int songCategory, int language, int age) {
        if (sort == 0) {
            mSort = 1;
        } else if (sort == 1) {
            mSort = 2;
        }
        if (songCategory == -1) {
            mSongCategoryId = null;
        } else {
            mSongCategoryId = songCategory;
        }
        if (language == -1) {
            mLanguage = null;
        } else {
            mLanguage = language;
        }
        if (age == -1) {
            mAgeRange = null;
        } else {
            mAgeRange = age;
        }

        // Without this reset, a new filter would continue from the old page count and could be
        // blocked by the old mTotal.
        mPageNum = 1;
        mPageTempNum = 1;
        mTotal = 1;

        getAlbumList();
    }

    @Override
    public void onError(BaseErrorBean errordate) {
        // mPageTempNum holds the page last requested, so an error rewinds paging to that page.
        mPageNum = mPageTempNum;
        // Only codes 10020 and 10022 replace the grid with the no-network view, whose retry
        // restarts from page 1; other codes only rewind paging.
        if (errordate.getErrorCode() == 10020 || errordate.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    mPageNum = 1;
                    mPageTempNum = 1;
                    mTotal = 1;
                    getAlbumList();
                }
            });
        }
    }

    @Override
    public void onOceanSongCategoryListSuccess(PaginationResponse<OceanSongCategory> data) {
    }

    @Override
    public void onAlbumListSuccess(PaginationResponse<OceanSongAlbumVo> data) {
        List<OceanSongAlbumVo> oceanSongAlbumList = data.getData();
        // getAlbumList has already incremented mPageNum before the response lands. So a page-1
        // request arrives with mPageNum 2 and clears the list, while a page-2 request arrives with
        // mPageNum 3 and is appended.
        if (mPageNum == 1 || mPageNum == 2) {
            baseDataList.clear();
        }
        // Caps later requests. With totalPage 3, pages 1 to 3 are sent; after that mPageNum is 4,
        // which is greater than 3, so getAlbumList stops.
        mTotal = data.getTotalPage();
        baseDataList.addAll(oceanSongAlbumList);
        // The field now refers to the list returned by the utility, and the adapter is handed that
        // same list.
        baseDataList = Utils.getOceanSongAlbumVo(baseDataList);
        if (mRecyclerViewFreeNurseryRhymesAlbumAdapter != null) {
            mRecyclerViewFreeNurseryRhymesAlbumAdapter.setBaseDataList(baseDataList);
        }
        // An empty result hides the grid and shows the StateLayout empty view instead.
        if (baseDataList.size() > 0) {
            hideEmptyView();
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onGetAlbumIdSongListsSuccess(PaginationResponse<OceanSong> data) {

    }

    @Override
    public void onAlbumInfoListsSuccess(BaseResponse<OceanSongAlbum> oceanSongAlbum) {

    }

    @Override
    public void onSongMatSuccess(PaginationResponse<SongMaterial> data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Streams bound with this converter are disposed when this fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1; the response then clears and refills the list as traced
        // in onAlbumListSuccess.
        mPageNum = 1;
        mPageTempNum = 1;
        mTotal = 1;
        getAlbumList();
    }

    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        mRecycleView.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }

    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int tagPostion = getArguments().getInt(ARG_POSTION);
        view.setTag(tagPostion);
    }

    public void getAlbumList() {
        // Guards against paging past the last page that the server reported.
        if (mTotal >= mPageNum) {
            // Saved first so that onError can rewind mPageNum to this page if the request fails.
            mPageTempNum = mPageNum;
            nurseryRhymesPresenter.getAlbumList(mSongCategoryId, mLanguage, mAgeRange, mSort, mPageNum, mPageSize);
            mPageNum++;
        }
    }
}

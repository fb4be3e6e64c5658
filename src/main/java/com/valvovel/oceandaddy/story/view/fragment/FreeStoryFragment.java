/*
 * Shows one vertical list built from two separately paged server results, song materials and story
 * albums, both requested through a StoryPresenter that calls back into this view. Each source has
 * its own cursor: the next page to request, the page onError rolls back to, and the page count
 * from the last response. songMat() and storyAlbum() request the next page only while it is within
 * that count. Each success callback replaces or extends its list, hands both lists to the adapter
 * and switches between the list and the empty state.
 */
package com.valvovel.oceandaddy.story.view.fragment;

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
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.StoryAlbum;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.player.domain.SongMaterial;
import com.valvovel.oceandaddy.story.contract.StoryContract;
import com.valvovel.oceandaddy.story.presenter.StoryPresenter;
import com.valvovel.oceandaddy.story.view.adapter.RecyclerViewFreeStoryAdapter;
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

//免费故事fragment
public class FreeStoryFragment extends BaseFragment implements StoryContract.View {

    private View baseView;
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";
    private RecyclerView recycle_view;
    private String TAG = "FreeStoryFragment";
    private RecyclerViewFreeStoryAdapter recyclerViewFreeStoryAdapter;
    private ArrayList<StoryAlbum> storyAlbums = new ArrayList<>();
    private ArrayList<SongMaterial> songMaterials = new ArrayList<>();

    private StoryPresenter storyPresenter;
    /**
     * Song-material cursor: pageNum is the next page to request, pageTempNum the page onError
     * restores, total the last reported page count. total starts at 1 so the first songMat() call
     * passes its check.
     */
    private int pageNum = 1;
    private int pageTempNum = 1;
    private int pageSize = 10;
    private int total = 1;
    /**
     * categoryId is sent only with the song-material request; type is sent with both requests.
     */
    int categoryId = 2;
    int type = 1;

    /**
     * Story-album cursor, kept apart from the song-material one and advanced the same way by
     * storyAlbum().
     */
    private int pageStoryAlbumNum = 1;
    private int pageStoryAlbumTempNum = 1;
    private int pageStoryAlbumSize = 10;
    private int totalStoryAlbum = 1;

    private ImageView mSongsSource;

    StateLayout mStateLayout;
    private SmartRefreshLayout refreshLayout;

    /**
     * Create through this method: createView and onViewCreated read the position from
     * getArguments() and need the bundle set here.
     */
    public static FreeStoryFragment newInstance(String title, int position) {
        FreeStoryFragment f = new FreeStoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_POSTION, position);
        f.setArguments(args);
        return f;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_free_story, container, false);
        int position = getArguments().getInt(ARG_POSTION);
        baseView.setTag(position);
        // The presenter is created and attached here, so it exists before onResume sends any
        // request.
        storyPresenter = new StoryPresenter();
        storyPresenter.attachView(this);
        initView();
        return baseView;
    }

    private void initView() {

    }

    @Override
    protected void initView(View view) {
        // Lookups use baseView, not the view parameter, so createView must have run first.
        mSongsSource = baseView.findViewById(R.id.songs_source);
        mStateLayout = baseView.findViewById(R.id.state_product_layout);
        refreshLayout = baseView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // With every cursor back at 1, the next callbacks see the first page and clear the
                // old rows.
                pageNum = 1;
                pageTempNum = 1;
                total = 1;
                pageStoryAlbumNum = 1;
                pageStoryAlbumTempNum = 1;
                totalStoryAlbum = 1;
                songMat();
                storyAlbum();
                // The spinner closes after 1500 ms whether or not the responses have arrived.
                refreshLayout.finishRefresh(1500);

            }
        });//刷新
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // A source whose cursor has passed its page count sends no request here.
                songMat();
                storyAlbum();
                refreshlayout.finishLoadmore(1500);
            }
        });
        mStateLayout = baseView.findViewById(R.id.state_product_layout);

        recyclerViewFreeStoryAdapter = new RecyclerViewFreeStoryAdapter(getContext(), storyAlbums, songMaterials);
        recycle_view = baseView.findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycle_view.setLayoutManager(layoutManager);
        recycle_view.setAdapter(recyclerViewFreeStoryAdapter);
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads both sources from page 1, dropping earlier pages.
        pageNum = 1;
        pageTempNum = 1;
        total = 1;
        pageStoryAlbumNum = 1;
        pageStoryAlbumTempNum = 1;
        totalStoryAlbum = 1;
        songMat();
        storyAlbum();
    }

    @Override
    public void onError(BaseErrorBean bean) {
        // onError is not told which request failed, so both cursors roll back to the page saved
        // before their last request. Example: after asking for page 2, pageTempNum is 2 and
        // pageNum 3; an error sets pageNum to 2, so the next load asks for page 2 again.
        pageNum = pageTempNum;
        pageStoryAlbumNum = pageStoryAlbumTempNum;
        // Only these two codes switch to the no-network view with a retry button; any other error
        // only rolls back the cursors and leaves the screen as it was.
        if (bean.getErrorCode() == 10020 ||
                bean.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            recycle_view.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {

                @Override
                public void onClick() {
                    //重新链接
                    pageNum = 1;
                    pageTempNum = 1;
                    total = 1;
                    pageStoryAlbumNum = 1;
                    pageStoryAlbumTempNum = 1;
                    totalStoryAlbum = 1;
                    songMat();
                    storyAlbum();
                }
            });
            mSongsSource.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSongMatSuccess(PaginationResponse<SongMaterial> result) {
        List<SongMaterial> ja = result.getData();
        // songMat() increments pageNum as soon as the request is sent, so the first page normally
        // arrives with pageNum 2. The value 1 covers a callback that runs before the increment.
        // Later pages arrive with 3 or more and are appended.
        if (pageNum == 1 || pageNum == 2) {
            songMaterials.clear();
        }
        // With a count of 3, requesting page 3 moves pageNum to 4, and 3 >= 4 then blocks further
        // requests.
        total = result.getTotalPage();
        songMaterials.addAll(ja);
        // The field takes whatever Utils returns, so the adapter is handed the current references
        // below.
        songMaterials = Utils.getSongMaterial(songMaterials);
        if (recyclerViewFreeStoryAdapter != null) {
            recyclerViewFreeStoryAdapter.setBaseDataList(storyAlbums, songMaterials);
        }
        // The empty view appears only when both lists are empty; the songs_source image follows
        // the list's visibility.
        if (storyAlbums.size() + songMaterials.size() <= 0) {
            showEmptyView();
            mSongsSource.setVisibility(View.GONE);
        } else {
            hideEmptyView();
            mSongsSource.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStoryAlbumSuccess(PaginationResponse<StoryAlbum> result) {
        List<StoryAlbum> ja = result.getData();
        // Same first-page rule as above: storyAlbum() has already moved pageStoryAlbumNum past the
        // requested page.
        if (pageStoryAlbumNum == 1 || pageStoryAlbumNum == 2) {
            storyAlbums.clear();
        }
        totalStoryAlbum = result.getTotalPage();
        storyAlbums.addAll(ja);
        storyAlbums = Utils.getStoryAlbum(storyAlbums);
        if (recyclerViewFreeStoryAdapter != null) {
            recyclerViewFreeStoryAdapter.setBaseDataList(storyAlbums, songMaterials);
        }
        if (storyAlbums.size() + songMaterials.size() <= 0) {
            showEmptyView();
            mSongsSource.setVisibility(View.GONE);
        } else {
            hideEmptyView();
            mSongsSource.setVisibility(View.VISIBLE);
        }
    }

    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        recycle_view.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }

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
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Streams bound with this converter are disposed when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int position = getArguments().getInt(ARG_POSTION);
        view.setTag(position);
    }

    public void songMat() {
        // Records the page in pageTempNum before sending the request, so onError can return to it.
        // pageNum moves on without waiting for the response.
        if (total >= pageNum) {
            pageTempNum = pageNum;
            storyPresenter.songMat(categoryId, type, pageNum, pageSize);
            pageNum++;
        }
    }

    public void storyAlbum() {
        // Same paging step for story albums; categoryId is not part of this request.
        if (totalStoryAlbum >= pageStoryAlbumNum) {
            pageStoryAlbumTempNum = pageStoryAlbumNum;
            storyPresenter.storyAlbum(type, pageStoryAlbumNum, pageStoryAlbumSize);
            pageStoryAlbumNum++;
        }
    }

}

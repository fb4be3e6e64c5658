/*
 * Shows a vertical list of album groups for one song category, filtered by an optional language
 * and an optional age range, and acts as the view for a StoryPresenter. The category and filters
 * come from the arguments packed by newInstance and are read in createView. Pull-to-refresh,
 * load-more, onResume, the no-network retry and fiterData all call listWithGroup, which asks the
 * presenter for data. The result comes back in onListWithGroupSuccess, which replaces the
 * adapter's list and switches between the list and the state layout. The presenter is created in
 * createView, so listWithGroup needs createView to have run first.
 */
package com.valvovel.oceandaddy.story.view.fragment;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.OceanSongAlbumVo;
import com.valvovel.oceandaddy.api.model.OceanSongCategory;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.SongAlbumGroupByThemeVo;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.story.contract.StoryContract;
import com.valvovel.oceandaddy.story.presenter.StoryPresenter;
import com.valvovel.oceandaddy.story.view.adapter.RecyclerViewStoryAlbumAdapter;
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

public class StoryAlbumFragment extends BaseFragment implements StoryContract.View {

    private String TAG = "StoryAlbumFragment";

    /**
     * Argument keys for newInstance; for ARG_LANGUAGE and ARG_AGE, the value -1 means no filter.
     */
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";
    private static final String ARG_SONG_CATEGORY = "arg_song_category";
    private static final String ARG_LANGUAGE = "arg_language";
    private static final String ARG_AGE = "arg_age";

    private View baseView;
    private RecyclerView mRecycleView;
    private RecyclerViewStoryAlbumAdapter mRecyclerViewStoryAlbumAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private StoryPresenter storyPresenter;
    private StateLayout mStateLayout;

    /**
     * Replaced, not appended to, on every successful load. The new reference is then handed to the
     * adapter.
     */
    private List<SongAlbumGroupByThemeVo> baseDataList = new ArrayList<>();
    private int mSongCategoryId;
    /**
     * Null means the request is not filtered by language or age; null comes from the -1 argument
     * value.
     */
    private Integer mLanguage = null;
    private Integer mAgeRange = null;

    /**
     * Pass -1 for language or age to leave that filter off. Example: newInstance("t", 2, 5, -1, 3)
     * gives category 5, no language filter and age range 3.
     */
    public static StoryAlbumFragment newInstance(String title,int position, int songCategoryId, int language,int age){
        StoryAlbumFragment storyAlbumFragment = new StoryAlbumFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE,title);
        args.putInt(ARG_POSTION,position);
        args.putInt(ARG_SONG_CATEGORY,songCategoryId);
        args.putInt(ARG_LANGUAGE,language);
        args.putInt(ARG_AGE,age);
        storyAlbumFragment.setArguments(args);
        return storyAlbumFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_nursery_rhymes_album,container,false);

        // The page position is stored as the root view's tag; onViewCreated sets the same tag
        // again.
        int position = getArguments().getInt(ARG_POSTION);
        baseView.setTag(position);
        mSongCategoryId = getArguments().getInt(ARG_SONG_CATEGORY);

        // The -1 value is turned into null, so the presenter receives no language filter instead
        // of the value -1.
        if (getArguments().getInt(ARG_LANGUAGE) == -1){
            mLanguage = null;
        } else {
            mLanguage = getArguments().getInt(ARG_LANGUAGE);
        }

        if (getArguments().getInt(ARG_AGE) == -1){
            mAgeRange = null;
        } else {
            mAgeRange = getArguments().getInt(ARG_AGE);
        }

        // The presenter must exist before listWithGroup runs, and onResume calls listWithGroup
        // after this view is created.
        storyPresenter = new StoryPresenter();
        storyPresenter.attachView(this);
        initView();
        return baseView;
    }


    @Override
    protected void initListener() {

    }

    /**
     * Finds its views through baseView rather than the parameter, so baseView must already be
     * inflated by createView.
     */
    @Override
    protected void initView(View view) {
        mStateLayout = baseView.findViewById(R.id.state_product_layout);
        mRefreshLayout = baseView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads the whole query. finishRefresh(1500) closes the header after a fixed
                // delay, whether or not the response has arrived.
                listWithGroup();
                mRefreshLayout.finishRefresh(1500);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // Sends the same request with the same filters as refresh, so the success callback
                // replaces the list rather than adding a next page.
                listWithGroup();

                mRefreshLayout.finishLoadmore(2000);
            }
        });


        // The adapter starts with the current list; later lists reach it through setBaseDataList.
        mRecyclerViewStoryAlbumAdapter = new RecyclerViewStoryAlbumAdapter(getContext(),baseDataList);
        mRecycleView = baseView.findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(mRecyclerViewStoryAlbumAdapter);
    }

    private void initView(){
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean baseErrorBean) {
        // Only these two error codes hide the list and show the no-network view. Any other error
        // leaves the screen as it was.
        if (baseErrorBean.getErrorCode() == 10020 || baseErrorBean.getErrorCode() == 10022){
            mStateLayout.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    // Retry re-runs the query with the current filters. On success with data,
                    // hideEmptyView brings the list back.
                    listWithGroup();
                }
            });
        }
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Replaces the category and both filters, then reloads; -1 clears a filter. Example:
     * fiterData(4, -1, 2) queries category 4 with no language filter and age range 2.
     */
    public void fiterData(int songCategoryId,int language,int ageId){
        this.mSongCategoryId = songCategoryId;
        if (language == -1){
            mLanguage = null;
        } else {
            mLanguage = language;
        }

        if (ageId == -1){
            mAgeRange = null;
        } else {
            mAgeRange = ageId;
        }
        listWithGroup();
    }

    public int getSongCategoryId(){
        return mSongCategoryId;
    }

    @Override
    public void onAlbumThemeIdListSuccess(PaginationResponse<OceanSongAlbumVo> oceanSongAlbumVoPaginationResponse) {

    }

    @Override
    public void onListWithGroupSuccess(PaginationResponse<SongAlbumGroupByThemeVo> songAlbumGroupByThemeVoPaginationResponse) {
        baseDataList = songAlbumGroupByThemeVoPaginationResponse.getData();
        if (mRecyclerViewStoryAlbumAdapter != null){
            mRecyclerViewStoryAlbumAdapter.setBaseDataList(baseDataList);
        }
        // An empty response shows the state layout's empty view. A non-empty one hides the state
        // layout and shows the list again.
        if (baseDataList.size()<=0){
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void onOceanSongCategoryListSuccess(PaginationResponse<OceanSongCategory> oceanSongCategoryPaginationResponse) {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Streams bound through this converter are disposed when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fetched again each time the fragment returns to
        // the foreground.
        listWithGroup();
    }

    public void showEmptyView(){
        mStateLayout.setVisibility(View.VISIBLE);
        mRecycleView.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }

    public void hideEmptyView(){
        mStateLayout.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tags the view passed in with the page position, matching the tag set in createView.
        int position = getArguments().getInt(ARG_POSTION);
        view.setTag(position);
    }

    public void listWithGroup(){
        // Language and age may be null, which sends the query without that filter.
        storyPresenter.listWithGroup(mSongCategoryId,mLanguage,mAgeRange);
    }

}

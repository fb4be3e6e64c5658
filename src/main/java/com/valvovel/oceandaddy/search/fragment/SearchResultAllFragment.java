/*
 * Shows a combined search screen for one keyword, with sections for courses, nursery rhymes,
 * stories and category-4 materials inside a single outer RecyclerView. Each section has its own
 * item list and inner adapter. It also has a BaseData marker whose type (1 to 4) is created only
 * when that section's response brings data. The course and song callbacks clear their list, create
 * the marker if there is data, and call updateData to rebuild the ordered marker list mDatas. They
 * then hand their items to the outer adapter. initView, search and the no-network retry each
 * request courses, songs and stories, always page 1 with two items per section.
 */
package com.valvovel.oceandaddy.search.fragment;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.main.fragment.findFragment.data.BaseData;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.search.fragment.contract.SearchResultAllContract;
import com.valvovel.oceandaddy.search.fragment.presenter.SearchResultAllPresenter;
import com.valvovel.oceandaddy.search.view.adapter.RecyclerViewSearchNurseryRhymesAdapter;
import com.valvovel.oceandaddy.search.view.adapter.SearchCourseAdapter;
import com.valvovel.oceandaddy.search.view.adapter.SearchResultAllRecyclerViewAdapter;
import com.valvovel.oceandaddy.search.view.adapter.SearchSilkBagAdapter;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.listener.ReconnectionListener;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAllFragment extends BaseFragment implements SearchResultAllContract.View {
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_CONTENT = "arg_content";
    /**
     * The misspelled key is shared by newInstance and both getArguments reads, so a change to it
     * must be made in all three places.
     */
    private static final String ARG_POSTION = "arg_postion";
    private RecyclerView mRecycle_view;
    private View baseView;
    private SearchResultAllPresenter resultAllPresenter;
    // 全部搜索结果适配器
    private SearchResultAllRecyclerViewAdapter searchResultAllRecyclerViewAdapter;
    private SearchCourseAdapter mSearchCourseAdapter;
    private RecyclerViewSearchNurseryRhymesAdapter mSearchNurseryRhymesAdapter;
    private RecyclerViewSearchNurseryRhymesAdapter mSearchStoryAdapter;
    private SearchSilkBagAdapter mSearchSilkBagAdapter;
    private String keywords;
    StateLayout mStateLayout;
    /**
     * mDatas holds one BaseData marker for each section that currently has results, in the order
     * updateData builds. The outer adapter gets it at construction and again after every rebuild.
     */
    private List<BaseData> mDatas = new ArrayList<>();
    private List<OceanCourse> searchCourseList = new ArrayList<>();
    private List<OceanSong> searchNurseryRhymesList = new ArrayList<>();
    private List<OceanSong> searchStoryList = new ArrayList<>();
    private List<OceanMaterialParent> searchSilkBagList = new ArrayList<>();
    /**
     * A null marker means the section is left out of mDatas. reset clears all four markers, and
     * the matching callback creates a new one only when its response has data.
     */
    private BaseData searchCourseData, seardhNurseryRhymesData, searchStoryData, searchSilkBagData;
    private RecyclerView recycle_view;

    /**
     * pageNum is never advanced in this class, so every request fetches page 1. pageSize 2 limits
     * each section's request to two items.
     */
    private int pageNum = 1, // 当前页
            pageSize = 2;

    public static SearchResultAllFragment newInstance(String title, String content, int position) {
        SearchResultAllFragment fragment = new SearchResultAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putInt(ARG_POSTION, position);
        bundle.putString(ARG_CONTENT, content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parentView, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_search_all, parentView, false);
        int position = getArguments().getInt(ARG_POSTION);
        keywords = getArguments().getString(ARG_CONTENT);
        baseView.setTag(position);
        resultAllPresenter = new SearchResultAllPresenter();
        resultAllPresenter.attachView(this);

        return baseView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int position = getArguments().getInt(ARG_POSTION);
        view.setTag(position);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView(View view) {
        mRecycle_view = (RecyclerView) baseView.findViewById(R.id.search_result_recycle_view);
        mStateLayout = (StateLayout) baseView.findViewById(R.id.state_product_layout);

        mSearchCourseAdapter = new SearchCourseAdapter(getContext(), keywords, searchCourseList);
        mSearchNurseryRhymesAdapter = new RecyclerViewSearchNurseryRhymesAdapter(getContext(), keywords, searchNurseryRhymesList);
        // Nursery rhymes and stories use the same adapter class over separate lists.
        mSearchStoryAdapter = new RecyclerViewSearchNurseryRhymesAdapter(getContext(), keywords, searchStoryList);
        mSearchSilkBagAdapter = new SearchSilkBagAdapter(getContext(), keywords, searchSilkBagList);
        // The outer adapter receives the four inner adapters plus mDatas, and mDatas decides which
        // sections appear and in what order.
        searchResultAllRecyclerViewAdapter = new SearchResultAllRecyclerViewAdapter(getContext(),
                mSearchCourseAdapter,
                mSearchNurseryRhymesAdapter,
                mSearchStoryAdapter,
                mSearchSilkBagAdapter,
                mDatas);

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecycle_view.setLayoutManager(manager);
        mRecycle_view.setAdapter(searchResultAllRecyclerViewAdapter);

        // Markers are cleared before the three requests so that only sections whose new response
        // has data reappear. The second songSearch argument, 1 or 2, chooses which branch of
        // onSongSearchSuccess handles the result.
        reset();
        resultAllPresenter.searchCourse(keywords, pageNum, pageSize);
        resultAllPresenter.songSearch(keywords, 1, pageNum, pageSize); // 1== 1:儿歌 2:故事
        resultAllPresenter.songSearch(keywords, 2, pageNum, pageSize); // 1== 1:儿歌 2:故事
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onError(BaseErrorBean errorBean) {
        // Only error codes 10020 and 10022 show the no-network view with retry. Any other error
        // just shows the list as it stands.
        if (errorBean.getErrorCode() != 10020 && errorBean.getErrorCode() != 10022) {
            hideEmptyView();
        } else {
            mStateLayout.setVisibility(View.VISIBLE);
            mRecycle_view.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    // Retry repeats the initial load: clear the markers, then request courses,
                    // songs and stories again.
                    reset();
                    // 1== 1:儿歌 2:故事
                    resultAllPresenter.searchCourse(keywords, pageNum, pageSize);
                    resultAllPresenter.songSearch(keywords, 1, pageNum, pageSize);
                    resultAllPresenter.songSearch(keywords, 2, pageNum, pageSize);
                }
            });
        }
    }

    @Override
    public void onSuccess(NullDataBase mData) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Presenter subscriptions converted with this are disposed at ON_DESTROY, so no section
        // updates arrive after that.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onOceanCourseSuccess(PaginationResponse<OceanCourse> paginationResponse) {
        // The list is always cleared, but the course marker is only created, never removed, here.
        // An empty response therefore leaves a marker from an earlier response in place until
        // reset runs.
        searchCourseList.clear();
        List<OceanCourse> mRemoteDatas = paginationResponse.getData(); //获取当前页的数据
        if (mRemoteDatas != null) {
            searchCourseList.addAll(mRemoteDatas);
            // The result of Utils.getSingle replaces the field, so the size check and the adapter
            // update below use the returned list.
            searchCourseList = Utils.getSingle(searchCourseList);
            if (mRemoteDatas.size() > 0) {
                searchCourseData = new BaseData();
                searchCourseData.setType(1);
            }
        }

        // The count covers courses, stories and rhymes only, so category-4 materials do not keep
        // the list visible. Each callback runs this check on its own, so whichever response
        // arrives last decides whether the empty view shows.
        if (searchStoryList.size() + searchCourseList.size() + searchNurseryRhymesList.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }

        Log.e("updateData OceanCourse", " mData:" + mDatas.size() + " searchCourseList:" + searchCourseList.size());

        // updateData runs first so the outer adapter has the current markers before the course
        // items are pushed.
        updateData();
        searchResultAllRecyclerViewAdapter.updateSearchCourse(searchCourseList);

    }

    public void showLoadingView() {
        mStateLayout.setVisibility(View.VISIBLE);
        mRecycle_view.setVisibility(View.GONE);
        mStateLayout.showLoadingView();
    }

    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        mRecycle_view.setVisibility(View.GONE);
        mStateLayout.showSearchEmptyView();  // 切换为空视图
    }

    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        mRecycle_view.setVisibility(View.VISIBLE); // 切换为正常视图
    }

    @Override
    public void onSearchMatSuccess(PaginationResponse<OceanMaterialParent> paginationResponse) {
        List<OceanMaterialParent> mRemoteDatas = paginationResponse.getData(); //获取当前页的数据
        if (mRemoteDatas != null) {
            if (mRemoteDatas.size() > 0) {
                // Only a response whose first item has categoryId 4 is treated as material data.
                // Any other non-empty response changes no list or marker here.
                if (mRemoteDatas.get(0).getCategoryId() == 4) {
                    searchSilkBagList.clear();
                    searchSilkBagData = new BaseData();
                    searchSilkBagData.setType(4);
                    // The marker is created and the sections rebuilt before the items are added,
                    // the same order the song callbacks use.
                    this.updateData();

                    searchSilkBagList.addAll(mRemoteDatas);
                    searchSilkBagList = Utils.getSingleOceanMaterialParents(searchSilkBagList);
                    // The cast requires Utils.getSingleOceanMaterialParents to return an
                    // ArrayList; any other List type would throw ClassCastException.
                    searchResultAllRecyclerViewAdapter.updateSearchSilkBag((ArrayList<OceanMaterialParent>) searchSilkBagList);
                }
            } else { // 如果没有数据
                // An empty response leaves the material list and its marker as they were and only
                // rebuilds mDatas.
                this.updateData();
            }

            // This check runs only when getData() is non-null, unlike in the other callbacks.
            if (searchStoryList.size() + searchCourseList.size() + searchNurseryRhymesList.size() <= 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }
    }

    @Override
    public void onSongSearchSuccess(int songType, PaginationResponse<OceanSong> paginationResponse) {
        // Each song type touches only its own list and marker, so rhyme and story responses can
        // arrive in either order. An empty response clears the list but does not call updateData
        // or push the emptied list to the outer adapter.
        if (songType == 1) { // 1== 1:儿歌
            searchNurseryRhymesList.clear();
            if (paginationResponse.getData() != null && paginationResponse.getData().size() > 0) {
                seardhNurseryRhymesData = new BaseData();
                seardhNurseryRhymesData.setType(2);
                this.updateData();

                searchNurseryRhymesList.addAll(paginationResponse.getData());
                searchNurseryRhymesList = Utils.getSongMaterial(searchNurseryRhymesList);
                // The cast requires Utils.getSongMaterial to return an ArrayList; any other List
                // type would throw ClassCastException.
                searchResultAllRecyclerViewAdapter.updateSearchNurseryRhymes((ArrayList<OceanSong>) searchNurseryRhymesList);
            }

        } else if (songType == 2) { // 2:故事
            searchStoryList.clear();
            if (paginationResponse.getData() != null && paginationResponse.getData().size() > 0) {
                searchStoryData = new BaseData();
                searchStoryData.setType(3);
                this.updateData();

                searchStoryList.addAll(paginationResponse.getData());
                searchStoryList = Utils.getSongMaterial(searchStoryList);
                searchResultAllRecyclerViewAdapter.updateSearchStory((ArrayList<OceanSong>) searchStoryList);
            }

        }

        if (searchStoryList.size() + searchCourseList.size() + searchNurseryRhymesList.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }

    }

    public void updateData() {
        // mDatas is rebuilt from scratch in the fixed order course, rhymes, story, material,
        // whatever order the responses came in. Example: if only the course and story markers are
        // set, mDatas becomes [type 1, type 3].
        mDatas.clear();
        if (searchCourseData != null) {
            mDatas.add(searchCourseData);
        }
        if (seardhNurseryRhymesData != null) {
            mDatas.add(seardhNurseryRhymesData);
        }
        if (searchStoryData != null) {
            mDatas.add(searchStoryData);
        }
        if (searchSilkBagData != null) {
            mDatas.add(searchSilkBagData);
        }
        // The null check skips the notification when a callback runs before initView has built the
        // outer adapter.
        if (searchResultAllRecyclerViewAdapter != null) {

            searchResultAllRecyclerViewAdapter.updateData(mDatas);
        }

    }

    /**
     * Clears only the section markers; the item lists stay until the next response for their
     * section replaces them.
     */
    public void reset() {
        searchCourseData = null;
        seardhNurseryRhymesData = null;
        searchStoryData = null;
        searchSilkBagData = null;
    }

    public void search(String keyword) {
        // This replaces the keyword and sends the three page-1 requests again. The markers are
        // cleared after the requests are sent, so each section reappears only once a response with
        // data for it has been handled.
        keywords = keyword;
        mDatas.clear();
        // 1== 1:儿歌 2:故事
        resultAllPresenter.searchCourse(keywords, pageNum, pageSize);
        resultAllPresenter.songSearch(keywords, 1, pageNum, pageSize);
        resultAllPresenter.songSearch(keywords, 2, pageNum, pageSize);
        reset();
    }

}

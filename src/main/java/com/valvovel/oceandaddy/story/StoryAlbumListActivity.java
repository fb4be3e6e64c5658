/*
 * Shows the albums of one theme as a two-column grid that loads page by page. themeId and
 * themeName are filled from intent extras; the name becomes the title and the id goes with every
 * page request to the presenter. getAlbumList, mPageNum, mPageTempNum and mTotal together hold the
 * paging state. Pull-to-refresh, the no-network retry and each onResume reset this state to page
 * 1, while load-more asks for the next page. Replies arrive in onAlbumThemeIdListSuccess, which
 * replaces or extends baseDataList and switches between the grid and the empty view.
 */
package com.valvovel.oceandaddy.story;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.OceanSongAlbumVo;
import com.valvovel.oceandaddy.api.model.OceanSongCategory;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.SongAlbumGroupByThemeVo;
import com.valvovel.oceandaddy.nurseryRhymes.view.adapter.RecyclerViewFreeNurseryRhymesAlbumAdapter;
import com.valvovel.oceandaddy.story.contract.StoryContract;
import com.valvovel.oceandaddy.story.presenter.StoryPresenter;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.listener.ReconnectionListener;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/story/StoryAlbumListActivity")
public class StoryAlbumListActivity extends BaseMvpActivityP<StoryPresenter> implements StoryContract.View {
    @Autowired
    int themeId;
    @Autowired
    String themeName;

    @BindView(R.id.title_toolbar)
    SimpleToolbar mTitleToolbar;

    private RecyclerViewFreeNurseryRhymesAlbumAdapter mRecyclerViewFreeNurseryRhymesAlbumAdapter;

    private StateLayout mStateLayout;

    private RecyclerView mRecycleView;
    private SmartRefreshLayout mRefreshLayout;
    private ArrayList<OceanSongAlbumVo> baseDataList = new ArrayList<OceanSongAlbumVo>();

    /**
     * Next page to request. getAlbumList advances it right after sending, so while a reply is
     * handled it is one past the page that was asked for.
     */
    private int mPageNum = 1;
    /**
     * Page restored on error. getAlbumList sets it to the page being requested, so an error lets
     * the same page be requested again.
     */
    private int mPageTempNum = 1;
    private int mPageSize = 10;
    /**
     * Total page count from the last reply. Starting at 1 lets the first request pass the check in
     * getAlbumList.
     */
    private int mTotal = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_story_album_list;
    }

    @Override
    public void initView() {
        mPresenter = new StoryPresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);
        mTitleToolbar.setLeftTitleDrawable(R.mipmap.back_img);
        mTitleToolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        // Appending an empty string turns a missing name into the text "null" instead of passing
        // null.
        mTitleToolbar.setMainTitle(themeName + "");
        mTitleToolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoryAlbumListActivity.this.finish();
            }
        });
        mStateLayout = (StateLayout) findViewById(R.id.state_product_layout);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPageNum = 1;
                mPageTempNum = 1;
                mTotal = 1;
                getAlbumList();
                // The refresh indicator closes after a fixed delay, whether or not the reply has
                // arrived.
                mRefreshLayout.finishRefresh(1500);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getAlbumList();
                // Once every page is loaded, getAlbumList sends nothing and the footer simply
                // closes after the delay.
                mRefreshLayout.finishLoadmore(2000);
            }
        });
        mRecyclerViewFreeNurseryRhymesAlbumAdapter = new RecyclerViewFreeNurseryRhymesAlbumAdapter(this, baseDataList);
        mRecycleView = (RecyclerView) findViewById(R.id.recycle_view);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(gridLayoutManager);
        mRecycleView.setAdapter(mRecyclerViewFreeNurseryRhymesAlbumAdapter);
    }

    @Override
    public void onError(BaseErrorBean baseErrorBean) {
        // The page counter goes back to the page that failed, so the next load-more requests that
        // page again.
        mPageNum = mPageTempNum;
        // Only these two error codes switch to the no-network view; any other error leaves the
        // screen unchanged.
        if (baseErrorBean.getErrorCode() == 10020 ||
                baseErrorBean.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    // Retry restarts from page 1, just as a refresh does.
                    mPageNum = 1;
                    mPageTempNum = 1;
                    mTotal = 1;
                    getAlbumList();
                }
            });
        }
    }

    @Override
    public void onOceanSongCategoryListSuccess(PaginationResponse<OceanSongCategory> paginationResponse) {

    }

    @Override
    public void onListWithGroupSuccess(PaginationResponse<SongAlbumGroupByThemeVo> paginationResponse) {

    }

    @Override
    public void onAlbumThemeIdListSuccess(PaginationResponse<OceanSongAlbumVo> paginationResponse) {
        List<OceanSongAlbumVo> oceanSongAlbumVos = paginationResponse.getData();
        // mPageNum is already advanced by getAlbumList, so the first page arrives with 2
        if (mPageNum == 1 || mPageNum == 2) {
            baseDataList.clear();
        }
        // mTotal is updated on every reply so getAlbumList stops after the last page. With 3 total
        // pages, pages 1, 2 and 3 are requested, after which mPageNum is 4 and nothing more is
        // sent.
        mTotal = paginationResponse.getTotalPage();
        baseDataList.addAll(oceanSongAlbumVos);
        // The field is reassigned from the helper's result and that list is passed to the adapter,
        // so the adapter does not depend on the instance it was built with.
        baseDataList = (ArrayList<OceanSongAlbumVo>) Utils.getOceanSongAlbumVo(baseDataList);
        if (mRecyclerViewFreeNurseryRhymesAlbumAdapter != null) {
            mRecyclerViewFreeNurseryRhymesAlbumAdapter.setBaseDataList(baseDataList);
        }
        // An empty result swaps the grid for the empty view.
        if (baseDataList.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen reloads from page 1. The first load also starts here,
        // because initView sends no request.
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

    /**
     * Sends a request only while mPageNum is within mTotal, and saves the page in mPageTempNum
     * first so onError can roll back. For example, once page 2 of 2 has been requested, mPageNum
     * is 3 and later load-more calls send nothing.
     */
    public void getAlbumList() {
        if (mTotal >= mPageNum) {
            mPageTempNum = mPageNum;
            mPresenter.albumThemeIdList(themeId, mPageNum, mPageSize);
            mPageNum++;
        }
    }
}

/*
 * Shows a course's chapter list in a pull-to-refresh RecyclerView and loads it page by page
 * through VideoPlayerPresenter, which reports back through the VideoPlayerContract.View callbacks
 * implemented here. createView reads the arguments, binds the views, attaches the presenter and
 * then requests the first page. Refresh restarts from page 1, and load-more asks for the next page
 * while pages remain. onSuccess merges each page into mOceanCourseChapters and hands the result to
 * DetailsCatalogAdapter. On the first page it may also pick the first chapter for the hosting
 * DetailNormalActivityPlayer, steered by the purchase, free and join flags set from outside.
 */
package com.valvovel.oceandaddy.videoPlayer.fragment;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CourseCommentDTO;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanCourseChapter;
import com.valvovel.oceandaddy.api.model.OceanCourseComment;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.videoPlayer.DetailNormalActivityPlayer;
import com.valvovel.oceandaddy.videoPlayer.adapter.DetailsCatalogAdapter;
import com.valvovel.oceandaddy.videoPlayer.contract.VideoPlayerContract;
import com.valvovel.oceandaddy.videoPlayer.presenter.VideoPlayerPresenter;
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

public class CatalogFragment extends BaseFragment implements VideoPlayerContract.View {

    private View baseView;
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";
    private static final String ARG_COURSEID = "arg_courseId";
    private VideoPlayerPresenter videoPlayerPresenter;
    private String TAG = "CatalogFragment";
    private int courseId;

    /**
     * These fields are package-private so CatalogFragment_ViewBinding can assign them.
     */
    RecyclerView mCatalogView;
    SmartRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    /**
     * pageNum is the next page to request and is raised as soon as a request is sent. pageTempNum
     * keeps its value from the last success so onError can roll back. total is the page count from
     * the last reply; it starts at 1 so the first request passes the check in queryChapter.
     */
    private int pageNum = 1;
    private int pageTempNum = 1;
    private int pageSize = 10;
    private int total = 1;
    List<OceanCourseChapter> mOceanCourseChapters = new ArrayList<>();
    private DetailsCatalogAdapter detailsCatalogAdapter;
    /**
     * Set by the setters below; onSuccess compares each of them with 1.
     */
    private int purchased;
    private int isFree;
    private int isJoinLearning;
    StateLayout mStateLayout;

    public static CatalogFragment newInstance(String title, int index, int courseId) {
        CatalogFragment catalogFragment = new CatalogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putInt(ARG_POSTION, index);
        bundle.putInt(ARG_COURSEID, courseId);
        catalogFragment.setArguments(bundle);
        return catalogFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_catalog, container, false);
        // Arguments must have been set, as newInstance does. The position becomes the root view's
        // tag.
        int position = getArguments().getInt(ARG_POSTION);
        courseId = getArguments().getInt(ARG_COURSEID);
        baseView.setTag(position);
        // The views must be bound and the presenter attached before initView, which uses
        // refreshLayout and sends the first request.
        ButterKnife.bind(this, baseView);
        videoPlayerPresenter = new VideoPlayerPresenter();
        videoPlayerPresenter.attachView(this);
        initView();
        return baseView;
    }

    @Override
    protected void initView(View baseView) {
        detailsCatalogAdapter = new DetailsCatalogAdapter(getContext(), courseId, mOceanCourseChapters);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mCatalogView.setLayoutManager(layoutManager);
        mCatalogView.setAdapter(detailsCatalogAdapter);
    }

    @Override
    protected void initListener() {

    }

    public void initView() {
        queryChapter();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                //下拉刷新
                pageNum = 1;
                // Resetting total as well makes queryChapter send page 1 even if the last reply
                // reported zero pages.
                pageTempNum = 1;
                total = 1;
                queryChapter();
                // The indicator closes after 2000 ms whether or not the reply has arrived.
                refreshlayout.finishRefresh(2 * 1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                //上拉加载
                queryChapter();
                refreshlayout.finishLoadmore(2 * 1000);
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }


    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Subscriptions made through this converter are disposed at the fragment's ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onError(BaseErrorBean error) {
        // Rolls back to the page after the last success so the next load retries the failed page.
        // For example, after pages 1 and 2 succeed, pageTempNum is 3; if page 3 fails with pageNum
        // already at 4, pageNum returns to 3.
        pageNum = pageTempNum;
        ToastUtils.showLongToast(error.getErrorMsg());
        // Only error codes 10020 and 10022 replace the list with the no-network view, whose retry
        // starts over from page 1. Other errors only show the toast.
        if (error.getErrorCode() == 10020 || error.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            mCatalogView.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    pageNum = 1;
                    pageTempNum = 1;
                    total = 1;
                    queryChapter();
                }
            });
        }
    }

    @Override
    public void onQueryByIdSuccess(BaseResponse<OceanCourse> response) {

    }

    @Override
    public void onRecommendSuccess(PaginationResponse<OceanCourse> response) {


    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void showEmptyView() {
        //显示空数据
        mStateLayout.setVisibility(View.VISIBLE);
        mCatalogView.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }

    public void hideEmptyView() {
        //隐藏空数据布局
        mStateLayout.setVisibility(View.GONE);
        mCatalogView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onCourseCommentSuccess(BaseResponse<NullDataBase> response, CourseCommentDTO dto) {

    }

    @Override
    public void onQueryCommentSuccess(PaginationResponse<OceanCourseComment> response) {

    }

    @Override
    public void onEnjoySuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onFollowSuccess(BaseResponse<NullDataBase> response) {

    }


    @Override
    public void onQueryByCommentIdSuccess(BaseResponse<OceanCourseComment> response) {

    }

    @Override
    public void onSuccess(PaginationResponse<OceanCourseChapter> response) {
        // pageNum was raised when the request went out, so it is one past the page that just
        // arrived. pageTempNum records it as the rollback point.
        pageTempNum = pageNum;
        // pageNum 2 means page 1 has just arrived, so the old rows are dropped before adding.
        // Later pages append.
        if (pageNum == 1 || pageNum == 2) {
            mOceanCourseChapters.clear();
        }
        // Each reply replaces total with its page count, which limits later load-more requests.
        total = response.getTotalPage();
        List<OceanCourseChapter> records = response.getData();
        if (records != null) {
            mOceanCourseChapters.addAll(records);
            // The field is replaced by what Utils.getSingleOceanCourseChapter returns, so it may
            // point to a new list after each page. The adapter and getOceanCourseChapters receive
            // the current one.
            mOceanCourseChapters = Utils.getSingleOceanCourseChapter(mOceanCourseChapters);
        }
        if (detailsCatalogAdapter != null) {
            detailsCatalogAdapter.setBaseDataList(mOceanCourseChapters);
        }


        Log.e("onRecommendSuccess: ", "" + mOceanCourseChapters.size());

        if (mOceanCourseChapters.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
            if (getContext() instanceof DetailNormalActivityPlayer) {
                // A chapter is chosen only on the first page. With isFree 1, isJoinLearning must
                // also be 1; then purchased 1, or a first chapter with browseType 1, passes that
                // chapter to setOceanCourse. With isFree not 1, the join flag is not checked. For
                // example, isFree 1 with isJoinLearning 0 picks nothing.
                if (pageNum == 1 || pageNum == 2) {
                    DetailNormalActivityPlayer detailNormalActivityPlayer = (DetailNormalActivityPlayer) getContext();
                    if (isFree == 1) {
                        if (isJoinLearning == 1) {
                            if (purchased == 1) {
                                //点击第一个课程播放
                                detailNormalActivityPlayer.setOceanCourse(mOceanCourseChapters.get(0));
                            } else {
                                if (mOceanCourseChapters.get(0).getBrowseType() == 1) {
                                    //点击第一个课程播放
                                    detailNormalActivityPlayer.setOceanCourse(mOceanCourseChapters.get(0));
                                }
                            }
                        }
                    } else {
                        if (purchased == 1) {
                            //点击第一个课程播放
                            detailNormalActivityPlayer.setOceanCourse(mOceanCourseChapters.get(0));
                        } else {
                            if (mOceanCourseChapters.get(0).getBrowseType() == 1) {
                                //点击第一个课程播放
                                detailNormalActivityPlayer.setOceanCourse(mOceanCourseChapters.get(0));
                            }
                        }
                    }
                }
                ((DetailNormalActivityPlayer) getContext()).playCacheChapter();
            }
        }
    }


    public void queryChapter() {
        // Sends nothing once pageNum passes total. For example, with total 3, pages 1 to 3 are
        // requested and a fourth call is skipped.
        if (total >= pageNum) {
            videoPlayerPresenter.queryChapter(courseId, pageNum, pageSize);
            pageNum++;
        }
    }

    /**
     * These setters write straight into the adapter, so initView(View) must already have created
     * it.
     */
    public void setPurchased(int purchased) {
        this.purchased = purchased;
        detailsCatalogAdapter.setPurchased(purchased);
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
        detailsCatalogAdapter.setIsFree(isFree);
    }

    public void setIsJoinLearning(int isJoinLearning) {
        this.isJoinLearning = isJoinLearning;
        detailsCatalogAdapter.setIsJoinLearning(isJoinLearning);
    }

    public void updateAdapter() {
        if (detailsCatalogAdapter != null) {
            detailsCatalogAdapter.notifyDataSetChanged();
        }
    }

    public void setPlayVideo() {
        if (detailsCatalogAdapter != null) {
            detailsCatalogAdapter.setPlayVideo();
        }
    }

    public int getPurchased() {
        return purchased;
    }

    /**
     * Returns the live list, which onSuccess may swap for a new object.
     */
    public List<OceanCourseChapter> getOceanCourseChapters() {
        return mOceanCourseChapters;
    }
}

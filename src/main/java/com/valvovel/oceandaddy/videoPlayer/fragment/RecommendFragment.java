/*
 * Shows a list of courses recommended for one course. createView reads the position and course id,
 * binds the views, attaches a VideoPlayerPresenter and calls the empty no-argument initView. The
 * list, the refresh handlers and the first request are set up in initView(View baseView). Refresh,
 * load-more and retry all call recommend, which sends only the course id. onRecommendSuccess
 * therefore replaces the whole list each time rather than appending a page.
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

import butterknife.BindView;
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
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.CollegeCurriculumAdapter;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.util.Utils;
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

/**
 * @Description: 推荐
 */
public class RecommendFragment extends BaseFragment implements VideoPlayerContract.View {
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";
    private static final String ARG_COURSE_ID = "arg_courseId";
    private View baseView;
    private LinearLayoutManager membershipDiscountsLayoutManager;
    private CollegeCurriculumAdapter collegeCurriculumAdapter;
    /**
     * Replaced by each response's data in onRecommendSuccess. It can become null when the response
     * carries no data.
     */
    List<OceanCourse> oceanCourseList = new ArrayList<>();
    private String TAG = "RecommendFragment";
    private int courseId;
    private VideoPlayerPresenter videoPlayerPresenter;
    @BindView(R.id.recommend_view)
    RecyclerView mRecommendView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_product_layout)
    StateLayout mStateLayout;

    public static RecommendFragment newInstance(String title, int position, int courseId) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putInt(ARG_POSTION, position);
        bundle.putInt(ARG_COURSE_ID, courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_recommend, container, false);
        int postion = getArguments().getInt(ARG_POSTION);
        baseView.setTag(postion);
        ButterKnife.bind(this, baseView);
        // The course id is the only request parameter recommend sends.
        courseId = getArguments().getInt(ARG_COURSE_ID);
        videoPlayerPresenter = new VideoPlayerPresenter();
        videoPlayerPresenter.attachView(this);
        // This no-argument initView has an empty body. The list and listeners are wired in
        // initView(View baseView).
        initView();
        return baseView;
    }

    public void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View baseView) {
        membershipDiscountsLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        collegeCurriculumAdapter = new CollegeCurriculumAdapter(getContext(), oceanCourseList);
        // The adapter's type is set to 12 before it is attached to the recycler.
        collegeCurriculumAdapter.setType(12);
        mRecommendView.setLayoutManager(membershipDiscountsLayoutManager);
        mRecommendView.setAdapter(collegeCurriculumAdapter);
        // Load-more and refresh both repeat the same request because no page number is sent. Each
        // closes its indicator after a fixed 2000 ms, whatever the response.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                recommend();
                refreshLayout.finishLoadmore(2000);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                recommend();
                refreshLayout.finishRefresh(2000);
            }
        });
        // Asks for the recommendations as soon as the list is wired.
        recommend();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onError(BaseErrorBean bean) {
        // Any error shows a toast. Only codes 10020 and 10022 swap the list for the no-network
        // view, whose retry just calls recommend again.
        ToastUtils.showLongToast(bean.getErrorMsg());
        if (bean.getErrorCode() == 10020 || bean.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            mRecommendView.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    recommend();
                }
            });
        }
    }

    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        mRecommendView.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }

    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        mRecommendView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onSuccess(PaginationResponse<OceanCourseChapter> response) {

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
    public void onCourseCommentSuccess(BaseResponse<NullDataBase> response, CourseCommentDTO courseCommentDTO) {

    }

    @Override
    public void onRecommendSuccess(PaginationResponse<OceanCourse> response) {
        // The field is overwritten before the null check, so a null response leaves it null.
        oceanCourseList = response.getData();
        Log.e("onRecommendSuccess: ", "" + oceanCourseList);
        if (oceanCourseList != null) {
            // The result of Utils.getSingle replaces the list, and that list is what the adapter
            // receives.
            oceanCourseList = (List<OceanCourse>) Utils.getSingle(oceanCourseList);
            if (collegeCurriculumAdapter != null) {
                collegeCurriculumAdapter.setBaseDataList((ArrayList<OceanCourse>) oceanCourseList);
            }
            // An empty result shows the empty view. A non-empty result brings the recycler back.
            if (oceanCourseList.size() <= 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        } else {
            // With null data the adapter is not updated, so it keeps its previous items, and the
            // recycler is made visible.
            hideEmptyView();
        }
    }

    @Override
    public void onQueryByIdSuccess(BaseResponse<OceanCourse> response) {

    }

    @Override
    public void onQueryByCommentIdSuccess(BaseResponse<OceanCourseComment> response) {

    }

    public void recommend() {
        // The presenter answers through onRecommendSuccess on success or onError on failure.
        videoPlayerPresenter.recommend(courseId);
    }
}

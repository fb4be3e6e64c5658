/*
 * Shows the coupons returned for one course id and type as a list in a fragment. It uses the
 * used-coupon adapter with its badge hidden, so rows can show a days-left countdown. The id and
 * type travel in the fragment arguments, are read in createView, and go with every request through
 * the presenter. The presenter answers through onCouponOfCourseSuccess or onError. Refresh,
 * load-more and the no-network retry all repeat the same request, and each success replaces the
 * whole list and toggles between the list and an empty-state view.
 */
package com.valvovel.oceandaddy.myGiftCertificate.view.fragment;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.CouponHistoryDetail;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.myGiftCertificate.contract.MyGiftCertificateContract;
import com.valvovel.oceandaddy.myGiftCertificate.presenter.MyGiftCertificatePresenter;
import com.valvovel.oceandaddy.myGiftCertificate.view.adapter.MyUsedGiftCertificateAdapter;
import com.valvovel.oceandaddy.util.ToastUtils;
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

public class CourseUnavailableCouponFragment extends BaseFragment implements MyGiftCertificateContract.View {
    private String TAG = CourseUnavailableCouponFragment.class.getSimpleName();
    private static final String ARG_TYPE = "arg_type";
    private static final String ARG_ID = "arg_id";
    private View baseView;
    private MyGiftCertificatePresenter myGiftCertificatePresenter;
    private int type;
    private int courseId;

    private SmartRefreshLayout refreshLayout;
    /**
     * Starts as an empty list so the adapter has a non-null list before the first response. Each
     * success replaces this reference with the response's list.
     */
    List<CouponHistoryDetail> mDatas = new ArrayList<>();
    private MyUsedGiftCertificateAdapter myUsedGiftCertificateAdapter;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView mRecycleView;
    private StateLayout mStateLayout;

    /**
     * Stores the id and type in the arguments bundle, which Android keeps when it recreates the
     * fragment, instead of in constructor fields.
     */
    public static CourseUnavailableCouponFragment newInstance(int id,int type) {
        CourseUnavailableCouponFragment fragment = new CourseUnavailableCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_ID, id);
        bundle.putInt(ARG_TYPE,type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_gift_voucher, container, false);
        // getArguments() must be non-null here, so the fragment has to be created through
        // newInstance.
        type = getArguments().getInt(ARG_TYPE);
        courseId = getArguments().getInt(ARG_ID);
        // Tags the root view with the type; onViewCreated sets the same tag again on the view it
        // receives.
        baseView.setTag(type);
        myGiftCertificatePresenter = new MyGiftCertificatePresenter();
        // The view is attached before any request is sent, so the presenter has a view to deliver
        // responses to.
        myGiftCertificatePresenter.attachView(this);

        initView();
        return baseView;
    }


    @Override
    protected void initView(View view) {
        refreshLayout = baseView.findViewById(R.id.refreshLayout);
        mStateLayout = baseView.findViewById(R.id.state_article_layout);

        // false hides the "已使用" badge and lets the adapter show the days-left countdown.
        myUsedGiftCertificateAdapter = new MyUsedGiftCertificateAdapter(getContext(), mDatas,false);
        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecycleView = baseView.findViewById(R.id.recycle_view);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setAdapter(myUsedGiftCertificateAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                couponOfCourse();
                // The spinner closes after a fixed 2000 ms delay, not when the response arrives,
                // so it can close before or after the list changes.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more sends the same request with the same id and type as refresh, and its
                // result goes through the same replacing success path.
                couponOfCourse();
                refreshLayout.finishLoadmore(2000);
            }
        });

        // The first load starts as soon as the views and listeners are set up.
        couponOfCourse();
    }

    public void couponOfCourse(){
        myGiftCertificatePresenter.couponOfCourse(courseId,type);
    }

    @Override
    public void onError(BaseErrorBean t) {
        ToastUtils.showLongToast(t.getErrorMsg());
        // Only error codes 10020 and 10022 swap the list for the no-network view with a retry that
        // repeats the request. Any other error just shows the toast and leaves the current view as
        // it is.
        if (t.getErrorCode() == 10020||t.getErrorCode() == 10022){
            mStateLayout.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    couponOfCourse();
                }
            });
        }
    }

    @Override
    public void onCouponDetailSuccess(PaginationResponse<CouponHistoryDetail> data) {

    }

    @Override
    public void onCouponOfCourseSuccess(PaginationResponse<CouponHistoryDetail> mData) {
        // After this step the fragment's list and the adapter share the response's list. An empty
        // result hides the list and shows the empty state. A non-empty one reverses that, which
        // also hides a no-network view left by onError.
        mDatas = mData.getData();
        if (myUsedGiftCertificateAdapter != null){
            myUsedGiftCertificateAdapter.setBaseDataList(mDatas);
        }
        if (mDatas.size() <= 0){
            showEmptyView();
        }else {
            hideEmptyView();
        }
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
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Streams bound with this converter are disposed when the fragment reaches ON_DESTROY, so
        // late responses are not delivered after that point.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setTag(getArguments().getInt(ARG_TYPE));
    }


    private void initView(){

    }


}

/*
 * Shows in a list the coupon history that the presenter returns for couponDetail(2), rendered by
 * MyExpiredGiftCertificateAdapter. createView tags the root view with the position argument and
 * attaches the presenter. initView builds the list and sends the request, and the results come
 * back through onCouponDetailSuccess or onError. A success replaces the list and switches between
 * the list and an empty-state view. For two error codes, a no-network view offers a retry that
 * repeats the request.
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
import com.valvovel.oceandaddy.myGiftCertificate.view.adapter.MyExpiredGiftCertificateAdapter;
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

/**
 * Description 已经过期代金券fragment
 */
public class ExpiredGiftVoucherFragment extends BaseFragment implements MyGiftCertificateContract.View {

    private String TAG = ExpiredGiftVoucherFragment.class.getSimpleName();
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";
    private View baseView;
    private MyGiftCertificatePresenter myGiftCertificatePresenter;
    private SmartRefreshLayout refreshLayout;

    private MyExpiredGiftCertificateAdapter myExpiredGiftCertificateAdapter;
    /**
     * Starts empty so the adapter has a non-null list before the first response; each success
     * replaces this reference with the response's list.
     */
    private List<CouponHistoryDetail> mDatas = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView mRecycleView;
    private StateLayout mStateLayout;

    /**
     * Packs the title and position into the arguments bundle so they survive recreation of the
     * fragment.
     */
    public static ExpiredGiftVoucherFragment newInstance(String title, int postion) {
        ExpiredGiftVoucherFragment fragment = new ExpiredGiftVoucherFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putInt(ARG_POSTION, postion);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_gift_voucher, container, false);
        // Requires arguments, so the fragment must come from newInstance. The position becomes the
        // root view's tag, and onViewCreated sets it again on the view it receives.
        int position = getArguments().getInt(ARG_POSTION);
        baseView.setTag(position);
        myGiftCertificatePresenter = new MyGiftCertificatePresenter();
        // Attached before initView sends the first request, so the presenter has this view to
        // report to.
        myGiftCertificatePresenter.attachView(this);

        initView();
        return baseView;
    }

    @Override
    protected void initView(View view) {
        refreshLayout = baseView.findViewById(R.id.refreshLayout);
        mStateLayout = baseView.findViewById(R.id.state_article_layout);

        // The adapter gets the initial empty list, so getItemCount returns 0 until the first
        // success.
        myExpiredGiftCertificateAdapter = new MyExpiredGiftCertificateAdapter(getContext(), mDatas);
        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecycleView = baseView.findViewById(R.id.recycle_view);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setAdapter(myExpiredGiftCertificateAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                couponDetail();
                // The spinner closes after a fixed 2000 ms delay rather than when the response
                // arrives.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                couponDetail();
                refreshLayout.finishLoadmore(2000);
            }
        });
        // Both pull-to-refresh and load-more are switched off after their listeners are set.
        // Within this file, the request is therefore sent at setup, by the no-network retry, and
        // by outside callers of couponDetail.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        couponDetail();
    }

    /**
     * The literal 2 is passed to the presenter unchanged. An exception thrown while issuing the
     * request is caught and ignored, leaving the current list on screen.
     */
    public void couponDetail() {
        try {
            myGiftCertificatePresenter.couponDetail(2);
        } catch (Exception e) {

        }
    }

    @Override
    public void onError(BaseErrorBean t) {
        ToastUtils.showLongToast(t.getErrorMsg());
        // Only error codes 10020 and 10022 replace the list with the no-network view and its
        // retry. Other errors only show the toast message.
        if (t.getErrorCode() == 10020 || t.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    couponDetail();
                }
            });
        }
    }

    @Override
    public void onCouponOfCourseSuccess(PaginationResponse<CouponHistoryDetail> data) {

    }

    @Override
    public void onCouponDetailSuccess(PaginationResponse<CouponHistoryDetail> data) {
        // The fragment and the adapter now share the response's list. Its size picks between the
        // empty state and the list, and the list branch also hides a no-network view left by
        // onError.
        mDatas = data.getData();
        if (myExpiredGiftCertificateAdapter != null) {
            myExpiredGiftCertificateAdapter.setBaseDataList(mDatas);
        }

        if (mDatas.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    /**
     * Hides the list and puts the state layout into its empty mode. hideEmptyView reverses both
     * visibilities.
     */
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
        // later responses are not delivered to it.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setTag(getArguments().getInt(ARG_POSTION));
    }


    private void initView() {

    }


}

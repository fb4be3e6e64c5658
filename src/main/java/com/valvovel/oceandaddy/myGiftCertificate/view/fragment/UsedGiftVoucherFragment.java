/*
 * Shows the coupon records returned by the presenter's couponDetail request in a list, as another
 * view implementation of MyGiftCertificateContract. createView inflates the same layout as the
 * course coupon screen, tags the root with the position argument and attaches a
 * MyGiftCertificatePresenter. initView(View) then builds the list and requests data once. Results
 * arrive through onCouponDetailSuccess, which fills the adapter and switches between the list and
 * an empty view, or through onError, which can offer a retry. Refresh and load-more are switched
 * off, so the only later reload comes from that retry.
 */
package com.valvovel.oceandaddy.myGiftCertificate.view.fragment;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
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

public class UsedGiftVoucherFragment extends BaseFragment implements MyGiftCertificateContract.View {
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";
    private String TAG = "UsedGiftVoucherFragment";
    private StateLayout mStateLayout;
    private RecyclerView mRecycleView;
    private View baseView;
    private LinearLayoutManager linearLayoutManager;
    private SmartRefreshLayout refreshLayout;
    private MyUsedGiftCertificateAdapter myUsedGiftCertificateAdapter;
    private MyGiftCertificatePresenter myGiftCertificatePresenter;

    /**
     * Starts empty and is given to the adapter when it is built; each successful response replaces
     * this field with the response list.
     */
    List<CouponHistoryDetail> mDatas = new ArrayList<>();

    /**
     * Both values go into the arguments Bundle; the position is read back later as the root view's
     * tag.
     */
    public static UsedGiftVoucherFragment newInstance(String title, int postion) {

        UsedGiftVoucherFragment instance = new UsedGiftVoucherFragment();

        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_POSTION, postion);

        instance.setArguments(args);
        return instance;
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_gift_voucher, container, false);
        int postion = getArguments().getInt(ARG_POSTION);
        // Tags the root view with the position, so code holding only the view can tell which
        // position it belongs to.
        baseView.setTag(postion);

        myGiftCertificatePresenter = new MyGiftCertificatePresenter();
        // Attached before initView(View) runs, because that method sends the first request through
        // this presenter.
        myGiftCertificatePresenter.attachView(this);
        // Calls the private overload with no parameters, which is empty; the list setup is done in
        // initView(View).
        initView();

        return baseView;
    }

    @Override
    protected void lazyLoad() {

    }

    private void initView() {
    }

    @Override
    protected void initView(View view) {
        // Reads from baseView rather than from the parameter, so this relies on createView having
        // already inflated baseView.
        refreshLayout = baseView.findViewById(R.id.refreshLayout);
        mStateLayout = baseView.findViewById(R.id.state_article_layout);
        myUsedGiftCertificateAdapter = new MyUsedGiftCertificateAdapter(getContext(), mDatas);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecycleView = baseView.findViewById(R.id.recycle_view);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setAdapter(myUsedGiftCertificateAdapter);

        // These listeners would reload through couponDetail and close their indicator after 2000
        // ms, but the calls below disable both gestures.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                couponDetail();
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
        // With refresh and load-more disabled, data is loaded only by the call below and by the
        // retry in onError.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        couponDetail();

    }

    @Override
    protected void initListener() {

    }

    public void couponDetail(){
        // Any exception thrown by the request call is caught and ignored, so the screen keeps its
        // current state.
        try{
            myGiftCertificatePresenter.couponDetail(1);
        }catch (Exception e){
        }
    }

    /**
     * 显示Toast错误信息
     */
    @Override
    public void onError(BaseErrorBean error) {
        ToastUtils.showLongToast(error.getErrorMsg());
        //断网,网络超时
        if (error.getErrorCode() == 10020 || error.getErrorCode() == 10022) {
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
    public void onCouponDetailSuccess(PaginationResponse<CouponHistoryDetail> couponHistoryDetail) {
        // Expects getData() to be non-null. For example, an empty list hides the RecyclerView and
        // shows the empty state, while two records show the list.
        mDatas = couponHistoryDetail.getData();
        // Guards the case where the adapter has not been created yet.
        if (myUsedGiftCertificateAdapter != null) {
            myUsedGiftCertificateAdapter.setBaseDataList(mDatas);
        }
        if (mDatas.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }

    }


    /**
     * Hides the list and shows the StateLayout's empty state in its place.
     */
    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        mRecycleView.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }

    /**
     * Reverses showEmptyView, so the list becomes visible again after an empty or no-network
     * state.
     */
    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCouponOfCourseSuccess(PaginationResponse<CouponHistoryDetail> couponHistoryDetail) {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Any stream that applies this converter is disposed when this fragment reaches
        // ON_DESTROY, so no result reaches a destroyed view.
        return AutoDispose.autoDisposable(
                (AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the position tag again, from the arguments, on the view that onViewCreated
        // receives.
        view.setTag(getArguments().getInt(ARG_POSTION));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}

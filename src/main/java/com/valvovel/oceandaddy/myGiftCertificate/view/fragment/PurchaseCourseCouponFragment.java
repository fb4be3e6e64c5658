/*
 * Shows the coupons returned for one course in a pull-to-refresh list, as the view side of
 * MyGiftCertificateContract. newInstance stores a course id and a type in the arguments.
 * createView reads them, inflates the layout and attaches a new MyGiftCertificatePresenter, and
 * initView(View) builds the list and sends the first request. The presenter answers through
 * onCouponOfCourseSuccess or onError, which switch between the list and a StateLayout showing an
 * empty or no-network state. An entry can be read back from the adapter through
 * getCouponHistoryDetail.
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
import com.valvovel.oceandaddy.myGiftCertificate.view.adapter.CourseCouponAdapter;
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
 * @describe:购买课程详情中的优惠卷集合
 */
public class PurchaseCourseCouponFragment extends BaseFragment implements MyGiftCertificateContract.View {
    private static final String ARG_TYPE = "arg_type";
    private static final String ARG_ID = "arg_id";
    private String TAG = "PurchaseCourseCouponFragment";
    private StateLayout mStateLayout;
    private RecyclerView mRecycleView;
    private View baseView;
    private LinearLayoutManager linearLayoutManager;
    private SmartRefreshLayout refreshLayout;
    private MyGiftCertificatePresenter myGiftCertificatePresenter;

    /**
     * Starts empty and is given to the adapter when it is built; each successful response replaces
     * this field with the response list instead of adding to it.
     */
    List<CouponHistoryDetail> mDatas = new ArrayList<>();
    private CourseCouponAdapter courseCouponAdapter;
    private int type;
    private int courseId;

    /**
     * Both values go into the arguments Bundle so createView and onViewCreated can read them back;
     * id becomes courseId, and type is passed unchanged to the presenter.
     */
    public static PurchaseCourseCouponFragment newInstance(int id,int type){
        PurchaseCourseCouponFragment instance = new PurchaseCourseCouponFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ID,id);
        args.putInt(ARG_TYPE,type);
        instance.setArguments(args);
        return instance;
    }
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_gift_voucher, container, false);
        type = getArguments().getInt(ARG_TYPE);
        courseId = getArguments().getInt(ARG_ID);
        // Stores the type as the root view's tag, so code holding only the view can tell which
        // type it shows.
        baseView.setTag(type);
        myGiftCertificatePresenter = new MyGiftCertificatePresenter();
        // The presenter must be attached before initView(View) runs, because that method sends a
        // request through it.
        myGiftCertificatePresenter.attachView(this);
        // Calls the private overload with no parameters, which is empty; the list setup is done in
        // initView(View).
        initView();
        return baseView;
    }

    @Override
    protected void initView(View view) {
        // Looks views up on baseView rather than on the parameter, so this relies on createView
        // having already inflated baseView.
        refreshLayout = baseView.findViewById(R.id.refreshLayout);
        mStateLayout = baseView.findViewById(R.id.state_article_layout);
        courseCouponAdapter = new CourseCouponAdapter(getContext(), mDatas);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecycleView = baseView.findViewById(R.id.recycle_view);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setAdapter(courseCouponAdapter);
        // Pull-to-refresh and load-more both repeat the same request. Because the success handler
        // replaces the list, load-more reloads the same data rather than appending a page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                couponOfCourse();
                // Closes the indicator after a fixed 2000 ms delay, whether or not the response
                // has arrived yet.
                refreshLayout.finishRefresh(2000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                couponOfCourse();
                refreshLayout.finishLoadmore(2000);
            }
        });
        // First load, sent as soon as the list and its listeners are set up.
        couponOfCourse();
    }

    private void initView() {

    }

    @Override
    protected void initListener() {

    }

    public void couponOfCourse(){
        myGiftCertificatePresenter.couponOfCourse(courseId,type);
    }

    @Override
    protected void lazyLoad() {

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
                    couponOfCourse();
                }
            });
        }
    }

    @Override
    public void onCouponDetailSuccess(PaginationResponse<CouponHistoryDetail> couponHistoryDetail) {

    }

    @Override
    public void onCouponOfCourseSuccess(PaginationResponse<CouponHistoryDetail> couponHistoryDetail) {
        // Expects getData() to be non-null. For example, a response with zero coupons hides the
        // list and shows the empty view, while three coupons show the list.
        mDatas = couponHistoryDetail.getData();
        // Guards the case where the adapter has not been created yet.
        if (courseCouponAdapter != null) {
            courseCouponAdapter.setBaseDataList(mDatas);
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
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Delegates to the adapter, so it must only be called after initView(View) has created it.
     */
    public  CouponHistoryDetail getCouponHistoryDetail(){
        return courseCouponAdapter.getCouponHistoryDetail();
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
        // Sets the type tag again, from the arguments, on the view that onViewCreated receives.
        view.setTag(getArguments().getInt(ARG_TYPE));
    }
}

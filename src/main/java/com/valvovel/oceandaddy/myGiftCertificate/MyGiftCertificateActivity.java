/*
 * Lists the user's current gift vouchers. initView creates and attaches the presenter, sets up the
 * toolbar so that back finishes the activity and the right title opens the history screen,
 * attaches the adapter over the shared list, and then requests data through couponDetail. The
 * presenter answers through onCouponDetailSuccess, which hands the new list to the adapter and
 * switches between the list and the StateLayout's empty view. It can also answer through onError,
 * which shows a toast and, for two error codes, a no-network view whose retry calls couponDetail
 * again.
 */
package com.valvovel.oceandaddy.myGiftCertificate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.BaseMvpActivity;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.CouponHistoryDetail;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.myGiftCertificate.adapter.MyGiftCertificateAdapter;
import com.valvovel.oceandaddy.myGiftCertificate.contract.MyGiftCertificateContract;
import com.valvovel.oceandaddy.myGiftCertificate.presenter.MyGiftCertificatePresenter;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.listener.ReconnectionListener;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/myGiftCertificate/MyGiftCertificateActivity")
public class MyGiftCertificateActivity extends BaseMvpActivity<MyGiftCertificatePresenter> implements MyGiftCertificateContract.View {

    @BindView(R.id.title_toolbar)
    SimpleToolbar mTitleToolbar;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;

    /**
     * Starts as an empty list so the adapter has something to size before the first response. Each
     * success replaces this field with the response's list.
     */
    private List<CouponHistoryDetail> baseDataList = new ArrayList<>();
    private MyGiftCertificateAdapter myGiftCertificateAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_gift_certificate;
    }

    @Override
    public void initView() {
        // The presenter must be created and attached here, before couponDetail at the end of
        // initView calls into it.
        mPresenter = new MyGiftCertificatePresenter();
        mPresenter.attachView(this);
        mTitleToolbar.setLeftTitleDrawable(R.mipmap.back_img);
        mTitleToolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        mTitleToolbar.setMainTitle("我的礼劵");
        mTitleToolbar.setRightTitleText("历史礼劵");
        mTitleToolbar.setRightTitleColor(getResources().getColor(R.color.growth_assessment_color));
        mTitleToolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right title routes by path to HistoryVoucherActivity, which shows the used and
        // expired tabs.
        mTitleToolbar.setRightTitleClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ARouter.getInstance()
                        .build("/myGiftCertificate/HistoryVoucherActivity")
                        .navigation();
            }
        });

        // The adapter starts out holding the same list object. Later data reaches it only through
        // setBaseDataList, because a success assigns a new list to the field.
        myGiftCertificateAdapter = new MyGiftCertificateAdapter(MyGiftCertificateActivity.this, baseDataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyGiftCertificateActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setAdapter(myGiftCertificateAdapter);
        couponDetail();
    }

    public void couponDetail() {
        try {
            // Any exception thrown while starting the request is caught and dropped, so the screen
            // keeps whatever it showed before.
            mPresenter.couponDetail(0);
        } catch (Exception e) {
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean errorMessage) {
        ToastUtils.showLongToast(errorMessage.getErrorMsg());
        // Only these two codes replace the list with the no-network view. Any other code just
        // shows the toast and leaves the current views as they are.
        if (errorMessage.getErrorCode() == 10020
                || errorMessage.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);

            // Retrying reruns couponDetail. A later success then calls hideEmptyView or
            // showEmptyView, which take the state layout out of the no-network state.
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    couponDetail();
                }
            });
        }
    }

    @Override
    public void onCouponDetailSuccess(PaginationResponse<CouponHistoryDetail> couponDetailListResponse) {
        // getData() must return a non-null list, since its size() is read below even when the
        // adapter is null.
        baseDataList = couponDetailListResponse.getData();
        if (myGiftCertificateAdapter != null)
            myGiftCertificateAdapter.setBaseDataList(baseDataList);
        // For example, a response with 3 coupons shows the list and hides the state layout, while
        // a response with 0 coupons shows the empty view instead.
        if (baseDataList.size() > 0) {
            hideEmptyView();
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onCouponOfCourseSuccess(PaginationResponse<CouponHistoryDetail> couponDetailListResponse) {

    }

    /**
     * showEmptyView and hideEmptyView always leave exactly one of the state layout and the list
     * visible.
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
}

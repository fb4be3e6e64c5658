/*
 * Runs the two coupon requests for an attached view. Each method shows loading, subscribes to the
 * Model's Observable on an IO thread and delivers the result on the Android main thread. A
 * response whose code differs from the success code, and any thrown error, go to ErrorUtil with
 * the view. Only a successful response hides loading and reaches the matching success callback.
 * One Model is created per presenter and shared by both requests.
 */
package com.valvovel.oceandaddy.myGiftCertificate.presenter;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.model.CouponHistoryDetail;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.myGiftCertificate.contract.MyGiftCertificateContract;
import com.valvovel.oceandaddy.myGiftCertificate.model.MyGiftCertificateModel;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MyGiftCertificatePresenter extends BasePresenter<MyGiftCertificateContract.View> implements MyGiftCertificateContract.Presenter {
    private MyGiftCertificateContract.Model model;

    public MyGiftCertificatePresenter() {
        model = new MyGiftCertificateModel();
    }

    @Override
    public void couponDetail(int couponId) {
        // Without an attached view there is nothing to show loading on or report to, so the
        // request is not made at all.
        if (!isViewAttached()) return;
        mView.showLoading();
        // The request is subscribed on the IO scheduler, and observeOn moves both consumers to the
        // main thread, where mView's widgets may be touched. The chain is subscribed through the
        // converter from mView.bindAutoDispose().
        model.couponDetail(couponId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<CouponHistoryDetail>>() {
                    @Override
                    public void accept(PaginationResponse<CouponHistoryDetail> couponHistoryDetailPaginationResponse) {
                        // A delivered response can still carry a failure code; it is passed to
                        // ErrorUtil with the view, and hideLoading is not called here.
                        if (couponHistoryDetailPaginationResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(couponHistoryDetailPaginationResponse, mView);
                        } else {
                            mView.hideLoading();
                            mView.onCouponDetailSuccess(couponHistoryDetailPaginationResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport or parsing failures arrive here instead of in the first
                        // consumer.
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });

    }

    @Override
    public void couponOfCourse(int courseId, int type) {
        // Same flow as couponDetail, differing only in the request arguments and in the success
        // callback that receives the result.
        if (!isViewAttached()) return;
        mView.showLoading();
        model.couponOfCourse(courseId, type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<CouponHistoryDetail>>() {
                    @Override
                    public void accept(PaginationResponse<CouponHistoryDetail> couponHistoryDetailPaginationResponse) {
                        if (couponHistoryDetailPaginationResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(couponHistoryDetailPaginationResponse, mView);
                        } else {
                            mView.hideLoading();
                            mView.onCouponOfCourseSuccess(couponHistoryDetailPaginationResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }
}

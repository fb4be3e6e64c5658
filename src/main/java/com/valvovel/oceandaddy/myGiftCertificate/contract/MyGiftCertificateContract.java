/*
 * Declares the three roles used to fetch coupon records. The Presenter is called with an id, or
 * with a course id and a coupon type, and asks the Model for an Observable of a paged
 * CouponHistoryDetail response. It reports back through the View's loading, error and per-request
 * success callbacks.
 */
package com.valvovel.oceandaddy.myGiftCertificate.contract;

import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.CouponHistoryDetail;
import com.valvovel.oceandaddy.api.model.PaginationResponse;

import io.reactivex.Observable;

public interface MyGiftCertificateContract {
    interface View extends RxBaseView {
        void onCouponDetailSuccess(PaginationResponse<CouponHistoryDetail> itemResponse);

        void onCouponOfCourseSuccess(PaginationResponse<CouponHistoryDetail> itemResponse);

        @Override
        void hideLoading();

        @Override
        void onError(BaseErrorBean error);

        @Override
        void showLoading();
    }

    interface Presenter {
        void couponDetail(int id);

        void couponOfCourse(int courseId, int couponType);
    }

    interface Model {
        Observable<PaginationResponse<CouponHistoryDetail>> couponDetail(int id);

        Observable<PaginationResponse<CouponHistoryDetail>> couponOfCourse(int courseId, int couponType);
    }
}

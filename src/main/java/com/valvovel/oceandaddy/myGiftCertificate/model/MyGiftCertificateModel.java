/*
 * Fulfils the contract's Model by passing each call straight to the API object held by the
 * RetrofitClient singleton. It adds no threading of its own, so the caller chooses the schedulers.
 */
package com.valvovel.oceandaddy.myGiftCertificate.model;

import com.valvovel.oceandaddy.api.model.CouponHistoryDetail;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.myGiftCertificate.contract.MyGiftCertificateContract;

import io.reactivex.Observable;

public class MyGiftCertificateModel implements MyGiftCertificateContract.Model {
    @Override
    public Observable<PaginationResponse<CouponHistoryDetail>> couponDetail(int id) {
        return RetrofitClient.getInstance().getApi().couponDetail(id);
    }

    @Override
    public Observable<PaginationResponse<CouponHistoryDetail>> couponOfCourse(int courseId, int type) {
        return RetrofitClient.getInstance().getApi().couponOfCourse(courseId, type);
    }
}

/*
 * Runs one VIP-course page load. It checks that a view is attached, shows loading, then subscribes
 * to the model's Observable on the IO scheduler and delivers the result on the Android main
 * thread. A response whose code is not SUCCESS, and any thrown error, go to ErrorUtil together
 * with the view. Only a successful response hides loading here and reaches onVipSuccess.
 */
package com.valvovel.oceandaddy.membershipDiscount.presenter;

import android.util.Log;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.membershipDiscount.contract.MembershipDiscountContract;
import com.valvovel.oceandaddy.membershipDiscount.model.MembershipDiscountModel;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MembershipDiscountPresenter extends BasePresenter<MembershipDiscountContract.View> implements
        MembershipDiscountContract.Presenter {

    /**
     * Created once in the constructor, so each presenter owns its own model instance.
     */
    private MembershipDiscountContract.Model model;

    public MembershipDiscountPresenter() {
        this.model = new MembershipDiscountModel();
    }

    @Override
    public void vipCourse(Integer lastId, int pageNum, int pageSize) {
        // mView is used below with no null check, so the call is dropped when no view is attached.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // The network work and unsubscription run on the IO scheduler and the callbacks on the
        // main thread. bindAutoDispose ties the subscription to the view's lifecycle scope.
        model.vipCourse(lastId, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanCourse>>() {
                    @Override
                    public void accept(PaginationResponse<OceanCourse> data) {
                        Log.e("accept: ", data.getData() + "");
                        if (data.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(data, mView);
                        } else {
                            mView.hideLoading();
                            mView.onVipSuccess(data);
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

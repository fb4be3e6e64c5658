/*
 * Drives the password-recovery screen. Each request checks that a View is attached, shows loading,
 * runs the Model's Observable on an IO thread and delivers the result on the Android main thread.
 * A response whose code is not ErrorCode.SUCCESS, or a thrown error, goes to ErrorUtil together
 * with the View. Only a successful response hides loading and reaches the success callback. The
 * two request methods share one Model and differ only in the Model call and the callback they
 * trigger.
 */
package com.valvovel.oceandaddy.forgetPassword.presenter;

import android.util.Log;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.ModifyPwdDTO;
import com.valvovel.oceandaddy.forgetPassword.contract.ForgetPasswordContract;
import com.valvovel.oceandaddy.forgetPassword.model.ForgetPasswordModel;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordContract.View> implements ForgetPasswordContract.Presenter {
    /**
     * The Model shown keeps no fields, so one instance serves both requests.
     */
    private ForgetPasswordContract.Model model = new ForgetPasswordModel();

    @Override
    public void getVerifyCode(String phoneNumber) {
        // Without an attached View there is nothing to report to, so the request is not sent at
        // all.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getVerifyCode(phoneNumber)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> response) {
                        Log.e("accept: ", response.getData() + "");
                        // A delivered response can still be a failure: its code is compared with
                        // ErrorCode.SUCCESS, and any other code takes the same ErrorUtil route as
                        // a thrown error.
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                            return;
                        }
                        mView.hideLoading();
                        mView.onGetVerifyCodeSuccess(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Errors raised by the Observable itself arrive here instead of in the
                        // response consumer; ErrorUtil receives the Throwable and the View.
                        ErrorUtil.errorCode(e, mView);
                    }
                });
    }

    @Override
    public void modifyPwd(ModifyPwdDTO dto) {
        // Same guard and pipeline as getVerifyCode; only the Model call and the success callback
        // differ.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.modifyPwd(dto)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> response) {
                        Log.e("accept: ", response.getData() + "");
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                            return;
                        }
                        mView.hideLoading();
                        mView.onModifyPwdCodeSuccess(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorUtil.errorCode(e, mView);
                    }
                });
    }

}

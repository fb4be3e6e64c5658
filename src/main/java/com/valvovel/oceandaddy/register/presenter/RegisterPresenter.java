/*
 * Drives the registration screen. Each public method first checks that a view is attached, shows
 * loading, and asks RegisterModel for a request stream. That stream runs on the IO scheduler and
 * delivers its result on the Android main thread. A response code other than ErrorCode.SUCCESS, or
 * a thrown error, goes to ErrorUtil.errorCode together with the view. Otherwise loading is hidden
 * and the matching view callback or success callback runs. Login also stores the returned token
 * and user id in RetrofitClientFinal and opens the per-user database before notifying the view.
 */
package com.valvovel.oceandaddy.register.presenter;

import android.util.Log;

import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.api.model.MobileRegisterDto;
import com.valvovel.oceandaddy.api.model.RegistrationDto;
import com.valvovel.oceandaddy.application.TheApplication;
import com.valvovel.oceandaddy.dao.DBInterface;
import com.valvovel.oceandaddy.login.contract.LoginContract;
import com.valvovel.oceandaddy.register.contract.RegisterContract;
import com.valvovel.oceandaddy.register.model.RegisterModel;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RegisterPresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter {

    /**
     * Created once with the presenter and never replaced, so every request goes through
     * RegisterModel.
     */
    private RegisterContract.Model model = new RegisterModel();

    @Override
    public void getVerifyCode(String mobile) {
        // With no attached view the method returns before showLoading, so no request is sent and
        // no callback runs.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();

        // subscribeOn keeps the network call off the main thread, and observeOn brings both
        // consumers back to it because they call view methods.
        model.getVerifyCode(mobile)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> baseResponse) {
                        Log.e("accept: ", baseResponse.getData()+"");
                        // hideLoading is called only on the success branch; on a failure code the
                        // view is handed to ErrorUtil.errorCode instead.
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                        }else {
                            mView.hideLoading();
                            mView.onGetVerifyCodeSuccess(baseResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    @Override
    public void register(MobileRegisterDto dto) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();

        model.register(dto)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> baseResponse) {
                        Log.e("accept: ", baseResponse.getData()+"");
                        // Same split as getVerifyCode: a non-success code goes to
                        // ErrorUtil.errorCode, while success hides loading and calls
                        // onRegisterSuccess.
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                        }else {
                            mView.hideLoading();
                            mView.onRegisterSuccess(baseResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    @Override
    public void login(String mobile, String password, String deviceId, String deviceName, String loginAddress) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();

        model.login(mobile, password, deviceId, deviceName, loginAddress)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<LoginResult>>() {
                    @Override
                    public void accept(BaseResponse<LoginResult> baseResponse) throws Exception {
                        Log.e("accept: ", baseResponse.getCode()+"");
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                        }else {
                            // The instanceof test is false when getData() is null, so a success
                            // response without data skips the token and database setup but still
                            // reaches onLoginSuccess.
                            if (baseResponse!=null &&baseResponse.getData()  instanceof LoginResult) {
                                LoginResult result = baseResponse.getData();

                                // Token and user id are stored, and the database is set up for
                                // that user with the application instance, before the view is told
                                // of the login. Anything the view starts in onLoginSuccess
                                // therefore finds them already set.
                                RetrofitClientFinal.setToken(result.getToken());
                                RetrofitClientFinal.setLoginUserId(result.getUserId());
                                DBInterface.instance().initDbHelp(TheApplication.getInstance(), result.getUserId());
                            }
                            mView.hideLoading();
                            mView.onLoginSuccess(baseResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    @Override
    public void registrationId(RegistrationDto dto, LoginContract.RegistrationIdSuccess registrationIdSuccess) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();

        model.registrationId(dto)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> baseResponse) throws Exception {
                        Log.e("accept: ", baseResponse.getCode()+"");
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                        }else {
                            mView.hideLoading();
                            // A null callback is allowed; loading is still hidden and nothing else
                            // happens.
                            if (registrationIdSuccess != null) {
                                registrationIdSuccess.onRegistrationIdSuccess();
                            }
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

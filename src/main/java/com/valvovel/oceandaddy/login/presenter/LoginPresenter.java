/*
 * Drives the login screen. Each method first checks that a view is attached, then shows loading
 * and subscribes to the model stream. The request runs on the io scheduler and results come back
 * on the main thread. Any non-success code, and any throwable, goes to ErrorUtil together with the
 * view. A successful login stores the token and user ID in RetrofitClientFinal and turns on the
 * coupon flag. Device-aware login and third-party login also open the per-user database. The view
 * is notified only after this session state is stored.
 */
package com.valvovel.oceandaddy.login.presenter;

import android.util.Log;

import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.api.model.RegistrationDto;
import com.valvovel.oceandaddy.api.model.ThirdLoginDto;
import com.valvovel.oceandaddy.application.TheApplication;
import com.valvovel.oceandaddy.dao.DBInterface;
import com.valvovel.oceandaddy.login.contract.LoginContract;
import com.valvovel.oceandaddy.login.model.LoginModel;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    /**
     * Always a LoginModel, created in the constructor; nothing in this class replaces it.
     */
    private LoginContract.Model model;

    public LoginPresenter() {
        model = new LoginModel();
    }

    @Override
    public void login(String username, String password) {
        // Returning early here means mView is non-null for showLoading and no request is sent
        // without a screen.
        if (!isViewAttached())
            return;
        mView.showLoading();

        // subscribeOn(io) keeps the network call off the main thread; observeOn(mainThread) lets
        // the callbacks touch views safely.
        model.login(username, password)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<LoginResult>>() {
                    @Override
                    public void accept(BaseResponse<LoginResult> response) throws Exception {
                        Log.e("accept: ", response.getCode() + "");
                        // Any code other than ErrorCode.SUCCESS is passed to ErrorUtil with the
                        // whole response, and onSuccess is not called.
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            // instanceof is false for null data, so a success response without a
                            // LoginResult skips storing the session but still reaches onSuccess.
                            if (response != null && response.getData() instanceof LoginResult) {
                                LoginResult response1 = response.getData();
                                // Token and user ID are stored before the view is told, so they
                                // are already set when the view reacts. This overload does not
                                // open the per-user database.
                                RetrofitClientFinal.setToken(response1.getToken());
                                RetrofitClientFinal.setLoginUserId(response1.getUserId());
                                LoginManager.instance().setShowCoupon(true);
                            }


                            // The view may have detached while the request was running.
                            // Re-checking here avoids calling it, while the session state above
                            // stays stored.
                            if (!isViewAttached())
                                return;
                            mView.hideLoading();
                            mView.onSuccess(response);
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parsing failures come here rather than to the response
                        // consumer.
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }


    @Override
    public void login(String mobile, String password, String deviceId, String deviceName, String loginAddress) {
        if (!isViewAttached())
            return;
        mView.showLoading();
        // Same pipeline and code check as the two-argument login; only the model call and the
        // database step differ.
        model.login(mobile, password, deviceId, deviceName, loginAddress)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<LoginResult>>() {
                    @Override
                    public void accept(BaseResponse<LoginResult> response) throws Exception {
                        Log.e("accept: ", response.getCode() + "");
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            if (response != null && response.getData() instanceof LoginResult) {
                                LoginResult response1 = response.getData();
                                RetrofitClientFinal.setToken(response1.getToken());
                                RetrofitClientFinal.setLoginUserId(response1.getUserId());
                                // Opens the database for the logged-in user ID on the application
                                // context; thirdLogin does the same.
                                DBInterface.instance().initDbHelp(TheApplication.getInstance(), response1.getUserId());
                                LoginManager.instance().setShowCoupon(true);
                            }
                            if (!isViewAttached())
                                return;
                            mView.hideLoading();
                            mView.onSuccess(response);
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
    public void registrationId(RegistrationDto codeDto, LoginContract.RegistrationIdSuccess registrationIdSuccess) {
        if (!isViewAttached())
            return;
        mView.showLoading();

        // registrationId returns no login data, so this path stores no session state on success.
        model.registrationId(codeDto)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> response) throws Exception {
                        Log.e("accept: ", response.getCode() + "");
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            // On success, loading is hidden and then the optional listener runs. A
                            // null listener is simply skipped, and no view success callback is
                            // called.
                            mView.hideLoading();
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

    @Override
    public void thirdLogin(ThirdLoginDto thirdLogin, LoginContract.ThirdLoginSuccess thirdLoginSuccess) {
        if (!isViewAttached())
            return;
        mView.showLoading();
        model.thirdLogin(thirdLogin)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<LoginResult>>() {
                    @Override
                    public void accept(BaseResponse<LoginResult> response) throws Exception {
                        Log.e("accept: ", response.getCode() + "");
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            if (response != null && response.getData() instanceof LoginResult) {
                                LoginResult response1 = response.getData();
                                RetrofitClientFinal.setToken(response1.getToken());
                                RetrofitClientFinal.setLoginUserId(response1.getUserId());
                                // Same session and database setup as device-aware login, done
                                // before any callback runs.
                                DBInterface.instance().initDbHelp(TheApplication.getInstance(), response1.getUserId());
                                LoginManager.instance().setShowCoupon(true);
                            }
                            if (!isViewAttached())
                                return;
                            mView.hideLoading();
                            // The view is notified first, then the listener gets the original DTO
                            // passed into this method.
                            mView.onThirdLoginSuccess(response);
                            if (thirdLoginSuccess != null) {
                                thirdLoginSuccess.ThirdLoginSuccess(thirdLogin);
                            }
                        }
                    }


                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are reported only to the view; the listener is not called.
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }
}

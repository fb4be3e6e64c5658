/*
 * Drives the settings screen: each public method asks the model for one request, runs it off the
 * main thread and reports the outcome back to the attached view. Every method follows the same
 * path: return early if no view is attached, call showLoading, subscribe on the io scheduler,
 * deliver on the Android main thread, then branch on the response code. A SUCCESS code leads to
 * hideLoading and then either a View callback or, for editUserInfo, accountCancelCheck and
 * accountCancelApply, a caller-supplied listener. Non-success codes and thrown errors both go to
 * ErrorUtil.errorCode. The view must be attached before any call, or the call does nothing.
 */
package com.valvovel.oceandaddy.setting.presenter;

import android.util.Log;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.AboutUsVO;
import com.valvovel.oceandaddy.api.model.AppUserCancelApplyCheckVo;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.MobileBindDTO;
import com.valvovel.oceandaddy.api.model.OceanAppVersion;
import com.valvovel.oceandaddy.api.model.OceanLoginDevice;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.PrivacyProtocol;
import com.valvovel.oceandaddy.api.model.ThirdBindDTO;
import com.valvovel.oceandaddy.api.model.UserBindInfo;
import com.valvovel.oceandaddy.api.model.UserDto;
import com.valvovel.oceandaddy.api.model.VerifyCodeDTO;
import com.valvovel.oceandaddy.setting.contract.SettingContract;
import com.valvovel.oceandaddy.setting.model.SettingModel;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The mView field and isViewAttached come from BasePresenter, so every request method depends on
 * the base class's attach state.
 */
public class SettingPresenter extends BasePresenter<SettingContract.View> implements SettingContract.Presenter {

    /**
     * Typed as the contract interface, but the constructor always fills it with a SettingModel, so
     * every request here goes through RetrofitClient.
     */
    private SettingContract.Model model;

    /**
     * The model is created eagerly, so the presenter can issue requests as soon as a view is
     * attached; no extra setup call is needed.
     */
    public SettingPresenter() {
        this.model = new SettingModel();
    }

    @Override
    public void aboutUs() {
        // Returning early skips both showLoading and the request, so a call made before the view
        // attaches or after it detaches has no effect.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // subscribeOn(io) runs the request off the main thread. unsubscribeOn(io) moves disposal
        // work onto io as well. observeOn(mainThread) makes both consumers below run on the UI
        // thread, where the mView calls must happen. The as(mView.bindAutoDispose()) step hands
        // the chain to the view's converter before subscribing.
        model.aboutUs()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<AboutUsVO>>() {
                    @Override
                    public void accept(BaseResponse<AboutUsVO> baseResponse) {
                        // Logs every response before the code check, failures included. String
                        // concatenation turns a null payload into the text "null" instead of
                        // throwing, so this line is safe when getData() returns nothing.
                        Log.e("accept: ", "" + baseResponse.getData());
                        // A response can arrive without an exception and still carry a failure
                        // code. For example, any code other than ErrorCode.SUCCESS.code() takes
                        // this branch, skips hideLoading and the success callback, and hands the
                        // response to ErrorUtil.errorCode.
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                            return;
                        }
                        // Within this method, hideLoading is called only on the success path; the
                        // failure and error paths pass the view to ErrorUtil.errorCode instead.
                        mView.hideLoading();
                        mView.onSuccess(baseResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Receives thrown errors, such as a failed request, on the main thread. It
                        // uses the Throwable overload of ErrorUtil.errorCode rather than the
                        // response overload used above.
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    @Override
    public void latestVersion(int os, String channel) {
        // The same early return as in aboutUs applies: with no view attached, no request is sent
        // and no loading state is shown.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.latestVersion(os, channel)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<OceanAppVersion>>() {
                    @Override
                    public void accept(BaseResponse<OceanAppVersion> baseResponse) {
                        Log.e("accept: ", "" + baseResponse.getData());
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                            return;
                        }
                        mView.hideLoading();
                        // Success is reported through its own View callback, so the view can tell
                        // a version result apart from the aboutUs result delivered to onSuccess.
                        mView.onLatestVersionSuccess(baseResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    @Override
    public void privacy() {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.privacy()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<PrivacyProtocol>>() {
                    @Override
                    public void accept(BaseResponse<PrivacyProtocol> baseResponse) {
                        Log.e("accept: ", "" + baseResponse.getData());
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                            return;
                        }
                        mView.hideLoading();
                        // The whole response is passed on, so the view reads the PrivacyProtocol
                        // through getData() itself.
                        mView.onPrivacySuccess(baseResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    @Override
    public void logout() {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // No bindAutoDispose step is applied here, unlike aboutUs, so this subscription is not
        // handed to the view's converter. Its consumers still run on the main thread and still
        // call mView.
        model.logout()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> baseResponse) {
                        Log.e("accept: ", "" + baseResponse.getData());
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                            return;
                        }
                        mView.hideLoading();
                        // The response carries NullDataBase, so the view gets only the
                        // confirmation that the code was SUCCESS and no payload.
                        mView.onLogoutSuccess(baseResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    @Override
    public void latestDevice() {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // This chain is the same as in aboutUs, including bindAutoDispose; only the model call and
        // the success callback differ.
        model.latestDevice()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<OceanLoginDevice>>() {
                    @Override
                    public void accept(BaseResponse<OceanLoginDevice> baseResponse) {
                        Log.e("accept: ", "" + baseResponse.getData());
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                            return;
                        }
                        mView.hideLoading();
                        mView.onLatestDeviceSuccess(baseResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    @Override
    public void accountBind() {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // PaginationResponse exposes getCode and getData just like BaseResponse, so the same code
        // check and logging apply. The success callback receives the paginated wrapper as it is.
        model.accountBind()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<UserBindInfo>>() {
                    @Override
                    public void accept(PaginationResponse<UserBindInfo> baseResponse) {
                        Log.e("accept: ", "" + baseResponse.getData());
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                            return;
                        }
                        mView.hideLoading();
                        mView.onAccountBindSuccess(baseResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    @Override
    public void thirdBind(ThirdBindDTO thirdBindDTO) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // thirdBindDTO is passed to the model unchanged; the presenter does no checks on it, so
        // bad input shows up only as a non-success code or a thrown error.
        model.thirdBind(thirdBindDTO)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> baseResponse) {
                        Log.e("accept: ", "" + baseResponse.getData());
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                            return;
                        }
                        mView.hideLoading();
                        mView.onThirdBindSuccess(baseResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    /**
     * The id is forwarded as given. As with the other requests, the view learns of success only
     * through onUnbindSuccess and of failure only through ErrorUtil.errorCode.
     */
    @Override
    public void unbind(int id) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.unbind(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> baseResponse) {
                        Log.e("accept: ", "" + baseResponse.getData());
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                            return;
                        }
                        mView.hideLoading();
                        mView.onUnbindSuccess(baseResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    @Override
    public void getVerifyCode(String mobile) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // The mobile string is sent without any format check. An empty or malformed number is
        // caught only if the server returns a non-success code.
        model.getVerifyCode(mobile)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> baseResponse) {
                        Log.e("accept: ", "" + baseResponse.getData());
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                            return;
                        }
                        mView.hideLoading();
                        mView.onGetVerifyCodeSuccess(baseResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    @Override
    public void verifyCode(VerifyCodeDTO verifyCodeDTO) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // This call and mobileBind both go through the same flow and differ only in the DTO and
        // the View callback. The shown code does not enforce any order between them.
        model.verifyCode(verifyCodeDTO)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> baseResponse) {
                        Log.e("accept: ", "" + baseResponse.getData());
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                            return;
                        }
                        mView.hideLoading();
                        mView.onVerifyCodeSuccess(baseResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    @Override
    public void mobileBind(MobileBindDTO mobileBindDTO) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.mobileBind(mobileBindDTO)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> baseResponse) {
                        Log.e("accept: ", "" + baseResponse.getData());
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                            return;
                        }
                        mView.hideLoading();
                        mView.onMobileBindSuccess(baseResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    /**
     * Unlike the earlier methods, success is reported to a caller-supplied listener rather than a
     * View callback. The view still receives showLoading, hideLoading and error handling.
     */
    @Override
    public void editUserInfo(UserDto userDto, SettingContract.EditUserInfoListener editUserInfoListener) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.editUserInfo(userDto)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> baseResponse) {
                        Log.e("accept: ", "" + baseResponse.getData());
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                            return;
                        }
                        mView.hideLoading();
                        // A null listener is allowed: the request still runs and loading is
                        // hidden, but nobody is told of success. The listener receives the userDto
                        // that was sent, not data from the response, since the response body is
                        // NullDataBase.
                        if (editUserInfoListener != null) {
                            // userDto is captured from the method parameter, so the listener sees
                            // the same object instance that was given to the model.
                            editUserInfoListener.onSuccess(userDto);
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
    public void accountCancelCheck(SettingContract.AccountCancelCheckListener accountCancelCheckListener) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // This is the only listener-based request here that keeps the bindAutoDispose step;
        // editUserInfo and accountCancelApply subscribe without it.
        model.accountCancelCheck()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<AppUserCancelApplyCheckVo>>() {
                    @Override
                    public void accept(BaseResponse<AppUserCancelApplyCheckVo> baseResponse) {
                        Log.e("accept: ", "" + baseResponse.getData());
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                            return;
                        }
                        mView.hideLoading();
                        // The listener gets getData() rather than the whole response. If the
                        // server sends SUCCESS with an empty body, that value may be null, and the
                        // listener must handle it.
                        if (accountCancelCheckListener != null) {
                            accountCancelCheckListener.onSuccess(baseResponse.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    /**
     * This method follows the same flow as accountCancelCheck, but the listener's onSuccess takes
     * no argument, because the response body is NullDataBase.
     */
    @Override
    public void accountCancelApply(SettingContract.AccountCancelApplyListener accountCancelApplyListener) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.accountCancelApply()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> baseResponse) {
                        Log.e("accept: ", "" + baseResponse.getData());
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                            return;
                        }
                        mView.hideLoading();
                        // With a null listener, a successful cancel request only hides loading,
                        // and the screen gets no separate success signal.
                        if (accountCancelApplyListener != null) {
                            accountCancelApplyListener.onSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The Throwable path is the same as in every other method here, so network
                        // failures during account cancellation are handled just like any other
                        // request.
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }
}

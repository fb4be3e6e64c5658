/*
 * Declares the login feature's model, view and presenter roles. The model returns RxJava streams
 * of BaseResponse, wrapping either a LoginResult or a NullDataBase. The presenter turns user input
 * into model calls and reports back through the view's loading, success and error callbacks. The
 * small callback interfaces let a caller run its own step after a registration ID upload or a
 * third-party login succeeds.
 */
package com.valvovel.oceandaddy.login.contract;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.api.model.RegistrationDto;
import com.valvovel.oceandaddy.api.model.ThirdLoginDto;

import io.reactivex.Flowable;
import io.reactivex.Observable;

public interface LoginContract {

    interface Model {

        Flowable<BaseResponse<LoginResult>> login(String userName, String pwd);

        /**
         * Overload that sends the device ID, device name and login address along with the
         * credentials.
         */
        Flowable<BaseResponse<LoginResult>> login(String userName, String pwd, String deviceId, String deviceName, String loginAddress);

        /**
         * Returns an Observable, unlike the Flowable returned by both login overloads.
         */
        Observable<BaseResponse<NullDataBase>> registrationId(RegistrationDto codeDto);

        Observable<BaseResponse<LoginResult>> thirdLogin(ThirdLoginDto thirdLogin);

    }

    interface View extends RxBaseView {

        /**
         * 显示加载中
         */
        @Override
        void showLoading();

        /**
         * 隐藏加载中
         */
        @Override
        void hideLoading();

        /**
         * 登录成功
         */
        void onSuccess(BaseResponse<LoginResult> result);


        /**
         * 第三方登录成功
         */
        void onThirdLoginSuccess(BaseResponse<LoginResult> result);

        /**
         * Gets failures as a BaseErrorBean rather than a raw response.
         */
        @Override
        void onError(BaseErrorBean baseErrorBean);

    }


    interface Presenter {

        /**
         * 登录
         */
        void login(String mobile, String password);

        void login(String mobile, String password, String deviceId, String deviceName, String loginAddress);

        /**
         * 第三方登录
         */
        void thirdLogin(ThirdLoginDto thirdLogin, ThirdLoginSuccess thirdLoginSuccess);

        /**
         * The listener runs only after a success code, and the presenter skips it when it is null.
         */
        void registrationId(RegistrationDto codeDto, RegistrationIdSuccess onSuccessListener);
    }

    public interface RegistrationIdSuccess {
        void onRegistrationIdSuccess();
    }

    public interface ThirdLoginSuccess {
        /**
         * Gets back the same DTO passed to thirdLogin, so the caller can reuse the third-party
         * identity.
         */
        void ThirdLoginSuccess(ThirdLoginDto thirdLogin);
    }

    public interface OnClickListener {
        void onLocationSuccess();

        void onError();
    }
}

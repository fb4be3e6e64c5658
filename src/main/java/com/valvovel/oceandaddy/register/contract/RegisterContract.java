/*
 * Declares the three roles of the registration screen: a view that receives loading, success and
 * error callbacks, a presenter that takes user actions, and a model that returns reactive streams
 * of server responses. The presenter calls the model, subscribes to the Observable or Flowable it
 * returns, and reports each outcome back through the view methods.
 */
package com.valvovel.oceandaddy.register.contract;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.AboutUsVO;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.api.model.MobileRegisterDto;
import com.valvovel.oceandaddy.api.model.RegistrationDto;
import com.valvovel.oceandaddy.login.contract.LoginContract;

import io.reactivex.Flowable;
import io.reactivex.Observable;

public interface RegisterContract {
    interface View extends RxBaseView{

        void onGetVerifyCodeSuccess(BaseResponse<NullDataBase> response);

        void hideLoading();

        void onRegisterSuccess(BaseResponse<NullDataBase> response);

        void onLoginSuccess(BaseResponse<LoginResult> response);

        void onError(BaseErrorBean baseErrorBean);

        void showLoading();
        void onSuccess(BaseResponse<AboutUsVO> response);
    }

    interface Presenter{
        void getVerifyCode(String mobile);
        void register(MobileRegisterDto dto);
        void login(String mobile, String password, String deviceId, String deviceName, String loginAddress);
        /**
         * The callback is a separate argument because this request has no view method of its own;
         * the presenter calls it after a success code and accepts null.
         */
        void registrationId(RegistrationDto dto, LoginContract.RegistrationIdSuccess registrationIdSuccess);
    }

    interface Model{
        Observable<BaseResponse<NullDataBase>> getVerifyCode(String mobile);
        Observable<BaseResponse<NullDataBase>> register(MobileRegisterDto dto);
        /**
         * Login alone returns a Flowable, while the other requests return Observable; the
         * presenter subscribes to both the same way.
         */
        Flowable<BaseResponse<LoginResult>> login(String mobile, String password, String deviceId, String deviceName, String loginAddress);
        Observable<BaseResponse<NullDataBase>> registrationId(RegistrationDto dto);
    }
}

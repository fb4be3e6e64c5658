/*
 * Defines the settings feature's three layers. Presenter methods start a request, Model methods
 * return an RxJava Observable for that request, and View callbacks receive the result or a
 * BaseErrorBean. Eleven Presenter methods have a View callback with the same response type. The
 * other three, accountCancelCheck, accountCancelApply and editUserInfo, take a listener argument
 * and deliver their result through it instead. Each Presenter method has a Model method with the
 * same name and parameters.
 */
package com.valvovel.oceandaddy.setting.contract;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.AboutUsVO;
import com.valvovel.oceandaddy.api.model.AppUserCancelApplyCheckVo;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.MobileBindDTO;
import com.valvovel.oceandaddy.api.model.OceanAppVersion;
import com.valvovel.oceandaddy.api.model.OceanLoginDevice;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.PrivacyProtocol;
import com.valvovel.oceandaddy.api.model.ThirdBindDTO;
import com.valvovel.oceandaddy.api.model.UserBindInfo;
import com.valvovel.oceandaddy.api.model.UserDto;
import com.valvovel.oceandaddy.api.model.VerifyCodeDTO;

import io.reactivex.Observable;

public interface SettingContract {

    /**
     * showLoading, hideLoading and onError are redeclared from RxBaseView, and the rest are one
     * success callback per request.
     */
    interface View extends RxBaseView {

        @Override
        void showLoading();
        @Override
        void hideLoading();
        @Override
        void onError(BaseErrorBean errorBean);
        /**
         * Despite its general name, this receives only the aboutUs result, an AboutUsVO.
         */
        void onSuccess(BaseResponse<AboutUsVO> result);
        void onPrivacySuccess(BaseResponse<PrivacyProtocol> result);
        void onGetVerifyCodeSuccess(BaseResponse<NullDataBase> result);
        void onVerifyCodeSuccess(BaseResponse<NullDataBase> result);
        void onMobileBindSuccess(BaseResponse<NullDataBase> result);
        void onThirdBindSuccess(BaseResponse<NullDataBase> result);
        void onUnbindSuccess(BaseResponse<NullDataBase> result);
        /**
         * This is the only callback taking a PaginationResponse, matching Model.accountBind.
         */
        void onAccountBindSuccess(PaginationResponse<UserBindInfo> result);
        void onLogoutSuccess(BaseResponse<NullDataBase> result);
        void onLatestVersionSuccess(BaseResponse<OceanAppVersion> result);
        void onLatestDeviceSuccess(BaseResponse<OceanLoginDevice> result);
    }

    /**
     * An implementer gets the View through attachView, which SettingActivity calls right after
     * constructing the presenter.
     */
    interface Presenter {
        void aboutUs();
        void privacy();
        void getVerifyCode(String mobile);
        void verifyCode(VerifyCodeDTO verifyCodeDTO);
        void mobileBind(MobileBindDTO mobileBindDTO);
        void thirdBind(ThirdBindDTO thirdBindDTO);
        void unbind(int unbindType);
        void accountBind();
        void logout();
        /**
         * Both arguments are passed through unchanged to Model.latestVersion, whose result reaches
         * onLatestVersionSuccess.
         */
        void latestVersion(int clientType,String durationTime);
        void latestDevice();
        /**
         * These three methods take a listener argument, and the View has no callback for them.
         */
        void accountCancelCheck(AccountCancelCheckListener accountCancelCheckListener);
        void accountCancelApply(AccountCancelApplyListener accountCancelApplyListener);
        void editUserInfo(UserDto userDto,EditUserInfoListener editUserInfoListener);
    }

    interface Model {
        Observable<BaseResponse<AboutUsVO>> aboutUs();
        Observable<BaseResponse<PrivacyProtocol>> privacy();
        Observable<BaseResponse<NullDataBase>> getVerifyCode(String mobile);
        Observable<BaseResponse<NullDataBase>> verifyCode(VerifyCodeDTO verifyCodeDTO);
        Observable<BaseResponse<NullDataBase>> mobileBind(MobileBindDTO mobileBindDTO);
        Observable<BaseResponse<NullDataBase>> thirdBind(ThirdBindDTO thirdBindDTO);
        Observable<BaseResponse<NullDataBase>> unbind(int unbindType);
        Observable<PaginationResponse<UserBindInfo>> accountBind();
        Observable<BaseResponse<NullDataBase>> logout();
        Observable<BaseResponse<OceanAppVersion>> latestVersion(int clientType,String durationTime);
        Observable<BaseResponse<OceanLoginDevice>> latestDevice();
        /**
         * Its AppUserCancelApplyCheckVo payload is the type that
         * AccountCancelCheckListener.onSuccess accepts.
         */
        Observable<BaseResponse<AppUserCancelApplyCheckVo>> accountCancelCheck();
        Observable<BaseResponse<NullDataBase>> accountCancelApply();
        Observable<BaseResponse<NullDataBase>> editUserInfo(UserDto userDto);
    }

    interface AccountCancelCheckListener{
        void onSuccess(AppUserCancelApplyCheckVo appUserCancelApplyCheckVo);
    }

    /**
     * onSuccess takes no argument, matching accountCancelApply's NullDataBase payload.
     */
    interface AccountCancelApplyListener{
        void onSuccess();
    }

    /**
     * Receives a UserDto, the same type that editUserInfo sends and that Model.editUserInfo's
     * response carries.
     */
    interface EditUserInfoListener{
        void onSuccess(UserDto userDto);
    }

}

/*
 * Exposes the settings-screen network operations as RxJava Observables for the presenter. Each
 * method fetches the API object from RetrofitClient on every call and returns that API method's
 * Observable unchanged, so no state is kept between calls. None of the methods subscribes or sets
 * schedulers, so threading, subscription and result handling stay with the caller.
 */
package com.valvovel.oceandaddy.setting.model;

import com.valvovel.oceandaddy.api.base.NullDataBase;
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
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.setting.contract.SettingContract;

import io.reactivex.Observable;

/**
 * Implements SettingContract.Model as a pass-through, so a test or another data source can stand
 * in behind the same contract without the presenter changing.
 */
public class SettingModel implements SettingContract.Model {

    @Override
    public Observable<BaseResponse<AboutUsVO>> aboutUs() {
        return RetrofitClient.getInstance().getApi().aboutUs();
    }

    @Override
    public Observable<BaseResponse<OceanAppVersion>> latestVersion(int os, String channel) {
        // Forwards os and channel unchanged, so any validation or mapping of these values happens
        // on the server side or in the caller.
        return RetrofitClient.getInstance().getApi().latestVersion(os, channel);
    }

    @Override
    public Observable<BaseResponse<PrivacyProtocol>> privacy() {
        return RetrofitClient.getInstance().getApi().privacy();
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> logout() {
        return RetrofitClient.getInstance().getApi().logout();
    }

    @Override
    public Observable<BaseResponse<OceanLoginDevice>> latestDevice() {
        return RetrofitClient.getInstance().getApi().latestDevice();
    }

    @Override
    public Observable<PaginationResponse<UserBindInfo>> accountBind() {
        // Returns a PaginationResponse instead of the BaseResponse used by the other methods, so
        // callers read the bind list from a paginated wrapper.
        return RetrofitClient.getInstance().getApi().accountBind();
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> thirdBind(ThirdBindDTO thirdBindDTO) {
        return RetrofitClient.getInstance().getApi().thirdBind(thirdBindDTO);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> unbind(int id) {
        // The id is passed straight through, so it must identify an existing binding; a wrong id
        // is reported only through the server's response code.
        return RetrofitClient.getInstance().getApi().unbind(id);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> getVerifyCode(String mobile) {
        return RetrofitClient.getInstance().getApi().getVerifyCode(mobile);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> verifyCode(VerifyCodeDTO verifyCodeDTO) {
        return RetrofitClient.getInstance().getApi().verifyCode(verifyCodeDTO);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> mobileBind(MobileBindDTO mobileBindDTO) {
        return RetrofitClient.getInstance().getApi().mobileBind(mobileBindDTO);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> editUserInfo(UserDto userDto) {
        // Maps editUserInfo onto the API method named edit; only the name differs, and the DTO is
        // passed as is.
        return RetrofitClient.getInstance().getApi().edit(userDto);
    }

    @Override
    public Observable<BaseResponse<AppUserCancelApplyCheckVo>> accountCancelCheck() {
        return RetrofitClient.getInstance().getApi().accountCancelCheck();
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> accountCancelApply() {
        // Takes no arguments, so the account to cancel comes from whatever the API layer sends
        // with the request itself.
        return RetrofitClient.getInstance().getApi().accountCancelApply();
    }
}

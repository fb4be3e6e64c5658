/*
 * Fetches data for the password-recovery flow by handing each call, with its argument unchanged,
 * to the API object from RetrofitClient's single shared instance.
 */
package com.valvovel.oceandaddy.forgetPassword.model;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ModifyPwdDTO;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.forgetPassword.contract.ForgetPasswordContract;

import io.reactivex.Observable;

public class ForgetPasswordModel implements ForgetPasswordContract.Model {
    @Override
    public Observable<BaseResponse<NullDataBase>> getVerifyCode(String phoneNumber) {
        // Nothing is subscribed here; the presenter chooses the threads and subscribes, so no
        // request is sent until it does.
        return RetrofitClient.getInstance().getApi().getVerifyCode(phoneNumber);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> modifyPwd(ModifyPwdDTO dto) {
        return RetrofitClient.getInstance().getApi().modifyPwd(dto);
    }

}

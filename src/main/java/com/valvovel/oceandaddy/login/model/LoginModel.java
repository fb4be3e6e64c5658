/*
 * Builds request bodies and hands each model call to the API obtained from the RetrofitClient
 * singleton. Each method returns the stream without subscribing, so no request runs until the
 * presenter subscribes.
 */
package com.valvovel.oceandaddy.login.model;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.api.model.RegistrationDto;
import com.valvovel.oceandaddy.api.model.ThirdLoginDto;
import com.valvovel.oceandaddy.api.model.UserLoginDTO;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.login.contract.LoginContract;

import io.reactivex.Flowable;
import io.reactivex.Observable;

public class LoginModel implements LoginContract.Model {
    @Override
    public Flowable<BaseResponse<LoginResult>> login(String mobile, String password) {

        // Fills in only mobile and password; the device fields keep whatever UserLoginDTO leaves
        // unset.
        UserLoginDTO user = new UserLoginDTO();
        user.setMobile(mobile);
        user.setPassword(password);
        return RetrofitClient.getInstance().getApi().login(user);
    }

    @Override
    public Flowable<BaseResponse<LoginResult>> login(String mobile, String password, String deviceId, String deviceName, String loginAddress) {
        // Hits the same login endpoint as the two-argument form, with the device details added to
        // the body.
        UserLoginDTO user = new UserLoginDTO();
        user.setMobile(mobile);
        user.setPassword(password);
        user.setDeviceId(deviceId);
        user.setDeviceName(deviceName);
        user.setLoginAddress(loginAddress);
        return RetrofitClient.getInstance().getApi().login(user);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> registrationId(RegistrationDto codeDto) {
        // Sends the DTO through unchanged, with no validation here.
        return RetrofitClient.getInstance().getApi().registrationId(codeDto);
    }

    @Override
    public Observable<BaseResponse<LoginResult>> thirdLogin(ThirdLoginDto thirdLogin) {
        return RetrofitClient.getInstance().getApi().thirdLogin(thirdLogin);
    }
}

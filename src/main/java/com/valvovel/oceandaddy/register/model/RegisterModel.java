/*
 * Fulfils the registration model by forwarding each request to the API object from
 * RetrofitClient's singleton. Each stream is returned with no schedulers applied, so the presenter
 * chooses the threads. Only login does extra work, packing its five strings into a UserLoginDTO
 * request body.
 */
package com.valvovel.oceandaddy.register.model;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.api.model.MobileRegisterDto;
import com.valvovel.oceandaddy.api.model.RegistrationDto;
import com.valvovel.oceandaddy.api.model.UserLoginDTO;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.register.contract.RegisterContract;

import io.reactivex.Flowable;
import io.reactivex.Observable;

public class RegisterModel implements RegisterContract.Model {

    @Override
    public Observable<BaseResponse<NullDataBase>> getVerifyCode(String mobile) {
        // Nothing is subscribed here, so the request runs only once the presenter subscribes to
        // the returned stream.
        return RetrofitClient.getInstance().getApi().getVerifyCode(mobile);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> register(MobileRegisterDto dto) {
        return RetrofitClient.getInstance().getApi().register(dto);
    }

    @Override
    public Flowable<BaseResponse<LoginResult>> login(String mobile, String password, String deviceId, String deviceName, String loginAddress) {
        // Each argument is copied into the body as given. There is no check here, so null or empty
        // values reach the server unchanged.
        UserLoginDTO userLoginDTO = new UserLoginDTO();
        userLoginDTO.setMobile(mobile);
        userLoginDTO.setPassword(password);
        userLoginDTO.setDeviceId(deviceId);
        userLoginDTO.setDeviceName(deviceName);
        userLoginDTO.setLoginAddress(loginAddress);
        return RetrofitClient.getInstance().getApi().login(userLoginDTO);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> registrationId(RegistrationDto dto) {
        return RetrofitClient.getInstance().getApi().registrationId(dto);
    }
}

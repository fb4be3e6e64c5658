/*
 * Implements the model by passing each request unchanged to the API object from RetrofitClient's
 * single instance. Each Observable is returned as the API gives it, with no scheduling, mapping or
 * error handling here. Threading and checks on the reply code are left to the presenter.
 */
package com.valvovel.oceandaddy.myBaby.model;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BabyDTO;
import com.valvovel.oceandaddy.api.model.BabyIdDTO;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.OceanBaby;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.myBaby.contract.MyBaByContract;

import io.reactivex.Observable;

public class MyBaByModel implements MyBaByContract.Model {


    @Override
    public Observable<PaginationResponse<OceanBaby>> queryBaby(String userId) {
        // The API is fetched from RetrofitClient on every call rather than stored in a field.
        return RetrofitClient.getInstance().getApi().queryBaby(userId);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> deleteBaby(BabyIdDTO babyId) {
        return RetrofitClient.getInstance().getApi().deleteBaby(babyId);
    }

    @Override
    public Observable<BaseResponse<OceanBaby>> addBaby(BabyDTO babyDTO) {
        return RetrofitClient.getInstance().getApi().addBaby(babyDTO);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> modifyBaby(BabyDTO babyDTO) {
        return RetrofitClient.getInstance().getApi().modifyBaby(babyDTO);
    }
}

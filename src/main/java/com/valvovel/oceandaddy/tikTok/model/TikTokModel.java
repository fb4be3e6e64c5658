/*
 * Model side of the editEnjoy request: it hands the DTO to the shared Retrofit API and returns the
 * cold Observable, so nothing is sent until the presenter subscribes.
 */
package com.valvovel.oceandaddy.tikTok.model;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.MaterialEnjoyDTO;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.tikTok.contract.TikTokContract;

import io.reactivex.Observable;

public class TikTokModel implements TikTokContract.Model {

    @Override
    public Observable<BaseResponse<NullDataBase>> editEnjoy(MaterialEnjoyDTO materialEnjoyDTO) {
        return RetrofitClient.getInstance().getApi().editEnjoy(materialEnjoyDTO);
    }
}

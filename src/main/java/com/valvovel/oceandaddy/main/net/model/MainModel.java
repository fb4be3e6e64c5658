/*
 * Gives the main screen its network model: each method forwards its argument to the matching call
 * on the API interface from the RetrofitClient singleton and returns that Observable unchanged. No
 * threads, retries or error checks are set here. MainPresenter adds the schedulers and reads the
 * BaseResponse code, and the int ids pass through unchecked.
 */
package com.valvovel.oceandaddy.main.net.model;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.ActivityVo;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.api.model.OceanSongAlbum;
import com.valvovel.oceandaddy.api.model.ReceiveCouponDto;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.main.net.contract.MainContract;

import io.reactivex.Observable;

public class MainModel implements MainContract.Model {


    @Override
    public Observable<BaseResponse<ActivityVo>> toNewUser() {

           // getInstance() and getApi() are called again on each request and never cached in a
           // field, so every call uses whatever API object the client returns at that moment.
           return  RetrofitClient
                   .getInstance()
                   .getApi()
                   .toNewUser();
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> couponReceive(ReceiveCouponDto receiveCouponDto) {
        // The request object is sent as given. The response carries only a NullDataBase payload,
        // so callers judge success by the code alone.
        return RetrofitClient.getInstance().getApi()
                .couponReceive(receiveCouponDto);
    }

    @Override
    public Observable<BaseResponse<OceanMaterialParent>> matQueryById(int id) {
        return RetrofitClient
                .getInstance()
                .getApi()
                .matQueryById(id);
    }

    @Override
    public Observable<BaseResponse<OceanSongAlbum>> songAlbumIdInfo(int albumId) {
        return RetrofitClient
                .getInstance()
                .getApi()
                .songAlbumIdInfo(albumId);
    }

    @Override
    public Observable<BaseResponse<ActivityVo>> activityDetail(int activityId) {
        return RetrofitClient
                .getInstance()
                .getApi()
                .activityDetail(activityId);
    }
}

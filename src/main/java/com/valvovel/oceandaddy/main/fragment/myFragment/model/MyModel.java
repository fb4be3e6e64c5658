/*
 * Implements the model by handing each query straight to the shared Retrofit API and returning its
 * Observable, so the caller picks the threads and the lifetime of the subscription.
 */
package com.valvovel.oceandaddy.main.fragment.myFragment.model;

import com.valvovel.oceandaddy.api.model.OceanBaby;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.main.fragment.myFragment.contract.MyContract;

import io.reactivex.Observable;

public class MyModel  implements MyContract.Model {

    @Override
    public Observable<PaginationResponse<OceanBaby>> queryBaby(String userId) {
        // No scheduler is applied here; the presenter subscribes and sets threads.
        return RetrofitClient.getInstance().getApi().queryBaby(userId);
    }

    @Override
    public Observable<PaginationResponse<OceanCarousel>> queryByAreaId(int areaId) {
        return RetrofitClient.getInstance().getApi().queryByAreaId(areaId);
    }


}

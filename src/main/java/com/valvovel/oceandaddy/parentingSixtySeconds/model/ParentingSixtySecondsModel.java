/*
 * Fetches one page of ChildCareEnjoy items by passing the page number and size unchanged to the
 * shared RetrofitClient API, leaving threading and subscription to the caller.
 */
package com.valvovel.oceandaddy.parentingSixtySeconds.model;

import com.valvovel.oceandaddy.api.model.ChildCareEnjoy;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.parentingSixtySeconds.contract.ParentingSixtySecondsContract;

import io.reactivex.Observable;

public class ParentingSixtySecondsModel implements ParentingSixtySecondsContract.Model {

    @Override
    public Observable<PaginationResponse<ChildCareEnjoy>> childCare(int pageNum, int pageSize) {
        return RetrofitClient.getInstance().getApi().childCare(pageNum, pageSize);
    }
}

/*
 * Forwards each contract request to the API held by the shared RetrofitClient instance and returns
 * the resulting Observable. Threads and the subscription are left to the presenter, which adds the
 * schedulers.
 */
package com.valvovel.oceandaddy.myWork.model;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.MySoundRecordVO;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.myWork.contract.ParentingMyWorkContract;

import io.reactivex.Observable;

public class ParentingMyWorkModel implements ParentingMyWorkContract.Model {
    @Override
    public Observable<PaginationResponse<MySoundRecordVO>> querySound(int userId, int current, int size) {
        // userId, current and size are passed on unchanged, with no range checks here.
        return RetrofitClient.getInstance().getApi().querySound(userId, current, size);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> deleteSound(int srId) {
        return RetrofitClient.getInstance().getApi().deleteSound(srId);
    }

}

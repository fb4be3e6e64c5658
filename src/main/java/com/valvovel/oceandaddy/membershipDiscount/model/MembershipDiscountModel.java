/*
 * Fetches a page of VIP courses by passing lastId, pageNum and pageSize unchanged to the shared
 * RetrofitClient API. No threading is set here; the presenter picks the schedulers when it
 * subscribes.
 */
package com.valvovel.oceandaddy.membershipDiscount.model;

import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.membershipDiscount.contract.MembershipDiscountContract;

import io.reactivex.Observable;

/**
 * 课程相关model
 */

public class MembershipDiscountModel implements MembershipDiscountContract.Model {
    @Override
    public Observable<PaginationResponse<OceanCourse>> vipCourse(Integer lastId, int pageNum, int pageSize) {
        return RetrofitClient.getInstance().getApi().vipCourse(lastId, pageNum, pageSize);
    }
}

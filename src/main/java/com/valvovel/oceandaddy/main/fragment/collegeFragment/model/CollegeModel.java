/*
 * Forwards each query's arguments unchanged and in the same order to the matching method of the
 * API from the RetrofitClient singleton. It returns that Observable with no scheduling or
 * transformation, so threading and subscription are left to the caller.
 */
package com.valvovel.oceandaddy.main.fragment.collegeFragment.model;

import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.contract.CollegeContract;

import io.reactivex.Observable;

public class CollegeModel implements CollegeContract.Model {

    @Override
    public Observable<PaginationResponse<OceanCourse>> query(int ctype, int cage, int sort) {
        return RetrofitClient.getInstance().getApi().query(ctype, cage,sort);
    }

    @Override
    public Observable<PaginationResponse<OceanCourse>> queryByAg(int age, int ctype, int sort) {
        return RetrofitClient.getInstance().getApi().queryByAg(age, ctype,sort);
    }

    @Override
    public Observable<PaginationResponse<OceanCarousel>> queryByAreaId(int areaId) {
        // The presenter passes its type argument here as areaId.
        return RetrofitClient.getInstance().getApi().queryByAreaId(areaId);
    }
}

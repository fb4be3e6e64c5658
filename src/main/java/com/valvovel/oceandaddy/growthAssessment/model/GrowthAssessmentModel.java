/*
 * Implements the growth assessment Model by passing each call straight on to the API service from
 * the RetrofitClient singleton, with no caching or transformation of arguments or results. The
 * presenter chooses threads, subscribes and handles errors, and it creates its own instance of
 * this class.
 */
package com.valvovel.oceandaddy.growthAssessment.model;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BabyEvaluateDTO;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.EvaluateBabyVO;
import com.valvovel.oceandaddy.api.model.EvaluateReportVO;
import com.valvovel.oceandaddy.api.model.OceanEvaluateTopic;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.growthAssessment.contract.GrowthAssessmentContract;

import io.reactivex.Observable;

public class GrowthAssessmentModel implements GrowthAssessmentContract.Model {
    @Override
    public Observable<PaginationResponse<EvaluateBabyVO>> evaluateBaby() {
        return RetrofitClient.getInstance().getApi().evaluateBaby();
    }

    @Override
    public Observable<PaginationResponse<OceanEvaluateTopic>> attend(int itemId) {
        return RetrofitClient.getInstance().getApi().attend(itemId);

    }

    @Override
    public Observable<BaseResponse<NullDataBase>> addEvaluate(BabyEvaluateDTO evaluateDTO) {
        // The DTO is handed on exactly as the caller built it; nothing here checks its fields.
        return RetrofitClient.getInstance().getApi().addEvaluate(evaluateDTO);
    }

    @Override
    public Observable<BaseResponse<EvaluateReportVO>> report(String babyId) {
        return RetrofitClient.getInstance().getApi().report(babyId);
    }
}

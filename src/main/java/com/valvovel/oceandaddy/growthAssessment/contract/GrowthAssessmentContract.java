/*
 * Declares the three roles of the growth assessment screen: a Model that returns network calls as
 * Observables, a Presenter whose void methods mirror them, and a View that receives the results.
 * The presenter subscribes to a Model result and reports back through the matching on...Success
 * callback. It brackets each request with showLoading and hideLoading, and onError is the View's
 * failure callback.
 */
package com.valvovel.oceandaddy.growthAssessment.contract;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BabyEvaluateDTO;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.EvaluateBabyVO;
import com.valvovel.oceandaddy.api.model.EvaluateReportVO;
import com.valvovel.oceandaddy.api.model.OceanEvaluateTopic;
import com.valvovel.oceandaddy.api.model.PaginationResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Query;

public interface GrowthAssessmentContract {
    /**
     * Each method yields one request's response wrapped in an Observable; evaluateBaby and attend
     * return paged lists, while addEvaluate and report return a single BaseResponse.
     */
    interface Model{
        Observable<PaginationResponse<EvaluateBabyVO>> evaluateBaby();
        Observable<PaginationResponse<OceanEvaluateTopic>> attend(@Query("itemId") int itemId);
        Observable<BaseResponse<NullDataBase>> addEvaluate(@Body BabyEvaluateDTO evaluateDTO);
        Observable<BaseResponse<EvaluateReportVO>> report(@Query("babyId") String babyId);

    }
    /**
     * Extends RxBaseView, which supplies the bindAutoDispose that the presenter passes to as().
     */
    interface View extends RxBaseView{

        void onSuccess(PaginationResponse<EvaluateBabyVO> babyVOPagination);

        void onAttendSuccess(PaginationResponse<OceanEvaluateTopic> answerAttendResponseBaseResponse);

        void onAddEvaluateSuccess(BaseResponse<NullDataBase> addEvaluateResponseBaseResponse);

        void onReportEvaluateSuccess(BaseResponse<EvaluateReportVO> evaluateReportVOBaseResponse);

        /**
         * Called when a request starts; the presenter calls hideLoading only on its success paths.
         */
        void showLoading();

        void hideLoading();

        void onError(BaseErrorBean baseErrorBean);
    }

    /**
     * Counterparts of the Model calls that return nothing; results reach the View instead of being
     * returned.
     */
    interface Presenter{
        void evaluateBaby();
        void attend(int itemId);
        void addEvaluate(@Body BabyEvaluateDTO evaluateDTO);
        void report(String babyId);


    }

}

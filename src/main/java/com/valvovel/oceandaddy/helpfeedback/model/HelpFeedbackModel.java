/*
 * Implements the feedback model by handing the dto straight to the shared RetrofitClient API and
 * returning its Observable, so the request only runs once a caller such as the presenter
 * subscribes.
 */
package com.valvovel.oceandaddy.helpfeedback.model;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.FeedbackDto;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.helpfeedback.contract.HelpFeedBackContract;

import io.reactivex.Observable;

public class HelpFeedbackModel implements HelpFeedBackContract.Model {


    @Override
    public Observable<BaseResponse<NullDataBase>> feedback(FeedbackDto feedbackDto) {
        return RetrofitClient.getInstance()
                .getApi()
                .feedback(feedbackDto);
    }
}

/*
 * Declares the three roles of the help-and-feedback screen: a model that submits a FeedbackDto and
 * emits the server's BaseResponse, a view that shows loading, errors and success, and a presenter
 * that links the two.
 */
package com.valvovel.oceandaddy.helpfeedback.contract;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.FeedbackDto;

import io.reactivex.Observable;

import retrofit2.http.Body;

public interface HelpFeedBackContract {


    interface Model {
        Observable<BaseResponse<NullDataBase>> feedback(@Body FeedbackDto feedbackDto);
    }


    interface View extends RxBaseView {
        void showLoading();

        void hideLoading();

        void onError(BaseErrorBean bean);

        void onFeedBackSuccess(BaseResponse<NullDataBase> baseResponse);

    }


    interface Presenter {

        void feedback(FeedbackDto feedbackDto);

    }

}

/*
 * Drives a feedback submission: it checks that a view is attached, shows loading, runs the model's
 * request on the IO scheduler and delivers the outcome on the Android main thread. A response
 * whose code is not ErrorCode.SUCCESS goes to ErrorUtil.errorCode with the view, as does any
 * thrown error. Only a successful code hides loading here and reports success.
 */
package com.valvovel.oceandaddy.helpfeedback.presenter;

import android.util.Log;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.FeedbackDto;
import com.valvovel.oceandaddy.helpfeedback.contract.HelpFeedBackContract;
import com.valvovel.oceandaddy.helpfeedback.model.HelpFeedbackModel;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class HelpFeedbackPresenter extends BasePresenter<HelpFeedBackContract.View> implements HelpFeedBackContract.Presenter {

    private HelpFeedbackModel model = new HelpFeedbackModel();


    @Override
    public void feedback(FeedbackDto feedbackDto) {
        // Returning early with no view attached means no request is sent at all.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();

        model.feedback(feedbackDto).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> baseResponse) {
                        Log.e("accept: ", "" + baseResponse.getData());
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                        } else {
                            mView.hideLoading();
                            mView.onFeedBackSuccess(baseResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

}

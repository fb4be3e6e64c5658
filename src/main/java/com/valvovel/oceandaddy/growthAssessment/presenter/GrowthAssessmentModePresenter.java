/*
 * Runs the growth assessment requests for an attached View. Each public method follows one
 * sequence: return early if no view is attached, call showLoading, take the Observable from the
 * model, run it on the io scheduler and deliver results on the Android main thread. On success it
 * calls hideLoading and then the matching View callback. On failure it passes the throwable and
 * the view to ErrorUtil.errorCode, which decides how the error is shown. The model is the
 * presenter's only own state.
 */
package com.valvovel.oceandaddy.growthAssessment.presenter;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BabyEvaluateDTO;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.EvaluateBabyVO;
import com.valvovel.oceandaddy.api.model.EvaluateReportVO;
import com.valvovel.oceandaddy.api.model.OceanEvaluateTopic;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.growthAssessment.contract.GrowthAssessmentContract;
import com.valvovel.oceandaddy.growthAssessment.model.GrowthAssessmentModel;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GrowthAssessmentModePresenter extends BasePresenter<GrowthAssessmentContract.View>
    implements GrowthAssessmentContract.Presenter{

    /**
     * Created once in the constructor; every request goes through it.
     */
    private GrowthAssessmentContract.Model model;

    public GrowthAssessmentModePresenter(){
        model =  new GrowthAssessmentModel();
    }
    @Override
    public void evaluateBaby() {
        // The check comes before showLoading, so with no view nothing is requested and no spinner
        // is left showing.
        if (!isViewAttached()){
            return;
        }
        mView.showLoading();
        Observable<PaginationResponse<EvaluateBabyVO>> observable
            = model.evaluateBaby();

        // subscribeOn runs the request on the io pool, and observeOn moves both consumers to the
        // main thread so they may touch views; unsubscribeOn keeps disposal work off the main
        // thread, and as(bindAutoDispose) hands the subscription to the view's auto-dispose scope.
        observable.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .as(mView.bindAutoDispose())
            .subscribe(new Consumer<PaginationResponse<EvaluateBabyVO>>() {
            @Override
            public void accept(PaginationResponse<EvaluateBabyVO> babyVOPagination){
                // Loading is hidden only here; on failure, hiding it is left to
                // ErrorUtil.errorCode.
                mView.hideLoading();
                mView.onSuccess(babyVOPagination);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ErrorUtil.errorCode(throwable,mView);
            }
        });
    }

    @Override
    public void attend(int itemId) {
        // Same sequence as evaluateBaby, with itemId forwarded to the model unchanged.
        if (!isViewAttached()){
            return;
        }
        mView.showLoading();
        Observable<PaginationResponse<OceanEvaluateTopic>> observable
            = model.attend(itemId);

        observable.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .as(mView.bindAutoDispose())
            .subscribe(new Consumer<PaginationResponse<OceanEvaluateTopic>>() {
                @Override
                public void accept(PaginationResponse<OceanEvaluateTopic> answerAttendResponseBaseResponse){
                    // The paged topic list goes to onAttendSuccess exactly as received, with no
                    // unwrapping.
                    mView.hideLoading();
                    mView.onAttendSuccess(answerAttendResponseBaseResponse);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    ErrorUtil.errorCode(throwable,mView);
                }
            });
    }

    @Override
    public void addEvaluate(BabyEvaluateDTO evaluateDTO) {
        if (!isViewAttached()){
            return;
        }
        mView.showLoading();
        Observable<BaseResponse<NullDataBase>> observable
            = model.addEvaluate(evaluateDTO);

        observable.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                @Override
                public void accept(BaseResponse<NullDataBase> addEvaluateResponseBaseResponse){
                    mView.hideLoading();
                    // The body type is NullDataBase, so onAddEvaluateSuccess learns only that the
                    // request completed without an error.
                    mView.onAddEvaluateSuccess(addEvaluateResponseBaseResponse);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    ErrorUtil.errorCode(throwable,mView);
                }
            });
    }

    @Override
    public void report(String babyId) {
        if (!isViewAttached()){
            return;
        }
        // Fetches one baby's evaluation report; babyId is forwarded unchanged.
        mView.showLoading();
        Observable<BaseResponse<EvaluateReportVO>> observable
            = model.report(babyId);

        observable.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .as(mView.bindAutoDispose())
            .subscribe(new Consumer<BaseResponse<EvaluateReportVO>>() {
                @Override
                public void accept(BaseResponse<EvaluateReportVO> evaluateReportVOBaseResponse){
                    mView.hideLoading();
                    mView.onReportEvaluateSuccess(evaluateReportVOBaseResponse);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    ErrorUtil.errorCode(throwable,mView);
                }
            });
    }
}

/*
 * Runs each baby request from the view through the model. It checks that a view is attached, shows
 * loading, runs the call on an io thread and delivers the result on the Android main thread. A
 * reply counts as success only when its code equals ErrorCode.SUCCESS; then loading is hidden and
 * the matching view callback fires. A failing code or a thrown error goes to ErrorUtil.errorCode
 * with the view instead, and hideLoading is not called on that path here. All four methods follow
 * this pattern and differ only in the model call and the callback.
 */
package com.valvovel.oceandaddy.myBaby.presenter;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BabyDTO;
import com.valvovel.oceandaddy.api.model.BabyIdDTO;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.OceanBaby;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.myBaby.contract.MyBaByContract;
import com.valvovel.oceandaddy.myBaby.model.MyBaByModel;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MyBaByPresenter extends BasePresenter<MyBaByContract.View> implements MyBaByContract.Presenter {
    /**
     * Created with the presenter and shared by all four methods, so every request goes through
     * MyBaByModel.
     */
    private MyBaByContract.Model model = new MyBaByModel();

    @Override
    public void queryBaby(String userId) {
        // With no view attached the method returns before showLoading, so no request is sent and
        // mView is never touched.
        if (!isViewAttached()) return;
        mView.showLoading();
        // subscribeOn runs the request on an io thread and observeOn moves both consumers to the
        // main thread, so every view method is called on the UI thread.
        model.queryBaby(userId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<PaginationResponse<OceanBaby>>() {
                    @Override
                    public void accept(PaginationResponse<OceanBaby> oceanBabyPaginationResponse) {
                        // The call can complete while the server reports failure in its code, for
                        // example any code other than SUCCESS.code(); such a reply takes the error
                        // path and onQueryBabySuccess is not called.
                        if (oceanBabyPaginationResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(oceanBabyPaginationResponse, mView);
                        } else {
                            mView.hideLoading();
                            mView.onQueryBabySuccess(oceanBabyPaginationResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures of the request itself, such as a network exception, arrive here
                        // instead of in the first consumer.
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    @Override
    public void deleteBaby(BabyIdDTO babyId) {
        if (!isViewAttached()) return;
        mView.showLoading();
        model.deleteBaby(babyId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> nullDataBaseBaseResponse) {
                        if (nullDataBaseBaseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(nullDataBaseBaseResponse, mView);
                        } else {
                            mView.hideLoading();
                            mView.onDeleteBabySuccess(nullDataBaseBaseResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    @Override
    public void addBaby(BabyDTO babyDTO) {
        if (!isViewAttached()) return;
        mView.showLoading();
        // On success the view receives the reply whose body is the created OceanBaby.
        model.addBaby(babyDTO).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<BaseResponse<OceanBaby>>() {
                    @Override
                    public void accept(BaseResponse<OceanBaby> oceanBabyBaseResponse) {
                        if (oceanBabyBaseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(oceanBabyBaseResponse, mView);
                        } else {
                            mView.hideLoading();
                            mView.onAddBabySuccess(oceanBabyBaseResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    @Override
    public void modifyBaby(BabyDTO babyDTO) {
        if (!isViewAttached()) return;
        mView.showLoading();
        // Uses the same threading and code check as queryBaby.
        model.modifyBaby(babyDTO).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> nullDataBaseBaseResponse) {
                        if (nullDataBaseBaseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(nullDataBaseBaseResponse, mView);
                        } else {
                            mView.hideLoading();
                            // Passes the same babyDTO argument the method received, so the view
                            // gets exactly what it submitted together with the reply.
                            mView.onModifyBabySuccess(nullDataBaseBaseResponse,babyDTO);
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

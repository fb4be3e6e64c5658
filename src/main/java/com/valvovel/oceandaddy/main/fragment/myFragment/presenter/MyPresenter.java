/*
 * Runs the two queries for an attached view. Each call shows loading, subscribes to the model on
 * the IO scheduler, delivers results on the main thread and passes the stream through the view's
 * bindAutoDispose converter. A response whose code is not the success code, or a thrown error,
 * goes to ErrorUtil with the view; only a successful response hides loading and reaches the
 * matching success callback. Each callback rechecks isViewAttached because the view may detach
 * while the request is in flight.
 */
package com.valvovel.oceandaddy.main.fragment.myFragment.presenter;

import android.util.Log;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.OceanBaby;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.main.fragment.myFragment.contract.MyContract;
import com.valvovel.oceandaddy.main.fragment.myFragment.model.MyModel;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MyPresenter  extends BasePresenter<MyContract.View> implements MyContract.Presenter {
    /**
     * Each presenter builds its own MyModel and reaches it only through the contract interface.
     */
    private MyContract.Model  model = new MyModel();

    @Override
    public void queryBaby(String userId) {
        // With no attached view the query is skipped entirely, so no request is made and loading
        // is not shown.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // The request runs on an IO thread and results are observed on the main thread so the
        // callbacks can update views; as(...) hands the subscription to the converter the view
        // supplies.
        model.queryBaby(userId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanBaby>>() {
                    @Override
                    public void accept(PaginationResponse<OceanBaby> bean) {
                        Log.e("accept: ",""+bean.getData());
                        if (!isViewAttached()) {
                            return;
                        }
                        // Example: a response with a non-success code takes this branch, so
                        // hideLoading is not called here and onQueryBabySuccess never fires.
                        if (bean.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(bean, mView);
                            return;
                        }
                        mView.hideLoading();
                        mView.onQueryBabySuccess(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Any exception from the stream arrives here instead of in the data
                        // consumer and is handed to ErrorUtil with the view.
                        ErrorUtil.errorCode(e, mView);
                    }
                });
    }

    /**
     * Mirrors queryBaby step for step, differing only in the model call and in calling
     * onQueryByAreaSuccess.
     */
    @Override
    public void queryByAreaId(int areaId) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.queryByAreaId(areaId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanCarousel>>() {
                    @Override
                    public void accept(PaginationResponse<OceanCarousel> bean) {
                        Log.e("accept: ",""+bean.getData());
                        if (!isViewAttached()) {
                            return;
                        }
                        if (bean.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(bean, mView);
                            return;
                        }
                        mView.hideLoading();
                        mView.onQueryByAreaSuccess(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        ErrorUtil.errorCode(e, mView);
                    }
                });

    }
}

/*
 * Runs the college screen's three requests. Each method returns at once if no view is attached;
 * otherwise it shows loading and subscribes to the model's Observable on the IO scheduler, with
 * results delivered on the Android main thread through the view's bindAutoDispose. A response
 * whose code differs from ErrorCode.SUCCESS goes to ErrorUtil.errorCode, and so does any thrown
 * error. A success response reaches the view's matching callback only if the view is still
 * attached, and loading is hidden just before that callback.
 */
package com.valvovel.oceandaddy.main.fragment.collegeFragment.presenter;

import android.util.Log;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.contract.CollegeContract;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.model.CollegeModel;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CollegePresenter extends BasePresenter<CollegeContract.View> implements CollegeContract.Presenter {

    private CollegeContract.Model model;

    {
        // Created in an instance initializer, which runs after the BasePresenter constructor, so
        // the model exists before any query can be called.
        model = new CollegeModel();
    }

    @Override
    public void query(final int ctype, final int cage, int sort) {
        // When no view is attached, the request is never sent and no loading is shown.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // subscribeOn puts the call on the IO scheduler and observeOn moves both consumers to the
        // main thread so they may touch the view; as(bindAutoDispose) ties the subscription to the
        // scope the view supplies.
        model.query(ctype, cage, sort)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanCourse>>() {
                    @Override
                    public void accept(PaginationResponse<OceanCourse> response) {
                        // Logs every response code at error level, successful or not.
                        Log.e("accept: ", response.getCode() + "");
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            // On a non-success code the success callback is skipped and
                            // hideLoading is not called here; the rest is left to ErrorUtil.
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            // The view may have detached while the request was in flight, so
                            // attachment is checked again before mView is used.
                            if (!isViewAttached()) {
                                return;
                            }
                            mView.hideLoading();
                            mView.onSuccess(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Errors raised by the Observable arrive here instead of in the response
                        // consumer.
                        ErrorUtil.errorCode(e, mView);
                    }
                });
    }

    @Override
    public void queryByAg(final int age, int ctype, int sort) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.queryByAg(age, ctype, sort)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanCourse>>() {
                    @Override
                    public void accept(PaginationResponse<OceanCourse> response) {
                        Log.e("accept: ", response.getCode() + "");
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            if (!isViewAttached()) {
                                return;
                            }
                            mView.hideLoading();
                            mView.onQueryByAgSuccess(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorUtil.errorCode(e, mView);
                    }
                });
    }

    @Override
    public void queryByAreaId(int type) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // The type argument is sent to the model as the area id; unlike the course queries, the
        // response code is not logged.
        model.queryByAreaId(type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanCarousel>>() {
                    @Override
                    public void accept(PaginationResponse<OceanCarousel> response) {
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            if (!isViewAttached()) {
                                return;
                            }
                            mView.hideLoading();
                            mView.onQueryByAreaIdSuccess(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorUtil.errorCode(e, mView);
                    }
                });
    }


}

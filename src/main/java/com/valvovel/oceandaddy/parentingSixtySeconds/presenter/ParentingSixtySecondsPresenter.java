/*
 * Runs a page request for the attached view. It shows loading, fetches through the model on an IO
 * thread and delivers on the main thread. The response code then decides whether the result goes
 * to the view's success callback or to ErrorUtil.
 */
package com.valvovel.oceandaddy.parentingSixtySeconds.presenter;

import android.util.Log;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.model.ChildCareEnjoy;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.parentingSixtySeconds.contract.ParentingSixtySecondsContract;
import com.valvovel.oceandaddy.parentingSixtySeconds.model.ParentingSixtySecondsModel;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ParentingSixtySecondsPresenter extends BasePresenter<ParentingSixtySecondsContract.View> implements ParentingSixtySecondsContract.Presenter {

    private ParentingSixtySecondsContract.Model model = new ParentingSixtySecondsModel();

    @Override
    public void childCare(int pageNum, int pageSize) {
        // With no attached view there is nowhere to report, so the request is dropped before any
        // loading state is shown.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.childCare(pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<ChildCareEnjoy>>() {
                    @Override
                    public void accept(PaginationResponse<ChildCareEnjoy> response) {
                        Log.e("accept: ", response.getData() + "");
                        // A delivered response can still carry a failure code. Only
                        // ErrorCode.SUCCESS reaches the view's success path; any other code is
                        // passed with the view to ErrorUtil.errorCode, and this branch does not
                        // call hideLoading itself.
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response,mView);
                        } else{
                            mView.hideLoading();
                            mView.onQueryByCtgSuccess(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors thrown by the stream arrive here instead of a response and are
                        // handed, with the view, to the same ErrorUtil.errorCode.
                        ErrorUtil.errorCode(throwable,mView);
                    }
                });
    }

}

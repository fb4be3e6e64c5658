/*
 * Runs the two message center requests and reports their results to the attached view. Each method
 * returns early when no view is attached, then shows loading and subscribes to the model's
 * observable on the io scheduler. Results are delivered on the Android main thread, and the
 * subscription is tied to the view's lifecycle through bindAutoDispose. A response whose code is
 * not ErrorCode.SUCCESS goes to ErrorUtil as a business error, and a thrown error goes there as
 * well. Only the success path calls hideLoading before the success callback.
 */
package com.valvovel.oceandaddy.messageCenter.presenter;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.MsgTypeVo;
import com.valvovel.oceandaddy.api.model.OceanMessagePush;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.messageCenter.contract.MessageCenterContract;
import com.valvovel.oceandaddy.messageCenter.model.MessageCenterModel;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MessageCenterPresenter extends BasePresenter<MessageCenterContract.View> implements MessageCenterContract.Presenter {

    private MessageCenterContract.Model model;

    public MessageCenterPresenter() {
        // The model is created here and never replaced, so both requests always go through
        // MessageCenterModel.
        model = new MessageCenterModel();
    }

    @Override
    public void getMessage(int page, int size, int type) {
        if (!isViewAttached()) return;
        mView.showLoading();
        // observeOn comes before as(bindAutoDispose()), so both consumers run on the main thread
        // and are disposed once the view's scope ends.
        model.getMessage(page, size, type).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(mView.bindAutoDispose()).subscribe(
                new Consumer<PaginationResponse<OceanMessagePush>>() {
                    @Override
                    public void accept(PaginationResponse<OceanMessagePush> response) {
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            // 业务错误
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            // Loading is hidden before the page is handed over, so the view's
                            // loading state is already cleared when it renders the result.
                            mView.hideLoading();
                            mView.onGetMessageSuccess(response);
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorUtil.errorCode(e, mView);
                    }
                }
        );
    }
    @Override
    public void messageType() {
        if (!isViewAttached()) return;
        mView.showLoading();
        // Follows the same thread and lifecycle chain as getMessage, differing only in the
        // observable and the success callback.
        model.messageType().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(mView.bindAutoDispose()).subscribe(
                new Consumer<PaginationResponse<MsgTypeVo>>() {
                    @Override
                    public void accept(PaginationResponse<MsgTypeVo> response) {
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            // 业务错误
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            mView.hideLoading();
                            mView.onMessageTypeSuccess(response);
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorUtil.errorCode(e, mView);
                    }
                }
        );
    }
}

/*
 * Drives the silk bag screens by turning view requests into network calls and pushing the results
 * back to the attached view. Every public method follows the same path: return early if no view is
 * attached, show loading, fetch through SilkBagModel on an io thread, switch to the main thread
 * and bind the subscription through the view's bindAutoDispose. Each reply is checked again for an
 * attached view. It then goes either to ErrorUtil, when its code differs from ErrorCode.SUCCESS,
 * or to a method-specific success callback after hideLoading. Stream errors pass the same attach
 * check and go to ErrorUtil.
 */
package com.valvovel.oceandaddy.silkBag.presenter;

import android.util.Log;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.model.ChildcareClassifyVo;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.OceanArticle;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanChildcareClassify;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.SilkBag;
import com.valvovel.oceandaddy.silkBag.contract.SilkBagContract;
import com.valvovel.oceandaddy.silkBag.model.SilkBagModel;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description: Presenter层
 */
public class SilkBagPresenter extends BasePresenter<SilkBagContract.View> implements SilkBagContract.Presenter {


    /**
     * Each presenter builds its own SilkBagModel, and all six request methods share it; the model
     * keeps no fields, so overlapping requests do not affect each other through it.
     */
    private SilkBagContract.Model model = new SilkBagModel();

    //轮播图
    @Override
    public void queryByAreaId(int id) {
        // Without an attached view there is nowhere to show loading or results, so the call is
        // dropped before any request is made; mView is used on the next line and throughout the
        // pipeline.
        if (!isViewAttached())
            return;
        mView.showLoading();
        // Subscription and disposal both run on an io thread, keeping the request and its
        // cancellation off the main thread. observeOn delivers results on the main thread, where
        // the view can be updated, and as(bindAutoDispose()) hands disposal of the subscription to
        // the scope the view returns.
        model.queryByAreaId(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanCarousel>>() {
                               @Override
                               public void accept(PaginationResponse<OceanCarousel> response) {
                                   // Logs the payload at error level before the attach check, so
                                   // the line is written even when the view has gone.
                                   Log.e("accept: ", "" + response.getData());
                                   // The view may have detached while the request was in flight,
                                   // so it is checked again before any mView call.
                                   if (!isViewAttached())
                                       return;
                                   // A reply can arrive normally yet carry a failure code. Any
                                   // code other than ErrorCode.SUCCESS.code() goes to ErrorUtil
                                   // with the whole response, and this branch itself does not call
                                   // hideLoading.
                                   if (response.getCode() != ErrorCode.SUCCESS.code())
                                       ErrorUtil.errorCode(response, mView);
                                   else {
                                       // Only the success path calls hideLoading, and it does so
                                       // before handing the whole PaginationResponse, not just
                                       // getData(), to onSuccess.
                                       mView.hideLoading();
                                       mView.onSuccess(response);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures of the stream itself, such as an exception thrown during the
                        // request, arrive here as a Throwable instead of a response; after the
                        // same attach check they are reported through ErrorUtil with the view.
                        if (!isViewAttached())
                            return;
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }


    @Override
    public void silkBag(int pageNumber, int pageSize) {
        if (!isViewAttached())
            return;
        mView.showLoading();
        // The caller's pageNumber and pageSize are requested unchanged; no bounds are checked
        // here, so a zero or negative value reaches the API as given.
        model.silkBag(pageNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<SilkBag>>() {
                               @Override
                               public void accept(PaginationResponse<SilkBag> response) {
                                   // Unlike the other reply handlers, this one writes no log line
                                   // before the attach check.
                                   if (!isViewAttached())
                                       return;
                                   if (response.getCode() != ErrorCode.SUCCESS.code())
                                       ErrorUtil.errorCode(response, mView);
                                   else {
                                       mView.hideLoading();
                                       // The silk bag page goes to onSilkBagSuccess rather than
                                       // onSuccess, so the view can tell it apart from the
                                       // carousel reply that queryByAreaId delivers.
                                       mView.onSilkBagSuccess(response);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!isViewAttached())
                            return;
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }


    @Override
    public void firstClassifyType(int type) {
        if (!isViewAttached())
            return;
        mView.showLoading();
        // Same pipeline as queryByAreaId; only the model call and the success callback,
        // onOceanChildcareClassifySuccess, differ.
        model.firstClassifyType(type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanChildcareClassify>>() {
                               @Override
                               public void accept(PaginationResponse<OceanChildcareClassify> response) {
                                   Log.e("accept: ", "" + response.getData());
                                   if (!isViewAttached())
                                       return;
                                   if (response.getCode() != ErrorCode.SUCCESS.code())
                                       ErrorUtil.errorCode(response, mView);
                                   else {
                                       mView.hideLoading();
                                       mView.onOceanChildcareClassifySuccess(response);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!isViewAttached())
                            return;
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    @Override
    public void listWithChild(int type,  int pageNumber) {
        if (!isViewAttached())
            return;
        mView.showLoading();
        // This request takes a page number but no page size, so the size of each page is not set
        // by this code.
        model.listWithChild(type, pageNumber)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<ChildcareClassifyVo>>() {
                               @Override
                               public void accept(PaginationResponse<ChildcareClassifyVo> response) {
                                   Log.e("accept: ", "" + response.getData());
                                   if (!isViewAttached())
                                       return;
                                   if (response.getCode() != ErrorCode.SUCCESS.code())
                                       ErrorUtil.errorCode(response, mView);
                                   else {
                                       mView.hideLoading();
                                       // ChildcareClassifyVo pages go to onListWithChildSuccess,
                                       // separate from the firstClassifyType reply.
                                       mView.onListWithChildSuccess(response);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!isViewAttached())
                            return;
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    @Override
    public void articleList(int categoryId, String keyword, int pageNumber, int pageSize) {
        if (!isViewAttached())
            return;
        mView.showLoading();
        // categoryId, keyword, pageNumber and pageSize are forwarded in the same order the model
        // declares them.
        model.articleList(categoryId, keyword, pageNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanArticle>>() {
                               @Override
                               public void accept(PaginationResponse<OceanArticle> response) {
                                   Log.e("accept: ", "" + response.getData());
                                   if (!isViewAttached())
                                       return;
                                   if (response.getCode() != ErrorCode.SUCCESS.code())
                                       ErrorUtil.errorCode(response, mView);
                                   else {
                                       mView.hideLoading();
                                       // articleList and searchArticle both return OceanArticle
                                       // pages but report through different callbacks, so the view
                                       // knows which request produced a page.
                                       mView.onArticleListSuccess(response);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!isViewAttached())
                            return;
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    @Override
    public void searchArticle(String keyword, int categoryId, int pageNumber, int pageSize) {
        if (!isViewAttached())
            return;
        mView.showLoading();
        // The presenter's categoryId is passed as the model's second argument, which the model
        // names type, and keyword moves to the first position.
        model.searchArticle(keyword, categoryId, pageNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanArticle>>() {
                               @Override
                               public void accept(PaginationResponse<OceanArticle> response) {
                                   Log.e("accept: ", "" + response.getData());
                                   if (!isViewAttached())
                                       return;
                                   if (response.getCode() != ErrorCode.SUCCESS.code())
                                       ErrorUtil.errorCode(response, mView);
                                   else {
                                       mView.hideLoading();
                                       mView.onSearchArticleSuccess(response);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!isViewAttached())
                            return;
                        // As in every error consumer here, the throwable is not logged locally;
                        // reporting is left to ErrorUtil with the view.
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

}

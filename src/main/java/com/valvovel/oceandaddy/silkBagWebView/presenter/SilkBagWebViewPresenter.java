/*
 * Runs each request by taking an Observable from the model, subscribing on the IO scheduler and
 * delivering results on the Android main thread, then checks the reply's code before touching the
 * view. Every request method returns silently when no view is attached, then calls showLoading,
 * and calls hideLoading only when the code equals ErrorCode.SUCCESS. Non-success codes and thrown
 * errors both go to ErrorUtil.errorCode with the view. Success is reported either to a View method
 * or to a callback supplied by the caller. Three methods, detailOceanArticle, commentChildren and
 * commentList, pass the stream through the view's bindAutoDispose converter before subscribing.
 */
package com.valvovel.oceandaddy.silkBagWebView.presenter;

import android.util.Log;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.ArticleDetailVo;
import com.valvovel.oceandaddy.api.model.ArticleEnjoyDto;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CommentDto;
import com.valvovel.oceandaddy.api.model.CommentInfo;
import com.valvovel.oceandaddy.api.model.CommentPraise;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.FileConfig;
import com.valvovel.oceandaddy.api.model.MaterialCommentDTO;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.UserFollowDTO;
import com.valvovel.oceandaddy.silkBagWebView.contract.SilkBagWebViewContract;
import com.valvovel.oceandaddy.silkBagWebView.model.SilkBagWebViewModel;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The view comes from BasePresenter as mView, and each consumer reads it when the reply arrives,
 * not when the request starts.
 */
public class SilkBagWebViewPresenter extends BasePresenter<SilkBagWebViewContract.View> implements SilkBagWebViewContract.Presenter {
    /**
     * Set in the constructor and never replaced, so every request goes through
     * SilkBagWebViewModel.
     */
    private SilkBagWebViewContract.Model model;

    public SilkBagWebViewPresenter() {
        model = new SilkBagWebViewModel();
    }

    @Override
    public void config() {
        // With no view attached, nothing is requested and no loading indicator is shown, and the
        // caller gets no sign of either.
        if (!isViewAttached()) return;
        mView.showLoading();
        // subscribeOn runs the network call on the IO pool, observeOn moves both consumers to the
        // main thread so they can update the view, and unsubscribeOn keeps disposal off the main
        // thread.
        model.config().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<FileConfig>>() {
                    @Override
                    public void accept(BaseResponse<FileConfig> baseResponse) {
                        // Logs the payload at error level before the code is checked, so failed
                        // replies are logged too.
                        Log.e("accept: ", "" + baseResponse.getData());
                        // A reply can arrive normally and still carry a failure code; only an
                        // exact match with ErrorCode.SUCCESS.code() counts as success, and
                        // hideLoading is not called on the failure path.
                        if (baseResponse.getCode() != (ErrorCode.SUCCESS.code())) {
                            ErrorUtil.errorCode(baseResponse, mView);
                        } else {
                            mView.hideLoading();
                            mView.onConfigSuccess(baseResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parsing failures arrive here; passing this second consumer
                        // keeps RxJava from sending the error to its global
                        // OnErrorNotImplementedException handling.
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    @Override
    public void addMatComment(MaterialCommentDTO dto) {
        if (!isViewAttached()) return;
        mView.showLoading();
        model.addMatComment(dto).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> baseResponse) {
                        Log.e("accept: ", "" + baseResponse.getData());
                        if (baseResponse.getCode() != (ErrorCode.SUCCESS.code())) {
                            ErrorUtil.errorCode(baseResponse, mView);
                        } else {
                            mView.hideLoading();
                            // Reported through onCommentSuccess, which no other method in this
                            // class calls.
                            mView.onCommentSuccess(baseResponse);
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
    public void enjoyArticle(ArticleEnjoyDto articleEnjoyDto, SilkBagWebViewContract.EditEnjoyCallBack editEnjoyCallBack) {
        // Calling this again before the first reply arrives sends a second request, because
        // nothing here tracks requests in flight.
        if (!isViewAttached()) return;
        mView.showLoading();
        model.enjoyArticle(articleEnjoyDto).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> baseResponse) {
                        if (baseResponse.getCode() != (ErrorCode.SUCCESS.code())) {
                            ErrorUtil.errorCode(baseResponse, mView);
                        } else {
                            mView.hideLoading();
                            // The type comes from the request DTO, not the reply, and
                            // editEnjoyCallBack is called without a null check, so callers must
                            // pass one.
                            editEnjoyCallBack.onSuccess(articleEnjoyDto.getType());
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
    public void follow(UserFollowDTO userFollowDTO, SilkBagWebViewContract.FollowCallBack followCallBack) {
        if (!isViewAttached()) return;
        mView.showLoading();
        model.follow(userFollowDTO).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> baseResponse) {
                        if (baseResponse.getCode() != (ErrorCode.SUCCESS.code())) {
                            ErrorUtil.errorCode(baseResponse, mView);
                        } else {
                            mView.hideLoading();
                            // Follows the same pattern as enjoyArticle: the callback gets the type
                            // the caller sent, and followCallBack must not be null.
                            followCallBack.onSuccess(userFollowDTO.getType());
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
    public void detailOceanArticle(int id) {
        if (!isViewAttached()) return;
        mView.showLoading();
        // Converted with the view's bindAutoDispose before subscribing, so subscribe is called on
        // whatever that converter returns rather than on the Observable itself.
        model.detailOceanArticle(id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<ArticleDetailVo>>() {
                    @Override
                    public void accept(BaseResponse<ArticleDetailVo> baseResponse) {
                        Log.e("accept: ", "" + baseResponse.getData());
                        if (baseResponse.getCode() != (ErrorCode.SUCCESS.code())) {
                            // ErrorUtil.errorCode is overloaded for replies and for Throwables,
                            // and both the code check and the error consumer pass the view as the
                            // target.
                            ErrorUtil.errorCode(baseResponse, mView);
                        } else {
                            mView.hideLoading();
                            mView.onDetailOceanArticleSuccess(baseResponse);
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
    public void commentChildren(int commentId) {
        if (!isViewAttached()) return;
        mView.showLoading();
        // The reply wraps a single CommentInfo, whereas commentList receives a paginated response
        // of them.
        model.commentChildren(commentId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<CommentInfo>>() {
                    @Override
                    public void accept(BaseResponse<CommentInfo> baseResponse) {
                        Log.e("accept: ", "" + baseResponse.getData());
                        if (baseResponse.getCode() != (ErrorCode.SUCCESS.code())) {
                            ErrorUtil.errorCode(baseResponse, mView);
                        } else {
                            mView.hideLoading();
                            mView.onCommentChildrenSuccess(baseResponse);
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
    public void commentList(int taskId, int pageNum, int pageSize, int type) {
        if (!isViewAttached()) return;
        mView.showLoading();
        // All four arguments pass through unchanged; for example, pageNum 2 with pageSize 10 is
        // sent as exactly those numbers, with no zero-based or one-based adjustment here.
        model.commentList(taskId, pageNum, pageSize, type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<CommentInfo>>() {
                    @Override
                    public void accept(PaginationResponse<CommentInfo> baseResponse) {
                        // A PaginationResponse is checked with the same getCode comparison as a
                        // BaseResponse and is handed to the view whole, page data included.
                        Log.e("accept: ", "" + baseResponse.getData());
                        if (baseResponse.getCode() != (ErrorCode.SUCCESS.code())) {
                            ErrorUtil.errorCode(baseResponse, mView);
                        } else {
                            mView.hideLoading();
                            mView.onCommentListSuccess(baseResponse);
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
    public void commentCreate(CommentDto commentDto) {
        if (!isViewAttached()) return;
        mView.showLoading();
        model.commentCreate(commentDto).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> baseResponse) {
                        Log.e("accept: ", "" + baseResponse.getData());
                        if (baseResponse.getCode() != (ErrorCode.SUCCESS.code())) {
                            ErrorUtil.errorCode(baseResponse, mView);
                        } else {
                            mView.hideLoading();
                            // The view receives the submitted commentDto alongside the reply,
                            // whose data type is NullDataBase.
                            mView.onCommentCreateSuccess(baseResponse, commentDto);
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
    public void commentCreate(CommentDto commentDto, SilkBagWebViewContract.ArticleCommentCallBack articleCommentCallBack) {
        if (!isViewAttached()) return;
        mView.showLoading();
        model.commentCreate(commentDto).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> baseResponse) {
                        Log.e("accept: ", "" + baseResponse.getData());
                        if (baseResponse.getCode() != (ErrorCode.SUCCESS.code())) {
                            ErrorUtil.errorCode(baseResponse, mView);
                        } else {
                            mView.hideLoading();
                            // A null callback is allowed: the request still runs and hideLoading
                            // still runs, just with no further notice.
                            if (articleCommentCallBack != null) articleCommentCallBack.onSuccess();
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
    public void commentPraise(CommentPraise commentPraise, int enjoyNum, SilkBagWebViewContract.CommentPraiseCallBack commentPraiseCallBack) {
        if (!isViewAttached()) return;
        mView.showLoading();
        // commentPraise is the request body, and the consumer reads its type only after the reply
        // arrives, so any change made to the object in between shows up in the callback.
        model.commentPraise(commentPraise).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> baseResponse) {
                        Log.e("accept: ", "" + baseResponse.getData());
                        if (baseResponse.getCode() != (ErrorCode.SUCCESS.code())) {
                            ErrorUtil.errorCode(baseResponse, mView);
                        } else {
                            mView.hideLoading();
                            // Forwards the request's praise type and the caller's enjoyNum
                            // unchanged; for example, type 1 and enjoyNum 5 give onSuccess(1, 5).
                            // View.onCommentPraiseSuccess is not called here.
                            if (commentPraiseCallBack != null) commentPraiseCallBack.onSuccess(commentPraise.getType(),enjoyNum);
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

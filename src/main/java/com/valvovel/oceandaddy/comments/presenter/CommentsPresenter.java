/*
 * Runs each CommentsModel request off the main thread and delivers its outcome on the Android main
 * thread. Every public method first checks that a view is attached, then calls showLoading and
 * subscribes. A response whose code differs from ErrorCode.SUCCESS.code(), and any Throwable from
 * the stream, both go to ErrorUtil.errorCode together with the view. Success calls hideLoading and
 * then the View method or callback for that request. The only state held here is the model,
 * created in the constructor; mView is not declared in this class.
 */
package com.valvovel.oceandaddy.comments.presenter;

import android.util.Log;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CommentDto;
import com.valvovel.oceandaddy.api.model.CommentInfo;
import com.valvovel.oceandaddy.api.model.CommentPraise;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.UserFollowDTO;
import com.valvovel.oceandaddy.comments.contract.CommentsContract;
import com.valvovel.oceandaddy.comments.model.CommentsModel;
import com.valvovel.oceandaddy.silkBagWebView.contract.SilkBagWebViewContract;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CommentsPresenter extends BasePresenter<CommentsContract.View> implements CommentsContract.Presenter {
    /**
     * Source of every network Observable here; because it is typed as the contract interface, the
     * constructor is the only line tied to CommentsModel.
     */
    private CommentsContract.Model model;

    public CommentsPresenter() {
        model = new CommentsModel();
    }

    @Override
    public void commentList(int pageNum, int pageSize, int knowledgeItemId, int userProgressId) {
        // With no attached view the request is never sent, and the caller gets no sign that the
        // call was skipped.
        if (!isViewAttached()) {
            return;
        }
        // hideLoading is reached only on the success branch below; both error branches call
        // nothing but ErrorUtil.errorCode.
        mView.showLoading();
        // The request is subscribed and disposed on the io scheduler, and results are observed on
        // the main thread so the view methods run on the UI thread; as(mView.bindAutoDispose())
        // binds the subscription through the view.
        model.commentList(pageNum, pageSize, knowledgeItemId, userProgressId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<CommentInfo>>() {
                    @Override
                    public void accept(PaginationResponse<CommentInfo> response) {
                        // Logs the payload at error level for every response that arrives,
                        // successful or not.
                        Log.e("accept: ", response.getData() + "" );
                        // A reply that arrives but carries any code other than
                        // ErrorCode.SUCCESS.code() is handled as an error and never reaches
                        // onCommentListSuccess.
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            mView.hideLoading();
                            // The whole PaginationResponse, not just getData(), is handed to the
                            // view.
                            mView.onCommentListSuccess(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Throwables raised by the stream land here, apart from the non-success
                        // codes handled in the branch above.
                        ErrorUtil.errorCode(e, mView);
                    }
                });
    }

    @Override
    public void commentChildren(int commentId) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // Same pipeline as commentList, keyed by the parent commentId, and its success goes to
        // onCommentChildrenSuccess.
        model.commentChildren(commentId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<CommentInfo>>() {
                    @Override
                    public void accept(BaseResponse<CommentInfo> response) {
                        Log.e("accept: ", response.getData() + "" );
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            mView.hideLoading();
                            mView.onCommentChildrenSuccess(response);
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
    public void commentCreate(CommentDto commentDto) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.commentCreate(commentDto)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> response) {
                        Log.e("accept: ", response.getData() + "" );
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            mView.hideLoading();
                            // commentDto is captured from the method parameter and passed back,
                            // since the NullDataBase body says nothing about the created comment.
                            mView.onCommentCreateSuccess(response, commentDto);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorUtil.errorCode(e, mView);
                    }
                });
    }

    /**
     * Overload for callers holding an ArticleCommentCallBack: on success it calls the callback's
     * onSuccess, not onCommentCreateSuccess, so the View hears only showLoading, hideLoading and
     * errors.
     */
    public void commentCreate(CommentDto commentDto, SilkBagWebViewContract.ArticleCommentCallBack articleCommentCallBack) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.commentCreate(commentDto)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> response) {
                        Log.e("accept: ", response.getData() + "" );
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            mView.hideLoading();
                            // A null callback is allowed; success then has no effect beyond
                            // hideLoading.
                            if (articleCommentCallBack != null) {
                                articleCommentCallBack.onSuccess();
                            }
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
    public void commentPraise(CommentPraise commentPraise, int enjoyNum, SilkBagWebViewContract.CommentPraiseCallBack commentPraiseCallBack) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.commentPraise(commentPraise)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> response) {
                        Log.e("accept: ", response.getData() + "" );
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            mView.hideLoading();
                            // A null callback is accepted here, leaving hideLoading as the only
                            // effect of success.
                            if (commentPraiseCallBack != null) {
                                commentPraiseCallBack.onSuccess(commentPraise.getType(), enjoyNum);
                            }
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
    public void follow(UserFollowDTO userFollowDTO, SilkBagWebViewContract.FollowCallBack followCallBack) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.follow(userFollowDTO)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> response) {
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            mView.hideLoading();
                            // Unlike the praise and article-comment paths, this call has no null
                            // check before invoking the callback.
                            followCallBack.onSuccess(userFollowDTO.getType());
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

/*
 * Drives the video player screen's network requests: each public method checks that a view is
 * attached, shows loading, subscribes to the matching model observable on an IO thread and handles
 * the result on the Android main thread. A response whose code differs from ErrorCode.SUCCESS, or
 * any thrown error, goes with the view to ErrorUtil.errorCode. Otherwise loading is hidden and,
 * for all but chapterProgress, the result is passed to the view, to a caller-supplied callback, or
 * both. Read requests are bound to the view's lifecycle through bindAutoDispose, while the write
 * requests subscribe without it.
 */
package com.valvovel.oceandaddy.videoPlayer.presenter;

import android.util.Log;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CourseChapterProgressDto;
import com.valvovel.oceandaddy.api.model.CourseCommentDTO;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanCourseChapter;
import com.valvovel.oceandaddy.api.model.OceanCourseComment;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.util.ErrorUtil;
import com.valvovel.oceandaddy.videoPlayer.contract.VideoPlayerContract;
import com.valvovel.oceandaddy.videoPlayer.model.VideoPlayerModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class VideoPlayerPresenter extends BasePresenter<VideoPlayerContract.View> implements VideoPlayerContract.Presenter {

    /**
     * Assigned once in the constructor and never reassigned, so every request in this presenter
     * goes through the same VideoPlayerModel instance.
     */
    private VideoPlayerContract.Model model;

    /**
     * Builds the model directly, so this presenter cannot be given another Model implementation.
     */
    public VideoPlayerPresenter() {
        model = new VideoPlayerModel();
    }

    @Override
    public void queryChapter(int courseId, int pageNum, int pageSize) {
        // Returning before showLoading means a detached presenter neither touches the view nor
        // starts a request; the same guard opens every public method.
        if (!isViewAttached()) return;
        // showLoading runs before the request is built, so the indicator covers the whole round
        // trip; this presenter clears it only on the success path.
        mView.showLoading();

        // The request runs and is disposed on the IO scheduler, results are switched to the main
        // thread before the consumers touch the view, and bindAutoDispose ties the subscription to
        // the view's lifecycle.
        model.queryChapter(courseId, pageNum, pageSize).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanCourseChapter>>() {
                    @Override
                    public void accept(PaginationResponse<OceanCourseChapter> baseResponse) {
                        // Logs the raw response code at error level for every response, successful
                        // ones included.
                        Log.e("accept: ", baseResponse.getCode() + "");
                        // Only an exact match with the success code counts; any other code goes to
                        // ErrorUtil instead of onSuccess, and hideLoading is not called on that
                        // path here.
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                        } else {
                            mView.hideLoading();
                            mView.onSuccess(baseResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Exceptions from the request arrive here instead of in the first
                        // consumer, and ErrorUtil receives the throwable rather than a response.
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    @Override
    public void queryById(int id) {
        if (!isViewAttached()) return;
        mView.showLoading();
        // Same pipeline as queryChapter, but a single course wrapped in BaseResponse is delivered
        // to onQueryByIdSuccess.
        model.queryById(id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<OceanCourse>>() {
                    @Override
                    public void accept(BaseResponse<OceanCourse> baseResponse) {
                        Log.e("accept: ", baseResponse.getCode() + "");
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                        } else {
                            mView.hideLoading();
                            mView.onQueryByIdSuccess(baseResponse);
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
    public void recommend(int courseId) {
        if (!isViewAttached()) return;
        mView.showLoading();
        // Recommendations come back as a PaginationResponse even though only the course id is sent
        // and no page arguments are passed.
        model.recommend(courseId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanCourse>>() {
                    @Override
                    public void accept(PaginationResponse<OceanCourse> baseResponse) {
                        // Like queryChapter and queryById, this logs the response code before
                        // checking it; the comment queries and the write methods do not log.
                        Log.e("accept: ", baseResponse.getCode() + "");
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                        } else {
                            mView.hideLoading();
                            mView.onRecommendSuccess(baseResponse);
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
    public void enjoy(String userId, int courseId, int enjoyType) {
        if (!isViewAttached()) return;
        mView.showLoading();
        // There is no bindAutoDispose step here, so this subscription is not disposed with the
        // view's lifecycle; it ends only when the response or an error arrives.
        model.enjoy(userId, courseId, enjoyType).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> baseResponse) {
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                        } else {
                            mView.hideLoading();
                            mView.onEnjoySuccess(baseResponse);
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
    public void queryComment(int courseId, int pageNum, int pageSize) {
        if (!isViewAttached()) return;
        mView.showLoading();
        // Comment pages take the same paging arguments as chapters and are bound to the view
        // lifecycle like the other reads.
        model.queryComment(courseId, pageNum, pageSize).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanCourseComment>>() {
                    @Override
                    public void accept(PaginationResponse<OceanCourseComment> baseResponse) {
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                        } else {
                            mView.hideLoading();
                            mView.onQueryCommentSuccess(baseResponse);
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
    public void follow(String fromUserId, String toUserId, final int type, final VideoPlayerContract.Follow follow) {
        if (!isViewAttached()) return;
        mView.showLoading();
        // type is final so the success consumer can pass the same value back to the Follow
        // callback, letting the caller tell which request completed; follow is final for the same
        // reason.
        model.follow(fromUserId, toUserId, type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> baseResponse) {
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                        } else {
                            mView.hideLoading();
                            mView.onFollowSuccess(baseResponse);
                            // The view callback always runs on success, and the Follow callback
                            // runs after it only when one was supplied.
                            if (follow != null)
                                follow.onFollowSuccess(type);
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
    public void praiseComment(int commentId, String userId, final int praiseType, final VideoPlayerContract.PraiseComment praiseComment) {
        if (!isViewAttached()) return;
        mView.showLoading();
        // Success is reported only through the PraiseComment callback, since the view has no
        // dedicated callback here; with a null callback, hideLoading is the only effect.
        model.praiseComment(commentId, userId, praiseType).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> baseResponse) {
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                        } else {
                            mView.hideLoading();
                            if (praiseComment != null)
                                praiseComment.onPraiseCommentSuccess(praiseType);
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
    public void comment(final CourseCommentDTO courseCommentDTO) {
        if (!isViewAttached()) return;
        mView.showLoading();
        // courseCommentDTO is final so the success consumer can hand the same object back to
        // onCourseCommentSuccess along with the response.
        model.comment(courseCommentDTO).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> baseResponse) {
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                        } else {
                            mView.hideLoading();
                            mView.onCourseCommentSuccess(baseResponse, courseCommentDTO);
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
    public void queryByCommentId(int commentId) {
        if (!isViewAttached()) return;
        mView.showLoading();
        // Fetches one comment by id through a lifecycle-bound subscription, like the other reads.
        model.queryByCommentId(commentId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<OceanCourseComment>>() {
                    @Override
                    public void accept(BaseResponse<OceanCourseComment> baseResponse) {
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                        } else {
                            mView.hideLoading();
                            mView.onQueryByCommentIdSuccess(baseResponse);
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
    public void joinLearning(int courseId, final VideoPlayerContract.JoinLearningCallBack joinLearningCallBack) {
        // joinLearningCallBack must be non-null: unlike follow and praiseComment, the success path
        // calls it without a null check, and the view gets no success callback of its own.
        if (!isViewAttached()) return;
        mView.showLoading();
        model.joinLearning(courseId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> baseResponse) {
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                        } else {
                            mView.hideLoading();
                            joinLearningCallBack.onJoinLearningSuccess();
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
    public void chapterProgress(CourseChapterProgressDto dto) {
        if (!isViewAttached()) return;
        mView.showLoading();
        // Sends progress with no result handling beyond the code check, and there is no callback
        // to the view or the caller.
        model.chapterProgress(dto).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> baseResponse) {
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                        } else {
                            // hideLoading is the only success action, and the response data is
                            // dropped.
                            mView.hideLoading();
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

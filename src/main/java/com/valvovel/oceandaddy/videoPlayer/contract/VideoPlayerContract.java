/*
 * Groups the interfaces that connect the video player model, presenter and views. Model methods
 * return RxJava Observables that wrap each server reply in BaseResponse or PaginationResponse.
 * Presenter methods return nothing, so their results come back either through the View callbacks
 * or through the JoinLearningCallBack, Follow and PraiseComment objects passed in. CatalogFragment
 * implements View, and VideoCommentsDetailsAdapter supplies Follow and PraiseComment callbacks
 * through InteractionCommentDetailsActivity.
 */
package com.valvovel.oceandaddy.videoPlayer.contract;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CourseChapterProgressDto;
import com.valvovel.oceandaddy.api.model.CourseCommentDTO;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanCourseChapter;
import com.valvovel.oceandaddy.api.model.OceanCourseComment;
import com.valvovel.oceandaddy.api.model.PaginationResponse;

import io.reactivex.Observable;

public interface VideoPlayerContract {

    /**
     * Each method maps one server call to an Observable. Paged calls take pageNum and pageSize,
     * and CatalogFragment starts pageNum at 1.
     */
    interface Model {

        Observable<BaseResponse<OceanCourse>> queryById(int courseId);

        Observable<BaseResponse<NullDataBase>> joinLearning(int courseId);

        //分页查询推荐课程信息
        Observable<PaginationResponse<OceanCourse>> recommend(int courseId);

        //获取课程目录
        Observable<PaginationResponse<OceanCourseChapter>> queryChapter(int courseId, int pageNum, int pageSize);

        //课程章节进度数据接口
        Observable<BaseResponse<NullDataBase>> chapterProgress(CourseChapterProgressDto dto);

        //课程评论信息
        Observable<PaginationResponse<OceanCourseComment>> queryComment(int courseId, int pageNum, int pageSize);

        Observable<BaseResponse<NullDataBase>> comment(CourseCommentDTO dto);

        Observable<BaseResponse<OceanCourseComment>> queryByCommentId(int commentId);

        Observable<BaseResponse<NullDataBase>> enjoy(String userId, int courseId, int commentId);

        /**
         * VideoCommentsDetailsAdapter sends followed as 1 to follow and 2 to stop following.
         */
        Observable<BaseResponse<NullDataBase>> follow(String userId, String followUserId, int followed);

        /**
         * praised uses the same pair in VideoCommentsDetailsAdapter: 1 to praise and 2 to
         * withdraw.
         */
        Observable<BaseResponse<NullDataBase>> praiseComment(int commentId, String userId, int praised);

    }


    /**
     * Extends RxBaseView. CatalogFragment's bindAutoDispose ties subscriptions to its ON_DESTROY
     * event.
     */
    interface View extends RxBaseView {

        void onError(BaseErrorBean error);

        void onQueryByIdSuccess(BaseResponse<OceanCourse> response);

        void onRecommendSuccess(PaginationResponse<OceanCourse> response);

        void showLoading();

        void hideLoading();


        void onQueryCommentSuccess(PaginationResponse<OceanCourseComment> response);

        void onCourseCommentSuccess(BaseResponse<NullDataBase> response, CourseCommentDTO dto);

        void onQueryByCommentIdSuccess(BaseResponse<OceanCourseComment> response);

        void onEnjoySuccess(BaseResponse<NullDataBase> response);

        void onFollowSuccess(BaseResponse<NullDataBase> response);


        /**
         * Carries one page of chapters; CatalogFragment treats it as the reply to queryChapter.
         */
        void onSuccess(PaginationResponse<OceanCourseChapter> oceanCourseChapterPaginationResponse);

    }


    interface JoinLearningCallBack {
        void onJoinLearningSuccess();
    }

    /**
     * Receives the follow state to store. VideoCommentsDetailsAdapter writes it into the comment
     * user and redraws the row from it.
     */
    interface Follow {
        void onFollowSuccess(int followed);
    }

    interface PraiseComment {
        void onPraiseCommentSuccess(int praised);
    }


    /**
     * Every method returns void; results arrive through View or through the callback argument.
     */
    interface Presenter {

        void queryById(int courseId);

        void joinLearning(int courseId, JoinLearningCallBack callBack);

        void recommend(int courseId);


        void queryChapter(int courseId, int pageNum, int pageSize);

        void chapterProgress(CourseChapterProgressDto dto);

        void queryComment(int courseId, int pageNum, int pageSize);

        void comment(CourseCommentDTO dto);

        void queryByCommentId(int commentId);

        void enjoy(String userId, int commentId, int praised);

        void follow(String userId, String followUserId, int followed, Follow follow);

        void praiseComment(int commentId, String userId, int praised, PraiseComment praiseComment);


    }

}

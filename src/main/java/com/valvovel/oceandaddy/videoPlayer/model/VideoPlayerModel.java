/*
 * Wraps the network API behind the video player contract's Model interface: each method gets the
 * API object from the RetrofitClient singleton and returns the Observable it produces without
 * subscribing to it. Query methods pass ids and paging values straight through, while enjoy,
 * follow and praiseComment first pack their arguments into a new request DTO. VideoPlayerPresenter
 * subscribes to these observables on an IO thread and checks the response code itself, so no error
 * handling happens here.
 */
package com.valvovel.oceandaddy.videoPlayer.model;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CommentPraiseDTO;
import com.valvovel.oceandaddy.api.model.CourseChapterProgressDto;
import com.valvovel.oceandaddy.api.model.CourseCommentDTO;
import com.valvovel.oceandaddy.api.model.CourseEnjoyDTO;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanCourseChapter;
import com.valvovel.oceandaddy.api.model.OceanCourseComment;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.UserFollowDTO;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.videoPlayer.contract.VideoPlayerContract;

import io.reactivex.Observable;

public class VideoPlayerModel implements VideoPlayerContract.Model {

    /**
     * courseId, pageNum and pageSize are forwarded unchanged, and no range check on the page
     * values is done here.
     */
    public Observable<PaginationResponse<OceanCourseChapter>> queryChapter(int courseId, int pageNum, int pageSize) {
        return RetrofitClient.getInstance().getApi().queryChapter(courseId, pageNum, pageSize);
    }

    public Observable<BaseResponse<OceanCourse>> queryById(int id) {
        return RetrofitClient.getInstance().getApi().queryById(id);
    }

    public Observable<PaginationResponse<OceanCourse>> recommend(int courseId) {
        return RetrofitClient.getInstance().getApi().recommend(courseId);
    }

    /**
     * A new CourseEnjoyDTO is built on each call, so separate requests never share a request body;
     * enjoyType is sent as given.
     */
    public Observable<BaseResponse<NullDataBase>> enjoy(String userId, int courseId, int enjoyType) {
        CourseEnjoyDTO dto = new CourseEnjoyDTO();
        dto.setUserId(userId);
        dto.setCourseId(courseId);
        dto.setEnjoyType(enjoyType);
        return RetrofitClient.getInstance().getApi().enjoy(dto);
    }

    public Observable<PaginationResponse<OceanCourseComment>> queryComment(int courseId, int pageNum, int pageSize) {
        return RetrofitClient.getInstance().getApi().queryComment(courseId, pageNum, pageSize);
    }

    /**
     * Both user ids and the type go into one new UserFollowDTO, and the presenter later passes the
     * same type to its Follow callback.
     */
    public Observable<BaseResponse<NullDataBase>> follow(String fromUserId, String toUserId, int type) {
        UserFollowDTO dto = new UserFollowDTO();
        dto.setFromUserId(fromUserId);
        dto.setToUserId(toUserId);
        dto.setType(type);
        return RetrofitClient.getInstance().getApi().follow(dto);
    }

    public Observable<BaseResponse<NullDataBase>> praiseComment(int commentId, String userId, int praiseType) {
        CommentPraiseDTO dto = new CommentPraiseDTO();
        dto.setCommentId(commentId);
        dto.setUserId(userId);
        dto.setPraiseType(praiseType);
        return RetrofitClient.getInstance().getApi().praiseComment(dto);
    }

    /**
     * Unlike the other write calls, the caller builds the DTO here, and the presenter hands that
     * same object back to the view on success.
     */
    public Observable<BaseResponse<NullDataBase>> comment(CourseCommentDTO courseCommentDTO) {
        return RetrofitClient.getInstance().getApi().comment(courseCommentDTO);
    }

    public Observable<BaseResponse<OceanCourseComment>> queryByCommentId(int commentId) {
        return RetrofitClient.getInstance().getApi().queryByCommentId(commentId);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> joinLearning(int courseId) {
        return RetrofitClient.getInstance().getApi().joinLearning(courseId);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> chapterProgress(CourseChapterProgressDto chapterProgressDto) {
        return RetrofitClient.getInstance().getApi().chapterProgress(chapterProgressDto);
    }
}

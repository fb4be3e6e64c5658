/*
 * Declares the contract among a view, a presenter and a model for course lists, learning records,
 * orders, purchases, payment and comments, as three nested interfaces. Model methods return RxJava
 * Observables of BaseResponse or PaginationResponse wrappers. Each Presenter method has a Model
 * method of the same name and parameters, but returns nothing. View receives each result type
 * through its own callback, plus onError and the loading toggles.
 */
package com.valvovel.oceandaddy.college.contract;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CourseCommentDTO;
import com.valvovel.oceandaddy.api.model.CourseOrderVo;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanCourseLearningVo;
import com.valvovel.oceandaddy.api.model.OceanCoursePurchase;
import com.valvovel.oceandaddy.api.model.OrderDto;
import com.valvovel.oceandaddy.api.model.OrderPayVO;
import com.valvovel.oceandaddy.api.model.PaginationResponse;

import io.reactivex.Observable;

/**
 * 选课 协议
 */
public interface CollegeSelectContract {
    interface View extends RxBaseView {
        void onError(BaseErrorBean e);

        /**
         * onSuccess carries the page of OceanCourse that queryByCtg returns. The other success
         * callbacks are named after their requests.
         */
        void onSuccess(PaginationResponse<OceanCourse> data);

        void onCourseLearningSuccess(PaginationResponse<OceanCourseLearningVo> data);

        void onCourseOrderSuccess(PaginationResponse<CourseOrderVo> data);

        void onCommentSuccess(BaseResponse<NullDataBase> data);
        void onPurchasedSuccess(PaginationResponse<OceanCoursePurchase> data);
        void onPayOrderSuccess(BaseResponse<OrderPayVO> data);

        void showLoading();

        void hideLoading();
    }

    interface Model {
        /**
         * level and type are boxed Integer values, so callers can pass null for them, unlike days,
         * page and pageSize.
         */
        Observable<PaginationResponse<OceanCourse>> queryByCtg(int days, Integer level, Integer type, int page, int pageSize);

        Observable<PaginationResponse<OceanCourseLearningVo>> courseLearning(int page, int pageSize);

        Observable<PaginationResponse<CourseOrderVo>> courseOrder(int page, int pageSize);
        Observable<PaginationResponse<OceanCoursePurchase>> purchased(int page, int pageSize);
        /**
         * payOrder and comment take a single DTO and yield one BaseResponse instead of a paged
         * result.
         */
        Observable<BaseResponse<OrderPayVO>> payOrder(OrderDto orderDto);
        Observable<BaseResponse<NullDataBase>> comment(CourseCommentDTO commentDTO);
    }

    interface Presenter {
        /**
         * Mirrors the Model signature so that a caller supplies the same paging and filter values.
         */
        void queryByCtg(int days, Integer level, Integer type, int page, int pageSize);

        void courseLearning(int page, int pageSize);

        void courseOrder(int page, int pageSize);
        void comment(CourseCommentDTO commentDTO);
        void purchased(int page, int pageSize);
        void payOrder(OrderDto orderDto);
    }
}

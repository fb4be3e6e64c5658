/*
 * Turns each college request into a Retrofit call: every method fetches the shared API from
 * RetrofitClient.getInstance().getApi() and returns its Observable unchanged. No threading,
 * subscription, response-code check or error handling happens here. The presenter that calls these
 * methods adds all of that.
 */
package com.valvovel.oceandaddy.college.model;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CourseCommentDTO;
import com.valvovel.oceandaddy.api.model.CourseOrderVo;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanCourseLearningVo;
import com.valvovel.oceandaddy.api.model.OceanCoursePurchase;
import com.valvovel.oceandaddy.api.model.OrderDto;
import com.valvovel.oceandaddy.api.model.OrderPayVO;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.college.contract.CollegeSelectContract;

import io.reactivex.Observable;

public class CollegeSelectModel implements CollegeSelectContract.Model {
    /**
     * age and education are boxed Integer values, so they may be null; they are passed to the API
     * as they are, along with the paging values.
     */
    @Override
    public Observable<PaginationResponse<OceanCourse>> queryByCtg(int type, Integer age, Integer education, int pageNumber, int pageSize) {
        return RetrofitClient.getInstance().getApi().queryByCtg(type, age, education, pageNumber, pageSize);
    }

    /**
     * The order DTO goes straight through; whatever payment data comes back stays inside the
     * BaseResponse for the caller to check.
     */
    @Override
    public Observable<BaseResponse<OrderPayVO>> payOrder(OrderDto orderDto) {
        return RetrofitClient.getInstance().getApi().payOrder(orderDto);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> comment(CourseCommentDTO courseCommentDTO) {
        return RetrofitClient.getInstance().getApi().comment(courseCommentDTO);
    }

    /**
     * This and the two methods below differ only in the endpoint and the item type of the
     * PaginationResponse.
     */
    @Override
    public Observable<PaginationResponse<OceanCoursePurchase>> purchased(int pageNumber, int pageSize) {
        return RetrofitClient.getInstance().getApi().purchased(pageNumber,pageSize);
    }

    @Override
    public Observable<PaginationResponse<CourseOrderVo>> courseOrder(int pageNumber, int pageSize) {
        return RetrofitClient.getInstance().getApi().courseOrder(pageNumber,pageSize);
    }

    @Override
    public Observable<PaginationResponse<OceanCourseLearningVo>> courseLearning(int pageNumber, int pageSize) {
        return RetrofitClient.getInstance().getApi().courseLearning(pageNumber,pageSize);
    }
}

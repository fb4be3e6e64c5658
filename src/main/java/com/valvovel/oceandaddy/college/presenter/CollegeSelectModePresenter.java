/*
 * Runs each college request for an attached view and routes the outcome back to it, using mView
 * and isViewAttached from BasePresenter. Every public method follows the same path: return at once
 * if no view is attached, show loading, get an Observable from the model, run it on the IO
 * scheduler and deliver on the Android main thread. A response whose code equals
 * ErrorCode.SUCCESS.code() hides loading and goes to one matching view callback. Any other code,
 * or any Throwable, goes to ErrorUtil.errorCode together with the view.
 */
package com.valvovel.oceandaddy.college.presenter;

import android.util.Log;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CourseCommentDTO;
import com.valvovel.oceandaddy.api.model.CourseOrderVo;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanCourseLearningVo;
import com.valvovel.oceandaddy.api.model.OceanCoursePurchase;
import com.valvovel.oceandaddy.api.model.OrderDto;
import com.valvovel.oceandaddy.api.model.OrderPayVO;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.college.contract.CollegeSelectContract;
import com.valvovel.oceandaddy.college.model.CollegeSelectModel;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CollegeSelectModePresenter extends BasePresenter<CollegeSelectContract.View> implements CollegeSelectContract.Presenter {
    /**
     * Typed as the contract interface but always filled with a CollegeSelectModel by the
     * constructor.
     */
    private CollegeSelectContract.Model model;

    /**
     * No view is attached at this point, so every request method returns without doing anything
     * until a view is attached through BasePresenter.
     */
    public CollegeSelectModePresenter() {
        this.model = new CollegeSelectModel();
    }

    @Override
    public void queryByCtg(int type, Integer age, Integer education, int pageNumber, int pageSize) {
        // When the view is detached the call is dropped silently: no loading, no request and no
        // callback.
        if (!isViewAttached()) {
            return;
        }
        Log.e("queryByCtg categoryId", type + "");
        mView.showLoading();
        // subscribeOn runs the network call on an IO thread, and unsubscribeOn keeps disposal
        // there too. observeOn moves both consumers to the main thread so they can touch the view.
        // as(bindAutoDispose) ties the subscription to the view's lifecycle.
        model.queryByCtg(type, age, education, pageNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanCourse>>() {
                    @Override
                    public void accept(PaginationResponse<OceanCourse> response) {
                        Log.e("accept: ", response.getCode() + "");
                        // Only an exact match with the success code counts as success; every other
                        // code is passed on with the whole response.
                        if (!(response.getCode() == ErrorCode.SUCCESS.code())) {
                            /**
                             * 数据错误状态处理
                             */
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            // The attach check at the top ran before the request, so mView is
                            // tested again when the reply arrives later.
                            if (mView != null) {
                                // Loading is hidden before onSuccess so the view receives the data
                                // with the loading state already cleared.
                                mView.hideLoading();
                                mView.onSuccess(response);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Besides network and parsing failures, an exception thrown inside the success
                    // consumer also ends up here, because RxJava sends it to the error consumer.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    /**
     * Pays for an order using the same success and error routing as queryByCtg.
     */
    @Override
    public void payOrder(OrderDto orderDto) {
        if (!isViewAttached()) {
            return;
        }

        mView.showLoading();
        // Unlike the paged queries, this chain is subscribed directly rather than through
        // mView.bindAutoDispose().
        model.payOrder(orderDto)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<OrderPayVO>>() {
                    @Override
                    public void accept(BaseResponse<OrderPayVO> response) {
                        Log.e("accept: ", response.getCode() + "");
                        if (!(response.getCode() == ErrorCode.SUCCESS.code())) {
                            /**
                             * 数据错误状态处理
                             */
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            // Re-checked for the same reason as in queryByCtg: the view may be
                            // gone by the time the payment reply arrives.
                            if (mView != null) {
                                mView.hideLoading();
                                mView.onPayOrderSuccess(response);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    /**
     * Submits a course comment. The response carries NullDataBase, so the code is all the
     * presenter inspects.
     */
    @Override
    public void comment(CourseCommentDTO courseCommentDTO) {
        if (!isViewAttached()) {
            return;
        }

        mView.showLoading();
        // This chain is also subscribed without mView.bindAutoDispose(), the same as payOrder.
        model.comment(courseCommentDTO)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> response) {
                        Log.e("accept: ", response.getCode() + "");
                        if (!(response.getCode() == ErrorCode.SUCCESS.code())) {
                            /**
                             * 数据错误状态处理
                             */
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            if (mView != null) {
                                mView.hideLoading();
                                // The whole response is handed to the view, even though its body
                                // is NullDataBase.
                                mView.onCommentSuccess(response);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    /**
     * Loads a page of purchased courses. pageNumber and pageSize reach the API unchanged; this
     * code does no range checking.
     */
    @Override
    public void purchased(int pageNumber, int pageSize) {
        if (!isViewAttached()) {
            return;
        }

        mView.showLoading();
        // Bound to the view lifecycle like queryByCtg, so the callbacks stop if the view's
        // lifecycle ends the subscription.
        model.purchased(pageNumber,pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanCoursePurchase>>() {
                    @Override
                    public void accept(PaginationResponse<OceanCoursePurchase> response) {
                        Log.e("accept: ", response.getCode() + "");
                        if (!(response.getCode() == ErrorCode.SUCCESS.code())) {
                            /**
                             * 数据错误状态处理
                             */
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            if (mView != null) {
                                mView.hideLoading();
                                // Each request type has its own view callback, so a screen can
                                // tell a purchased page from an order page or a learning page.
                                mView.onPurchasedSuccess(response);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    /**
     * Loads a page of course orders through the same flow as purchased.
     */
    @Override
    public void courseOrder(int pageNumber, int pageSize) {
        if (!isViewAttached()) {
            return;
        }

        mView.showLoading();
        model.courseOrder(pageNumber,pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<CourseOrderVo>>() {
                    @Override
                    public void accept(PaginationResponse<CourseOrderVo> response) {
                        Log.e("accept: ", response.getCode() + "");
                        if (!(response.getCode() == ErrorCode.SUCCESS.code())) {
                            /**
                             * 数据错误状态处理
                             */
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            if (mView != null) {
                                mView.hideLoading();
                                // The full PaginationResponse is passed to the view, so any paging
                                // details the response holds reach the view as well.
                                mView.onCourseOrderSuccess(response);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    /**
     * Loads a page of courses being learned through the same flow as purchased.
     */
    @Override
    public void courseLearning(int pageNumber, int pageSize) {
        if (!isViewAttached()) {
            return;
        }

        mView.showLoading();
        model.courseLearning(pageNumber,pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanCourseLearningVo>>() {
                    @Override
                    public void accept(PaginationResponse<OceanCourseLearningVo> response) {
                        Log.e("accept: ", response.getCode() + "");
                        if (!(response.getCode() == ErrorCode.SUCCESS.code())) {
                            /**
                             * 数据错误状态处理
                             */
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            // If the view is gone, nothing is delivered and loading is not hidden
                            // from here.
                            if (mView != null) {
                                mView.hideLoading();
                                mView.onCourseLearningSuccess(response);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are handed to ErrorUtil along with mView; this presenter does not
                        // call hideLoading itself on this path.
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }
}

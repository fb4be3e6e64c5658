/*
 * Runs the recording-list and delete requests for a ParentingMyWorkContract.View. Each method
 * returns at once if no view is attached; otherwise it calls showLoading, runs the Model's
 * Observable on the io scheduler and delivers the result on the Android main thread. A response
 * code other than ErrorCode.SUCCESS, or any thrown error, goes to ErrorUtil.errorCode together
 * with the view. Only a successful response calls hideLoading and then the matching success
 * callback.
 */
package com.valvovel.oceandaddy.myWork.presenter;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.MySoundRecordVO;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.myWork.contract.ParentingMyWorkContract;
import com.valvovel.oceandaddy.myWork.model.ParentingMyWorkModel;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MyWorkParentingPresenter extends BasePresenter<ParentingMyWorkContract.View> implements ParentingMyWorkContract.Presenter {

    private ParentingMyWorkContract.Model model;

    public MyWorkParentingPresenter() {
        // The model is fixed at construction, so every request from this presenter goes through
        // ParentingMyWorkModel.
        model = new ParentingMyWorkModel();
    }

    /**
     * 查询录音文件
     *
     * @param userId
     * @param current
     * @param size
     */
    @Override
    public void querySound(int userId, int current, int size) {
        // Returns before showLoading, so no request starts without a view to report to.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.querySound(userId, current, size)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<MySoundRecordVO>>() {
                    @Override
                    public void accept(PaginationResponse<MySoundRecordVO> bean) {
                        // Checked again because the view may have detached while the request ran
                        // on the io thread.
                        if (!isViewAttached()) {
                            return;
                        }
                        // A delivered response can still carry a failure code. Any code other than
                        // ErrorCode.SUCCESS.code() takes the ErrorUtil path, and this method does
                        // not call hideLoading on that path.
                        if (bean.getCode() != ErrorCode.SUCCESS.code()) {
                            //失败返回
                            ErrorUtil.errorCode(bean, mView);
                        } else {
                            mView.hideLoading();
                            mView.onQuerySoundSuccess(bean);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });

    }

    /**
     * 家长端删除录音
     *
     * @param srId
     * @param postion
     */
    @Override
    public void deleteSound(int srId, int postion) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // This chain has no bindAutoDispose step, so only the isViewAttached checks inside the
        // callbacks keep results away from a detached view.
        model.deleteSound(srId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> bean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (bean.getCode() != ErrorCode.SUCCESS.code()) {
                            //失败返回
                            ErrorUtil.errorCode(bean, mView);
                        } else {
                            mView.hideLoading();
                            // postion comes from the caller, not from the response, so it names
                            // the row as it stood when the delete was started.
                            mView.onDeleteSoundSuccess(bean, postion);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }
}

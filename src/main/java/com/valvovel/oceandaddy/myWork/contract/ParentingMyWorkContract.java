/*
 * Declares the three MVP roles for listing and deleting a parent's sound recordings. The Presenter
 * starts the requests, the Model returns them as RxJava Observables, and the View receives the
 * loading, error and success callbacks.
 */
package com.valvovel.oceandaddy.myWork.contract;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.MySoundRecordVO;
import com.valvovel.oceandaddy.api.model.PaginationResponse;

import io.reactivex.Observable;

import retrofit2.http.Path;

public interface ParentingMyWorkContract {
    interface Presenter {
        void querySound(int userId, int current, int size);

        /**
         * postion is never passed to the Model; the presenter hands it back unchanged in
         * onDeleteSoundSuccess so the view can tell which row was deleted.
         */
        void deleteSound(int srId,int postion);
    }

    interface Model {
        /**
         * 查询指定家长的录音列表
         * @param userId
         * @param current
         * @param size
         * @return
         */
        Observable<PaginationResponse<MySoundRecordVO>> querySound(int userId, int current, int size);

        /**
         * 家长删除录音
         * @param srId
         * @return
         */
        Observable<BaseResponse<NullDataBase>> deleteSound(@Path("srId") int srId);

    }

    /**
     * Extends RxBaseView, which also supplies the bindAutoDispose that the presenter's query chain
     * uses.
     */
    interface View extends RxBaseView {
        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(BaseErrorBean bean);

        /**
         * 查询家长指定的录音文件
         * @param bean
         */
        void onQuerySoundSuccess(PaginationResponse<MySoundRecordVO> bean);

        /**
         * 删除家长指定的录音文件
         * @param bean
         */
        void onDeleteSoundSuccess(BaseResponse<NullDataBase> bean,int position);
    }

}

/*
 * Declares the view, model and presenter roles for the baby list screen. The presenter takes
 * query, delete, add and modify requests and gets an RxJava Observable of the server reply for
 * each from the model. It reports back to the view through a success callback per request, the
 * error callback and the loading calls.
 */
package com.valvovel.oceandaddy.myBaby.contract;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BabyDTO;
import com.valvovel.oceandaddy.api.model.BabyIdDTO;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.OceanBaby;
import com.valvovel.oceandaddy.api.model.PaginationResponse;

import io.reactivex.Observable;

public interface MyBaByContract {

    interface View extends RxBaseView {
        void onQueryBabySuccess(PaginationResponse<OceanBaby> paginationResponse);

        void onDeleteBabySuccess(BaseResponse<NullDataBase> nullDataBaseBaseResponse);

        void onAddBabySuccess(BaseResponse<OceanBaby> oceanBaby);

        /**
         * Also receives the BabyDTO that was submitted, so the view has the sent values next to
         * the server reply.
         */
        void onModifyBabySuccess(BaseResponse<NullDataBase> nullDataBaseBaseResponse, BabyDTO babyDTO);

        void onError(BaseErrorBean baseErrorBean);

        void showLoading();

        void hideLoading();

    }

    /**
     * Each method only returns an Observable and chooses no thread, so the caller decides where
     * the work runs and where results are observed.
     */
    interface Model {

        Observable<PaginationResponse<OceanBaby>> queryBaby(String userId);

        Observable<BaseResponse<NullDataBase>> deleteBaby(BabyIdDTO babyId);

        Observable<BaseResponse<OceanBaby>> addBaby(BabyDTO babyDTO);

        Observable<BaseResponse<NullDataBase>> modifyBaby(BabyDTO babyDTO);
    }

    interface Presenter {
        void queryBaby(String userId);

        void deleteBaby(BabyIdDTO babyId);

        void addBaby(BabyDTO babyDTO);

        void modifyBaby(BabyDTO babyDTO);
    }
}

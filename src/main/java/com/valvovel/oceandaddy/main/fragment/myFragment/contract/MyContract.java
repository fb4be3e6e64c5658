/*
 * Declares the model, view and presenter roles for the baby and area-carousel queries: the
 * presenter takes a user or area id, the model returns a paginated response stream, and the view
 * gets loading, error and success callbacks.
 */
package com.valvovel.oceandaddy.main.fragment.myFragment.contract;

import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.OceanBaby;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.PaginationResponse;

import io.reactivex.Observable;

public interface MyContract {
    interface Model{
        Observable<PaginationResponse<OceanBaby>> queryBaby(String userId);
        Observable<PaginationResponse<OceanCarousel>>  queryByAreaId(int areaId);
    }
    interface View extends RxBaseView {
        @Override
        void showLoading();
        @Override
        void hideLoading();
        @Override
        void onError(BaseErrorBean errorBean);
        /**
         * In MyPresenter this is reached only after the response code equals the success code and
         * loading is hidden.
         */
        void onQueryBabySuccess(PaginationResponse<OceanBaby>  bean);
        void onQueryByAreaSuccess(PaginationResponse<OceanCarousel>  bean);
    }
    interface Presenter{
        void queryBaby(String userId);
        void queryByAreaId(int areaId);
    }
}

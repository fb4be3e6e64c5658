/*
 * Declares the three roles of the college screen's model-view-presenter split. The model returns
 * RxJava Observables of paginated courses or carousels. The presenter takes the same query
 * arguments but returns nothing. The view gets each result through its own success callback, or a
 * BaseErrorBean through onError.
 */
package com.valvovel.oceandaddy.main.fragment.collegeFragment.contract;

import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.PaginationResponse;

import io.reactivex.Observable;

public interface CollegeContract {
    interface Model {

        Observable<PaginationResponse<OceanCourse>> query(int ctype, int cage, int sort);


        Observable<PaginationResponse<OceanCourse>> queryByAg(int age, int ctype, int sort);

        Observable<PaginationResponse<OceanCarousel>> queryByAreaId(int areaId);
    }

    interface View extends RxBaseView {

        void onSuccess(PaginationResponse<OceanCourse> paginationResponse);

        void onQueryByAgSuccess(PaginationResponse<OceanCourse> paginationResponse);

        void onQueryByAreaIdSuccess(PaginationResponse<OceanCarousel> paginationResponse);

        void onError(BaseErrorBean error);

        /**
         * Redeclared from RxBaseView; the presenter calls showLoading before each request and
         * hideLoading just before a success callback.
         */
        @Override
        void showLoading();

        @Override
        void hideLoading();

    }

    interface Presenter {

        void query(int ctype, int cage, int sort);

        void queryByAg(int age, int ctype, int sort);

        void queryByAreaId(int type);

    }
}

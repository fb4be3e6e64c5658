/*
 * Ties together the parts of a paged child-care list: a Presenter's childCare request asks the
 * Model for one page as an Observable, and the result reaches the View through showLoading,
 * hideLoading, onQueryByCtgSuccess or onError.
 */
package com.valvovel.oceandaddy.parentingSixtySeconds.contract;

import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.ChildCareEnjoy;
import com.valvovel.oceandaddy.api.model.PaginationResponse;

import io.reactivex.Observable;

public interface ParentingSixtySecondsContract {

    interface View extends RxBaseView {
        void onQueryByCtgSuccess(PaginationResponse<ChildCareEnjoy> response);


        void showLoading();

        void hideLoading();

        void onError(BaseErrorBean response);
    }

    interface Model {
        Observable<PaginationResponse<ChildCareEnjoy>> childCare(int pageNum, int pageSize);

    }

    interface Presenter {
        void childCare(int pageNum, int pageSize);
    }
}

/*
 * Declares the three roles for loading a page of VIP courses. The presenter takes the paging
 * arguments, the model returns an Observable of a paginated course response, and the view receives
 * the result or an error and shows or hides loading.
 */
package com.valvovel.oceandaddy.membershipDiscount.contract;

import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.PaginationResponse;

import io.reactivex.Observable;

public interface MembershipDiscountContract {
    interface Model{
        Observable<PaginationResponse<OceanCourse>> vipCourse(Integer lastId, int pageNum, int pageSize);
    }

    interface View extends RxBaseView {
        void onVipSuccess(PaginationResponse<OceanCourse> data);
        void onError(BaseErrorBean baseErrorBean);
        void showLoading();
        void hideLoading();
    }

    interface Presenter {
        void vipCourse(Integer lastId, int pageNum, int pageSize);
    }
}

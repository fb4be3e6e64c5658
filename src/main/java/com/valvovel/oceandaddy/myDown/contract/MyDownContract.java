/*
 * Declares the view, presenter and model roles as nested interfaces; only the view has members,
 * the loading and error callbacks re-declared from RxBaseView.
 */
package com.valvovel.oceandaddy.myDown.contract;

import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;

public interface MyDownContract {
    public interface View extends RxBaseView {
        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(BaseErrorBean baseErrorBean);
    }

    public interface Presenter {


    }

    public interface Model {

    }

}

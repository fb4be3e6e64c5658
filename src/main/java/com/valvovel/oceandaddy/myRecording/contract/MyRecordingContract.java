/*
 * Declares the model, presenter and view roles for the recording screen. Only View has members:
 * the loading and error callbacks it re-declares from RxBaseView.
 */
package com.valvovel.oceandaddy.myRecording.contract;

import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;

public interface MyRecordingContract {

    interface Model {
    }

    interface Presenter {
    }

    interface View extends RxBaseView {
        @Override
        void hideLoading();

        @Override
        void onError(BaseErrorBean e);

        @Override
        void showLoading();
    }
}

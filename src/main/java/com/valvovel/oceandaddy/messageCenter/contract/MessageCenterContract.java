/*
 * Declares the three roles of the message center screen. Model returns RxJava observables for a
 * page of pushed messages and for the list of message types. Presenter starts those two requests,
 * and View receives the loading, error and success callbacks.
 */
package com.valvovel.oceandaddy.messageCenter.contract;

import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.MsgTypeVo;
import com.valvovel.oceandaddy.api.model.OceanMessagePush;
import com.valvovel.oceandaddy.api.model.PaginationResponse;

import io.reactivex.Observable;

public interface MessageCenterContract {

    interface View extends RxBaseView {

        void onError(BaseErrorBean baseErrorBean);

        void showLoading();

        void hideLoading();


        void onGetMessageSuccess(PaginationResponse<OceanMessagePush> body);

        void onMessageTypeSuccess(PaginationResponse<MsgTypeVo> body);

    }

    interface Presenter {

        /**
         * page, size and type are passed unchanged to the model's request of the same name.
         */
        public void getMessage(int page, int size, int type);

        public void messageType();
    }

    interface Model {

        public Observable<PaginationResponse<OceanMessagePush>> getMessage(int page, int size, int type);

        public Observable<PaginationResponse<MsgTypeVo>> messageType();
    }


}

/*
 * Defines the view, presenter and model roles for the editEnjoy request. The presenter takes a
 * MaterialEnjoyDTO and an optional callback, the model returns the network Observable that the
 * presenter subscribes to, and the view receives loading and error signals.
 */
package com.valvovel.oceandaddy.tikTok.contract;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.MaterialEnjoyDTO;

import io.reactivex.Observable;

public interface TikTokContract {
    // 表示View（Activity）需要实现的接口，Activity需要实现这个接口
    interface View extends RxBaseView {
        //网络异常
        @Override
        void onError(BaseErrorBean errorBean);

        @Override
        void showLoading();

        @Override
        void hideLoading();

    }

    // 由Presenter实现
    interface Presenter {
        void editEnjoy(MaterialEnjoyDTO  materialEnjoyDTO,TikTokContract.EditEnjoyCallBack editEnjoyCallBack);

    }

    // 由Model实现
    interface Model {
        Observable<BaseResponse<NullDataBase>> editEnjoy(MaterialEnjoyDTO materialEnjoyDTO);

    }

    interface EditEnjoyCallBack {

        /**
         * Called with the same DTO object that was passed to Presenter.editEnjoy, and only after
         * the server reports a success code.
         */
        void onEditEnjoyCallSuccess(MaterialEnjoyDTO materialEnjoyDTO);

    }

}

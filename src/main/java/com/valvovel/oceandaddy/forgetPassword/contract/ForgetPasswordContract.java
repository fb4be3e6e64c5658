/*
 * Groups the three roles of the password-recovery flow: the View receives loading, error and
 * result callbacks, the Presenter takes the user's requests, and the Model returns the matching
 * Observables. A Presenter call such as getVerifyCode is expected to end in one View callback,
 * either onError or the matching success method.
 */
package com.valvovel.oceandaddy.forgetPassword.contract;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.AboutUsVO;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ModifyPwdDTO;

import io.reactivex.Observable;

import retrofit2.http.Body;

public interface ForgetPasswordContract {
    interface View extends RxBaseView {
        void showLoading();

        void hideLoading();

        void onError(BaseErrorBean baseErrorBean);

        void onSuccess(BaseResponse<AboutUsVO> response);
        void onGetVerifyCodeSuccess(BaseResponse<NullDataBase> response);
        void onModifyPwdCodeSuccess(BaseResponse<NullDataBase> response);
    }

    interface Presenter {
        void getVerifyCode(String phoneNumber);
        void modifyPwd(@Body ModifyPwdDTO dto);
    }

    interface Model {
        Observable<BaseResponse<NullDataBase>> getVerifyCode(String phoneNumber);
        Observable<BaseResponse<NullDataBase>> modifyPwd(@Body ModifyPwdDTO dto);
    }
}

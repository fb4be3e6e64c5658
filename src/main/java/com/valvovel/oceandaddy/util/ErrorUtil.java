/*
 * Turns failed server responses and request exceptions into a BaseErrorBean sent to the view's
 * onError, followed by hideLoading. Two overloads inspect PaginationResponse or BaseResponse
 * codes, and a third classifies a Throwable by its type. When the login-invalid code appears in a
 * response or an HTTP error body, the session is torn down first: activities are finished, the
 * stored credentials, token and login result are cleared, and the app routes to the login screen.
 */
package com.valvovel.oceandaddy.util;

import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonSyntaxException;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.application.TheApplication;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.player.manager.AppManager;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

import retrofit2.adapter.rxjava2.HttpException;

/**
 * @Description: 返回状态处理类
 */
public class ErrorUtil {
    //  PaginationResponse
    public static void errorCode(PaginationResponse tResponseBaseResponse, RxBaseView mView) {
        // A null response is reported with code 10022 and the generic network-error message.
        if (tResponseBaseResponse != null) {
            // A success code does nothing: no error is shown and loading is not hidden here.
            if (tResponseBaseResponse.getCode()!= ErrorCode.SUCCESS.code()){
                // Session teardown runs first, and the error is still delivered to mView
                // afterward.
                if(tResponseBaseResponse.getCode() == ErrorCode.ERROR_LOGIN_INVALID.code()){
                    AppManager.getAppManager().finishAllActivity();
                    SharedPreferencesUtils.setName("", TheApplication.getInstance());
                    SharedPreferencesUtils.setPswd("", TheApplication.getInstance());
                    SharedPreferencesUtils.setType(0, TheApplication.getInstance());
                    RetrofitClientFinal.setToken("");
                    LoginManager.instance().setLoginResult(null);

                    ARouter.getInstance().build("/login/MainLoginActivity").navigation();
                }
                BaseErrorBean errorBean=new BaseErrorBean();
                // Appending an empty string turns a null message into the text "null" rather than
                // failing.
                errorBean.setErrorMsg(tResponseBaseResponse.getMsg()+"");
                if(mView==null){
                    return;
                }
                if(mView!=null){
                    mView.onError(errorBean);
                    mView.hideLoading();
                }

            }
        }else {
            BaseErrorBean errorBean=new BaseErrorBean();
            errorBean.setErrorCode(10022);
            errorBean.setErrorMsg("网络异常");
            if(mView==null){
                return;
            }
            if(mView!=null){
                mView.onError(errorBean);
                mView.hideLoading();
            }
        }
    }
    //  BaseResponse
    public static void errorCode(BaseResponse tResponseBaseResponse, RxBaseView mView) {
        Log.i("throwable","Consumer<Throwable> -> accept>>>throwable="+tResponseBaseResponse);
        if (tResponseBaseResponse != null) {
            if (tResponseBaseResponse.getCode()!= ErrorCode.SUCCESS.code()){
                if(tResponseBaseResponse.getCode() == ErrorCode.ERROR_LOGIN_INVALID.code()){
                    AppManager.getAppManager().finishAllActivity();
                    SharedPreferencesUtils.setName("", TheApplication.getInstance());
                    SharedPreferencesUtils.setPswd("", TheApplication.getInstance());
                    SharedPreferencesUtils.setType(0, TheApplication.getInstance());
                    RetrofitClientFinal.setToken("");
                    LoginManager.instance().setLoginResult(null);
                    ARouter.getInstance().build("/login/MainLoginActivity").navigation();
                }
                BaseErrorBean errorBean=new BaseErrorBean();
                errorBean.setErrorMsg(tResponseBaseResponse.getMsg()+"");
                if(mView!=null){
                    mView.onError(errorBean);
                    mView.hideLoading();
                }
            }
        }else {
            BaseErrorBean errorBean=new BaseErrorBean();
            errorBean.setErrorCode(10022);
            errorBean.setErrorMsg("网络异常");
            if(mView!=null){
                mView.onError(errorBean);
                mView.hideLoading();
            }
        }
    }

    /**
     * Logs the throwable, then handles it by type in the order HttpException, JsonSyntaxException,
     * SocketTimeoutException, then anything else. Each branch notifies mView only when it is
     * non-null.
     */
    public static void errorCode(Throwable throwable, RxBaseView mView)throws Exception {
        Log.i("throwable","Consumer<Throwable> -> accept>>>throwable="+throwable);
        if (throwable instanceof HttpException) {
            // The error body is read as a string here; if reading fails, the exception leaves this
            // method, which declares throws Exception, and no error reaches the view.
            String errorBodyStr = ((HttpException) throwable).response().errorBody().string();
            Log.i("throwable","Consumer<Throwable> -> accept>>>errorBodyStr="+errorBodyStr);
            BaseErrorBean errorBean = new BaseErrorBean();
            try {
                // Missing or null code and msg fields fall back to 10022 and the generic message;
                // for a body of {"msg":"m"}, the bean gets code 10022 and message m.
                JSONObject jsonObject = new JSONObject(errorBodyStr);
                if (!jsonObject.isNull("code")) {
                    errorBean.setErrorCode(jsonObject.getInt("code"));
                }else {
                    errorBean.setErrorCode(10022);
                }
                if (!jsonObject.isNull("msg")) {
                    errorBean.setErrorMsg(jsonObject.getString("msg"));
                }else {
                    errorBean.setErrorMsg("网络异常");
                }
                // Unlike the response overloads, this teardown also sets the show-coupon flag on
                // LoginManager.
                if (errorBean.getErrorCode() == ErrorCode.ERROR_LOGIN_INVALID.code()) {
                    AppManager.getAppManager().finishAllActivity();
                    SharedPreferencesUtils.setName("", TheApplication.getInstance());
                    SharedPreferencesUtils.setPswd("", TheApplication.getInstance());
                    SharedPreferencesUtils.setType(0, TheApplication.getInstance());
                    RetrofitClientFinal.setToken("");
                    LoginManager.instance().setLoginResult(null);
                    LoginManager.instance().setShowCoupon(true);
                    ARouter.getInstance().build("/login/MainLoginActivity").navigation();
                }
            } catch (Exception e) {
                // Any parse failure, such as a non-JSON body, overwrites the bean with 10022 and
                // the generic message.
                errorBean.setErrorCode(10022);
                errorBean.setErrorMsg("网络异常");

            }
            if(mView!=null){
                mView.onError(errorBean);
                mView.hideLoading();
            }
        } else if (throwable instanceof JsonSyntaxException) {
            BaseErrorBean errorBean = new BaseErrorBean();
            errorBean.setErrorMsg("数据解析异常");
            if(mView!=null){
                mView.onError(errorBean);
                mView.hideLoading();
            }
        } else if (throwable instanceof SocketTimeoutException) {
            BaseErrorBean errorBean = new BaseErrorBean();
            errorBean.setErrorCode(10020);
            errorBean.setErrorMsg("网络异常");
            if(mView!=null){
                mView.onError(errorBean);
                mView.hideLoading();
            }
        } else {
            BaseErrorBean errorBean = new BaseErrorBean();
            errorBean.setErrorCode(10022);
            errorBean.setErrorMsg("网络异常");
            if(mView!=null){
                mView.onError(errorBean);
                mView.hideLoading();
            }
        }
    }
}

/*
 * Message-login screen: initView creates a LoginPresenter, attaches this activity as its view and
 * binds the activity_message_login layout. Every LoginContract.View callback here has an empty
 * body, so loading, success and error signals from the presenter produce no visible change.
 */
package com.valvovel.oceandaddy.login;

import butterknife.ButterKnife;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.BaseMvpActivity;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.login.contract.LoginContract;
import com.valvovel.oceandaddy.login.presenter.LoginPresenter;

/**
 * 短信登陆
 */
public class MessageLoginActivity extends BaseMvpActivity<LoginPresenter>
        implements LoginContract.View {

    public int getLayoutId() {
        return R.layout.activity_message_login;
    }

    @Override
    public void initView() {
        mPresenter = new LoginPresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * The login result is not stored or acted on here, and no navigation follows.
     */
    @Override
    public void onSuccess(BaseResponse<LoginResult> t) {

    }

        @Override
    public void onError(BaseErrorBean baseErrorBean) {

    }

    @Override
    public void onThirdLoginSuccess(BaseResponse<LoginResult> model) {

    }
}

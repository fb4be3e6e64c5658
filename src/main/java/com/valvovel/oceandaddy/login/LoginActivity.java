/*
 * Signs in with phone number and password through LoginPresenter, which reports back through the
 * LoginContract.View callbacks. initView checks that both fields are non-empty before calling
 * login(). On success the credentials are stored for automatic login, the result goes to
 * LoginManager and the login entry screen closes. loginType then decides whether to rebuild the
 * home screen or simply return to the caller.
 */
package com.valvovel.oceandaddy.login;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.Constance;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.BaseMvpActivity;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.login.contract.LoginContract;
import com.valvovel.oceandaddy.login.presenter.LoginPresenter;
import com.valvovel.oceandaddy.main.MainActivity;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.player.manager.AppManager;
import com.valvovel.oceandaddy.player.util.AppInfoUtils;
import com.valvovel.oceandaddy.player.util.ProgressDialog;
import com.valvovel.oceandaddy.util.EquipmentUtil;
import com.valvovel.oceandaddy.util.SharedPreferencesUtils;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

/**
 * 手机号密码登录（由登录注册界面打开）
 */
@Route(path = "/login/LoginActivity")
public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View {

    /**
     * Filled by LoginActivity_ViewBinding; initView dereferences them, so binding has to happen
     * before it runs.
     */
    SimpleToolbar title_toolbar;
    EditText et_phone;
    EditText et_password;
    RoundTextView login_button;
    TextView forget_password;

    /**
     * 1 表示应用内要求登录，登录后回到原页面
     * 其他 表示进入首页
     */
    private int loginType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // The presenter is attached before the login button can be tapped, so its callbacks have a
        // view to report to.
        mPresenter = new LoginPresenter();
        mPresenter.attachView(this);
        // A missing extra gives 0, which leads to the home screen after login.
        loginType = getIntent().getIntExtra("loginType", 0);
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("登录");
        title_toolbar.setLeftTitleClickListener((v) -> finish());
        login_button.setOnClickListener((v) -> {
            String phone = et_phone.getText().toString();
            String pswd = et_password.getText().toString();
            // Only an empty string is refused; a field of spaces alone is passed on to the server.
            if (phone.equals("")) {
                ToastUtils.showLongToast("请输入手机号码");
            } else if (pswd.equals("")) {
                ToastUtils.showLongToast("请输入密码");
            } else {
                // The device name argument is the brand and the model joined by one space, and the
                // city is whatever Constance.city holds at tap time.
                mPresenter.login(phone, pswd, AppInfoUtils.getDeviceInfo(this),
                        EquipmentUtil.getDeviceBrand() + " " + EquipmentUtil.getSystemModel(), Constance.city);
            }
        });
        //忘记密码：手动输入手机号，修改成功后回到本页
        forget_password.setOnClickListener((v) ->
                ARouter.getInstance().build("/forgetPassword/ForgetPasswordActivity").withInt("type", 2).navigation());
    }

    @Override
    public void showLoading() {
        ProgressDialog.getInstance().show(this);
    }

    @Override
    public void hideLoading() {
        ProgressDialog.getInstance().dismiss();
    }

    /**
     * The phone and password are read from the fields when the success response arrives, not when
     * the button was tapped.
     */
    @Override
    public void onSuccess(BaseResponse<LoginResult> result) {
        //手机号登录类型3，下次启动自动登录
        SharedPreferencesUtils.setLogin(et_phone.getText().toString(), et_password.getText().toString(), 3, getApplicationContext());
        onLoginSuccess(result.getData());
    }

    /**
     * Third-party login stores no credentials and goes straight to the shared success path.
     */
    @Override
    public void onThirdLoginSuccess(BaseResponse<LoginResult> result) {
        onLoginSuccess(result.getData());
    }

    private void onLoginSuccess(LoginResult loginResult) {
        // Stored before any screen closes, so whichever screen shows next already sees the
        // signed-in user.
        LoginManager.instance().setLoginResult(loginResult);
        AppManager.getAppManager().finishActivity(MainLoginActivity.class);
        // With loginType 1 the calling screen below simply resumes. Any other value, for example 0
        // from the entry screen, closes an existing MainActivity and opens a fresh one through its
        // route.
        if (loginType != 1) {
            AppManager.getAppManager().finishActivity(MainActivity.class);
            ARouter.getInstance().build("/main/MainActivity").navigation();
        }
        finish();
    }

    @Override
    public void onError(BaseErrorBean baseErrorBean) {
        // Concatenating with "" turns a null message into the text "null" instead of throwing.
        ToastUtils.showLongToast("" + baseErrorBean.getErrorMsg());
    }
}

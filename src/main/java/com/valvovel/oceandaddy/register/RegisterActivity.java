/*
 * Registers a phone number with a verification code and a password, then logs straight in.
 * initView attaches the presenter and wires the toolbar and both buttons. The presenter's view
 * callbacks carry the flow on. A code success starts the countdown. A register success calls login
 * with the field values. A login success saves the login and swaps in a new main screen. The
 * widget fields must be filled by RegisterActivity_ViewBinding before initView runs, as it uses
 * them at once.
 */
package com.valvovel.oceandaddy.register;

import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.Constance;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.BaseMvpActivity;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.AboutUsVO;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.api.model.MobileRegisterDto;
import com.valvovel.oceandaddy.login.MainLoginActivity;
import com.valvovel.oceandaddy.main.MainActivity;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.player.manager.AppManager;
import com.valvovel.oceandaddy.player.util.AppInfoUtils;
import com.valvovel.oceandaddy.player.util.ProgressDialog;
import com.valvovel.oceandaddy.register.contract.RegisterContract;
import com.valvovel.oceandaddy.register.presenter.RegisterPresenter;
import com.valvovel.oceandaddy.util.CountTimerUtils;
import com.valvovel.oceandaddy.util.EquipmentUtil;
import com.valvovel.oceandaddy.util.SharedPreferencesUtils;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

/**
 * 手机号注册：验证码 + 密码，注册成功后直接登录进入首页
 */
@Route(path = "/register/RegisterActivity")
public class RegisterActivity extends BaseMvpActivity<RegisterPresenter> implements RegisterContract.View {

    /**
     * Package-private so RegisterActivity_ViewBinding can assign them from the layout ids of the
     * same names; they are null again after unbind.
     */
    SimpleToolbar title_toolbar;
    EditText et_phone;
    EditText verification_code;
    RoundTextView verification_code_button;
    EditText verification_code_pass;
    RoundTextView completion_button;
    CountTimerUtils mCountTimerUtils;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        // Attached before any click handler below can call mPresenter.
        mPresenter = new RegisterPresenter();
        mPresenter.attachView(this);
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("注册");
        title_toolbar.setLeftTitleClickListener((v) -> finish());
        // Counts 60000 ms down in 1000 ms steps on verification_code_button; it is started only
        // once a code request succeeds.
        mCountTimerUtils = new CountTimerUtils(verification_code_button, 60000L, 1000L);
        verification_code_button.setOnClickListener((v) -> {
            // Only an empty field is checked before a code is requested.
            if (et_phone.getText().toString().equals("")) {
                ToastUtils.showLongToast("请输入手机号码");
            } else {
                mPresenter.getVerifyCode(et_phone.getText().toString());
            }
        });
        completion_button.setOnClickListener((v) -> {
            if (et_phone.getText().toString().equals("")) {
                ToastUtils.showLongToast("请输入手机号码");
            } else if (verification_code.getText().toString().equals("")) {
                ToastUtils.showLongToast("请输入验证码");
            } else if (verification_code_pass.getText().toString().equals("")) {
                ToastUtils.showLongToast("请输入密码");
            } else if (verification_code_pass.getText().toString().length() < 8) {
                ToastUtils.showLongToast("请输入8位密码");
            } else {
                MobileRegisterDto dto = new MobileRegisterDto();
                dto.setMobile(et_phone.getText().toString());
                // The channel comes from AppInfoUtils, not from the user.
                dto.setChannel(AppInfoUtils.getChannel());
                dto.setVerifyCode(verification_code.getText().toString());
                dto.setPassword(verification_code_pass.getText().toString());
                mPresenter.register(dto);
            }
        });
    }

    /**
     * Uses the app's single loading dialog, whose show() closes any dialog still open first.
     */
    @Override
    public void showLoading() {
        ProgressDialog.getInstance().show(this);
    }

    @Override
    public void hideLoading() {
        ProgressDialog.getInstance().dismiss();
    }

    @Override
    public void onGetVerifyCodeSuccess(BaseResponse<NullDataBase> response) {
        // Nothing in this class makes the button clickable again.
        verification_code_button.setClickable(false);
        mCountTimerUtils.start();
    }

    /**
     * Reads the number and password from the fields again at this point and sends device info,
     * brand with model, and Constance.city along with them.
     */
    @Override
    public void onRegisterSuccess(BaseResponse<NullDataBase> response) {
        //注册成功后用同一手机号和密码登录
        mPresenter.login(et_phone.getText().toString(), verification_code_pass.getText().toString(), AppInfoUtils.getDeviceInfo(this),
                EquipmentUtil.getDeviceBrand() + " " + EquipmentUtil.getSystemModel(), Constance.city);
    }

    @Override
    public void onLoginSuccess(BaseResponse<LoginResult> response) {
        // Stores the typed number and password with the value 3 as given, before the login result
        // is kept in LoginManager.
        SharedPreferencesUtils.setLogin(et_phone.getText().toString(), verification_code_pass.getText().toString(), 3, getApplicationContext());
        LoginManager.instance().setLoginResult(response.getData());
        LoginManager.instance().setShowCoupon(true);
        // Closes the login and main screens that AppManager tracks, then opens a new main screen
        // by route and finishes this one.
        AppManager.getAppManager().finishActivity(MainLoginActivity.class);
        AppManager.getAppManager().finishActivity(MainActivity.class);
        ARouter.getInstance().build("/main/MainActivity").navigation();
        finish();
    }

    @Override
    public void onError(BaseErrorBean baseErrorBean) {
        // Prefixing "" turns a null message into the text "null".
        ToastUtils.showLongToast("" + baseErrorBean.getErrorMsg());
    }

    /**
     * Left empty: this screen takes no action on this result.
     */
    @Override
    public void onSuccess(BaseResponse<AboutUsVO> response) {
    }
}

/*
 * Password reset screen. The user requests a verification code for a phone number, then submits
 * the code and a new password through the presenter. type decides the number's source. With 1, the
 * phone field holds the preset phone and is disabled. With any other value, the user types the
 * number, and an empty field is refused before the code request. The presenter reports back
 * through onGetVerifyCodeSuccess, which starts the button timer, onModifyPwdCodeSuccess and
 * onError. After a successful change with type 1, saved credentials and the token are cleared and
 * the app returns to login. With any other type the screen simply closes.
 */
package com.valvovel.oceandaddy.forgetPassword;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.AboutUsVO;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ModifyPwdDTO;
import com.valvovel.oceandaddy.application.TheApplication;
import com.valvovel.oceandaddy.forgetPassword.contract.ForgetPasswordContract;
import com.valvovel.oceandaddy.forgetPassword.presenter.ForgetPasswordPresenter;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.player.manager.AppManager;
import com.valvovel.oceandaddy.util.CountTimerUtils;
import com.valvovel.oceandaddy.util.SharedPreferencesUtils;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

/**
 * ARouter opens this screen by this path string.
 */
@Route(path = "/forgetPassword/ForgetPasswordActivity")
public class ForgetPasswordActivity extends BaseMvpActivityP<ForgetPasswordPresenter> implements ForgetPasswordContract.View {

    SimpleToolbar title_toolbar;

    RoundTextView completion_button;

    RoundTextView verification_code_button;

    EditText et_phone;

    EditText verification_code;

    EditText verification_code_pass;

    RelativeLayout hidden_password;

    ImageView hidden_password_image;
    /**
     * Bound to the code button and started only from onGetVerifyCodeSuccess.
     */
    CountTimerUtils mCountTimerUtils;
    /**
     * false means the password starts masked. Each tap on hidden_password flips it.
     */
    private boolean isHiddenPassWord = false;

    String phone;

    /**
     * 1 表示使用传入的手机号，修改成功后重新登录
     * 其他 表示手动输入手机号，修改成功后关闭页面
     */
    int type = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_passoword;
    }

    @Override
    public void initView() {

        // Attaching the presenter before any listener is set lets clicks call mPresenter and lets
        // its callbacks reach this activity.
        mPresenter = new ForgetPasswordPresenter();
        mPresenter.attachView(this);
        // Fills the view fields through ForgetPasswordActivity_ViewBinding. Every view access
        // below depends on this running first.
        ButterKnife.bind(this);

        // If phone is null, the concatenation puts the text "null" into the field.
        if (type == 1) {
            et_phone.setText("" + phone);
            et_phone.setEnabled(false);
        }
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("忘记密码");
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        verification_code_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Type 1 requests the code for the phone field itself, not for the box's text.
                // Other types read the box and stop with a toast when it is empty.
                if (type == 1) {
                    mPresenter.getVerifyCode(phone);
                } else {
                    if (et_phone.getText().toString().equals("")) {

                        ToastUtils.showLongToast("请输入手机号码");

                    } else {
                        mPresenter.getVerifyCode(et_phone.getText().toString());
                    }
                }
            }
        });

        // Sets the enabled state for both cases: disabled for type 1, editable otherwise.
        et_phone.setEnabled(type != 1);

        hidden_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // true shows plain text with the hidden_password icon. false masks the input with
                // the display_password icon.
                isHiddenPassWord = !isHiddenPassWord;

                if (isHiddenPassWord) {
                    verification_code_pass
                            .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    hidden_password_image.setBackgroundResource(R.mipmap.hidden_password);
                } else {
                    verification_code_pass
                            .setTransformationMethod(PasswordTransformationMethod.getInstance());
                    hidden_password_image.setBackgroundResource(R.mipmap.display_password);
                }

            }
        });


        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text enables both buttons, and clearing the field disables them.
                // The type 1 text is set before this watcher is added, so it does not trigger
                // this.
                if (editable.length() > 0) {


                    setRoundTextView(true, completion_button);
                    setRoundTextView(true, verification_code_button);


                } else {


                    setRoundTextView(false, completion_button);
                    setRoundTextView(false, verification_code_button);

                }
            }
        });


        mCountTimerUtils = new CountTimerUtils(verification_code_button, 60000L, 1000L);


        completion_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in order: empty code, empty password, then a password shorter
                // than 8 characters. The first failure shows a toast and sends nothing. For
                // example, "abc1234" has length 7 and gets the 8-character toast. The phone number
                // is not checked here.
                if (verification_code.getText().toString().equals("")) {

                    ToastUtils.showLongToast("请输入验证码");

                } else if (verification_code_pass.getText().toString().equals("")) {

                    ToastUtils.showLongToast("请输入密码");

                } else if (verification_code_pass.getText().toString().length() < 8) {

                    ToastUtils.showLongToast("请输入8位密码");

                } else {

                    ModifyPwdDTO dto = new ModifyPwdDTO();
                    // The number comes from the phone box in every case. For type 1 the box holds
                    // the preset phone.
                    dto.setMobile(et_phone.getText().toString());
                    dto.setVerifyCode(verification_code.getText().toString());
                    dto.setNewPassword(verification_code_pass.getText().toString());

                    mPresenter.modifyPwd(dto);
                }
            }
        });
        completion_button.setText("确定");
        // Applies the starting mask state so the field and icon match isHiddenPassWord before any
        // tap.
        if (isHiddenPassWord) {
            verification_code_pass
                    .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            hidden_password_image.setBackgroundResource(R.mipmap.hidden_password);
        } else {
            verification_code_pass
                    .setTransformationMethod(PasswordTransformationMethod.getInstance());
            hidden_password_image.setBackgroundResource(R.mipmap.display_password);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean bean) {



        // The concatenation turns a null error message into the text "null" instead of failing.
        ToastUtils.showLongToast(""+bean.getErrorMsg());
    }

    @Override
    public void onSuccess(BaseResponse<AboutUsVO> data) {

    }

    @Override
    public void onGetVerifyCodeSuccess(BaseResponse<NullDataBase> data) {
        // The button becomes unclickable before the timer starts, so a second request cannot be
        // sent while it runs.
        verification_code_button.setClickable(false);
        mCountTimerUtils.start();
    }

    @Override
    public void onModifyPwdCodeSuccess(BaseResponse<NullDataBase> data) {

        ToastUtils.showLongToast("密码修改成功");

        if (type == 1) {

            // All open activities are finished. Then the saved name, password, type, token and
            // login result are cleared before login is opened.
            AppManager.getAppManager().finishAllActivity();

            SharedPreferencesUtils.setName("", this);
            SharedPreferencesUtils.setPswd("", this);
            SharedPreferencesUtils.setType(0, this);
            RetrofitClientFinal.setToken("");
            LoginManager.instance().setLoginResult(null);
            LoginManager.instance().setShowCoupon(true);
            ARouter.getInstance().build("/login/MainLoginActivity").navigation();
        }else {
            finish();
        }
    }

    /**
     * true gives the theme background, white text and a clickable button. false gives the binding
     * colors and makes the button unclickable, which also blocks its click listener.
     */
    public void setRoundTextView(boolean isClick, RoundTextView roundTextView) {

        if (isClick) {
            roundTextView.getDelegate().setBackgroundColor(TheApplication.getInstance().getResources().getColor(R.color.default_theme_color));
            roundTextView.setTextColor(TheApplication.getInstance().getResources().getColor(R.color.white));
            roundTextView.setClickable(true);

        } else {

            roundTextView.getDelegate().setBackgroundColor(TheApplication.getInstance().getResources().getColor(R.color.binding_color));
            roundTextView.setTextColor(TheApplication.getInstance().getResources().getColor(R.color.binding_code_text_color));
            roundTextView.setClickable(false);
        }
    }
}

/*
 * Screen that binds a phone number to the account. It is used either after the old number has been
 * checked or, when isThirdLogin is 1, as a step that can be skipped. The isThirdLogin value, read
 * from the intent, decides the title and whether a skip action to the main screen appears. Typing
 * a phone number turns on the code and finish buttons. A code request goes through
 * SettingPresenter and starts a countdown on success. Finishing sends the number, code and
 * password to the presenter. On success, a BindingEvent is posted on RxBus and the screen closes.
 */
package com.valvovel.oceandaddy.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.AboutUsVO;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.MobileBindDTO;
import com.valvovel.oceandaddy.api.model.OceanAppVersion;
import com.valvovel.oceandaddy.api.model.OceanLoginDevice;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.PrivacyProtocol;
import com.valvovel.oceandaddy.api.model.UserBindInfo;
import com.valvovel.oceandaddy.application.TheApplication;
import com.valvovel.oceandaddy.event.BindingEvent;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.setting.contract.SettingContract;
import com.valvovel.oceandaddy.setting.presenter.SettingPresenter;
import com.valvovel.oceandaddy.util.CountTimerUtils;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

@Route(path = "/setting/BindingNewPhoneActivity")
public class BindingNewPhoneActivity extends BaseMvpActivityP<SettingPresenter> implements SettingContract.View {
    //标题
    SimpleToolbar title_toolbar;
    //完成
    RoundTextView completion_button;
    //获取验证码
    RoundTextView verification_code_button;
    //电话号码
    EditText et_phone;
    //验证码
    EditText verification_code;
    //密码
    EditText verification_code_pass;
    //获取验证码倒计时
    CountTimerUtils mCountTimerUtils;
    /**
     * Filled from the intent extra of the same name. The value 1 selects the skippable variant.
     * Any other value, including the 0 left when the extra is absent, selects the plain one.
     */
    @Autowired
    int isThirdLogin;
    @Override
    public int getLayoutId() {
        return R.layout.activity_binding_new_phone;
    }

    @Override
    public void initView() {
        mPresenter=new SettingPresenter();
        mPresenter.attachView(this);
        // Fills the view fields through BindingNewPhoneActivity_ViewBinding. The toolbar and
        // listener setup below would hit null fields if this ran later.
        ButterKnife.bind(this);
        //标题
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With isThirdLogin 1, the toolbar gets a right-hand skip text that opens the main screen
        // and closes this one. When this screen is opened from BindingActivity, no extra is
        // passed, so the value stays 0 and only the new-number title is set.
        if (isThirdLogin==1){
            title_toolbar.setMainTitle("绑定手机");
            title_toolbar.setRightTitleText("跳过");
            title_toolbar.setRightTitleColor(getResources().getColor(R.color.default_theme_color));
            title_toolbar.setRightTitleClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳到首页
                    ARouter.getInstance().build("/main/MainActivity").navigation();
                    // Finishing after the navigation removes this screen from the back stack, so
                    // going back from the main screen does not return here.
                    finish();
                }
            });
        }else {
            title_toolbar.setMainTitle("绑定新的手机号码");
        }


        //获取验证码
        verification_code_button.setOnClickListener(new View.OnClickListener() {
            // The phone text is sent as typed, without trimming or validation here.
            @Override
            public void onClick(View v) {
                //发送请求
                mPresenter.getVerifyCode(et_phone.getText().toString());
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
            public void afterTextChanged(Editable s) {

                // Any non-empty text turns both the code and finish buttons on. An empty field
                // turns both off.
                if (s.length()>0){
                    setRoundTextView(true,completion_button);
                    setRoundTextView(true,verification_code_button);
                }else {
                    setRoundTextView(false,completion_button);
                    setRoundTextView(false,verification_code_button);
                }
            }
        });
        //倒计时
        mCountTimerUtils = new CountTimerUtils(verification_code_button, 60000, 1000);
        //完成
        completion_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: an empty code is reported first, then an empty
                // password. Each tap therefore shows at most one toast and sends nothing until
                // both fields have text.
                if (verification_code.getText().toString().equals("")){
                    ToastUtils.showLongToast("请输入验证码");
                }else if (verification_code_pass.getText().toString().equals("")){
                    ToastUtils.showLongToast("请输入密码");
                }else {
                    MobileBindDTO mobileBindDTO=new MobileBindDTO();
                    mobileBindDTO.setMobile(et_phone.getText().toString());//电话号码
                    mobileBindDTO.setVerifyCode(verification_code.getText().toString());//验证码
                    mobileBindDTO.setPassword(verification_code_pass.getText().toString());//密码
                    mPresenter.mobileBind(mobileBindDTO);
                }
            }
        });
    }
    @Override
    public void onMobileBindSuccess(BaseResponse<NullDataBase> verifyCodeResponse) {
        // The type-1 event goes out on RxBus before either branch runs, so subscribers hear of the
        // new binding whether or not the main screen is opened.
        BindingEvent bindingEvent=new BindingEvent();
        bindingEvent.setType(1);
        RxBus.getInstance().send(bindingEvent);
        //绑定完成
        if (isThirdLogin==1){
            //跳到首页
            ARouter.getInstance().build("/main/MainActivity").navigation();
            // Only the isThirdLogin 1 case opens the main screen. Both branches close this screen.
            finish();
        }else {
            finish();
        }

    }


    //获取验证码成功
    @Override
    public void onGetVerifyCodeSuccess(BaseResponse<NullDataBase> getVerifyCodeResponse) {
        // Turns the button off, then starts the countdown that was built in initView for this same
        // button with 60000 and 1000.
        verification_code_button.setClickable(false);
        mCountTimerUtils.start();
    }
    //输入电话号码后按钮样式改变
    public void setRoundTextView(boolean isResource,RoundTextView textView) {
        // true gives the theme background, white text and a clickable view. false gives the
        // binding colours and an unclickable view.
        if (isResource) {
            textView.getDelegate().setBackgroundColor(TheApplication.getInstance().getResources().getColor(R.color.default_theme_color));
            textView.setTextColor(TheApplication.getInstance().getResources().getColor(R.color.white));
            textView.setClickable(true);
        } else {
            textView.getDelegate().setBackgroundColor(TheApplication.getInstance().getResources().getColor(R.color.binding_color));
            textView.setTextColor(TheApplication.getInstance().getResources().getColor(R.color.binding_code_text_color));
            textView.setClickable(false);
        }
    }
    //验证码验证成功
    @Override
    public void onVerifyCodeSuccess(BaseResponse<NullDataBase> getVerifyCodeResponse) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * The empty-string prefix turns a null message into the text "null" rather than throwing.
     */
    @Override
    public void onError(BaseErrorBean errorBean) {
        //错误提示
        ToastUtils.showLongToast(""+errorBean.getErrorMsg());
    }

    /**
     * Only code requests and phone binding matter here, so this and the remaining
     * SettingContract.View callbacks do nothing.
     */
    @Override
    public void onSuccess(BaseResponse<AboutUsVO> aboutUsDTO) {

    }

    @Override
    public void onPrivacySuccess(BaseResponse<PrivacyProtocol> privacyVO) {

    }

    @Override
    public void onLatestVersionSuccess(BaseResponse<OceanAppVersion> versionVO) {

    }

    @Override
    public void onLatestDeviceSuccess(BaseResponse<OceanLoginDevice> latestDevice) {

    }

    @Override
    public void onAccountBindSuccess(PaginationResponse<UserBindInfo> userBindInfoPaginationResponse) {

    }

    @Override
    public void onThirdBindSuccess(BaseResponse<NullDataBase> bindSuccess) {

    }

    @Override
    public void onUnbindSuccess(BaseResponse<NullDataBase> unbindSuccess) {

    }

    @Override
    public void onLogoutSuccess(BaseResponse<NullDataBase> logoutSuccess) {

    }
}

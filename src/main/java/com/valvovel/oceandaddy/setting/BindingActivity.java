/*
 * Screen that checks the user's current phone number with a one-time code before moving on to
 * binding a new one. Typing a number turns on both buttons. Tapping the code button asks
 * SettingPresenter to send a code, and a successful send starts a countdown on that button.
 * Tapping next with a non-empty code sends the number and code to the presenter. When that check
 * succeeds, this screen closes and routes to the new-number screen. Results and errors come back
 * through the SettingContract.View callbacks, and most of them are left empty here.
 */
package com.valvovel.oceandaddy.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.AboutUsVO;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.OceanAppVersion;
import com.valvovel.oceandaddy.api.model.OceanLoginDevice;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.PrivacyProtocol;
import com.valvovel.oceandaddy.api.model.UserBindInfo;
import com.valvovel.oceandaddy.api.model.VerifyCodeDTO;
import com.valvovel.oceandaddy.application.TheApplication;
import com.valvovel.oceandaddy.setting.contract.SettingContract;
import com.valvovel.oceandaddy.setting.presenter.SettingPresenter;
import com.valvovel.oceandaddy.util.CountTimerUtils;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

@Route(path = "/setting/BindingActivity")
public class BindingActivity extends BaseMvpActivityP<SettingPresenter> implements SettingContract.View {
    //标题
    SimpleToolbar title_toolbar;
    //下一步
    RoundTextView next_button;
    //获取验证码
    RoundTextView verification_code_button;
    //电话号码
    EditText et_phone;
    //验证码
    EditText verification_code;
    //获取验证码倒计时
    CountTimerUtils mCountTimerUtils;
    @Override
    public int getLayoutId() {
        return R.layout.activity_binding;
    }

    @Override
    public void initView() {
        // The presenter is created and attached here, so it exists before any listener below can
        // call it.
        mPresenter=new SettingPresenter();
        mPresenter.attachView(this);
        // Fills the view fields through BindingActivity_ViewBinding. Every view access below needs
        // this to have run first, or the fields are still null.
        ButterKnife.bind(this);
        //标题
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("原手机号码验证");
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //获取验证码
        verification_code_button.setOnClickListener(new View.OnClickListener() {
            // The phone text is sent exactly as typed, with no trimming or format check on this
            // side.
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

                // Any non-empty text, even one character, turns both buttons on. Clearing the
                // field to zero length turns them off again, so their state always follows the
                // field's current length.
                if (s.length()>0){
                    setRoundTextView(true,next_button);
                    setRoundTextView(true,verification_code_button);
                }else {
                    setRoundTextView(false,next_button);
                    setRoundTextView(false,verification_code_button);
                }
            }
        });
        //倒计时
        mCountTimerUtils = new CountTimerUtils(verification_code_button, 60000, 1000);
        //下一步
        next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the code field is checked for emptiness. The phone field needs no check
                // because this button becomes clickable only while that field has text.
                if (verification_code.getText().toString().equals("")){
                    ToastUtils.showLongToast("请输入验证码");
                }else {
                    VerifyCodeDTO verifyCodeDTO=new VerifyCodeDTO();
                    verifyCodeDTO.setMobile(et_phone.getText().toString());//电话号码
                    verifyCodeDTO.setVerifyCode(verification_code.getText().toString());//验证码
                    mPresenter.verifyCode(verifyCodeDTO);
                }
            }
        });
        // setOnClickListener makes a view clickable, so both buttons are turned off only after
        // their listeners are set. They then stay off until the phone field gets text.
        verification_code_button.setClickable(false);
        next_button.setClickable(false);
    }
    //获取验证码成功
    @Override
    public void onGetVerifyCodeSuccess(BaseResponse<NullDataBase> getVerifyCodeResponse) {
        // Turns the button off before the countdown runs on it. The timer was built once in
        // initView with this same button and the values 60000 and 1000, and this is the only place
        // it is started.
        verification_code_button.setClickable(false);
        mCountTimerUtils.start();
    }
    //输入电话号码后按钮样式改变
    public void setRoundTextView(boolean isResource,RoundTextView textView) {
        // true gives the theme background, white text and a clickable view. false gives the
        // binding colours and an unclickable view. Colours are read from the application's
        // resources.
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
        // finish() only schedules this screen to close, so the route call below still runs. No
        // isThirdLogin extra is passed, so the new-number screen keeps 0 and shows its plain title
        // without a skip action.
        finish();
        //绑定新的手机号码
        ARouter.getInstance().build("/setting/BindingNewPhoneActivity").navigation();

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Prefixing with an empty string turns a null message into the text "null" instead of
     * throwing.
     */
    @Override
    public void onError(BaseErrorBean errorBean) {
        //错误提示
        ToastUtils.showLongToast(""+errorBean.getErrorMsg());
    }

    /**
     * This screen only sends and checks codes, so this and the other SettingContract.View
     * callbacks below are left empty.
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
    public void onMobileBindSuccess(BaseResponse<NullDataBase> bindSuccess) {

    }

    @Override
    public void onLogoutSuccess(BaseResponse<NullDataBase> logoutSuccess) {

    }
}

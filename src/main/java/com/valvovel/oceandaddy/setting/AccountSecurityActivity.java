/*
 * Shows the account and security settings screen: which phone, WeChat and QQ accounts are bound,
 * plus the most recent login device, and lets the user bind, unbind or change them. initView
 * attaches a SettingPresenter and asks it for bindings and the latest device. The presenter
 * answers through the SettingContract.View callbacks, and onAccountBindSuccess stores the three
 * UserBindInfo records that the click handlers read. Binding WeChat or QQ goes through ShareSDK
 * authorization, whose result reaches the presenter as a ThirdBindDTO. A successful bind, a
 * successful unbind or a BindingEvent of type 1 triggers a fresh accountBind, so labels and
 * buttons redraw.
 */
package com.valvovel.oceandaddy.setting;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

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
import com.valvovel.oceandaddy.api.model.ThirdBindDTO;
import com.valvovel.oceandaddy.api.model.UserBindInfo;
import com.valvovel.oceandaddy.event.BindingEvent;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.platform.PlatformAuthorizeUserInfoManager;
import com.valvovel.oceandaddy.setting.contract.SettingContract;
import com.valvovel.oceandaddy.setting.presenter.SettingPresenter;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

/**
 * 账号安全（设置）
 */
@Route(path = "/setting/AccountSecurityActivity")
public class AccountSecurityActivity extends BaseMvpActivityP<SettingPresenter> implements SettingContract.View {
    /**
     * View fields assigned by AccountSecurityActivity_ViewBinding; they are package-visible so
     * that class can write them, and initView dereferences them at once, so binding must happen
     * first.
     */
    SimpleToolbar title_toolbar;
    TextView login_information;
    TextView login_time;
    TextView phone_binding_number;
    RoundTextView phone_binding_button;
    TextView wechat_binding_number;
    RoundTextView wechat_binding_button;
    TextView qq_binding_number;
    RoundTextView qq_binding_button;
    RelativeLayout forget_password;
    RelativeLayout logout;
    /**
     * Latest binding record per kind, filled by onAccountBindSuccess; each stays null until a
     * record of its type arrives, and the phone, WeChat, QQ and forgot-password handlers ignore
     * clicks while the matching record is null.
     */
    private UserBindInfo mobileBindInfo,wxBindInfo,qqBindInfo;
    /**
     * Created once in initView and used by both third-party login methods, which skip
     * authorization while it is null.
     */
    private PlatformAuthorizeUserInfoManager platAuth;
    @Override
    public int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    public void initView() {
        // The presenter is created and attached before any request, because its results are
        // delivered to this view.
        mPresenter = new SettingPresenter();
        mPresenter.attachView(this);
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("账号与安全");
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Results come back through onAccountBindSuccess and onLatestDeviceSuccess; until the
        // first arrives the bind records are null and button taps do nothing.
        mPresenter.accountBind();
        mPresenter.latestDevice();
        if (platAuth == null) {
            platAuth = new PlatformAuthorizeUserInfoManager(this);
        }
        phone_binding_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isBound 1 means a phone is bound, so the user goes to change it; any other value
                // opens the new-phone binding screen.
                if (mobileBindInfo!=null){
                    if (mobileBindInfo.getIsBound()==1){
                        ARouter.getInstance().build("/setting/BindingActivity").navigation();
                    }else {
                        ARouter.getInstance().build("/setting/BindingNewPhoneActivity").navigation();
                    }
                }

            }
        });

        wechat_binding_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wxBindInfo!=null){
                    if (wxBindInfo.getIsBound()==1){
                        // Unbinding is allowed only when at least two accounts are bound, so the
                        // last bound account is not removed here; code 3 is the WeChat type used
                        // in onAccountBindSuccess.
                        if (isMultipleBindings()){
                            mPresenter.unbind(3);
                        }else {

                            ToastUtils.showLongToast("请先绑定手机号");
                        }
                    }else {
                        // Not bound yet, so start WeChat authorization, which ends in a thirdBind
                        // request.
                        logoinWeiXin();
                    }
                }
            }
        });

        qq_binding_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qqBindInfo!=null){
                    if (qqBindInfo.getIsBound()==1){
                        if (isMultipleBindings()){

                            // Code 2 is the QQ type in onAccountBindSuccess's mapping, not the QQ
                            // bindType of 1 that thirdBind uses.
                            mPresenter.unbind(2);
                        }else {

                            ToastUtils.showLongToast("请先绑定手机号");
                        }

                    }else {
                        logoinQQ();
                    }
                }

            }
        });

        forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mobileBindInfo!=null){
                    if (mobileBindInfo.getIsBound()==1){
                        // Disabled so repeated taps cannot open the screen twice; onResume enables
                        // it again when the user comes back. An isBound value other than 1 or 2
                        // leaves it enabled and navigates nowhere.
                        forget_password.setEnabled(false);
                        //忘记密码
                        ARouter.getInstance().build("/forgetPassword/ForgetPasswordActivity")
                                .withString("phone",mobileBindInfo.getName())
                                .withInt("type", 1)
                                .navigation();
                    }else  if (mobileBindInfo.getIsBound()==2){
                        // isBound 2 sends the user to bind a phone, passing no extras.
                        forget_password.setEnabled(false);
                        ARouter.getInstance().build("/setting/BindingNewPhoneActivity").navigation();
                    }
                }
            }
        });

        // A BindingEvent of type 1 reloads the bind records; other types are ignored.
        RxBus.getInstance().subscribe(BindingEvent.class, new Consumer<BindingEvent>() {
            @Override
            public void accept(BindingEvent event) throws Exception {
                if (event.getType() == 1) {
                    mPresenter.accountBind();
                }
            }
        });
        logout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ARouter.getInstance().build("/setting/AccountCancellationActivity").navigation();
            }
        });



    }

    /**
     * 微信登录
     */
    private void logoinWeiXin() {
        //微信授权登录
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        // Clearing the stored authorization forces a fresh login each time, so the open id sent on
        // comes from the account the user picks now.
        platform.removeAccount(true);
        platform.SSOSetting(true);
        // Without an installed client the method stops after a toast and no request is made.
        if(!platform.isClientValid()){
            Toast.makeText(this,"微信未安装,请先安装微信",Toast.LENGTH_LONG).show();
            return;
        }
        if(platAuth!=null)
            platAuth.doUserInfo(platform, new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Log.e("onComplete: ",""+hashMap.toString());
                    Log.e("onComplete userId: ",""+platform.getDb().getUserId());
                    // Only the id, name and icon from the platform's stored user data go into the
                    // DTO; bindType 2 marks WeChat for thirdBind, while accountBind reports WeChat
                    // as type 3.
                    String userId = platform.getDb().getUserId();
                    String userName = platform.getDb().getUserName();
                    String userIcon = platform.getDb().getUserIcon();
                    String gender = platform.getDb().getUserGender();
                    String province = "";
                    String city = "";
                    Object obj = hashMap.get("province");
                    if(obj!=null&&obj instanceof String)
                        province = (String) obj;
                    Log.e("userId",""+userId);
                    obj = hashMap.get("city");
                    if(obj!=null&&obj instanceof String)
                        city = (String) obj;

                    /**
                     * 1 qq
                     * 2 微信
                     */
                    ThirdBindDTO thirdBindDTO = new ThirdBindDTO();
                    thirdBindDTO.setOpenId(userId);
                    thirdBindDTO.setAvatarUrl(userIcon);
                    thirdBindDTO.setNickName(userName);
                    thirdBindDTO.setBindType(2);
                    // On success onThirdBindSuccess reloads the bind records, so the button turns
                    // to unbind.
                    mPresenter.thirdBind(thirdBindDTO);
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    // Authorization errors are only logged; the user sees no message and the
                    // button state is unchanged.
                    Log.e("Throwable",""+throwable.getMessage());
                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });
    }
    /**
     * QQ登录
     */
    private void logoinQQ() {
        Log.e("throwable logoinQQ","bbbbb");
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        // Same flow as logoinWeiXin, except that the SSO setting differs and the DTO uses bindType
        // 1.
        platform.removeAccount(true);
        //true禁用SSO授权，默认值为false
        platform.SSOSetting(false);
        if(!platform.isClientValid()){
            Toast.makeText(this,"QQ未安装,请先安装QQ",Toast.LENGTH_LONG).show();
            return;
        }
        if(platAuth!=null) {
            Log.e("throwable platAuth","platAuth");
            platAuth.doUserInfo(platform, new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Log.e("throwable onComplete","aaaaaa");
                    String userId = platform.getDb().getUserId();//登录用户的id
                    String userName = platform.getDb().getUserName();
                    String userIcon = platform.getDb().getUserIcon();
                    String gender = platform.getDb().getUserGender();
                    String province = "";
                    String city = "";
                    Object obj = hashMap.get("province");
                    if(obj!=null&&obj instanceof String)
                        province = (String) obj;

                    obj = hashMap.get("city");
                    if(obj!=null&&obj instanceof String)
                        city = (String) obj;
                    /**
                     * 1 qq
                     * 2 微信
                     */
                    ThirdBindDTO thirdBindDTO = new ThirdBindDTO();
                    thirdBindDTO.setOpenId(userId);
                    thirdBindDTO.setAvatarUrl(userIcon);
                    thirdBindDTO.setNickName(userName);
                    thirdBindDTO.setBindType(1);
                    mPresenter.thirdBind(thirdBindDTO);
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    Log.e("throwable onError",""+throwable);
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    Log.e("throwable onCancel","ssss");
                }
            });
        }
    }

    /**
     * Counts records whose isBound is 1 and treats null records as unbound. For example, phone and
     * QQ bound gives 2 and returns true, while only QQ bound gives 1 and returns false.
     */
    public boolean isMultipleBindings() {
        int num = 0; // 已绑定的账号数

        if (mobileBindInfo!=null) {
            if (mobileBindInfo.getIsBound()==1){
                num++;
            }
        }

        if (wxBindInfo!=null) {
            if (wxBindInfo.getIsBound()==1) { // 微信已绑定
                num++;
            }
        }
        if (qqBindInfo!=null) {
            if (qqBindInfo.getIsBound()==1){ // QQ已绑定
                num++;
            }
        }

        if (num > 1) {
            return true;
        }
        return false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean e) {

        // Appending an empty string turns a null message into the text null instead of passing
        // null to the toast.
        ToastUtils.showLongToast(e.getErrorMsg()+"");
    }

    @Override
    public void onGetVerifyCodeSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onVerifyCodeSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onMobileBindSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onThirdBindSuccess(BaseResponse<NullDataBase> response) {

        // Reloading the bindings is what redraws the labels and buttons after a successful bind.
        mPresenter.accountBind();
    }

    @Override
    public void onLogoutSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onSuccess(BaseResponse<AboutUsVO> response) {

    }

    @Override
    public void onLatestVersionSuccess(BaseResponse<OceanAppVersion> response) {

    }

    @Override
    public void onLatestDeviceSuccess(BaseResponse<OceanLoginDevice> response) {
        // Each label is updated only when its value is present, so a missing device name or time
        // leaves the old text in place.
        OceanLoginDevice data = response.getData();

        if (data.getDeviceName()!=null){
            login_information.setText(data.getDeviceName()+"");
        }
        if (data.getLoginTime()!=null){
            login_time.setText(data.getLoginTime()+"");
        }

    }

    @Override
    public void onPrivacySuccess(BaseResponse<PrivacyProtocol> response) {

    }

    @Override
    public void onAccountBindSuccess(PaginationResponse<UserBindInfo> response) {

        // Type 1 is phone, 2 is QQ and 3 is WeChat. A later entry of the same type overwrites an
        // earlier one, other types are ignored, and a type absent from this response keeps the
        // record from the previous one.
        List<UserBindInfo> data = response.getData();
        for (int i=0;i<data.size();i++){
            UserBindInfo userBindInfo  =data.get(i);
            if (userBindInfo.getType()==1){
                mobileBindInfo = userBindInfo;
            }else if (userBindInfo.getType()==2){
                qqBindInfo = userBindInfo;
            }else if (userBindInfo.getType()==3){
                wxBindInfo = userBindInfo;
            }

        }

        Log.e("mobileBindInfo:",""+mobileBindInfo);

        if (mobileBindInfo!=null){
            if (mobileBindInfo.getIsBound()==1){
                // 隐藏手机号中间四位
                String sub = mobileBindInfo.getName().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");

                phone_binding_number.setText(sub+"");

            }else if (mobileBindInfo.getIsBound()==2){
                phone_binding_number.setText("");
            }
            // The phone button shows change or bind; if the phone record is null the button keeps
            // its current look, unlike WeChat and QQ below.
            updatePhoneBoundView(phone_binding_button,mobileBindInfo.getIsBound());

        }

        if (wxBindInfo!=null){
            if (wxBindInfo.getIsBound()==1){
                // A bound WeChat shows the account name and an unbound one clears it; other
                // isBound values leave the text unchanged.
                wechat_binding_number.setText(wxBindInfo.getName()+"");
            }else if (wxBindInfo.getIsBound()==2){
                wechat_binding_number.setText("");
            }
            Log.e("wechat_binding_button",""+wxBindInfo.getIsBound());
            updateBoundView(wechat_binding_button,wxBindInfo.getIsBound());

        }else {
            // No WeChat record in any response so far, so the button is drawn as unbound.
            updateBoundView(wechat_binding_button,2);
        }

        if (qqBindInfo!=null){
            if (qqBindInfo.getIsBound()==1){
                qq_binding_number.setText(qqBindInfo.getName()+"");
            }else if (qqBindInfo.getIsBound()==2){
                qq_binding_number.setText("");

            }
            updateBoundView(qq_binding_button,qqBindInfo.getIsBound());
        }else {
            updateBoundView(qq_binding_button,2);
        }


    }

    @Override
    public void onUnbindSuccess(BaseResponse<NullDataBase> response) {
        // Reloading after unbinding turns the button back to bind and clears the account name.
        mPresenter.accountBind();
    }

    /**
     * isBound 1 draws a white button with theme-colored unbind text, and 2 draws a theme-colored
     * button with white bind text; any other value leaves the button as it was.
     */
    public void updateBoundView(RoundTextView roundTextView,int isBind){
        if (isBind==1) {//已绑定
            roundTextView.getDelegate().setBackgroundColor(getResources().getColor(R.color.white));
            roundTextView.getDelegate().setBackgroundPressColor(getResources().getColor(R.color.white));
            roundTextView.setTextColor(getResources().getColor(R.color.default_theme_color));
            roundTextView.setText("解绑");
        }else if (isBind==2){//未绑定
            roundTextView.getDelegate().setBackgroundColor(getResources().getColor(R.color.default_theme_color));
            roundTextView.getDelegate().setBackgroundPressColor(getResources().getColor(R.color.default_theme_color));
            roundTextView.setTextColor(getResources().getColor(R.color.white));
            roundTextView.setText("绑定");
        }
    }
    /**
     * Same styling as updateBoundView, but the bound label offers changing the phone instead of
     * unbinding it.
     */
    public void updatePhoneBoundView(RoundTextView roundTextView,int isBind){
        if (isBind==1) {//已绑定
            roundTextView.getDelegate().setBackgroundColor(getResources().getColor(R.color.white));
            roundTextView.getDelegate().setBackgroundPressColor(getResources().getColor(R.color.white));
            roundTextView.setTextColor(getResources().getColor(R.color.default_theme_color));
            roundTextView.setText("更换");
        }else if (isBind==2){//未绑定
            roundTextView.getDelegate().setBackgroundColor(getResources().getColor(R.color.default_theme_color));
            roundTextView.getDelegate().setBackgroundPressColor(getResources().getColor(R.color.default_theme_color));
            roundTextView.setTextColor(getResources().getColor(R.color.white));
            roundTextView.setText("绑定");
        }
    }

    @Override
    protected void onResume() {
        // Re-enables the row that its click handler disabled, once the user returns from the
        // screen it opened.
        forget_password.setEnabled(true);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the RxBus subscribe call in initView.
        RxBus.getInstance().unSubcribe();
    }
}

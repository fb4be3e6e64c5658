/*
 * A settings screen that sends taps to other settings screens by route path and carries out the
 * local side of logging out. initView creates and attaches a SettingPresenter, fills the view
 * fields through ButterKnife and then wires the toolbar and row listeners. The logout button only
 * calls the presenter. The clean-up runs later, when the presenter calls onLogoutSuccess. Errors
 * become a long toast. The other result callbacks are empty, so requests from this screen other
 * than logout have no visible effect.
 */
package com.valvovel.oceandaddy.setting;

import android.view.View;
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
import com.valvovel.oceandaddy.api.model.OceanAppVersion;
import com.valvovel.oceandaddy.api.model.OceanLoginDevice;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.PrivacyProtocol;
import com.valvovel.oceandaddy.api.model.UserBindInfo;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.player.manager.AppManager;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.setting.contract.SettingContract;
import com.valvovel.oceandaddy.setting.presenter.SettingPresenter;
import com.valvovel.oceandaddy.util.SharedPreferencesUtils;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

@Route(path = "/setting/SettingActivity")
public class SettingActivity extends BaseMvpActivityP<SettingPresenter> implements SettingContract.View {

    /**
     * Obtained once in initView and only used during logout. It is checked for null there before
     * use.
     */
    private PlayListManager playListManager;
    /**
     * These fields are package-private so SettingActivity_ViewBinding, in the same package, can
     * assign them directly. They stay null until ButterKnife.bind runs.
     */
    SimpleToolbar title_toolbar;
    RoundTextView login_out;
    RelativeLayout about,account_security,privacy,clearCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        // The presenter must exist before any listener fires, because the logout listener calls
        // mPresenter.logout().
        mPresenter = new SettingPresenter();
        mPresenter.attachView(this);
        // Binding has to come before the toolbar calls below, since title_toolbar is still null
        // until this line runs.
        ButterKnife.bind(this);
        playListManager = MusicPlayerService.getPlayListManager(getApplicationContext());
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("设置");
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        login_out.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                mPresenter.logout();
            }
        });
        account_security.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                ARouter.getInstance().build("/setting/AccountSecurityActivity").navigation();
            }
        });
        about.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                ARouter.getInstance().build("/setting/AboutActivity").navigation();
            }
        });
        privacy.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                ARouter.getInstance().build("/setting/PrivacyActivity").navigation();
            }
        });
        clearCache.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                ARouter.getInstance().build("/setting/ClearCacheActivity").navigation();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(BaseErrorBean errorBean) {
        // Concatenating with an empty string always gives a String, even when getErrorMsg returns
        // null, in which case the toast reads "null".
        ToastUtils.showLongToast(""+errorBean.getErrorMsg());
    }

    /**
     * Empty because SettingContract.View requires every callback, but this screen only acts on
     * logout results and errors.
     */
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

    }

    @Override
    public void onUnbindSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onAccountBindSuccess(PaginationResponse<UserBindInfo> response) {

    }

    @Override
    public void onLogoutSuccess(BaseResponse<NullDataBase> response) {
        // Other screens are closed and playback is paused and exited before the stored login state
        // is cleared.
        AppManager.getAppManager().finishAllActivity();
        if (playListManager != null) {
            playListManager.pause();
            playListManager.exit();
        }
        RetrofitClientFinal.setShowSuspensionName(3);
        // The saved name and password are overwritten with empty strings, and the saved type is
        // reset to 0.
        SharedPreferencesUtils.setName("",SettingActivity.this);
        SharedPreferencesUtils.setPswd("",SettingActivity.this);
        SharedPreferencesUtils.setType(0,SettingActivity.this);
        // The request token and LoginManager's login result are cleared, so later requests carry
        // no login.
        RetrofitClientFinal.setToken("");
        LoginManager.instance().setLoginResult(null);
        LoginManager.instance().setShowCoupon(true);
        // The login screen opens last, after every piece of stored login state above has been
        // reset.
        ARouter.getInstance().build("/login/MainLoginActivity").navigation();
    }

    @Override
    public void onLatestVersionSuccess(BaseResponse<OceanAppVersion> response) {

    }

    @Override
    public void onLatestDeviceSuccess(BaseResponse<OceanLoginDevice> response) {

    }

    @Override
    public void onSuccess(BaseResponse<AboutUsVO> response) {

    }

    @Override
    public void onPrivacySuccess(BaseResponse<PrivacyProtocol> response) {

    }
}

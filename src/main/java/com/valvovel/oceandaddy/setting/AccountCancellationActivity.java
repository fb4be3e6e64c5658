/*
 * Runs the account-deletion screen: a fixed web page that explains deletion, a "think again"
 * button that closes the screen, and an apply button that opens a confirmation dialog. Confirming
 * starts a two-step server flow through SettingPresenter. accountCancelCheck runs first, and
 * accountCancelApply runs only when the check returns status 0. Any other status goes to
 * AccountCancellationErrorActivity, carried as the "status" extra. After a successful apply the
 * code finishes activities through AppManager, stops playback, clears stored credentials, the
 * token and the login result, then opens the login screen. The web view is paused with the
 * activity and resumed and reloaded on each resume.
 */
package com.valvovel.oceandaddy.setting;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.AboutUsVO;
import com.valvovel.oceandaddy.api.model.AppUserCancelApplyCheckVo;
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
import com.valvovel.oceandaddy.widget.AccountCancellationDialog;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

/**
 * 注销账号
 */
@Route(path = "/setting/AccountCancellationActivity")
public class AccountCancellationActivity extends BaseMvpActivityP<SettingPresenter> implements SettingContract.View {

    /**
     * AccountCancellationActivity_ViewBinding assigns these views, and initView uses them, so the
     * binding must run first.
     */
    SimpleToolbar title_toolbar;
    RoundTextView apply_cancellation;
    RoundTextView think_again;
    WebView webView;

    /**
     * Taken from MusicPlayerService in initView. It is checked for null before use during cleanup.
     */
    private PlayListManager playListManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_cancellation;
    }

    @Override
    public void initView() {
        mPresenter = new SettingPresenter();
        mPresenter.attachView(this);

        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("注销账号");
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        playListManager = MusicPlayerService.getPlayListManager(getApplicationContext());

        // Both buttons use OnMultiClickListener, so their handlers live in onMultiClick rather
        // than onClick.
        think_again.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        apply_cancellation.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Each tap builds a new dialog with its own listener. Only the continue choice
                // starts the server flow.
                AccountCancellationDialog dialog = new AccountCancellationDialog(AccountCancellationActivity.this);
                dialog.setOnCetermineListener(new AccountCancellationDialog.OnAccountCancellationListener() {
                    @Override
                    public void onContinueLogout() {
                        mPresenter.accountCancelCheck(new SettingContract.AccountCancelCheckListener() {
                            @Override
                            public void onSuccess(AppUserCancelApplyCheckVo appUserCancelApplyCheckVo) {
                                // Status 0 is the only value that leads to the apply request. Any
                                // other value is passed unchanged to the error screen, which turns
                                // 1 to 4 into messages.
                                if(appUserCancelApplyCheckVo.getStatus() == 0){
                                    //申请注销
                                    mPresenter.accountCancelApply(new SettingContract.AccountCancelApplyListener() {
                                        @Override
                                        public void onSuccess() {
                                            //申请成功
                                            Toast.makeText(AccountCancellationActivity.this, "注销账号成功", Toast.LENGTH_LONG).show();
                                            // Cleanup runs in this order: close activities, pause
                                            // and exit the player if there is one, reset the
                                            // stored name, password and type, clear the token and
                                            // login result, and finally route to login.
                                            AppManager.getAppManager().finishAllActivity();
                                            if(playListManager != null){
                                                playListManager.pause();
                                                playListManager.exit();
                                            }
                                            RetrofitClientFinal.setShowSuspensionName(3);
                                            // Empty values overwrite the saved name and password,
                                            // and the saved type is reset to 0.
                                            SharedPreferencesUtils.setName("",AccountCancellationActivity.this);
                                            SharedPreferencesUtils.setPswd("",AccountCancellationActivity.this);
                                            SharedPreferencesUtils.setType(0,AccountCancellationActivity.this);
                                            RetrofitClientFinal.setToken("");
                                            LoginManager.instance().setLoginResult(null);
                                            LoginManager.instance().setShowCoupon(true);
                                            // Navigation comes last, so the login screen starts
                                            // after the session state has been cleared.
                                            ARouter.getInstance().build("/login/MainLoginActivity").navigation();
                                        }
                                    });
                                }else{
                                    ARouter.getInstance().build("/setting/AccountCancellationErrorActivity")
                                            .withInt("status",appUserCancelApplyCheckVo.getStatus())
                                            .navigation();
                                }

                            }
                        });
                    }

                    // Choosing to think again does nothing here, and the screen stays open.
                    @Override
                    public void onThinkAgaint() {

                    }

                });

                dialog.show();

            }
        });

        // JavaScript and file access are enabled for the loaded page, and the built-in zoom
        // controls are turned off.
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setBuiltInZoomControls(false);
        webView.loadUrl("https://web.example/static/logout.html");
        // With this client, links tapped in the page load inside this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new webViewClient());

        // 设置setWebChromeClient对象
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }
        });

    }

    // web页面跳转监听
    private class webViewClient extends WebViewClient {
        /**
         * Two overloads cover both the request-based and the URL-string callback that WebView may
         * call. Each loads the target itself and returns true to mark the navigation as handled.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(String.valueOf(request.getUrl()));  //通过前面获取到的request对象获取url并通过WebView加载
            return true;    //返回true
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(BaseResponse<AboutUsVO> response) {

    }

    @Override
    public void onMobileBindSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onPrivacySuccess(BaseResponse<PrivacyProtocol> response) {

    }

    @Override
    public void onAccountBindSuccess(PaginationResponse<UserBindInfo> response) {

    }

    @Override
    public void onLatestDeviceSuccess(BaseResponse<OceanLoginDevice> response) {

    }

    @Override
    public void onThirdBindSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onUnbindSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onGetVerifyCodeSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onVerifyCodeSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onLatestVersionSuccess(BaseResponse<OceanAppVersion> response) {

    }

    @Override
    public void onLogoutSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onError(BaseErrorBean bean) {
        // Concatenation shows "null" when the error bean has no message.
        ToastUtils.showLongToast(bean.getErrorMsg() + "");
    }

    @Override
    protected void onResume() {
        super.onResume();

        //重新加载
        if(webView != null){
            webView.onResume();
            webView.resumeTimers();
            // Reloads on every resume, including the first, so coming back to the screen shows the
            // page fresh.
            webView.reload();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(webView != null){
            webView.onPause();
            // pauseTimers pauses timers for all WebViews in the process, which is why onResume
            // calls resumeTimers to balance it.
            webView.pauseTimers();
        }

    }
}

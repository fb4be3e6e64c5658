/*
 * Shows the about screen: the app icon, the installed version name, a contact phone fetched from
 * the server, two entries that open the service agreement and privacy pages in the routed web
 * view, and a button that asks the server for the latest version. initView attaches a
 * SettingPresenter and calls aboutUs(). The presenter answers through onSuccess, which stores the
 * AboutUsVO that the service-agreement click reads later, so that entry does nothing until the
 * answer arrives. Both agreement entries disable themselves when tapped, and onResume enables them
 * again. onLatestVersionSuccess compares the installed version code with the server's number and
 * shows a toast only when the app is already current.
 */
package com.valvovel.oceandaddy.setting;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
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
import com.valvovel.oceandaddy.player.util.AppInfoUtils;
import com.valvovel.oceandaddy.setting.contract.SettingContract;
import com.valvovel.oceandaddy.setting.presenter.SettingPresenter;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

/**
 * 关于我们
 */
@Route(path = "/setting/AboutActivity")
public class AboutActivity extends BaseMvpActivityP<SettingPresenter> implements SettingContract.View {

    /**
     * AboutActivity_ViewBinding assigns these views from the activity_about layout, and initView
     * dereferences them, so the binding must run before initView.
     */
    SimpleToolbar title_toolbar;
    ImageView icon;
    TextView app_name;
    TextView version_name;
    TextView contact;
    RelativeLayout service_agreement;
    RelativeLayout privacy_protocol;
    RelativeLayout check_update;

    /**
     * Null until onSuccess stores the server answer, which is why the service-agreement click
     * checks it before navigating.
     */
    private AboutUsVO aboutUsVO;


    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        // The presenter is created and attached before aboutUs() is called, because its results
        // come back through this activity's view callbacks.
        mPresenter = new SettingPresenter();
        mPresenter.attachView(this);

        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("关于我们");
        title_toolbar.setLeftTitleClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        icon.setBackgroundResource(R.mipmap.icon);

        // getAppVersionName returns null if the package lookup fails, so the label then reads
        // "Vnull". For a version name of 1.2.3 the label reads "V1.2.3".
        String versionName = getAppVersionName(this);
        version_name.setText("V" + versionName);

        // The result arrives later in onSuccess, or in onError if the request fails.
        mPresenter.aboutUs();

        service_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aboutUsVO != null) {
                    // Disabling the entry stops a second tap from opening another page while the
                    // first one is starting. onResume enables it again when the user comes back.
                    service_agreement.setEnabled(false);
                    ARouter.getInstance().build("/webView/WebViewActivity")
                            .withString("title", "服务协议")
                            .withString("url", aboutUsVO.getServiceProtocol())
                            .navigation();
                }
            }
        });


        check_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The build channel is sent along with the constant 1. The answer is handled in
                // onLatestVersionSuccess.
                String channel = AppInfoUtils.getChannel();
                mPresenter.latestVersion(1, channel);
            }
        });

        privacy_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The privacy entry uses a fixed URL from RetrofitClientFinal, so unlike the
                // service agreement it does not wait for aboutUs data.
                privacy_protocol.setEnabled(false);
                ARouter.getInstance().build("/webView/WebViewActivity")
                        .withString("title", "隐私协议")
                        .withString("url", RetrofitClientFinal.privacy_agreement_url)
                        .navigation();
            }
        });



    }

    // 获取版本号名称
    public static String getAppVersionName(Context context){
        // Stays null if the lookup throws, and callers receive that null.
        String versionName = null;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(BaseResponse<AboutUsVO> response) {
        // The stored data is what the service-agreement click reads its URL from. String
        // concatenation turns the phone value into text, so a null value shows as the word null.
        aboutUsVO = response.getData();
        contact.setText(aboutUsVO.getContactPhone() + "");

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
        // The version code arrives as a decimal string, or "0" if the lookup failed. For example,
        // installed code 12 and server number 12 give the "already latest" toast, while server
        // number 13 shows nothing.
        String versionCode = getAppVersionCode(this);
        OceanAppVersion data = response.getData();
        try {
            // A NumberFormatException from parsing is swallowed, and no toast is shown.
            if(Integer.parseInt(versionCode) >= data.getVersionNum()){
                ToastUtils.showLongToast("当前版本是最新版本");
            }
        } catch (NumberFormatException e) {

        }



    }

    @Override
    public void onLogoutSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onError(BaseErrorBean bean) {
        // Concatenation makes a null message show as "null" instead of failing.
        ToastUtils.showLongToast(bean.getErrorMsg()+"");
    }

    //获取版本号
    public static String getAppVersionCode(Context context){
        // Starting at 0 means a failed lookup returns "0".
        int versionCode = 0;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        // The int code is returned as its decimal string, which is why onLatestVersionSuccess
        // parses it back.
        return versionCode+"";
    }



    @Override
    protected void onResume() {
        super.onResume();

        // Re-enables the two agreement entries that their click handlers disabled before leaving
        // for the web view.
        service_agreement.setEnabled(true);
        privacy_protocol.setEnabled(true);

    }
}

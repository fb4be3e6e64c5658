/*
 * Entry screen for signing in. On first launch, or when the app's version name changes, it shows
 * an agreement dialog and calls init only once the user agrees, storing the version name so later
 * launches skip the dialog. init sets up the AMap location client, the toolbar guest entry, button
 * navigation and the permission requests. When a saved password exists, init also starts an
 * automatic login whose branch depends on the saved type. The QQ and WeChat buttons authorize
 * through ShareSDK and send a ThirdLoginDto to LoginPresenter. Presenter results return through
 * onSuccess or onThirdLoginSuccess into onLoginSuccess, which routes by loginType and by whether a
 * phone number is bound.
 */
package com.valvovel.oceandaddy.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.Constance;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.api.base.BaseMvpActivity;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.api.model.ThirdLoginDto;
import com.valvovel.oceandaddy.login.contract.LoginContract;
import com.valvovel.oceandaddy.login.presenter.LoginPresenter;
import com.valvovel.oceandaddy.main.MainActivity;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.platform.PlatformAuthorizeUserInfoManager;
import com.valvovel.oceandaddy.player.manager.AppManager;
import com.valvovel.oceandaddy.player.util.AppInfoUtils;
import com.valvovel.oceandaddy.player.util.PackageUtil;
import com.valvovel.oceandaddy.player.util.ProgressDialog;
import com.valvovel.oceandaddy.service.PushMessageManager;
import com.valvovel.oceandaddy.util.EquipmentUtil;
import com.valvovel.oceandaddy.util.SharedPreferencesUtils;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.widget.CommonDialog;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 登陆注册界面
 */
@Route(path = "/login/MainLoginActivity")
public class MainLoginActivity extends BaseMvpActivity<LoginPresenter>
        implements LoginContract.View, AMapLocationListener {


    /**
     * Opened in initView on the "version" preferences file and written by the agreement dialog, so
     * it must be set before initDialog runs.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Filled only when all four permissions are granted, in setPhoneStateManifest or in the
     * REQUEST_PHONE_STATE result; until then it is null and is sent as null in login requests and
     * guest credentials.
     */
    private String deviceId = null;//设备id
    private String deviceName = null;//设备名
    /**
     * Set to the city of each successful location fix; requests sent before the first fix carry
     * null.
     */
    private String loginAddress = null;//登录地址
    /**
     * Assigned by MainLoginActivity_ViewBinding, like the other package-private view fields below;
     * unbind sets them all back to null.
     */
    TextView user_agreement;//用户服务协议
    TextView privacy_agreement;//隐私协议

    SimpleToolbar title_tool_bar;
    RoundTextView login;
    RoundTextView register;
    ImageView wechat_login;
    ImageView qq_login;
    /**
     * Request codes matched in onRequestPermissionsResult: REQUEST_PHONE_STATE covers the group of
     * four permissions asked together, and LOCATION_CODE covers fine location alone.
     */
    private final int REQUEST_PHONE_STATE = 1001;//手机状态
    private final int LOCATION_CODE = 1002;//定位权限
    private final int READ_SD_STATE = 1003;//文件读写权限

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        closeLoadingDialog();
    }

    @Override
    public void onSuccess(BaseResponse<LoginResult> t) {
        // Account login and third-party login both end in onLoginSuccess with the response's data.
        onLoginSuccess(t.getData());
    }

    /**
     * Stores the result in LoginManager first. With loginType 1 the screen just finishes.
     * Otherwise a null or empty mobile opens phone binding with isThirdLogin=1, and a bound number
     * closes any existing MainActivity, opens a new one and finishes.
     */
    public void onLoginSuccess(LoginResult loginResult) {

        LoginManager.instance().setLoginResult(loginResult);
        if (loginType != 1) {
            if (loginResult.getMobile() == null || (loginResult.getMobile() != null && loginResult.getMobile().equals(""))) {
                //手机号为空，跳转绑定界面
                ARouter.getInstance().build("/setting/BindingNewPhoneActivity").withInt("isThirdLogin",1).navigation();
            } else {
                AppManager.getAppManager().finishActivity(MainActivity.class);
                ARouter.getInstance().build("/main/MainActivity").navigation();
                finish();
            }

        } else {
            finish();
        }

    }

    @Override
    public void onError(BaseErrorBean baseErrorBean) {
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // throwing; the buttons disabled for auto-login are enabled again so the user can retry by
        // hand.
        ToastUtils.showLongToast("" + baseErrorBean.getErrorMsg());
        login.setEnabled(true);
        register.setEnabled(true);
    }

    @Override
    public void onThirdLoginSuccess(BaseResponse<LoginResult> model) {
        onLoginSuccess(model.getData());
    }

    /**
     * Created once in init and shared by both third-party buttons; while it is null, the logoin
     * methods do nothing after their install check.
     */
    private PlatformAuthorizeUserInfoManager platAuth;

    public int getLayoutId() {
        return R.layout.activity_main_login;
    }

    @Override
    public void initView() {
        String versionName = null;
        String localVersionName = null;
        mPresenter = new LoginPresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);
        // Defaults to 0. When it is 1, login success, guest entry and auto-login finish this
        // screen instead of opening MainActivity; the value is also forwarded to LoginActivity.
        loginType = getIntent().getIntExtra("loginType",0);
        sharedPreferences = getSharedPreferences("version",MODE_PRIVATE);
        localVersionName = sharedPreferences.getString("version_name","");
        versionName = PackageUtil.getVersionName(this);

        // An empty stored name means the agreement was never accepted, and a different name means
        // the version changed. Example: stored "1.2.0" and current "1.3.0" shows the dialog again,
        // while equal names go straight to init.
        if (localVersionName.equals("")){
            initDialog();
        }else if(!versionName.equals(localVersionName)){
            initDialog();
        }else {
            init();
        }



    }
    //首次进入或版本变化时弹出协议框
    private void initDialog() {
        // On this path the dialog is the only way to reach init: agreeing saves the current
        // version name and runs init, and declining finishes the activity with nothing wired.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setIsAgreement(true)
                .setPositive("同意")
                .setNegtive("退出并关闭")
                .setTitle("服务协议和隐私政策")
                .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                String versionName = PackageUtil.getVersionName(MainLoginActivity.this);

                    //存放VersionName
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // commit writes synchronously, so the version is stored before init begins.
                    editor.putString("version_name",versionName);
                    editor.commit();
                    init();

            }
            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
                finish();
            }
        })
                .show();
    }

    /**
     * 定位监听
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Called repeatedly while the client runs; each successful fix overwrites the shared
        // Constance province, city and area as well as loginAddress. A non-zero error code leaves
        // the earlier values in place and is only logged.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                Constance.province = amapLocation.getProvince();//获取省份信息
                loginAddress = amapLocation.getCity();//登录地址
                Constance.city = amapLocation.getCity();
                Constance.area = amapLocation.getDistrict();
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    private int type = 1;

    /**
     * Must run after the binding in initView because it uses the bound views, and it creates
     * mlocationClient, which reqLocation and the LOCATION_CODE result depend on.
     * setPhoneStateManifest runs before the auto-login block so that deviceId, when the
     * permissions are already held, is set before it goes into any request.
     */
    public void init() {
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // High-accuracy mode with a 1000 ms interval keeps delivering fixes until onDestroy stops
        // the client.
        mLocationOption.setInterval(1000);
        mlocationClient.setLocationOption(mLocationOption);

        login.setEnabled(true);
        register.setEnabled(true);
        title_tool_bar.getmTxtLeftTitle().setVisibility(View.GONE);
        title_tool_bar.setLeftTitleClickListener((v) -> {this.finish();});
        title_tool_bar.getmTxtRightTitle().setText("随便逛逛");
        title_tool_bar.getmTxtRightTitle().setTextColor(this.getResources().getColor(R.color.default_theme_color));
        // Guest entry saves deviceId as both name and password with type 4, which the auto-login
        // block below recognises on the next launch.
        title_tool_bar.getmTxtRightTitle().setOnClickListener((v) -> {//跳转首页
            //游客登陆类型和登录凭证
            SharedPreferencesUtils.setLogin(deviceId,deviceId,4,getApplicationContext());
            if (loginType != 1) {
                ARouter.getInstance().build("/main/MainActivity").navigation();
            } else {
                // With loginType 1 it only tells LoginManager to show a coupon before finishing.
                LoginManager.instance().setShowCoupon(true);
            }
            finish();
        });

        login.setOnClickListener((v) -> {
            ARouter.getInstance().build("/login/LoginActivity").withInt("loginType",loginType).navigation();
        });
        register.setOnClickListener((v) -> {
            ARouter.getInstance().build("/register/RegisterActivity").navigation();
        });
        //得到是什么品牌的手机以及系统版本
        deviceName = EquipmentUtil.getDeviceBrand() + " " + EquipmentUtil.getSystemModel();
        // Asks for the four permissions as a group if any is missing; the answer arrives in
        // onRequestPermissionsResult, which then calls reqLocation.
        setPhoneStateManifest();
        //直接请求定位
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Location starts here only when all four permissions are already held; otherwise
            // reqLocation is reached from the permission result.
            reqLocation();
        }

        // A non-empty saved password triggers auto-login. The saved type decides its meaning: 4 is
        // a guest using deviceId, 3 is an account password, and any other value is a third-party
        // access token with the openId saved as the name.
        String pswd = SharedPreferencesUtils.getPswd(getApplicationContext());
        if (!pswd.equals("")){//不为空，直接登录
            //自动登录
            int type = SharedPreferencesUtils.getType(this);
            // The guest branch saves the credentials again with the current deviceId and leaves
            // without a network call.
            if (type==4){
                //重复储存
                SharedPreferencesUtils.setLogin(deviceId,deviceId,type,getApplicationContext());
                if (loginType != 1) {
                    startActivity(new Intent(this, MainActivity.class));
                } else {
                    finish();
                }
                finish();
            }else if(type==3){

                String name = SharedPreferencesUtils.getName(this);
                // loginAddress is null here unless a location fix has already arrived.
                mPresenter.login(name, pswd, deviceId, deviceName, loginAddress);
                login.setEnabled(false);
                register.setEnabled(false);
            }else{
                // Rebuilds the third-party request from the saved openId, token and type; the QQ
                // and WeChat handlers save types 1 and 2.
                String name = SharedPreferencesUtils.getName(this);
                ThirdLoginDto thirdLoginDto = new ThirdLoginDto();
                thirdLoginDto.setOpenId(name);
                thirdLoginDto.setAccessToken(pswd);
                thirdLoginDto.setChannel(AppInfoUtils.getChannel());
                thirdLoginDto.setDeviceId(deviceId);
                thirdLoginDto.setDeviceName(deviceName);
                thirdLoginDto.setLoginAddress(loginAddress);
                thirdLoginDto.setType(type);
                mPresenter.thirdLogin(thirdLoginDto, new LoginContract.ThirdLoginSuccess() {

                    // When the server accepts the token, the same credentials are saved again, so
                    // the next launch takes this path again.
                    @Override
                    public void ThirdLoginSuccess(ThirdLoginDto thirdLoginDto) {
                        //设置登录状态
                        SharedPreferencesUtils.setLogin(thirdLoginDto.getOpenId(), thirdLoginDto.getAccessToken(), thirdLoginDto.getType(), getApplicationContext());
                    }
                });
            }
                // The buttons stay disabled for every auto-login branch; onError enables them
                // again.
                login.setEnabled(false);
                register.setEnabled(false);

        }else{
            //如果是点击通知进入mainlogin还要跳转到通知界面
            if (XGPushManager.onActivityStarted(this) != null) {
                // Runs only without a saved login, when the activity was started from an XG push
                // notification: it opens the message screen and then clears the stored message so
                // it is not shown twice.
                PushMessageManager.instance().startActivity();
                PushMessageManager.instance().setMessage("");
            }
        }
        //第三方登陆
        if (platAuth == null) {
            platAuth = new PlatformAuthorizeUserInfoManager(this);
        }
        wechat_login.setOnClickListener((v) -> {
            logoinWeiXin();
        });
        qq_login.setOnClickListener((v) -> {
            logoinQQ();
        });
        privacy_agreement.setOnClickListener((v) -> {
            // Disabling on tap stops a quick double tap from opening two web pages.
            privacy_agreement.setEnabled(false);
            ARouter.getInstance().build("/webView/WebViewActivity").withString("title","隐私协议").withString("url", RetrofitClientFinal.privacy_agreement_url).navigation();
        });
        // 设置协议文件地址
        user_agreement.setOnClickListener((v) -> {
            user_agreement.setEnabled(false);
            ARouter.getInstance().build("/webView/WebViewActivity").withString("title","服务协议").withString("url",RetrofitClientFinal.user_agreement_url).navigation();
        });



    }

    /**
     * Enables again the two agreement links that their click handlers disabled before leaving.
     */
    @Override
    protected void onResume() {
        user_agreement.setEnabled(true);
        privacy_agreement.setEnabled(true);
        super.onResume();
    }
    //存放deviceId
    private void setPhoneStateManifest() {

        // All four permissions are checked and requested as one group under REQUEST_PHONE_STATE,
        // and deviceId is read only when every one is granted.
        String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 有权限获取手机信息
            deviceId = AppInfoUtils.getDeviceInfo(this);

        } else {
            // 申请需要的权限
            EasyPermissions.requestPermissions(this, "", REQUEST_PHONE_STATE, perms);
        }
    }

    /**
     * Three outcomes. If GPS is off, it shows a toast and opens the system location settings with
     * code 1315, whose result retries here. If GPS is on but fine location is missing, it requests
     * that permission under LOCATION_CODE. Otherwise it starts location.
     */
    public void reqLocation() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isGPSOpen) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        LOCATION_CODE);

            }else {
                //设置了定位服务和权限，可以进行定位了
                mlocationClient.startLocation();
            }
        } else {
            Toast.makeText(this, "系统检测到未开启GPS定位服务", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 1315);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Retries only when the user actually turned GPS on, so leaving it off does not reopen the
        // settings screen.
        if (requestCode == 1315) {
            LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                reqLocation();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // mlocationClient is null when init never ran, for example after the user declined the
        // agreement dialog.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        super.onDestroy();
    }

    public void showLoadingDialog() {
        // Posting to the main looper lets presenter callbacks show the dialog from any thread;
        // closeLoadingDialog and onPause use the same approach.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ProgressDialog.getInstance().show(MainLoginActivity.this);
            }
        });
    }

    public void closeLoadingDialog() {
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ProgressDialog.getInstance().dismiss();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the shared progress dialog when another screen covers this one, and skips this
        // while the activity is finishing.
        if (!isFinishing()) {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ProgressDialog.getInstance().dismiss();
                }
            });
        }
    }

    /**
     * Created in init and null until init runs.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    //登陆类型
    private int loginType = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both arrays are checked explicitly and a null throws before any branch runs.
        if (permissions == null) {
            throw new NullPointerException("permissions is marked non-null but is null");
        }
        if (grantResults == null) {
            throw new NullPointerException("grantResults is marked non-null but is null");
        }
        switch (requestCode) {
            case REQUEST_PHONE_STATE:
                // Location is attempted whatever the group result; reqLocation requests fine
                // location again on its own if that permission is still missing.
                reqLocation();
                // Index 0 is READ_PHONE_STATE, the first of the four requested, so the device id
                // is read only when that permission is granted.
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    deviceId = AppInfoUtils.getDeviceInfo(this);
                } else {
                    Toast.makeText(this, "权限被禁止,无法使用一些功能", Toast.LENGTH_LONG).show();
                }
                break;

            case LOCATION_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // mlocationClient exists here because this code is only requested from
                    // reqLocation, which runs after init created the client.
                    mlocationClient.startLocation();//启动定位
                } else {
                    Toast.makeText(this, "定位权限被禁止，相关地图功能无法使用！", Toast.LENGTH_LONG).show();
                }
                break;

            default:
                break;
        }
    }
    /**
     *  跳转到qq授权页面并且得到用户信息，并发送到服务器
     */
    private void logoinQQ() {
        // Removes any stored QQ authorization so that each tap authorizes again, and stops with a
        // toast when the QQ client is not installed.
        final Platform qqplatform = ShareSDK.getPlatform(QQ.NAME);
        // 移除授权
        qqplatform.removeAccount(true);
        // 使用SSO授权，通过客户单授权
        qqplatform.SSOSetting(false);
        if (!qqplatform.isClientValid()) {//未安装客户端则提示
            Toast.makeText(this, "QQ未安装,请先安装QQ", Toast.LENGTH_LONG).show();
            return;
        }
        if (platAuth != null) {
            platAuth.doUserInfo(qqplatform, new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    // On success, the platform's stored user id and token become the openId and
                    // access token with type 1. The presenter sends them, and on server acceptance
                    // the callback saves them for auto-login in init.
                    ThirdLoginDto thirdLoginDto = new ThirdLoginDto();
                    thirdLoginDto.setOpenId(platform.getDb().getUserId());
                    thirdLoginDto.setAccessToken(platform.getDb().getToken());
                    thirdLoginDto.setChannel(AppInfoUtils.getChannel());
                    thirdLoginDto.setDeviceId(deviceId);
                    thirdLoginDto.setDeviceName(deviceName);
                    thirdLoginDto.setLoginAddress(loginAddress);
                    thirdLoginDto.setType(1);
                    mPresenter.thirdLogin(thirdLoginDto, new LoginContract.ThirdLoginSuccess() {
                        @Override
                        public void ThirdLoginSuccess(ThirdLoginDto thirdLoginDto) {
                            //设置登录状态
                            SharedPreferencesUtils.setLogin(thirdLoginDto.getOpenId(), thirdLoginDto.getAccessToken(), thirdLoginDto.getType(), getApplicationContext());
                        }
                    });
                }

                // Authorization failure and cancel do nothing, so the screen stays as it was.
                @Override
                public void onError(Platform platform, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(Platform platform, int i) {

                }

            });

        }

    }

    /**
     *  跳转到微信授权页面并且得到用户信息，并发送到服务器
     */
    private void logoinWeiXin() {
        // Same flow as logoinQQ, except that the request is tagged with type 2.
        final Platform wxplatform = ShareSDK.getPlatform(Wechat.NAME);
        wxplatform.removeAccount(true);
        wxplatform.SSOSetting(true);
        if (!wxplatform.isClientValid()) {//未安装客户端则提示
            Toast.makeText(this, "微信未安装,请先安装微信", Toast.LENGTH_LONG).show();
            return;
        }
        if (platAuth != null) {
            platAuth.doUserInfo(wxplatform, new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    ThirdLoginDto thirdLoginDto = new ThirdLoginDto();
                    thirdLoginDto.setOpenId(platform.getDb().getUserId());
                    thirdLoginDto.setAccessToken(platform.getDb().getToken());
                    thirdLoginDto.setChannel(AppInfoUtils.getChannel());
                    thirdLoginDto.setDeviceId(deviceId);
                    thirdLoginDto.setDeviceName(deviceName);
                    thirdLoginDto.setLoginAddress(loginAddress);
                    thirdLoginDto.setType(2);
                    mPresenter.thirdLogin(thirdLoginDto, new LoginContract.ThirdLoginSuccess() {
                        @Override
                        public void ThirdLoginSuccess(ThirdLoginDto thirdLoginDto) {
                            //设置登录状态
                            SharedPreferencesUtils.setLogin(thirdLoginDto.getOpenId(), thirdLoginDto.getAccessToken(), thirdLoginDto.getType(), getApplicationContext());
                        }
                    });
                }

                // As with QQ, failure and cancel leave the screen unchanged.
                @Override
                public void onError(Platform platform, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(Platform platform, int i) {

                }

            });

        }


    }
}

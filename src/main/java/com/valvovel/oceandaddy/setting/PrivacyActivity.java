/*
 * Shows switches for location, camera and microphone. Turning one on requests the matching
 * permission; turning it off opens the app's settings page. The camera and microphone switches
 * start from whether their permission is granted, and the location switch starts from whether the
 * GPS provider is enabled. Each permission outcome is posted to the handler as a Message carrying
 * a switch code and a Boolean, and the handler updates only the location switch. initView also
 * asks SettingPresenter for the privacy protocol, which onPrivacySuccess stores.
 */
package com.valvovel.oceandaddy.setting;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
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
import com.valvovel.oceandaddy.setting.contract.SettingContract;
import com.valvovel.oceandaddy.setting.presenter.SettingPresenter;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.suke.widget.SwitchButton;

import lombok.NonNull;

@Route(path = "/setting/PrivacyActivity")
public class PrivacyActivity extends BaseMvpActivityP<SettingPresenter> implements SettingContract.View {
    @BindView(R.id.title_toolbar)
    SimpleToolbar title_toolbar;
    @BindView(R.id.position_switch_button)
    SwitchButton position_switch_button;
    @BindView(R.id.camera_switch_button)
    SwitchButton camera_switch_button;
    @BindView(R.id.microphone_switch_button)
    SwitchButton microphone_switch_button;
    /**
     * Read once in initView to get the starting camera and microphone states.
     */
    PackageManager pm;
    /**
     * Set from the presenter's response in onPrivacySuccess.
     */
    private PrivacyProtocol privacyProtocol;
    /**
     * Used to read the GPS provider state when the location switch is first set.
     */
    private LocationManager lm;

    @Override
    public void initView() {

        mPresenter = new SettingPresenter();
        mPresenter.attachView(this);
        pm = getPackageManager();

        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("隐私");
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mPresenter.privacy();

        String app_pkg_name = getPackageName();
        // The switch reflects the current grant, so a camera permission that is already granted
        // shows as on.
        boolean isAllowCamera = pm.checkPermission(Manifest.permission.CAMERA, app_pkg_name) == PackageManager.PERMISSION_GRANTED;
        camera_switch_button.setChecked(isAllowCamera);
        camera_switch_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    // Switching on asks for CAMERA only, and both outcomes become a CAMERA message
                    // instead of changing the switch directly.
                    PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            Message message = new Message();
                            message.what = CAMERA;
                            message.obj = true;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {
                            Message message = new Message();
                            message.what = CAMERA;
                            message.obj = false;
                            handler.sendMessage(message);
                        }
                    }, Manifest.permission.CAMERA);
                } else {
                    // Switching off revokes nothing here: it posts false and opens the settings
                    // page, where the user changes the permission themselves.
                    Message message = new Message();
                    message.what = CAMERA;
                    message.obj = false;
                    handler.sendMessage(message);
                    getAppDetailSettingIntent();//开启系统设置面板
                }
            }
        });

        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // This reflects the GPS provider, not the app's location permission: with the permission
        // granted but GPS turned off, the switch starts off.
        boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        position_switch_button.setChecked(ok);
        position_switch_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    // Asks only for coarse location; the Boolean in the resulting GPS message then
                    // moves the switch, so a denial turns it back off.
                    PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            Message message = new Message();
                            message.what = GPS;
                            message.obj = true;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {
                            Message message = new Message();
                            message.what = GPS;
                            message.obj = false;
                            handler.sendMessage(message);
                        }
                    }, Manifest.permission.ACCESS_COARSE_LOCATION);
                } else {
                    // Posting false keeps the switch off while the settings page opens.
                    Message message = new Message();
                    message.what = GPS;
                    message.obj = false;
                    handler.sendMessage(message);
                    getAppDetailSettingIntent();//开启系统设置面板
                }
            }
        });

        // Same rule as the camera switch, using the record audio permission.
        boolean isAllowRecordAudio = pm.checkPermission(Manifest.permission.RECORD_AUDIO, app_pkg_name) == PackageManager.PERMISSION_GRANTED;
        microphone_switch_button.setChecked(isAllowRecordAudio);
        microphone_switch_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    // Outcomes are posted with the MICROPHONE code, which the handler does not act
                    // on, so this switch stays where the user put it.
                    PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            Message message = new Message();
                            message.what = MICROPHONE;
                            message.obj = true;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {
                            Message message = new Message();
                            message.what = MICROPHONE;
                            message.obj = false;
                            handler.sendMessage(message);
                        }
                    }, Manifest.permission.RECORD_AUDIO);
                } else {
                    Message message = new Message();
                    message.what = MICROPHONE;
                    message.obj = false;
                    handler.sendMessage(message);
                    getAppDetailSettingIntent();//开启系统设置面板
                }
            }
        });
    }

    /**
     * Message codes that only need to differ from each other. Instance fields are set when the
     * activity is constructed, before initView runs, so the listeners see these values.
     */
    private final int GPS = 10;
    private final int CAMERA = 11;
    private final int MICROPHONE = 12;

    /**
     * Created with no Looper argument while the activity is constructed, so it handles messages on
     * that thread, where views may be touched; the permission callbacks post here instead of
     * setting switches themselves.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only GPS is acted on: its Boolean payload sets the location switch, so a denied
            // request flips it back to off. CAMERA and MICROPHONE messages pass through with no
            // effect.
            if (msg.what == GPS) {
                // The payload has to be a Boolean, because it is unboxed here.
                boolean isOpen = (boolean) msg.obj;
                position_switch_button.setChecked(isOpen);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    public void onSuccess(BaseResponse<AboutUsVO> response) {

    }

    @Override
    public void onError(BaseErrorBean error) {
        // Concatenating with "" makes a null message show as the text "null".
        ToastUtils.showLongToast("" + error.getErrorMsg());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onVerifyCodeSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onGetVerifyCodeSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onLatestDeviceSuccess(BaseResponse<OceanLoginDevice> response) {

    }

    @Override
    public void onLatestVersionSuccess(BaseResponse<OceanAppVersion> response) {

    }

    @Override
    public void onLogoutSuccess(BaseResponse<NullDataBase> response) {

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
    public void onPrivacySuccess(BaseResponse<PrivacyProtocol> response) {
        // Keeps only the data part of the response.
        privacyProtocol = response.getData();
    }

    @Override
    public void onAccountBindSuccess(PaginationResponse<UserBindInfo> response) {

    }

    /**
     * 开启应用设置界面
     */
    private void getAppDetailSettingIntent() {
        // Reached from each switch when it is turned off.
        PermissionsUtil.gotoSetting(this);
    }
}

/*
 * Lets the signed-in user replace their avatar and nickname and save both. Tapping the avatar row
 * opens a three-entry bottom menu. menuSelectedItem then starts the camera or the single-photo
 * picker, or just closes the menu, and both image routes end in onActivityResult, which passes the
 * file to updateAvater. That method uploads on a worker thread through OSSFileService and, back on
 * the main thread, keeps the returned URL in avaterUrl and shows it. The confirm button sends
 * avaterUrl and the nickname to SettingPresenter.editUserInfo; on success it copies the returned
 * values into the LoginManager login result and closes the screen.
 */
package com.valvovel.oceandaddy.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;
import cn.bingoogolapple.photopicker.util.BGAPhotoPickerUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.AboutUsVO;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.FileConfig;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.api.model.OceanAppVersion;
import com.valvovel.oceandaddy.api.model.OceanLoginDevice;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.PrivacyProtocol;
import com.valvovel.oceandaddy.api.model.UserBindInfo;
import com.valvovel.oceandaddy.api.model.UserDto;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.player.service.file.OSSFileService;
import com.valvovel.oceandaddy.setting.contract.SettingContract;
import com.valvovel.oceandaddy.setting.presenter.SettingPresenter;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.KeyboardUtils;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.widget.MenuBottomDialog;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.listener.IMenuItemSelectListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import lombok.NonNull;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registered under this ARouter path, so callers open the screen by the path string rather than by
 * class.
 */
@Route(path = "/setting/EditProfileActivity")
public class EditProfileActivity extends BaseMvpActivityP<SettingPresenter> implements SettingContract.View, IMenuItemSelectListener {
    @BindView(R.id.title_toolbar)
    SimpleToolbar title_toolbar;
    @BindView(R.id.avatar)
    SimpleDraweeView avatar;
    @BindView(R.id.avater_layout)
    RelativeLayout avater_layout;
    @BindView(R.id.et_nickname)
    EditText et_nickname;
    @BindView(R.id.confirm_revision)
    RoundTextView confirm_revision;
    @BindView(R.id.clear_text)
    ImageView clear_text;
    /**
     * The same instance must serve takePhoto and onActivityResult. It creates the camera output
     * file and later hands back that file's path, because the camera result carries no path.
     */
    private BGAPhotoHelper mPhotoHelper;
    //更换头像
    private ArrayList<String> menus = new ArrayList<>();
    /**
     * Rebuilt on each showMenuDialog call, and set back to null when dismissMenuDialog closes it.
     */
    private MenuBottomDialog<String> mMenuDialog;
    private static final int PRC_PHOTO_PICKER = 1;
    /**
     * Serves both as the picker's activity request code and as the EasyPermissions request code
     * that the annotation on choicePhotoWrapper listens for.
     */
    private static final int RC_CHOOSE_PHOTO = 1;
    private static final int RC_PHOTO_PREVIEW = 2;
    /**
     * Request code for the system camera intent; when onActivityResult sees it, it reads the photo
     * path from mPhotoHelper.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 3;
    /**
     * Built in initView from the Retrofit base URL plus "/file/sts" and passed only to
     * OSSFileService.
     */
    String stsServerUrl;
    /**
     * Stays null when there is no login result at startup; updateAvater then reports every upload
     * as failed instead of uploading.
     */
    private OSSFileService ossFileService;
    /**
     * Avatar URL sent on confirm. It starts as "", takes the current avatar from the login result
     * in initView, and changes again only after a successful upload; null or "" means no avatar is
     * sent.
     */
    private String avaterUrl = "";
    /**
     * Used by menuSelectedItem to check the camera and storage permissions before opening the
     * camera.
     */
    PackageManager pm;

    @Override
    public void initView() {
        mPresenter = new SettingPresenter();
        mPresenter.attachView(this);
        // Binding must come before any @BindView field is used below; the toolbar, avatar and text
        // fields are null until it runs.
        ButterKnife.bind(this);
        pm = getPackageManager();
        stsServerUrl = RetrofitClient.getInstance().getBaseUrl() + "/file/sts";

        // The upload service needs the file config, token and user id from the login result, so
        // without a login it is never created.
        if (LoginManager.instance().getLoginResult() != null) {
            FileConfig fileConfig = LoginManager.instance().getLoginResult().getFileConfig();
            ossFileService = new OSSFileService(this, stsServerUrl, fileConfig.getEndPoint(), fileConfig.getBucketName(), fileConfig.getDomainName());
            ossFileService.setUserAuth(RetrofitClientFinal.getToken(), LoginManager.instance().getLoginResult().getUserId());
        }

        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("编辑资料");
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Prefills the form from the stored login; with no login the avatar stays blank, the field
        // stays empty and avaterUrl stays "".
        LoginResult loginResult = LoginManager.instance().getLoginResult();
        if (loginResult != null) {
            // Seeding avaterUrl with the current avatar means that saving without picking a new
            // photo resends the existing URL; a null avatar here is skipped by the check at
            // confirm time.
            avaterUrl = loginResult.getAvatarUrl();
            GlideUtils.loadFrescoPic(loginResult.getAvatarUrl(), avatar);
            // A null nickname leaves the field empty.
            et_nickname.setText(loginResult.getNickName() == null ? "" : loginResult.getNickName());
        }

        avater_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(EditProfileActivity.this);
                showMenuDialog();
            }
        });

        // The camera writes its photos into this folder at the root of external storage, through
        // mPhotoHelper.
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
        mPhotoHelper = new BGAPhotoHelper(takePhotoDir);
        initMenuData();
        confirm_revision.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected; a nickname made only of spaces, such as "  ",
                // passes and is sent unchanged.
                if(et_nickname.getText().toString().equals("")){
                    Toast.makeText(EditProfileActivity.this,"请输入昵称",Toast.LENGTH_SHORT).show();
                }else{
                    UserDto userDto = new UserDto();
                    // Left unset when avaterUrl is null or "", so in that case the request carries
                    // only the nickname.
                    if(avaterUrl != null && !avaterUrl.equals("")){
                        userDto.setAvatarUrl(avaterUrl);
                    }
                    userDto.setNickName("" + et_nickname.getText().toString());
                    // Only the success path is handled in this listener, and the screen closes
                    // from onSuccess alone.
                    mPresenter.editUserInfo(userDto, new SettingContract.EditUserInfoListener() {
                        @Override
                        public void onSuccess(UserDto userDto) {
                            LoginResult loginResult = LoginManager.instance().getLoginResult();
                            if (loginResult != null) {
                                // Copies the values the server returned rather than the local
                                // fields, so the cached login matches what was saved.
                                loginResult.setAvatarUrl(userDto.getAvatarUrl());
                                loginResult.setNickName(userDto.getNickName());
                                // Writes the updated login back, so later readers of LoginManager
                                // see the new avatar and nickname.
                                LoginManager.instance().setLoginResult(loginResult);
                            }
                            finish();
                        }
                    });
                }
            }
        });

        clear_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the text; a confirm after this stops at the empty-name toast.
                et_nickname.setText("");
            }
        });

    }

    /**
     * Order matters: menuSelectedItem matches positions 0, 1 and 2 to camera, album and cancel.
     */
    private void initMenuData() {
        menus.add("拍照");
        menus.add("相册");
        menus.add("取消");
    }

    /**
     * Always builds a new dialog with this activity as the item listener. The null check only
     * drops the old reference; it does not dismiss an older dialog.
     */
    private void showMenuDialog() {
        if (mMenuDialog != null) {
            mMenuDialog = null;
        }
        mMenuDialog = new MenuBottomDialog<>(this, menus, true, false,this);
        mMenuDialog.show();
    }

    /**
     * Dismisses only while the dialog is showing, and only in that case clears the field.
     */
    private void dismissMenuDialog() {
        if (mMenuDialog != null && mMenuDialog.isShowing()) {
            mMenuDialog.dismiss();
            mMenuDialog = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_profile;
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
    public void onAccountBindSuccess(PaginationResponse<UserBindInfo> response) {

    }

    @Override
    public void onPrivacySuccess(BaseResponse<PrivacyProtocol> response) {

    }

    /**
     * Position 0 opens the camera after a permission check, 1 closes the menu and opens the album
     * picker, and 2 only closes the menu.
     */
    @Override
    public void menuSelectedItem(int position) {
        if (position == 0) {
            String[] perms = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            String packageName = getPackageName();
            // Both are checked because the camera intent saves its image into a file on external
            // storage; the camera opens at once only when both are granted.
            boolean permission1 = (pm.checkPermission(Manifest.permission.CAMERA, packageName) == PackageManager.PERMISSION_GRANTED) ? true : false;
            boolean permission2 = (pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, packageName) == PackageManager.PERMISSION_GRANTED) ? true : false;
            if (permission1 && permission2) {
                openCamera();
            } else {
                // Otherwise the permissions are requested: granting opens the camera, and refusing
                // shows a toast and leaves the menu open.
                PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        openCamera();
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        ToastUtils.showLongToast("用户拒绝了权限");
                    }
                }, perms);
            }
        }else if (position == 2) {
            dismissMenuDialog();
        }else if(position == 1){
            // Dismissed directly without clearing mMenuDialog; showMenuDialog replaces the
            // reference the next time the menu opens.
            if(mMenuDialog != null){
                mMenuDialog.dismiss();
            }
            choicePhotoWrapper();
        }
    }

    private void openCamera(){
        takePhoto();
    }

    /**
     * EasyPermissions calls this method again once the permissions requested under RC_CHOOSE_PHOTO
     * are granted, so the picker then opens without another tap.
     */
    @AfterPermissionGranted(RC_CHOOSE_PHOTO)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 拍照后照片的存放目录，不传递该参数的话就没有拍照功能
            File takePhotoDir = null;

            // Single selection, so onActivityResult reads the chosen path at index 0.
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                .cameraFileDir(takePhotoDir)
                .maxChooseCount(1)
                .selectedPhotos(null)
                .pauseOnScroll(false)
                .build();
            startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO);
        } else {
            // Without both permissions, the rationale text is shown and a request is made; the
            // picker then opens only through the annotated rerun.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照",
                RC_CHOOSE_PHOTO, perms);
        }
    }

    private void takePhoto() {
        try {
            // Passing EXTRA_OUTPUT makes the camera app write the full image to the file
            // mPhotoHelper has just created, so the result intent needs no data.
            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, BGAPhotoHelper.createFileUri(mPhotoHelper.createCameraFile()));
            startActivityForResult(takePhotoIntent, REQUEST_CODE_TAKE_PHOTO);
        } catch (Exception e) {
            // Any failure here, such as the camera file not being created, ends in this toast and
            // starts no request.
            BGAPhotoPickerUtil.show(R.string.bga_pp_not_support_take_photo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == RC_CHOOSE_PHOTO) {
                if (resultCode == RESULT_OK) {
                    ArrayList<String> photos = BGAPhotoPickerActivity.getSelectedPhotos(data);
                    // The picker allows one photo, so the first path is the choice; a file that no
                    // longer exists only produces a toast.
                    File file = new File(photos.get(0));
                    if(file != null){
                        if(file.exists()){
                            updateAvater(file);
                        }else{
                            Toast.makeText(this,"找不到照片",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else if (requestCode == RC_PHOTO_PREVIEW) {
                if (resultCode == RESULT_OK) {
                    ArrayList<String> photos = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
                    File file = new File(photos.get(0));
                    if(file != null){
                        if(file.exists()){
                            updateAvater(file);
                        }else{
                            Toast.makeText(this,"找不到照片",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                // The camera result carries no path, so the path of the file made in takePhoto is
                // taken from mPhotoHelper.
                ArrayList<String> photos = new ArrayList<>(Arrays.asList(mPhotoHelper.getCameraFilePath()));
                File file = new File(photos.get(0));
                if(file != null&& file.exists()){
                    // The camera route closes the menu here, once the photo exists; the album
                    // route closed it before launching the picker.
                    dismissMenuDialog();
                    updateAvater(file);
                }else{
                    Toast.makeText(this,"找不到照片",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The upload runs on a new thread, and both outcomes are posted to a Handler on the main
     * looper because the avatar view and the toasts are touched there.
     */
    public void updateAvater(final File file){
        final Handler handler = new Handler(getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A missing service yields null, which takes the same failure branch as an empty
                // URL.
                final String url = ossFileService == null ? null : ossFileService.syncUploadPhoto(file);
                if(url != null && !url.equals("")){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Until this runs, confirming still sends the previous avaterUrl; for
                            // example, tapping confirm during a slow upload saves the old avatar.
                            avaterUrl = url;
                            GlideUtils.loadFrescoPic(url,avatar);
                        }
                    });
                }else{
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // On failure, avaterUrl and the avatar on screen keep their previous
                            // values.
                            ToastUtils.showShortToast("上传图片失败");
                        }
                    });
                }
            }
        }).start();
    }
}

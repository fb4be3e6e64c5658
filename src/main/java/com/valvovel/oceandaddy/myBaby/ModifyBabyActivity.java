/*
 * Screen for editing an existing baby's avatar, gender, nickname and birth date, opened through a
 * router path with the current values as extras. initView binds the views, fills them from those
 * values and wires the clicks: the avatar opens a camera/album/cancel menu, gender and birthday
 * open bottom pickers that never show together, and confirm validates the input and hands a
 * BabyDTO to the presenter. A picked or captured photo comes back through onActivityResult and
 * goes to updateAvater, which replaces avater with the uploaded URL. When the presenter reports
 * success, onModifyBabySuccess refreshes the cached current baby, broadcasts a BabyEvent and
 * closes the screen.
 */
package com.valvovel.oceandaddy.myBaby;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;
import cn.bingoogolapple.photopicker.util.BGAPhotoPickerUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BabyDTO;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.FileConfig;
import com.valvovel.oceandaddy.api.model.OceanBaby;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.event.BabyEvent;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.myBaby.contract.MyBaByContract;
import com.valvovel.oceandaddy.myBaby.presenter.MyBaByPresenter;
import com.valvovel.oceandaddy.player.service.file.OSSFileService;
import com.valvovel.oceandaddy.player.util.ProgressDialog;
import com.valvovel.oceandaddy.util.BitmapCompressHelper;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.KeyboardUtils;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.widget.MenuBottomDialog;
import com.valvovel.oceandaddy.widget.MenuGenderBottomDialog;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.listener.IMenuGenderSelectListener;
import com.valvovel.oceandaddy.widget.listener.IMenuItemSelectListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lombok.NonNull;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@Route(path = "/myBaby/ModifyBabyActivity")
public class ModifyBabyActivity extends BaseMvpActivityP<MyBaByPresenter> implements MyBaByContract.View, IMenuItemSelectListener {
    /**
     * Starts as the passed avatar URL and is replaced by the uploaded URL after a new photo;
     * confirm sends whatever value it holds.
     */
    @Autowired(name = "avater")
    String avater;
    @Autowired(name = "babyId")
    String babyId;
    /**
     * 1 shows the male label and 2 the female label; 0, the int default when no extra set it,
     * counts as not chosen, and confirm refuses to submit.
     */
    @Autowired(name = "gender")
    int gender;
    @Autowired(name = "babyName")
    String babyName;
    /**
     * Holds yyyy-MM-dd text; the time picker overwrites it in the same format, for example
     * 2019-07-03.
     */
    @Autowired(name = "birthDate")
    String birthDate;
    @BindView(R.id.title_toolbar)
    SimpleToolbar title_toolbar;
    @BindView(R.id.upload_avatar)
    SimpleDraweeView upload_avatar;
    @BindView(R.id.gender_select)
    RelativeLayout gender_select;
    @BindView(R.id.gender_select_text)
    TextView gender_select_text;
    @BindView(R.id.baby_name_ed)
    EditText baby_name_ed;
    @BindView(R.id.baby_birthday_layout)
    RelativeLayout baby_birthday_layout;
    @BindView(R.id.baby_birthday_text)
    TextView baby_birthday_text;
    @BindView(R.id.confirm_button)
    RoundTextView confirm_button;
    /**
     * Rebuilt on every avatar tap; it is also the dialog closed once a photo is accepted.
     */
    private MenuBottomDialog<String> mMenuDialog;
    private ArrayList<String> menus = new ArrayList<>();
    /**
     * Owns the file the camera writes to; its path is saved and restored with the instance state
     * so the camera result can still find it after the activity is recreated.
     */
    private BGAPhotoHelper mPhotoHelper;
    private List<String> selectList = new ArrayList<>();
    private TimePickerView pvCustomTime;//自定义的时间控件
    /**
     * RC_CHOOSE_PHOTO, RC_PHOTO_PREVIEW and PRC_PHOTO_PICKER all equal 1, so every album pick,
     * whichever method launched it, returns to the RC_PHOTO_PREVIEW branch of onActivityResult.
     */
    private static final int RC_CHOOSE_PHOTO = 1;
    private static final int RC_PHOTO_PREVIEW = 1;
    private static final int PRC_PHOTO_PICKER = 1;
    private PackageManager pm;
    private MenuGenderBottomDialog menuGenderBottomDialog;
    /**
     * Differs from 1, so camera results take their own branch of onActivityResult.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 2;
    String stsServerUrl;
    /**
     * Created in initView only when a login result exists; updateAvater uploads through it.
     */
    private OSSFileService ossFileService;

    @Override
    public void initView() {
        // Attaching this view lets the presenter's callbacks, onModifyBabySuccess and onError,
        // reach this activity.
        mPresenter = new MyBaByPresenter();
        mPresenter.attachView(this);
        // The views must be bound before any line below touches them.
        ButterKnife.bind(this);
        pm = getPackageManager();

        // The upload service receives this address (the base URL with /file/sts appended), the
        // endpoint, bucket and domain from the login's file config, and the token and user id for
        // authorisation.
        stsServerUrl = RetrofitClient.getInstance().getBaseUrl() + "/file/sts";
        if (LoginManager.instance().getLoginResult() != null) {
            FileConfig tfileConfig = LoginManager.instance().getLoginResult().getFileConfig();
            ossFileService = new OSSFileService(this, stsServerUrl, tfileConfig.getEndPoint(), tfileConfig.getBucketName(), tfileConfig.getDomainName());
            ossFileService.setUserAuth(RetrofitClientFinal.getToken(), LoginManager.instance().getLoginResult().getUserId());
        }
        GlideUtils.loadFrescoPic(avater, upload_avatar);
        // Gender 0 leaves the label as laid out, so the user can see that it is still unchosen.
        if (gender == 1) {
            gender_select_text.setText("男");
            gender_select_text.setTextColor(getResources().getColor(R.color.find_search_text));
        } else if (gender == 2) {
            gender_select_text.setText("女");
            gender_select_text.setTextColor(getResources().getColor(R.color.find_search_text));
        }
        baby_name_ed.setText("" + babyName);
        baby_birthday_text.setText(birthDate);
        baby_birthday_text.setTextColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setRightTitleColor(getResources().getColor(R.color.default_theme_color));
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("宝宝资料");
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initMenuData();

        upload_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(ModifyBabyActivity.this);
                showMenuDialog();
            }
        });

        gender_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(ModifyBabyActivity.this);
                // The gender dialog opens only while the date picker is not on screen; the
                // birthday click makes the mirror check, so the two pickers never overlap.
                if ((pvCustomTime != null && !pvCustomTime.isShowing()) || pvCustomTime == null) {
                    menuGenderBottomDialog = new MenuGenderBottomDialog(ModifyBabyActivity.this, true, false, new IMenuGenderSelectListener() {
                        @Override
                        public void menuSelectedMale() {
                            gender_select_text.setTextColor(getResources().getColor(R.color.find_search_text));
                            gender_select_text.setText("男");
                            // Only the field changes here; nothing is sent until confirm.
                            gender = 1;
                        }

                        @Override
                        public void menuSelectedFemale() {
                            gender_select_text.setTextColor(getResources().getColor(R.color.find_search_text));
                            gender_select_text.setText("女");
                            gender = 2;
                        }
                    });
                    menuGenderBottomDialog.show();
                }
            }
        });
        // Built before the birthday listener is set, so that listener finds it non-null.
        initCustomTimePicker();
        baby_birthday_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens if the time picker was never built.
                if (pvCustomTime != null) {
                    KeyboardUtils.hideKeyboard(ModifyBabyActivity.this);
                    if ((menuGenderBottomDialog != null && !menuGenderBottomDialog.isShowing()) || menuGenderBottomDialog == null) {
                        pvCustomTime.show();
                    }
                }
            }
        });
        confirm_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs in this order: gender, then the nickname from the edit box, then
                // the birth date. The first failure shows a toast and stops the submit.
                if (gender == 0) {
                    ToastUtils.showLongToast("请选择性别");
                    return;
                }
                // The edited text replaces babyName here, so the DTO carries what is on screen
                // rather than the value that was passed in.
                babyName = baby_name_ed.getText().toString();
                if (babyName.equals("")) {
                    ToastUtils.showLongToast("请填写宝宝小名");
                    return;
                }
                if (birthDate.equals("")) {
                    ToastUtils.showLongToast("请选择宝宝生日");
                    return;
                }
                // The request carries the logged-in user's id together with the fields edited on
                // this screen.
                String userId = LoginManager.instance().getLoginResult().getUserId();
                BabyDTO babyDTO = new BabyDTO();
                babyDTO.setAvatarUrl(avater);
                babyDTO.setBabyId(babyId);
                babyDTO.setBabyName(babyName);
                babyDTO.setGender(gender);
                babyDTO.setBirthDate(birthDate);
                babyDTO.setUserId(userId);
                mPresenter.modifyBaby(babyDTO);
            }
        });

        // Photos taken with the camera go into a BGAPhotoPickerTakePhoto folder under external
        // storage.
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
        mPhotoHelper = new BGAPhotoHelper(takePhotoDir);
    }

    /**
     * EasyPermissions calls this again once the RC_CHOOSE_PHOTO request is granted. It opens a
     * single-choice picker when both storage and camera permissions are held; otherwise it asks
     * for them with the explanatory text.
     */
    @AfterPermissionGranted(RC_CHOOSE_PHOTO)
    public void pictureSelector() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this).cameraFileDir(null).maxChooseCount(1).selectedPhotos(null).pauseOnScroll(false).build();
            startActivityForResult(photoPickerIntent, RC_PHOTO_PREVIEW);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", RC_CHOOSE_PHOTO, perms);
        }
    }


    /**
     * Launches the single-photo picker with no permission check of its own; menuSelectedItem
     * checks the permissions before calling it.
     */
    public void photoWrapper() {
        Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this).cameraFileDir(null).maxChooseCount(1).selectedPhotos(null).pauseOnScroll(false).build();
                startActivityForResult(photoPickerIntent, PRC_PHOTO_PICKER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results stop here, so both branches below can assume a delivered
        // result.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case RC_PHOTO_PREVIEW:
                if (resultCode == RESULT_OK) {
                    // maxChooseCount(1) limits the picker to one photo, so only the first path is
                    // read.
                    ArrayList<String> photos = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
                    File file = new File(photos.get(0));
                    if (file.exists()) {
                        // The menu is closed here and again on upload success in updateAvater;
                        // dismissMenuDialog does nothing once the menu is gone.
                        dismissMenuDialog();
                        updateAvater(file);
                    } else {
                        Toast.makeText(this, "找不到照片", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case REQUEST_CODE_TAKE_PHOTO:
                // A camera result carries no path in the intent; the file is the one mPhotoHelper
                // created in takePhoto.
                ArrayList<String> photosPath = new ArrayList<String>(Arrays.asList(mPhotoHelper.getCameraFilePath()));
                File file = new File(photosPath.get(0));
                if (file.exists()) {
                    updateAvater(file);

                } else {
                    Toast.makeText(this, "找不到照片", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    public final int RC_TAKE_PHOTO = 1;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera file path across activity recreation, which can happen while the camera
        // app is in front.
        BGAPhotoHelper.onSaveInstanceState(mPhotoHelper, outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        BGAPhotoHelper.onRestoreInstanceState(mPhotoHelper, savedInstanceState);
    }

    /**
     * Any exception while creating the file or launching the capture shows the not-supported toast
     * instead.
     */
    private void takePhoto() {
        try {

            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes the full image to this URI, which onActivityResult later reads
            // back through getCameraFilePath.
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, BGAPhotoHelper.createFileUri(mPhotoHelper.createCameraFile()));
            startActivityForResult(takePhotoIntent, REQUEST_CODE_TAKE_PHOTO);
        } catch (Exception e) {
            BGAPhotoPickerUtil.show(R.string.bga_pp_not_support_take_photo);
        }
    }

    public void uploadFile(final int index) {
        showLoadingDialog();
        long currentTimeMillis = System.currentTimeMillis();
        File compressedPhotoFile = new File(selectList.get(index) + currentTimeMillis + "_.jpg");
        try {
            boolean compressResult = BitmapCompressHelper.doCompress(selectList.get(index), compressedPhotoFile);
            String mediaURL;
            if (compressResult) {
                mediaURL = ossFileService.syncUploadPhoto(compressedPhotoFile);
            } else {
                File photoFile = new File(selectList.get(index));
                mediaURL = ossFileService.syncUploadPhoto(photoFile);
            }

            if (compressedPhotoFile.exists()) {
                compressedPhotoFile.delete();
            }
            if (mediaURL != null && !mediaURL.equals("")) {
                avater = mediaURL;
                GlideUtils.loadFrescoPic(mediaURL, upload_avatar);
            } else {
                new Handler(getMainLooper()).post(new Runnable() {
                    public void run() {
                        ToastUtils.showShortToast("上传图片失败");
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideLoading();
    }

    /**
     * Posting to the main looper lets this be called from a worker thread; the dialog appears on
     * the next main-thread turn.
     */
    public void showLoadingDialog() {
        new Handler(getMainLooper()).post(new Runnable() {
            public void run() {
                ProgressDialog.getInstance().show(ModifyBabyActivity.this);
            }
        });
    }

    /**
     * Posts to the main looper like showLoadingDialog, so it can be called from any thread.
     */
    public void closeLoadingDialog() {
        new Handler(getMainLooper()).post(new Runnable() {
            public void run() {
                ProgressDialog.getInstance().dismiss();
            }
        });
    }

    /**
     * The picker opens on today's date, offers dates from the start date up to today, and shows
     * only the year, month and day wheels.
     */
    private void initCustomTimePicker() {

        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();

        Calendar endDate = Calendar.getInstance();
        // Calendar months count from zero, so month 1 is February and the earliest selectable date
        // is 1900-02-01.
        startDate.set(1900, 1, 1);
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Runs when returnData is called from the custom confirm button; the same
                // yyyy-MM-dd text fills the label and birthDate.
                baby_birthday_text.setText(getTime(date));
                baby_birthday_text.setTextColor(getResources().getColor(R.color.find_search_text));
                birthDate = getTime(date);
            }
        })

                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_determine);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect with the wheels' current date, and
                                // only then does the picker close.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });

                    }
                })
                .setContentTextSize(21)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.5f)
                .setTextColorCenter(getResources().getColor(R.color.default_theme_color))
                .setTextXOffset(-0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFFE5E5E5)
                .build();
    }

    /**
     * Builds a new formatter on each call; 5 March 2020 becomes 2020-03-05.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * The order matters: menuSelectedItem treats position 0 as camera, 1 as album and 2 as cancel.
     */
    private void initMenuData() {
        menus.add("拍照");
        menus.add("相册");
        menus.add("取消");
    }

    /**
     * Always builds a fresh dialog, with this activity as its item listener.
     */
    private void showMenuDialog() {
        if (mMenuDialog != null) {
            mMenuDialog = null;
        }
        mMenuDialog = new MenuBottomDialog<>(this, menus, true, false, this);
        mMenuDialog.show();
    }

    /**
     * Does nothing when the dialog is absent or already hidden, so it can be called more than once
     * per photo.
     */
    private void dismissMenuDialog() {
        if (mMenuDialog != null && mMenuDialog.isShowing()) {
            mMenuDialog.dismiss();
            mMenuDialog = null;
        }
    }

    @Override
    public void onAddBabySuccess(BaseResponse<OceanBaby> res) {

    }

    @Override
    public void onModifyBabySuccess(BaseResponse<NullDataBase> res, BabyDTO babyDTO) {
        // Only the cached current baby is updated, and only when its id matches the edited one;
        // avatar, name and gender are copied into it.
        OceanBaby tOceanBaby = LoginManager.instance().getLoginResult().getCurrentBaby();
        if (tOceanBaby != null) {
            if (tOceanBaby.getBabyId().equals(babyDTO.getBabyId())) {
                tOceanBaby.setAvatarUrl(babyDTO.getAvatarUrl());
                tOceanBaby.setBabyName(babyDTO.getBabyName());
                tOceanBaby.setGender(babyDTO.getGender());
                LoginManager.instance().getLoginResult().setCurrentBaby(tOceanBaby);
            }
        }
        // Subscribers on RxBus receive a BabyEvent of type 2, and then this screen closes.
        BabyEvent babyEvent = new BabyEvent();
        babyEvent.setType(2);
        RxBus.getInstance().send(babyEvent);
        finish();
    }

    @Override
    public void onQueryBabySuccess(PaginationResponse<OceanBaby> res) {

    }

    @Override
    public void onDeleteBabySuccess(BaseResponse<NullDataBase> res) {

    }

    @Override
    public void showLoading() {

    }

    /**
     * Delegates to closeLoadingDialog, so it works from any thread; uploadFile calls it as well.
     */
    @Override
    public void hideLoading() {
        closeLoadingDialog();
    }

    @Override
    public void onError(BaseErrorBean errorBean) {
        // Concatenating with an empty string turns a null message into text instead of passing
        // null to the toast.
        ToastUtils.showLongToast("" + errorBean.getErrorMsg());
    }

    /**
     * Positions follow the order set in initMenuData: 0 is camera, 1 is album and 2 is cancel.
     */
    @Override
    public void menuSelectedItem(int position) {
        if (position == 0) {

            String[] permissionsPhoto = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            String pkgName = getPackageName();
            // CAMERA and WRITE_EXTERNAL_STORAGE must both be granted. Otherwise PermissionsUtil
            // asks for them, and the grant callback opens the camera.
            boolean hasCamera = pm.checkPermission(Manifest.permission.CAMERA, pkgName) == PackageManager.PERMISSION_GRANTED;
            boolean hasStorage = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, pkgName) == PackageManager.PERMISSION_GRANTED;
            if (hasCamera && hasStorage) {
                openCamera();
            } else {
                PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        openCamera();
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        ToastUtils.showLongToast("用户拒绝了权限");
                    }
                }, permissionsPhoto);
            }
        } else if (position == 2) {
            dismissMenuDialog();
        } else if (position == 1) {
            // The album branch closes the menu before launching the picker; the camera branch
            // leaves it open until the upload succeeds.
            if (mMenuDialog != null) {
                mMenuDialog.dismiss();
            }


            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

            String pkgName = getPackageName();
            boolean hasCamera = pm.checkPermission(Manifest.permission.CAMERA, pkgName) == PackageManager.PERMISSION_GRANTED;
            boolean hasStorage = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, pkgName) == PackageManager.PERMISSION_GRANTED;
            // The same double permission check as the camera branch; when a permission is missing,
            // the picker opens from the grant callback instead.
            if (hasCamera && hasStorage) {
                photoWrapper();
            } else {
                PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        photoWrapper();
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        ToastUtils.showLongToast("用户拒绝了权限");
                    }
                }, permissions);
            }


        }
    }

    public final int CROP_PHOTO_REQUEST_CODE = 2;
    private Uri photoOutputUri = null;

    private void cropPhoto(Uri cropss) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(cropss, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        photoOutputUri = Uri.parse("file:////sdcard/image_output.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
        startActivityForResult(intent, CROP_PHOTO_REQUEST_CODE);
    }

    /**
     * Uploads on a background thread and waits there for the URL. On success, avater changes on
     * the main thread, and that value is sent on confirm. An empty or null URL only shows the
     * failure toast.
     */
    public void updateAvater(final File file) {
        new Thread(new Runnable() {
            public void run() {
                final String mediaURL;

                // syncUploadPhoto blocks until the upload ends, which is why this runs on its own
                // thread.
                mediaURL = ossFileService.syncUploadPhoto(file);
                if (mediaURL != null && !mediaURL.equals("")) {
                    // avater and the avatar view change only on the main thread, so confirm reads
                    // a value set there.
                    new Handler(getMainLooper()).post(new Runnable() {
                        public void run() {
                            avater = mediaURL;
                            GlideUtils.loadFrescoPic(mediaURL, upload_avatar);
                            dismissMenuDialog();
                        }
                    });
                } else {
                    new Handler(getMainLooper()).post(new Runnable() {
                        public void run() {
                            ToastUtils.showShortToast("上传图片失败");
                        }
                    });

                }
            }
        }).start();
    }

    private Uri imageUri;

    private void openCamera() {
        takePhoto();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_baby;
    }
}

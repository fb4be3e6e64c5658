/*
 * Collects a new baby's nickname, gender, birth date and avatar, then submits them as a BabyDTO
 * through the presenter. The avatar comes from a bottom menu that offers a camera capture or a
 * one-photo gallery pick, each behind a camera and storage permission check. The chosen file path
 * comes back through onActivityResult and is uploaded by ossFileService, and the returned URL is
 * kept in avater. Gender and birthDate are set by dialog callbacks, and the confirm button stays
 * disabled from submit until onAddBabySuccess or onError re-enables it. On success it notifies
 * other screens with a BabyEvent, may update the session's current baby, and closes.
 */
package com.valvovel.oceandaddy.myBaby;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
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
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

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

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registered under this route path so other screens can open it by path through the router instead
 * of by class.
 */
@Route(path = "/myBaby/AddBabyActivity")
public class AddBabyActivity extends BaseMvpActivityP<MyBaByPresenter> implements MyBaByContract.View,IMenuItemSelectListener, EasyPermissions.PermissionCallbacks, BGASortableNinePhotoLayout.Delegate {
    /**
     * Created in initView only when a login result is present; updateAvater and uploadFile both
     * send their files through it.
     */
    OSSFileService ossFileService;
    /**
     * Bottom menu labels, added in initMenuData; positions 0, 1 and 2 map to camera, gallery and
     * dismiss in menuSelectedItem, so the order matters.
     */
    private ArrayList<String> menus = new ArrayList<>();
    /**
     * Rebuilt on each showMenuDialog call; dismissMenuDialog sets it back to null.
     */
    private MenuBottomDialog<String> mMenuDialog;
    /**
     * Used by menuSelectedItem to test the camera and storage grants before a camera or gallery
     * action.
     */
    PackageManager pm;
    /**
     * Base URL of the shared client with "/file/sts" appended; passed to the upload service
     * constructor.
     */
    String  stsServerUrl;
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
    private String babyName="";
    /**
     * 0 means not chosen yet and makes confirm refuse to submit; the gender dialog callbacks set
     * it to 1 or 2.
     */
    private int gender=0;

    /**
     * Set by the time picker to a yyyy-MM-dd string; while it is empty, confirm refuses to submit.
     */
    private String birthDate="";
    /**
     * Holds the remote URL returned by the upload, not a local path; only a non-null, non-empty
     * upload result replaces it.
     */
    private String avater="";


    @BindView(R.id.baby_birthday_layout)
    RelativeLayout baby_birthday_layout;
    @BindView(R.id.baby_birthday_text)
    TextView baby_birthday_text;
    @BindView(R.id.confirm_button)
    RoundTextView confirm_button;


    /**
     * Kept as a field, like pvCustomTime below, so each click handler can check whether the other
     * bottom dialog is showing before opening its own.
     */
    private MenuGenderBottomDialog menuGenderBottomDialog;
    private TimePickerView pvCustomTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_baby;
    }

    @Override
    public void initView() {
        // The presenter is attached before any click listener exists, so confirm can always reach
        // addBaby.
        mPresenter=new MyBaByPresenter();
        mPresenter.attachView(this);
        // Fills the @BindView fields; every view access below depends on this running first.
        ButterKnife.bind(this);
        pm = getPackageManager();
        stsServerUrl= RetrofitClient.getInstance().getBaseUrl()+"/file/sts";
        // Without a login result the upload service is not created here.
        if(LoginManager.instance().getLoginResult()!=null) {
            FileConfig fileConfig = LoginManager.instance().getLoginResult().getFileConfig();
             ossFileService = new OSSFileService(this, stsServerUrl, fileConfig.getEndPoint(), fileConfig.getBucketName(), fileConfig.getDomainName());
            // Gives the upload service the client token and the user id so uploads are tied to the
            // signed-in user.
            ossFileService.setUserAuth(RetrofitClientFinal.getToken(),LoginManager.instance().getLoginResult().getUserId());
        }
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setRightTitleColor(getResources().getColor(R.color.default_theme_color));
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("添加宝宝");

        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back arrow leaves without saving anything entered.
                finish();
            }
        });

        initMenuData();

        upload_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(AddBabyActivity.this);
                // The keyboard is hidden first so the menu does not open on top of an active text
                // field.
                showMenuDialog();//显示底部弹窗菜单


            }
        });
        gender_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(AddBabyActivity.this);
                // Opens the gender dialog only when the date picker is absent or not showing, so
                // the two bottom dialogs do not stack; a new dialog is built on each tap.
                if ((pvCustomTime != null && !pvCustomTime.isShowing()) || pvCustomTime == null) {
                    menuGenderBottomDialog = new MenuGenderBottomDialog(AddBabyActivity.this,true, false, new IMenuGenderSelectListener() {
                        @Override
                        public void menuSelectedMale() {
                            gender_select_text.setTextColor(getResources().getColor(R.color.find_search_text));
                            gender_select_text.setText("男");
                            // The male callback stores 1; confirm sends this number unchanged as
                            // the DTO gender.
                            gender=1;
                        }

                        @Override
                        public void menuSelectedFemale() {
                            gender_select_text.setTextColor(getResources().getColor(R.color.find_search_text));
                            gender_select_text.setText("女");
                            // The female callback stores 2.
                            gender=2;
                        }
                    });
                    menuGenderBottomDialog.show();
                }
            }
        });

        // Built once here, before the birthday listener is set, so that listener finds
        // pvCustomTime ready.
        initCustomTimePicker();

        baby_birthday_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pvCustomTime!=null){
                    KeyboardUtils.hideKeyboard(AddBabyActivity.this);
                    // Mirror of the gender check: the picker opens only when the gender dialog is
                    // absent or hidden.
                    if (((menuGenderBottomDialog!=null&&!menuGenderBottomDialog.isShowing())||menuGenderBottomDialog==null))
                    pvCustomTime.show();
                }
            }
        });
        confirm_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order: gender, name, birth date, avatar. The first missing
                // one shows its toast and stops the submit.
                if (gender==0){
                    ToastUtils.showLongToast("请选择性别");
                    return;
                }

                // The name is read as typed; only a completely empty string is refused, so a name
                // made only of spaces passes.
                babyName=baby_name_ed.getText().toString();
                if (babyName.equals("")){
                    ToastUtils.showLongToast("请填写宝宝小名");
                    return;
                }
                if (birthDate.equals("")){
                    ToastUtils.showLongToast("请选择宝宝生日");
                    return;
                }
                if (avater.equals("")){
                    ToastUtils.showLongToast("请上传头像");
                    return;
                }

                String userId=LoginManager.instance().getLoginResult().getUserId();
                BabyDTO babyDTO=new BabyDTO();
                babyDTO.setAvatarUrl(avater);
                babyDTO.setBabyName(babyName);
                babyDTO.setGender(gender);
                babyDTO.setBirthDate(birthDate);
                babyDTO.setUserId(userId);
                mPresenter.addBaby(babyDTO);

                // Disabled after dispatch so repeated taps don't send the same baby twice;
                // onAddBabySuccess and onError turn it back on.
                confirm_button.setEnabled(false);

            }
        });

        // Folder under the external storage root where takePhoto asks the helper to create capture
        // files.
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
        mPhotoHelper = new BGAPhotoHelper(takePhotoDir);

    }

    /**
     * RC_CHOOSE_PHOTO and PRC_PHOTO_PICKER share the value 1 without clashing, because one is an
     * activity-result code and the other a permission-request code.
     */
    private static final int RC_CHOOSE_PHOTO = 1;
    private static final int PRC_PHOTO_PICKER = 1;
    private static final int RC_PHOTO_PREVIEW = 2;
    private static final int REQUEST_CODE_TAKE_PHOTO = 3;
    /**
     * 拍照存储辅助类
     */
    private BGAPhotoHelper mPhotoHelper;


    /**
     * Because of the annotation, EasyPermissions calls this method again once the PRC_PHOTO_PICKER
     * request is granted; it is reached from the nine-photo add tile and opens a one-photo picker
     * with the camera off.
     */
    @AfterPermissionGranted(PRC_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(null) // 拍照照片的存放目录，传 null 表示不能拍照
                    .maxChooseCount(1) // 图片选择张数的最大值
                    .selectedPhotos(null) // 当前已选中的图片路径列表
                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                    .build(), RC_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", PRC_PHOTO_PICKER, perms);
        }
    }

    /**
     * The same one-photo picker as choicePhotoWrapper, but with no permission logic;
     * menuSelectedItem checks the grants before it calls this.
     */
    public void photoWrapper() {
        startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                .cameraFileDir(null) // 拍照照片的存放目录，传 null 表示不能拍照
                .maxChooseCount(1) // 图片选择张数的最大值
                .selectedPhotos(null) // 当前已选中的图片路径列表
                .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                .build(), RC_CHOOSE_PHOTO);
    }

    /**
     * Saves the helper's pending camera file so a capture can still be found if the activity is
     * recreated while the camera app is in front.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BGAPhotoHelper.onSaveInstanceState(mPhotoHelper, outState);
    }

    /**
     * Restores the helper state saved above, so getCameraFilePath in onActivityResult points at
     * the file created by takePhoto.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        BGAPhotoHelper.onRestoreInstanceState(mPhotoHelper, savedInstanceState);
    }

    /**
     * Creates a new capture file and asks the system camera to write into it; any exception, such
     * as no camera app or a failed file creation, shows the not-supported message instead.
     */
    private void takePhoto() {
        try {
            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, BGAPhotoHelper.createFileUri(mPhotoHelper.createCameraFile()));
            startActivityForResult(takePhotoIntent, REQUEST_CODE_TAKE_PHOTO);
        } catch (Exception e) {
            BGAPhotoPickerUtil.show(R.string.bga_pp_not_support_take_photo);
        }
    }
    /**
     * Only RESULT_OK is handled, so a cancelled picker or camera does nothing; each branch uploads
     * the first path only if that file exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            ArrayList<String> photos = null;
            switch (requestCode) {
                case RC_CHOOSE_PHOTO:
                    photos = BGAPhotoPickerActivity.getSelectedPhotos(data);
                    File file = new File(photos.get(0));
                    if (file.exists()) {
                        updateAvater(file);
                    } else {
                        Toast.makeText(this, "找不到照片", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Result of the preview screen opened from onClickNinePhotoItem; its selected
                // paths are read the same way as the picker's.
                case RC_PHOTO_PREVIEW:
                    if (resultCode == RESULT_OK) {
                        photos = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
                        File fpre = new File(photos.get(0));

                        if (fpre.exists()) {
                            updateAvater(fpre);
                        } else {
                            Toast.makeText(this, "找不到照片", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case REQUEST_CODE_TAKE_PHOTO:
                    // The camera result carries no path, so the path comes from the helper, which
                    // kept the file created in takePhoto.
                    photos = new ArrayList<>(Arrays.asList(mPhotoHelper.getCameraFilePath()));
                    file = new File(photos.get(0));
                    if (file.exists()) {
                        // Only the camera branch closes the menu here; the gallery branch already
                        // closed it before launching the picker.
                        dismissMenuDialog();
                        updateAvater(file);
                    } else {
                        Toast.makeText(this, "找不到照片", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }
    /**
     * Source paths read by uploadFile, addressed by index.
     */
    private List<String> selectList=new ArrayList<>();
    /**
     * Uploads the file on a worker thread and waits there for the URL. A null or empty URL leaves
     * avater unchanged and shows a failure toast; both outcomes are posted to the main looper.
     */
    public void updateAvater(final File file){
        /*** 真实的ui更改需要调用此方法 **/
        final Handler handler=new Handler(getMainLooper());
        // A new thread is started for each call; if two uploads run at once, the one that finishes
        // last sets avater and the displayed image.
        new Thread(new Runnable() {
            public void run() {
                final String urlPath = ossFileService.syncUploadPhoto(file);
                handler.post(new Runnable() {
                    public void run() {
                        if (urlPath!=null&&!urlPath.equals("")){
                            avater=urlPath;
                            GlideUtils.loadFrescoPic(urlPath,upload_avatar);
                        }else {
                            ToastUtils.showShortToast("上传图片失败");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Runs on the caller's thread. It compresses the path at index into a new file named path +
     * millis + "_.jpg", uploads that file (or the original if compression fails), then deletes the
     * temporary file. Example: /a/b.png at millis 12345 gives /a/b.png12345_.jpg.
     */
    public void uploadFile(int index){//压缩后上传图片
        showLoadingDialog();
        String urlPath="";
        long currentTimeMillis = System.currentTimeMillis();
        File fout = new File(selectList.get(index)+currentTimeMillis+"_"+".jpg");
        try {
            boolean compressOk = BitmapCompressHelper.doCompress(selectList.get(index), fout);
            Log.e("uploadFile compressOk: ",compressOk+"");
            if (compressOk){
                urlPath = ossFileService.syncUploadPhoto(fout);
            }else {
                File f = new File(selectList.get(index));
                urlPath = ossFileService.syncUploadPhoto(f);
            }
            Log.e("uploadFile: ",urlPath+"");
            if (fout!=null&&fout.exists()){
                fout.delete();
            }
            // A success updates avater and the image on the calling thread, while a failure toast
            // is posted to the main looper.
            if (urlPath!=null&&!urlPath.equals("")){
                avater=urlPath;
                GlideUtils.loadFrescoPic(urlPath,upload_avatar);
            }else {
                /*** 真实的ui更改需要调用此方法 **/
                Handler handler=new Handler(getMainLooper());
                handler.post(new Runnable() {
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
     * The show call is posted to the main looper, so this method can be called from a worker
     * thread such as the one uploadFile may run on.
     */
    public void showLoadingDialog() {
        // 在主线程中显示弹框
        Handler handler=new Handler(getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                ProgressDialog.getInstance().show(AddBabyActivity.this);
            }
        });
    }

    @Override
    public void hideLoading() {
        closeLoadingDialog();
    }

    public void closeLoadingDialog() {
        // 在主线程中关闭进度条
        Handler mDialogHandler = new Handler(getMainLooper());
        mDialogHandler.post(new Runnable() {
            public void run() {
                ProgressDialog.getInstance().dismiss();
            }
        });
    }

    /**
     * The range runs from startDate up to now. Calendar months start at 0, so set(1900,1,1) picks
     * the first day of the second month of 1900.
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        startDate.set(1900,1,1);



        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The same yyyy-MM-dd text is shown and stored; for example, the 5th day of the
                // third month of 2020 gives "2020-03-05".
                baby_birthday_text.setText(getTime(date));
                baby_birthday_text.setTextColor(getResources().getColor(R.color.find_search_text));
                

                birthDate=getTime(date);

            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // Confirm button of the custom layout. returnData fires onTimeSelect with
                        // the current wheel values, and only then is the picker dismissed.
                        final TextView tv_determine = (TextView) v.findViewById(R.id.tv_determine);
                        tv_determine.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();

                            }
                        });
                    }
                })
                .setContentTextSize(21)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年","月","日","时","分","秒")
                .setLineSpacingMultiplier(1.5f)
                .setTextColorCenter(getResources().getColor(R.color.default_theme_color))
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFFe5e5e5)
                .build();
    }

    /**
     * Builds a new formatter on each call, using the default locale and time zone, so calls share
     * no formatter state.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }



    /**
     * Called once from initView; each further call would append the three labels again.
     */
    private void initMenuData() {
        menus.add("拍照");
        menus.add("相册");
        menus.add("取消");
    }

    /**
     * Builds a new dialog on each call, with this activity as the listener that receives
     * menuSelectedItem.
     */
    private void showMenuDialog() {
        if (mMenuDialog!=null){
            mMenuDialog = null;
        }
        mMenuDialog = new MenuBottomDialog<String>(this,menus,true,false,this);
        mMenuDialog.show();
    }

    /**
     * Dismisses and clears the dialog only when it is showing; a reference to a hidden dialog is
     * kept.
     */
    private void dismissMenuDialog() {
        if (mMenuDialog!=null&&mMenuDialog.isShowing()){
            mMenuDialog.dismiss();
            mMenuDialog = null;
        }
    }

    @Override
    public void menuSelectedItem(int position) {

        if (position==0){


            String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            boolean hascarmerPermission = pm.checkPermission(Manifest.permission.CAMERA, getPackageName()) == PackageManager.PERMISSION_GRANTED;
            boolean externalPermission = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
            if (hascarmerPermission&&externalPermission) {
                openCamera();
            }else {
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
        }else if (position==2){
            // Cancel item: closes the menu and clears the reference.
            dismissMenuDialog();
        }else if (position==1){
            // The gallery path closes the menu before the picker opens; the camera path leaves it
            // open until the photo returns.
            if (mMenuDialog!=null) {
                mMenuDialog.dismiss();
            }
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
            boolean hascarmerPermission = pm.checkPermission(Manifest.permission.CAMERA, getPackageName()) == PackageManager.PERMISSION_GRANTED;
            boolean externalPermission = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
            if (hascarmerPermission&&externalPermission) {
                photoWrapper();
            }else {
                PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                       photoWrapper();
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        ToastUtils.showLongToast("用户拒绝了权限");
                    }
                }, perms);
            }
        }

    }

    /**
     * Thin wrapper so both permission paths of the camera item call one place.
     */
    private void openCamera(){
        takePhoto();
    }


    @Override
    public void onAddBabySuccess(BaseResponse<OceanBaby> response) {
        confirm_button.setEnabled(true);
        //发射更新列表通知
        BabyEvent babyEvent=new BabyEvent();
        babyEvent.setType(1);
        RxBus.getInstance().send(babyEvent);
        //发射更新当前宝宝UI通知
        OceanBaby oceanBaby=response.getData();
        if (oceanBaby.getSelected()==1){
            if (LoginManager.instance().getLoginResult()!=null) {
                LoginManager.instance().getLoginResult().setCurrentBaby(oceanBaby);
            }
            EventBus.getDefault().post(babyEvent);
        }

        finish();
    }
    @Override
    public void onError(BaseErrorBean errorBean) {
        // Appending "" gives the text "null" when the server message is missing, and confirm is
        // turned back on so the user can try again.
        ToastUtils.showLongToast(errorBean.getErrorMsg()+"");
        confirm_button.setEnabled(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,  permissions,  grantResults);
        // 设置权限设置完成后的回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choicePhotoWrapper();

    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models) // 当前预览的图片路径集合
                .selectedPhotos(models) // 当前已选中的图片路径集合
                .maxChooseCount(1) // 图片选择张数的最大值
                .currentPosition(position) // 当前预览图片的索引
                .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                .build(), RC_PHOTO_PREVIEW);

    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {

    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
        Toast.makeText(this, "排序发生变化", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onDeleteBabySuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onModifyBabySuccess(BaseResponse<NullDataBase> response, BabyDTO babyDTO) {

    }

    @Override
    public void onQueryBabySuccess(PaginationResponse<OceanBaby> response) {

    }

    @Override
    public void showLoading() {

    }
}

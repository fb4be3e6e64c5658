/*
 * Screen where the user writes a text comment for a course, optionally with a picked photo, and
 * posts it through CollegeSelectModePresenter. Text-only comments are posted straight from the
 * publish button. When photos are picked, they are compressed and uploaded to OSS one at a time on
 * worker threads; each finished upload sends an UpdateFileEvent over RxBus, which the subscriber
 * in initView turns into the next upload, and the last upload posts the comment with the collected
 * URLs as a JSON array. initView must attach the presenter before either path calls comment, and
 * onCommentSuccess broadcasts a CommentEvent and closes the screen.
 */
package com.valvovel.oceandaddy.college;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.flyco.roundview.RoundTextView;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CourseCommentDTO;
import com.valvovel.oceandaddy.api.model.CourseOrderVo;
import com.valvovel.oceandaddy.api.model.FileConfig;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanCourseLearningVo;
import com.valvovel.oceandaddy.api.model.OceanCoursePurchase;
import com.valvovel.oceandaddy.api.model.OrderPayVO;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.college.adapter.GridImageAdapter;
import com.valvovel.oceandaddy.college.contract.CollegeSelectContract;
import com.valvovel.oceandaddy.college.presenter.CollegeSelectModePresenter;
import com.valvovel.oceandaddy.event.CommentEvent;
import com.valvovel.oceandaddy.event.UpdateFileEvent;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.player.service.file.OSSFileService;
import com.valvovel.oceandaddy.player.util.ProgressDialog;
import com.valvovel.oceandaddy.util.BitmapCompressHelper;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.NonNull;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@Route(path = "/college/CommentSignInActivity")
public class CommentSignInActivity extends BaseMvpActivityP<CollegeSelectModePresenter> implements CollegeSelectContract.View {
    /**
     * Request codes for the picker result and the EasyPermissions request; all three have the
     * value 1.
     */
    private static final int RC_PHOTO_PREVIEW = 1;
    private static final int RC_CHOOSE_PHOTO = 1;
    private static final int PRC_PHOTO_PICKER = 1;
    @BindView(R.id.title_toolbar)
    SimpleToolbar title_toolbar;


    @BindView(R.id.recycler_view_image)
    RecyclerView recycler_view_image;

    @BindView(R.id.confirm_publication)
    RoundTextView confirm_publication;
    @BindView(R.id.comment)
    EditText comment;
    private PackageManager packageManager;
    private GridImageAdapter imageAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Paths from the most recent picker result only; each onActivityResult replaces it, and upload
     * positions index into this list.
     */
    private List<String> selectList = new ArrayList<>();
    /**
     * Total photo limit. With 1, the add button opens the picker only while picResultList is empty
     * (1 - 0 = 1 > 0) and asks for at most 1 photo; after one is picked, 1 - 1 = 0 and the tap
     * does nothing.
     */
    private int maxSelectNum = 1;
    /**
     * All picked paths, accumulated across picker results and shown by the adapter; a non-empty
     * list sends publish down the upload path.
     */
    private List<String> picResultList = new ArrayList<>();
    /**
     * Uploaded URLs, appended from the upload worker threads, so it uses a thread-safe
     * copy-on-write list; cleared at the start of each upload run.
     */
    private List<String> picList = new CopyOnWriteArrayList<>();
    /**
     * Created in initView only when a login result exists; while it is null, the upload path
     * returns without posting anything.
     */
    private OSSFileService ossFileService;
    private GridImageAdapter.OnItemClickListener onItemClickListener = new GridImageAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(String imgPath, int postion, View view) {
        }
    };
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            if (picResultList == null) return;

            if (maxSelectNum - picResultList.size() > 0) {
                String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                String mPackName = getPackageName();
                boolean writeExternalStoragePermission;
                boolean cameraPermission;
                int cameraJudge = packageManager.checkPermission(Manifest.permission.CAMERA, mPackName);
                int storeJudge = packageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, mPackName);
                cameraPermission = cameraJudge == PackageManager.PERMISSION_GRANTED ? true : false;
                writeExternalStoragePermission = storeJudge == PackageManager.PERMISSION_GRANTED ? true : false;
                // Camera and storage grants are read through the PackageManager set in initView;
                // if either is missing, PermissionsUtil asks for both and opens the picker on
                // grant, otherwise the picker opens directly.
                if (!cameraPermission || !writeExternalStoragePermission) {
                    PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            pictureSelector();
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {
                            ToastUtils.showLongToast("用户拒绝了权限");

                        }
                    }, permission);
                } else {
                    pictureSelector();
                }

            }
        }

        @Override
        public void onDeletePicClick(int position) {

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_college_select_comment_sign_in;
    }

    /**
     * Filled from the intent extra of the same name by CommentSignInActivity$$ARouter$$Autowired;
     * stays 0 when the extra is absent and the field was never set.
     */
    @Autowired(name = "courseId")
    int courseId;
    String stsServerUrl;
    @Override
    public void initView() {
        mPresenter = new CollegeSelectModePresenter();
        mPresenter.attachView(this);
        packageManager = getPackageManager();
        // STS endpoint handed to OSSFileService: the Retrofit base URL with "/file/sts" appended.
        stsServerUrl = RetrofitClient.getInstance().getBaseUrl() + "/file/sts";
        if (LoginManager.instance().getLoginResult() != null) {
            FileConfig config = LoginManager.instance().getLoginResult().getFileConfig();
            this.ossFileService = new OSSFileService(this, stsServerUrl, config.getEndPoint(), config.getBucketName(), config.getDomainName());
            ossFileService.setUserAuth(RetrofitClientFinal.getToken(), LoginManager.instance().getLoginResult().getUserId());
        }

        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("评论");
        title_toolbar.setRightTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.getmTxtRightTitle().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initListView();
        // Each finished upload posts the next position; continue until all selected photos are uploaded
        RxBus.getInstance().subscribe(UpdateFileEvent.class, new Consumer<UpdateFileEvent>() {
            @Override
            public void accept(UpdateFileEvent updateFileEvent) throws Exception {
                if (ossFileService == null) return;
                if (selectList == null || selectList.size() <= 0) return;
                // A position equal to selectList.size() marks the end of the chain; for example,
                // with 1 photo, upload 0 sends position 1 and stops here.
                if (updateFileEvent.getPostion() >= selectList.size()) return;
                uploadFileRunnable(updateFileEvent.getPostion());
            }
        });
        confirm_publication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentStr = comment.getText().toString();
                if (commentStr.equals("")) {
                    ToastUtils.showLongToast("请输入评价内容");
                    return;
                }
                // With photos picked, posting is left to uploadFile, which publishes after the
                // last upload; without a login the upload path returns early and no comment is
                // posted.
                if (picResultList.size() > 0) {
                    startUploadFile();
                    return;
                }
                // Posted as a top-level comment with parent id 0; the user id stays empty when
                // there is no login result.
                String userId = "";
                if (LoginManager.instance().getLoginResult() != null) {
                    userId = LoginManager.instance().getLoginResult().getUserId();
                }
                CourseCommentDTO courseCommentDTO = new CourseCommentDTO();

                courseCommentDTO.setCourseId(courseId);
                courseCommentDTO.setContent(comment.getText().toString());
                courseCommentDTO.setParentCommentId(0);
                courseCommentDTO.setUserId(userId);
                mPresenter.comment(courseCommentDTO);
            }
        });
    }

    public void initListView() {
        imageAdapter = new GridImageAdapter(this, onAddPicClickListener,onItemClickListener);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view_image.setLayoutManager(linearLayoutManager);
        recycler_view_image.setAdapter(imageAdapter);
    }

    @AfterPermissionGranted(RC_CHOOSE_PHOTO)
    public void pictureSelector() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = null;
            // 获取拍照后的图片
            Intent intent = new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir) // 拍照后的照片存储的目录
                    .maxChooseCount(maxSelectNum - picResultList.size()) // 相册中最多选择的图片的数量
                    .selectedPhotos(null) // 当前已选中的图片路径集合
                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                    .build();
            startActivityForResult(intent, RC_PHOTO_PREVIEW);

        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", RC_CHOOSE_PHOTO, perms);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is used: its paths replace selectList, are added to
        // picResultList, and the whole accumulated list is handed to the adapter.
        if (resultCode == RESULT_OK && requestCode == RC_PHOTO_PREVIEW) {
            selectList = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
            picResultList.addAll(selectList);
            if (imageAdapter != null) {
                imageAdapter.setList(picResultList);

            }
        }

    }

    /**
     * Only onCommentSuccess does any work on this screen; the other contract callbacks have empty
     * bodies.
     */
    @Override
    public void onSuccess(PaginationResponse<OceanCourse> oceanCoursePaginationResponse) {

    }

    @Override
    public void onPurchasedSuccess(PaginationResponse<OceanCoursePurchase> response) {

    }

    @Override
    public void onCourseOrderSuccess(PaginationResponse<CourseOrderVo> response) {

    }

    @Override
    public void onPayOrderSuccess(BaseResponse<OrderPayVO> response) {

    }

    @Override
    public void onCourseLearningSuccess(PaginationResponse<OceanCourseLearningVo> response) {
    }

    @Override
    public void onCommentSuccess(BaseResponse<NullDataBase> response) {
        // Broadcasts a CommentEvent with type 1 and status 1 over RxBus, then closes the screen.
        CommentEvent commentEvent = new CommentEvent();
        commentEvent.setType(1);
        commentEvent.setStatus(1);
        RxBus.getInstance().send(commentEvent);
        finish();

    }


    public void showLoadingDialog() {
        // Posted to the main looper because uploadFile calls this from a worker thread.
        Handler handler = new Handler(getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProgressDialog.getInstance().show(CommentSignInActivity.this);
            }
        });
    }

    @Override
    public void showLoading() {

    }

    public void startUploadFile() {
        // Starts an upload run at position 0 after clearing the URLs of any earlier run; returns
        // without uploading when the OSS service is missing or selectList is empty.
        picList.clear();
        if (ossFileService == null) return;
        if (selectList == null || selectList.size() <= 0) return;
        uploadFileRunnable(0);
    }
    public void uploadFileRunnable(int mPostion){
        // Runs one upload on a new thread, keeping the blocking syncUploadPhoto off the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
               uploadFile(mPostion);
            }
        }).start();
    }
    public void uploadFile(int postion) {
        // Uploads selectList[postion] synchronously, posts the comment if this was the last
        // position, then sends the next position over RxBus.
        showLoadingDialog();
        long timeNumber = System.currentTimeMillis();
        // Temp target for the compressed copy: the source path, the current millis, "_" and
        // ".jpg", so /sdcard/a.jpg at 123 ms gives /sdcard/a.jpg123_.jpg.
        File file = new File(selectList.get(postion) + timeNumber + "_" + ".jpg");
        try {
            boolean compressOk = BitmapCompressHelper.doCompress(selectList.get(postion), file);
            Log.e("uploadFile compressOk: ", "" + compressOk);
            String resultPath;
            // If compression fails, the original file is uploaded instead.
            if (compressOk) {
                resultPath = ossFileService.syncUploadPhoto(file);
            } else {
                File dfile = new File(selectList.get(postion));
                resultPath = ossFileService.syncUploadPhoto(dfile);
            }
            Log.e("uploadFile: ", "" + resultPath);
            if (file != null && file.exists()) {
                file.delete();
            }
            // A null or empty URL is reported with a toast on the main thread and left out of
            // picList.
            if (resultPath == null || resultPath.equals("")) {
                Handler handler = new Handler(getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("上传图片失败");
                    }
                });
            }else {
                picList.add(resultPath);
            }
        } catch (Exception e) {
            // On any exception the temp file is removed and a toast is shown; the code below still
            // runs, so the last position still posts the comment with whatever URLs succeeded.
            e.printStackTrace();
            if (file.exists()) {
                file.delete();
            }
            Handler handler = new Handler(getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShortToast("上传图片失败");
                }
            });
        }
        // After the last photo, publish the comment with all uploaded picture urls
        if (postion == selectList.size() - 1) {
            // picList is turned into a JSON array string, such as ["u1"], or [] when every upload
            // failed.
            JSONArray picSet = JSONArray.parseArray(JSON.toJSONString(picList));
            Log.e("picSet: ", "" + picSet.toString());
            String userId = "";
            if (LoginManager.instance().getLoginResult() != null) {
                userId = LoginManager.instance().getLoginResult().getUserId();
            }
            CourseCommentDTO courseCommentDTO = new CourseCommentDTO();
            courseCommentDTO.setCourseId(courseId);
            courseCommentDTO.setContent(comment.getText().toString());
            courseCommentDTO.setUserId(userId);
            courseCommentDTO.setParentCommentId(0);
            courseCommentDTO.setPicSet(picSet.toString());
            mPresenter.comment(courseCommentDTO);
        }
        // Sent even after the last position; the subscriber in initView ignores a position past
        // the end, which stops the chain.
        UpdateFileEvent updateFileEvent = new UpdateFileEvent();
        updateFileEvent.setPostion(postion + 1);
        RxBus.getInstance().send(updateFileEvent);
        hideLoading();
    }

    @Override
    public void hideLoading() {
        closeLoadingDialog();

    }

    public void closeLoadingDialog() {
        // The dismiss is posted to the main looper, so it runs after the show that was posted
        // earlier in the same uploadFile call.
        Handler handler = new Handler(getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProgressDialog.getInstance().dismiss();
            }
        });
    }

    @Override
    public void onError(BaseErrorBean errorBean) {
        // The empty-string prefix turns a null message into the text "null".
        ToastUtils.showLongToast("" + errorBean.getErrorMsg());
    }

    @Override
    public void onDestroy() {
        // Paired with the RxBus subscribe call in initView.
        super.onDestroy();
        RxBus.getInstance().unSubcribe();
    }
}

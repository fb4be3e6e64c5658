/*
 * Lets the user write a comment, with optional photos, on the source given by the intent extras.
 * initView reads the extras and asks the presenter for the OSS config, which onConfigSuccess turns
 * into the upload service. It also wires the photo picker and the publish button. Publishing with
 * photos runs uploadFiles on a worker thread and then commentCreate with the stored addresses.
 * Without photos it calls commentCreate directly. The presenter answers through the contract
 * callbacks: success broadcasts a CommentEvent and closes the screen, and an error shows a toast.
 */
package com.valvovel.oceandaddy.silkBagWebView;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.ArticleDetailVo;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CommentDto;
import com.valvovel.oceandaddy.api.model.CommentInfo;
import com.valvovel.oceandaddy.api.model.CommentPraise;
import com.valvovel.oceandaddy.api.model.FileConfig;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.college.adapter.GridImageAdapter;
import com.valvovel.oceandaddy.event.CommentEvent;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.player.service.file.OSSFileService;
import com.valvovel.oceandaddy.player.util.ProgressDialog;
import com.valvovel.oceandaddy.silkBagWebView.contract.SilkBagWebViewContract;
import com.valvovel.oceandaddy.silkBagWebView.presenter.SilkBagWebViewPresenter;
import com.valvovel.oceandaddy.util.BitmapCompressHelper;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 评论文章: a comment with up to six pictures on the source given by the "articleId" and
 * "articleType" extras (an article, a knowledge item, a topic). The pictures go to OSS first; the
 * comment then carries their addresses.
 */
@Route(path = "/silkBagWebView/OceanArticleCommentSignInActivity")
public class OceanArticleCommentSignInActivity extends BaseMvpActivityP<SilkBagWebViewPresenter> implements
        SilkBagWebViewContract.View {
    private static final int RC_CHOOSE_PHOTO = 1;               // 选择照片
    /**
     * Cap on the total number of pictures; the picker is only offered the slots that remain.
     */
    private int maxSelectNum = 6;                              // 最大选择图片数量
    SimpleToolbar title_toolbar;
    RecyclerView recycler_view_image;                          // 选择的图片容器
    RoundTextView confirm_publication;                         // 确认发布
    EditText comment;                                          //评价内容
    private GridImageAdapter imageAdapter;
    /**
     * Local paths returned by the picker, in the order picked; the adapter displays this same
     * list.
     */
    private List<String> picResultList = new ArrayList<>();    // 已选图片
    /**
     * Null until onConfigSuccess builds it; the publish button checks it before uploading.
     */
    private OSSFileService ossFileService;
    /**
     * Source id and type sent with the comment; both are 0 when the extras are absent.
     */
    int articleId;
    int articleType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_college_select_comment_sign_in;
    }

    @Override
    public void initView() {
        // The presenter is created and attached before config() is called, because its answers
        // come back to this view.
        mPresenter = new SilkBagWebViewPresenter();
        mPresenter.attachView(this);
        articleId = getIntent().getIntExtra("articleId", 0);
        articleType = getIntent().getIntExtra("articleType", 0);
        // ossFileService stays null until the OSS config arrives.
        mPresenter.config();
        title_toolbar = findViewById(R.id.title_toolbar);
        recycler_view_image = findViewById(R.id.recycler_view_image);
        confirm_publication = findViewById(R.id.confirm_publication);
        comment = findViewById(R.id.comment);
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("评论");
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // Opens the picker only while slots remain: with 4 picked, 6 - 4 = 2 and the
                // picker may add 2 more; at 6 the tap does nothing.
                if (maxSelectNum - picResultList.size() > 0) {
                    pictureSelector();
                }
            }

            @Override
            public void onDeletePicClick(int position) {
            }
        }, new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String url, int position, View view) {
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycler_view_image.setLayoutManager(linearLayoutManager);
        recycler_view_image.setAdapter(imageAdapter);
        confirm_publication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a text that is exactly empty is refused; text made only of spaces passes.
                if (comment.getText().toString().equals("")) {
                    ToastUtils.showLongToast("请输入评价内容");
                } else if (picResultList.size() > 0) {
                    // With photos but no upload service yet, the user is told and the config is
                    // requested again, so a later tap can upload.
                    if (ossFileService != null) {
                        uploadFiles();      //上传oss文件，再发评论
                    } else {
                        ToastUtils.showShortToast("图片上传服务未就绪，请稍后重试");
                        mPresenter.config();
                    }
                } else {
                    // Without photos the pics field is sent as "".
                    commentCreate("");
                }
            }
        });
    }

    /**
     * 选择图片
     */
    @AfterPermissionGranted(RC_CHOOSE_PHOTO)
    public void pictureSelector() {
        // EasyPermissions asks for whatever is missing, and once it is granted
        // @AfterPermissionGranted calls this method again.
        String[] params = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, params)) {
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(null)
                    .maxChooseCount(maxSelectNum - picResultList.size())
                    .selectedPhotos(null)
                    .pauseOnScroll(false)
                    .build();
            startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", RC_CHOOSE_PHOTO, params);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code leaves the list as it was.
        if (resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            // Appends, so photos from earlier picks are kept; the adapter gets the whole list
            // again.
            picResultList.addAll(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
            imageAdapter.setList(picResultList);
        }
    }

    /**
     * Uploads the pictures one after another on a worker thread (compressed copies where the
     * compression works); a failed one is told and left out. The comment follows on the main
     * thread with the addresses that were stored.
     */
    public void uploadFiles() {
        ProgressDialog.getInstance().show(this);
        // Copy of the paths taken before the thread starts, so the worker loops over a fixed list.
        final List<String> files = new ArrayList<>(picResultList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> picList = new ArrayList<>();
                for (String path : files) {
                    // Temporary output named after the source path plus the current millis and
                    // "_.jpg", placed beside the source.
                    File file = new File(path + System.currentTimeMillis() + "_.jpg");
                    // Uploads the compressed copy when doCompress reports success, otherwise the
                    // original; the call blocks, which is why this runs off the main thread.
                    String back = ossFileService.syncUploadPhoto(BitmapCompressHelper.doCompress(path, file) ? file : new File(path));
                    // The temporary file is removed whether or not the upload worked, including
                    // leftover output from a failed compression.
                    if (file.exists()) {
                        file.delete();
                    }
                    // A null or empty answer counts as a failed upload and is skipped.
                    if (back != null && !back.equals("")) {
                        picList.add(back);
                    }
                }
                // Posts to the main looper because the dialog, the toast and the presenter call
                // all touch the UI.
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialog.getInstance().dismiss();
                        // With 3 photos and 2 stored, the user sees the failure toast, but the
                        // comment is still sent with the 2 addresses.
                        if (picList.size() < files.size()) {
                            ToastUtils.showShortToast("上传图片失败");
                        }
                        // The addresses go as a JSON array such as ["a","b"]; if none was stored
                        // the comment is sent like one without photos.
                        commentCreate(picList.isEmpty() ? "" : new Gson().toJson(picList));
                    }
                });
            }
        }).start();
    }

    public void commentCreate(String pics) {
        CommentDto commentDto = new CommentDto();
        commentDto.setSourceId(articleId);
        commentDto.setSourceType(articleType);
        commentDto.setParentId(0);
        commentDto.setContent(comment.getText().toString());
        commentDto.setPics(pics);
        // The outcome arrives in onCommentCreateSuccess or onError.
        mPresenter.commentCreate(commentDto);
    }

    @Override
    public void onConfigSuccess(BaseResponse<FileConfig> baseBean) {
        // Without data the service stays null, and publishing with photos then asks for the config
        // again.
        if (baseBean.getData() != null) {
            // The STS address is built on the API base URL.
            String stsServerUrl = RetrofitClient.getInstance().getBaseUrl() + "/file/sts";
            ossFileService = new OSSFileService(this, stsServerUrl, baseBean.getData().getEndPoint(), baseBean.getData().getBucketName(), baseBean.getData().getDomainName());
            // User credentials are set on the service only when someone is logged in.
            if (LoginManager.instance().getLoginResult() != null)
                ossFileService.setUserAuth(RetrofitClientFinal.getToken(), LoginManager.instance().getLoginResult().getUserId());
        }
    }

    /**
     * Tells the comment lists (types 1 to 3 with status 1 reload) and closes.
     */
    @Override
    public void onCommentCreateSuccess(BaseResponse<NullDataBase> response, CommentDto commentDto) {
        CommentEvent commentEvent = new CommentEvent();
        commentEvent.setType(2);
        commentEvent.setStatus(1);
        RxBus.getInstance().send(commentEvent);
        // Closes only on success; after an error the screen stays open with the text and photos,
        // so the user can retry.
        finish();
    }

    @Override
    public void onError(BaseErrorBean baseBean) {
        // String concatenation turns a null message into the text "null".
        ToastUtils.showLongToast(baseBean.getErrorMsg() + "");
    }

    /**
     * This screen asks the presenter only for config and commentCreate, so the remaining contract
     * callbacks do nothing here.
     */
    @Override
    public void onCommentSuccess(BaseResponse<NullDataBase> response) {
    }

    @Override
    public void onCommentChildrenSuccess(BaseResponse<CommentInfo> response) {
    }

    @Override
    public void onCommentListSuccess(PaginationResponse<CommentInfo> response) {
    }

    @Override
    public void onCommentPraiseSuccess(BaseResponse<NullDataBase> response, CommentPraise commentPraise) {
    }

    @Override
    public void onDetailOceanArticleSuccess(BaseResponse<ArticleDetailVo> response) {
    }
}

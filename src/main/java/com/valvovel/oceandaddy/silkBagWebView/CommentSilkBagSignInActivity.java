/*
 * Runs a screen for writing a comment on a material, with up to six attached pictures. initView
 * asks the presenter for the file-storage config, and onConfigSuccess builds the OSS uploader from
 * it. Publishing without pictures posts the comment at once. With pictures, one worker thread per
 * picture compresses and uploads it, adds the returned URL to picList, and sends an
 * UpdateFileEvent carrying the next index. The RxBus subscriber starts the next upload from that
 * event, and the thread handling the last index posts the comment with the collected URLs. A
 * successful post broadcasts a CommentEvent and closes the screen.
 */
package com.valvovel.oceandaddy.silkBagWebView;

import android.Manifest;
import android.content.Intent;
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
import com.valvovel.oceandaddy.api.model.MaterialCommentDTO;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.college.adapter.GridImageAdapter;
import com.valvovel.oceandaddy.event.CommentEvent;
import com.valvovel.oceandaddy.event.UpdateFileEvent;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.player.service.file.OSSFileService;
import com.valvovel.oceandaddy.player.util.ProgressDialog;
import com.valvovel.oceandaddy.silkBagWebView.contract.SilkBagWebViewContract;
import com.valvovel.oceandaddy.silkBagWebView.presenter.SilkBagWebViewPresenter;
import com.valvovel.oceandaddy.util.BitmapCompressHelper;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@Route(path = "/college/CommentSilkBagSignInActivity")
public class CommentSilkBagSignInActivity extends BaseMvpActivityP<SilkBagWebViewPresenter> implements
        SilkBagWebViewContract.View{

    @BindView(R.id.title_toolbar)
    SimpleToolbar title_toolbar;
    @BindView(R.id.recycler_view_image)
    RecyclerView recycler_view_image;                  // 选择的图片容器

    @BindView(R.id.confirm_publication)
    RoundTextView confirm_publication;                // 确认发布

    @BindView(R.id.comment)
    EditText comment;                 //评价内容

    private static final int RC_CHOOSE_PHOTO = 1;               // 选择照片
    private static final int PRC_PHOTO_PICKER = 1;
    private static final int RC_PHOTO_PREVIEW = 1;

    private LinearLayoutManager linearLayoutManager;
    private GridImageAdapter imageAdapter;                     // 显示已拍和准备上传的图片
    /**
     * Caps the total across every pick: the add-picture click and the picker's limit both subtract
     * the pictures already chosen.
     */
    private int maxSelectNum = 6;                              // 最大选择图片数量

    @Autowired(name = "courseId")
    int courseId;

    @Autowired(name = "subFlagT")
    int subFlagT = 1;

    /**
     * The value actually sent as the comment's sub-flag; it becomes 2 only when subFlagT is 2, so
     * any other passed value, such as 3, still sends 1.
     */
    int subFlag=1;

    /**
     * Assigned in initView before config() is requested, because onConfigSuccess hands it to the
     * OSSFileService constructor.
     */
    String stsServerUrl;

    /**
     * Collects the URLs of uploaded pictures, in upload order, from the worker threads. It is
     * cleared at the start of each publish so a retry does not carry earlier URLs.
     */
    private List<String> picList = new CopyOnWriteArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_college_select_comment_sign_in;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Dismisses through a main-thread post, so uploadFile can call it from its worker thread.
        closeLoadingDialog();
    }

    @Override
    public void onError(BaseErrorBean baseBean) {
        ToastUtils.showLongToast(baseBean.getErrorMsg() + "");
    }

    @Override
    public void onConfigSuccess(BaseResponse<FileConfig> baseBean) {
        // The uploader is created only when the config carries data, so ossFileService stays null
        // and uploads are refused until a config with data arrives. The user's token and id are
        // attached only when a login result exists.
        if(baseBean.getData()!=null){
            ossFileService=new OSSFileService(this,stsServerUrl,baseBean.getData().getEndPoint(),baseBean.getData().getBucketName(),baseBean.getData().getDomainName());
            if(LoginManager.instance().getLoginResult()!=null)
                ossFileService.setUserAuth(RetrofitClientFinal.getToken(),LoginManager.instance().getLoginResult().getUserId());
        }
    }

    @Override
    public void onCommentSuccess(BaseResponse<NullDataBase> responseBack) {
        // Type 1 and status 1 mark the posted comment for other RxBus subscribers before this
        // screen finishes.
        CommentEvent commentEvent=new CommentEvent();
        commentEvent.setType(1);
        commentEvent.setStatus(1);
        RxBus.getInstance().send(commentEvent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the UpdateFileEvent subscription made in initView.
        RxBus.getInstance().unSubcribe();
    }

    @Override
    public void onCommentChildrenSuccess(BaseResponse<CommentInfo> response) {

    }

    @Override
    public void onCommentCreateSuccess(BaseResponse<NullDataBase> response, CommentDto commentDto) {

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

    @Override
    public void initView() {
        mPresenter = new SilkBagWebViewPresenter();
        mPresenter.attachView(this);
        //初始化oss文件服务

        stsServerUrl=RetrofitClient.getInstance().getBaseUrl() +"/file/sts";
        // The config reply arrives asynchronously, so the uploader may still be null when the user
        // first presses publish; startUploadFile handles that case.
        mPresenter.config();

        if(subFlagT==2){
            subFlag=subFlagT;
        }

        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("评论");
        title_toolbar.setRightTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.getmTxtRightTitle().setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initListView();

        RxBus.getInstance().subscribe(UpdateFileEvent.class, new Consumer<UpdateFileEvent>() {
            @Override
            public void accept(UpdateFileEvent updateFileEvent) throws Exception {
                // The bounds check ends the upload chain: the last upload announces index
                // selectList.size(), which fails it, so no further thread starts.
                if(ossFileService!=null&&selectList!=null&&selectList.size()>0&&updateFileEvent.getPostion()<selectList.size()){
                    uploadFileRunnable(updateFileEvent.getPostion());
                }
            }
        });

        confirm_publication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text blocks publishing. When pictures are chosen, the comment is sent only
                // at the end of the upload chain. Otherwise it goes straight to the presenter as a
                // top-level comment, parent id 0, with no picture set.
                if(comment.getText().toString().equals("")){
                    ToastUtils.showLongToast("请输入评价内容");
                }else if(picResultList.size()>0){
                    startUploadFile();      //上传oss文件
                }else{
                    String userId=LoginManager.instance().getLoginResult().getUserId();
                    MaterialCommentDTO materialCommentDTO=new MaterialCommentDTO();
                    materialCommentDTO.setUserId(userId);
                    materialCommentDTO.setParentCommentId(0);
                    materialCommentDTO.setMaterialId(courseId);
                    materialCommentDTO.setSubFlag(subFlag);
                    materialCommentDTO.setContent(comment.getText().toString());
                    mPresenter.addMatComment(materialCommentDTO);
                }

            }
        });

    }

    //-------------------------添加照片--------------------------------------------------------------------------------------------------------start------------------------

    private List<String> selectList = new ArrayList<>();                     // 图片选择结果回调

    /**
     * After the first pick, selectList points to this same list, so uploads walk exactly the
     * pictures shown in the grid.
     */
    private List<String> picResultList = new ArrayList<>();                  // 图片选择结果回调


    public void initListView(){
        imageAdapter = new GridImageAdapter(this, onAddPicClickListener,onItemClickListener);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view_image.setLayoutManager(linearLayoutManager);
        recycler_view_image.setAdapter(imageAdapter);
    }

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the picker only while a slot remains: with 6 pictures, 6 minus 6 is 0 and the
            // click does nothing.
            if(picResultList!=null&&(maxSelectNum-picResultList.size())>0){
                pictureSelector();
            }

        }
        @Override
        public void onDeletePicClick(int position) {

        }
    };
    private GridImageAdapter.OnItemClickListener onItemClickListener = new GridImageAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(String url, int position, View view) {
        }
    };

    /**
     * 选择图片
     */
    @AfterPermissionGranted(PRC_PHOTO_PICKER)
    public void pictureSelector() {
        String[] params = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Without both storage and camera access, it asks for them instead. After a grant, the
        // annotation calls this method again.
        if (EasyPermissions.hasPermissions(this, params)) {
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(null)    // 拍照后照片的存放目录，不传递此参数表示不将拍照后的照片存入手机相册
                    .maxChooseCount(maxSelectNum-picResultList.size()) // 图片选择张数的最大值
                    .selectedPhotos(null) // 当前已选中的图片路径集合
                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                    .build();
            startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", RC_CHOOSE_PHOTO, params);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 图片选择结果回调
        if (resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            // picResultList accumulates every batch for display and the count limit, and the
            // upload chain walks that same list, so a picture deleted from the grid is not sent.
            picResultList.addAll(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
            // Makes both fields refer to one list object, so later picks are seen through both
            // names.
            selectList = picResultList;
            if(imageAdapter!=null){
                imageAdapter.setList(picResultList);
            }
        }
    }

    //-------------------------添加照片--------------------------------------------------------------------------------------------------------end------------------------

    public void showLoadingDialog(){
        // Posting to the main looper lets worker threads call this, because the dialog must be
        // shown on the UI thread.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ProgressDialog.getInstance().show(CommentSilkBagSignInActivity.this);
            }
        });

    }


    //------------------------OSS文件上传方法-------------------------------------------------------------------------start-----------
    private OSSFileService ossFileService;

    public void startUploadFile(){
        picList.clear();
        // Starts only the first upload; each later one is started by the UpdateFileEvent the
        // previous upload sends. If the uploader is still missing, the config is requested again
        // so a later press can succeed.
        if(ossFileService!=null&&selectList!=null&&selectList.size()>0){
           uploadFileRunnable(0);
        }else if(ossFileService==null){
            ToastUtils.showShortToast("上传服务未就绪，请稍后重试");
            mPresenter.config();
        }
    }

    public void uploadFileRunnable(int mPostion){
         // Uploads run off the main thread because syncUploadPhoto blocks until the upload
         // finishes.
         new Thread(new Runnable() {
            @Override
            public void run() {
                uploadFile(mPostion);
            }
        }).start();
    }

    public void uploadFile(int mPostion){
        showLoadingDialog();

        long timeCurrent=System.currentTimeMillis();

        // The compressed copy's path is the source path plus the current milliseconds and "_.jpg",
        // e.g. "/p/a.jpg" with 123 gives "/p/a.jpg123_.jpg". This keeps it apart from the original
        // file.
        File file = new File(selectList.get(mPostion)+timeCurrent+"_.jpg");
        try {
            boolean compressOk=BitmapCompressHelper.doCompress(selectList.get(mPostion),file);
            Log.e("uploadFile compressOk: ",""+compressOk);
            String back=null;
            // If compression fails, the untouched original is uploaded instead.
            if(compressOk){
                back=ossFileService.syncUploadPhoto(file);
            }else{
                File file2 = new File(selectList.get(mPostion));
                back=ossFileService.syncUploadPhoto(file2);
            }

            Log.e("uploadFile: ",""+back);

            // The compressed copy is deleted whether or not the upload succeeded; it is never the
            // original picture.
            if(file.exists()){
                //删除压缩后图片文件
                file.delete();
            }

            // A null or empty result counts as a failure. It is reported by a toast, and the
            // picture is left out of picList, while the chain continues.
            if(back!=null&&!back.equals("")){
                picList.add(back);
            }else{
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        //上传失败
                        ToastUtils.showShortToast("上传图片失败");
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            if(file.exists()){
                //删除压缩后图片文件
                file.delete();
            }
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    //上传失败
                    ToastUtils.showShortToast("上传图片失败");
                }
            });
        }

        // Only the thread for the last index posts the comment, with whatever URLs succeeded. With
        // 3 pictures and the second one failing, picSet holds 2 URLs. The JSON round trip turns
        // picList into JSON array text for setPicSet.
        if(mPostion==(selectList.size()-1)){
            //所有图片上传完成，上传评论
            JSONArray picArray =  JSON.parseArray(JSON.toJSONString(picList));
            String userId=LoginManager.instance().getLoginResult().getUserId();
            MaterialCommentDTO materialCommentDTO=new MaterialCommentDTO();
            materialCommentDTO.setUserId(userId);
            materialCommentDTO.setParentCommentId(0);
            materialCommentDTO.setMaterialId(courseId);
            materialCommentDTO.setSubFlag(subFlag);
            materialCommentDTO.setPicSet(picArray.toString());
            materialCommentDTO.setContent(comment.getText().toString());
            mPresenter.addMatComment(materialCommentDTO);
        }

        UpdateFileEvent updateFileEvent=new UpdateFileEvent();
        // The event is sent after every upload, including the last, so the subscriber in initView
        // decides whether another upload starts.
        updateFileEvent.setPostion(mPostion+1);
        RxBus.getInstance().send(updateFileEvent);

        hideLoading();
    }

    public void closeLoadingDialog(){
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ProgressDialog.getInstance().dismiss();
            }
        });
    }
    //------------------------OSS文件上传方法-------------------------------------------------------------------------end-------------

}

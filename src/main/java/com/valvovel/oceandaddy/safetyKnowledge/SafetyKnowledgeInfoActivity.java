/*
 * Shows one safety-knowledge item by fetching its detail by id through the presenter, then filling
 * the toolbar title, an optional looping video, a WebView that loads the item's graphic URL, the
 * like state and a paged comment list. The presenter reports back through the View callbacks here.
 * onGetKnowledgeDetailSuccess stores knowledgeDetail, and the like, comment, all-comments and
 * share handlers each check it for null, so taps before it arrives do nothing. Comment paging uses
 * the inherited pageNum and pageTempNum: onCommentListSuccess records the page reached and onError
 * puts pageNum back to it. The video player and orientation listener follow the activity's pause,
 * resume and destroy.
 */
package com.valvovel.oceandaddy.safetyKnowledge;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundRelativeLayout;
import com.valvovel.oceandaddy.Constance;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CommentDto;
import com.valvovel.oceandaddy.api.model.CommentInfo;
import com.valvovel.oceandaddy.api.model.KnowledgeCategoryWithChild;
import com.valvovel.oceandaddy.api.model.KnowledgeDetail;
import com.valvovel.oceandaddy.api.model.KnowledgeEnjoyDto;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RecommendTopic;
import com.valvovel.oceandaddy.api.model.TopicVo;
import com.valvovel.oceandaddy.comments.CommentsBaseActivity;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.PlatformShareManager;
import com.valvovel.oceandaddy.safetyKnowledge.contract.SafetyKnowledgeContract;
import com.valvovel.oceandaddy.safetyKnowledge.presenter.SafetyKnowledgePresenter;
import com.valvovel.oceandaddy.silkBagWebView.adapter.ArticleCommentAdapter;
import com.valvovel.oceandaddy.util.AppInfoLoginUtils;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;
import com.valvovel.oceandaddy.widget.ShareDialog;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ARouter opens this activity for the path below, and the companion injector fills the "id" field
 * from the intent.
 */
@Route(path = "/safetyKnowledge/SafetyKnowledgeInfoActivity")
public class SafetyKnowledgeInfoActivity extends CommentsBaseActivity<SafetyKnowledgePresenter> implements SafetyKnowledgeContract.View, PlatformActionListener {
    /**
     * Knowledge item id to request. It is 0 unless the "id" extra is set, and initView only
     * overwrites it with a positive extra.
     */
    @Autowired(name = "id")
    int id;

    @BindView(R.id.safetyknowledge_video_player)
    StandardGSYVideoPlayer mVideoPlayer;
    @BindView(R.id.title_toolbar)
    SimpleToolbar title_toolbar;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.recommend_avater)
    SimpleDraweeView mRecommendAvater;
    @BindView(R.id.recommend_name)
    TextView mRecommendName;
    @BindView(R.id.recommend_description)
    TextView mRecommendDescription;
    @BindView(R.id.recommend_layout)
    RelativeLayout mRecommendLayout;
    @BindView(R.id.avatar)
    SimpleDraweeView mAvatar;
    @BindView(R.id.comment_layout)
    RoundRelativeLayout mCommentLayout;
    @BindView(R.id.safetyknowledge_like)
    RelativeLayout mSafetyknowledgeLike;
    @BindView(R.id.safetyknowledge_like_number)
    TextView mSafetyknowledgeLikeNumber;
    @BindView(R.id.safetyknowledge_comment_number)
    TextView mSafetyknowledgeCommentNumber;
    @BindView(R.id.safetyknowledge_comment)
    RelativeLayout mSafetyknowledgeComment;
    @BindView(R.id.safetyknowledge_like_image)
    ImageView mSafetyknowledgeLikeImage;
    @BindView(R.id.safetyknowledge_like_text)
    TextView mSafetyknowledgeLikeText;
    @BindView(R.id.safetyknowledge_empty)
    LinearLayout mSafetyknowledgeEmpty;
    @BindView(R.id.all_comments)
    RelativeLayout mAllComments;
    @BindView(R.id.all_comments_text)
    TextView mAllCommentsText;
    @BindView(R.id.share)
    RelativeLayout mShare;

    /**
     * Null until onGetKnowledgeDetailSuccess gets data. Like, comment, all-comments and share
     * clicks all test it, and getId falls back to 0 while it is null.
     */
    private KnowledgeDetail knowledgeDetail;
    private PlatformShareManager platformShareManager;
    private RecommendTopic recommendTopic;
    @BindView(R.id.comment_recycler)
    RecyclerView mCommentRecycler;
    /**
     * Backing list for the comment adapter. onCommentListSuccess reassigns it, so the adapter is
     * handed the new list each time.
     */
    List<CommentInfo> oceanMaterialCommentList = new ArrayList<>();
    private ArticleCommentAdapter articleCommentAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Thumbnail view built in code rather than from the layout. It gets the item picture and is
     * passed to the video player as its cover.
     */
    private SimpleDraweeView imageView;
    /**
     * Video cache directory under the app's internal files dir, created in initView and passed to
     * the player's setUp.
     */
    File file;
    OrientationUtils orientationUtils;

    @Override
    public int getLayoutId() {
        return R.layout.activity_safetyknowledge_info;
    }

    @Override
    public void initView() {
        super.initView();

        // The page size of three is set on the base class before any comment list is requested.
        setPageSize(3);

        // The presenter is created and attached before the detail request below, since its
        // callbacks land on this view.
        mPresenter = new SafetyKnowledgePresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);

        // Only a positive extra replaces the field, so a missing or zero extra keeps the value
        // that injection left.
        int id = getIntent().getIntExtra("id", 0);
        if (id > 0) {
            this.id = id;
        }

        mRecommendLayout.setVisibility(View.GONE);
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setRightTitleDrawable(R.mipmap.college_search);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title_toolbar.getmTxtRightTitle().setVisibility(View.GONE);

        // Each load-more fetches another comment page via the base class. The 2000 ms finish ends
        // the indicator on a timer, not when the response comes back.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                commentListBase();
                refreshLayout.finishLoadmore(2000);
            }
        });

        // This starts the detail request. The title, video, web content, likes and comments are
        // filled in later from onGetKnowledgeDetailSuccess.
        mPresenter.getKnowledgeDetail(this.id);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes onCommentListSuccess clear the list, so the refreshed
                // page replaces the old comments instead of adding to them.
                pageNum = 1;
                commentListBase();
                refreshLayout.finishRefresh(2000);
            }
        });

        // Pull gestures are switched off, so the refresh and load-more listeners above stay
        // inactive until enabled again.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        // Opens the comment-writing screen for this article only when isLogin returns true and the
        // detail has loaded. The article type is the knowledge source type.
        mSafetyknowledgeComment.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (AppInfoLoginUtils.isLogin(SafetyKnowledgeInfoActivity.this)) {
                    if (knowledgeDetail != null) {
                        ARouter.getInstance().build("/silkBagWebView/OceanArticleCommentSignInActivity").withInt("articleId", knowledgeDetail.getId()).withInt("articleType", Constance.SOURCETTPE_KNOWLEDGE).navigation();
                    }

                }

            }
        });

        // Shows the logged-in user's avatar, or loads an empty URL into the avatar view when there
        // is no login result.
        if (LoginManager.instance().getLoginResult() != null) {
            GlideUtils.loadFrescoPic(LoginManager.instance().getLoginResult().getAvatarUrl(), mAvatar);

        } else {
            GlideUtils.loadFrescoPic("", mAvatar);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The adapter is built over the same list instance that onCommentListSuccess later
        // replaces through setBaseDataList.
        articleCommentAdapter = new ArticleCommentAdapter(this, oceanMaterialCommentList, this);
        mCommentRecycler.setLayoutManager(linearLayoutManager);
        mCommentRecycler.setAdapter(articleCommentAdapter);
        mRecommendLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {


            }
        });

        // Opens the full comment list for this item with the knowledge source type. It needs no
        // login check, only a loaded detail.
        mAllComments.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                if (knowledgeDetail != null) {
                    ARouter.getInstance().build("/safetyKnowledge/AllCommentsActivity").withInt("id", knowledgeDetail.getId()).withInt("type", Constance.SOURCETTPE_KNOWLEDGE).navigation();
                }

            }
        });
        mCommentLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (AppInfoLoginUtils.isLogin(SafetyKnowledgeInfoActivity.this)) {
                    if (knowledgeDetail != null) {
                        ARouter.getInstance().build("/silkBagWebView/OceanArticleCommentSignInActivity").withInt("articleId", knowledgeDetail.getId()).withInt("articleType", Constance.SOURCETTPE_KNOWLEDGE).navigation();
                    }

                }
            }
        });

        // Toggles the like. A current isUserEnjoyed of 1 sends type 2 (unlike), and any other
        // value sends type 1 (like).
        mSafetyknowledgeLike.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (knowledgeDetail != null) {

                    int type = 1;

                    if (knowledgeDetail.getIsUserEnjoyed() == 1) {
                        type = 2;
                    } else {
                        type = 1;
                    }


                    KnowledgeEnjoyDto knowledgeEnjoyDto = new KnowledgeEnjoyDto();
                    knowledgeEnjoyDto.setKnowledgeId(knowledgeDetail.getId());
                    knowledgeEnjoyDto.setType(type);

                    mPresenter.knowledgeEnjoy(knowledgeEnjoyDto, new SafetyKnowledgeContract.OnKnowledgeEnjoyListenerSuccess() {
                        @Override
                        public void onKnowledgeEnjoySuccess(KnowledgeEnjoyDto knowledgeEnjoyDto) {

                            // The success callback's dto type becomes the new liked flag. With
                            // enjoyNum 10 and type 2 the count becomes 9, and with type 1 it
                            // becomes 11.
                            SafetyKnowledgeInfoActivity.this.knowledgeDetail.setIsUserEnjoyed(knowledgeEnjoyDto.getType());

                            int enjoyNum = knowledgeDetail.getEnjoyNum();
                            if (knowledgeEnjoyDto.getType() == 2) {
                                enjoyNum -= 1;
                            } else if (knowledgeEnjoyDto.getType() == 1) {
                                enjoyNum += 1;

                            }
                            SafetyKnowledgeInfoActivity.this.knowledgeDetail.setEnjoyNum(enjoyNum);

                            updateEnjoyView();

                        }
                    });
                }

            }
        });

        imageView = new SimpleDraweeView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Tied to the video player and released in onDestroy.
        orientationUtils = new OrientationUtils(this, mVideoPlayer);

        // Hides the player's own title, back, start and fullscreen controls but keeps its touch
        // gestures on.
        mVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        mVideoPlayer.getBackButton().setVisibility(View.GONE);
        mVideoPlayer.getStartButton().setVisibility(View.GONE);
        mVideoPlayer.getFullscreenButton().setVisibility(View.GONE);
        mVideoPlayer.setIsTouchWiget(true);

        //创建视频缓存目录SafetyKnowledge
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Both branches build the same path under getFilesDir(), so the external storage state
            // does not change where videos are cached.
            String videoPath = getFilesDir() + "/SafetyKnowledge";

            file = new File(videoPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            String videoPath = getFilesDir() + "/SafetyKnowledge";
            file = new File(videoPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        // This activity is the share result listener, and its onCancel, onComplete and onError
        // bodies are empty.
        platformShareManager = new PlatformShareManager(this, this);
        mShare.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (knowledgeDetail != null) {
                    // The item name becomes the share title and the creator name the description.
                    // The picture URL is used as both the share link and the share image.
                    String shareTitle = knowledgeDetail.getName();
                    String shareDes = knowledgeDetail.getCreatorName();
                    String shareUrl = knowledgeDetail.getPic();
                    String sharePic = knowledgeDetail.getPic();
                    ShareDialog shareDialog = new ShareDialog(SafetyKnowledgeInfoActivity.this, platformShareManager, shareTitle, shareDes, shareUrl, sharePic);
                    shareDialog.show();
                }


            }
        });
    }

    /**
     * Only an isUserEnjoyed of 1 shows the liked icon and text. Any other value shows the unliked
     * state, and the count is always shown from enjoyNum.
     */
    public void updateEnjoyView() {
        if (knowledgeDetail != null) {
            if (knowledgeDetail.getIsUserEnjoyed() == 1) {
                mSafetyknowledgeLikeImage.setBackgroundResource(R.mipmap.mine_like);
                mSafetyknowledgeLikeText.setText("已喜欢");
            } else {
                mSafetyknowledgeLikeImage.setBackgroundResource(R.mipmap.safetyknowledge_like);
                mSafetyknowledgeLikeText.setText("喜欢");
            }

            mSafetyknowledgeLikeNumber.setText(knowledgeDetail.getEnjoyNum() + "");

        }
    }

    /**
     * Returns the loaded item's id, or 0 before the detail has arrived.
     */
    @Override
    public int getId() {
        if (knowledgeDetail != null) {
            return knowledgeDetail.getId();
        } else {
            return 0;
        }

    }

    /**
     * Only replies, which have a non-zero parentId, refresh anything here: commentChildren
     * re-fetches that parent comment. A new top-level comment does not reload the list in this
     * method.
     */
    @Override
    public void onCommentCreateSuccess(BaseResponse<NullDataBase> response, CommentDto commentDto) {
        if (commentDto.getParentId() != 0) {
            //刷新某条消息
            commentChildren(commentDto.getParentId());
        }


    }

    @Override
    public void onSearchKnowledgeSuccess(PaginationResponse<OceanKnowledge> response) {

    }

    @Override
    public void onSearchTopicSuccess(PaginationResponse<TopicVo> response) {

    }

    @Override
    public void onHotWordQuickCheckSuccess(PaginationResponse<String> response) {

    }

    /**
     * response data may be null, and then nothing on the page is filled.
     */
    @Override
    public void onGetKnowledgeDetailSuccess(BaseResponse<KnowledgeDetail> response) {
        knowledgeDetail = response.getData();
        if (knowledgeDetail != null) {

            // The id and type are stored in the base class before commentListBase runs, so the
            // comment request targets this item.
            setId(knowledgeDetail.getId());
            setType(Constance.SOURCETTPE_KNOWLEDGE);
            title_toolbar.setMainTitle(knowledgeDetail.getName() + "");
            commentListBase();

            // An empty video URL hides the player. Otherwise the picture is the thumbnail and the
            // video is set up with caching into the cache directory and looped.
            if (knowledgeDetail.getVideoUrl().equals("")) {
                mVideoPlayer.setVisibility(View.GONE);
            } else {
                mVideoPlayer.setVisibility(View.VISIBLE);

                GlideUtils.loadFrescoPic(knowledgeDetail.getPic(), imageView);
                mVideoPlayer.setThumbImageView(imageView);
                mVideoPlayer.setUp(knowledgeDetail.getVideoUrl(), true, file, "");
                mVideoPlayer.setLooping(true);
            }

            // JavaScript and file access are enabled and built-in zoom controls are off before the
            // content loads.
            WebSettings webSetting = mWebView.getSettings();
            webSetting.setJavaScriptEnabled(true); // 支持js
            webSetting.setAllowFileAccess(true); // 设置可以访问文件
            webSetting.setBuiltInZoomControls(false); // 关闭内置缩放控件

            // The graphic field is loaded as a URL, not as inline HTML.
            String tmp = knowledgeDetail.getGraphic();

            mWebView.loadUrl(tmp);

            // The custom client keeps link taps inside this WebView.
            mWebView.setWebViewClient(new webViewClient());
            mWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }
            });

            // Drawn after the detail is stored, so the like icon, text and count match the server
            // values.
            updateEnjoyView();
        }
    }

    @Override
    public void onTopicListSuccess(PaginationResponse<TopicVo> response) {

    }

    @Override
    public void onKnowledgeListSuccess(PaginationResponse<OceanKnowledge> response) {

    }

    @Override
    public void onKnowledgeCategorySuccess(PaginationResponse<KnowledgeCategoryWithChild> response) {

    }

    /**
     * pageTempNum records the page that just succeeded, and onError restores pageNum to it.
     * Responses for page 1 or 2 clear the list first, while later pages append.
     */
    @Override
    public void onCommentListSuccess(PaginationResponse<CommentInfo> response) {
        pageTempNum = pageNum;
        if (pageNum == 1 || pageNum == 2) {
            //刷新
            oceanMaterialCommentList.clear();
        }

        if (response.getData() != null) {
            oceanMaterialCommentList.addAll(response.getData());
            // Utils.getSingleOceanArticleComment returns a list that replaces the field.
            // setBaseDataList below passes it on, because the adapter still holds the old
            // instance.
            oceanMaterialCommentList = Utils.getSingleOceanArticleComment(oceanMaterialCommentList);
        }

        if (articleCommentAdapter != null) {
            articleCommentAdapter.setBaseDataList(oceanMaterialCommentList);
        }

        // A non-empty list shows the comment box, the server total and the all-comments link, and
        // an empty one shows the empty view. A total of 5 shows the label text "全部评论(5)条".
        if (oceanMaterialCommentList.size() > 0) {
            mCommentLayout.setVisibility(View.VISIBLE);
            mSafetyknowledgeCommentNumber.setText(response.getTotal() + "");
            mSafetyknowledgeEmpty.setVisibility(View.GONE);
            mAllComments.setVisibility(View.VISIBLE);
        } else {
            mSafetyknowledgeEmpty.setVisibility(View.VISIBLE);
            mCommentLayout.setVisibility(View.GONE);
            mAllComments.setVisibility(View.GONE);
        }
        mAllCommentsText.setText("全部评论" + "(" + response.getTotal() + ")" + "条");

    }

    /**
     * Swaps in the re-fetched comment at every position whose id matches and redraws only that
     * row.
     */
    @Override
    public void onCommentChildrenSuccess(BaseResponse<CommentInfo> response) {
        for (int i = 0; i < articleCommentAdapter.getBaseDataList().size(); i++) {
            CommentInfo commentInfo = response.getData();
            if (articleCommentAdapter.getBaseDataList().get(i).getId() == commentInfo.getId()) {
                articleCommentAdapter.getBaseDataList().set(i, commentInfo);
                articleCommentAdapter.notifyItemChanged(i);
            }

        }
    }

    /**
     * The layout was hidden in initView and stays hidden when the recommended topic id is 0.
     * Otherwise its picture and name are shown.
     */
    @Override
    public void onRecommendTopicSuccess(BaseResponse<RecommendTopic> response) {
        recommendTopic = response.getData();
        if (recommendTopic != null) {
            if (recommendTopic.getId() == 0) {

            } else {
                mRecommendLayout.setVisibility(View.VISIBLE);

                GlideUtils.picturesImageView(this, recommendTopic.getPic(), mRecommendAvater, 5);

                mRecommendName.setText("" + recommendTopic.getName());
            }
        }
    }

    /**
     * Restores the last page that onCommentListSuccess recorded, so a failed page request can be
     * retried with the same page number.
     */
    @Override
    public void onError(BaseErrorBean errorBean) {
        //请求失败，恢复页码
        pageNum = pageTempNum;
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onQueryByAreaSuccess(PaginationResponse<OceanCarousel> response) {

    }

    /**
     * Both overloads load the clicked URL in the same view and return true to keep navigation in
     * the app. The WebResourceRequest version is the one called on Lollipop and newer.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String str = request.getUrl() + "";
            view.loadUrl(str);
            return true;
        }
    }

    @Override
    protected void onPause() {
        // Pauses playback with the activity, and onResume restarts it.
        mVideoPlayer.onVideoPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mVideoPlayer.onVideoResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the player and removes the orientation listener after super.onDestroy, each
        // guarded for null.
        super.onDestroy();
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }
}

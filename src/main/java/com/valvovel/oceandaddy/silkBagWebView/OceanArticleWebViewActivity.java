/*
 * Shows one article in a WebView, with a row of related articles, a like button and a paged
 * comment list below it. initView wires the views and the presenter, then asks for the article
 * detail. The detail response loads the article URL into the WebView, and each finished page load
 * reveals the lower sections and requests the next comment page. pageNum, pageTempNum and total
 * are the paging state shared by commentList, onCommentListSuccess, onError and the refresh paths.
 * RxBus links this screen to others: a CommentEvent either reloads everything or refreshes one
 * comment, and a like change is broadcast as a SilkBagEvent.
 */
package com.valvovel.oceandaddy.silkBagWebView;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundRelativeLayout;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.valvovel.oceandaddy.Constance;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.ArticleDetailVo;
import com.valvovel.oceandaddy.api.model.ArticleEnjoyDto;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CommentDto;
import com.valvovel.oceandaddy.api.model.CommentInfo;
import com.valvovel.oceandaddy.api.model.CommentPraise;
import com.valvovel.oceandaddy.api.model.FileConfig;
import com.valvovel.oceandaddy.api.model.OceanArticle;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.UserFollowDTO;
import com.valvovel.oceandaddy.event.CommentEvent;
import com.valvovel.oceandaddy.event.SilkBagEvent;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.silkBagWebView.adapter.ArticleCommentAdapter;
import com.valvovel.oceandaddy.silkBagWebView.adapter.ArticleRecommendAdapter;
import com.valvovel.oceandaddy.silkBagWebView.contract.SilkBagWebViewContract;
import com.valvovel.oceandaddy.silkBagWebView.presenter.SilkBagWebViewPresenter;
import com.valvovel.oceandaddy.util.AppInfoLoginUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.MessagePicturesLayout;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.decoration.CustomLoadingUIProvider2;
import com.valvovel.oceandaddy.widget.decoration.DecorationLayout;
import com.valvovel.oceandaddy.widget.decoration.GlideSimpleLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened through this ARouter path with the extras url, id, isUserEnjoyed, enjoyNum and browseNum;
 * the presenter reports its results through the SilkBagWebViewContract.View callbacks below, and
 * thumbnail taps arrive through MessagePicturesLayout.Callback.
 */
@Route(path = "/silkBagWebView/OceanArticleWebViewActivity")
public class OceanArticleWebViewActivity extends BaseMvpActivityP<SilkBagWebViewPresenter> implements MessagePicturesLayout.Callback, SilkBagWebViewContract.View {
    private WebView webView;
    private SimpleToolbar webview_toolbar;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;//相关文章
    private ArticleCommentAdapter articleCommentAdapter;//评论列表
    private ArticleRecommendAdapter articleRecommendAdapter;//相关文章列表
    @Autowired
    String url;
    /**
     * isUserEnjoyed uses 1 for liked and 2 for not liked, the only two values
     * updateUserEnjoyedView draws; any other value leaves the like views as they are.
     */
    @Autowired
    int id, isUserEnjoyed, enjoyNum, browseNum;
    @BindView(R.id.recommended_layout)
    LinearLayout recommended_layout;//相关文章布局
    @BindView(R.id.line_view)
    View line_view;
    @BindView(R.id.useful_layout)
    RelativeLayout useful_layout;
    @BindView(R.id.useful_layout1)
    RelativeLayout useful_layout1;
    @BindView(R.id.comment_layout)
    LinearLayout comment_layout;//评论文章布局
    @BindView(R.id.comment_line)
    View comment_line;
    @BindView(R.id.comments_number)
    TextView comments_number;
    @BindView(R.id.comment_round)
    RoundRelativeLayout comment_round;
    @BindView(R.id.useful)
    ImageView useful;
    @BindView(R.id.useful_text)
    TextView useful_text;//文章点赞数量
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private RecyclerView comment_list;
    /**
     * Holds every comment page received so far; onCommentListSuccess reassigns it after removing
     * duplicates, so the adapter is always handed the current list object again.
     */
    List<CommentInfo> oceanMaterialCommentList = new ArrayList<>();
    /**
     * Stays null until the first comment page arrives.
     */
    private Long commentTotal;//文章评论数量
    /**
     * pageNum is the next page to request, pageTempNum is the pageNum saved at the last successful
     * page so onError can roll back, and total is the page count from the server. total starts at
     * 1 so that page 1 is allowed.
     */
    private int pageNum = 1, pageTempNum = 1, pageSize = 10, total = 1;
    private ImageWatcherHelper iwHelper;
    private DecorationLayout layDecoration;
    /**
     * Set to 1 after a posted comment triggers a reload, so that the next comment page scrolls to
     * the bottom; it is then reset to 0.
     */
    private int staus = 0;
    List<OceanArticle> oceanArticles = new ArrayList<>();//相关文章

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    /**
     * Hidden at the end of initView and shown by onPageFinished, so these sections appear only
     * after the article page has loaded. Each view is null-checked, so an unbound view is skipped.
     */
    public void setLayoutVisibility(int visibility) {
        if (recommended_layout != null) {
            recommended_layout.setVisibility(visibility);
        }
        if (line_view != null) {
            line_view.setVisibility(visibility);
        }
        if (useful_layout != null) {
            useful_layout.setVisibility(visibility);
        }
        if (comment_layout != null) {
            comment_layout.setVisibility(visibility);
        }
    }

    @Override
    public void initView() {
        // The presenter must exist and be attached before any request below, the last of which is
        // the detail fetch at the end of this method.
        mPresenter = new SilkBagWebViewPresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);
        comment_list = findViewById(R.id.comment_list);//设置评论列表
        Intent intent = getIntent();
        // These re-read the extras after injection and overwrite a field only with a positive
        // value, so a missing or zero extra keeps the injected value. For example, an "id" extra
        // of 0 leaves id unchanged.
        int t_browseNum = intent.getIntExtra("browseNum", 0);
        if (t_browseNum > 0) {
            browseNum = t_browseNum;
        }
        int t_enjoyNum = intent.getIntExtra("enjoyNum", 0);
        if (t_enjoyNum > 0) {
            enjoyNum = t_enjoyNum;
        }
        int t_isUserEnjoyed = intent.getIntExtra("isUserEnjoyed", 0);
        if (t_isUserEnjoyed > 0) {
            isUserEnjoyed = t_isUserEnjoyed;
        }
        int t_id = intent.getIntExtra("id", 0);
        if (t_id > 0) {
            id = t_id;
        }
        LinearLayoutManager manager = new LinearLayoutManager(OceanArticleWebViewActivity.this, LinearLayoutManager.VERTICAL, false);
        articleCommentAdapter = new ArticleCommentAdapter(OceanArticleWebViewActivity.this, oceanMaterialCommentList, OceanArticleWebViewActivity.this);
        comment_list.setLayoutManager(manager);
        comment_list.setAdapter(articleCommentAdapter);

        LinearLayoutManager manager2 = new LinearLayoutManager(OceanArticleWebViewActivity.this, LinearLayoutManager.HORIZONTAL, false);
        articleRecommendAdapter = new ArticleRecommendAdapter(OceanArticleWebViewActivity.this, oceanArticles);
        rv_list.setLayoutManager(manager2);
        rv_list.setAdapter(articleRecommendAdapter);
        webview_toolbar = (SimpleToolbar) findViewById(R.id.webview_toolbar);
        webview_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        webview_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.webview);
        // Each load-more requests the next comment page if one remains. finishLoadmore(2000) ends
        // the footer animation after two seconds, whatever the response.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                commentList();
                refreshlayout.finishLoadmore(2000);
            }
        });
        // Resetting the paging and refetching the detail makes comments reload from page 1. This
        // happens only after the refetched page finishes loading, because onPageFinished is what
        // calls commentList.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //下拉刷新，重头来
                pageNum = 1;
                pageTempNum = 1;
                total = 1;
                mPresenter.detailOceanArticle(id);
                refreshlayout.finishRefresh(2000);
            }
        });
        initDecorationView();
        // The comment section stays hidden until onCommentListSuccess reports a total above zero.
        comment_layout.setVisibility(View.GONE);
        comment_line.setVisibility(View.GONE);
        comment_round.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled on tap to block repeated taps. It is re-enabled only in onResume, so it
                // stays disabled even when the user is not logged in.
                comment_round.setEnabled(false);
                if (AppInfoLoginUtils.isLogin(OceanArticleWebViewActivity.this)) {
                    ARouter.getInstance().build("/silkBagWebView/OceanArticleCommentSignInActivity").withInt("articleId", id).withInt("articleType", Constance.SOURCETTPE_PARENTING)
                            .navigation();
                }
            }
        });
        //接收到评论信息，就重新刷新列表
        RxBus.getInstance().subscribe(CommentEvent.class, new Consumer<CommentEvent>() {
            @Override
            public void accept(CommentEvent commentEvent) throws Exception {
                // Types 1 to 3 with status 1 reset the paging and refetch the detail, and staus=1
                // makes the reloaded list scroll to the bottom. Type 4 refreshes only the comment
                // with the given id.
                if (commentEvent.getType() == 1 || commentEvent.getType() == 2 || commentEvent.getType() == 3) {
                    if (commentEvent.getStatus() == 1) {
                        pageNum = 1;
                        pageTempNum = 1;
                        total = 1;
                        mPresenter.detailOceanArticle(id);
                        staus = 1;
                    }
                } else if (commentEvent.getType() == 4) {//如果收到评论回复的信息就刷新操作的那一项评论
                    commentChildren(commentEvent.getCommentId());
                }

            }
        });
        updateUserEnjoyedView();
        useful_layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-enabled at once only when logged in; otherwise it stays disabled until
                // onResume.
                useful_layout1.setEnabled(false);
                if (AppInfoLoginUtils.isLogin(OceanArticleWebViewActivity.this)) {
                    useful_layout1.setEnabled(true);
                    //已喜欢则取消，否则喜欢
                    int type = 1;
                    if (isUserEnjoyed == 1) {
                        type = 2;
                    }
                    ArticleEnjoyDto addEnjoyDto = new ArticleEnjoyDto();
                    addEnjoyDto.setArticleId(id);
                    addEnjoyDto.setType(type);
                    mPresenter.enjoyArticle(addEnjoyDto, new SilkBagWebViewContract.EditEnjoyCallBack() {
                        @Override
                        public void onSuccess(int isUserEnjoyed) {
                            OceanArticleWebViewActivity.this.isUserEnjoyed = isUserEnjoyed;
                            if (isUserEnjoyed == 2) {
                                enjoyNum = enjoyNum - 1;
                            } else if (isUserEnjoyed == 1) {
                                enjoyNum = enjoyNum + 1;
                            }
                            SilkBagEvent silkBagEvent = new SilkBagEvent();
                            silkBagEvent.setStatus(OceanArticleWebViewActivity.this.isUserEnjoyed);
                            silkBagEvent.setId(id);
                            silkBagEvent.setNum(enjoyNum);
                            RxBus.getInstance().send(silkBagEvent);
                            updateUserEnjoyedView();
                        }
                    });

                }
            }
        });
        mPresenter.detailOceanArticle(id);//获取文章详情
        setLayoutVisibility(View.GONE);
    }

    /**
     * Builds the image viewer with a Glide loader and attaches layDecoration as an overlay that
     * follows the viewer's gestures and page changes. It must run before onThumbPictureClick,
     * which uses iwHelper.
     */
    public void initDecorationView() {
        layDecoration = new DecorationLayout(this);
        //初始化ImageWatcher
        iwHelper = ImageWatcherHelper.with(getActivity(), new GlideSimpleLoader())
                .setTranslucentStatus(0) // 透明状态栏时用于修正启动动画Y轴起点的偏移值
                .setErrorImageRes(R.mipmap.error_picture) // 配置error图标
                .setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
                    @Override
                    public void onPictureLongPress(ImageView v, String url, int pos) {
                    }
                }) // 长按图片的回调
                .setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
                    @Override
                    public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, String url, float animatedValue, int actionTag) {
                        Log.e("IW", "onStateChangeUpdate [" + position + "][" + url + "][" + animatedValue + "][" + actionTag + "]");
                    }

                    @Override
                    public void onStateChanged(ImageWatcher imageWatcher, int position, String url, int type) {

                    }
                }) // state改变的回调
                .setOtherView(layDecoration) // 在ImageWatcher上添加额外的view，跟随ImageWatcher的手势而执行动画
                .addOnPageChangeListener(layDecoration) // 监听当前页码
                .setLoadingUIProvider(new CustomLoadingUIProvider2()); //自定义加载动画的布局

        layDecoration.attachImageWatcher(iwHelper);

    }

    @Override
    public void onThumbPictureClick(ImageView imageView, SparseArray<ImageView> sparseArray, List<String> urls) {

        // Opens the viewer from the tapped thumbnail, using the other thumbnails for the open and
        // close animations, then pads the overlay to fit the system bars.
        iwHelper.show(imageView, sparseArray, urls);
        fitsSystemWindow(getActivity(), layDecoration);
    }

    /**
     * When the content root's first child fits system windows, its padding is copied onto rootView
     * so the overlay lines up with it. Otherwise insets are requested for rootView directly.
     */
    private void fitsSystemWindow(Activity activity, final View rootView) {
        boolean findRoot = false;
        View contentView = activity.findViewById(android.R.id.content); // WindowDecorView
        if (contentView instanceof ViewGroup) {
            ViewGroup contentViewGroup = ((ViewGroup) contentView);
            contentView = contentViewGroup.getChildAt(0);
            if (contentView != null && ViewCompat.getFitsSystemWindows(contentView)) {
                findRoot = true;
                rootView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(), contentView.getPaddingBottom());
            }
        }
        if (!findRoot) {
            ViewCompat.requestApplyInsets(rootView);
        }
    }

    /**
     * A non-zero parentId marks a reply; onCommentCreateSuccess then refreshes that parent
     * comment.
     */
    public void commentCreate(int sourceId, String content, String toUserId, int parentId) {
        CommentDto commentDto = new CommentDto();
        commentDto.setSourceId(sourceId);
        commentDto.setSourceType(Constance.SOURCETTPE_PARENTING);
        commentDto.setContent(content);
        commentDto.setParentId(parentId);
        commentDto.setToUserId(toUserId);
        mPresenter.commentCreate(commentDto);//添加评论
    }

    /**
     * Both overloads load the link in this same WebView and return true, so navigation stays
     * inside the screen. The request form covers newer API levels and the string form covers older
     * ones.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(String.valueOf(request.getUrl()));
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs on every finished page load, including followed links, and each time requests
            // another comment page while any remain.
            setLayoutVisibility(View.VISIBLE);
            commentList();
        }

    }

    public int getId() {
        return id;
    }

    /**
     * State 1 draws the liked icon with the highlight colour, and state 2 draws the unliked icon
     * with the default colour. The count is appended only when positive, e.g. "喜欢 3", and
     * otherwise the label is bare.
     */
    public void updateUserEnjoyedView() {
        if (isUserEnjoyed == 1) {
            useful.setBackgroundResource(R.mipmap.useful);
            if (enjoyNum > 0) {
                useful_text.setText("喜欢 " + enjoyNum);
            } else {
                useful_text.setText("喜欢");
            }
            useful_text.setTextColor(getResources().getColor(R.color.useful_text_color));
        } else if (isUserEnjoyed == 2) {
            useful.setBackgroundResource(R.mipmap.useless);
            if (enjoyNum > 0) {
                useful_text.setText("喜欢 " + enjoyNum);
            } else {
                useful_text.setText("喜欢");
            }
            useful_text.setTextColor(getResources().getColor(R.color.default_tab_color));
        }
    }

    public void follow(int type, String toUserId) {
        // Stays empty when no login result is available.
        String userId = "";
        if (null != LoginManager.instance().getLoginResult()) {
            userId = LoginManager.instance().getLoginResult().getUserId();
        }
        UserFollowDTO userFollowDTO = new UserFollowDTO();
        userFollowDTO.setFromUserId(userId);
        userFollowDTO.setToUserId(toUserId);
        userFollowDTO.setType(type);
        mPresenter.follow(userFollowDTO, new SilkBagWebViewContract.FollowCallBack() {
            @Override
            public void onSuccess(int followStatus) {
                // Updates every comment written by toUserId, because one user may have several
                // comments in the list, then pushes the list back to the adapter.
                List<CommentInfo> commentInfoList = articleCommentAdapter.getBaseDataList();
                for (int i = 0; i < commentInfoList.size(); i++) {
                    CommentInfo commentInfo = commentInfoList.get(i);
                    if (commentInfo.getFromUserId().equals(toUserId)) {
                        commentInfo.setFollowed(followStatus);
                        commentInfoList.set(i, commentInfo);
                    }
                }
                articleCommentAdapter.setBaseDataList(commentInfoList);
            }
        });
    }

    /**
     * 分页加载评论
     */
    public void commentList() {
        // pageNum is incremented as soon as a request is sent, so during callbacks it is one past
        // the requested page. With total 3, pages 1, 2 and 3 are requested; the next call sees
        // pageNum 4 > 3 and does nothing.
        if (total >= pageNum) {
            mPresenter.commentList(id, Constance.SOURCETTPE_PARENTING, pageNum, pageSize);
            pageNum++;
        }
    }

    /**
     * 评论列表
     */
    @Override
    public void onCommentListSuccess(PaginationResponse<CommentInfo> data) {
        // Saves the current pageNum so onError can roll back to it.
        pageTempNum=pageNum;
        // Because pageNum is already incremented, a value of 2 means page 1 has just arrived, so
        // earlier comments are dropped and a reload does not append duplicates.
        if (pageNum == 1||pageNum==2) {
            oceanMaterialCommentList.clear();
        }
        total = data.getTotalPage();
        commentTotal = data.getTotal();
        if (data.getData() != null) {
            oceanMaterialCommentList.addAll(data.getData());
            // The deduplicating helper returns a new list that replaces the field, so the adapter
            // must be given the new reference next.
            oceanMaterialCommentList = Utils.getSingleOceanArticleComment(oceanMaterialCommentList);
        }
        if (articleCommentAdapter != null) {
            articleCommentAdapter.setBaseDataList(oceanMaterialCommentList);
        }
        // commentTotal is unboxed here; a total of zero hides the whole comment section and clears
        // the count.
        if (commentTotal <= 0) {
            comment_layout.setVisibility(View.GONE);
            comment_line.setVisibility(View.GONE);
            comments_number.setVisibility(View.GONE);
            comments_number.setText("");
        } else {
            comment_layout.setVisibility(View.VISIBLE);
            comment_line.setVisibility(View.VISIBLE);
            Long number = commentTotal;
            comments_number.setVisibility(View.VISIBLE);
            comments_number.setText(number + "");
        }
        if (staus == 1) {//评论后滚动至最后一条评论
            scroll.fullScroll(NestedScrollView.FOCUS_DOWN);  //滚动至底部
            // Runs only after a posted comment, scrolling the page to its end and the list to the
            // last comment; staus is then cleared so later pages do not scroll.
            comment_list.scrollToPosition(oceanMaterialCommentList.size() - 1);  //定位至某项
            staus = 0;
        }
    }

    /**
     * 文章评论
     */
    @Override
    public void onCommentSuccess(BaseResponse<NullDataBase> data) {

    }

    @Override
    public void onCommentCreateSuccess(BaseResponse<NullDataBase> data, CommentDto commentDto) {
        if (commentDto.getParentId() != 0) {
            commentChildren(commentDto.getParentId());
        }
    }

    @Override
    public void onError(BaseErrorBean baseErrorBean) {
        // Restores pageNum to its value at the last success so the failed page is requested again.
        // For example, if a success left pageNum at 2, the page-2 request raises it to 3, and an
        // error sets it back to 2.
        pageNum=pageTempNum;
    }

    @Override
    public void onDetailOceanArticleSuccess(BaseResponse<ArticleDetailVo> data) {
        // Replaces the related-article list and the like state and counts with server values,
        // which override the Intent extras.
        oceanArticles = data.getData().getRecommendList();
        if (articleRecommendAdapter != null) {
            articleRecommendAdapter.setBaseDataList(oceanArticles);
        }
        isUserEnjoyed = data.getData().getIsUserEnjoyed();
        enjoyNum = data.getData().getEnjoyNum();
        isUserEnjoyed = data.getData().getIsUserEnjoyed();
        browseNum = data.getData().getBrowseNum();
        // The detail's content field is used as the URL to load. JavaScript and file access are
        // enabled before loading, and the client installed here triggers the comment paging
        // through onPageFinished.
        url = data.getData().getContent();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);          //支持js
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webView.loadUrl(url);            //加载url
        webView.setWebViewClient(new webViewClient());//设置WebViewClient
        updateUserEnjoyedView();
    }

    /**
     * 获取单个评论信息
     */
    @Override
    public void onCommentChildrenSuccess(BaseResponse<CommentInfo> data) {
        // Replaces each list entry whose id matches the refreshed comment and redraws only that
        // row.
        for (int i = 0; i < articleCommentAdapter.getBaseDataList().size(); i++) {

            if (articleCommentAdapter.getBaseDataList().get(i).getId() == data.getData().getId()) {
                articleCommentAdapter.getBaseDataList().set(i, data.getData());
                articleCommentAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Requests a single comment; the result arrives in onCommentChildrenSuccess.
     */
    public void commentChildren(int commentId) {
        mPresenter.commentChildren(commentId);
    }

    /**
     * Passes straight to the presenter; the outcome goes to the caller's callback, not to this
     * activity.
     */
    public void commentPraise(CommentPraise commentPraise, int status, SilkBagWebViewContract.CommentPraiseCallBack commentPraiseCallBack) {
        mPresenter.commentPraise(commentPraise, status, commentPraiseCallBack);
    }

    /**
     * 点赞
     */
    @Override
    public void onCommentPraiseSuccess(BaseResponse<NullDataBase> data, CommentPraise commentPraise) {
    }

    @Override
    public void onConfigSuccess(BaseResponse<FileConfig> data) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    /**
     * 避免快速多次点击
     */
    @Override
    protected void onResume() {
        // Re-enables the two buttons disabled on tap, so returning from the comment or login
        // screen allows tapping again.
        useful_layout1.setEnabled(true);
        comment_round.setEnabled(true);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the RxBus subscribe in initView, whose consumer refers to this activity's fields
        // and presenter.
        RxBus.getInstance().unSubcribe();
    }
}

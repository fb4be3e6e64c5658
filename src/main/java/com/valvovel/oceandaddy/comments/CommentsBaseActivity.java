/*
 * Shows a paged list of comments for one item, named by an id and a type, and lets the user post
 * comments and replies, follow authors, like comments and open comment pictures in a full-screen
 * viewer. initView creates a CommentsPresenter bound to this view, sets up the list,
 * pull-to-refresh and load-more, and subscribes to CommentEvent broadcasts that reload the list or
 * one comment's replies. Presenter callbacks write results back into the shared comment list and
 * into the counters pageNum, pageTempNum and total, which decide which page is requested next.
 * setId and setType supply the id and type that requests send; until they are called both are 0.
 */
package com.valvovel.oceandaddy.comments;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundRelativeLayout;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.base.baseplayer.RxBaseActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CommentDto;
import com.valvovel.oceandaddy.api.model.CommentInfo;
import com.valvovel.oceandaddy.api.model.CommentPraise;
import com.valvovel.oceandaddy.api.model.KnowledgeDetail;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.UserFollowDTO;
import com.valvovel.oceandaddy.comments.contract.CommentsContract;
import com.valvovel.oceandaddy.comments.presenter.CommentsPresenter;
import com.valvovel.oceandaddy.event.CommentEvent;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.safetyKnowledge.SafetyKnowledgeInfoActivity;
import com.valvovel.oceandaddy.silkBagWebView.adapter.ArticleCommentAdapter;
import com.valvovel.oceandaddy.silkBagWebView.contract.SilkBagWebViewContract;
import com.valvovel.oceandaddy.util.AppInfoLoginUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.MessagePicturesLayout;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;
import com.valvovel.oceandaddy.widget.decoration.CustomLoadingUIProvider2;
import com.valvovel.oceandaddy.widget.decoration.DecorationLayout;
import com.valvovel.oceandaddy.widget.decoration.GlideSimpleLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public abstract class CommentsBaseActivity<T extends BasePresenter> extends RxBaseActivityP implements RxBaseView, CommentsContract.View, MessagePicturesLayout.Callback {

    RecyclerView mCommentRecycler;

    RoundRelativeLayout mCommentRound;

    SmartRefreshLayout mRefreshLayout;

    List<CommentInfo> oceanMaterialCommentList = new ArrayList<>();

    private CommentsPresenter commentsPresenter;

    private ArticleCommentAdapter articleCommentAdapter;

    /**
     * pageNum is the next page to request and is advanced as soon as a request goes out.
     * pageTempNum remembers pageNum as it stood after the last successful load, so a failure can
     * roll back. total is the page count from the last response and starts at 1 so that the first
     * request passes the guard in commentList.
     */
    public int pageNum = 1, pageTempNum = 1, pageSize = 10,total=1;

    int baseId, baseType;

    private ImageWatcherHelper iwHelper;
    private DecorationLayout layDecoration;

    protected T mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_comments;
    }

    @Override
    public void initView() {
        commentsPresenter = new CommentsPresenter();
        // The presenter is attached before any listener below can trigger a request through it.
        commentsPresenter.attachView(this);
        ButterKnife.bind(this);
        initDecorationView();

        mCommentRound = findViewById(R.id.comment_round);

        mRefreshLayout = findViewById(R.id.refreshLayout);
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    commentList();
                    // This closes the load-more indicator after a fixed 2000 ms delay, whether or
                    // not the response has arrived.
                    refreshlayout.finishLoadmore(2000);
                }
            });
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // Resetting all three counters lets page 1 pass the total check again, and
                    // makes its response clear the old rows.
                    pageNum = 1;
                    pageTempNum = 1;
                    total=1;
                    commentList();
                    refreshlayout.finishRefresh(2000);
                }
            });
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The adapter starts with this list object, but onCommentListSuccess replaces the field
        // with a new list, so later updates go through setBaseDataList.
        articleCommentAdapter = new ArticleCommentAdapter(this, oceanMaterialCommentList, this);
        mCommentRecycler.setLayoutManager(layoutManager);
        mCommentRecycler.setAdapter(articleCommentAdapter);

        RxBus.getInstance().subscribe(CommentEvent.class, new Consumer<CommentEvent>() {
            @Override
            public void accept(CommentEvent commentEvent) throws Exception {
                // Types 1 to 3 with status 1 reload from page 1. Type 4 refetches only the replies
                // of the comment named in the event. Other types and statuses are ignored.
                if (commentEvent.getType() == 1 || commentEvent.getType() == 2 || commentEvent.getType() == 3) {
                    if (commentEvent.getStatus() == 1) {
                        pageNum = 1;
                        pageTempNum = 1;
                        total=1;
                        // commentListBase requests pageNum without advancing it, so for this
                        // subclass pageNum stays 1 and the response takes the clearing branch for
                        // pageNum == 1.
                        if(CommentsBaseActivity.this instanceof SafetyKnowledgeInfoActivity){
                            commentListBase();
                        }else {
                            commentList();
                        }
                    }
                } else if (commentEvent.getType() == 4) {
                    commentChildren(commentEvent.getCommentId());
                }
            }
        });
        if (mCommentRound != null) {
            mCommentRound.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Only a logged-in user is sent to the comment-entry screen, which receives
                    // baseId and baseType as the article id and type.
                    if (AppInfoLoginUtils.isLogin(CommentsBaseActivity.this)) {
                        ARouter.getInstance().build("/silkBagWebView/OceanArticleCommentSignInActivity")
                                .withInt("articleId", baseId)
                                .withInt("articleType", baseType)
                                .navigation();
                    }
                }
            });
        }
    }


    public void setId(int id) {
        this.baseId = id;
    }

    public void setType(int type) {
        this.baseType = type;
    }

    /**
     * 获取评论列表
     */
    public void commentList() {
        // Example with total = 3: pages 1, 2 and 3 are requested and pageNum becomes 4, after
        // which load-more sends nothing until a refresh resets the counters.
        if(total>=pageNum) {
            commentsPresenter.commentList(baseId, baseType, pageNum, pageSize);
            pageNum++;
        }
    }

    public void setPageSize(int pageSize){
        this.pageSize = pageSize;
    }

    /**
     * 获取评论列表
     */
    public void commentListBase() {
            // This request ignores total and leaves pageNum unchanged, so calling it again repeats
            // the same page.
            commentsPresenter.commentList(baseId, baseType, pageNum, pageSize);
    }

    public int getId() {
        return baseId;
    }

    public int getType() {
        return baseType;
    }

    /**
     * The source id comes from the argument, while the source type always comes from baseType. A
     * nonzero parentId marks a reply, and onCommentCreateSuccess then reloads that parent's
     * replies.
     */
    public void commentCreate(int sourceId, String comment, String toUserId, int parentId) {
        CommentDto commentDto = new CommentDto();
        commentDto.setSourceId(sourceId);
        commentDto.setSourceType(baseType);
        commentDto.setContent(comment);
        commentDto.setParentId(parentId);
        commentDto.setToUserId(toUserId);
        commentsPresenter.commentCreate(commentDto);
    }

    public void follow(int type, String toUserId) {
        // When nobody is logged in, the request is sent with an empty sender id.
        String userId = LoginManager.instance().getLoginResult() != null ? LoginManager.instance().getLoginResult().getUserId() : "";
        UserFollowDTO followDTO = new UserFollowDTO();
        followDTO.setFromUserId(userId);
        followDTO.setToUserId(toUserId);
        followDTO.setType(type);
        commentsPresenter.follow(followDTO, new SilkBagWebViewContract.FollowCallBack() {
            @Override
            public void onSuccess(int isFollowed) {
                // This reads the adapter's current rows, not the field. Every comment written by
                // toUserId gets the new follow state, so all rows by that author stay consistent.
                List<CommentInfo> oceanMaterialCommentList = articleCommentAdapter.getBaseDataList();
                for (int i = 0; i < oceanMaterialCommentList.size(); i++) {
                    CommentInfo commentInfo = oceanMaterialCommentList.get(i);
                    if (commentInfo.getFromUserId().equals(toUserId)) {
                        commentInfo.setFollowed(isFollowed);
                        oceanMaterialCommentList.set(i, commentInfo);
                    }
                }
                articleCommentAdapter.setBaseDataList(oceanMaterialCommentList);
            }
        });
    }


    /**
     * The same DecorationLayout is passed as the viewer's overlay view and as its page-change
     * listener, then attached back to the helper, so the overlay follows the picture being shown.
     * onThumbPictureClick relies on iwHelper and layDecoration set here.
     */
    public void initDecorationView() {
        layDecoration = new DecorationLayout(this);
        iwHelper = ImageWatcherHelper.with(getActivity(), new GlideSimpleLoader())
                .setTranslucentStatus(0)
                .setErrorImageRes(R.mipmap.error_picture)
                .setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
                    @Override
                    public void onPictureLongPress(ImageView v, String url, int pos) {
                    }
                })
                .setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
                    @Override
                    public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, String uri, float animatedValue, int state) {
                        Log.e("IW", "onStateChangeUpdate [" + position + "][" + uri + "][" + animatedValue + "][" + state + "]");
                    }
                    @Override
                    public void onStateChanged(ImageWatcher watcher, int position, String uri, int state) {

                    }
                })
                .setOtherView(layDecoration)
                .addOnPageChangeListener(layDecoration)
                .setLoadingUIProvider(new CustomLoadingUIProvider2());
        layDecoration.attachImageWatcher(iwHelper);
    }

    @Override
    public void onError(BaseErrorBean baseErrorBean) {
        // Undoes the early advance made in commentList. Example: page 2 was requested, so pageNum
        // is 3 while pageTempNum is still 2. The failure sets pageNum back to 2, so the next
        // load-more asks for page 2 again.
        pageNum = pageTempNum;
    }

    @Override
    public void onCommentListSuccess(PaginationResponse<CommentInfo> paginationResponse) {
        // After this, pageTempNum equals the page that will be requested next, which is the value
        // onError restores.
        pageTempNum = pageNum;
        // The first page's response arrives with pageNum == 2, because commentList has already
        // advanced it, or with pageNum == 1 after commentListBase. In both cases the old rows are
        // replaced instead of appended to.
        if (pageNum == 1 || pageNum == 2) {
            oceanMaterialCommentList.clear();
        }
        total = paginationResponse.getTotalPage();
        if (paginationResponse.getData() != null) {
            oceanMaterialCommentList.addAll(paginationResponse.getData());
            // The field now points to the list returned by the Utils helper, so the adapter must
            // be handed this new list below.
            oceanMaterialCommentList = Utils.getSingleOceanArticleComment(oceanMaterialCommentList);
        }
        if (articleCommentAdapter != null) {
            articleCommentAdapter.setBaseDataList(oceanMaterialCommentList);
        }
    }

    @Override
    public void onCommentCreateSuccess(BaseResponse<NullDataBase> response, CommentDto commentDto) {
        if (commentDto.getParentId() != 0) {
            commentChildren(commentDto.getParentId());
        }
    }

    public void commentChildren(int commentId) {
        commentsPresenter.commentChildren(commentId);
    }

    /**
     * 评论点赞
     *
     * @param commentPraise
     */
    public void commentPraise(CommentPraise commentPraise, int position, SilkBagWebViewContract.CommentPraiseCallBack commentPraiseCallBack) {
        commentsPresenter.commentPraise(commentPraise, position, commentPraiseCallBack);
    }

    @Override
    public void onCommentChildrenSuccess(BaseResponse<CommentInfo> response) {
        // Each row whose id matches the returned comment is replaced by the fresh copy, and only
        // that row is redrawn.
        for (int i = 0; i < articleCommentAdapter.getBaseDataList().size(); i++) {
            CommentInfo commentInfo = response.getData();
            if (articleCommentAdapter.getBaseDataList().get(i).getId() == commentInfo.getId()) {
                articleCommentAdapter.getBaseDataList().set(i, commentInfo);
                articleCommentAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onThumbPictureClick(ImageView imageView, SparseArray<ImageView> mThumbViewsByMid, List<String> mThumbList) {
        // Opens the viewer on the tapped thumbnail within the whole picture set, then pads the
        // overlay to match the window insets.
        iwHelper.show(imageView, mThumbViewsByMid, mThumbList);
        fitsSystemWindow(getActivity(), layDecoration);
    }

    /**
     * If the first child of the content view fits system windows, its padding is copied onto the
     * overlay. Otherwise the overlay asks for the insets to be applied to it directly.
     */
    private void fitsSystemWindow(Activity activity, View decorationView) {
        boolean hasFit = false;
        View content = activity.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) content;
            View childAt = parent.getChildAt(0);
            if (childAt != null && ViewCompat.getFitsSystemWindows(childAt)) {
                hasFit = true;
                decorationView.setPadding(
                        childAt.getPaddingLeft(),
                        childAt.getPaddingTop(),
                        childAt.getPaddingRight(),
                        childAt.getPaddingBottom()
                );
            }
        }

        if (!hasFit) {
            ViewCompat.requestApplyInsets(decorationView);
        }
    }

    /**
     * Both overloads load the link into the same WebView and return true, so the WebView handles
     * the navigation instead of passing it to another app. The request form is used on newer
     * platform levels and the string form on older ones.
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
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Only mPresenter, which is set by subclasses, is detached here.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
        // Clears the RxBus subscriptions after the activity is destroyed.
        RxBus.getInstance().unSubcribe();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Streams converted with this are disposed when the activity reaches ON_DESTROY.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Left empty so that only subclasses showing knowledge details need to handle this callback.
     */
    @Override
    public void onGetKnowledgeDetailSuccess(BaseResponse<KnowledgeDetail> response) {

    }
}

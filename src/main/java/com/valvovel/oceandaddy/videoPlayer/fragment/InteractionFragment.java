/*
 * Shows a paged list of comments for one course, opens a comment screen on tap, shows comment
 * pictures full screen, and keeps the list in step with comment events. createView reads the
 * course id from the arguments, binds the views, attaches a VideoPlayerPresenter and calls
 * initView. initView wires the list, the refresh listeners and the image viewer, then asks for the
 * first page. Paging state is shared by three fields: queryComment sends pageNum and advances it,
 * onQueryCommentSuccess records the accepted position and the page count, and onError rolls
 * pageNum back. Presenter callbacks and the RxBus subscription both swap single comments in the
 * adapter's list by comment id.
 */
package com.valvovel.oceandaddy.videoPlayer.fragment;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundRelativeLayout;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CourseCommentDTO;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanCourseChapter;
import com.valvovel.oceandaddy.api.model.OceanCourseComment;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.event.CommentEvent;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.util.AppInfoLoginUtils;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.videoPlayer.adapter.DetailsInteractionAdapter;
import com.valvovel.oceandaddy.videoPlayer.contract.VideoPlayerContract;
import com.valvovel.oceandaddy.videoPlayer.presenter.VideoPlayerPresenter;
import com.valvovel.oceandaddy.widget.MessagePicturesLayout;
import com.valvovel.oceandaddy.widget.decoration.CustomLoadingUIProvider2;
import com.valvovel.oceandaddy.widget.decoration.DecorationLayout;
import com.valvovel.oceandaddy.widget.decoration.GlideSimpleLoader;
import com.valvovel.oceandaddy.widget.listener.ReconnectionListener;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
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

/**
 * @Description: 互动
 */
public class InteractionFragment extends BaseFragment implements MessagePicturesLayout.Callback, VideoPlayerContract.View {
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";
    private static final String ARG_COURSEID = "arg_courseId";
    private View baseView;
    private String TAG = "InteractionFragment";
    private DetailsInteractionAdapter detailsInteractionAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Backing list for the adapter. onQueryCommentSuccess replaces this reference with the list
     * returned by Utils.getSingleObject, so the adapter must be handed the new reference each time
     * through setBaseDataList.
     */
    List<OceanCourseComment> interactionDataList = new ArrayList<>();
    private VideoPlayerPresenter videoPlayerPresenter;
    private int courseId;
    /**
     * Next page to request. queryComment increments it as soon as a request is sent, before any
     * response arrives.
     */
    private int pageNum = 1;
    /**
     * Value pageNum had after the last successful response. onError copies it back into pageNum so
     * the failed page is asked for again. Example: after page 1 succeeds this is 2; a load-more
     * sends page 2 and pageNum becomes 3; an error resets pageNum to 2.
     */
    private int pageTempNum = 1;
    private int pageSize = 10;
    /**
     * Page count from the last response. It starts at 1 so the first request passes the total >=
     * pageNum check in queryComment.
     */
    private int total = 1;
    @BindView(R.id.comment_layout)
    RoundRelativeLayout mCommentLayout;
    @BindView(R.id.comment_recycler)
    RecyclerView mCommentRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_product_layout)
    StateLayout mStateLayout;
    @BindView(R.id.avatar)
    SimpleDraweeView mAvatar;

    private ImageWatcherHelper iwHelper;
    private DecorationLayout layDecoration;

    public static InteractionFragment newInstance(String title, int position, int courseId) {
        InteractionFragment fragment = new InteractionFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putInt(ARG_POSTION, position);
        bundle.putInt(ARG_COURSEID, courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_interaction, container, false);
        // The position is stored as the root view's tag; the course id is needed by every comment
        // request below.
        int postion = getArguments().getInt(ARG_POSTION);
        courseId = getArguments().getInt(ARG_COURSEID);
        baseView.setTag(postion);
        ButterKnife.bind(this, baseView);
        videoPlayerPresenter = new VideoPlayerPresenter();
        // The presenter reports back through the VideoPlayerContract.View methods of this
        // fragment.
        videoPlayerPresenter.attachView(this);
        initView();
        return baseView;
    }

    public int getCourseId() {
        return courseId;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView(View baseView) {
    }

    @Override
    protected void lazyLoad() {

    }

    protected void initView() {
        // The comment screen opens only when AppInfoLoginUtils.isLogin returns true, and it
        // receives just the course id.
        mCommentLayout.setOnClickListener((View.OnClickListener) view -> {
            if (AppInfoLoginUtils.isLogin(getActivity())) {
                ARouter.getInstance().build("/college/CommentSignInActivity")
                        .withInt("courseId", courseId)
                        .navigation();
            }
        });
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        detailsInteractionAdapter = new DetailsInteractionAdapter(getContext(), interactionDataList,
                this, this);
        mCommentRecycler.setLayoutManager(linearLayoutManager);
        mCommentRecycler.setAdapter(detailsInteractionAdapter);
        // With no login result the avatar URL stays empty, but it is still passed to
        // GlideUtils.loadFrescoPic.
        String url = "";
        if (LoginManager.instance().getLoginResult() != null) {
            url = LoginManager.instance().getLoginResult().getAvatarUrl();
        }
        GlideUtils.loadFrescoPic(url, mAvatar);
        initDecorationView();
        // A pull-to-refresh resets all three paging fields so the request starts again at page 1.
        // finishRefresh(2000) closes the header after a fixed delay, whatever the response.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                total = 1;
                pageTempNum = 1;
                queryComment();
                refreshLayout.finishRefresh(2000);
            }
        });
        // A load-more asks for the next page. Once pageNum passes total, queryComment sends
        // nothing, but the footer still closes after the delay.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                queryComment();
                refreshLayout.finishLoadmore(2000);
            }
        });
        queryComment();
    }

    public void comment(String userId, int parentCommentId, int courseId, String content) {
        CourseCommentDTO courseCommentDTO = new CourseCommentDTO();
        courseCommentDTO.setUserId(userId);
        courseCommentDTO.setParentCommentId(parentCommentId);
        courseCommentDTO.setCourseId(courseId);
        courseCommentDTO.setContent(content);
        // Once the post succeeds, onCourseCommentSuccess reloads the parent comment by its id.
        videoPlayerPresenter.comment(courseCommentDTO);
    }

    /*包含查看大图的初始化*/
    public void initDecorationView() {
        // The DecorationLayout is registered as both the other view and a page listener, so it
        // appears with the viewer and follows page changes. The bus subscription for comment
        // events is also made here.
        layDecoration = new DecorationLayout(getContext());
        iwHelper = ImageWatcherHelper.with(getActivity(), new GlideSimpleLoader()) // 一般来讲， ImageWatcher 需要占据全屏的位置
                .setTranslucentStatus(0) // 如果我们的应用开启了沉浸式状态栏，需要在这里加上状态栏高度
                .setErrorImageRes(R.mipmap.error_picture) // 配置error图标
                .setOnPictureLongPressListener((ImageView imageView, String url, int pos) -> {
                })
                .setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
                    @Override
                    public void onStateChangeUpdate(ImageWatcher watcher, ImageView clicked, int position, String url, float animatedValue, int actionTag) {
                        Log.e("IW", "onStateChangeUpdate [" + position + "]" + "[" + url + "]" + "[" + animatedValue + "]" + "[" + actionTag + "]");
                    }

                    @Override
                    public void onStateChanged(ImageWatcher watcher, int position, String url, int actionTag) {
                    }
                })
                .setOtherView(layDecoration) // 一些自定义的View，他们会跟ImageWatcher一起出现和消失。
                .addOnPageChangeListener(layDecoration) // 添加滑动到一个新的图片时，更新DecorationLayout的文字描述的监听器
                .setLoadingUIProvider(new CustomLoadingUIProvider2());

        layDecoration.attachImageWatcher(iwHelper);
        // Only event types 1, 2 and 3 are handled. Status 1 reloads the list from page 1; any
        // other status replaces the matching comment in place. The subscription is undone in
        // onDestroy.
        RxBus.getInstance().subscribe(CommentEvent.class, (Consumer<CommentEvent>) (CommentEvent event) -> {
            if (event.getType() == 1 || event.getType() == 2 || event.getType() == 3) {
                if (event.getStatus() == 1) {
                    pageNum = 1;
                    pageTempNum = 1;
                    total = 1;
                    queryComment();
                } else {
                    // The loop does not stop at the first match, so every entry with the event's
                    // comment id is replaced and redrawn.
                    for (int i = 0; i < detailsInteractionAdapter.getBaseDataList().size(); i++) {
                        if (detailsInteractionAdapter.getBaseDataList().get(i).getCommentId() == event.getOceanCourseComment().getCommentId()) {
                            detailsInteractionAdapter.getBaseDataList().set(i, event.getOceanCourseComment());
                            detailsInteractionAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        });
    }

    public void follow(String loginUserId, String userId, int cancelAttention, VideoPlayerContract.Follow HomeClassifyDetailsActivity) {
        // The caller's callback object is passed to the presenter along with the ids and the
        // follow flag.
        videoPlayerPresenter.follow(loginUserId, userId, cancelAttention, HomeClassifyDetailsActivity);
    }

    public void praiseComment(int courseId, String userId, int type, VideoPlayerContract.PraiseComment commentReplyAdapter) {
        videoPlayerPresenter.praiseComment(courseId, userId, type, commentReplyAdapter);
    }

    @Override
    public void onThumbPictureClick(ImageView imageView, SparseArray<ImageView> imageOriginList, List<String> urlList) {
        // The viewer animates out of the tapped thumbnail. Afterwards the decoration layout is
        // padded to match the window.
        iwHelper.show(imageView, imageOriginList, urlList);
        fitsSystemWindow(getActivity(), layDecoration);
    }

    /*实现沉浸导航*/
    private void fitsSystemWindow(Activity activity, View decorationLayout) {
        // If the first child of the content view fits system windows, its padding is copied onto
        // the decoration layout. Otherwise insets are requested for the layout itself.
        View contentView = activity.findViewById(android.R.id.content);
        boolean paddingApplied = false;
        if (contentView instanceof ViewGroup) {
            View parentView = ((ViewGroup) contentView).getChildAt(0);
            if (parentView != null && ViewCompat.getFitsSystemWindows(parentView)) {
                decorationLayout.setPadding(parentView.getPaddingLeft(), parentView.getPaddingTop(), parentView.getPaddingRight(), parentView.getPaddingBottom());
                paddingApplied = true;
            }
        }
        if (!paddingApplied) {
            ViewCompat.requestApplyInsets(decorationLayout);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onError(BaseErrorBean bean) {
        // Rolls back the advance made by queryComment, so the next load-more retries the page that
        // failed.
        pageNum = pageTempNum;
        // The empty string makes a null message print as the text null.
        ToastUtils.showLongToast(bean.getErrorMsg() + "");
        // Only error codes 10020 and 10022 switch to the no-network view. Its retry button
        // restarts paging from page 1.
        if (bean.getErrorCode() == 10020 || bean.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            mCommentRecycler.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    pageNum = 1;
                    total = 1;
                    pageTempNum = 1;
                    queryComment();
                }
            });
        }
    }

    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        mCommentRecycler.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }

    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        mCommentRecycler.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Streams converted with this are disposed when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onSuccess(PaginationResponse<OceanCourseChapter> response) {

    }

    @Override
    public void onQueryCommentSuccess(PaginationResponse<OceanCourseComment> response) {
        pageTempNum = pageNum;
        // pageNum was already advanced by queryComment, so a value of 2 means page 1 has just
        // arrived. In that case the list is replaced rather than appended to; a value of 1 also
        // clears it.
        if (pageNum == 1 || pageNum == 2) {
            interactionDataList.clear();
        }
        // Example: with a total of 3 pages, requests for pages 1, 2 and 3 go out. After the third,
        // pageNum is 4 and later load-mores send nothing.
        int dataTotal = response.getTotalPage();
        total = dataTotal;
        List<OceanCourseComment> buPageAbleInfo = response.getData();
        if (buPageAbleInfo != null) {
            interactionDataList.addAll(buPageAbleInfo);
            interactionDataList = (List<OceanCourseComment>) Utils.getSingleObject(interactionDataList);
        }
        if (detailsInteractionAdapter != null) {
            detailsInteractionAdapter.setBaseDataList(interactionDataList);
        }
        Log.e("onQueryCommentSuccess: ", "" + interactionDataList.size());
        // An empty list, including after a refresh that returned no data, shows the empty view
        // instead of the recycler.
        if (interactionDataList.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void onEnjoySuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onFollowSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onCourseCommentSuccess(BaseResponse<NullDataBase> response, CourseCommentDTO courseCommentDTO) {
        Log.d("onCourseCommentSuccess:", "" + response);
        // The parent comment is fetched again, so its displayed replies and counts come from the
        // server.
        queryByCommentId(courseCommentDTO.getParentCommentId());
    }

    @Override
    public void onRecommendSuccess(PaginationResponse<OceanCourse> response) {

    }

    @Override
    public void onQueryByIdSuccess(BaseResponse<OceanCourse> response) {

    }

    @Override
    public void onQueryByCommentIdSuccess(BaseResponse<OceanCourseComment> response) {
        Log.e("onCourseCommentSuccess", "" + response);
        // An empty adapter list leaves nothing to replace. Every entry with the returned comment
        // id is overwritten and redrawn.
        for (int i = 0; i < detailsInteractionAdapter.getBaseDataList().size(); i++) {
            OceanCourseComment oceanCourseComment = response.getData();
            if (detailsInteractionAdapter.getBaseDataList().get(i).getCommentId() == oceanCourseComment.getCommentId()) {
                detailsInteractionAdapter.getBaseDataList().set(i, oceanCourseComment);
                detailsInteractionAdapter.notifyItemChanged(i);
            }
        }
    }

    public void queryByCommentId(int id) {
        videoPlayerPresenter.queryByCommentId(id);
    }

    public void queryComment() {
        // The request is sent only while pageNum does not exceed the last known page count;
        // pageNum then moves one page ahead.
        if (total >= pageNum) {
            videoPlayerPresenter.queryComment(courseId, pageNum, pageSize);
            pageNum += 1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bus subscriptions made through RxBus, including the comment-event
        // subscription from initDecorationView.
        RxBus.getInstance().unSubcribe();
    }
}

/*
 * Shows a paged list of comments for the item identified by mCommentId, lets a logged-in user post
 * comments or replies, and keeps the list in step with CommentEvent broadcasts. Pages are
 * requested through queryMatComment and the presenter. They come back in onQueryMatCommentSuccess,
 * which appends them to baseDataList and hands the list to the adapter, while
 * onMatQueryByCommentIdSuccess swaps in one refreshed comment. pageNum, pageTempNum and total are
 * the shared paging state. pageNum advances as soon as a request is sent, pageTempNum keeps the
 * value from the last success so onError can roll back, and total caps further requests.
 */
package com.valvovel.oceandaddy.radioStation;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CommentPraiseDTO;
import com.valvovel.oceandaddy.api.model.MaterialCommentDTO;
import com.valvovel.oceandaddy.api.model.OceanMaterialComment;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RadioListenBook;
import com.valvovel.oceandaddy.api.model.UserFollowDTO;
import com.valvovel.oceandaddy.event.CommentEvent;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.player.domain.AudioSubSet;
import com.valvovel.oceandaddy.radioStation.contract.RadioStationContract;
import com.valvovel.oceandaddy.radioStation.presenter.RadioStationPresenter;
import com.valvovel.oceandaddy.radioStation.view.adapter.RadioStationAllCommentsAdapter;
import com.valvovel.oceandaddy.silkBagWebView.contract.SilkBagWebViewContract;
import com.valvovel.oceandaddy.util.AppInfoLoginUtils;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.CommentDialog;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.listener.ReconnectionListener;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/radioStation/AllCommentsActivity")
public class AllCommentsActivity extends BaseMvpActivityP<RadioStationPresenter> implements RadioStationContract.View {
    RecyclerView recyclerView;
    SimpleDraweeView play_cover;
    TextView comment_name;
    TextView subscribe_num;
    RelativeLayout comment_round;

    /**
     * When 1, initView opens the reply dialog at once instead of waiting for a tap.
     */
    @Autowired
    int isShowDialog;
    /**
     * Sent both as the id for queryMatComment and as the material id of every new comment.
     */
    @Autowired
    int mCommentId;
    @Autowired
    String avater;
    @Autowired
    int mParentCommentId;
    /**
     * Zero means the subscribe_num text is left as it was.
     */
    @Autowired
    int mSubscribeNum = 0;

    @Autowired
    String nickName;

    SimpleToolbar title_toolbar;
    StateLayout mStateLayout;
    SmartRefreshLayout refreshLayout;

    private LinearLayoutManager layoutManager;
    private RadioStationAllCommentsAdapter radioStationAllCommentsAdapter;
    /**
     * Sent unchanged with every page query and every new comment.
     */
    int subFlag = 2;
    /**
     * Next page to request. It starts at 1 and grows by one each time queryMatComment actually
     * sends a request.
     */
    private int pageNum = 1;
    /**
     * Holds the pageNum value from the last successful page, so onError can restore it and the
     * failed page is retried.
     */
    private int pageTempNum = 1;
    private int pageSize = 10;
    /**
     * Total page count from the last response. Starting at 1 lets the first request pass the total
     * >= pageNum guard.
     */
    private int total = 1;
    /**
     * Accumulated comments across pages. It is reassigned after each success, so the adapter only
     * sees the current list through setBaseDataList.
     */
    private List<OceanMaterialComment> baseDataList = new ArrayList<>();


    @Override
    public void initView() {
        // The presenter must be attached before the queryMatComment call at the end of this
        // method. bind must run before the view fields below are used, because they are null until
        // then.
        mPresenter = new RadioStationPresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);
        // A count of 0 is treated as absent and is not written.
        if (mSubscribeNum != 0) {
            subscribe_num.setText(mSubscribeNum + "");
        }
        GlideUtils.loadFrescoPic(avater, play_cover);
        comment_name.setText("" + nickName);
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        radioStationAllCommentsAdapter = new RadioStationAllCommentsAdapter(this, baseDataList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(radioStationAllCommentsAdapter);

        comment_round.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom bar posts a top-level comment with parent id 0, and only for a
                // logged-in user.
                if (AppInfoLoginUtils.isLogin(AllCommentsActivity.this)) {
                    showCommentDialog(0);
                }
            }
        });
        // Opens straight into reply mode for mParentCommentId.
        if (isShowDialog == 1) {
            showCommentDialog();
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets paging so the next request is page 1. onQueryMatCommentSuccess then
                // clears the old items. finishRefresh(2000) stops the spinner after the delay
                // whether or not a response has arrived.
                pageNum = 1;
                pageTempNum = 1;
                total = 1;
                queryMatComment();
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the current pageNum. Once pageNum exceeds total, nothing is sent and
                // the spinner just times out.
                queryMatComment();
                refreshLayout.finishLoadmore(2000);
            }
        });
        queryMatComment();
        // Types 1 to 3 with status 1 reload the whole list from page 1, and type 4 re-fetches a
        // single comment. This screen itself sends type 1 with status 1 after a top-level comment
        // succeeds, so its own posts reach the list through this consumer.
        RxBus.getInstance().subscribe(CommentEvent.class, new Consumer<CommentEvent>() {
            @Override
            public void accept(CommentEvent commentEvent) throws Exception {
                if (commentEvent.getType() == 1 || commentEvent.getType() == 2 || commentEvent.getType() == 3) {
                    if (commentEvent.getStatus() == 1) {
                        pageNum = 1;
                        pageTempNum = 1;
                        total = 1;
                        queryMatComment();
                        Log.e("onQueryMatComment RxBus", "" + pageNum);
                    }
                } else if (commentEvent.getType() == 4) {
                    //更新单条评论
                    matQueryByCommentId(commentEvent.getCommentId());
                }
            }
        });
    }

    /**
     * mParentId is the parent comment id, 0 for a top-level comment. userId falls back to an empty
     * string when LoginManager has no login result.
     */
    public void showCommentDialog(int mParentId) {
        CommentDialog commentDialog = new CommentDialog(this, "写评论", "发表");
        commentDialog.setOnCommitListener(new CommentDialog.OnCommitListener() {
            @Override
            public void onCommit(EditText dialog, View view) {
                // Blank input only shows a toast and leaves the dialog open. Any non-empty text is
                // posted and the dialog closes without waiting for the server.
                if (dialog.getText().toString().equals("")) {
                    ToastUtils.showLongToast("请输入评价内容");
                } else {
                    String userId = "";
                    if (LoginManager.instance().getLoginResult() != null) {
                        userId = LoginManager.instance().getLoginResult().getUserId();
                    }
                    String comment = dialog.getText().toString();
                    // On success it broadcasts an event instead of reloading directly. The RxBus
                    // consumer in initView, and any other subscriber, does the refresh.
                    comment(userId, mParentId, mCommentId, comment, new RadioStationContract.CommentCallBack() {
                        @Override
                        public void onSuccess(int commentId) {
                            CommentEvent commentEvent = new CommentEvent();
                            commentEvent.setType(1);
                            commentEvent.setStatus(1);
                            RxBus.getInstance().send(commentEvent);
                        }
                    });
                    commentDialog.dismiss();
                }
            }
        });
        // Anchors the dialog to the bottom of the screen and sets the width on its window
        // attributes to the display width. A tap outside cancels it.
        Display display = getWindowManager().getDefaultDisplay();
        Window dialogWindow = commentDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        p.width = display.getWidth(); //设置宽度
        commentDialog.setCanceledOnTouchOutside(true);
        commentDialog.show();
    }

    /**
     * Reply variant used when the screen opens with isShowDialog 1. On success it re-fetches only
     * mParentCommentId instead of reloading the list.
     */
    public void showCommentDialog() {
        CommentDialog commentDialog = new CommentDialog(this, "写评论", "发表");
        commentDialog.setOnCommitListener(new CommentDialog.OnCommitListener() {
            @Override
            public void onCommit(EditText dialog, View view) {
                if (dialog.getText().toString().equals("")) {
                    ToastUtils.showLongToast("请输入评价内容");
                } else {
                    String userId = LoginManager.instance().getLoginResult().getUserId();
                    String comment = dialog.getText().toString();
                    // Replies under mParentCommentId using the same mCommentId as the material id
                    // as the other overload.
                    comment(userId, mParentCommentId, mCommentId, comment, new RadioStationContract.CommentCallBack() {
                        @Override
                        public void onSuccess(int commentId) {
                            //调用评论接口成功后，再调用刷新接口
                            matQueryByCommentId(mParentCommentId);
                        }
                    });
                    commentDialog.dismiss();
                }
            }
        });
        // Same bottom placement and width handling as the top-level dialog.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp;
        Window dialogWindow = commentDialog.getWindow();
        lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        lp.width = display.getWidth(); //设置宽度
        commentDialog.setCanceledOnTouchOutside(true);
        commentDialog.show();
    }

    /**
     * Builds the request DTO. Callers pass mCommentId as materialId, and subFlag always comes from
     * the field. The presenter receives the callback, and no local state changes here.
     */
    public void comment(String userId, int parentCommentId, int materialId, String comment, RadioStationContract.CommentCallBack callBack) {
        //留言
        MaterialCommentDTO commentDTO = new MaterialCommentDTO();
        commentDTO.setUserId(userId);
        commentDTO.setParentCommentId(parentCommentId);
        commentDTO.setMaterialId(materialId);
        commentDTO.setSubFlag(subFlag);
        commentDTO.setContent(comment);
        mPresenter.comment(commentDTO, callBack);
    }

    /**
     * The result arrives in onMatQueryByCommentIdSuccess.
     */
    public void matQueryByCommentId(int commentId) {
        mPresenter.matQueryByCommentId(commentId);
    }

    /**
     * The state layout and the list are shown in turn: one is visible while the other is gone.
     */
    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }

    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(BaseErrorBean baseErrorBean) {
        // Example: page 1 succeeds with pageNum already 2, so pageTempNum becomes 2. Load-more
        // then sends page 2 and pageNum becomes 3. An error sets pageNum back to 2, so the next
        // load-more asks for page 2 again.
        pageNum = pageTempNum;
        // Only these two error codes switch to the no-network view. Other errors roll back paging
        // and leave the screen as it is.
        if (baseErrorBean.getErrorCode() == 10020 || baseErrorBean.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    // Retry restarts from page 1. pageTempNum stays as it was until the next
                    // success.
                    pageNum = 1;
                    total = 1;
                    queryMatComment();
                }
            });
        }
    }

    @Override
    public void onSuccess(PaginationResponse<RadioListenBook> response) {

    }

    @Override
    public void onAudioSubSetSuccess(PaginationResponse<AudioSubSet> response) {

    }

    @Override
    public void onCommentSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onMatQueryByCommentIdSuccess(BaseResponse<OceanMaterialComment> response) {
        // Replaces every item whose commentId matches the returned comment and notifies just that
        // row. If no item matches, nothing changes.
        for (int i = 0; i < radioStationAllCommentsAdapter.getBaseDataList().size(); i++) {
            OceanMaterialComment oceanMaterialComment = response.getData();
            if (radioStationAllCommentsAdapter.getBaseDataList().get(i).getCommentId() == oceanMaterialComment.getCommentId()) {
                radioStationAllCommentsAdapter.getBaseDataList().set(i, oceanMaterialComment);
                radioStationAllCommentsAdapter.notifyItemChanged(i);
            }
        }
    }


    @Override
    public void onQueryMatCommentSuccess(PaginationResponse<OceanMaterialComment> response) {
        // pageNum was already incremented when the request went out, so this stores the page after
        // the one just received.
        pageTempNum = pageNum;
        // A value of 2 here means page 1 has just arrived, so the earlier items are dropped before
        // appending. Later pages append.
        if (pageNum == 2 || pageNum == 1) {
            baseDataList.clear();
        }
        // Example: with totalPage 3, pages 1 to 3 are sent. After the third, pageNum is 4, which
        // is greater than 3, so queryMatComment stops sending.
        total = response.getTotalPage();
        List<OceanMaterialComment> list = response.getData();
        Log.e("onQueryMatComment", "" + (list != null ? list.size() : 0));
        if (list != null) {
            baseDataList.addAll(list);
            // The list is replaced by what Utils.getSingleOceanMaterialComment returns, so
            // baseDataList may become a new object from this point.
            baseDataList = Utils.getSingleOceanMaterialComment(baseDataList);
        }

        // An empty result disables both pull gestures. After that, only a CommentEvent or the
        // no-network retry can load the list again.
        if (baseDataList.size() > 0) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
            hideEmptyView();
        } else {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            showEmptyView();
        }
        // Passes the possibly new list object to the adapter so it renders the current data.
        if (radioStationAllCommentsAdapter != null) {
            radioStationAllCommentsAdapter.setBaseDataList(baseDataList);
        }
        // The count is the number of items loaded so far, not the server's total.
        title_toolbar.setMainTitle("全部评论" + " (" + baseDataList.size() + ")");
    }

    @Override
    public void onEditEnjoySuccess(BaseResponse<NullDataBase> response) {

    }

    public void queryMatComment() {
        // Sends nothing once the last page reported by total has been requested.
        if (total >= pageNum) {
            mPresenter.queryMatComment(mCommentId, subFlag, pageNum, pageSize);
            pageNum += 1;
        }
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    /**
     * Passes straight to the presenter together with the caller's callback.
     */
    public void praiseMatComment(CommentPraiseDTO praiseDTO, int type, SilkBagWebViewContract.CommentPraiseCallBack commentPraiseCallBack) {
        mPresenter.praiseMatComment(praiseDTO, type, commentPraiseCallBack);
    }

    /**
     * After a successful follow change, it sets the followed flag on every loaded comment by
     * toUserId and gives the list back to the adapter.
     */
    public void follow(int type, String toUserId) {
        String userId = LoginManager.instance().getLoginResult().getUserId();
        UserFollowDTO userFollowDTO = new UserFollowDTO();
        userFollowDTO.setFromUserId(userId);
        userFollowDTO.setToUserId(toUserId);
        userFollowDTO.setType(type);
        mPresenter.follow(userFollowDTO, new SilkBagWebViewContract.FollowCallBack() {
            @Override
            public void onSuccess(int isFollow) {
                List<OceanMaterialComment> baseDataList = radioStationAllCommentsAdapter.getBaseDataList();
                for (int i = 0; i < baseDataList.size(); i++) {
                    OceanMaterialComment oceanMaterialComment = baseDataList.get(i);
                    if (oceanMaterialComment.getUserId().equals(toUserId)) {
                        oceanMaterialComment.getCommentUser().setFollowed(isFollow);
                        baseDataList.set(i, oceanMaterialComment);
                    }
                }
                radioStationAllCommentsAdapter.setBaseDataList(baseDataList);

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls RxBus unSubcribe when the screen is destroyed, pairing with the subscribe in
        // initView.
        RxBus.getInstance().unSubcribe();
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every view id looked up by AllCommentsActivity_ViewBinding.
        return R.layout.activity_radio_station_all_comments;
    }
}

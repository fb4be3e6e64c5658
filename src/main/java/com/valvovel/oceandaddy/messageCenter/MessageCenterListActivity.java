/*
 * Lists the pushed messages of one type, chosen by the msgType extra, in a RecyclerView with
 * pull-to-refresh and load-more paging. getMessage asks the presenter for the next page and
 * advances pageNum before the reply arrives. onGetMessageSuccess merges the reply into the held
 * list, updates the total page count and toggles the empty state. It then marks every stored push
 * record as seen and broadcasts an event. onError rewinds pageNum and, for two specific error
 * codes, shows a no-network view whose retry starts over from page 1.
 */
package com.valvovel.oceandaddy.messageCenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.MsgTypeVo;
import com.valvovel.oceandaddy.api.model.OceanMessagePush;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.dao.DBInterface;
import com.valvovel.oceandaddy.dao.entity.PushInfoMessage;
import com.valvovel.oceandaddy.event.BabyEvent;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.messageCenter.contract.MessageCenterContract;
import com.valvovel.oceandaddy.messageCenter.presenter.MessageCenterPresenter;
import com.valvovel.oceandaddy.messageCenter.view.MessageCenterAdapter;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.listener.ReconnectionListener;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知列表
 */
@Route(path = "/messageCenter/MessageCenterListActivity")
public class MessageCenterListActivity extends BaseMvpActivityP<MessageCenterPresenter> implements MessageCenterContract.View {
    SimpleToolbar title_toolbar;
    LinearLayout list_layout;
    RecyclerView recycle_view;
    StateLayout mStateLayout;
    SmartRefreshLayout refreshLayout;
    private MessageCenterAdapter messageCenterAdapter;
    private List<OceanMessagePush> oceanMessagePushes = new ArrayList<>();
    //消息类型：1-热门活动；2-互动消息；3-礼券通知
    int msgType;
    /**
     * Next page to request; while a request is out, it is already one past the page in flight.
     */
    private int pageNum = 1;
    /**
     * pageTempNum holds the page of the last request sent, so an error rewinds pageNum to that page.
     */
    private int pageTempNum = 1;
    private int pageSize = 10;                              //一页多少数据
    /**
     * Starts at 1 so the first request is allowed, then holds the server's total page count;
     * getMessage stops once pageNum exceeds it.
     */
    private int total = 1;                                  //拉取总页码
    @Override
    public void initView() {
        mPresenter = new MessageCenterPresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);
        // Reading the extra with default 0 and copying it only when non-zero keeps msgType
        // unchanged if the extra is missing. A msgType other than 1, 2 or 3 leaves the title empty
        // and the background unchanged.
        int msgTypeInt = getIntent().getIntExtra("msgType", 0);
        if (msgTypeInt != 0) {
            msgType = msgTypeInt;
        }
        String titile = "";
        if (msgType == 1) {
            list_layout.setBackgroundColor(getResources().getColor(R.color.find_bg_color));
            titile = "热门活动";
        } else if (msgType == 2) {
            list_layout.setBackgroundColor(getResources().getColor(R.color.white));
            titile = "互动消息";
        } else if (msgType == 3) {
            list_layout.setBackgroundColor(getResources().getColor(R.color.find_bg_color));
            titile = "礼券通知";
        }
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle(titile + "");
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter starts with the field's list object. Later replies replace that field and
        // hand the new list to the adapter through setBaseDataList.
        messageCenterAdapter = new MessageCenterAdapter(this, oceanMessagePushes);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycle_view.setLayoutManager(layoutManager);
        recycle_view.setAdapter(messageCenterAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts paging: with total back at 1, getMessage may request page 1
                // again.
                pageNum = 1;
                total = 1;
                getMessage();
                // The indicator closes after a fixed 1500 ms delay, no matter when the reply
                // arrives.
                refreshlayout.finishRefresh(1500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // When all pages are loaded, getMessage sends nothing and only the indicator
                // closes.
                getMessage();
                refreshlayout.finishLoadmore(1500);
            }
        });
        getMessage();
    }

    /**
     * 消息类型
     */
    @Override
    public void onMessageTypeSuccess(PaginationResponse<MsgTypeVo> data) {

    }

    @Override
    public void onGetMessageSuccess(PaginationResponse<OceanMessagePush> data) {
        List<OceanMessagePush> oceanMessagePushes = data.getData();
        // pageNum has already been incremented when a reply arrives. So the reply to page 1 sees
        // pageNum 2 and replaces the old list, while later pages, seen as 3 and up, are appended.
        if (pageNum == 1 || pageNum == 2) {
            this.oceanMessagePushes.clear();
        }
        // total must be updated here, before the next load-more, because getMessage compares it
        // with pageNum.
        total = data.getTotalPage();
        this.oceanMessagePushes.addAll(oceanMessagePushes);
        // The list returned by Utils.getOceanMessagePushSingle becomes the held list, so the next
        // page is appended to that result.
        List<OceanMessagePush> oceanMessagePushList = Utils.getOceanMessagePushSingle(this.oceanMessagePushes);
        this.oceanMessagePushes = oceanMessagePushList;
        if (messageCenterAdapter != null) {
            messageCenterAdapter.setBaseDataList(oceanMessagePushList);
        }
        if (this.oceanMessagePushes.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        setPushInfo();
    }

    /**
     * 修改数据库数据，使其变成在消息中心看过的
     */
    public void setPushInfo() {
        // Every stored push record is set to status 1 and written back in one batch, whatever its
        // msgType. Then a BabyEvent of type 6 is sent over RxBus for other subscribers.
        List<PushInfoMessage> pushInfos = DBInterface.instance().loadAllUsers();
        for (int i = 0; i < pushInfos.size(); i++) {
            PushInfoMessage pushInfoMessages = pushInfos.get(i);
            pushInfoMessages.setStatus(1);
        }
        DBInterface.instance().batchInsertOrUpdateUser(pushInfos);
        BabyEvent babyEvent = new BabyEvent();
        babyEvent.setType(6);
        RxBus.getInstance().send(babyEvent);
    }

    /**
     * 显示空View
     */
    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        recycle_view.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }

    /**
     * 隐藏空View
     */
    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        recycle_view.setVisibility(View.VISIBLE);
    }

    public void getMessage() {
        // Worked example: with total 3, successive calls request pages 1, 2 and 3 and leave
        // pageNum at 4. A further load-more fails this check and sends nothing.
        if (total >= pageNum) {
            pageTempNum = pageNum;
            mPresenter.getMessage(msgType, pageNum, pageSize);
            pageNum++;
        }
    }

    @Override
    public void onError(BaseErrorBean baseErrorBean) {
        // Rewinding lets the next load-more retry the failed page; for other error codes no views
        // change here.
        pageNum = pageTempNum;
        if (baseErrorBean.getErrorCode() == 10020 || baseErrorBean.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            recycle_view.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    // Retry resets paging exactly as pull-to-refresh does.
                    pageNum = 1;
                    total = 1;
                    getMessage();
                }
            });
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        // All three message types share this layout; msgType only changes the title and
        // background.
        return R.layout.activity_popular_activities;
    }
}

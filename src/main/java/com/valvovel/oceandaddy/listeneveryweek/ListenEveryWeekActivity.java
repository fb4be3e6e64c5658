/*
 * Shows a pageable list of weekly radio books. initView wires the toolbar, the RecyclerView,
 * pull-to-refresh and load-more, subscribes to CommentEvent on RxBus and requests the first page
 * through ListenEveryWeekPresenter. radioBook asks for page pageNum and then advances it.
 * onRadioBookSuccess rebuilds bookInforList and gives it to the adapter. onError rolls pageNum
 * back and, for two codes, shows a no-network view. pageNum, pageTempNum and total are shared by
 * all these paths and reset together on refresh or retry.
 */
package com.valvovel.oceandaddy.listeneveryweek;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RadioListenBook;
import com.valvovel.oceandaddy.event.CommentEvent;
import com.valvovel.oceandaddy.listeneveryweek.contract.ListenEveryWeekContract;
import com.valvovel.oceandaddy.listeneveryweek.presenter.ListenEveryWeekPresenter;
import com.valvovel.oceandaddy.listeneveryweek.view.adapter.RecyclerViewListenEveryWeekAdapter;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.player.domain.AudioSubSet;
import com.valvovel.oceandaddy.util.Utils;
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

@Route(path = "/listeneveryweek/ListenEveryWeekActivity")
public class ListenEveryWeekActivity extends BaseMvpActivityP<ListenEveryWeekPresenter>
        implements ListenEveryWeekContract.View {

    private LinearLayoutManager mLinearLayoutManager;

    private RecyclerViewListenEveryWeekAdapter mRecyclerViewListenEveryWeekAdapter;
    /**
     * Shared by the adapter, the RxBus handler and onRadioBookSuccess. The reference is replaced
     * on each success, so the adapter is handed the list again each time rather than relying on
     * the instance it was built with.
     */
    private List<RadioListenBook> bookInforList = new ArrayList<RadioListenBook>();


    SimpleToolbar title_toolbar;
    RecyclerView rv_list;
    ImageView parenting_banner;
    TextView txt_is_show;
    TextView txt_book_marker;
    StateLayout mStateLayout;

    SmartRefreshLayout refreshLayout;
    ImageView songs_source;

    /**
     * Next page to request. radioBook increments it right after issuing a request, before any
     * response arrives.
     */
    private int pageNum = 1;
    /**
     * pageNum as it stood after the last successful page; onError restores pageNum from it so the
     * failed page is asked for again.
     */
    private int pageTempNum = 1;
    private int pageSize = 10;
    /**
     * Page count from the last response. It starts at 1 so the first request passes the check in
     * radioBook.
     */
    private int total = 1;
    /**
     * Fixed category sent with every page request.
     */
    int categoryId = 5;

    @Override
    public int getLayoutId() {
        return R.layout.activity_listen_every_week;
    }

    @Override
    public void initView() {
        mPresenter = new ListenEveryWeekPresenter();
        mPresenter.attachView(this);
        // Fills the widget fields used below, so it must run before any use of title_toolbar,
        // rv_list or refreshLayout.
        ButterKnife.bind(this);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerViewListenEveryWeekAdapter = new RecyclerViewListenEveryWeekAdapter(this, bookInforList);

        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        Resources mResources = getResources();
        if (mResources != null) {
            title_toolbar.setMainTitleColor(mResources.getColor(R.color.find_search_text));
            title_toolbar.setMainTitle(mResources.getString(R.string.listen_every_week));
        }
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rv_list.setLayoutManager(mLinearLayoutManager);
        rv_list.setAdapter(mRecyclerViewListenEveryWeekAdapter);
        txt_is_show.setText("显示已听");

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets paging so page 1 is requested whatever the previous total was.
                // onRadioBookSuccess clears the list when that page arrives. finishRefresh(2000)
                // ends the header after 2000 ms, independent of the response.
                pageNum = 1;
                pageTempNum = 1;
                total = 1;
                radioBook();
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // Requests the next page only while pages remain. Once pageNum exceeds total,
                // radioBook does nothing and the footer simply finishes after 2000 ms.
                radioBook();
                refreshlayout.finishLoadmore(2000);
            }
        });

        RxBus.getInstance().subscribe(CommentEvent.class, new Consumer<CommentEvent>() {
            @Override
            public void accept(CommentEvent t) throws Exception {
                // Only events of type 6 are handled. Each book whose material id equals the
                // event's comment id takes the event's enjoyed value. The whole list is then
                // passed to the adapter again.
                if (t.getType() == 6) {
                    int mId = t.getCommentId();
                    int mIsUserEnjoyed = t.getIsUserEnjoyed();
                    for (int i = 0; i < bookInforList.size(); i++) {
                        if (bookInforList.get(i).getMaterialId() == mId) {
                            bookInforList.get(i).setIsUserEnjoyed(mIsUserEnjoyed);
                        }
                    }

                    // With an empty list nothing is pushed, and the adapter keeps what it already
                    // shows.
                    if (bookInforList.size() > 0 && mRecyclerViewListenEveryWeekAdapter != null) {
                        mRecyclerViewListenEveryWeekAdapter.setBaseDataList(bookInforList);
                    }
                }

            }
        });

        radioBook();
    }

    @Override
    protected void startActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }


    @Override
    public void onError(BaseErrorBean errorInfor) {
        // Undoes radioBook's increment for the failed request. Example: pages 1 and 2 load,
        // leaving pageTempNum at 3; page 3 fails with pageNum at 4. pageNum becomes 3, so the next
        // load-more asks for page 3 again. For codes other than the two below, this rollback is
        // the only effect.
        pageNum = pageTempNum;
        // 10020 / 10022: network-level failures, offer a reconnect view
        if (errorInfor.getErrorCode() == 10020 || errorInfor.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    // Retrying starts over from page 1, the same reset that pull-to-refresh
                    // performs.
                    pageNum = 1;
                    pageTempNum = 1;
                    total = 1;
                    radioBook();
                }
            });
            songs_source.setVisibility(View.GONE);
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        rv_list.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
        songs_source.setVisibility(View.GONE);
    }

    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        rv_list.setVisibility(View.VISIBLE);
        songs_source.setVisibility(View.GONE);
    }

    @Override
    public void onRadioBookSuccess(PaginationResponse<RadioListenBook> mRadioBooks) {
        // Saves the point onError rolls back to. pageNum already counts the page just received.
        pageTempNum = pageNum;
        // After the first request pageNum is 2, so a first page replaces the list and later pages
        // append to it. Example: refresh requests page 1, pageNum becomes 2 and the list is
        // cleared; load-more requests page 2, pageNum becomes 3 and the results are added.
        if (pageNum == 2 || pageNum == 1) {
            bookInforList.clear();
        }
        // Caps further load-more requests. Example: with totalPage 3, pages 1 to 3 are requested
        // and pageNum then reaches 4, past total.
        total = mRadioBooks.getTotalPage();
        List<RadioListenBook> mRadioBookeles = mRadioBooks.getData();
        if (mRadioBookeles != null) {
            bookInforList.addAll(mRadioBookeles);
            //去除相同series的电台,只取第一个
            bookInforList = Utils.getSingleRadioStation(bookInforList);
        }

        // The empty state depends on the list after deduplication, not on the size of the page
        // received.
        if (bookInforList.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }

        if (mRecyclerViewListenEveryWeekAdapter != null) {
            mRecyclerViewListenEveryWeekAdapter.setBaseDataList(bookInforList);
        }
    }

    @Override
    public void onAudioSubSetSuccess(PaginationResponse<AudioSubSet> mAudioSubSetId) {

    }

    public void radioBook() {
        // Incrementing here, before the response, is what lets onSuccess detect the first page and
        // what onError rolls back.
        if (total >= pageNum) {
            mPresenter.radioBook(categoryId, pageNum, pageSize);
            pageNum++;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the RxBus subscribe in initView, so the CommentEvent handler stops being
        // served to this activity.
        RxBus.getInstance().unSubcribe();
    }

}

/*
 * Shows a paged, pull-to-refresh list of radio listen books for one fixed category and keeps its
 * rows in step with subscribe events posted on RxBus. initView binds the views, wires the adapter
 * and the refresh and load-more listeners, subscribes to RadioStationSubscribeEvent, then asks for
 * the first page. radioBook sends page pageNum through the presenter and advances pageNum at once.
 * The presenter answers through onSuccess, which merges the page into radioStationDataList and
 * switches between the list and the StateLayout, or through onError, which rolls paging back to
 * the last successful reply.
 */
package com.valvovel.oceandaddy.radioStation;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.MaterialEnjoyDTO;
import com.valvovel.oceandaddy.api.model.OceanMaterialComment;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RadioListenBook;
import com.valvovel.oceandaddy.event.RadioStationSubscribeEvent;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.player.domain.AudioSubSet;
import com.valvovel.oceandaddy.radioStation.contract.RadioStationContract;
import com.valvovel.oceandaddy.radioStation.presenter.RadioStationPresenter;
import com.valvovel.oceandaddy.radioStation.view.adapter.RadioStationAdapter;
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

/**
 * Registers this activity under this path with ARouter so it can be opened by route string.
 */
@Route(path = "/radioStation/RadioStationListActivity")
public class RadioStationListActivity extends BaseMvpActivityP<RadioStationPresenter> implements RadioStationContract.View  {

    private LinearLayoutManager layoutManager;
    private RadioStationAdapter radioStationAdapter;
    /**
     * Backing list handed to the adapter; onSuccess may replace it with the list returned by
     * Utils.getSingleRadioStation and then passes the new list on through setBaseDataList.
     */
    private List<RadioListenBook> radioStationDataList =new ArrayList<>();
    /**
     * Next page to request, starting at 1; radioBook bumps it right after sending, so while a
     * request is in flight it is already one ahead of the page asked for.
     */
    private int pageNum = 1;
    /**
     * pageNum as it stood at the last successful reply; onError restores it. Example: page 1
     * succeeds with pageNum at 2, load-more sends page 2 and moves to 3, an error puts it back to
     * 2 so the next pull retries page 2.
     */
    private int pageTempNum = 1;
    /**
     * total as it stood at the last successful reply; onError rolls total back to it.
     */
    private int totalTemp = 1;
    private int pageSize = 10;
    /**
     * Page count from the last reply; radioBook stops requesting once pageNum exceeds it, and it
     * starts at 1 so the first page can be asked for.
     */
    private int total = 1;
    @BindView(R.id.title_toolbar)
    SimpleToolbar title_toolbar;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_product_layout)
    StateLayout mStateLayout;
    @BindView(R.id.songs_source)
    ImageView mSongsSource;
    /**
     * Category id sent with every list request.
     */
    int categoryId = 3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_radio_station;
    }

    @Override
    public void onError(BaseErrorBean bean) {
        pageNum = pageTempNum;
        total = totalTemp;
        // Only these two codes switch to the no-network view. Any other error just rolls back
        // pageNum and total.
        if(bean.getErrorCode() ==10020 || bean.getErrorCode() ==10022){
            mStateLayout.setVisibility(View.VISIBLE);
            recycle_view.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    // Retry starts over from page 1; total is reset to 1 so radioBook's total >=
                    // pageNum check lets the request through.
                    pageNum = 1;
                    total = 1;
                    radioBook();
                }
            });
            mSongsSource.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        // The presenter is created and attached before any request; the radioBook call at the end
        // of this method relies on mPresenter being set.
        mPresenter = new RadioStationPresenter();
        mPresenter.attachView(this);
        // Binding must come before any use of the @BindView fields below, which are null until
        // then.
        ButterKnife.bind(this);
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle(getResources().getString(R.string.radio_station));
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioStationListActivity.this.finish();
            }
        });
        layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        // The adapter starts with the same list instance that onSuccess fills.
        radioStationAdapter = new RadioStationAdapter(this,radioStationDataList);
        recycle_view.setLayoutManager(layoutManager);
        recycle_view.setAdapter(radioStationAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts paging at page 1; onSuccess then clears the old rows
                // because pageNum will be 2 when the reply arrives.
                pageNum = 1;
                total = 1;
                radioBook();
                // Closes the refresh header after a 2000 ms delay, whenever the reply comes.
                refreshLayout.finishRefresh(2000);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Sends nothing once every page has been requested, e.g. total 3 with pageNum 4;
                // the footer is still closed after 2000 ms.
                radioBook();
                refreshLayout.finishLoadmore(2000);
            }
        });
        // Every row whose material id matches the event takes the event's enjoyed flag and enjoy
        // count and is redrawn; the loop does not stop at the first match.
        RxBus.getInstance().subscribe(RadioStationSubscribeEvent.class, new Consumer<RadioStationSubscribeEvent>() {
            @Override
            public void accept(RadioStationSubscribeEvent radioStationSubscribeEvent) throws Exception {
                for(int i = 0;i <radioStationDataList.size();i++){
                    RadioListenBook radioListenBook = radioStationDataList.get(i);
                    if(radioListenBook.getMaterialId() == radioStationSubscribeEvent.getMaterialId()){
                        radioListenBook.setIsUserEnjoyed(radioStationSubscribeEvent.getIsUserEnjoyed());
                        radioListenBook.setEnjoyNum(radioStationSubscribeEvent.getEnjoyNum());
                        radioStationDataList.set(i,radioListenBook);
                        if(radioStationAdapter != null){
                            radioStationAdapter.notifyItemChanged(i);
                        }

                    }
                }
            }
        });

        radioBook();
    }

    /**
     * StateLayout and the list are shown one at a time; these helpers flip both visibilities
     * together.
     */
    public void showLoadingView() {
        mStateLayout.setVisibility(View.VISIBLE);
        recycle_view.setVisibility(View.GONE);
        mStateLayout.showLoadingView();
    }

    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        recycle_view.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }

    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        recycle_view.setVisibility(View.VISIBLE);
    }



    @Override
    public void onSuccess(PaginationResponse<RadioListenBook> oceanMaterialData) {
        // Saves the already advanced pageNum as the restore point for onError.
        pageTempNum = pageNum;
        // pageNum is 2 when the reply to page 1 arrives, so a first load or refresh replaces the
        // rows; later pages are appended.
        if(pageNum == 2 || pageNum == 1) {
            radioStationDataList.clear();
        }
        total = oceanMaterialData.getTotalPage();
        totalTemp = total;
        List<RadioListenBook> mList = oceanMaterialData.getData();
        // A null data list adds nothing but still lets the empty check below run.
        if (mList != null) {
            radioStationDataList.addAll(mList);
            radioStationDataList = Utils.getSingleRadioStation(radioStationDataList);
        }
        // An empty list after merging shows the empty view; mSongsSource is hidden in both
        // branches.
        if(radioStationDataList.size() <= 0){
            showEmptyView();
            mSongsSource.setVisibility(View.GONE);
        }else {
            hideEmptyView();
            mSongsSource.setVisibility(View.GONE);
        }
        // The adapter gets the possibly replaced list so it shows the merged rows.
        if(radioStationAdapter != null){
            radioStationAdapter.setBaseDataList(radioStationDataList);
        }
    }

    /**
     * Contract callbacks that this screen does nothing with.
     */
    @Override
    public void onAudioSubSetSuccess(PaginationResponse<AudioSubSet> oceanMaterialData) {

    }

    @Override
    public void onEditEnjoySuccess(BaseResponse<NullDataBase> nullDataBaseBaseResponse) {

    }

    @Override
    public void onCommentSuccess(BaseResponse<NullDataBase> nullDataBaseBaseResponse) {

    }

    @Override
    public void onQueryMatCommentSuccess(PaginationResponse<OceanMaterialComment> oceanMaterialCommentPaginationResponse) {

    }

    @Override
    public void onMatQueryByCommentIdSuccess(BaseResponse<OceanMaterialComment> oceanMaterialCommentBaseResponse) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void radioBook(){
        // Example: total 2 and pageNum 3 sends no request.
        if(total >= pageNum){
            //请求下一页数据
            mPresenter.radioBook(categoryId,pageNum,pageSize);
            // Advanced before the reply arrives; onSuccess and onError both depend on this.
            pageNum ++;

        }
    }

    /**
     * Hands the enjoy change and its listener to the presenter unchanged.
     */
    public void editEnjoy(MaterialEnjoyDTO materialEnjoyDTO, RadioStationContract.EditEnjoyListener editEnjoyListener){
        mPresenter.editEnjoy(materialEnjoyDTO,editEnjoyListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the RxBus subscription made in initView.
        RxBus.getInstance().unSubcribe();
    }

}

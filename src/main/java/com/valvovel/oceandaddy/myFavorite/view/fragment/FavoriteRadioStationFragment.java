/*
 * Shows the user's favourited radio and listen-book items in a vertical list, paging them from
 * MyFavoritePresenter with a fixed category id and receiving each page in onRadioBookEnjoySuccess.
 * radioBookEnjoy is the single request path, used on first setup, pull-to-refresh, load-more and
 * retry. pageNum advances on each request, pageTempNum records it on success and onError restores
 * it, so a failed page is requested again. The adapter holds a reference to this fragment, and
 * editEnjoy and setRadioListenBookEnjoy are public entry points that forward edits to the
 * presenter or replace the list and its empty-view state.
 */
package com.valvovel.oceandaddy.myFavorite.view.fragment;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.ArticleEnjoyVo;
import com.valvovel.oceandaddy.api.model.ChildCareEnjoy;
import com.valvovel.oceandaddy.api.model.MaterialEnjoyDTO;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RadioListenBookEnjoy;
import com.valvovel.oceandaddy.api.model.UserCourseEnjoy;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.myFavorite.contract.MyFavoriteContract;
import com.valvovel.oceandaddy.myFavorite.presenter.MyFavoritePresenter;
import com.valvovel.oceandaddy.myFavorite.view.adapter.FavoriteRadioStationAdapter;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.radioStation.contract.RadioStationContract;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.listener.ReconnectionListener;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

public class FavoriteRadioStationFragment extends BaseFragment implements MyFavoriteContract.View {
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";
    private String TAG= "FavoriteRadioStationFragment";

    // 带参构造函数
    public static FavoriteRadioStationFragment newInstance(String title, int postion) {
        FavoriteRadioStationFragment fragment = new FavoriteRadioStationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putInt(ARG_POSTION, postion);
        fragment.setArguments(bundle);
        return fragment;
    }

    private View baseView;
    private RecyclerView recycle_view;
    private SmartRefreshLayout refreshLayout;
    private FavoriteRadioStationAdapter favoriteRadioStationAdapter;
    /**
     * onRadioBookEnjoySuccess and setRadioListenBookEnjoy both replace this reference; the adapter
     * sees a new list only when setBaseDataList is called.
     */
    List<RadioListenBookEnjoy> mRadioListenBookEnjoy = new ArrayList<>();
    private StateLayout mStateLayout;
    private MyFavoritePresenter myFavoritePresenter;

    /**
     * Next page to request; pageTempNum holds its value after the last success and total the
     * server's page count, which starts at 1 so the first request passes the guard.
     */
    private int pageNum =1;
    private int pageTempNum = 1;
    private int pageSize = 10;
    private int total = 1;
    /**
     * Passed unchanged with every radioBookEnjoy request.
     */
    private int categoryId = 3;

    private LinearLayoutManager linearLayoutManager;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_favorite_radio_station, container, false);
        int postion = getArguments().getInt(ARG_POSTION);
        baseView.setTag(postion);
        // radioBookEnjoy calls the presenter without a null check, so it must be attached before
        // any load is triggered.
        myFavoritePresenter = new MyFavoritePresenter();
        myFavoritePresenter.attachView(this);
        initView();
        return baseView;
    }

    @Override
    protected void initView(View inflateView) {
        refreshLayout = baseView.findViewById(R.id.refreshLayout);
        mStateLayout = baseView.findViewById(R.id.state_article_layout);
        // The adapter is given this fragment as well as the list, so it can reach the fragment's
        // public methods.
        favoriteRadioStationAdapter = new FavoriteRadioStationAdapter(getContext(),this,mRadioListenBookEnjoy);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
        recycle_view = baseView.findViewById(R.id.recycle_view);
        recycle_view.setLayoutManager(linearLayoutManager);
        recycle_view.setAdapter(favoriteRadioStationAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the counters lets page 1 through the guard, and its response clears
                // the old items because pageNum is 2 by then.
                pageNum =1;
                pageTempNum = 1;
                total = 1;
                radioBookEnjoy();
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Past the last page nothing is requested, but the indicator still closes after
                // 2000 ms.
                radioBookEnjoy();
                refreshLayout.finishLoadmore(2000);
            }
        });
        radioBookEnjoy();
    }

    /**
     * Requests pageNum only while it is within total, then advances it; an exception from the
     * presenter is swallowed before the increment, so pageNum stays unchanged.
     */
    public void radioBookEnjoy() {
        try{
            if (total>=pageNum){
                myFavoritePresenter.radioBookEnjoy(categoryId,pageNum,pageSize);
                pageNum++;
            }
        }catch(Exception e){
        }
    }

    /**
     * Forwards a favourite edit straight to the presenter, handing it the caller's listener.
     */
    public void editEnjoy(MaterialEnjoyDTO materialEnjoyDTO, RadioStationContract.EditEnjoyListener editEnjoyListener) {
        myFavoritePresenter.editEnjoy(materialEnjoyDTO,editEnjoyListener);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(
                        this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // 此方法为 Fragment 与界面 view 相关联的方法（创建过程：1、onAttach、2、onCreate、3、onCreateView 、4、onViewCreated）
        super.onViewCreated(view, savedInstanceState);
        int postion = getArguments().getInt(ARG_POSTION);
        view.setTag(postion);
    }

    @Override
    public void onRadioBookEnjoySuccess(PaginationResponse<RadioListenBookEnjoy> obj) {
        // pageNum is 2 when page 1's response arrives, so the old items are cleared then; later
        // pages are appended, and the merged list is replaced by what Utils.getFavoriteSingle
        // returns before going to the adapter.
        pageTempNum = pageNum;
        if(pageNum ==2 || pageNum == 1){
            mRadioListenBookEnjoy.clear();
        }
        total = obj.getTotalPage();
        List<RadioListenBookEnjoy> dataContent = obj.getData();
        if(dataContent!=null){
            mRadioListenBookEnjoy.addAll(dataContent);
            mRadioListenBookEnjoy = Utils.getFavoriteSingle(mRadioListenBookEnjoy);
        }
        if(mRadioListenBookEnjoy.size()<=0){
            showEmptyView();
        }else{
            hideEmptyView();
        }
        if(favoriteRadioStationAdapter != null){
            favoriteRadioStationAdapter.setBaseDataList(mRadioListenBookEnjoy);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(BaseErrorBean error) {
        // Example: page 1 succeeded (pageTempNum 2) and load-more made pageNum 3; an error sets
        // pageNum back to 2 so page 2 is asked for again.
        pageNum = pageTempNum;
        ToastUtils.showLongToast(error.getErrorMsg());
        // Only error codes 10020 and 10022 show the no-network view with a retry from page 1;
        // other errors only toast.
        if(error.getErrorCode() == 10020||error.getErrorCode() == 10022){
            mStateLayout.setVisibility(View.VISIBLE);
            recycle_view.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    //点击重试的操作
                    pageNum =1;
                    pageTempNum = 1;
                    total = 1;
                    radioBookEnjoy();
                }
            });
        }
    }
    public void showEmptyView(){
        mStateLayout.setVisibility(View.VISIBLE);
        recycle_view.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }


    public void hideEmptyView(){
        mStateLayout.setVisibility(View.GONE);
        recycle_view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Replaces the list reference and chooses the empty view or the list by its size; the
     * adapter's data is not changed here.
     */
    public void setRadioListenBookEnjoy(List<RadioListenBookEnjoy> mRadioListenBookEnjoy) {
        this.mRadioListenBookEnjoy = mRadioListenBookEnjoy;
        if(mRadioListenBookEnjoy.size()<=0){
            showEmptyView();
        }else{
            hideEmptyView();
        }
    }

    /**
     * This fragment requests only radio and listen-book favourites, so the other list callbacks do
     * nothing.
     */
    @Override
    public void onSongEnjoySuccess(PaginationResponse<OceanSong> obj) {

    }


    @Override
    public void onChildCareEnjoySuccess(PaginationResponse<ChildCareEnjoy> response) {

    }

    @Override
    public void onArticleEnjoySuccess(PaginationResponse<ArticleEnjoyVo> response) {

    }

    @Override
    public void onCourseEnjoySuccess(PaginationResponse<UserCourseEnjoy> response) {

    }

    @Override
    public void onGetKnowledgeEnjoyListSuccess(PaginationResponse<OceanKnowledge> response) {

    }

    private void initView() {
    }

}

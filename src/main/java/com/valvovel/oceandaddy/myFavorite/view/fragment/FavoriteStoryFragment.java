/*
 * Shows the user's liked songs (OceanSong) in a paged, pull-to-refresh list where items can be
 * selected and deleted. storyEnjoy asks MyFavoritePresenter for one page and advances pageNum. The
 * presenter answers through the MyFavoriteContract.View callbacks: onSongEnjoySuccess merges the
 * page into mDatas and hands it to FavoriteStoryAdapter, while onError rolls pageNum back. The
 * paging counters pageNum, pageTempNum and total are shared by refresh, load-more, reconnect and
 * post-delete reload, and all of these except load-more reset them to 1 first. Selection state is
 * kept on each OceanSong and is read back from the adapter's list when deleting.
 */
package com.valvovel.oceandaddy.myFavorite.view.fragment;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.ArticleEnjoyVo;
import com.valvovel.oceandaddy.api.model.ChildCareEnjoy;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RadioListenBookEnjoy;
import com.valvovel.oceandaddy.api.model.SongEnjoyIdDto;
import com.valvovel.oceandaddy.api.model.UserCourseEnjoy;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.myFavorite.contract.MyFavoriteContract;
import com.valvovel.oceandaddy.myFavorite.presenter.MyFavoritePresenter;
import com.valvovel.oceandaddy.myFavorite.view.adapter.FavoriteStoryAdapter;
import com.valvovel.oceandaddy.player.domain.OceanSong;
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

public class FavoriteStoryFragment extends BaseFragment implements MyFavoriteContract.View {

    private static final String ARG_TITLE = "arg_title";
    /**
     * Key of the position argument, which createView and onViewCreated read back to tag the root
     * view.
     */
    private static final String ARG_POSTION = "arg_postion";
    private String TAG = "FavoriteStoryFragment";
    private View baseView;
    private RoundTextView all_election;
    private RoundTextView delete_button;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout all_election_layout;
    private StateLayout mStateLayout;
    /**
     * Songs currently shown. This list is given to the adapter at construction, then replaced by
     * the adapter's list or by Utils.getSongMaterial's result, so changes are pushed back through
     * setBaseDataList.
     */
    List<OceanSong> mDatas=new ArrayList<>();
    boolean isSelect = false;
    private RecyclerView recycle_view;
    private LinearLayoutManager linearLayoutManager;
    private FavoriteStoryAdapter favoriteStoryAdapter;
    private MyFavoritePresenter myFavoritePresenter;
    /**
     * Next page to request, counting from 1; storyEnjoy increments it right after each request.
     */
    private int pageNum = 1;
    /**
     * Next page after the last successful load; onError restores pageNum to it so the failed page
     * is requested again. Example: page 1 succeeds (pageNum 2, pageTempNum 2), then page 2 is
     * requested (pageNum 3) and fails, so pageNum returns to 2.
     */
    private int pageTempNum = 1;
    private int pageSize = 10;
    /**
     * Page count from the last response; it starts at 1 so the first request passes storyEnjoy's
     * total >= pageNum check.
     */
    private int total = 1;
    private boolean isAllSelect = false;
    /**
     * List type passed to enjoyList for every request from this fragment.
     */
    private int type=2;

    /**
     * Builds the fragment with its title and position in the arguments bundle; create it this way,
     * because createView and onViewCreated call getArguments() without a null check.
     */
    public static FavoriteStoryFragment newInstance(String title,int postion){
        FavoriteStoryFragment sf = new FavoriteStoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putInt(ARG_POSTION, postion);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, tags the root with the tab position and attaches a new presenter so
        // its results come back to this fragment's View callbacks.
        baseView = inflater.inflate(R.layout.fragment_favorite_curriculum,container,false);
        int tag = getArguments().getInt(ARG_POSTION);
        baseView.setTag(tag);
        myFavoritePresenter = new MyFavoritePresenter();
        myFavoritePresenter.attachView(this);
        initView();
        return baseView;
    }

    @Override
    protected void initView(View view) {
        all_election = baseView.findViewById(R.id.all_election);
        delete_button = baseView.findViewById(R.id.delete_button);
        refreshLayout = baseView.findViewById(R.id.refreshLayout);
        all_election_layout = baseView.findViewById(R.id.all_election_layout);
        mStateLayout=(StateLayout)baseView.findViewById(R.id.state_article_layout);
        favoriteStoryAdapter = new FavoriteStoryAdapter(getContext(), isSelect,this,mDatas);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycle_view = baseView.findViewById(R.id.recycle_view);
        recycle_view.setLayoutManager(linearLayoutManager);
        recycle_view.setAdapter(favoriteStoryAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener(){
            @Override
            public void onRefresh(RefreshLayout r) {
                // Pull-to-refresh restarts paging from page 1; onSongEnjoySuccess then drops the
                // old items before adding the new page.
                pageNum = 1;
                pageTempNum = 1;
                total=1;
                storyEnjoy();
                // Ends the refresh animation after a 2000 ms delay rather than when the response
                // arrives.
                r.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Loads the page in pageNum; once pageNum exceeds total, storyEnjoy sends nothing,
                // so pulling past the last page makes no request.
                storyEnjoy();
                refreshlayout.finishLoadmore(2000);
            }
        });
        storyEnjoy();
        all_election.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the selection of every item and switches the button label between
                // select-all and cancel to match isAllSelect.
                if(isAllSelect){
                    setSelect(false);
                    isAllSelect = false;
                    all_election.setText("全选");
                }else{
                    setSelect(true);
                    isAllSelect = true;
                    all_election.setText("取消");
                }
            }
        });

        delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Integer> enjoyIds=new ArrayList<>();
                // Reads the adapter's current list so selections made in the rows are seen; only
                // items whose isSelect() is true add their ids.
                mDatas=favoriteStoryAdapter.getBaseDataList();
                for(int i=0;i<mDatas.size();i++){
                    if(mDatas.get(i).isSelect()){
                        enjoyIds.add(mDatas.get(i).getId());
                    }
                }
                // With nothing selected, only a toast is shown and no request is made.
                if(enjoyIds.size()<=0){
                    ToastUtils.showLongToast("请选择删除的");
                }else{
                    SongEnjoyIdDto songEnjoyIdDto=new SongEnjoyIdDto();
                    songEnjoyIdDto.setEnjoyIds(enjoyIds);
                    myFavoritePresenter.enjoyDelete(songEnjoyIdDto, new MyFavoriteContract.EnjoyDeleteCallBack() {
                        @Override
                        public void EnjoyDeleteCallBack(SongEnjoyIdDto songEnjoyIdDto) {
                            // Removes locally the items whose ids come back in the callback's DTO,
                            // then gives the list to the adapter.
                            ArrayList<Integer> enjoyIds=songEnjoyIdDto.getEnjoyIds();
                            for(int i=0;i<mDatas.size();i++){
                                for(int j=0;j<enjoyIds.size();j++){
                                    if(enjoyIds.get(j)!=null){
                                        if(enjoyIds.get(j)==mDatas.get(i).getId()){
                                            mDatas.remove(i);
                                        }
                                    }
                                }
                            }
                            favoriteStoryAdapter.setBaseDataList(mDatas);
                            // When the list becomes empty, the empty view replaces the list and
                            // the selection bar is hidden, leaving selection mode.
                            if(mDatas.size()<=0){
                                showEmptyView();
                                favoriteStoryAdapter.setSelect(false);
                                setVisibility(false);
                            }else{
                                hideEmptyView();
                            }
                            // Later pages have shifted on the server, so paging restarts from page 1.
                            pageNum = 1;
                            pageTempNum = 1;
                            total=1;
                            storyEnjoy();
                        }
                    });
                }
            }
        });
    }

    public void storyEnjoy(){
        try{
            if(total>=pageNum){
                // Requests page pageNum of size pageSize, then advances pageNum before the
                // response is handled; an exception thrown by the request is swallowed before the
                // increment, so pageNum stays unchanged.
                myFavoritePresenter.enjoyList(type,pageNum , pageSize);
                pageNum++;
            }
        }catch (Exception e){

        }

    }

    public void setSelect(boolean isSelect) {
        // Sets the selection flag on every item in the adapter's list and hands the list back to
        // the adapter.
        mDatas=favoriteStoryAdapter.getBaseDataList();
        for(int i=0;i<mDatas.size();i++){
            mDatas.get(i).setSelect(isSelect);
        }
        favoriteStoryAdapter.setBaseDataList(mDatas);
    }

    private void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean error) {
        // Rolls pageNum back to the last successful position so the next load retries the failed
        // page; every error also shows its message as a toast.
        pageNum = pageTempNum;
        ToastUtils.showLongToast(error.getErrorMsg());
        // Only error codes 10020 and 10022 swap the list for the no-network view, whose retry
        // reloads from page 1.
        if(error.getErrorCode()==10020||error.getErrorCode()==10022){
            mStateLayout.setVisibility(View.VISIBLE);
            recycle_view.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    pageNum = 1;
                    pageTempNum = 1;
                    total=1;
                    storyEnjoy();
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

    /**
     * true enters selection mode: every item is cleared and the label reset to select-all before
     * the bar is shown. false only hides the bar and leaves item flags as they are.
     */
    public void setVisibility(boolean isWhat) {
        if(isWhat){
            setSelect(false);
            isAllSelect = false;
            all_election.setText("全选");
            all_election_layout.setVisibility(View.VISIBLE);
        }else{
            all_election_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Ties subscriptions converted with this to the fragment's lifecycle, disposing them at
        // ON_DESTROY.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tags the view passed in with the position from the arguments, as createView does for its
        // inflated root.
        int tag = getArguments().getInt(ARG_POSTION);
        view.setTag(tag);
    }

    @Override
    public void onRadioBookEnjoySuccess(PaginationResponse<RadioListenBookEnjoy> result) {

    }

    /**
     * 课程喜欢返回数据
     */
    @Override
    public void onCourseEnjoySuccess(PaginationResponse<UserCourseEnjoy> result){

    }

    /**
     * 宝宝护理返回的数据
     */
    @Override
    public void onChildCareEnjoySuccess(PaginationResponse<ChildCareEnjoy> result){

    }

    /**
     * 百科喜欢的数据
     */
    @Override
    public void onArticleEnjoySuccess(PaginationResponse<ArticleEnjoyVo> result){

    }


    @Override
    public void onGetKnowledgeEnjoyListSuccess(PaginationResponse<OceanKnowledge> result){

    }


    @Override
    public void onSongEnjoySuccess(PaginationResponse<OceanSong> result){
        // storyEnjoy increments pageNum right after asking for a page, so page 1's result arrives
        // with pageNum 2, or 1 if it is delivered before the increment. In both cases the old
        // items are dropped, so a refresh replaces the list instead of appending to it.
        if(pageNum==2||pageNum==1){
            mDatas.clear();
        }
        // Records the next page as the last successful position and takes the server's page count
        // as the new limit for storyEnjoy.
        pageTempNum = pageNum;
        total = result.getTotalPage();
        List<OceanSong> userCurriculumVoList = result.getData();
        if(userCurriculumVoList != null){
            mDatas.addAll(userCurriculumVoList);
            // The merged list is passed through Utils.getSongMaterial and its result becomes
            // mDatas.
            mDatas = Utils.getSongMaterial(mDatas);
        }
        // An empty result shows the empty view; a list with data brings the recycler view back.
        if(mDatas.size() <= 0){
            showEmptyView();
        }else{
            hideEmptyView();
        }
        // Guarded because favoriteStoryAdapter is only set in initView(View).
        if(favoriteStoryAdapter!=null){
            favoriteStoryAdapter.setBaseDataList(mDatas);
        }
    }

}

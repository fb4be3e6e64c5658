/*
 * Shows the user's favourited child-care items in a two-column staggered grid, loading them page
 * by page through MyFavoritePresenter and receiving results in the MyFavoriteContract.View
 * callbacks. Every request goes through childCareEnjoy, which runs on first setup, on
 * pull-to-refresh, on load-more, on retry and after a deletion. onChildCareEnjoySuccess merges
 * each page into mDatas and hands it to the adapter, while onError rolls the page counter back. An
 * edit mode reveals a select-all/delete bar; deleting sends the selected enjoy ids to the
 * presenter, prunes the list in the callback, reloads from page 1 and posts a ParentingEvent. A
 * CommentEvent subscription on RxBus can also remove items, and it is released in onDestroy
 * together with the EventManger registration.
 */
package com.valvovel.oceandaddy.myFavorite.view.fragment;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.ArticleEnjoyVo;
import com.valvovel.oceandaddy.api.model.ChildCareEnjoy;
import com.valvovel.oceandaddy.api.model.MatEnjoyIdDTO;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RadioListenBookEnjoy;
import com.valvovel.oceandaddy.api.model.UserCourseEnjoy;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.event.CommentEvent;
import com.valvovel.oceandaddy.event.ParentingEvent;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.myFavorite.contract.MyFavoriteContract;
import com.valvovel.oceandaddy.myFavorite.presenter.MyFavoritePresenter;
import com.valvovel.oceandaddy.myFavorite.view.adapter.FavoriteRecyclerParentingAdapter;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.manager.EventManger;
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

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoriteParentingFragment extends BaseFragment implements MyFavoriteContract.View {
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";
    private String TAG= "FavoriteListeningBooksFragment";

    // 带参构造函数
    public static FavoriteParentingFragment newInstance(String title, int postion) {
        FavoriteParentingFragment fragment = new FavoriteParentingFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putInt(ARG_POSTION, postion);
        fragment.setArguments(bundle);
        return fragment;
    }

    private View baseView;
    private RecyclerView recycle_view;
    private RoundTextView all_election,delete_button;
    private SmartRefreshLayout refreshLayout;
    private FavoriteRecyclerParentingAdapter favoriteRecyclerParentingAdapter;
    /**
     * Backing list for the grid; setSelect, the delete handler and onChildCareEnjoySuccess all
     * reassign it, so read it through the field rather than keeping a saved reference.
     */
    List<ChildCareEnjoy> mDatas = new ArrayList<>();
    boolean isSelect = false; // 编辑模式 是否选中 删除
    private RelativeLayout all_election_layout;
    private StateLayout mStateLayout;
    private MyFavoritePresenter myFavoritePresenter;

    /**
     * Next page number to request; childCareEnjoy increments it as soon as a request is sent, not
     * when the response arrives.
     */
    private int pageNum =1;
    /**
     * Value of pageNum after the last successful page; onError copies it back into pageNum so a
     * failed page is asked for again.
     */
    private int pageTempNum = 1;
    private int pageSize = 10;
    /**
     * Page count from the last response; it starts at 1 and is reset to 1 before each reload so
     * the total >= pageNum guard lets page 1 through.
     */
    private int total = 1;
    private TextView mTextTitle;

    private ImageView myDelete;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_favorite_parenting, container, false);
        int postion = getArguments().getInt(ARG_POSTION);
        baseView.setTag(postion);
        // childCareEnjoy calls myFavoritePresenter without a null check, so the presenter must
        // exist before any load is triggered.
        myFavoritePresenter = new MyFavoritePresenter();
        myFavoritePresenter.attachView(this);
        initView();
        return baseView;
    }

    @Override
    protected void initView(View inflateView) {
        all_election = baseView.findViewById(R.id.all_election);
        delete_button = baseView.findViewById(R.id.delete_button);
        refreshLayout = baseView.findViewById(R.id.refreshLayout);
        all_election_layout = baseView.findViewById(R.id.all_election_layout);
        mStateLayout = baseView.findViewById(R.id.state_article_layout);
        mTextTitle = baseView.findViewById(R.id.text_title);
        myDelete =  baseView.findViewById(R.id.my_down_delete);
        // The adapter gets the current isSelect value and the same mDatas instance; later changes
        // reach it through setBaseDataList and setSelect.
        favoriteRecyclerParentingAdapter = new FavoriteRecyclerParentingAdapter(getContext(),isSelect,mDatas);
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycle_view = baseView.findViewById(R.id.recycle_view);
        recycle_view.setLayoutManager(staggeredGridLayoutManager);
        recycle_view.setAdapter(favoriteRecyclerParentingAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting all three counters lets the guard in childCareEnjoy pass for page 1,
                // and onChildCareEnjoySuccess then clears the old items because pageNum has
                // already become 2.
                pageNum =1;
                pageTempNum = 1;
                total = 1;
                childCareEnjoy();
                // The indicator closes after a fixed 2000 ms delay, whenever the response arrives.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Once pageNum exceeds total no request is made, but the load-more indicator still
                // closes after 2000 ms.
                childCareEnjoy();
                refreshLayout.finishLoadmore(2000);
            }
        });
        //进入界面加载数据
        childCareEnjoy();
        //全选
        all_election.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between marking every item selected and clearing them all, and
                // the label follows the state.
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

        //编辑
        myDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode is read from the adapter, flipped, then pushed to the bar and the
                // adapter; entering it through setVisibility(true) also clears any earlier
                // selection.
                isSelect = favoriteRecyclerParentingAdapter.isSelect();
                isSelect = !isSelect;
                setVisibility(isSelect);
                FavoriteParentingFragment.this.isSelect = isSelect;
                favoriteRecyclerParentingAdapter.setSelect(isSelect);
            }
        });
        //删除
        delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the enjoy ids of every item the adapter marks as selected; with none,
                // only a toast appears and nothing is sent.
                ArrayList<Integer> ids = new ArrayList<>();
                mDatas = favoriteRecyclerParentingAdapter.getBaseDataList();
                for (int i = 0;i<mDatas.size();i++){
                    if(mDatas.get(i).isSelect()){
                        ids.add(mDatas.get(i).getEnjoyId());
                    }
                }
                if(ids.size()<=0){
                    ToastUtils.showLongToast("请选择删除的");
                }else{
                    MatEnjoyIdDTO matEnjoyIdDTO = new MatEnjoyIdDTO();
                    matEnjoyIdDTO.setMeIds(ids);
                    // Items leave the list only when this callback runs, matched against the ids
                    // it receives.
                    myFavoritePresenter.cancelMatEnjoy(matEnjoyIdDTO, new MyFavoriteContract.CancelMatEnjoyIdBack() {
                        @Override
                        public void cancelMatEnjoyBack(MatEnjoyIdDTO matEnjoyIdDTO) {
                            ArrayList<Integer> nowIds = matEnjoyIdDTO.getMeIds();
                            // When item 1 matches, removing it shifts item 2 into index 1, and the
                            // i-- makes the loop check index 1 again instead of skipping it.
                            for (int i =0;i<mDatas.size();i++){
                                for (int j=0;j<nowIds.size();j++){
                                    if(nowIds.get(j) == mDatas.get(i).getEnjoyId()){
                                        mDatas.remove(i);
                                        // 删除后重新检查当前下标
                                        i--;
                                        break;
                                    }
                                }
                            }
                            favoriteRecyclerParentingAdapter.setBaseDataList(mDatas);
                            mTextTitle.setText("共"+mDatas.size()+"个视频");
                            // Emptying the list also leaves edit mode and hides the select-all
                            // bar.
                            if(mDatas.size()<=0){
                                showEmptyView();
                                favoriteRecyclerParentingAdapter.setSelect(false);
                                setVisibility(false);
                            }else{
                                hideEmptyView();
                            }
                            // Later pages have shifted on the server, so paging restarts from page 1.
                            pageNum =1;
                            pageTempNum = 1;
                            total = 1;
                            childCareEnjoy();
                            //做相应的处理：刷新数据
                            ParentingEvent parentingEvent = new ParentingEvent();
                            parentingEvent.setType(1);
                            EventBus.getDefault().post(parentingEvent);
                        }
                    });
                }
            }
        });
        // Type 7 events carry a material id and an enjoyed flag; entries with that material id are
        // dropped only when the flag is 1, then the adapter gets the updated list.
        RxBus.getInstance().subscribe(CommentEvent.class, new Consumer<CommentEvent>() {
            @Override
            public void accept(CommentEvent s) {
                if(s.getType() == 7){
                    int materialId = s.getCommentId();
                    int userEnjoyed = s.getIsUserEnjoyed();
                    //请求后应该在回调中修改mDatas的Id的ChildCareEnjoy数据
                    for(int i =0;i<mDatas.size();i++){
                        if(mDatas.get(i).getMaterialId() == materialId && userEnjoyed == 1){
                            mDatas.remove(i);
                        }
                    }
                    favoriteRecyclerParentingAdapter.setBaseDataList(mDatas);
                }
            }
        });
        // Undone in onDestroy together with the RxBus subscription.
        EventManger.getEventManger().register(this);
    }

    /**
     * Sends the request for pageNum only while pageNum is within total, then advances pageNum; if
     * the presenter call throws, the exception is swallowed and pageNum stays put. Example: total
     * 3 and pageNum 3 requests page 3 and leaves pageNum 4, after which calls do nothing until a
     * reset.
     */
    public void childCareEnjoy() {
        try{
            if (total>=pageNum){
                myFavoritePresenter.childCareEnjoy(pageNum,pageSize);
                pageNum++;
            }
            }catch(Exception e){
        }
    }

    /**
     * True after select-all marks every item; setVisibility(true) resets it.
     */
    private boolean isAllSelect = false;//是否全选

    /**
     * Takes the adapter's list into mDatas, sets every item's flag and passes the list back so the
     * adapter shows the new state.
     */
    public void setSelect(boolean isSelected){
        mDatas = favoriteRecyclerParentingAdapter.getBaseDataList();
        for (int i=0;i<mDatas.size();i++){
            mDatas.get(i).setSelect(isSelected);
        }
        favoriteRecyclerParentingAdapter.setBaseDataList(mDatas);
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
    public void onChildCareEnjoySuccess(PaginationResponse<ChildCareEnjoy> obj) {
        // pageTempNum takes the already advanced pageNum, so it now names the next page after the
        // one confirmed. pageNum is 2 when page 1's response arrives, so that response clears the
        // old items first; later pages are appended.
        pageTempNum = pageNum;
        if(pageNum ==2 || pageNum == 1){
            mDatas.clear();
        }
        // Taken from each response, so later childCareEnjoy calls stop after the last page.
        total = obj.getTotalPage();
        List<ChildCareEnjoy> dataContent = obj.getData();
        if(dataContent!=null){
            mDatas.addAll(dataContent);
            // The merged list is replaced by what Utils.getFavoriteChildCareEnjoySingle returns,
            // and that new list is what the adapter receives.
            mDatas = Utils.getFavoriteChildCareEnjoySingle(mDatas);
        }
        if(mDatas.size()<=0){
            showEmptyView();
        }else{
            hideEmptyView();
        }
        mTextTitle.setText("共"+mDatas.size()+"个视频");
        if(favoriteRecyclerParentingAdapter != null){
            favoriteRecyclerParentingAdapter.setBaseDataList(mDatas);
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
        // Rolls back the increment from childCareEnjoy. Example: page 1 succeeded (pageTempNum 2),
        // load-more sent page 2 and made pageNum 3; an error sets pageNum to 2 so page 2 is
        // requested again.
        pageNum = pageTempNum;
        ToastUtils.showLongToast(error.getErrorMsg());
        // Only error codes 10020 and 10022 switch to the no-network view; any other error just
        // shows the message toast.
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
                    childCareEnjoy();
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
     * True shows the select-all/delete bar after clearing all selections and resetting the
     * select-all label; false only hides the bar.
     */
    public void setVisibility(boolean isVisibility){
        if(isVisibility){
            setSelect(false);
            isAllSelect = false;
            all_election.setText("全选");
            //显示 删除全选
            all_election_layout.setVisibility(View.VISIBLE);

        }else{
            //隐藏 删除全选
            all_election_layout.setVisibility(View.GONE);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unSubcribe();
        EventManger.getEventManger().unregister(this);
    }

    /**
     * This fragment requests only child-care favourites, so the other list callbacks of
     * MyFavoriteContract.View do nothing.
     */
    @Override
    public void onSongEnjoySuccess(PaginationResponse<OceanSong> obj) {

    }

    @Override
    public void onRadioBookEnjoySuccess(PaginationResponse<RadioListenBookEnjoy> response) {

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

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initListener() {

    }
    /**
     * ParentingEvent is received on the main thread but not acted on here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ParentingEvent parentingEvent) {
    }

}

/*
 * Lists the user's favourite courses with paging, multi-select, select-all and bulk delete. The
 * adapter is built with the same mDatas list object, and pull-to-refresh and load-more both call
 * courseEnjoy. courseEnjoy requests page pageNum and increments it while pageNum is no more than
 * total. onCourseEnjoySuccess clears the list for the first page, appends results, updates total
 * and pushes the list to the adapter. onError rolls pageNum back to pageTempNum so the failed page
 * is requested again. After the server accepts a delete, the selected courses are removed locally
 * and paging restarts from page 1.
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
import com.valvovel.oceandaddy.api.model.CourseIdDTO;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RadioListenBookEnjoy;
import com.valvovel.oceandaddy.api.model.UserCourseEnjoy;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.myFavorite.contract.MyFavoriteContract;
import com.valvovel.oceandaddy.myFavorite.presenter.MyFavoritePresenter;
import com.valvovel.oceandaddy.myFavorite.view.adapter.FavoriteCurriculumAdapter;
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

/**
 * A simple {@link Fragment} subclass.
 */
public class FavoriteCurriculumFragment extends BaseFragment implements MyFavoriteContract.View{

    /**
     * Argument keys written by newInstance and read in createView and onViewCreated; both reads
     * assume the fragment was created through newInstance.
     */
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";

    private View baseView;
    private FavoriteCurriculumAdapter favoriteCurriculumAdapter;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recycle_view;
    private MyFavoritePresenter myFavoritePresenter;
    private RelativeLayout all_election_layout;
    private RoundTextView all_election,delete_button;
    private SmartRefreshLayout refreshLayout;
    private String TAG="FavoriteCurriculumFragment";
    /**
     * Starts as the adapter's list. It is reassigned from the adapter before bulk edits and after
     * each page arrives, and setBaseDataList hands the current object back to the adapter.
     */
    List<UserCourseEnjoy> mDatas = new ArrayList<>();
    boolean isSelect=false;
    private StateLayout mStateLayout;
    /**
     * Next page to request. courseEnjoy increments it before the response arrives.
     */
    private int pageNum=1;
    /**
     * Page number to roll back to when a request fails.
     */
    private int pageTempNum=1;
    private int pageSize = 10;
    /**
     * Total page count from the last response. It starts at 1 so the first request for page 1
     * passes the check in courseEnjoy.
     */
    private int total = 1;
    /**
     * Tracks whether the select-all button currently reads "取消" (everything selected) or "全选".
     */
    private boolean isAllSelect=false;
    public static FavoriteCurriculumFragment newInstance(String param1, int param2) {
        FavoriteCurriculumFragment fragment = new FavoriteCurriculumFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, param1);
        args.putInt(ARG_POSTION, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_favorite_curriculum, container, false);
        int pos = getArguments().getInt(ARG_POSTION);
        baseView.setTag(pos);
        // courseEnjoy in initView(View) uses this presenter, so it must be created and attached
        // before that method runs.
        myFavoritePresenter = new MyFavoritePresenter();
        myFavoritePresenter.attachView(this);
        initView();
        return baseView;

    }



    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View view) {
        all_election=baseView.findViewById(R.id.all_election);
        delete_button=baseView.findViewById(R.id.delete_button);
        refreshLayout=baseView.findViewById(R.id.refreshLayout);

        all_election_layout=baseView.findViewById(R.id.all_election_layout);
        mStateLayout=baseView.findViewById(R.id.state_article_layout);
        // Shares the mDatas list object with the adapter from the start.
        favoriteCurriculumAdapter=new FavoriteCurriculumAdapter(getContext(),isSelect,this,mDatas);
        linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recycle_view=baseView.findViewById(R.id.recycle_view);

        recycle_view.setLayoutManager(linearLayoutManager);
        recycle_view.setAdapter(favoriteCurriculumAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting all three counters makes courseEnjoy request page 1 again, and the
                // success handler clears the old rows.
                pageNum=1;
                pageTempNum=1;
                total=1;
                courseEnjoy();
                // Called right after the request is sent, so the indicator closes after 2000 ms
                // whether or not the response has arrived.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the next page. Once pageNum exceeds total, no request is sent.
                courseEnjoy();
                refreshLayout.finishLoadmore(2000);
            }
        });
        courseEnjoy();
        all_election.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles every item's select flag and swaps the label to match.
                if(isAllSelect){
                    setSelect(false);
                    isAllSelect=false;
                    all_election.setText("全选");
                }else{
                    setSelect(true);
                    isAllSelect=true;
                    all_election.setText("取消");
                }

            }
        });
        delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects the ids of all items marked selected in the adapter's list.
                ArrayList<Integer> courseIdoice=new ArrayList<>();
                 mDatas=favoriteCurriculumAdapter.getBaseDataList();
                for (int i=0; i<mDatas.size();i++){
                    if(mDatas.get(i).isSelect()){
                        courseIdoice.add(mDatas.get(i).getId());
                    }
                }
                if(courseIdoice.size()>0){
                    CourseIdDTO courseIdDTO=new CourseIdDTO();
                    courseIdDTO.setCourseIds(courseIdoice);

                    myFavoritePresenter.cancelCourseEnjoy(courseIdDTO, new MyFavoriteContract.CancelCourseCallBack() {
                        @Override
                        public void cancelCourseCallBack(CourseIdDTO courseIdDTO) {
                            // Runs after the server accepts the cancel. The cancelled courses are
                            // dropped from the local list, then paging restarts from page 1.
                            List<Integer> courseIdoice = courseIdDTO.getCourseIds();
                            // Iterates backwards so that removing index i does not shift items
                            // that have not been checked yet.
                            for (int i = mDatas.size() - 1; i >= 0; i--) {

                                for (int j = 0; j < courseIdoice.size(); j++) {
                                    if(courseIdoice.get(j)==mDatas.get(i).getId()){
                                        mDatas.remove(i);
                                        break;
                                    }
                                }
                            }
                            favoriteCurriculumAdapter.setBaseDataList(mDatas);
                            // When nothing is left, the empty view is shown and selection mode and
                            // the select-all bar are turned off.
                            if (mDatas.size() <= 0) {
                                showEmptyView();
                                favoriteCurriculumAdapter.setSelect(false);
                                setVisibility(false);
                            }else {
                                hideEmptyView();
                            }
                            // Later pages have shifted on the server, so paging restarts from page 1.
                            pageNum=1;
                            pageTempNum=1;
                            total=1;
                            courseEnjoy();


                        }
                    });
                }else{
                    // Nothing was selected, so no request is sent.
                    ToastUtils.showLongToast("请选择删除的");
                }

            }
        });

    }
    /**
     * Marks every item with the same flag and redraws through setBaseDataList, which also keeps
     * mDatas and the adapter on the same list.
     */
    public void setSelect(boolean isSelect){
        mDatas=favoriteCurriculumAdapter.getBaseDataList();
        for(int i=0;i<mDatas.size();i++){
            mDatas.get(i).setSelect(isSelect);
        }
        favoriteCurriculumAdapter.setBaseDataList(mDatas);
    }
    /**
     * Trace: with total 3 and pageNum 3, page 3 is requested and pageNum becomes 4. A later call
     * finds 4 > 3 and sends nothing.
     */
    public void courseEnjoy(){
        try {
            if (total>=pageNum){
                myFavoritePresenter.courseEnjoy(pageNum, pageSize);
                pageNum++;
            }

        }catch (Exception e){

        }

    }
    /**
     * Entering selection mode first clears all selections and resets the select-all label, so the
     * bar always starts as "全选".
     */
    public void setVisibility(boolean isShow){
        if(isShow){
            setSelect(false);
            isAllSelect=false;
            all_election.setText("全选");
            all_election_layout.setVisibility(View.VISIBLE);

        }else{
            all_election_layout.setVisibility(View.GONE);
        }
    }
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onRadioBookEnjoySuccess(PaginationResponse<RadioListenBookEnjoy> bookEnjoyListResponse) {

    }

    @Override
    public void onChildCareEnjoySuccess(PaginationResponse<ChildCareEnjoy> childCareEnjoyListResponse) {

    }

    @Override
    public void onArticleEnjoySuccess(PaginationResponse<ArticleEnjoyVo> articleEnjoyVoListResponse) {

    }

    @Override
    public void onSongEnjoySuccess(PaginationResponse<OceanSong> response) {

    }

    @Override
    public void onGetKnowledgeEnjoyListSuccess(PaginationResponse<OceanKnowledge> paginationResponse) {

    }

    @Override
    public void onCourseEnjoySuccess(PaginationResponse<UserCourseEnjoy> userCourseEnjoysResponse) {
        // pageNum has already moved past the page just loaded, so this sets the rollback target to
        // the next page. For example, loading page 2 leaves pageNum at 3, and pageTempNum becomes
        // 3.
        pageTempNum=pageNum;
        // pageNum is 2 right after page 1 loads, because courseEnjoy incremented it before the
        // request.
        if(pageNum==2||pageNum==1){
            //加载第一页时清除上一次加载的数据
            mDatas.clear();

        }

        // Later courseEnjoy calls stop once pageNum passes this value.
        total=userCourseEnjoysResponse.getTotalPage();
        List<UserCourseEnjoy> dataList = userCourseEnjoysResponse.getData();
        if (dataList != null) {
            mDatas.addAll(dataList);
            // mDatas is replaced by the list this helper returns, and that object is then handed
            // to the adapter.
            mDatas = Utils.getSingleUserCourseEnjoy(mDatas);
        }
        if (mDatas.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }

        if (favoriteCurriculumAdapter != null) {
            favoriteCurriculumAdapter.setBaseDataList(mDatas);
        }
    }

    @Override
    public void onError(BaseErrorBean baseErrorBean) {
        // Trace: after pages 1 and 2 load, pageTempNum is 3. Requesting page 3 moves pageNum to 4,
        // and on failure it returns to 3, so the next load-more retries page 3.
        pageNum=pageTempNum;
        ToastUtils.showLongToast(baseErrorBean.getErrorMsg());
        // Only error codes 10020 and 10022 replace the list with the no-network view. Its retry
        // restarts paging from page 1.
        if( baseErrorBean.getErrorCode()==10020||baseErrorBean.getErrorCode()==10022){
            mStateLayout.setVisibility(View.VISIBLE);
            recycle_view.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    pageNum=1;
                    pageTempNum=1;
                    total=1;
                    courseEnjoy();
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /**
         * 动态设置view的tag为当前位置
         */
        int pos = getArguments().getInt(ARG_POSTION);
        // Sets the same position tag on the view the framework passes in, as createView does on
        // baseView.
        view.setTag(pos);
    }
    /**
     * Shows the state layout in place of the list. hideEmptyView reverses both visibilities.
     */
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
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Subscriptions converted with this are disposed when this fragment's lifecycle reaches
        // ON_DESTROY.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));

    }

    private void initView() {
    }
}

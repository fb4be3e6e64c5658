/*
 * Shows the user's paged list of favorite knowledge items, with pull-to-refresh, load-more,
 * select-all and batch delete. createView builds the presenter and attaches this fragment as its
 * view. SafetyKnowledgeEnjoy asks the presenter for the next page, and results come back through
 * onGetKnowledgeEnjoyListSuccess or onError, which fill mDatas and pass it to the adapter or show
 * the state layout. Paging state lives in pageNum, pageTempNum and total. Refresh, onResume,
 * reconnect and delete all reset these to 1 before reloading. Selection flags are stored on each
 * OceanKnowledge item and read back from the adapter's list.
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
import com.valvovel.oceandaddy.api.model.KnowledgeEnjoyIdDto;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RadioListenBookEnjoy;
import com.valvovel.oceandaddy.api.model.UserCourseEnjoy;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.myFavorite.contract.MyFavoriteContract;
import com.valvovel.oceandaddy.myFavorite.presenter.MyFavoritePresenter;
import com.valvovel.oceandaddy.myFavorite.view.adapter.SafetyKnowledgeAdapter;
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
 * Implements MyFavoriteContract.View but reacts only to knowledge-list results and errors; the
 * other favorite callbacks are left empty.
 */
public class SafetyKnowledgeFragment extends BaseFragment implements MyFavoriteContract.View {

    private static final String ARG_TITLE = "arg_title";
    /**
     * Bundle key for the position given to newInstance; createView and onViewCreated read it back
     * and set it as the root view's tag.
     */
    private static final String ARG_POSTION = "arg_postion";
    private View baseView;

    private MyFavoritePresenter myFavoritePresenter;
    private String TAG = "SafetyKnowledgeFragment";

    /**
     * Stores both title and position in the arguments bundle, though only the position is read in
     * this class.
     */
    public static SafetyKnowledgeFragment newInstance(String param1, int postion) {
        SafetyKnowledgeFragment fragment = new SafetyKnowledgeFragment();

        Bundle args = new Bundle();
        args.putString(ARG_TITLE, param1);
        args.putInt(ARG_POSTION, postion);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_favorite_curriculum, container, false);
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        int tag = getArguments().getInt(ARG_POSTION);
        baseView.setTag(tag);
        // A new presenter is created each time the view is built, and this fragment is attached as
        // its view so list results and errors reach the callbacks below.
        myFavoritePresenter = new MyFavoritePresenter();
        myFavoritePresenter.attachView(this);
        initView();
        return baseView;
    }

    private StateLayout mStateLayout;
    private RecyclerView recycle_view;
    private LinearLayoutManager linearLayoutManager;
    private SafetyKnowledgeAdapter safetyKnowledgeAdapter;
    private List<OceanKnowledge> mDatas = new ArrayList<>();
    boolean isSelect = false;
    private RelativeLayout all_election_layout;
    private RoundTextView delete_button, all_election;
    private SmartRefreshLayout refreshLayout;
    /**
     * pageNum is the next page to request, pageTempNum is the value pageNum had at the last
     * successful load, and total is the server's page count. All three start at 1 so the first
     * request passes the total >= pageNum check.
     */
    private int pageNum = 1, pageTempNum = 1, pageSize = 10, total = 1;

    private void initView() {

    }

    /**
     * True while the select-all button shows its cancel label; the button toggles it and
     * setVisibility(true) clears it.
     */
    private boolean isAllSelect = false;

    /**
     * Looks views up in baseView rather than the passed view, so it relies on createView having
     * assigned baseView first.
     */
    @Override
    protected void initView(View view) {
        all_election = (RoundTextView) baseView.findViewById(R.id.all_election);
        delete_button = (RoundTextView) baseView.findViewById(R.id.delete_button);
        refreshLayout = (SmartRefreshLayout) baseView.findViewById(R.id.refreshLayout);
        all_election_layout = (RelativeLayout) baseView.findViewById(R.id.all_election_layout);
        mStateLayout = (StateLayout) baseView.findViewById(R.id.state_article_layout);
        safetyKnowledgeAdapter = new SafetyKnowledgeAdapter(getContext(), isSelect, this, mDatas);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycle_view = (RecyclerView) baseView.findViewById(R.id.recycle_view);
        recycle_view.setLayoutManager(linearLayoutManager);
        recycle_view.setAdapter(safetyKnowledgeAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting paging makes the next call request page 1, which the success handler
                // then uses to replace the old list. finishRefresh(2000) closes the indicator
                // after a fixed delay, not when data arrives.
                pageNum = 1;
                pageTempNum = 1;
                total = 1;
                SafetyKnowledgeEnjoy();
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests the page pageNum already points to. Once pageNum exceeds total nothing
                // is sent, but the footer still closes after 2000 ms.
                SafetyKnowledgeEnjoy();
                refreshlayout.finishLoadmore(2000);
            }
        });

        all_election.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips every item's select flag and swaps the button label between select-all and
                // cancel.
                if (isAllSelect) {
                    setSelect(false);
                    isAllSelect = false;
                    all_election.setText("全选");
                } else {
                    setSelect(true);
                    isAllSelect = true;
                    all_election.setText("取消");
                }
            }
        });

        delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<Integer> mDeletList = new ArrayList<>();
                // Reads the adapter's current list so selections made in the rows are seen. Ids of
                // selected items form the delete request, and an empty selection only shows a
                // toast.
                mDatas = safetyKnowledgeAdapter.getBaseDataList();
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).isSelect()) {
                        mDeletList.add(mDatas.get(i).getId());
                    }
                }
                if (mDeletList.size() <= 0) {
                    ToastUtils.showLongToast("请选择删除的");
                } else {
                    KnowledgeEnjoyIdDto knowledgeEnjoyIdDto = new KnowledgeEnjoyIdDto();
                    knowledgeEnjoyIdDto.setKnowledgeIds(mDeletList);
                    myFavoritePresenter.enjoyKnowledgeDelete(knowledgeEnjoyIdDto, new MyFavoriteContract.EnjoyKnowledgeDeleteCallBack() {
                        @Override
                        public void EnjoyKnowledgeDeleteCallBack(KnowledgeEnjoyIdDto model) {
                            // Drops local items whose ids the server echoed back. If nothing is
                            // left, it shows the empty state, clears adapter selection mode and
                            // hides the selection bar.
                            ArrayList<Integer> mList = model.getKnowledgeIds();
                            for (int i = 0; i < mDatas.size(); i++) {
                                for (int j = 0; j < mList.size(); j++) {
                                    if (mList.get(j) == mDatas.get(i).getId()) {
                                        mDatas.remove(i);
                                    }
                                }
                            }
                            safetyKnowledgeAdapter.setBaseDataList(mDatas);
                            if (mDatas.size() <= 0) {
                                showEmptyView();
                                safetyKnowledgeAdapter.setSelect(false);
                                setVisibility(false);
                            } else {
                                hideEmptyView();
                            }
                            // Later pages have shifted on the server, so paging restarts from page 1.
                            pageNum = 1;
                            pageTempNum = 1;
                            total = 1;
                            SafetyKnowledgeEnjoy();
                        }
                    });
                }
            }
        });

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Reloads from page 1 each time the fragment resumes, not only on first display.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageNum = 1;
        pageTempNum = 1;
        total = 1;
        SafetyKnowledgeEnjoy();
    }

    /**
     * Sends one page request and advances pageNum right away, before the result arrives. Example:
     * with total 3, successive calls request pages 1, 2 and 3; the next call sees 3 >= 4 is false
     * and sends nothing. An exception from the presenter call is swallowed and pageNum stays put.
     */
    public void SafetyKnowledgeEnjoy() {
        try {
            if (total >= pageNum) {
                myFavoritePresenter.getKnowledgeEnjoyList(pageNum, pageSize);
                pageNum++;
            }
        } catch (Exception e) {
        }
    }

    public void setSelect(boolean isSelect) {
        // Writes the flag onto every item of the adapter's list and hands that same list back to
        // the adapter.
        mDatas = safetyKnowledgeAdapter.getBaseDataList();
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setSelect(isSelect);
        }
        safetyKnowledgeAdapter.setBaseDataList(mDatas);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean errorBean) {
        // Rolls pageNum back to the value saved at the last success, so the failed page is asked
        // for again. Example: page 2 succeeds and pageTempNum becomes 3; page 3 is requested and
        // pageNum becomes 4; the error sets pageNum back to 3.
        pageNum = pageTempNum;
        ToastUtils.showLongToast(errorBean.getErrorMsg());
        // Only these two codes replace the list with the no-network view, whose reconnect action
        // restarts paging from page 1.
        if (errorBean.getErrorCode() == 10020
                || errorBean.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            recycle_view.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    pageNum = 1;
                    pageTempNum = 1;
                    total = 1;
                    SafetyKnowledgeEnjoy();
                }
            });
        }

    }

    @Override
    public void onGetKnowledgeEnjoyListSuccess(PaginationResponse<OceanKnowledge> model) {
        // pageNum has already been advanced by SafetyKnowledgeEnjoy, so saving it here records
        // where a retry should resume after a later failure.
        pageTempNum = pageNum;
        // A value of 2 means page 1 just arrived after the increment, and 1 covers a result that
        // lands before it. In either case the old list is replaced rather than appended to.
        if (pageNum == 2 || pageNum == 1) {
            mDatas.clear();
        }
        // total is refreshed from every response and bounds later load-more calls.
        total = model.getTotalPage();
        List<OceanKnowledge> list = model.getData();
        if (list != null) {
            mDatas.addAll(list);
            // The list returned by Utils.getOceanKnowledge replaces mDatas and is what the adapter
            // receives.
            mDatas = Utils.getOceanKnowledge(mDatas);
        }
        if (mDatas.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        // The adapter is created in initView, so a result that arrives before it exists stays only
        // in mDatas.
        if (safetyKnowledgeAdapter != null) {
            safetyKnowledgeAdapter.setBaseDataList(mDatas);
        }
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

    /**
     * Controls the select/delete bar. Showing it clears all item selections and resets the
     * select-all label; hiding it leaves item flags untouched.
     */
    public void setVisibility(boolean isSelect) {
        if (isSelect) {
            setSelect(false);
            isAllSelect = false;
            all_election.setText("全选");
            all_election_layout.setVisibility(View.VISIBLE);
        } else {
            all_election_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSongEnjoySuccess(PaginationResponse<OceanSong> model) {

    }

    @Override
    public void onArticleEnjoySuccess(PaginationResponse<ArticleEnjoyVo> model) {

    }

    @Override
    public void onCourseEnjoySuccess(PaginationResponse<UserCourseEnjoy> model) {

    }

    @Override
    public void onChildCareEnjoySuccess(PaginationResponse<ChildCareEnjoy> model) {

    }

    /**
     * Ties presenter subscriptions to this fragment so they are disposed at ON_DESTROY.
     */
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the position tag again on the view passed in here, matching the tag createView put
        // on baseView.
        view.setTag(getArguments().getInt(ARG_POSTION));
    }

    @Override
    public void onRadioBookEnjoySuccess(PaginationResponse<RadioListenBookEnjoy> model) {

    }

}

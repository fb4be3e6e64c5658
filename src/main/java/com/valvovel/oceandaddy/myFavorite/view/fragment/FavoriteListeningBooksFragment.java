/*
 * Shows the user's favorited listening books as a paged, pull-to-refresh list and lets them select
 * entries and cancel those favorites. Loading goes through MyFavoritePresenter, which answers on
 * onRadioBookEnjoySuccess or onError. Three counters shared by these callbacks drive paging:
 * pageNum is the next page to ask for, pageTempNum is the value pageNum had at the last success,
 * and total is the server's page count. After a cancellation is confirmed, the matching rows are
 * removed, paging restarts at page 1, and a CommentEvent is posted on RxBus so other screens can
 * react.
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
import com.valvovel.oceandaddy.api.model.MatEnjoyIdDTO;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RadioListenBookEnjoy;
import com.valvovel.oceandaddy.api.model.UserCourseEnjoy;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.event.CommentEvent;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.myFavorite.contract.MyFavoriteContract;
import com.valvovel.oceandaddy.myFavorite.presenter.MyFavoritePresenter;
import com.valvovel.oceandaddy.myFavorite.view.adapter.FavoriteListeningBooksAdapter;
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

public class FavoriteListeningBooksFragment extends BaseFragment implements MyFavoriteContract.View {

    private String TAG = "FavoriteListeningBooksFragment";
    private static final String ARG_POSTION = "arg_postion";
    private static final String ARG_TITLE = "arg_title";
    private FavoriteListeningBooksAdapter favoriteStoryAdapter;
    private StateLayout mStateLayout;
    private View baseView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Backing list of rows; it is reassigned from the adapter before selection and delete work, so
     * it and the adapter's list are kept in step through getBaseDataList and setBaseDataList.
     */
    List<RadioListenBookEnjoy> mDatas = new ArrayList<>();
    private RecyclerView recycle_view;
    private MyFavoritePresenter myFavoritePresenter;
    /**
     * Only read once, as the adapter's starting selection mode.
     */
    boolean isSelect = false;
    private SmartRefreshLayout refreshLayout;
    /**
     * Next page to request; radioBookEnjoy increments it right after issuing a request, so it is
     * already one ahead while that request is in flight.
     */
    private int pageNum = 1;
    /**
     * Copy of pageNum taken at each success; onError restores pageNum from it so a failed page is
     * asked for again.
     */
    private int pageTempNum = 1;
    private int pageSize = 10;
    /**
     * Starts at 1 so the first request passes the total >= pageNum guard before any page count is
     * known.
     */
    private int total = 1;
    private RelativeLayout all_election_layout;
    private RoundTextView all_election;
    private RoundTextView delete_button;
    /**
     * Category value sent with every list request to the presenter.
     */
    private int categoryId = 5;
    /**
     * Tracks the select-all toggle so the button can flip between selecting and clearing every
     * row.
     */
    private boolean isAllSelect = false;

    /**
     * Only the position argument is read back, in createView and onViewCreated, where it becomes
     * the root view's tag.
     */
    public static FavoriteListeningBooksFragment newInstance(String title, int postion) {
        FavoriteListeningBooksFragment favoriteStoryFragment = new FavoriteListeningBooksFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_POSTION, postion);
        favoriteStoryFragment.setArguments(args);
        return favoriteStoryFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_favorite_curriculum, container, false);
        // getArguments() must be non-null, so the fragment is expected to be built through
        // newInstance.
        int postion = getArguments().getInt(ARG_POSTION);
        baseView.setTag(postion);
        // The presenter must exist before initView(View) calls radioBookEnjoy, or that request
        // would hit a null presenter.
        myFavoritePresenter = new MyFavoritePresenter();
        myFavoritePresenter.attachView(this);
        initView();
        return baseView;
    }

    private void initView() {

    }

    @Override
    protected void initView(View view) {
        all_election = baseView.findViewById(R.id.all_election);
        delete_button = baseView.findViewById(R.id.delete_button);
        refreshLayout = baseView.findViewById(R.id.refreshLayout);
        all_election_layout = baseView.findViewById(R.id.all_election_layout);
        mStateLayout = baseView.findViewById(R.id.state_article_layout);
        // The adapter receives the fragment itself and the shared mDatas list, and starts with
        // selection mode off.
        favoriteStoryAdapter = new FavoriteListeningBooksAdapter(getContext(), isSelect, FavoriteListeningBooksFragment.this, mDatas);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycle_view = baseView.findViewById(R.id.recycle_view);
        recycle_view.setLayoutManager(linearLayoutManager);
        recycle_view.setAdapter(favoriteStoryAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting all three counters makes the guard in radioBookEnjoy pass and sends
                // page 1 again, whose success clears the old rows.
                pageNum = 1;
                pageTempNum = 1;
                total = 1;
                radioBookEnjoy();
                // Closes the refresh animation after 2000 ms instead of waiting for the response.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No reset here, so this asks for pageNum; once pageNum passes total, nothing is
                // requested and the indicator just closes.
                radioBookEnjoy();
                refreshLayout.finishLoadmore(2000);
            }
        });
        // Initial load of page 1 as soon as the views are wired.
        radioBookEnjoy();
        all_election.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click inverts the flag and sets or clears the select mark on every row
                // through setSelect.
                if (isAllSelect) {
                    setSelect(false);
                    isAllSelect = false;
                    all_election.setText("\u5168\u9009");
                } else {
                    setSelect(true);
                    isAllSelect = true;
                    all_election.setText("\u53d6\u6d88");
                }
            }
        });
        delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Integer> stringList = new ArrayList<>();
                // Reads the adapter's list so row selections made in the adapter are seen here.
                mDatas = favoriteStoryAdapter.getBaseDataList();
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).isSelect()) {
                        stringList.add(mDatas.get(i).getEnjoyId());
                    }
                }
                // With no row selected, only a toast is shown and no request is sent.
                if (stringList.size() <= 0) {
                    ToastUtils.showLongToast("\u8bf7\u9009\u62e9\u5220\u9664\u7684");
                } else {
                    // Cancel the selected favorites, then drop them from the list and notify listeners
                    MatEnjoyIdDTO matEnjoyIdDTO = new MatEnjoyIdDTO();
                    matEnjoyIdDTO.setMeIds(stringList);
                    myFavoritePresenter.cancelMatEnjoy(matEnjoyIdDTO, new MyFavoriteContract.CancelMatEnjoyIdBack() {
                        @Override
                        public void cancelMatEnjoyBack(MatEnjoyIdDTO matEnjoyIdDTO) {
                            // Works from the ids the callback returns. Each matching row's
                            // material id is kept for the event before the row is removed.
                            ArrayList<Integer> stringArrayList = matEnjoyIdDTO.getMeIds();
                            ArrayList<Integer> cancelList = new ArrayList<>();
                            for (int i = 0; i < mDatas.size(); i++) {
                                for (int j = 0; j < stringArrayList.size(); j++) {
                                    if (stringArrayList.get(j) == mDatas.get(i).getEnjoyId()) {
                                        cancelList.add(mDatas.get(i).getMaterialId());
                                        mDatas.remove(i);
                                    }
                                }
                            }
                            // Hands the shrunk list back to the adapter before choosing between
                            // empty and list views.
                            favoriteStoryAdapter.setBaseDataList(mDatas);
                            // When the last row is gone, selection mode is switched off and the
                            // select-all bar is hidden.
                            if (mDatas.size() <= 0) {
                                showEmptyView();
                                favoriteStoryAdapter.setSelect(false);
                                setVisibility(false);
                            } else {
                                hideEmptyView();
                            }
                            // Later pages have shifted on the server, so paging restarts from page 1.
                            pageNum = 1;
                            pageTempNum = 1;
                            total = 1;
                            radioBookEnjoy();
                            // Broadcasts the material ids of the cancelled favorites so
                            // subscribers can update their own state.
                            CommentEvent commentEvent = new CommentEvent();
                            commentEvent.setType(6);
                            commentEvent.setLiveDelete(1);
                            commentEvent.setSelectList(cancelList);
                            commentEvent.setStatus(2);
                            RxBus.getInstance().send(commentEvent);
                        }
                    });
                }
            }
        });
    }

    /**
     * Requests the next page of favorite listening books while pages remain.
     */
    public void radioBookEnjoy() {
        try {
            // Example: after page 1 returns a total of 3, pages 2 and 3 are requested; at pageNum
            // 4 the guard fails. An empty result with a total of 0 stops paging after page 1.
            if (total >= pageNum) {
                myFavoritePresenter.radioBookEnjoy(categoryId, pageNum, pageSize);
                // If the presenter call throws, this increment is skipped, so the same page is
                // tried on the next call.
                pageNum++;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets the select mark on every row and pushes the list back so the adapter shows it.
     */
    public void setSelect(boolean select) {
        mDatas = favoriteStoryAdapter.getBaseDataList();
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setSelect(select);
        }
        favoriteStoryAdapter.setBaseDataList(mDatas);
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
    public void onError(BaseErrorBean baseErrorBean) {
        // Roll back to the page number of the last successful load
        pageNum = pageTempNum;
        ToastUtils.showLongToast(baseErrorBean.getErrorMsg());
        // For these two error codes the list is swapped for a no-network view whose retry button
        // restarts paging.
        if (baseErrorBean.getErrorCode() == 10020 || baseErrorBean.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            recycle_view.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    // Same full reset as pull-to-refresh, so a retry always starts again at page
                    // 1.
                    pageNum = 1;
                    pageTempNum = 1;
                    total = 1;
                    radioBookEnjoy();
                }
            });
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
     * Showing the bar also clears every selection and resets the select-all toggle, so each edit
     * session starts with nothing selected.
     */
    public void setVisibility(boolean isView) {
        if (isView) {
            setSelect(false);
            isAllSelect = false;
            all_election.setText("\u5168\u9009");
            all_election_layout.setVisibility(View.VISIBLE);
        } else {
            all_election_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onArticleEnjoySuccess(PaginationResponse<ArticleEnjoyVo> response) {

    }

    @Override
    public void onRadioBookEnjoySuccess(PaginationResponse<RadioListenBookEnjoy> response) {
        // pageNum is already advanced at this point. Example: after page 3 is requested, pageNum
        // is 4, and 4 is stored for rollback.
        pageTempNum = pageNum;
        // pageNum 2 means this response is page 1, from the first load, a refresh or a reset, so
        // old rows are dropped instead of appended to.
        if (pageNum == 2 || pageNum == 1) {
            mDatas.clear();
        }
        // Updates the page bound that radioBookEnjoy checks before the next load-more.
        total = response.getTotalPage();
        List<RadioListenBookEnjoy> data = response.getData();
        if (null != data) {
            mDatas.addAll(data);
            // The list is replaced with the result of Utils.getFavoriteSingle after each append.
            mDatas = Utils.getFavoriteSingle(mDatas);
        }
        if (mDatas.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        // Guards against a response arriving before initView(View) has built the adapter.
        if (favoriteStoryAdapter != null) {
            favoriteStoryAdapter.setBaseDataList(mDatas);
        }
    }

    @Override
    public void onSongEnjoySuccess(PaginationResponse<OceanSong> response) {

    }

    @Override
    public void onCourseEnjoySuccess(PaginationResponse<UserCourseEnjoy> response) {

    }

    @Override
    public void onChildCareEnjoySuccess(PaginationResponse<ChildCareEnjoy> response) {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Ties the presenter's subscriptions to this fragment's lifecycle and ends them at
        // ON_DESTROY.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the position tag on the view given here as well as on baseView in createView.
        int postion = getArguments().getInt(ARG_POSTION);
        view.setTag(postion);
    }

    @Override
    public void onGetKnowledgeEnjoyListSuccess(PaginationResponse<OceanKnowledge> response) {

    }
}

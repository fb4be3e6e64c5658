/*
 * Shows the user's favorited articles in a paged, pull-to-refresh list with a select-all bar and
 * batch removal. The fragment is the view of a MyFavoritePresenter: silkBagEnjoy asks it for the
 * next page, and the answer comes back through onArticleEnjoySuccess or onError. Paging state
 * lives in pageNum, pageTempNum and total, which refresh, resume, reconnect and deletion all reset
 * to 1 before reloading. Selection flags live on the items in the adapter's list, so setSelect and
 * the delete button read that list back before acting on it.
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
import com.valvovel.oceandaddy.api.model.BatchDeleteArticleEnjoyDto;
import com.valvovel.oceandaddy.api.model.ChildCareEnjoy;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RadioListenBookEnjoy;
import com.valvovel.oceandaddy.api.model.UserCourseEnjoy;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.myFavorite.contract.MyFavoriteContract;
import com.valvovel.oceandaddy.myFavorite.presenter.MyFavoritePresenter;
import com.valvovel.oceandaddy.myFavorite.view.adapter.FavoriteSilkBagAdapter;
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
 * 收藏 锦囊
 */
public class FavoriteSilkBagFragment extends BaseFragment implements MyFavoriteContract.View {


    private static final String ARG_TITLE = "arg_title";
    /**
     * Bundle key for the tab position, which createView and onViewCreated both put on the root
     * view as its tag.
     */
    private static final String ARG_POSTION = "arg_postion";
    private View baseView;
    private String TAG = "FavoriteSilkBagFragment";
    private RecyclerView recycle_view;
    /**
     * Starts as the same list handed to the adapter, but is later reassigned to whatever the
     * adapter or the helper in onArticleEnjoySuccess returns, and then pushed back with
     * setBaseDataList.
     */
    List<ArticleEnjoyVo> mDatas = new ArrayList<>();
    private RoundTextView delete_button,all_election;
    boolean isSelect = false;
    private SmartRefreshLayout refreshLayout;
    private FavoriteSilkBagAdapter  favoriteSilkBagAdapter;
    private LinearLayoutManager linearLayoutManager;
    private MyFavoritePresenter myFavoritePresenter;
    /**
     * Page number of the next request; silkBagEnjoy increments it right after asking for a page.
     */
    private int pageNum = 1;
    /**
     * Value of pageNum after the last successful page, so onError can roll back and the failed
     * page is asked for again on the next load.
     */
    private int pageTempNum = 1;
    private int pageSize = 10;
    /**
     * Total page count from the last response; it starts at 1 so the first request passes the
     * check in silkBagEnjoy.
     */
    private int total = 1;
    private boolean isAllSelect = false;
    private RelativeLayout all_election_layout;
    private StateLayout mStateLayout;


    /**
     * Stores the title and position in the arguments bundle, which createView and onViewCreated
     * read back through getArguments.
     */
    public static FavoriteSilkBagFragment newInstance(String title,int postion) {
        FavoriteSilkBagFragment fragment = new FavoriteSilkBagFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putInt(ARG_POSTION, postion);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_favorite_curriculum, container, false);
        int postion = getArguments().getInt(ARG_POSTION);
        baseView.setTag(postion);

        // The presenter is created and attached before any load, since silkBagEnjoy calls it
        // directly.
        myFavoritePresenter = new MyFavoritePresenter();
        myFavoritePresenter.attachView(this);


        initView();
        return baseView;
    }

    private void initView() {

    }
    @Override
    protected void initListener() {

    }

    /**
     * Finds views on baseView rather than on the given view, so it relies on createView having
     * already inflated baseView.
     */
    @Override
    protected void initView(View view) {
        all_election = baseView.findViewById(R.id.all_election);
        delete_button = baseView.findViewById(R.id.delete_button);
        refreshLayout = baseView.findViewById(R.id.refreshLayout);
        all_election_layout = baseView.findViewById(R.id.all_election_layout);
        mStateLayout = baseView.findViewById(R.id.state_article_layout);
        // The adapter starts out of selection mode, since isSelect is still false here.
        favoriteSilkBagAdapter = new FavoriteSilkBagAdapter(getContext(),isSelect,FavoriteSilkBagFragment.this,mDatas);

        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycle_view = baseView.findViewById(R.id.recycle_view);
        recycle_view.setLayoutManager(linearLayoutManager);
        recycle_view.setAdapter(favoriteSilkBagAdapter);

        // A refresh resets all paging state, so the next request is page 1 and
        // onArticleEnjoySuccess clears the old items.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新回调；
				pageNum = 1;
				pageTempNum = 1;
                total = 1;
                silkBagEnjoy();
                // SmartRefreshLayout ends the refresh animation after a 2000 ms delay, whether or
                // not the request has answered.
                refreshlayout.finishRefresh(2000);

            }

        });
        // Asks for pageNum as it stands; once pageNum passes total, silkBagEnjoy sends nothing and
        // the spinner simply closes after the delay.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //加载更多回调；
				 silkBagEnjoy();
                refreshlayout.finishLoadmore(2000);
            }
        });


        // Toggles every item between selected and unselected; isAllSelect tracks the state and the
        // label switches between 全选 and 取消.
        all_election.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View v) {
                // Collects the ids of items flagged as selected in the adapter's current list.
                List<Integer> selectArticleList = new ArrayList<>();
                mDatas = favoriteSilkBagAdapter.getBaseDataList();
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).isSelect()) {
                        selectArticleList.add(mDatas.get(i).getId());
                    }
                }
                // With nothing selected, a toast is shown and no request is sent.
                if (selectArticleList.size() <= 0) {
                    ToastUtils.showLongToast("请选择删除的");
                    return;
                }
                // The DTO takes a primitive int array, so the boxed ids are copied over one by
                // one.
                int articleIds[] = new int[selectArticleList.size()];
                for (int i = 0; i < selectArticleList.size(); i++) {
                    articleIds[i] = selectArticleList.get(i);
                }


                BatchDeleteArticleEnjoyDto batchDeleteArticleEnjoyDto = new BatchDeleteArticleEnjoyDto();
                batchDeleteArticleEnjoyDto.setIds(articleIds);
                // The callback receives the DTO it was sent and removes the items whose ids it
                // carries.
                myFavoritePresenter.cancelArticleEnjoy(batchDeleteArticleEnjoyDto, new MyFavoriteContract.CancelArticleEnjoyIdBack() {
                    @Override
                    public void cancelArticleEnjoyBack(BatchDeleteArticleEnjoyDto batchDeleteArticleEnjoyDto) {
                        int articleId[] = batchDeleteArticleEnjoyDto.getIds();
                        for (int i = 0; i < mDatas.size(); i++) {
                            for (int j = 0; j < articleId.length; j++) {
                                if (articleId[j] == mDatas.get(i).getId()) {
                                    mDatas.remove(i);
                                }
                            }
                        }

                        // If the list is now empty, the empty state is shown, selection mode is
                        // turned off and the select-all bar is hidden.
                        favoriteSilkBagAdapter.setBaseDataList(mDatas);
                        if (mDatas.size() <= 0) {
                            showEmptyView();
                            favoriteSilkBagAdapter.setSelect(false);
                            setVisibility(false);
                        } else {
                            hideEmptyView();
                        }
                        // Later pages have shifted on the server, so paging restarts from page 1.
                        pageNum = 1;
                        pageTempNum = 1;
                        total = 1;
                        silkBagEnjoy();
                    }
                });

            }
        });

    }

    @Override
    public void onError(final BaseErrorBean errorMsg) {
        // Rolls pageNum back to its value after the last good page: after page 1 succeeds pageNum
        // is 2; asking for page 2 bumps it to 3, and if that fails it returns to 2, so the next
        // load asks for page 2 again.
        pageNum = pageTempNum;
        ToastUtils.showLongToast(errorMsg.getErrorMsg());
        // Only these two error codes swap the list for the no-network view, whose retry reloads
        // from page 1; other errors only show the toast.
        if (errorMsg.getErrorCode() == 10020 || errorMsg.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            recycle_view.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    pageNum = 1;
                    pageTempNum = 1;
                    total = 1;
                    silkBagEnjoy();
                }
            });
        }
    }


    @Override
    public void onArticleEnjoySuccess(PaginationResponse<ArticleEnjoyVo> listPaginationResponse) {
        // Marks this pageNum as the last good state for onError to return to.
        pageTempNum = pageNum;
        // silkBagEnjoy has already bumped pageNum, so a reply to page 1 normally finds it at 2;
        // either value means first page, and the old items are dropped instead of appended.
        if (pageNum == 2 || pageNum == 1) {
            mDatas.clear();
        }
        // Later loads stop once pageNum exceeds this count: with 3 pages, asking for page 3 leaves
        // pageNum at 4, and 3 >= 4 fails.
        total = listPaginationResponse.getTotalPage();

        List<ArticleEnjoyVo> list = listPaginationResponse.getData();
        if (list != null) {
            mDatas.addAll(list);
            // mDatas is replaced by the helper's result, so the adapter is given that new list
            // below.
            mDatas = Utils.getArticleEnjoyVoSingle(mDatas);
        }
        if (mDatas.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        // The adapter exists only once initView(View) has run.
        if (favoriteSilkBagAdapter != null) {
            favoriteSilkBagAdapter.setBaseDataList(mDatas);
        }
    }

    public void silkBagEnjoy() {
        try {
            // Sends a request only while pages remain, then advances pageNum without waiting for
            // the reply.
            if (total >= pageNum) {
               myFavoritePresenter.articleEnjoy(pageNum,pageSize);
                pageNum++;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Writes the flag onto every item in the adapter's list and hands the list back so the rows
     * redraw.
     */
    public void setSelect(boolean isSelect) {
        mDatas = favoriteSilkBagAdapter.getBaseDataList();
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setSelect(isSelect);
        }
        favoriteSilkBagAdapter.setBaseDataList(mDatas);
    }

    /**
     * The state layout and the list take turns: one is visible and the other gone.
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

    /**
     * Reloads from page 1 each time the fragment resumes, so removals made elsewhere show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageNum = 1;
        pageTempNum = 1;
        total = 1;
        silkBagEnjoy();
    }

    /**
     * Showing the bar also clears all selections and resets its label, so it always opens with
     * nothing selected.
     */
    public void setVisibility(boolean isShow) {
        if (isShow) {
            setSelect(false);
            isAllSelect = false;
            all_election.setText("全选");
            all_election_layout.setVisibility(View.VISIBLE);
        } else {
            all_election_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Requests bound to this converter are disposed when the fragment reaches ON_DESTROY.
     */
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Tags the view passed in with the position argument, as createView also does for baseView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int postion = getArguments().getInt(ARG_POSTION);
        view.setTag(postion);

    }


    /**
     * Only the article callback is handled here; this and the other list callbacks of the shared
     * contract do nothing.
     */
    @Override
    public void onChildCareEnjoySuccess(PaginationResponse<ChildCareEnjoy> childCareEnjoyPaginationResponse) {

    }

    @Override
    public void onSongEnjoySuccess(PaginationResponse<OceanSong> songListPaginationResponse) {

    }

    @Override
    public void onCourseEnjoySuccess(PaginationResponse<UserCourseEnjoy> courseEnjoyPaginationResponse) {

    }

    @Override
    public void onGetKnowledgeEnjoyListSuccess(PaginationResponse<OceanKnowledge> oceanKnowledgePaginationResponse) {

    }

    @Override
    public void onRadioBookEnjoySuccess(PaginationResponse<RadioListenBookEnjoy> radioListenBookEnjoyPaginationResponse) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}

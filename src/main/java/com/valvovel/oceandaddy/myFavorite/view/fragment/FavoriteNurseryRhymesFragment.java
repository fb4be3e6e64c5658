/*
 * Shows the user's favorited songs in a paged, pull-to-refresh list with select-all and batch
 * delete. createView creates a MyFavoritePresenter and attaches this fragment as its view.
 * initView(View) wires the widgets and requests the first page, and the presenter answers through
 * onSongEnjoySuccess or onError. pageNum, pageTempNum and total are paging state shared by
 * refresh, load-more, delete and retry. mDatas is the list pushed to the adapter after each
 * change, and selection flags live on each OceanSong item.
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
import com.valvovel.oceandaddy.myFavorite.view.adapter.FavoriteNurseryRhymesAdapter;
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
 * @Description: 收藏的音乐
 */
public class FavoriteNurseryRhymesFragment extends BaseFragment implements MyFavoriteContract.View {

    private String TAG = "FavoriteNurseryRhymesFragment";
    private static final String ARG_TITLE = "arg_title";
    /**
     * Key for the position that newInstance stores and that createView and onViewCreated set as
     * the root view's tag.
     */
    private static final String ARG_POSTION = "arg_postion";
    private View baseView;
    private StateLayout mStateLayout;
    private RoundTextView all_election; // 全选
    private RoundTextView delete_button; // 删除
    private RecyclerView recycle_view;
    private SmartRefreshLayout refreshLayout;

    private FavoriteNurseryRhymesAdapter nurseryRhymesAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Backing list for the adapter. setSelect and the delete handler reassign it to the adapter's
     * own list, and onSongEnjoySuccess replaces it with the result of Utils.getSongMaterial.
     */
    List<OceanSong> mDatas = new ArrayList<>();
    private RelativeLayout all_election_layout;
    private MyFavoritePresenter myFavoritePresenter;
    boolean isSelect = false;
    /**
     * pageNum is the next page to request, and pageTempNum is the value pageNum had after the last
     * successful load, which onError restores. total is the page count from the last response; it
     * starts at 1 so the first request passes the guard in songEnjoy.
     */
    private int pageNum = 1, pageTempNum = 1, pageSize = 10, total = 1;
    /**
     * Tracks the select-all button state; it flips on each click and is cleared by
     * setVisibility(true).
     */
    private boolean isAllSelect = false;
    /**
     * Sent with every enjoyList request; of the presenter's result callbacks, only
     * onSongEnjoySuccess does any work here.
     */
    private int type = 1; // 1 : 音乐


    /**
     * The title is stored as an argument, but only the position is read in this class.
     */
    public static FavoriteNurseryRhymesFragment newInstance(String title, int posion) {
        FavoriteNurseryRhymesFragment fragment = new FavoriteNurseryRhymesFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putInt(ARG_POSTION, posion);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in baseView because initView(View) finds its widgets through this
        // field rather than its parameter.
        baseView = inflater.inflate(R.layout.fragment_favorite_curriculum, container, false);
        int postion = getArguments().getInt(ARG_POSTION);
        baseView.setTag(postion); // 绑定索引
        myFavoritePresenter = new MyFavoritePresenter();
        myFavoritePresenter.attachView(this);
        initView();
        return baseView;
    }

    /**
     * Empty no-argument overload; all widget setup happens in initView(View).
     */
    private void initView() {

    }

    @Override
    protected void initView(View view) {
        all_election = (RoundTextView) baseView.findViewById(R.id.all_election);
        delete_button = (RoundTextView) baseView.findViewById(R.id.delete_button);
        refreshLayout = (SmartRefreshLayout) baseView.findViewById(R.id.refreshLayout);
        all_election_layout = (RelativeLayout) baseView.findViewById(R.id.all_election_layout);
        mStateLayout = (StateLayout) baseView.findViewById(R.id.state_article_layout);
        // The adapter receives mDatas and this fragment; later data changes reach it through
        // setBaseDataList.
        nurseryRhymesAdapter = new FavoriteNurseryRhymesAdapter(getContext(), isSelect, this, mDatas);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycle_view = (RecyclerView) baseView.findViewById(R.id.recycle_view);
        recycle_view.setLayoutManager(linearLayoutManager);
        recycle_view.setAdapter(nurseryRhymesAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets paging so songEnjoy asks for page 1 again. With pageNum then at
                // 2, onSongEnjoySuccess replaces the list instead of appending to it.
                pageNum = 1;
                pageTempNum = 1;
                total = 1;
                songEnjoy();
                // The header closes after a fixed 2000 ms delay, not when the response arrives.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page; once pageNum exceeds total, nothing is sent. Example:
                // with total 3 and pages 1 to 3 loaded, pageNum is 4, so no request goes out.
                songEnjoy();
                refreshLayout.finishLoadmore(2000);
            }
        });

        songEnjoy(); // 加载收藏的音乐

        all_election.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button toggles every item's flag and swaps its label between select-all and
                // cancel.
                if (isAllSelect) {
                    setSelect(false);
                    isAllSelect = false;
                    all_election.setText("全选");
                } else {
                    setSelect(true);
                    isAllSelect = true;
                    all_election .setText("取消");
                }
            }
        });

        delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Ids are gathered from the adapter's list because that is where setSelect and the
                // adapter set the selection flags.
                ArrayList<Integer> enjoyIds = new ArrayList<>();
                mDatas = nurseryRhymesAdapter.getBaseDataList();
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).isSelect()) {
                        enjoyIds.add(mDatas.get(i).getId());
                    }
                }
                // With nothing selected, no delete request is sent.
                if (enjoyIds.size() <= 0) {
                    ToastUtils.showLongToast("请选择删除的");
                    return;
                }
                SongEnjoyIdDto songEnjoyIdDto = new SongEnjoyIdDto();
                songEnjoyIdDto.setEnjoyIds(enjoyIds);
                myFavoritePresenter.enjoyDelete(songEnjoyIdDto, new MyFavoriteContract.EnjoyDeleteCallBack() {
                    @Override
                    public void EnjoyDeleteCallBack(SongEnjoyIdDto songEnjoyIdDto) {
                        // Items whose id appears in the returned id list are dropped from mDatas,
                        // and the list is then reloaded from page 1.
                        ArrayList<Integer> enjoyIds = songEnjoyIdDto.getEnjoyIds();
                        for (int i = 0; i < mDatas.size(); i++) {
                            for (int j = 0; j < enjoyIds.size(); j++) {
                                if (enjoyIds.get(j) != null) {
                                    if (enjoyIds.get(j) == mDatas.get(i).getId()) {
                                        mDatas.remove(i);
                                    }
                                }
                            }
                        }

                        // 刷新数据
                        nurseryRhymesAdapter.setBaseDataList(mDatas);
                        // When no items remain, the empty view replaces the list, the adapter
                        // leaves selection mode and the select bar is hidden.
                        if (mDatas.size() <= 0) {
                            showEmptyView();
                            nurseryRhymesAdapter.setSelect(false);
                            setVisibility(false);
                        } else {
                            hideEmptyView();
                        }
                        // Later pages have shifted on the server, so paging restarts from page 1.
                        pageNum = 1;
                        pageTempNum = 1;
                        total = 1;
                        songEnjoy();
                    }
                });
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the same position tag on the view passed in that createView put on baseView.
        int tag = getArguments().getInt(ARG_POSTION);
        view.setTag(tag);
    }

    /**
     * Requests pageNum only while it does not exceed total, then advances pageNum at once, before
     * any response arrives; onError rolls it back. If enjoyList throws, the exception is swallowed
     * and pageNum stays unchanged.
     */
    public void songEnjoy() {
        try {
            if (total >= pageNum) {
                myFavoritePresenter.enjoyList(type, pageNum, pageSize);
                pageNum++;
            }
        } catch (Exception e) {

        }
    }

    public void setSelect(boolean b) {
        // Every item in the adapter's list gets the same flag, and the list is pushed back so the
        // rows redraw.
        mDatas = nurseryRhymesAdapter.getBaseDataList();
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setSelect(b);
        }
        nurseryRhymesAdapter.setBaseDataList(mDatas);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean baseErrorBean) {
        // pageTempNum holds pageNum as it was after the last success, so the failed page is
        // requested again next time. Example: after page 2 loads, pageTempNum is 3; if page 3 is
        // requested (pageNum 4) and fails, pageNum goes back to 3.
        pageNum = pageTempNum;
        ToastUtils.showLongToast(baseErrorBean.getErrorMsg());
        // For these two codes, the list is swapped for the state layout's no-network view, whose
        // retry restarts paging from page 1. Other errors only show the toast.
        if (baseErrorBean.getErrorCode() == 10020 || baseErrorBean.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            recycle_view.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    pageNum = 1;
                    pageTempNum = 1;
                    total = 1;
                    songEnjoy();
                }
            });
        }
    }

    @Override
    public void onArticleEnjoySuccess(PaginationResponse<ArticleEnjoyVo> paginationResponse) {

    }

    @Override
    public void onCourseEnjoySuccess(PaginationResponse<UserCourseEnjoy> response) {

    }

    @Override
    public void onRadioBookEnjoySuccess(PaginationResponse<RadioListenBookEnjoy> response) {

    }

    @Override
    public void onChildCareEnjoySuccess(PaginationResponse<ChildCareEnjoy> response) {

    }

    @Override
    public void onGetKnowledgeEnjoyListSuccess(PaginationResponse<OceanKnowledge> response) {

    }

    @Override
    public void onSongEnjoySuccess(PaginationResponse<OceanSong> paginationResponse) {

        // songEnjoy already advanced pageNum, so this records the number of the page after the one
        // just loaded.
        pageTempNum = pageNum;
        // A pageNum of 2 means page 1 is the page just returned, so the old items are discarded
        // instead of appended to.
        if (pageNum == 2 || pageNum == 1) {
            mDatas.clear();
        }
        // The page count from the server bounds later load-more requests in songEnjoy.
        total = paginationResponse.getTotalPage();

        List<OceanSong> list = paginationResponse.getData();
        if (list != null) {
            mDatas.addAll(list);
            // mDatas now refers to the list returned by Utils.getSongMaterial, and that list is
            // what the adapter gets.
            mDatas = Utils.getSongMaterial(mDatas);
        }

        if (mDatas.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }

        // The adapter exists only after initView(View) has run.
        if (nurseryRhymesAdapter != null) {
            nurseryRhymesAdapter.setBaseDataList(mDatas);
        }
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Subscriptions converted with this are disposed when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }


    /**
     * Hides the list and shows the state layout's empty view; hideEmptyView below reverses both
     * visibilities.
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
     * true clears all selections, resets the select-all state and label, and shows the select bar;
     * false only hides the bar.
     */
    public void setVisibility(boolean visibility) {
        if (visibility) {
            setSelect(false);
            isAllSelect = false;
            all_election.setText("全选");
            all_election_layout.setVisibility(View.VISIBLE);
        } else {
            all_election_layout.setVisibility(View.GONE);
        }

    }
}

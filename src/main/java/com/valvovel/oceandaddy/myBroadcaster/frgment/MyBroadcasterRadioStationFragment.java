/*
 * Shows one category of the user's radio-station playlists in a paged, pull-to-refresh list, with
 * a select-all and bulk-delete bar. The fragment acts as the presenter's view. It asks for pages
 * through radioStationPlayList, and the results come back in onQueryPlayListSuccess or onError.
 * Those callbacks move the shared counters pageNum, pageTempNum and total, fill mDatas and hand it
 * to the adapter. The select-all and delete handlers read the adapter's current list back into
 * mDatas before changing it, so the fragment and adapter share one list.
 */
package com.valvovel.oceandaddy.myBroadcaster.frgment;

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
import com.valvovel.oceandaddy.api.model.OceanMaterialPlayList;
import com.valvovel.oceandaddy.api.model.OceanSongPlaylistVo;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.PlayListIdDTO;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.myBroadcaster.adapter.MyBroadcasterRadioStationListenBooksAdapter;
import com.valvovel.oceandaddy.myBroadcaster.contract.MyBroadcasterContract;
import com.valvovel.oceandaddy.myBroadcaster.presenter.MyBroadcasterPresenter;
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
 * @function:电台内容
 **/

public class MyBroadcasterRadioStationFragment extends BaseFragment implements MyBroadcasterContract.View {

    private String TAG = MyBroadcasterRadioStationFragment.class.getSimpleName();
    private View baseView;
    private MyBroadcasterPresenter myBroadcasterPresenter;
    private MyBroadcasterRadioStationListenBooksAdapter myBroadcasterRadioStationListenBooksAdapter;
    /**
     * Backing list shown by the adapter; it is reassigned from the adapter's list and from the
     * helper in onQueryPlayListSuccess, so it may not stay the same object.
     */
    List<OceanMaterialPlayList> mDatas = new ArrayList<>();
    private RecyclerView recycle_view;
    boolean isSelect = false;
    private RoundTextView all_election, delete_button;
    private SmartRefreshLayout refreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private RelativeLayout all_election_layout;
    /**
     * pageNum is the next page to request, pageTempNum is the pageNum saved after the last
     * successful load, and total is the last reported page count. total starts at 1 so the first
     * request passes the check in radioStationPlayList.
     */
    private int pageNum = 1, pageTempNum = 1, pageSize = 10, total = 1;//分页
    private int categoryId;
    private boolean isAllSelect = false;
    private StateLayout mStateLayout;

    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";
    private static final String ARG_TYPE = "arg_type";

    /**
     * Stores title, position and category type in the arguments bundle. createView reads position
     * and type back; the title is written but not read in this class.
     */
    public static MyBroadcasterRadioStationFragment newInstance(String title, int position, int type) {
        MyBroadcasterRadioStationFragment fragment = new MyBroadcasterRadioStationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putInt(ARG_POSTION, position);
        bundle.putInt(ARG_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_favorite_curriculum, container, false);
        // The list position is kept as the root view's tag; onViewCreated sets the same tag again
        // on the view it receives.
        final int position = getArguments().getInt(ARG_POSTION);
        baseView.setTag(position);
        categoryId = getArguments().getInt(ARG_TYPE);
        // The presenter must be attached before the view setup, because that setup already sends
        // the first page request.
        myBroadcasterPresenter = new MyBroadcasterPresenter();
        myBroadcasterPresenter.attachView(this);
        initView();
        return baseView;
    }

    @Override
    protected void initView(View view) {
        all_election = (RoundTextView) baseView.findViewById(R.id.all_election);
        delete_button = (RoundTextView) baseView.findViewById(R.id.delete_button);
        refreshLayout = (SmartRefreshLayout) baseView.findViewById(R.id.refreshLayout);
        all_election_layout = (RelativeLayout) baseView.findViewById(R.id.all_election_layout);
        mStateLayout = (StateLayout) baseView.findViewById(R.id.state_article_layout);
        myBroadcasterRadioStationListenBooksAdapter = new MyBroadcasterRadioStationListenBooksAdapter(getContext(), isSelect, this, mDatas);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycle_view = (RecyclerView) baseView.findViewById(R.id.recycle_view);
        recycle_view.setLayoutManager(linearLayoutManager);
        recycle_view.setAdapter(myBroadcasterRadioStationListenBooksAdapter);

        // Refresh resets paging to the first page, and total to 1 so the request is not blocked by
        // an old page count. The spinner is closed after a fixed 2000 ms delay whether or not the
        // response has arrived.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                pageTempNum = 1;
                total = 1;
                radioStationPlayList();
                refreshlayout.finishRefresh(2000);
            }
        });
        // Load-more requests the next page only while pageNum does not exceed total; past the last
        // page the call does nothing and the footer still closes after 2000 ms.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                radioStationPlayList();
                refreshlayout.finishLoadmore(2000);
            }
        });

        radioStationPlayList();


        // Toggles every item's selection through setSelect and flips the button label between
        // select-all and cancel, keeping isAllSelect in step with the label.
        all_election.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Collects the ids of the selected items from the adapter's current list; with
                // none selected, a toast is shown and no request is sent.
                List<Integer> deleteId = new ArrayList<>();
                mDatas = myBroadcasterRadioStationListenBooksAdapter.getBaseDataList();
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).isSelect()) {
                        deleteId.add(mDatas.get(i).getId());
                    }
                }
                if (deleteId.size() <= 0) {
                    ToastUtils.showLongToast("请选择删除的");
                } else {
                    Integer[] deleteSong = deleteId.toArray(new Integer[deleteId.size()]);
                    PlayListIdDTO playListIdDTO = new PlayListIdDTO();
                    playListIdDTO.setPlayListIds(deleteSong);
                    myBroadcasterPresenter.deletePlayList(playListIdDTO, new MyBroadcasterContract.OnDeleteRadioStationListener() {
                        @Override
                        public void onDeleteSongSuccess(PlayListIdDTO playListIdDTO) {
                            // On success, items whose ids match the ids in the returned DTO are
                            // removed from mDatas before the list goes back to the adapter. An
                            // empty result shows the empty view, turns off selection in the
                            // adapter and hides the bulk bar.
                            Integer[] deleteIds = playListIdDTO.getPlayListIds();
                            for (int i = 0; i < mDatas.size(); i++) {
                                for (int k = 0; k < deleteIds.length; k++) {
                                    if (deleteIds[k] != null && deleteIds[k].intValue() == mDatas.get(i).getId().intValue()) {
                                        mDatas.remove(i);
                                    }
                                }
                            }
                            myBroadcasterRadioStationListenBooksAdapter.setBaseDataList(mDatas);
                            if (mDatas.size() <= 0) {
                                showEmptyView();
                                myBroadcasterRadioStationListenBooksAdapter.setSelect(false);
                                setVisibility(false);
                            } else {
                                hideEmptyView();
                            }
                        }
                    });
                }

            }
        });
    }

    private void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Sends the page request, then advances pageNum at once, before the reply. With total 1 and
     * pageNum 1, page 1 is requested and pageNum becomes 2; a second call then does nothing until
     * a reply raises total. If the query throws, the increment is skipped and the exception is
     * swallowed.
     */
    public void radioStationPlayList() {
        try {
            if (total >= pageNum) {
                myBroadcasterPresenter.queryPlayList(categoryId, pageNum, pageSize);
                pageNum++;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets every item's select flag in the adapter's list and gives the list back so the adapter
     * shows the change.
     */
    public void setSelect(boolean select) {
        mDatas = myBroadcasterRadioStationListenBooksAdapter.getBaseDataList();
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setSelect(select);
        }
        myBroadcasterRadioStationListenBooksAdapter.setBaseDataList(mDatas);
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean error) {
        // Rolls pageNum back to the value saved at the last success, so the failed page is asked
        // for again. For example, after page 1 succeeds pageTempNum is 2; page 2 is then requested
        // and pageNum becomes 3; an error puts it back to 2.
        pageNum = pageTempNum;
        ToastUtils.showLongToast(error.getErrorMsg());
        // Only these two error codes switch to the no-network view, whose retry button restarts
        // paging from page 1 as a refresh does.
        if (error.getErrorCode() == 10020 || error.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            recycle_view.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    pageNum = 1;
                    pageTempNum = 1;
                    total = 1;
                    radioStationPlayList();
                }
            });
        }
    }


    @Override
    public void onSongPlayListSuccess(PaginationResponse<OceanSongPlaylistVo> paginationResponse) {

    }

    @Override
    public void onQueryPlayListSuccess(PaginationResponse<OceanMaterialPlayList> paginationResponse) {
        // Because pageNum was already advanced when the request was sent, the value saved here is
        // the page after the one just loaded, which onError rolls back to.
        pageTempNum = pageNum;
        // pageNum is 2 right after page 1 loads, so a first or refreshed load replaces the old
        // items, while later pages (pageNum 3 and up) are appended.
        if (pageNum == 2 || pageNum == 1) {
            mDatas.clear();
        }
        // The server's total page count becomes the limit checked by radioStationPlayList for the
        // next load-more.
        total = paginationResponse.getTotalPage();
        List<OceanMaterialPlayList> mPlayLists = paginationResponse.getData();
        if (null != mPlayLists) {
            mDatas.addAll(mPlayLists);
            // After appending, the list is replaced by the result of the Utils helper, and that
            // result is what reaches the adapter.
            mDatas = Utils.getOceanMaterialPlaySingle(mDatas);
        }
        if (mDatas.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }

        // Null check on the adapter before handing over the list.
        if (null != myBroadcasterRadioStationListenBooksAdapter) {
            myBroadcasterRadioStationListenBooksAdapter.setBaseDataList(mDatas);
        }

    }

    /**
     * Shows the state layout's empty view in place of the list.
     */
    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        recycle_view.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }

    /**
     * Shows the list and hides the state layout, undoing both the empty and no-network views.
     */
    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        recycle_view.setVisibility(View.VISIBLE);
    }

    /**
     * Showing the bulk bar first clears every selection and resets the select-all button to its
     * default label, so the bar always opens with nothing selected.
     */
    public void setVisibility(boolean isVisibility) {
        if (isVisibility) {
            setSelect(false);
            isAllSelect = false;
            all_election.setText("全选");
            all_election_layout.setVisibility(View.VISIBLE);
        } else {
            all_election_layout.setVisibility(View.GONE);
        }
    }


    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Ties the presenter's subscriptions to this fragment's lifecycle so they are disposed at
        // ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                Lifecycle.Event.ON_DESTROY));
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final int position = getArguments().getInt(ARG_POSTION);
        view.setTag(position);
    }
}

/*
 * Shows one type of the user's song playlists as a paged, pull-to-refresh list, with select-all
 * and batch delete. Loading goes through songPlayList, which asks the presenter for pageNum and
 * then advances it. The presenter answers through onSongPlayListSuccess or onError, which update
 * the shared mDatas list, the adapter and the empty or no-network state. pageNum, pageTempNum and
 * total form a small paging state machine that refresh, load-more and retry all reset or advance.
 * Deletion gathers the selected item ids, sends them to the presenter, and on success removes the
 * matching rows locally.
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
import com.valvovel.oceandaddy.myBroadcaster.adapter.MyBroadcasterNurseryRhymesAdapter;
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

public class MyBroadcasterNurseryRhymesStoryFragment extends BaseFragment implements MyBroadcasterContract.View {

    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";
    private static final String ARG_TYPE = "arg_type";

    private String TAG = "MyBroadcasterNurseryRhymesFragment";


    private View                         baseView;
    private RecyclerView recycle_view;
    private RoundTextView all_election;
    private RoundTextView delete_button;
    private RelativeLayout       all_election_layout;
    private StateLayout          mStateLayout;//来显示空状态和网络错误状态
    private LinearLayoutManager linearLayoutManager;
    private MyBroadcasterNurseryRhymesAdapter myBroadcasterNurseryRhymesAdapter;
    /**
     * Rows currently shown; it is reassigned from the adapter's list before select and delete
     * work, so the two are read as one source of rows.
     */
    List<OceanSongPlaylistVo> mDatas = new ArrayList<OceanSongPlaylistVo>();
    boolean isSelect = false;
    private SmartRefreshLayout      refreshLayout;//刷新
    /**
     * Next page to request, starting at 1; songPlayList advances it after each request it issues.
     */
    private int pageNum = 1;
    /**
     * Holds pageNum as it was at the last successful load, so onError can roll pageNum back and
     * the failed page is requested again.
     */
    private int pageTempNum = 1;
    private int pageSize = 10;
    /**
     * Page count from the last response; it starts at 1 so the first request passes the total >=
     * pageNum guard.
     */
    private int total = 1;
    /**
     * Playlist type taken from the fragment arguments and sent with every page request.
     */
    private int type;
    private MyBroadcasterPresenter myBroadcasterPresenter;
    /**
     * Tracks the select-all toggle so the same button alternates between selecting and clearing
     * every row.
     */
    private boolean isAllSelect = false;


    /**
     * Stores the title, position and type in the arguments bundle; createView and onViewCreated
     * read position and type back from it.
     */
    public static MyBroadcasterNurseryRhymesStoryFragment newInstance(String title, int postion,int type) {

        MyBroadcasterNurseryRhymesStoryFragment fragment = new MyBroadcasterNurseryRhymesStoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_POSTION, postion);
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_favorite_curriculum, container, false);
        int postion = getArguments().getInt(ARG_POSTION);
        baseView.setTag(postion);
        // type must be set before initView(View), because that method issues the first page
        // request with it.
        type = getArguments().getInt(ARG_TYPE);

        myBroadcasterPresenter = new MyBroadcasterPresenter();
        // The presenter is attached before any request is made, since songPlayList calls it
        // directly.
        myBroadcasterPresenter.attachView (MyBroadcasterNurseryRhymesStoryFragment.this);
        initView();
        return baseView;
    }

    @Override
    protected void initView(View view) {
        // Views are looked up on baseView rather than on the parameter, so createView must already
        // have inflated baseView.
        all_election = (RoundTextView) baseView.findViewById (R.id.all_election);
        delete_button = (RoundTextView) baseView.findViewById (R.id.delete_button);
        refreshLayout = (SmartRefreshLayout) baseView.findViewById (R.id.refreshLayout);
        all_election_layout = (RelativeLayout) baseView.findViewById (R.id.all_election_layout);
        mStateLayout = (StateLayout) baseView.findViewById (R.id.state_article_layout);

        myBroadcasterNurseryRhymesAdapter = new MyBroadcasterNurseryRhymesAdapter (getContext ( ),isSelect,MyBroadcasterNurseryRhymesStoryFragment.this,mDatas);
        linearLayoutManager = new LinearLayoutManager (getContext ( ),LinearLayoutManager.VERTICAL,false);
        recycle_view = (RecyclerView) baseView.findViewById (R.id.recycle_view);
        recycle_view.setLayoutManager (linearLayoutManager);
        recycle_view.setAdapter (myBroadcasterNurseryRhymesAdapter);
        refreshLayout.setOnRefreshListener (new OnRefreshListener ( ) {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting all three counters to 1 makes songPlayList request page 1 again, and
                // the success handler then clears the old rows.
                pageNum=1;
                pageTempNum=1;
                total=1;
                songPlayList();
                // Ends the refresh animation after 2000 ms, without waiting for the response.
                refreshlayout.finishRefresh (2000);
            }
        });
        refreshLayout.setOnLoadMoreListener (new OnLoadMoreListener ( ) {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Once every page has loaded, the guard in songPlayList blocks the request, so
                // only the indicator runs.
                songPlayList();
                refreshlayout.finishLoadmore (2000);
            }
        });
        songPlayList();
        all_election.setOnClickListener (new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                if(!isAllSelect) {
                    setSelect(true);
                    isAllSelect = true;
                    all_election.setText("取消");
                }else {
                    setSelect(false);
                    isAllSelect=false;
                    all_election.setText("全选");
                }
            }
        });
        delete_button.setOnClickListener (new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                List<Integer> arrays = new ArrayList<>();
                // Reads the adapter's current rows, so selection flags set by tapping rows are
                // taken into account.
                mDatas = myBroadcasterNurseryRhymesAdapter.getBaseDataList();
                for(int i=0;i<mDatas.size();i++){
                    if( mDatas.get(i).isSelect()){
                        arrays.add(mDatas.get(i).getId());
                    }
                }
                // With nothing selected a toast is shown and no request is sent.
                if(arrays.size()<=0){
                    ToastUtils.showLongToast("请选择删除的");
                }else {
                    Integer[] intArray = arrays.toArray(new Integer[arrays.size()]);
                    PlayListIdDTO playListIdDTO = new PlayListIdDTO();
                    playListIdDTO.setPlayListIds(intArray);
                    myBroadcasterPresenter.deleteSongPlayList(playListIdDTO, new MyBroadcasterContract.OnDeleteSongListener() {
                        @Override
                        public void onDeleteSongSuccess(PlayListIdDTO playListIdS) {
                            Integer[] playListIds = playListIdS.getPlayListIds();
                            // The response's id array is matched against the local rows, and each
                            // row whose id appears in it is removed.
                            for(int i=0;i<mDatas.size();i++){

                                for(int j=0;j<playListIds.length;j++){
                                   if(null != playListIds[j] && playListIds[j] == mDatas.get(i).getId()){
                                       mDatas.remove(i);
                                       // recheck the element that moved into this index
                                       i--;
                                       // A row is removed at most once, so the inner search stops
                                       // after the first matching id.
                                       break;
                                   }
                                }

                            }
                            myBroadcasterNurseryRhymesAdapter.setBaseDataList (mDatas);
                            // When the last row is deleted, the empty view replaces the list and
                            // the selection bar is hidden.
                            if(mDatas.size()<=0){
                                showEmptyView();
                                myBroadcasterNurseryRhymesAdapter.setSelect (false);
                                setVisibility (false);
                            }else {
                                hideEmptyView ();
                            }
                        }
                    });
                }
            }
        });
    }

    private void initView() {

    }

    public void songPlayList(){
        try {
            // Example: with total 3, pages 1, 2 and 3 are requested; after that pageNum is 4, so
            // further calls do nothing.
            if(total>=pageNum) {
                myBroadcasterPresenter.songPlayList(type,pageNum, pageSize);
                // The increment follows the presenter call, so if that call throws, pageNum stays
                // where it was.
                pageNum++;
            }
        }catch (Exception e){

        }
    }

    public void setSelect(boolean isSelect){
        // Sets or clears the flag on every row, then hands the list back to the adapter to redraw.
        mDatas = myBroadcasterNurseryRhymesAdapter.getBaseDataList();
        for(int i=0;i<mDatas.size();i++){
                mDatas.get(i).setSelect (isSelect);
        }
        myBroadcasterNurseryRhymesAdapter.setBaseDataList (mDatas);

    }

    @Override
    public void onQueryPlayListSuccess(PaginationResponse<OceanMaterialPlayList> playListSPaginationResponse) {

    }

    @Override
    public void onSongPlayListSuccess(PaginationResponse<OceanSongPlaylistVo> oceanSongPlaylistVoPaginationResponse) {
        // Records the page number reached by this success, for the rollback in onError.
        pageTempNum = pageNum;
        // Both 1 and 2 are accepted, so the old rows are cleared on a first-page result whether it
        // arrives before or after songPlayList raises pageNum from 1 to 2.
        if (pageNum == 2 || pageNum == 1) {
            mDatas.clear();
        }
        // Later requests are allowed only while pageNum does not exceed this page count.
        total = oceanSongPlaylistVoPaginationResponse.getTotalPage();
        List<OceanSongPlaylistVo> datas = oceanSongPlaylistVoPaginationResponse.getData();
        if (null != datas) {
            mDatas.addAll(datas);
            // The combined list goes through Utils.getOceanSongPlaylistVo and the result replaces
            // mDatas.
            mDatas = Utils.getOceanSongPlaylistVo(mDatas);
        }
        if (mDatas.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        if (null != myBroadcasterNurseryRhymesAdapter) {
            myBroadcasterNurseryRhymesAdapter.setBaseDataList(mDatas);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onError(BaseErrorBean baseErrorBean) {
        // Example: page 2 was requested, so pageNum became 3; the error sets it back to 2, and the
        // next load-more asks for page 2 again.
        pageNum=pageTempNum;
        ToastUtils.showLongToast (baseErrorBean.getErrorMsg ( ));
        // The no-network view with a retry is shown only for these two error codes; other errors
        // show just the toast.
        if (baseErrorBean.getErrorCode ( ) == 10020 || baseErrorBean.getErrorCode ( ) == 10022) {
            mStateLayout.setVisibility (View.VISIBLE);
            recycle_view.setVisibility (View.GONE);
            mStateLayout.showNoNetworkView (new ReconnectionListener ( ) {
                @Override
                public void onClick() {
                    // Retry restarts paging from page 1, in the same way as a pull-to-refresh.
                    pageNum = 1;
                    pageTempNum = 1;
                    total = 1;
                    songPlayList();
                }
            });
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    public void showEmptyView() {
        mStateLayout.setVisibility (View.VISIBLE);
        recycle_view.setVisibility (View.GONE);
        mStateLayout.showEmptyView ( );
    }

    public void hideEmptyView() {
        mStateLayout.setVisibility (View.GONE);
        recycle_view.setVisibility (View.VISIBLE);
    }

    public void setVisibility(boolean visibility) {
        // Showing the bar starts from a clean state: all rows are cleared and the toggle is reset
        // to select-all. Hiding it leaves the row flags unchanged.
        if (visibility) {
            setSelect(false);
            isAllSelect = false;
            all_election.setText("全选");
            all_election_layout.setVisibility (View.VISIBLE);
        } else {
            all_election_layout.setVisibility (View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated (view, savedInstanceState);
        // The position tag is applied again to the view handed to onViewCreated, the same value
        // createView put on baseView.
        int postion = getArguments ( ).getInt (ARG_POSTION);
        view.setTag (postion);
    }
}

/*
 * Loads one paged list of songs through NurseryRhymesPresenter, using categoryId 1 and type 2, and
 * shows it with RecyclerViewUnlockChildrenSongsAdapter. It switches to an empty or no-network
 * state layout when needed. Paging state lives in pageNum, pageTempNum and total. songMat requests
 * pageNum only while it does not exceed total, then advances it. onSongMatSuccess stores the new
 * total and replaces or appends rows. onError steps pageNum back so the same page is asked for
 * again. Pull-to-refresh, onResume and the reconnect button reset paging to page 1 before calling
 * songMat, while load-more just calls songMat.
 */
package com.valvovel.oceandaddy.nurseryRhymes.view.fragment;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.nurseryRhymes.contract.NurseryRhymesContract;
import com.valvovel.oceandaddy.nurseryRhymes.presenter.NurseryRhymesPresenter;
import com.valvovel.oceandaddy.nurseryRhymes.view.adapter.RecyclerViewUnlockChildrenSongsAdapter;
import com.valvovel.oceandaddy.player.domain.SongMaterial;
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

public class UnlockChildrenSongsFragment extends BaseFragment implements NurseryRhymesContract.View {

    private   String TAG = "MessageChildFragment";

    private View baseView;


    private NurseryRhymesPresenter nurseryRhymesPresenter;

    private RecyclerView recycle_view;
    private RecyclerViewUnlockChildrenSongsAdapter recyclerViewUnlockChildrenSongsAdapter;

    private SmartRefreshLayout refreshLayout;


    /**
     * This list is handed to the adapter at construction. After each response it is reassigned to
     * the result of Utils.getSongMaterial and pushed to the adapter again.
     */
    private ArrayList<SongMaterial> songList = new ArrayList<>();

    /**
     * These are fixed query values, passed unchanged to the presenter on every request.
     */
    int categoryId = 1;

    int type = 2;


    /**
     * pageNum is the next page to request. pageTempNum holds the page last requested, so onError
     * rolls pageNum back to that page.
     */
    private int pageNum = 1;
    private int pageTempNum = 1;
    private int pageSize = 10;
    /**
     * total starts at 1 so the first songMat call passes the total >= pageNum check before any
     * response has reported the real page count.
     */
    private int total = 1;

    ImageView mSongsSource;
    StateLayout mStateLayout;

    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";

    /**
     * The position is stored as an argument, and createView and onViewCreated tag the root view
     * with it. The title argument is not read anywhere in this class.
     */
    public static UnlockChildrenSongsFragment newInstance(String title, int postion) {
        UnlockChildrenSongsFragment fragment = new UnlockChildrenSongsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_POSTION, postion);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_free_nursery_rhymes, container, false);
        int postion = getArguments().getInt(ARG_POSTION);
        baseView.setTag(postion);

        // The presenter is created and attached to this view before the root view is returned.
        nurseryRhymesPresenter = new NurseryRhymesPresenter();
        nurseryRhymesPresenter.attachView(this);
        initView();
        return baseView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int postion = getArguments().getInt(ARG_POSTION);
        view.setTag(postion);
    }

    private void initView() {
    }

    @Override
    protected void initView(View v) {

        mSongsSource = (ImageView) baseView.findViewById(R.id.songs_source);
        mStateLayout = (StateLayout) baseView.findViewById(R.id.state_product_layout);
        refreshLayout = (SmartRefreshLayout) baseView.findViewById(R.id.refreshLayout);
        // Resetting pageNum, pageTempNum and total makes songMat request page 1.
        // finishRefresh(1500) ends the refresh animation 1.5 s later, whether or not the response
        // has arrived.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                pageTempNum = 1;
                total = 1;
                songMat();

                refreshLayout.finishRefresh(1500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // This requests the next page. Once pageNum exceeds total, songMat sends nothing
                // and only the delayed finish runs.
                songMat();

                refreshlayout.finishLoadmore(1500);
            }
        });

        // The adapter starts with the same list object as songList, which is empty until the first
        // response arrives.
        recyclerViewUnlockChildrenSongsAdapter = new RecyclerViewUnlockChildrenSongsAdapter(getContext(), songList);
        recycle_view = (RecyclerView) baseView.findViewById(R.id.recycle_view);


        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);


        //RecyclerView设置管理器
        recycle_view.setLayoutManager(gridLayoutManager);
        recycle_view.setAdapter(recyclerViewUnlockChildrenSongsAdapter);


      }

    @Override
    protected void initListener() {




    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1, so returning to this screen refetches the first page
        // and replaces the rows.
        pageNum = 1;
        pageTempNum = 1;
        total = 1;
        songMat();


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
    public void showLoading() {
      }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(BaseErrorBean error) {
        // pageNum is rolled back to the page that failed, so the next songMat asks for it again.
        // For example, if page 3 fails, pageNum goes from 4 back to 3.
        pageNum = pageTempNum ;

        // Only error code 10020 switches to the no-network view. Other errors leave the current
        // views as they are.
        if (error.getErrorCode() == 10020){
            mStateLayout.setVisibility(View.VISIBLE);
            recycle_view.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {

                @Override
                public void onClick() {

                    // Reconnecting resets paging the same way a refresh does, then requests page
                    // 1.
                    pageNum = 1;
                    pageTempNum = 1;
                    total = 1;

                    songMat();
                }
            });

            mSongsSource.setVisibility(View.GONE);

        }

    }

    @Override
    public void onSongMatSuccess(PaginationResponse<SongMaterial> response) {


        List<SongMaterial>  list = response.getData();




        // songMat increments pageNum right after sending a request. The first page's response
        // therefore arrives with pageNum 2, and the old rows are cleared before the new ones are
        // added. Later pages arrive with pageNum 3 or more and are appended.
        if(pageNum == 1 || pageNum == 2)
        {
            songList.clear();
        }

        // Later songMat calls stop once pageNum exceeds this count. For example, a totalPage of 3
        // allows pages 1 to 3 and stops when pageNum reaches 4.
        total = response.getTotalPage();


        songList.addAll(list);

        // The result of Utils.getSongMaterial becomes songList and is given to the adapter next,
        // so the fragment and the adapter keep referring to the same list.
        songList = Utils.getSongMaterial(songList);

        // Row updates are skipped if the adapter has not been created yet.
        if(recyclerViewUnlockChildrenSongsAdapter != null){
            recyclerViewUnlockChildrenSongsAdapter.setBaseDataList(songList);
        }

        // The view choice is based on the total list after merging, not on the page just received.
        // An empty later page therefore keeps earlier rows visible.
        if(songList.size() <= 0){
            showEmptyView();
            mSongsSource.setVisibility(View.GONE);
        }else{
            hideEmptyView();
            mSongsSource.setVisibility(View.VISIBLE);
        }


    }


    /**
     * pageTempNum records the page being requested so onError can roll back to it. pageNum
     * advances before any response arrives. For example, with total 2, calls request pages 1 and
     * 2, and a third call sends nothing.
     */
    public void songMat() {

        if (total >= pageNum) {
            pageTempNum = pageNum;
            nurseryRhymesPresenter.songMat(categoryId, type, pageNum, pageSize);
            pageNum++;
      }
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Subscriptions built with this converter are disposed when this fragment reaches
        // ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }


}

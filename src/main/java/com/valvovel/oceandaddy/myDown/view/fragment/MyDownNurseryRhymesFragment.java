/*
 * Lists DownloadInfo records fetched from the hosting MyDownActivity through
 * findAllDownNurseryRhymes and lets the user select and delete them. initView(View) builds the
 * adapter, loads the list, wires the select-all and delete buttons and registers with EventManger.
 * setVisibility(true) clears every selection before showing the all_election_layout bar, and the
 * select-all button marks every record. Delete removes each selected record's file, its activity
 * record and its list entry, then hides the bar. A PlayEvent with status 1 reloads the list, and
 * onDestroy unregisters from the bus.
 */
package com.valvovel.oceandaddy.myDown.view.fragment;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.myDown.MyDownActivity;
import com.valvovel.oceandaddy.myDown.contract.MyDownContract;
import com.valvovel.oceandaddy.myDown.presenter.MyDownPresenter;
import com.valvovel.oceandaddy.myDown.view.adapter.MyDownNurseryRhymesAdapter;
import com.valvovel.oceandaddy.player.downloader.domain.DownloadInfo;
import com.valvovel.oceandaddy.player.events.PlayEvent;
import com.valvovel.oceandaddy.player.manager.EventManger;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.WrapContentLinearLayoutManager;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDownNurseryRhymesFragment extends BaseFragment implements MyDownContract.View{
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";

    private String TAG = "NurseryRhymesFragment";
    private MyDownPresenter myDownPresenter;
    private View baseView;

    private RecyclerView recycle_view;
    private StateLayout mStateLayout;
    private MyDownNurseryRhymesAdapter nurseryRhymesAdapter;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private RelativeLayout all_election_layout;
    private RoundTextView all_election;
    private RoundTextView delete_button;
    List<DownloadInfo> mDatas = new ArrayList<>();
    /**
     * Initial selection flag handed to the adapter constructor; each DownloadInfo carries its own
     * selection mark.
     */
    boolean isSelect = false;

    /**
     * Stores title and position in the arguments, which Android keeps when it recreates the
     * fragment.
     */
    public static MyDownNurseryRhymesFragment newInstance(String title,int position) {
        MyDownNurseryRhymesFragment fragment = new MyDownNurseryRhymesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_POSTION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shares the fragment_down_curriculum layout, which must therefore contain the
        // all_election and delete_button ids read in initView.
        baseView = inflater.inflate(R.layout.fragment_down_curriculum, container, false);
        int position = getArguments().getInt(ARG_POSTION);
        baseView.setTag(position);
        myDownPresenter = new MyDownPresenter();
        myDownPresenter.attachView(this);
        initView();
        return baseView;
    }

    @Override
    protected void initView(View view) {
        // Widgets are read from baseView, so createView must have stored it first.
        all_election_layout = baseView.findViewById(R.id.all_election_layout);
        mStateLayout = baseView.findViewById(R.id.state_article_layout);
        all_election = baseView.findViewById(R.id.all_election);
        delete_button = baseView.findViewById(R.id.delete_button);

        nurseryRhymesAdapter = new MyDownNurseryRhymesAdapter(getContext(),isSelect,this,mDatas);
        linearLayoutManager = new WrapContentLinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recycle_view = baseView.findViewById(R.id.recycle_view);
        recycle_view.setLayoutManager(linearLayoutManager);
        recycle_view.setAdapter(nurseryRhymesAdapter);
        // This local is also captured by the delete listener, so deletion uses the host seen at
        // setup time.
        Context context = getContext();
        if (context instanceof MyDownActivity){
            List<DownloadInfo> findAll= ((MyDownActivity) context).findAllDownNurseryRhymes();
            nurseryRhymesAdapter.setBaseDataList(findAll);
            showEmpty(findAll);
        }

        // Select-all only marks records; nothing is deleted until the delete button is pressed.
        all_election.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateAdapter(true);
            }
        });
        delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DownloadInfo> allData = nurseryRhymesAdapter.getBaseDataList();
                // Walks backwards so removing the current entry never shifts an index still to be
                // visited. With A and C selected in A, B, C, index 2 drops C, index 1 keeps B and
                // index 0 drops A, leaving B.
                for (int i = allData.size()-1;i>=0;i--){
                    DownloadInfo dbDownloadInfo = allData.get(i);
                    if (dbDownloadInfo.isSelect()){
                        // Each selected record is removed in three places: its file on disk, the
                        // activity's record when the host is a MyDownActivity, and the adapter's
                        // list.
                        Utils.deleteFile(dbDownloadInfo.getPath());
                        if (context instanceof MyDownActivity){
                            ((MyDownActivity) context).deleteDown(dbDownloadInfo);
                        }
                        allData.remove(dbDownloadInfo);
                    }
                }
                // The bar is hidden after a delete, and the shortened list decides between the
                // list and the empty view.
                all_election_layout.setVisibility(View.GONE);
                nurseryRhymesAdapter.setBaseDataList(allData);
                showEmpty(allData);
            }
        });

        // Registered after the adapter is built, since the handler replaces its list; unregistered
        // in onDestroy.
        EventManger.getEventManger().register(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PlayEvent event) {
        int state = event.getStatus();
        if (state == 1){
            Context context = getContext();
            if (context instanceof MyDownActivity){
                List<DownloadInfo> findAll= ((MyDownActivity) context).findAllDownNurseryRhymes();
                nurseryRhymesAdapter.setBaseDataList(findAll);
                showEmpty(findAll);
            }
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
     * Zero or fewer items shows the empty view and any other count shows the list; a null list
     * throws.
     */
    public void showEmpty(List<DownloadInfo> findAll){
        if (findAll.size()<=0){
            showEmptyView();
        }else {
            hideEmptyView();
        }
    }
    /**
     * Sets every record's selection to the flag, then hands the same list back to the adapter and
     * re-checks the empty state. Select-all calls it with true, and opening the bar calls it with
     * false.
     */
    public void updateAdapter(boolean select) {
        List<DownloadInfo>  allData = nurseryRhymesAdapter.getBaseDataList();
        for (int i = 0; i< allData.size();i++){
            DownloadInfo dbDownloadInfo =  allData.get(i);
            dbDownloadInfo.setSelect(select);
        }
        nurseryRhymesAdapter.setBaseDataList(allData);
        showEmpty(allData);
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
    public void onError(BaseErrorBean baseBean) {

    }


    /**
     * Opening the bar first clears all selections, so no record starts out selected; closing it
     * leaves the marks as they are.
     */
    public void setVisibility(boolean show){
        if (show){
            updateAdapter(false);
            all_election_layout.setVisibility(View.VISIBLE);
        }else {
            all_election_layout.setVisibility(View.GONE);
        }

    }

    private void initView() {


    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        AutoDisposeConverter<T> converter = AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(MyDownNurseryRhymesFragment.this, Lifecycle.Event.ON_DESTROY)
        );
        return converter;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int position = getArguments().getInt(ARG_POSTION);
        view.setTag(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManger.getEventManger().unregister(this);
    }
}

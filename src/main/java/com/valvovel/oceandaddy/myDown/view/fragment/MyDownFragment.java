/*
 * Lists DownloadInfo records fetched from the hosting MyDownActivity and keeps their progress
 * current from PlayEvents on the event bus. createView inflates the layout and attaches a
 * presenter. initView(View) then builds the adapter, loads the list through findAllDownloading
 * when the host is a MyDownActivity, sets the empty state and registers with EventManger. An event
 * with status 1 reloads the whole list from the activity; any other status patches the progress of
 * the one matching record in the adapter's list. onDestroy unregisters from the bus.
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

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.myDown.MyDownActivity;
import com.valvovel.oceandaddy.myDown.contract.MyDownContract;
import com.valvovel.oceandaddy.myDown.presenter.MyDownPresenter;
import com.valvovel.oceandaddy.myDown.view.adapter.MyDownAdapter;
import com.valvovel.oceandaddy.player.downloader.domain.DownloadInfo;
import com.valvovel.oceandaddy.player.events.PlayEvent;
import com.valvovel.oceandaddy.player.manager.EventManger;
import com.valvovel.oceandaddy.widget.WrapContentLinearLayoutManager;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDownFragment extends BaseFragment implements MyDownContract.View{
    /**
     * Bundle keys written by newInstance; the position key is read back to tag the created views.
     */
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";
    private String TAG = "MyDownFragment";
    private MyDownPresenter myDownPresenter;
    private View baseView;
    private RecyclerView recycle_view;
    private StateLayout mStateLayout;
    private MyDownAdapter myDownAdapter;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private RelativeLayout all_election_layout;
    /**
     * Initial backing list for the adapter; it is replaced by the activity's list when the host is
     * a MyDownActivity.
     */
    List<DownloadInfo> mDatas = new ArrayList<>();
    /**
     * Puts title and position in the arguments, which Android keeps when it recreates the
     * fragment.
     */
    public static MyDownFragment newInstance(String title,int position) {
        MyDownFragment fragment = new MyDownFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_POSTION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the root is kept in baseView for initView and tagged with
        // the position argument.
        baseView = inflater.inflate(R.layout.fragment_my_downing, container, false);
        int position = getArguments().getInt(ARG_POSTION);
        baseView.setTag(position);
        myDownPresenter = new MyDownPresenter();
        myDownPresenter.attachView(this);
        initView();
        return baseView;
    }

    @Override
    protected void initView(View view) {
        // Widgets are read from baseView, so createView must have stored it before this runs.
        all_election_layout = baseView.findViewById(R.id.all_election_layout);
        mStateLayout = baseView.findViewById(R.id.state_article_layout);
        myDownAdapter = new MyDownAdapter(getContext(),mDatas);
        linearLayoutManager = new WrapContentLinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recycle_view = baseView.findViewById(R.id.recycle_view);
        recycle_view.setLayoutManager(linearLayoutManager);
        recycle_view.setAdapter(myDownAdapter);
        Context context = getContext();
        // With any other host, the adapter keeps the empty mDatas and showEmpty is not called, so
        // the empty state stays as the layout defines it.
        if (context instanceof MyDownActivity){
        List<DownloadInfo> findAll= ((MyDownActivity) context).findAllDownloading();
            myDownAdapter.setBaseDataList(findAll);
            showEmpty(findAll);
        }

        // Registered last, after the adapter exists, because the event handler reads the adapter's
        // list; unregistered in onDestroy.
        EventManger.getEventManger().register(this);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PlayEvent event) {
        try {
            int state = event.getStatus();
            // A status other than 1 updates progress in place instead of reloading. For example,
            // with records A, B, C and an event for B with progress 40, index 1 gets 40, the loop
            // breaks, and C is never compared.
            if (state != 1){
                List<DownloadInfo> allData = myDownAdapter.getBaseDataList();
                for (int i = 0; i<allData.size();i++){
                    DownloadInfo dbDownloadInfo = allData.get(i);
                    // Ids are matched with equals on the record's id, so that id must not be null.
                    if (dbDownloadInfo.getId().equals(event.getId())){
                        dbDownloadInfo.setProgress(event.getProgress());
                        allData.set(i,dbDownloadInfo);
                        break;
                    }
                }
                if (myDownAdapter!= null){
                    myDownAdapter.setBaseDataList(allData);
                    showEmpty(allData);
                }
                showEmpty(allData);
            }else if (state == 1){
                Context context = getContext();
                if (context instanceof MyDownActivity){
                    List<DownloadInfo> findAll= ((MyDownActivity) context).findAllDownloading();
                    myDownAdapter.setBaseDataList(findAll);
                    showEmpty(findAll);
                }

            }
        }catch (Exception e){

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
     * Toggles the all_election_layout bar; this works only after initView has set that field.
     */
    public void setVisibility(boolean show){
        if (show){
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
                AndroidLifecycleScopeProvider.from(MyDownFragment.this, Lifecycle.Event.ON_DESTROY)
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

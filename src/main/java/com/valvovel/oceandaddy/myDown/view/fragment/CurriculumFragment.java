/*
 * Shows a vertical list of CurriculumData items, and swaps in a StateLayout empty view when the
 * list has no items. createView inflates the layout, tags the root with the position argument,
 * attaches a new MyDownPresenter and keeps the root in baseView. initView(View) then reads its
 * widgets from that field, builds the adapter over mDatas, registers with EventManger and sets the
 * empty state. onDestroy undoes the registration, and setVisibility toggles the
 * all_election_layout bar once initView has run.
 */
package com.valvovel.oceandaddy.myDown.view.fragment;

import android.arch.lifecycle.Lifecycle;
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
import com.valvovel.oceandaddy.myDown.contract.MyDownContract;
import com.valvovel.oceandaddy.myDown.data.CurriculumData;
import com.valvovel.oceandaddy.myDown.presenter.MyDownPresenter;
import com.valvovel.oceandaddy.myDown.view.adapter.CurriculumAdapter;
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

public class CurriculumFragment extends BaseFragment implements MyDownContract.View{
    /**
     * Bundle keys written by newInstance; the position key is read back to tag the created views.
     */
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";

    private String TAG = "CurriculumFragment";
    private MyDownPresenter myDownPresenter;
    private View baseView;

    private RecyclerView recycle_view;
    private StateLayout mStateLayout;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private CurriculumAdapter curriculumAdapter;
    private RelativeLayout all_election_layout;
    /**
     * The same list instance is handed to the adapter and checked by showEmpty during setup.
     */
    List<CurriculumData> mDatas = new ArrayList<>();
    /**
     * Initial selection flag passed to the adapter constructor.
     */
    boolean isSelect = false;

    /**
     * Puts title and position in the fragment's arguments rather than constructor fields, since
     * Android keeps arguments when it recreates a fragment.
     */
    public static CurriculumFragment newInstance(String title,int position) {
        CurriculumFragment fragment = new CurriculumFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_POSTION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container, not this method.
        baseView = inflater.inflate(R.layout.fragment_down_curriculum, container, false);
        int position = getArguments().getInt(ARG_POSTION);
        baseView.setTag(position);
        // A fresh presenter is created and attached to this view each time the view is created.
        myDownPresenter = new MyDownPresenter();
        myDownPresenter.attachView(this);
        initView();
        return baseView;
    }

    @Override
    protected void initView(View view) {
        // Lookups go through baseView, not the view parameter, so createView must have stored it
        // first.
        all_election_layout = baseView.findViewById(R.id.all_election_layout);
        mStateLayout = baseView.findViewById(R.id.state_article_layout);
        curriculumAdapter = new CurriculumAdapter(getContext(),isSelect,this,mDatas);
        linearLayoutManager = new WrapContentLinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recycle_view = baseView.findViewById(R.id.recycle_view);
        recycle_view.setLayoutManager(linearLayoutManager);
        recycle_view.setAdapter(curriculumAdapter);
        // Paired with unregister in onDestroy, so events stop reaching the fragment once it is
        // destroyed.
        EventManger.getEventManger().register(this);
        showEmpty(mDatas);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PlayEvent event) {
        event.getStatus();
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
     * Empty means a size of zero or less: zero items shows the empty view, three items shows the
     * list. A null list throws.
     */
    public void showEmpty(List<CurriculumData> findAll){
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
     * Needs initView to have run, since all_election_layout is null before that.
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
                AndroidLifecycleScopeProvider.from(CurriculumFragment.this, Lifecycle.Event.ON_DESTROY)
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

/*
 * Shows DownloadInfo entries from mDatas in a vertical list through MyDownAdapter. createView
 * attaches a MyFavoritePresenter to this fragment as its MyFavoriteContract.View, and then
 * initView(View) binds the list and the selection bar. The host shows or hides that bar through
 * setVisibility. The position argument set by newInstance is written onto the root view as its
 * tag.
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

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.ArticleEnjoyVo;
import com.valvovel.oceandaddy.api.model.ChildCareEnjoy;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RadioListenBookEnjoy;
import com.valvovel.oceandaddy.api.model.UserCourseEnjoy;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.myDown.view.adapter.MyDownAdapter;
import com.valvovel.oceandaddy.myFavorite.contract.MyFavoriteContract;
import com.valvovel.oceandaddy.myFavorite.presenter.MyFavoritePresenter;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.downloader.domain.DownloadInfo;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

public class MyDownFragment extends BaseFragment implements MyFavoriteContract.View {

    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";
    private String TAG = "MyDownFragment";
    private View baseView;
    private RecyclerView recycle_view;
    private RelativeLayout all_election_layout;
    private LinearLayoutManager linearLayoutManager;
    private MyDownAdapter myDownAdapter;
    private MyFavoritePresenter myFavoritePresenter;
    /**
     * Items shown by the list; this same list object is handed to MyDownAdapter in initView(View).
     */
    List<DownloadInfo> mDatas=new ArrayList<>();
    private StateLayout state_article_layout;

    /**
     * Stores title and position in the arguments; createView and onViewCreated read the position
     * back without a null check, so create the fragment through this factory.
     */
    public static MyDownFragment newInstance(String title,int postion){
        MyDownFragment sf = new MyDownFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putInt(ARG_POSTION, postion);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the download layout, tags the root with the position and attaches a presenter
        // so its callbacks arrive at this fragment.
        baseView = inflater.inflate(R.layout.fragment_down_curriculum,container,false);
        int tag = getArguments().getInt(ARG_POSTION);
        baseView.setTag(tag);
        myFavoritePresenter = new MyFavoritePresenter();
        myFavoritePresenter.attachView(this);
        initView();
        return baseView;
    }

    @Override
    protected void initView(View view) {
        all_election_layout = baseView.findViewById(R.id.all_election_layout);
        state_article_layout=(StateLayout)baseView.findViewById(R.id.state_article_layout);
        myDownAdapter = new MyDownAdapter(getContext(),mDatas);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycle_view = baseView.findViewById(R.id.recycle_view);
        recycle_view.setLayoutManager(linearLayoutManager);
        recycle_view.setAdapter(myDownAdapter);
    }

    private void initView() {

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
    public void onError(BaseErrorBean error) {

    }

    /**
     * Shows or hides the selection bar; unlike the favorite-song fragment, this does not change
     * any item's selection.
     */
    public void setVisibility(boolean isWhat){
        if(isWhat){
            all_election_layout.setVisibility(View.VISIBLE);
        }else{
            all_election_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Subscriptions converted with this are disposed at the fragment's ON_DESTROY event.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tags the view passed in with the position argument, matching the tag createView set on
        // its root.
        int tag = getArguments().getInt(ARG_POSTION);
        view.setTag(tag);
    }

    @Override
    public void onRadioBookEnjoySuccess(PaginationResponse<RadioListenBookEnjoy> result){

    }

    /**
     * 课程喜欢返回数据
     */
    @Override
    public void onCourseEnjoySuccess(PaginationResponse<UserCourseEnjoy> result){

    }

    /**
     * 宝宝护理返回的数据
     */
    @Override
    public void onChildCareEnjoySuccess(PaginationResponse<ChildCareEnjoy> result){

    }

    /**
     * 百科喜欢的数据
     */
    @Override
    public void onArticleEnjoySuccess(PaginationResponse<ArticleEnjoyVo> result){

    }


    @Override
    public void onGetKnowledgeEnjoyListSuccess(PaginationResponse<OceanKnowledge> result){

    }


    @Override
    public void onSongEnjoySuccess(PaginationResponse<OceanSong> result){

    }

}

/*
 * Shows a parenting-knowledge list for classifyType 1. After a delayed first call, it asks the
 * presenter for the top-level classifies, puts the first one's name in the age-stage label and
 * requests that classify's child categories for the RecyclerView adapter. A tap on the age-stage
 * bar opens a single-option picker over the stored classifies, and a pick repeats the title update
 * and child request for that entry. Pull-to-refresh and the no-network retry both restart from the
 * classify request. initView reads mPos and silkBagPresenter, so createView must have run first.
 */
package com.valvovel.oceandaddy.silkBag.fragment;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundRelativeLayout;
import com.valvovel.oceandaddy.Constance;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ChildcareClassifyVo;
import com.valvovel.oceandaddy.api.model.OceanArticle;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanChildcareClassify;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.SilkBag;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.silkBag.adapter.SilkBagParentingKnowledgeAdapter;
import com.valvovel.oceandaddy.silkBag.contract.SilkBagContract;
import com.valvovel.oceandaddy.silkBag.presenter.SilkBagPresenter;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;
import com.valvovel.oceandaddy.widget.SingleOptionsPicker;
import com.valvovel.oceandaddy.widget.listener.ReconnectionListener;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 育儿知识
 */
public class ParentingKnowledgeFragment extends BaseFragment implements SilkBagContract.View {
    private String TAG = "ParentingKnowledgeFragment";

    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";
    private View baseView;
    private RecyclerView recyclerView;
    private SilkBagParentingKnowledgeAdapter silkBagParentingKnowledgeAdapter;
    /**
     * Given to the adapter at construction; the shown code never adds to it, because later data
     * reaches the adapter through setBaseDataList.
     */
    List<ChildcareClassifyVo> mDatas = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    /**
     * Position read from the arguments; it tags the root view and is passed to the adapter.
     */
    private int mPos;
    private SilkBagPresenter silkBagPresenter;
    /**
     * Fixed classify type sent with both the classify request and every child-list request.
     */
    private int classifyType = 1;
    private StateLayout mStateLayout;

    private RelativeLayout info_layout;
    private TextView age_stage;
    private ImageView mandatory_sign;
    /**
     * Classifies offered by the picker; replaced by each non-empty classify response and indexed
     * by the position the picker returns.
     */
    private List<OceanChildcareClassify> mInfo = new ArrayList<>();
    /**
     * Classify currently shown: its name is the title and its id selects the child list.
     */
    private OceanChildcareClassify oceanChildcareClassify;

    /**
     * Packs title and position into the arguments; createView reads the position back.
     */
    public static ParentingKnowledgeFragment newInstance(String title, int postion) {
        ParentingKnowledgeFragment fragment = new ParentingKnowledgeFragment();
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putString(ARG_TITLE, title);
        fragmentArgs.putInt(ARG_POSTION, postion);
        fragment.setArguments(fragmentArgs);
        return fragment;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Subscriptions converted through this are disposed when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_parenting_knowledge, container, false);
        // getArguments() must be non-null here; instances built by newInstance always carry
        // arguments.
        mPos = getArguments().getInt(ARG_POSTION);
        baseView.setTag(mPos);
        silkBagPresenter = new SilkBagPresenter();
        // Attaches this fragment as the presenter's view before initView schedules any request.
        silkBagPresenter.attachView(this);
        return baseView;
    }

    @Override
    public void onError(BaseErrorBean bean) {
        // Only these two error codes switch to the no-network view with a retry; any other error
        // leaves the current screen unchanged.
        if (bean.getErrorCode() == 10020 || bean.getErrorCode() == 10022) {

            mStateLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(
                    new ReconnectionListener() {
                        @Override
                        public void onClick() {
                            //点击重请求
                            silkBagPresenter.firstClassifyType(classifyType);
                        }
                    });
        }
    }

    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives mPos, which createView has already set.
        silkBagParentingKnowledgeAdapter = new SilkBagParentingKnowledgeAdapter(getContext(), mDatas, mPos);
        recyclerView.setAdapter(silkBagParentingKnowledgeAdapter);

        mStateLayout = (StateLayout) view.findViewById(R.id.state_product_layout);
        info_layout = view.findViewById(R.id.info_layout);
        age_stage = view.findViewById(R.id.age_stage);

        mandatory_sign = view.findViewById(R.id.mandatory_sign);
        initCustomOptionPicker();
        info_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker at the last chosen index and lets it write into age_stage; the
                // callback gets the picked position within mInfo.
                SingleOptionsPicker.openOptionsPicker(getActivity(), index, mInfo, age_stage, new SelectCallBack() {
                    @Override
                    public void onSelctWithChildSuccess(int pos) {
                        // The position indexes the same mInfo list the picker was opened with, and
                        // index keeps it so the picker reopens at this pick; a null entry leaves
                        // title and list unchanged.
                        oceanChildcareClassify = mInfo.get(pos);
                        index = pos;
                        if (oceanChildcareClassify != null) {
                            setTitle();
                            listWithChild(oceanChildcareClassify.getClassifyId());
                        }
                    }
                });
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                silkBagPresenter.firstClassifyType(classifyType);
                // Closes the refresh indicator after 2000 ms, whether or not the response has
                // arrived.
                refreshLayout.finishRefresh(2000);
            }
        });

        RoundRelativeLayout search = view.findViewById(R.id.search);
        search.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens the search screen by its route path with type 1.
                ARouter.getInstance().build("/silkBag/SearchSilkBagActivity")
                        .withInt("type", 1)
                        .navigation();
            }
        });

        // Shows the loading view first, then sends the first classify request after
        // Constance.networkRequestTime milliseconds on this thread's looper.
        showLoadingView();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                silkBagPresenter.firstClassifyType(classifyType);
            }
        }, Constance.networkRequestTime);


    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {
    }


    /**
     * These three helpers swap visibility between the state layout and the list, so only one of
     * them is on screen.
     */
    public void showLoadingView() {
        mStateLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        mStateLayout.showLoadingView();
    }

    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }

    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onSuccess(PaginationResponse<OceanCarousel> paginationResponse) {
    }

    @Override
    public void onOceanChildcareClassifySuccess(PaginationResponse<OceanChildcareClassify> paginationResponse) {
        // Example: a response with three classifies shows the first one's name, requests its
        // children, keeps all three for the picker and resets index to 0; an empty response shows
        // the empty view instead.
        if (paginationResponse.getData().size() > 0) {
            oceanChildcareClassify = paginationResponse.getData().get(0);
            setTitle();
            listWithChild(oceanChildcareClassify.getClassifyId());
            mInfo = paginationResponse.getData();
            index = 0;
            hideEmptyView();
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onListWithChildSuccess(PaginationResponse<ChildcareClassifyVo> paginationResponse) {
        // Replaces the adapter's data with the child categories of the current classify.
        silkBagParentingKnowledgeAdapter.setBaseDataList(paginationResponse.getData());
    }

    @Override
    public void onSilkBagSuccess(PaginationResponse<SilkBag> paginationResponse) {
    }

    /**
     * 请求该分类下的二级分类
     *
     * @param classifyId
     */
    public void listWithChild(int classifyId) {
        // Sends the classify id together with the fixed classifyType.
        silkBagPresenter.listWithChild(classifyId, classifyType);
    }

    public void setTitle() {
        // Appending "" turns a null name into the text "null" rather than throwing.
        age_stage.setText(oceanChildcareClassify.getClassifyName() + "");
    }

    /**
     * Picker position of the shown classify; starts at 0 and is reset to 0 whenever a new classify
     * list arrives.
     */
    private int index = 0;

    private void initCustomOptionPicker() {
    }

    @Override
    public void onTopArticleSuccess(BaseResponse<SilkBag> baseResponse) {

    }

    @Override
    public void onArticleListSuccess(PaginationResponse<OceanArticle> paginationResponse) {

    }

    @Override
    public void onSearchArticleSuccess(PaginationResponse<OceanArticle> paginationResponse) {

    }

}

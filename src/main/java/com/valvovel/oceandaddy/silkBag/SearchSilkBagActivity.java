/*
 * Runs a keyword search over articles and shows the results as a paged list that can be refreshed
 * and extended. The search button resets paging, passes the keyword to the adapter, reports a
 * search event, and after a loading delay calls search(). Pull-to-refresh and load-more also call
 * search(), which asks the presenter for page pageNum and then advances it. The presenter answers
 * through onSearchArticleSuccess, which merges results and swaps the adapter data, or through
 * onError, which rolls pageNum back. pageNum, pageTempNum and total are shared by every path, so
 * each path that restarts a search resets all three first.
 */
package com.valvovel.oceandaddy.silkBag;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valvovel.oceandaddy.Constance;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ChildcareClassifyVo;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.api.model.OceanArticle;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanChildcareClassify;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.SilkBag;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.silkBag.adapter.OceanArticleAdapter;
import com.valvovel.oceandaddy.silkBag.contract.SilkBagContract;
import com.valvovel.oceandaddy.silkBag.presenter.SilkBagPresenter;
import com.valvovel.oceandaddy.util.HttpReportUtils;
import com.valvovel.oceandaddy.util.KeyboardUtils;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.SearchEditText;
import com.valvovel.oceandaddy.widget.listener.ReconnectionListener;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/silkBag/SearchSilkBagActivity")
public class SearchSilkBagActivity extends BaseMvpActivityP<SilkBagPresenter> implements SilkBagContract.View {
    RecyclerView rl_recycler_view;
    SmartRefreshLayout refreshLayout;
    ImageView img_back;
    SearchEditText searchEditText;
    StateLayout mStateLayout;
    TextView txt_search;
    /**
     * Filled from the "type" extra before initView runs. It is sent with every search request and
     * mapped to the reported "position": 1 gives "2", 2 gives "3", and any other value sends no
     * position.
     */
    int type;
    String name = "";
    private LinearLayoutManager layoutManager;
    /**
     * pageNum is the next page to request, pageTempNum is the page following the last successful
     * response, and total is the page count from the last response. total starts at 1 so the first
     * search(), with pageNum 1, passes the total >= pageNum check.
     */
    private int pageNum = 1, pageTempNum = 1, pageSize = 10, total = 1;
    private OceanArticleAdapter oceanArticleAdapter;
    List<OceanArticle> oceanArticles = new ArrayList<>();

    @Override
    public void initView() {
        // The presenter is created and attached before any listener exists, because every search()
        // call goes through mPresenter.
        mPresenter = new SilkBagPresenter();
        mPresenter.attachView(this);
        // Binding fills the view fields used just below, so it must run before any listener is set
        // on them.
        ButterKnife.bind(this);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a toast and starts no request. Text made of spaces is not
                // equal to "" and does start a search.
                if (searchEditText.getText().toString().equals("")) {
                    ToastUtils.showLongToast("请输入搜索内容");
                } else {
                    pageNum = 1;
                    pageNum = 1;
                    pageTempNum = 1;
                    total = 1;
                    // The keyword is captured at click time, so refresh and load-more keep
                    // requesting the same keyword even if the box is edited afterwards.
                    name = searchEditText.getText().toString();
                    if (oceanArticleAdapter != null) {
                        oceanArticleAdapter.setKeywords(name);
                    }
                    loadingSearch();
                    // The search event carries the user's nick name when logged in, the position
                    // derived from type, a fixed clickType of "1", and the keyword.
                    Map<String, String> map = new HashMap<String, String>();
                    LoginResult loginResult = LoginManager.instance().getLoginResult();
                    if (loginResult != null) {
                        map.put("userName", "" + loginResult.getNickName());
                    }
                    if (type == 1) {
                        map.put("position", "2");
                    } else if (type == 2) {
                        map.put("position", "3");
                    }
                    map.put("clickType", "1");
                    map.put("word", name);
                    HttpReportUtils.report("search", map);
                }
            }
        });
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The adapter starts with the same list instance. onSearchArticleSuccess later hands it
        // the rebuilt list through setBaseDataList.
        oceanArticleAdapter = new OceanArticleAdapter(this, oceanArticles, true);
        rl_recycler_view.setLayoutManager(layoutManager);
        rl_recycler_view.setAdapter(oceanArticleAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from page 1. finishRefresh(2000) closes the indicator after
                // 2000 ms whether or not the response has arrived.
                pageNum = 1;
                pageTempNum = 1;
                total = 1;
                search();
                refreshlayout.finishRefresh(2000);
            }
        });
        searchEditText.setText("" + name);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more requests the next page only while pages remain. For example, total 3
                // with page 3 loaded leaves pageNum at 4, so search() sends nothing and the list
                // stays as it is.
                search();
                // The load-more indicator is closed after 2000 ms on the same fixed timer as
                // refresh.
                refreshlayout.finishLoadmore(2000);
            }
        });
        // The soft keyboard is requested as soon as the screen opens, so the user can type a
        // keyword straight away.
        showSoftInputFromWindow(searchEditText);
        Utils.setFilters(searchEditText);
    }

    /**
     * Shows the loading state and hides the keyboard, then calls search() after
     * Constance.loadingTime milliseconds through a Handler on the calling thread's looper.
     */
    public void loadingSearch() {
        //显示加载中动画
        showLoadingView();
        //隐藏软键盘
        KeyboardUtils.hideKeyboard(this);
        //延时后开始搜索
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                search();
            }
        }, Constance.loadingTime);
    }

    public void showLoadingView() {
        //显示加载中动画
        mStateLayout.setVisibility(View.VISIBLE);
        rl_recycler_view.setVisibility(View.GONE);
        mStateLayout.showLoadingView();
    }

    public void showEmptyView() {
        //显示空结果动画
        mStateLayout.setVisibility(View.VISIBLE);
        rl_recycler_view.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }

    /**
     * Reverses showLoadingView and showEmptyView, so only the list is visible.
     */
    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        rl_recycler_view.setVisibility(View.VISIBLE);
    }

    //主动弹出软键盘
    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_curriculum;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean bean) {
        // search() has already advanced pageNum for the failed request, so this puts it back. For
        // example, page 1 succeeds (pageTempNum 2), the request for page 2 fails with pageNum at
        // 3, and pageNum returns to 2 so the next load-more asks for page 2 again.
        pageNum = pageTempNum;
        //判断error状态：断网，无效网络
        if (bean.getErrorCode() == 10020
                || bean.getErrorCode() == 10022) {
            //显示无网络view，点击重试
            mStateLayout.setVisibility(View.VISIBLE);
            rl_recycler_view.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    pageNum = 1;
                    pageTempNum = 1;
                    total = 1;
                    search();
                }
            });

        } else {
            hideEmptyView();
        }
    }

    @Override
    public void onSearchArticleSuccess(PaginationResponse<OceanArticle> response) {
        // pageNum already points one past the page that just arrived, so pageTempNum records where
        // a later failure should roll back to.
        pageTempNum = pageNum;
        // Because pageNum is incremented before the response arrives, it is 2 when the first page
        // returns. Old results are therefore cleared only for a fresh search, and responses at
        // pageNum 3 and above are appended.
        if (pageNum == 2 || pageNum == 1) {
            oceanArticles.clear();
        }
        total = response.getTotalPage();
        List<OceanArticle> data = response.getData();
        if (data != null) {
            oceanArticles.addAll(data);
            // The list is replaced by whatever Utils.getSingleOceanArticle returns, so from here
            // on oceanArticles may no longer be the instance the adapter was built with.
            oceanArticles = Utils.getSingleOceanArticle(oceanArticles);
        }
        Log.e("ttt total : ", "" + total);
        Log.e("ttt data : ", "" + (data == null ? 0 : data.size()));
        if (oceanArticleAdapter != null) {
            oceanArticleAdapter.setBaseDataList(oceanArticles);
        }
        // The decision uses the merged list, so a later empty page leaves earlier results on
        // screen.
        if (oceanArticles.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void onListWithChildSuccess(PaginationResponse<ChildcareClassifyVo> response) {

    }

    @Override
    public void onOceanChildcareClassifySuccess(PaginationResponse<OceanChildcareClassify> response) {

    }

    @Override
    public void onSilkBagSuccess(PaginationResponse<SilkBag> response) {

    }

    @Override
    public void onSuccess(PaginationResponse<OceanCarousel> response) {

    }

    @Override
    public void onArticleListSuccess(PaginationResponse<OceanArticle> response) {

    }

    @Override
    public void onTopArticleSuccess(BaseResponse<SilkBag> response) {

    }

    /**
     * Requests page pageNum only while it does not exceed total, then advances pageNum straight
     * away rather than on success. onError undoes that increment, and onSearchArticleSuccess
     * records it in pageTempNum.
     */
    public void search() {
        try {
            if (total >= pageNum) {
                mPresenter.searchArticle(name, type, pageNum, pageSize);
                pageNum += 1;
            }
        }catch (Exception e){

        }
    }
}

/*
 * Runs a paged course search for a routed keyword and lets the user search again from the same
 * screen. loadingSearch shows the loading state, then after Constance.loadingTime calls search.
 * search requests page pageNum from the presenter and advances it while pageNum does not exceed
 * total; load-more calls search directly. onSuccess stores the results and toggles between the
 * list and the empty view. onError rolls pageNum back and, for two specific error codes, offers a
 * retry. A new query resets pageNum, pageTempNum and total to 1 before loading.
 */
package com.valvovel.oceandaddy.search;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.valvovel.oceandaddy.Constance;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.search.contract.SearchContract;
import com.valvovel.oceandaddy.search.presenter.SearchPresenter;
import com.valvovel.oceandaddy.search.view.adapter.CollegeSearchCurriculumAdapter;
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

/**
 * 开放式搜索课程列表
 */

@Route(path = "/search/SearchCurriculumActivity")
public class SearchCurriculumActivity extends BaseMvpActivityP<SearchPresenter> implements SearchContract.View {
    //RouteParam
    @Autowired(name = "name")
    String name;

    @Autowired(name = "type")
    int type;



    private CollegeSearchCurriculumAdapter collegeCurriculumAdapter;
    SearchEditText searchEditText;
    ImageView img_back;
    TextView txt_search;
    RecyclerView rl_recycler_view;

    SmartRefreshLayout refreshLayout;

    private LinearLayoutManager layoutManager;
    StateLayout mStateLayout;

    /**
     * pageNum is the next page to request. pageTempNum is that counter as of the last success.
     * total is the page count from the last response; it starts at 1, so the first page is always
     * requested.
     */
    private int pageNum = 1;
    private int pageTempNum = 1;
    private int pageSize = 10;
    private int total = 1;

    List<OceanCourse> oceanCourses = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_search_curriculum;
    }

    @Override
    public void initView() {
        mPresenter = new SearchPresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        txt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty field is refused; whitespace-only text is searched.
                if (searchEditText.getText().toString().equals("")) {
                    ToastUtils.showLongToast("请输入搜索内容");
                } else {
                    pageNum = 1;
                    pageNum = 1;
                    pageTempNum = 1;
                    total = 1;
                    name = searchEditText.getText().toString();

                    //搜索上报
                    HashMap<String, Object> params = new HashMap<>();
                    LoginResult loginResult = LoginManager.instance().getLoginResult();
                    if (loginResult != null)
                        params.put("userName", loginResult.getNickName() + "");

                    // Unlike the previous screen, the reported position is simply type as text.
                    params.put("position", type + "");
                    params.put("clickType", "1");
                    params.put("word", name);
                    HttpReportUtils.report("search", params);

                    loadingSearch();
                }
            }
        });

        layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        collegeCurriculumAdapter = new CollegeSearchCurriculumAdapter(this, oceanCourses);
        rl_recycler_view.setLayoutManager(layoutManager);
        rl_recycler_view.setAdapter(collegeCurriculumAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh only closes the indicator after 2000 ms and reloads nothing.
                refreshlayout.finishRefresh(2000);
            }
        });

        searchEditText.setText(name + "");
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                search();
                // The load-more indicator is closed after 2000 ms whatever the outcome of the
                // request.
                refreshlayout.finishLoadmore(2000);
            }
        });

        Utils.setFilters(searchEditText);

        loadingSearch();
    }


    @Override
    public void onSuccess(PaginationResponse<OceanCourse> response) {

        // Recording pageNum here lets onError return to the page after the last good one. Example:
        // page 1 succeeds with pageNum 2 and pageTempNum 2. Page 2 is then requested and pageNum
        // becomes 3. If that request fails, pageNum is set back to 2.
        pageTempNum = pageNum;
        // search increments pageNum right after requesting, so a first-page reply normally sees 2.
        // Checking for 1 as well covers a reply that arrives before that increment. Either way the
        // old results are cleared instead of being appended to.
        if(pageNum == 2 || pageNum == 1){
            oceanCourses.clear();
        }

        hideEmptyView();
        total = response.getTotalPage();

        List<OceanCourse> data = response.getData();

        if (data != null) {
            oceanCourses.addAll(data);
            oceanCourses = Utils.getSingle(oceanCourses);
        }

        Log.e("ttt total : ",  total+"");
        Log.e("ttt data : ", (data != null ? data.size() : 0)+"");
        if (collegeCurriculumAdapter != null)
            collegeCurriculumAdapter.setBaseDataList(oceanCourses);

        // The empty view appears only when the accumulated list is empty, not when one page comes
        // back empty.
        if (oceanCourses.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }


    }

    @Override
    public void onHotWordSuccess(PaginationResponse<String> response) {

    }


    /**
     * The adapter gets the keyword before loading starts. The delayed search runs on a Handler
     * tied to the current thread's Looper.
     */
    public void loadingSearch() {
        if (collegeCurriculumAdapter != null)
            collegeCurriculumAdapter.setKeywords(name);
        showLoadingView();
        KeyboardUtils.hideKeyboard(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                search();
            }
        }, Constance.loadingTime);
    }


    /**
     * These three helpers switch visibility between the state layout and the list.
     */
    public void showLoadingView() {
        mStateLayout.setVisibility(View.VISIBLE);
        rl_recycler_view.setVisibility(View.GONE);
        mStateLayout.showLoadingView();
    }

    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        rl_recycler_view.setVisibility(View.GONE);
        mStateLayout.showSearchEmptyView();
    }

    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        rl_recycler_view.setVisibility(View.VISIBLE);
    }


    @Override
    public void onError(BaseErrorBean bean) {

        pageNum = pageTempNum;
        // For these two error codes, the no-network view is shown with a retry that resets paging
        // and searches the field's current text. Any other error just shows the list as it is.
        if (bean.getErrorCode() == 10020 || bean.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            rl_recycler_view.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    pageNum = 1;
                    pageNum = 1;
                    pageTempNum = 1;
                    total = 1;
                    name = searchEditText.getText().toString();
                    loadingSearch();
                }
            });

        } else {
            hideEmptyView();
        }

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    /**
     * Requests pages only up to total, then stops. Example: with total 3, pages 1, 2 and 3 are
     * requested and pageNum ends at 4, so later load-more calls do nothing. Any exception thrown
     * here is swallowed.
     */
    public void search() {
        try {
            if (total >= pageNum) {
                mPresenter.search(name, type, pageNum, pageSize);
                pageNum++;
            }
        } catch (Exception e) {

        }

    }

}

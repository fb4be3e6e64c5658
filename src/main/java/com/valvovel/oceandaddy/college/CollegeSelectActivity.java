/*
 * Shows a paged list of courses for one category, picked by the injected type, with
 * pull-to-refresh, load-more and a popup filter on age and free or paid. Every load goes through
 * queryByCtg, which asks the presenter for page pageNum after a delay and then advances pageNum;
 * onSuccess keeps that advance and onError rolls it back. Refresh, filter confirm, filter reset
 * and reconnect all set pageNum, pageTempNum and total to 1 before querying, so the next response
 * replaces the list instead of adding to it. The view fields must be bound in initView before any
 * listener or state method uses them.
 */
package com.valvovel.oceandaddy.college;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.Constance;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CourseOrderVo;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanCourseLearningVo;
import com.valvovel.oceandaddy.api.model.OceanCoursePurchase;
import com.valvovel.oceandaddy.api.model.OrderPayVO;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.college.adapter.FreeColloegFilterAdapter;
import com.valvovel.oceandaddy.college.contract.CollegeSelectContract;
import com.valvovel.oceandaddy.college.presenter.CollegeSelectModePresenter;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.CollegeCurriculumAdapter;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.listener.ReconnectionListener;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/college/CollegeSelectActivity")
public class CollegeSelectActivity extends BaseMvpActivityP<CollegeSelectModePresenter> implements CollegeSelectContract.View {

    /**
     * pageNum is the next page to request; pageTempNum holds the value pageNum had after the last
     * successful response, so a failed request can be rolled back to it.
     */
    private int pageNum = 1, pageTempNum = 1;
    private int pageSize = 20;
    /**
     * Page count from the last response; queryByCtg only requests while pageNum is at most this,
     * and every reset sets it to 1 so page 1 is always allowed.
     */
    private int total = 1;
    /**
     * Category selector supplied through the route; values 1 to 8 pick a title and the same
     * categoryId, and any other value leaves the title empty and categoryId 0.
     */
    @Autowired
    int type;
    SimpleToolbar title_toolbar;
    StateLayout mStateLayout;
    RecyclerView rl_recycler_view;
    View line, mask_view;
    SmartRefreshLayout refreshLayout;
    LinearLayout filter_layout;
    /**
     * Backing list for the adapter; onSuccess clears it for page 1, appends later pages, and
     * replaces it with the list Utils.getSingle returns.
     */
    List<OceanCourse> oceanCourses = new ArrayList<>();
    private CollegeCurriculumAdapter collegeCurriculumAdapter;
    private LinearLayoutManager layoutManager;
    int categoryId = 0;
    /**
     * A null value sends no choice for that filter; isFree becomes 1 when the free chip is tapped
     * and 2 for paid, and both values go into every query.
     */
    Integer age = null; // 年龄
    Integer isFree = null; // 是否免費

    @Override
    public int getLayoutId() {
        return R.layout.activity_college_select;
    }

    @Override
    public void initView() {
        // The presenter is attached and ButterKnife.bind fills the view fields through
        // CollegeSelectActivity_ViewBinding before any of them is used below.
        mPresenter = new CollegeSelectModePresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);
        String title = "";
        if (type == 1) {
            title = "数学逻辑";
            categoryId = 1;
        } else if (type == 2) {
            title = "语言能力";
            categoryId = 2;
        } else if (type == 3) {
            title = "运动能力";
            categoryId = 3;
        } else if (type == 4) {
            title = "认知能力";
            categoryId = 4;
        } else if (type == 5) {
            title = "交际能力";
            categoryId = 5;
        } else if (type == 6) {
            title = "艺术素养";
            categoryId = 6;
        } else if (type == 7) {
            title = "自然科学";
            categoryId = 7;
        } else if (type == 8) {
            title = "想象创造";
            categoryId = 8;
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down starts over from page 1; total is reset as well, or a smaller page
                // count from an earlier response could block the request.
                pageNum = 1;
                pageTempNum = 1;
                total = 1;
                queryByCtg();
                // The refresh indicator is closed after 2000 ms whether or not the response has
                // arrived.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more keeps pageNum, so it fetches the page after the last one requested;
                // once pageNum passes total, queryByCtg does nothing.
                queryByCtg();
                refreshlayout.finishLoadmore(2000);
            }
        });
        // This first query is issued before the adapter is created further down; onSuccess
        // null-checks the adapter, and the request itself runs later from a delayed task.
        queryByCtg();
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle(title + "");
        title_toolbar.getmTxtRightTitle().setVisibility(View.GONE);
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        filter_layout.setOnClickListener(new OnMultiClickListener() {

            @Override
            public void onMultiClick(View v) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.layout_screen, null);
                // Each tap on the filter area builds a new popup whose chips are seeded from the
                // current age and isFree, so closing it without confirming keeps the earlier age.
                final PopupWindow pop = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //设置背景
                pop.setBackgroundDrawable(new BitmapDrawable());
                // Age options 0 through 8 inclusive, nine entries in a horizontal list; the
                // adapter receives the current age so it can mark it.
                List<Integer> list = new ArrayList<>();
                for (int i = 0; i <= 8; i++) {
                    list.add(i);
                }
                RecyclerView age_list = popupView.findViewById(R.id.age_list);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CollegeSelectActivity.this, LinearLayoutManager.HORIZONTAL, false);
                final FreeColloegFilterAdapter freeColloegFilterAdapter = new FreeColloegFilterAdapter(CollegeSelectActivity.this, list, age);
                age_list.setLayoutManager(linearLayoutManager);
                age_list.setAdapter(freeColloegFilterAdapter);
                RoundTextView free = popupView.findViewById(R.id.free);
                RoundTextView paid = popupView.findViewById(R.id.paid);
                // Chip colors follow isFree: 1 highlights free, 2 highlights paid, and null or any
                // other value leaves both unhighlighted.
                if (isFree != null && isFree == 1) {
                    updateRoundTextView(free, R.color.default_theme_color, R.color.white);
                    updateRoundTextView(paid, R.color.round_bg_color_2, R.color.find_search_text);
                } else if (isFree != null && isFree == 2) {
                    updateRoundTextView(paid, R.color.default_theme_color, R.color.white);
                    updateRoundTextView(free, R.color.round_bg_color_2, R.color.find_search_text);
                } else {
                    updateRoundTextView(free, R.color.round_bg_color_2, R.color.find_search_text);
                    updateRoundTextView(paid, R.color.round_bg_color_2, R.color.find_search_text);
                }
                RoundTextView determine = popupView.findViewById(R.id.determine);
                RoundTextView reset = popupView.findViewById(R.id.reset);
                determine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pageNum = 1;
                        pageTempNum = 1;
                        total = 1;
                        // Confirm takes the age selected in the adapter and restarts paging at
                        // page 1 with the new filters.
                        age = freeColloegFilterAdapter.getAge();
                        queryByCtg();
                        pop.dismiss();
                    }
                });
                reset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pageNum = 1;
                        pageTempNum = 1;
                        total = 1;
                        // Reset clears both filters, the adapter's selection and the chip colors,
                        // then reloads from page 1.
                        age = null;
                        isFree = null;
                        freeColloegFilterAdapter.setAge(age);
                        queryByCtg();
                        updateRoundTextView(free, R.color.round_bg_color_2, R.color.find_search_text);
                        updateRoundTextView(paid, R.color.round_bg_color_2, R.color.find_search_text);
                        pop.dismiss();
                    }
                });
                free.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // isFree is written as soon as a chip is tapped, not on confirm, so it
                        // takes part in the next query even if the popup is dismissed without
                        // confirming.
                        isFree = 1;
                        updateRoundTextView(free, R.color.default_theme_color, R.color.white);
                        updateRoundTextView(paid, R.color.round_bg_color_2, R.color.find_search_text);
                    }
                });
                paid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isFree = 2;
                        updateRoundTextView(paid, R.color.default_theme_color, R.color.white);
                        updateRoundTextView(free, R.color.round_bg_color_2, R.color.find_search_text);
                    }
                });
                // The mask is shown while the popup is open and hidden by the dismiss listener,
                // whichever way the popup closes.
                mask_view.setVisibility(View.VISIBLE);
                pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mask_view.setVisibility(View.GONE);
                    }
                });
                // Being focusable, together with the non-null background set above, lets a touch
                // outside the popup or the back key dismiss it.
                pop.setFocusable(true);
                pop.showAsDropDown(line);
            }
        });

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        collegeCurriculumAdapter = new CollegeCurriculumAdapter(this, oceanCourses);
        collegeCurriculumAdapter.setType(8);
        rl_recycler_view.setLayoutManager(layoutManager);
        rl_recycler_view.setAdapter(collegeCurriculumAdapter);

    }

    /**
     * Recolors a filter chip from color resource IDs; the normal and pressed backgrounds get the
     * same color, so the chip does not change while pressed.
     */
    public void updateRoundTextView(RoundTextView roundTextView, int color, int textColor) {
        roundTextView.getDelegate().setBackgroundColor(getResources().getColor(color));
        roundTextView.getDelegate().setBackgroundPressColor(getResources().getColor(color));
        roundTextView.setTextColor(getResources().getColor(textColor));
    }

    /**
     * This method, hideEmptyView and showLoadingView switch between the state layout and the list,
     * with exactly one of the two visible.
     */
    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        rl_recycler_view.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }

    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        rl_recycler_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean e) {
        // Rolls back the advance made by the failed request, so the next query asks for the same
        // page again. Example: after page 1 succeeds, pageNum and pageTempNum are 2; requesting
        // page 2 moves pageNum to 3; an error sets it back to 2.
        pageNum = pageTempNum;
        // Only these two error codes switch to the no-network view, and its retry starts again
        // from page 1.
        if (e.getErrorCode() == 10020 || e.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            rl_recycler_view.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    pageNum = 1;
                    pageTempNum = 1;
                    total = 1;
                    queryByCtg();
                }
            });
        }

    }

    @Override
    public void onCommentSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onSuccess(PaginationResponse<OceanCourse> response) {
        // The advanced pageNum becomes the rollback point for the next error.
        pageTempNum = pageNum;
        // pageNum has already been advanced past the requested page
        if (pageNum == 2 || pageNum == 1) {
            // A value of 2 means page 1 was just answered, and 1 covers a response arriving before
            // the increment in queryByCtg has run; either way the old results are dropped.
            oceanCourses.clear();
        }
        // total comes from the response, so a reported total of 0 blocks load-more until a reset
        // sets it back to 1.
        total = response.getTotalPage();
        List<OceanCourse> addlistdata = response.getData();
        if (addlistdata != null) {
            oceanCourses.addAll(addlistdata);
            // The list is replaced by what Utils.getSingle returns, and that list is the one later
            // pages append to and the adapter receives.
            oceanCourses = Utils.getSingle(oceanCourses);
        }
        if (collegeCurriculumAdapter != null) {
            collegeCurriculumAdapter.setBaseDataList(oceanCourses);
        }
        // Emptiness is judged on the combined list, so a short or empty later page does not bring
        // up the empty view.
        if (oceanCourses.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    public void queryByCtg() {
        // Trace: after a reset total and pageNum are both 1, so page 1 is requested; if the
        // response reports 3 pages, load-more fetches pages 2 and 3, then pageNum is 4 and further
        // calls do nothing.
        if (total >= pageNum) {
            // The list is hidden behind the loading view for every request, including load-more.
            showLoadingView();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // pageNum is advanced only after the presenter call returns, so a call
                        // that throws leaves it unchanged; filters and page are read when the
                        // delayed task runs, not when it is posted.
                        mPresenter.queryByCtg(categoryId, age, isFree, pageNum, pageSize);
                        pageNum++;
                    } catch (Exception e) {
                    }
                }
            }, Constance.networkRequestTime);

        }

    }

    @Override
    public void onCourseLearningSuccess(PaginationResponse<OceanCourseLearningVo> response) {

    }

    @Override
    public void onPurchasedSuccess(PaginationResponse<OceanCoursePurchase> response) {

    }

    @Override
    public void onCourseOrderSuccess(PaginationResponse<CourseOrderVo> response) {

    }

    @Override
    public void onPayOrderSuccess(BaseResponse<OrderPayVO> response) {
    }

    /**
     * Called at the start of each request from queryByCtg.
     */
    public void showLoadingView() {
        mStateLayout.setVisibility(View.VISIBLE);
        rl_recycler_view.setVisibility(View.GONE);
        mStateLayout.showLoadingView();
    }
}

/*
 * Builds the baby-college screen: a vertical RecyclerView of section rows backed by a paged course
 * list, an age-matched must-learn list and a carousel banner, all fetched through
 * CollegePresenter. Course pages arrive in onSuccess, which replaces or appends to oceanCourses
 * according to pageNum. Pull-to-refresh, load-more and onResume set the paging fields and start
 * the queries. The must-learn row appears only while the login result has a current baby, and
 * BabyEvent messages on the main thread add or remove it and re-query by the baby's age. The
 * presenter is created in createView, so the query paths expect that to have run first.
 */
package com.valvovel.oceandaddy.main.fragment.collegeFragment.view.fragment;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.event.BabyEvent;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.contract.CollegeContract;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.presenter.CollegePresenter;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.BabyCollegeRecyclerViewAdapter;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.CollegeBabiesMustLearnAdapter;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.CollegeCurriculumAdapter;
import com.valvovel.oceandaddy.main.fragment.findFragment.data.BaseData;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.player.manager.EventManger;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BabyCollegeFragment extends BaseFragment implements CollegeContract.View {

    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";
    private String TAG = "BabyCollegeFragment";
    private BabyCollegeRecyclerViewAdapter babyCollegeAdapter;
    private CollegeCurriculumAdapter collegeCurriculumAdapter;
    private CollegeBabiesMustLearnAdapter collegeBabiesMustLearnAdapter;
    private CollegePresenter collegePresenter;

    private RecyclerView recycle_view;

    private SmartRefreshLayout refreshLayout;

    List<BaseData> mDatas = new ArrayList<>();
    private List<OceanCourse> babiesMustLearnList = new ArrayList<>();
    private View baseView;
    /**
     * Paging state: pageNum is the page last requested, pageTempNum the page of the last
     * successful reply, and total the page count from the last reply. Refresh and resume reset all
     * three to 1.
     */
    private int pageNum = 1;
    private int pageTempNum = 1;
    private int pageSize = 10;
    private int total = 1;
    List<OceanCourse> oceanCourses = new ArrayList<>();
    /**
     * Age of the current baby, taken from the login result; it stays 0 when no baby is present, so
     * queryByAg then sends 0.
     */
    int age = 0;

    /**
     * Stores the title and tab position as arguments. createView and onViewCreated read the
     * position back, so an instance built without this method has no arguments to read.
     */
    public static BabyCollegeFragment newInstance(String title, int position) {
        BabyCollegeFragment fragment = new BabyCollegeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_POSTION, position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the layout, tags the root with the tab position and attaches a new presenter to
     * this view before any query can run.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_baby_college, container, false);
        baseView = view;
        int position = getArguments().getInt(ARG_POSTION);
        baseView.setTag(position);
        collegePresenter = new CollegePresenter();
        collegePresenter.attachView(this);
        initView();
        return view;
    }

    private void initView() {

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Appends section rows in display order: banner, mathematical logic, must-learn (only with a
     * current baby) and baby data. It appends without clearing, so a rebuild must clear mDatas
     * first, as Event does. The must-learn row is kept in must_learn so it can later be found and
     * removed.
     */
    public void addData()
    {
        BaseData baseData1 = new BaseData();
        baseData1.setType(BabyCollegeRecyclerViewAdapter.TYPE_VIEW_BANNER);
        mDatas.add(baseData1);

        BaseData baseData2 = new BaseData();
        baseData2.setType(BabyCollegeRecyclerViewAdapter.TYPE_VIEW_MATHEMATICAL_LOGIC);
        mDatas.add(baseData2);

        if (LoginManager.instance().getLoginResult() != null && LoginManager.instance().getLoginResult().getCurrentBaby() != null) {
            must_learn = new BaseData();
            must_learn.setType(BabyCollegeRecyclerViewAdapter.TYPE_VIEW_BABIES_MUST_LEARN);
            mDatas.add(must_learn);
        }

        BaseData baseData4 = new BaseData();
        baseData4.setType(BabyCollegeRecyclerViewAdapter.TYPE_VIEW_BABY_DATA);
        mDatas.add(baseData4);
    }

    /**
     * Builds the section list and reads the baby's age. It then wires the nested course adapters
     * into the outer adapter and sets up refresh and load-more before registering for BabyEvent.
     */
    @Override
    protected void initView(View view) {

        addData();


        if (LoginManager.instance().getLoginResult() != null && LoginManager.instance().getLoginResult().getCurrentBaby() != null) {
            age = LoginManager.instance().getLoginResult().getCurrentBaby().getBabyAge();
        }


        collegeBabiesMustLearnAdapter = new CollegeBabiesMustLearnAdapter(getContext(), babiesMustLearnList);

        collegeCurriculumAdapter = new CollegeCurriculumAdapter(getContext(), oceanCourses);
        collegeCurriculumAdapter.setType(10);

        recycle_view = baseView.findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycle_view.setLayoutManager(layoutManager);
        // The outer adapter receives age only once, here; later age changes reach the screen only
        // through queryByAg results.
        babyCollegeAdapter = new BabyCollegeRecyclerViewAdapter(getContext(), collegeBabiesMustLearnAdapter, collegeCurriculumAdapter, mDatas, age);
        recycle_view.setAdapter(babyCollegeAdapter);


        refreshLayout = baseView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets paging so the reply to the page-1 query replaces the course list
                // in onSuccess instead of appending to it.
                pageNum = 1;
                pageTempNum = 1;
                total = 1;
                collegePresenter.query(1, pageNum, pageSize);
                queryByAg();
                collegePresenter.queryByAreaId(2);
                // The header closes after 2000 ms whether or not the replies have come back.
                refreshlayout.finishRefresh(2000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {


                // total is the page count from the last success and starts at 1, so load-more
                // sends nothing until a reply reports more pages. pageNum is bumped first, so the
                // request asks for the next page.
                if (total > pageNum) {
                    pageNum++;
                    collegePresenter.query(1, pageNum, pageSize);
                }
                refreshlayout.finishLoadmore(2000);

            }
        });

        // Paired with unregister in onDestroy; without this call Event never receives BabyEvent.
        EventManger.getEventManger().register(this);
    }

    /**
     * Holds the must-learn row added by addData. It stays null until a baby is present; removing
     * null from mDatas finds nothing, since addData never adds null.
     */
    private BaseData must_learn;

    /**
     * Runs on the main thread, so it may touch the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BabyEvent event) {
        // Only event types 1, 2 and 4 act here; other types are ignored.
        if (event.getType() == 2 || event.getType() == 1 || event.getType() == 4) {

            // With no current baby the must-learn row is dropped and the adapter redrawn. With a
            // baby, only type 1 rebuilds, and only when the row is missing, for example after an
            // earlier event removed it. The rebuild clears mDatas first so addData does not
            // duplicate the other rows.
            if ((LoginManager.instance().getLoginResult() != null ? LoginManager.instance().getLoginResult().getCurrentBaby() : null) == null) {
                removeMustLearn();
                babyCollegeAdapter.setmDatas(mDatas);
                babyCollegeAdapter.notifyDataSetChanged();
            } else {
                if (event.getType() == 1) {
                    if (!mDatas.contains(must_learn)) {
                        mDatas.clear();
                        addData();
                        babyCollegeAdapter.setmDatas(mDatas);
                        babyCollegeAdapter.notifyDataSetChanged();
                    }
                }
            }

            // Age is re-read after the rows change. The must-learn list is then re-queried for
            // types 1, 2 and 4 alike; with no baby, the last known age is used.
            if (LoginManager.instance().getLoginResult() != null && LoginManager.instance().getLoginResult().getCurrentBaby() != null) {
                age = LoginManager.instance().getLoginResult().getCurrentBaby().getBabyAge();
            }
            queryByAg();
        }

    }

    public void removeMustLearn() {
        mDatas.remove(must_learn);
    }

    public void queryByAg() {
        // Uses integer division by 12: age 30 gives 2 and age 11 gives 0. The two trailing
        // arguments are fixed.
        int tags = age / 12;
        collegePresenter.queryByAg(tags, 1, 2);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Each resume restarts paging at page 1 and re-sends all three queries, so the next reply
     * replaces any pages loaded by load-more.
     */
    @Override
    public void onResume() {
        super.onResume();

        pageNum = 1;
        pageTempNum = 1;
        total = 1;
        int type = 1;
        collegePresenter.query(type, 1, pageSize);
        collegePresenter.queryByAreaId(2);
        queryByAg();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Rolls pageNum back to the last page that loaded, so a failed load-more is retried at the
     * same page. With page 2 loaded, load-more asks for 3 and fails; pageNum returns to 2, so the
     * next load-more asks for 3 again.
     */
    @Override
    public void onError(BaseErrorBean bean) {
        pageNum = pageTempNum;
        ToastUtils.showLongToast(bean.getErrorMsg());
    }

    @Override
    public void onSuccess(PaginationResponse<OceanCourse> oceanCoursePagination) {
        // Records this page as loaded so onError can roll back to it.
        pageTempNum = pageNum;

        // Page 1 replaces the list instead of appending; later pages append to it.
        if (pageNum == 1) {
            oceanCourses.clear();
        }
        // total drives the load-more check: total 3 allows requests up to page 3.
        total = oceanCoursePagination.getTotalPage();
        List<OceanCourse> list = oceanCoursePagination.getData();
        if (list != null) {
            oceanCourses.addAll(list);
            // The field now refers to the list returned by Utils.getSingle, and that list is what
            // the adapter receives below.
            oceanCourses = Utils.getSingle(oceanCourses);
        }
        // The adapter is created in initView; a reply that arrives while it is still null is
        // dropped.
        if (babyCollegeAdapter != null) {
            babyCollegeAdapter.updateBaByData(oceanCourses);
        }
    }

    /**
     * Feeds the age-matched courses to the must-learn section; a null data list is passed on
     * unchanged.
     */
    @Override
    public void onQueryByAgSuccess(PaginationResponse<OceanCourse> oceanCoursePagination) {
        List<OceanCourse> list = oceanCoursePagination.getData();
        if (babyCollegeAdapter != null) {
            babyCollegeAdapter.updateBabiesMustLearn(list);
        }
    }

    /**
     * Passes the carousel items from queryByAreaId to the banner section.
     */
    @Override
    public void onQueryByAreaIdSuccess(PaginationResponse<OceanCarousel> oceanCoursePagination) {
        List<OceanCarousel> list = oceanCoursePagination.getData();
        if (babyCollegeAdapter != null) {
            babyCollegeAdapter.updateBanner(list);
        }
    }

    /**
     * Returns a converter that disposes any stream it is applied to once this fragment reaches
     * ON_DESTROY.
     */
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Re-tags the root view with the tab position, the same value createView set.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int position = getArguments().getInt(ARG_POSTION);
        view.setTag(position);

    }

    /**
     * Unregisters from the event bus on destroy, matching the registration in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManger.getEventManger().unregister(this);
    }
}

/*
 * Builds the parents-college screen: a RecyclerView with a banner row and a membership-discount
 * row, plus a paged course list of type 2 and a carousel fetched through CollegePresenter.
 * onResume and pull-to-refresh reset paging to page 1 and re-query both. Load-more asks for the
 * next page while the last reply's page count allows it. onSuccess clears oceanCourses for page 1
 * and otherwise appends, and onError rolls pageNum back to the last page that loaded. The
 * presenter is attached in createView, which must run before any query.
 */
package com.valvovel.oceandaddy.main.fragment.collegeFragment.view.fragment;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.contract.CollegeContract;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.presenter.CollegePresenter;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.CollegeCurriculumAdapter;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.ParentsCollegeRecyclerViewAdapter;
import com.valvovel.oceandaddy.main.fragment.findFragment.data.BaseData;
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

public class ParentsCollegeFragment extends BaseFragment implements CollegeContract.View {

    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";
    private String TAG = "ParentsCollegeFragment";
    private ParentsCollegeRecyclerViewAdapter parentsCollegeAdapter;
    private CollegeCurriculumAdapter collegeCurriculumAdapter;
    private CollegePresenter collegePresenter;

    private RecyclerView recycle_view;

    private SmartRefreshLayout refreshLayout;

    List<BaseData> mDatas = new ArrayList<>();
    private View baseView;
    /**
     * Paging state: pageNum is the page last requested, pageTempNum the last page that loaded, and
     * total the page count from the last reply; each starts at 1.
     */
    private int pageNum = 1;
    private int pageTempNum = 1;
    private int pageSize = 10;
    private int total = 1;
    List<OceanCourse> oceanCourses = new ArrayList<>();

    /**
     * Stores the title and tab position as arguments. createView and onViewCreated read the
     * position, so instances not made here have no arguments to read.
     */
    public static ParentsCollegeFragment newInstance(String title, int position) {
        ParentsCollegeFragment fragment = new ParentsCollegeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_POSTION, position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the layout, tags it with the position and attaches a fresh presenter to this view.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parents_college, container, false);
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
     * Sets up refresh and load-more, appends the two fixed section rows and wires the curriculum
     * adapter into the outer adapter. The rows are appended to mDatas without clearing it.
     */
    @Override
    protected void initView(View view) {
        refreshLayout = baseView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Resetting to page 1 makes onSuccess replace the course list rather than append
                // to it.
                pageNum = 1;
                pageTempNum = 1;
                total = 1;
                int type = 2;
                collegePresenter.query(type, pageNum, pageSize);
                collegePresenter.queryByAreaId(2);
                // Closes the header after 2000 ms, whether or not the replies have arrived.
                refreshlayout.finishRefresh(2000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // total starts at 1, so load-more sends nothing until a reply reports more than
                // one page. pageNum is bumped first, so the request asks for the next page.
                if (total > pageNum) {
                    pageNum++;
                    collegePresenter.query(2, pageNum, pageSize);
                }
                refreshlayout.finishLoadmore(2000);

            }
        });

        BaseData baseData1 = new BaseData();
        baseData1.setType(ParentsCollegeRecyclerViewAdapter.TYPE_VIEW_BANNER);
        mDatas.add(baseData1);

        BaseData baseData2 = new BaseData();
        baseData2.setType(ParentsCollegeRecyclerViewAdapter.TYPE_VIEW_MEMBERSHIP_DISCOUNTS);
        mDatas.add(baseData2);

        // The curriculum section is given oceanCourses at construction; later pages are pushed
        // through parentsCollegeAdapter.updateCollegeCurriculum.
        collegeCurriculumAdapter = new CollegeCurriculumAdapter(getContext(), oceanCourses);
        collegeCurriculumAdapter.setType(10);

        recycle_view = baseView.findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycle_view.setLayoutManager(layoutManager);
        parentsCollegeAdapter = new ParentsCollegeRecyclerViewAdapter(getContext(), collegeCurriculumAdapter, mDatas);
        recycle_view.setAdapter(parentsCollegeAdapter);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Runs on every resume, so returning to the screen restarts at page 1 and the next reply
     * replaces any pages loaded by load-more.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume","onResume");
        //每次进来都刷新数据
        pageNum = 1;
        pageTempNum = 1;
        total = 1;
        int type = 2;
        collegePresenter.query(type, pageNum, pageSize);
        collegePresenter.queryByAreaId(2);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * For example, page 2 loaded, then load-more requests 3 and fails: pageNum returns to 2, so
     * the next load-more asks for 3 again. The server's error message is shown as a long toast.
     */
    @Override
    public void onError(BaseErrorBean bean) {
        pageNum = pageTempNum;
        ToastUtils.showLongToast(bean.getErrorMsg());
    }

    @Override
    public void onSuccess(PaginationResponse<OceanCourse> oceanCoursePagination) {

        // Marks this page as loaded so a later failure can fall back to it.
        pageTempNum = pageNum;


        // Page 1 replaces the list; later pages append to it.
        if(pageNum == 1){
            oceanCourses.clear();
        }
        // total caps load-more: with total 1, the check total > pageNum fails at page 1 and no
        // further page is requested.
        total = oceanCoursePagination.getTotalPage();
        List<OceanCourse> list = oceanCoursePagination.getData();
        if (list != null) {
            oceanCourses.addAll(list);
            // The field is replaced by the list Utils.getSingle returns, and that list is what the
            // outer adapter receives below.
            oceanCourses = Utils.getSingle(oceanCourses);
        }
        // The adapter is created in initView; a reply that arrives while it is null is dropped.
        if (parentsCollegeAdapter != null) {
            parentsCollegeAdapter.updateCollegeCurriculum(oceanCourses);
        }
    }

    @Override
    public void onQueryByAreaIdSuccess(PaginationResponse<OceanCarousel> oceanCoursePagination) {
        List<OceanCarousel> list = oceanCoursePagination.getData();
        if (parentsCollegeAdapter != null) {
            parentsCollegeAdapter.updateBanner(list);
        }
    }

    /**
     * Left empty: this fragment never calls queryByAg, so this contract method has nothing to
     * handle.
     */
    @Override
    public void onQueryByAgSuccess(PaginationResponse<OceanCourse> oceanCoursePagination) {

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
     * Re-applies the tab-position tag to the created view, matching the tag createView set.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int position = getArguments().getInt(ARG_POSTION);
        view.setTag(position);
    }
}

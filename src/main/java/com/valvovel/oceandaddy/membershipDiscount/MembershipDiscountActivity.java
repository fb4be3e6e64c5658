/*
 * Shows the member-discount screen inside one pull-to-refresh RecyclerView: a header row with the
 * logged-in user's avatar and nickname, then two nested course lists. initView builds three fixed
 * row descriptors and the adapters, then asks the presenter for page 1 through vipCourse. Refresh
 * and load-more also go through vipCourse. The presenter answers through onVipSuccess or onError.
 * Pages of courses collect in mTotalList, which onVipSuccess splits by academy type into the two
 * lists the nested adapters hold. The paging fields pageNum, pageTempNum and total decide which
 * page, if any, the next request asks for.
 */
package com.valvovel.oceandaddy.membershipDiscount;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.CollegeCurriculumAdapter;
import com.valvovel.oceandaddy.main.fragment.findFragment.data.BaseData;
import com.valvovel.oceandaddy.membershipDiscount.adapter.MembershipDiscountAdapter;
import com.valvovel.oceandaddy.membershipDiscount.contract.MembershipDiscountContract;
import com.valvovel.oceandaddy.membershipDiscount.presenter.MembershipDiscountPresenter;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.listener.ReconnectionListener;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员享受优惠折扣页面
 *
 */
@Route(path = "/membershipDiscount/MembershipDiscountActivity")
public class MembershipDiscountActivity extends BaseMvpActivityP<MembershipDiscountPresenter> implements
        MembershipDiscountContract.View {
    @BindView(R.id.title_toolbar)
    SimpleToolbar title_toolbar;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_product_layout)
    StateLayout mStateLayout;
    /**
     * Row descriptors for the outer list, one per row type, in the order header, baby courses,
     * parent-school courses; initView fills them.
     */
    List<BaseData> mDatas = new ArrayList<>();
    private MembershipDiscountAdapter membershipDiscountAdapter;
    private CollegeCurriculumAdapter membershipDiscountInfoAdapter;
    private CollegeCurriculumAdapter mParentSchoolAdapter;

    /**
     * Both lists are handed to the nested adapters when they are built. onVipSuccess clears and
     * refills them in place, so each update rewrites data those adapters already reference.
     */
    private List<OceanCourse> babyDataList = new ArrayList<>();
    private List<OceanCourse> mParentSchoolList = new ArrayList<>();
    /**
     * Every course received since the last page-1 load, across all pages; the source for both
     * split lists.
     */
    private List<OceanCourse> mTotalList = new ArrayList<>();

    /**
     * Next page to request. vipCourse advances it right after sending, so while a request is
     * pending it already points one past the requested page.
     */
    private int pageNum = 1;
    /**
     * pageNum as it stood after the last successful response; onError copies it back so the failed
     * page is requested again. Example: page 2 succeeds and leaves 3, page 3 is sent and pageNum
     * becomes 4, the request fails, and pageNum returns to 3.
     */
    private int pageTempNum = 1;
    private int pageSize = 10;
    /**
     * Total page count from the last response; starting at 1 lets the first call request page 1.
     */
    private int total = 1;

    @Override
    public void initView() {
        mPresenter = new MembershipDiscountPresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);
        // Sends the page-1 request before the adapters exist, which is why onVipSuccess checks
        // membershipDiscountAdapter for null.
        vipCourse();
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle(getResources().getString(R.string.membership_discounts));
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //////////////////////////将在recyclerview中显示的view分为三类显示 ，最终的布局将以Adapter中的为准
        BaseData entity1 = new BaseData();
        entity1.setType(MembershipDiscountAdapter.TYPE_DATA);
        mDatas.add(entity1);
        BaseData entity2 = new BaseData();
        entity2.setType(MembershipDiscountAdapter.TYPE_VIEW_BABY_LIST);
        mDatas.add(entity2);
        BaseData entity3 = new BaseData();
        entity3.setType(MembershipDiscountAdapter.TYPE_VIEW_PARENT_SCHOOL);
        mDatas.add(entity3);

        membershipDiscountInfoAdapter = new CollegeCurriculumAdapter(this, babyDataList);
        mParentSchoolAdapter = new CollegeCurriculumAdapter(this, mParentSchoolList);
        membershipDiscountAdapter = new MembershipDiscountAdapter(this, membershipDiscountInfoAdapter, mParentSchoolAdapter, mDatas);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycle_view.setLayoutManager(linearLayoutManager);
        recycle_view.setAdapter(membershipDiscountAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets paging to its start values so vipCourse requests page 1 again and the
                // next response replaces the collected list.
                pageNum = 1;
                pageTempNum = 1;
                total = 1;
                vipCourse();
                // Closes the refresh indicator after 2000 ms, whenever the response arrives.
                refreshLayout.finishRefresh(2000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Does nothing once pageNum passes total, so past the last page only the indicator
                // is closed.
                vipCourse();
                refreshLayout.finishLoadmore(2000);
            }
        });


    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(final BaseErrorBean error) {
        // Rolls pageNum back for every error; only codes 10020 and 10022 also swap the list for
        // the no-network view.
        pageNum = pageTempNum;
        if (error.getErrorCode() == 10020 || error.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            recycle_view.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    // Retry restarts from page 1; the state layout stays shown until a success
                    // calls hideEmptyView.
                    pageNum = 1;
                    pageTempNum = 1;
                    total = 1;
                    vipCourse();
                }
            });
        }
    }

    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        recycle_view.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }

    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        recycle_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVipSuccess(PaginationResponse<OceanCourse> paginationResponse) {
        // pageNum was already advanced when the request went out, so this records the page after
        // the one just received.
        pageTempNum = pageNum;
        // After the first page's response pageNum is 2, so results start over instead of being
        // added to older pages.
        if (pageNum == 2 || pageNum == 1) {
            mTotalList.clear();
        }
        total = paginationResponse.getTotalPage();
        List<OceanCourse> list = paginationResponse.getData();
        if (list != null) {
            mTotalList.addAll(list);
            // The list is replaced by whatever Utils.getSingle returns, so mTotalList may refer to
            // a new list object after this line.
            mTotalList = Utils.getSingle(mTotalList);
        }
        if (mTotalList.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        babyDataList.clear();
        mParentSchoolList.clear();
        // Courses with academy type 1 go to the baby list and type 2 to the parent-school list;
        // other types are not shown.
        for (int i = 0; i < mTotalList.size(); i++) {
            if (mTotalList.get(i).getAcademyType() == 1) {
                babyDataList.add(mTotalList.get(i));
            } else if (mTotalList.get(i).getAcademyType() == 2) {
                mParentSchoolList.add(mTotalList.get(i));
            }
        }//update两个recycle_view数据
        if (membershipDiscountAdapter != null) {
            membershipDiscountAdapter.updateBabyInfo(babyDataList);
            membershipDiscountAdapter.updateParentSchoolInfo(mParentSchoolList);
        }

    }

    public void vipCourse() {
        // Requests only while the next page does not exceed total. Example: with total 3, pages 1
        // to 3 are sent and a fourth load-more sends nothing.
        if (total >= pageNum) {
            mPresenter.vipCourse(null, pageNum, pageSize);
            pageNum = pageNum + 1;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_membership_discount;
    }
}

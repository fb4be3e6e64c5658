/*
 * Shows a two-tab history screen for gift vouchers. initView builds one fragment per entry in
 * TITLES: the used-voucher fragment at index 0 and the expired-voucher fragment at every later
 * index. It hands the titles and fragments together to a ViewPagerAdapter and then links the pager
 * to the sliding tab strip, so tab clicks and page swipes stay in step. The
 * MyGiftCertificateContract.View callbacks are empty here, so presenter results reaching this
 * activity change nothing on screen.
 */
package com.valvovel.oceandaddy.myGiftCertificate;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.BaseMvpActivity;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.CouponHistoryDetail;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.ViewPagerAdapter;
import com.valvovel.oceandaddy.myGiftCertificate.contract.MyGiftCertificateContract;
import com.valvovel.oceandaddy.myGiftCertificate.presenter.MyGiftCertificatePresenter;
import com.valvovel.oceandaddy.myGiftCertificate.view.fragment.ExpiredGiftVoucherFragment;
import com.valvovel.oceandaddy.myGiftCertificate.view.fragment.UsedGiftVoucherFragment;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * MyGiftCertificateActivity's right toolbar title navigates to this exact route path, so the two
 * strings must match.
 */
@Route(path = "/myGiftCertificate/HistoryVoucherActivity")
public class HistoryVoucherActivity extends BaseMvpActivity<MyGiftCertificatePresenter> implements MyGiftCertificateContract.View {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.title_toolbar)
    SimpleToolbar mTitleToolbar;

    private ViewPagerAdapter mAdapter;

    /**
     * The order of this array sets the tab order and the index passed to each fragment. Its length
     * also drives the fragment loop and the offscreen page limit.
     */
    private String[] TITLES = {"已使用", "已过期"};
    /**
     * Filled once in initView, with index i holding the fragment for TITLES[i], which is the
     * pairing the adapter relies on.
     */
    private List<BaseFragment> baseFragmentList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_voucher;
    }

    @Override
    public void initView() {
        mTitleToolbar.setLeftTitleDrawable(R.mipmap.back_img);
        mTitleToolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        mTitleToolbar.setMainTitle("历史礼劵");
        mTitleToolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With the two titles, i=0 creates UsedGiftVoucherFragment.newInstance("已使用", 0) and i=1
        // creates ExpiredGiftVoucherFragment.newInstance("已过期", 1). Any further title would also
        // get an expired-voucher fragment.
        for(int i=0;i<TITLES.length;i++){
            if (i==0){
                UsedGiftVoucherFragment usedGiftVoucherFragment = UsedGiftVoucherFragment.newInstance(TITLES[i], i);
                baseFragmentList.add(usedGiftVoucherFragment);
            }else {
                ExpiredGiftVoucherFragment expiredGiftVoucherFragment = ExpiredGiftVoucherFragment.newInstance(TITLES[i], i);
                baseFragmentList.add(expiredGiftVoucherFragment);
            }

        }
        mViewPager = (ViewPager) this.findViewById(R.id.view_pager);
        // Titles and fragments are passed in the same order, so page i shows fragments[i] under
        // the heading TITLES[i].
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), TITLES,baseFragmentList);

        //ViewPager绑定适配器
        mViewPager.setAdapter(mAdapter);
        //默认显示第一项
        mViewPager.setCurrentItem(0);
        //预加载，相邻页要实例化的个数
        mViewPager.setOffscreenPageLimit(TITLES.length-1);

        //TabLayout绑定ViewPager
        mTabLayout.setViewPager(mViewPager);
    }

    /**
     * showLoading, hideLoading, onError and both coupon callbacks below are no-ops on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean errorMessage) {

    }

    @Override
    public void onCouponDetailSuccess(PaginationResponse<CouponHistoryDetail> couponDetailListResponse) {

    }

    @Override
    public void onCouponOfCourseSuccess(PaginationResponse<CouponHistoryDetail> couponDetailListResponse) {

    }
}

/*
 * Shows two college pages, baby and parents, in a ViewPager driven by a SlidingScaleTabLayout.
 * Header icons open search or purchased courses through ARouter paths. Each icon is disabled when
 * tapped and re-enabled in onResume, so a second tap before returning cannot start the screen
 * twice.
 */
package com.valvovel.oceandaddy.main.fragment.collegeFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingScaleTabLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.ViewPagerAdapter;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.fragment.BabyCollegeFragment;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.fragment.ParentsCollegeFragment;
import com.valvovel.oceandaddy.util.AppInfoLoginUtils;

import java.util.ArrayList;
import java.util.List;

public class CollegeFragment extends BaseFragment {

    private Context context;

    private View curView = null;
    /**
     * The array fixes both the tab count and the tab order; the pager, adapter and offscreen limit
     * all take their size from it.
     */
    private String[] TITLES = {"宝宝学院", "父母学院"};
    private List<BaseFragment> baseFragmentList = new ArrayList<>();
    private ViewPagerAdapter mAdapter;

    private SlidingScaleTabLayout mTabLayout;
    ViewPager mViewPager;

    /**
     * 1 stands for the first tab; the search click sets it to the tab index plus one.
     */
    private int type = 1; //宝宝学院

    private ImageView college_search;

    private ImageView college_purchased;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        curView = inflater.inflate(R.layout.fragment_college, container, false);
        return curView;
    }

    @Override
    protected void initView(View view) {
        // Index 0 gets BabyCollegeFragment and every other index gets ParentsCollegeFragment, so
        // an extra title would add another parents page.
        for (int i = 0; i < TITLES.length; i++) {
            if (i == 0) {
                BabyCollegeFragment fragment = BabyCollegeFragment.newInstance(TITLES[i], i);
                baseFragmentList.add(fragment);
            } else {
                ParentsCollegeFragment fragment = ParentsCollegeFragment.newInstance(TITLES[i], i);
                baseFragmentList.add(fragment);
            }

        }


        mViewPager = (ViewPager) curView.findViewById(R.id.view_pager);

        mAdapter = new ViewPagerAdapter(getChildFragmentManager(), TITLES, baseFragmentList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // With two titles the limit is 1, so both pages stay in memory when the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(TITLES.length - 1);


        mTabLayout = (SlidingScaleTabLayout) curView.findViewById(R.id.tab_layout);
        // Must run after the adapter is set, because the tab layout builds its tabs from the
        // pager's adapter.
        mTabLayout.setViewPager(mViewPager);

        college_search = (ImageView) curView.findViewById(R.id.college_search);
        college_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, on the parents tab getCurrentTab returns 1, so type becomes 2.
                // searchType is always 2 from this screen.
                type = mTabLayout.getCurrentTab() + 1;
                college_search.setEnabled(false);
                ARouter.getInstance()
                        .build("/search/SearchActivity")
                        .withInt("searchType", 2)
                        .withInt("type", type)
                        .navigation();
            }
        });

        college_purchased = (ImageView) curView.findViewById(R.id.college_purchased);
        college_purchased.setOnClickListener(new View.OnClickListener() { //已购课程
            @Override
            public void onClick(View view) {
                // When isLogin is false the icon stays enabled and no navigation happens here.
                if (AppInfoLoginUtils.isLogin(getActivity())) {
                    college_purchased.setEnabled(false);
                    ARouter.getInstance()
                            .build("/college/PurchasedCoursesActivity")
                            .navigation();
                }

            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void lazyLoad() {
        // Calls the no-argument initView, not initView(View), which sets up the pager and icons.
        initView();
    }

    public void initView() {


    }

    @Override
    public void onResume() {
        // Relies on initView(View) having set both icon fields; this re-enables the icons disabled
        // by the click handlers.
        college_search.setEnabled(true);
        college_purchased.setEnabled(true);
        super.onResume();
    }
}

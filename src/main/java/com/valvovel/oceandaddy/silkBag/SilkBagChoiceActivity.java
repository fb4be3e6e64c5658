/*
 * Shows a tabbed pager of parenting-content fragments, with one tab when Constance.city is empty
 * and two tabs otherwise. initView builds TITLES and baseFragmentList in the same order, hands
 * both to ViewPagerAdapter, and links the SlidingTabLayout to the pager. Other code can reach the
 * school-selection fragment through getLocalSchoolSelectionFragment, which returns null in the
 * one-tab case. Every SilkBagContract.View callback here is empty, so no presenter result changes
 * this screen.
 */
package com.valvovel.oceandaddy.silkBag;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.valvovel.oceandaddy.Constance;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ChildcareClassifyVo;
import com.valvovel.oceandaddy.api.model.OceanArticle;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanChildcareClassify;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.SilkBag;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.ViewPagerAdapter;
import com.valvovel.oceandaddy.silkBag.contract.SilkBagContract;
import com.valvovel.oceandaddy.silkBag.fragment.LocalSchoolSelectionFragment;
import com.valvovel.oceandaddy.silkBag.fragment.ParentingKnowledgeFragment;
import com.valvovel.oceandaddy.silkBag.presenter.SilkBagPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 育儿知识
 */
@Route(path = "/silkBag/SilkBagChoiceActivity")
public class SilkBagChoiceActivity extends BaseMvpActivityP<SilkBagPresenter> implements SilkBagContract.View {
    /**
     * Starts as a single title and is always replaced in initView before the adapter reads it.
     */
    private String[] TITLES = { "育儿知识"};

    private RelativeLayout back_layout;
    private SlidingTabLayout mTabLayout;
    private ViewPagerAdapter mAdapter;
    ViewPager mViewPager;
    private LocalSchoolSelectionFragment localSchoolSelectionFragment;
    private List<BaseFragment> baseFragmentList = new ArrayList<>();

    @Override
    public void initView() {
        // The city value alone decides the tab count. Titles and fragments are built in one loop,
        // so index i of TITLES and of baseFragmentList refer to the same tab.
        if (Constance.city.equals("")){
            TITLES = new String[] { "育儿知识"};
            // With one title the loop runs once, and only the i == 0 branch adds a fragment.
            for (int i = 0; i < TITLES.length; i++) {
                if (i == 0) {
                    ParentingKnowledgeFragment parentingKnowledgeFragment = ParentingKnowledgeFragment.newInstance(TITLES[i], i);
                    baseFragmentList.add(parentingKnowledgeFragment);
                }
            }
        }else {
            TITLES = new String[] { "育儿知识", "本地择校" };
            for (int i = 0; i < TITLES.length; i++) {
                if (i == 0) {
                    ParentingKnowledgeFragment parentingKnowledgeFragment = ParentingKnowledgeFragment.newInstance(TITLES[i], i);
                    baseFragmentList.add(parentingKnowledgeFragment);
                } else {
                    // The school fragment is kept in a field so getLocalSchoolSelectionFragment
                    // can return it. The knowledge fragment is kept only in the list.
                    localSchoolSelectionFragment = LocalSchoolSelectionFragment.newInstance(TITLES[i], i);
                    baseFragmentList.add(localSchoolSelectionFragment);
                }
            }
        }

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), TITLES, baseFragmentList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // With two tabs the limit is 1, so both fragments stay alive while switching. With one tab
        // the value is 0, which ViewPager raises to its minimum of 1.
        mViewPager.setOffscreenPageLimit(TITLES.length - 1);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        // The pager already has its adapter here, which the tab layout needs because it builds its
        // tabs from that adapter.
        mTabLayout.setViewPager(mViewPager);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns null before initView runs or when Constance.city was empty, because only the two-tab
     * branch assigns the field.
     */
    public LocalSchoolSelectionFragment getLocalSchoolSelectionFragment(){
        return localSchoolSelectionFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_silkbag_choice;
    }

    @Override
    public void onSilkBagSuccess(PaginationResponse<SilkBag> response) {

    }

    @Override
    public void onSuccess(PaginationResponse<OceanCarousel> response) {

    }

    @Override
    public void onOceanChildcareClassifySuccess(PaginationResponse<OceanChildcareClassify> response) {

    }

    @Override
    public void onError(BaseErrorBean bean) {

    }

    @Override
    public void onArticleListSuccess(PaginationResponse<OceanArticle> response) {

    }

    @Override
    public void onListWithChildSuccess(PaginationResponse<ChildcareClassifyVo> response) {

    }

    @Override
    public void onSearchArticleSuccess(PaginationResponse<OceanArticle> response) {

    }

    @Override
    public void onTopArticleSuccess(BaseResponse<SilkBag> response) {

    }
}

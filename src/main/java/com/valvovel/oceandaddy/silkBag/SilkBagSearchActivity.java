/*
 * Shows one tab per childcare category held by ContactInfoManager, each a
 * ParentingKnowledgeSearchFragment for that category's id, and opens on the tab named by the
 * "index" extra. region, title and index are injected from the Intent before initView reads them,
 * and title becomes the toolbar text. Categories of type 1 get a null region, while every other
 * category gets the injected region. All contract callbacks are empty, so the presenter results
 * leave this screen unchanged.
 */
package com.valvovel.oceandaddy.silkBag;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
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
import com.valvovel.oceandaddy.manager.ContactInfoManager;
import com.valvovel.oceandaddy.silkBag.contract.SilkBagContract;
import com.valvovel.oceandaddy.silkBag.fragment.ParentingKnowledgeSearchFragment;
import com.valvovel.oceandaddy.silkBag.presenter.SilkBagPresenter;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/silkBag/SilkBagSearchActivity")
public class SilkBagSearchActivity extends BaseMvpActivityP<SilkBagPresenter> implements SilkBagContract.View {
    /**
     * Empty until initView sizes it to the category count.
     */
    private String[]         TITLES   = {};

    SimpleToolbar title_toolbar;
    private SlidingTabLayout mTabLayout;
    private ViewPagerAdapter mAdapter;
    ViewPager                mViewPager;
    String                   region;
    String                   title;
    int                      index;
    private List<BaseFragment> baseFragmentList = new ArrayList<>();

    @Override
    public void initView() {
        title_toolbar  = (SimpleToolbar) findViewById(R.id.title_toolbar);
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle(title);
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The category list is read once. TITLES gets its length, so the title and fragment at
        // position i describe the same category, and an empty list yields no tabs.
        List<OceanChildcareClassify> mDatas = ContactInfoManager.getInst().getmDatas();
        TITLES = new String[mDatas.size()];
        for (int i = 0; i < mDatas.size(); i++) {
            OceanChildcareClassify oceanChildcareClassify = mDatas.get(i);
            TITLES[i] = oceanChildcareClassify.getClassifyName();
            //分类类型为1时不再按地区筛选
            String classifyRegion = region;
            if (oceanChildcareClassify.getClassifyType() == 1){
                classifyRegion = null;
            }
            ParentingKnowledgeSearchFragment parentingKnowledgeSearchFragment = ParentingKnowledgeSearchFragment
                    .newInstance(TITLES[i],
                    i,oceanChildcareClassify.getClassifyId(), classifyRegion);
            baseFragmentList.add(parentingKnowledgeSearchFragment);
        }
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), TITLES, baseFragmentList);
        mViewPager.setAdapter(mAdapter);
        // A limit of length - 1 keeps every tab's fragment alive. For example, 4 categories give a
        // limit of 3, so all four pages stay loaded. With 0 or 1 category the value falls below 1,
        // and ViewPager uses 1.
        mViewPager.setOffscreenPageLimit(TITLES.length - 1);
        mTabLayout.setViewPager(mViewPager);
        // index defaults to 0 when the extra is missing. A value at or past the tab count, such as
        // 5 with 3 categories, skips this block and leaves the first tab shown.
        if (index < TITLES.length){
            mViewPager.setCurrentItem(index);
            // Both the pager and the tab strip are moved, so the highlighted tab matches the page
            // shown.
            mTabLayout.setCurrentTab(index);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_silkbag_search;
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

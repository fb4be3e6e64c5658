/*
 * Hosts a two-tab screen: a toolbar whose left icon closes the activity, a SlidingTabLayout, and a
 * ViewPager holding one fragment per entry of TITLES. initView builds the fragments, hands them
 * together with TITLES to a ViewPagerAdapter, and links the tab strip to the pager. The
 * ParentingMyWorkContract view callbacks all have empty bodies here, so the activity itself shows
 * no loading state, errors or sound results.
 */
package com.valvovel.oceandaddy.myWork;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.MySoundRecordVO;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.ViewPagerAdapter;
import com.valvovel.oceandaddy.myWork.contract.ParentingMyWorkContract;
import com.valvovel.oceandaddy.myWork.presenter.MyWorkParentingPresenter;
import com.valvovel.oceandaddy.myWork.view.fragment.MyWorkNurseryRhymesFragment;
import com.valvovel.oceandaddy.myWork.view.fragment.MyWorkStoryFragment;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/myWork/MyWorkActivity")
public class MyWorkActivity extends BaseMvpActivityP<MyWorkParentingPresenter> implements ParentingMyWorkContract.View {

    /**
     * mViewPager, mTabLayout and mTitleToolbar are assigned by MyWorkActivity_ViewBinding from the
     * layout ids view_pager, tab_layout and title_toolbar.
     */
    ViewPager mViewPager;
    SlidingTabLayout mTabLayout;
    SimpleToolbar mTitleToolbar;
    private ViewPagerAdapter mAdapter;
    /**
     * Tab captions; their order decides which fragment each page gets, and their count sets both
     * the page count and the offscreen limit.
     */
    private String[] TITLES = {"儿歌作品", "故事作品"};
    private List<BaseFragment> baseFragmentList = new ArrayList<>();

    @Override
    public void initView() {

        mTitleToolbar.setLeftTitleDrawable(R.mipmap.back_img);
        mTitleToolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        mTitleToolbar.setMainTitle(getResources().getString(R.string.my_work));

        mTitleToolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        BaseFragment fragment = null;
        // Index 0 becomes the nursery-rhyme fragment and every later index a story fragment; each
        // gets its own title and index, so two titles give the list [rhymes, story].
        for (int i = 0; i < TITLES.length; i++) {
            if (i == 0){
                fragment = MyWorkNurseryRhymesFragment.newInstance(TITLES[i], i);
                baseFragmentList.add(fragment);
            }else{
                fragment = MyWorkStoryFragment.newInstance(TITLES[i], i);
                baseFragmentList.add(fragment);
            }

        }

        mViewPager = findViewById(R.id.view_pager);
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), TITLES, baseFragmentList);

        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // With two titles the limit is 1, so the page beside the visible one stays alive and both
        // fragments stay created while the user switches tabs.
        mViewPager.setOffscreenPageLimit(TITLES.length - 1);
        // Comes after setAdapter because the tab strip builds its tabs from the pager's adapter.
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_work;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean bean) {

    }

    @Override
    public void onQuerySoundSuccess(PaginationResponse<MySoundRecordVO> response) {

    }

    @Override
    public void onDeleteSoundSuccess(BaseResponse<NullDataBase> response, int position) {

    }
}

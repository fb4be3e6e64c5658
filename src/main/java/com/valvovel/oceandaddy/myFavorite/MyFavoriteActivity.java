/*
 * Shows the user's favourites as eight swipeable tabs, one fragment per category. `initView`
 * builds a fragment for each entry of `TITLES`, feeds the titles and fragments to a
 * `ViewPagerAdapter`, and then attaches the pager to the tab strip. It reads `title_toolbar` and
 * `mTabLayout`, which the view binding assigns from the layout, so those fields must be bound
 * before `initView` runs. The list callbacks required by `MyFavoriteContract.View` are left with
 * empty bodies in this activity.
 */
package com.valvovel.oceandaddy.myFavorite;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.ArticleEnjoyVo;
import com.valvovel.oceandaddy.api.model.ChildCareEnjoy;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RadioListenBookEnjoy;
import com.valvovel.oceandaddy.api.model.UserCourseEnjoy;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.ViewPagerAdapter;
import com.valvovel.oceandaddy.myFavorite.contract.MyFavoriteContract;
import com.valvovel.oceandaddy.myFavorite.presenter.MyFavoritePresenter;
import com.valvovel.oceandaddy.myFavorite.view.fragment.FavoriteCurriculumFragment;
import com.valvovel.oceandaddy.myFavorite.view.fragment.FavoriteListeningBooksFragment;
import com.valvovel.oceandaddy.myFavorite.view.fragment.FavoriteNurseryRhymesFragment;
import com.valvovel.oceandaddy.myFavorite.view.fragment.FavoriteParentingFragment;
import com.valvovel.oceandaddy.myFavorite.view.fragment.FavoriteRadioStationFragment;
import com.valvovel.oceandaddy.myFavorite.view.fragment.FavoriteSilkBagFragment;
import com.valvovel.oceandaddy.myFavorite.view.fragment.FavoriteStoryFragment;
import com.valvovel.oceandaddy.myFavorite.view.fragment.SafetyKnowledgeFragment;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so other screens can open it by path without
 * referencing the class.
 */
@Route(path = "/myFavorite/MyFavoriteActivity")
public class MyFavoriteActivity extends BaseMvpActivityP<MyFavoritePresenter> implements MyFavoriteContract.View{
    /**
     * These three fields are package-private so `MyFavoriteActivity_ViewBinding` can assign and
     * clear them directly.
     */
    ViewPager mViewPager;
    SlidingTabLayout mTabLayout;
    SimpleToolbar title_toolbar;
    private ViewPagerAdapter mAdapter;
    /**
     * page部分
     */
    private String[] TITLES = {"课程","儿歌","故事","电台","听书","视频","育儿知识","安全知识"};
    /**
     * Filled in `TITLES` order, so index i holds the fragment created for `TITLES[i]`.
     */
    private List<BaseFragment> baseFragmentList = new ArrayList<>();
    @Override
    public void initView() {
        // The back drawable sits in the left slot, and tapping it closes the activity through the
        // listener below.
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setRightTitleDrawable(R.mipmap.college_search);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle(getResources().getString(R.string.my_like));
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFavoriteActivity.this.finish();
            }
        });
        // The right-hand text view is hidden even though a search drawable was just set for the
        // right slot.
        title_toolbar.getmTxtRightTitle().setVisibility(View.GONE);
        //页卡部分
        for (int i = 0; i < TITLES.length; i++) {
            // The index picks the fragment class, and each fragment gets its tab title and
            // position. For example, i=3 creates `FavoriteRadioStationFragment.newInstance("电台",
            // 3)`. Index 7 and any higher index fall into the final else, so a new title needs its
            // own branch here or it gets a `SafetyKnowledgeFragment`.
            if(i==0){
                FavoriteCurriculumFragment baseFragment = FavoriteCurriculumFragment.newInstance(TITLES[i],i);
                baseFragmentList.add(baseFragment);
            }else if(i==1){
                FavoriteNurseryRhymesFragment baseFragment = FavoriteNurseryRhymesFragment.newInstance(TITLES[i],i);
                baseFragmentList.add(baseFragment);
            }else if(i==2){
                FavoriteStoryFragment baseFragment = FavoriteStoryFragment.newInstance(TITLES[i],i);
                baseFragmentList.add(baseFragment);
            }else if(i==3){
                FavoriteRadioStationFragment baseFragment = FavoriteRadioStationFragment.newInstance(TITLES[i],i);
                baseFragmentList.add(baseFragment);
            }else if(i==4){
                FavoriteListeningBooksFragment baseFragment = FavoriteListeningBooksFragment.newInstance(TITLES[i],i);
                baseFragmentList.add(baseFragment);
            }else if(i==5){
                FavoriteParentingFragment baseFragment = FavoriteParentingFragment.newInstance(TITLES[i],i);
                baseFragmentList.add(baseFragment);
            }else if(i==6){
                FavoriteSilkBagFragment baseFragment = FavoriteSilkBagFragment.newInstance(TITLES[i],i);
                baseFragmentList.add(baseFragment);
            }else {
                SafetyKnowledgeFragment baseFragment = SafetyKnowledgeFragment.newInstance(TITLES[i],i);
                baseFragmentList.add(baseFragment);
            }
        }
        // Looks up the same `view_pager` id that the binding already assigned to this field.
        mViewPager = findViewById(R.id.view_pager);
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), TITLES, baseFragmentList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // A limit of 8 - 1 = 7 keeps every other page alive, so all eight fragments stay in memory
        // once created rather than being rebuilt on swipe.
        mViewPager.setOffscreenPageLimit(TITLES.length - 1);
        // Must follow `setAdapter`, because the tab layout builds its tabs from the pager's
        // adapter and rejects a pager that has none.
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_favorite;
    }

    @Override
    public void onError(BaseErrorBean baseErrorBean) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    /**
     * Like the other result callbacks below, this takes no action in the activity.
     */
    @Override
    public void onChildCareEnjoySuccess(PaginationResponse<ChildCareEnjoy> paginationResponse) {

    }

    @Override
    public void onArticleEnjoySuccess(PaginationResponse<ArticleEnjoyVo> paginationResponse) {

    }

    @Override
    public void onCourseEnjoySuccess(PaginationResponse<UserCourseEnjoy> paginationResponse) {

    }

    @Override
    public void onRadioBookEnjoySuccess(PaginationResponse<RadioListenBookEnjoy> paginationResponse) {

    }

    @Override
    public void onSongEnjoySuccess(PaginationResponse<OceanSong> paginationResponse) {

    }

    @Override
    public void onGetKnowledgeEnjoyListSuccess(PaginationResponse<OceanKnowledge> paginationResponse) {

    }
}

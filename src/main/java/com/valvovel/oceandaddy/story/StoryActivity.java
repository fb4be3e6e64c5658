/*
 * Shows story albums as one tab per category and lets the user narrow every tab by age range and
 * language. initView binds the views, attaches a StoryPresenter and asks it for the category list
 * of type 2. When that list arrives, onOceanSongCategoryListSuccess stores it, init builds one
 * StoryAlbumFragment per category, and only then does the filter control appear in the toolbar.
 * The filter popup writes mAgeRange and mLanguage. updateAlbumList then pushes these into every
 * fragment held in baseFragmentList, and updateFilterRes restyles the toolbar to show whether a
 * filter is applied.
 */
package com.valvovel.oceandaddy.story;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.OceanSongAlbumVo;
import com.valvovel.oceandaddy.api.model.OceanSongCategory;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.SongAlbumGroupByThemeVo;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.ViewPagerAdapter;
import com.valvovel.oceandaddy.nurseryRhymes.view.adapter.RecyclerViewNurseryRhymesAlbumItemFilterAdapter;
import com.valvovel.oceandaddy.story.contract.StoryContract;
import com.valvovel.oceandaddy.story.presenter.StoryPresenter;
import com.valvovel.oceandaddy.story.view.fragment.StoryAlbumFragment;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/story/StoryActivity")
public class StoryActivity extends BaseMvpActivityP<StoryPresenter> implements StoryContract.View {

    /**
     * Fragments in tab order. init fills this list and hands it to the pager adapter, and
     * updateAlbumList walks it, so both work on the same instances the ViewPager shows.
     */
    private List<BaseFragment> baseFragmentList = new ArrayList<>();
    /**
     * Selected language id, where -1 is the no-filter entry of getAllLanguages. It is read when
     * fragments are created in init and each time a filter is applied.
     */
    private int mLanguage = -1;
    /**
     * Selected age id, where -1 is the no-filter entry of getAllAges. It is passed to fragments in
     * the same two places as mLanguage.
     */
    private int mAgeRange = -1;
    /**
     * Category type sent to the presenter when the tab list is requested.
     */
    private int type = 2;

    @BindView(R.id.title_toolbar)
    SimpleToolbar mTitleToolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_story_album;
    }

    @Override
    public void initView() {
        // The presenter is created and attached before any request, because the category request
        // below reports back to this activity through the StoryContract.View callbacks.
        mPresenter = new StoryPresenter();
        mPresenter.attachView(this);
        // Binding has to happen before the toolbar is used, because mTitleToolbar and the other
        // @BindView fields stay null until then.
        ButterKnife.bind(this);
        mTitleToolbar.setLeftTitleDrawable(R.mipmap.back_img);
        mTitleToolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        mTitleToolbar.setMainTitle(getResources().getString(R.string.story));
        mTitleToolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoryActivity.this.finish();
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // The reply arrives in onOceanSongCategoryListSuccess, which builds the tabs; until then
        // baseFragmentList is empty.
        mPresenter.getOceanSongCategoryList(type);
        mTitleToolbar.setRightTitleText("筛选");
        mTitleToolbar.setRightTitleColor(getResources().getColor(R.color.find_search_text));
        mTitleToolbar.setRightTitleDrawable(R.mipmap.album_filter);
        mTitleToolbar.getmTxtRightTitle().setPadding(0,0, Utils.dp2px(this,5),0);
        // The filter stays hidden until the categories arrive, because applying it earlier would
        // reach no fragment.
        mTitleToolbar.getmTxtRightTitle().setVisibility(View.GONE);
        mTitleToolbar.setRightTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup and new adapters are built on every tap, each adapter given the
                // committed mAgeRange or mLanguage. Because the fields change only on confirm or
                // reset, choices left unconfirmed are lost when the popup closes.
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.layout_screen_story_album, null);
                final PopupWindow pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //点击空白处时，隐藏掉pop窗口
                pop.setBackgroundDrawable(new BitmapDrawable());
                // The mask is shown together with the popup and hidden by the dismiss listener.
                // That listener runs on an outside tap and also for the confirm and reset buttons,
                // since both call dismiss.
                mMaskView.setVisibility(View.VISIBLE);
                pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mMaskView.setVisibility(View.GONE);
                    }
                });
                pop.setFocusable(true);
                // Anchored to the tab line so the popup opens just under the tabs.
                pop.showAsDropDown(mTabLine);
                RecyclerView allAgesRecycle = layout.findViewById(R.id.all_ages_recycle);
                final RecyclerViewNurseryRhymesAlbumItemFilterAdapter ageAdapter = new RecyclerViewNurseryRhymesAlbumItemFilterAdapter(StoryActivity.this, getAllAges(), mAgeRange);
                allAgesRecycle.setLayoutManager(new LinearLayoutManager(StoryActivity.this, LinearLayoutManager.HORIZONTAL, false));
                allAgesRecycle.setAdapter(ageAdapter);

                RecyclerView allLanguageRecycle = layout.findViewById(R.id.all_language_recycle);
                final RecyclerViewNurseryRhymesAlbumItemFilterAdapter languageAdapter = new RecyclerViewNurseryRhymesAlbumItemFilterAdapter(StoryActivity.this, getAllLanguages(), mLanguage);
                allLanguageRecycle.setLayoutManager(new LinearLayoutManager(StoryActivity.this, LinearLayoutManager.HORIZONTAL, false));
                allLanguageRecycle.setAdapter(languageAdapter);

                RoundTextView determine = layout.findViewById(R.id.determine);
                determine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm copies both selections into the fields before updateAlbumList
                        // reads them, then restyles the toolbar.
                        mAgeRange = ageAdapter.getSelectId();
                        mLanguage = languageAdapter.getSelectId();
                        updateAlbumList();
                        isFilter = true;
                        updateFilterRes();
                        pop.dismiss();
                    }
                });
                RoundTextView reset = layout.findViewById(R.id.reset);
                reset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reset puts both filters back to -1 (the no-filter entries), updates the
                        // open adapters to match and reloads every tab unfiltered.
                        mLanguage = -1;
                        mAgeRange = -1;
                        ageAdapter.setSelectId(mAgeRange);
                        languageAdapter.setSelectId(mLanguage);
                        updateAlbumList();
                        isFilter = false;
                        updateFilterRes();
                        pop.dismiss();
                    }
                });
            }
        });

    }

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mask_view)
    View mMaskView;
    @BindView(R.id.tab_line)
    View mTabLine;
    private ViewPagerAdapter mAdapter;

    List<OceanSongCategory> mSongCategoryList = new ArrayList<>();

    /**
     * Creates one StoryAlbumFragment per category, passing its name, tab index, id and the current
     * filters. The category names become the tab titles in the same order, so tab i and fragment i
     * always match.
     */
    public void init() {
        Log.e("init", mSongCategoryList.size() + "");
        String[] tabTitles = new String[mSongCategoryList.size()];
        for (int i = 0; i < mSongCategoryList.size(); i++) {
            OceanSongCategory oceanSongCategory = mSongCategoryList.get(i);
            StoryAlbumFragment storyAlbumFragment = StoryAlbumFragment.newInstance(oceanSongCategory.getName(), i, oceanSongCategory.getId(), mLanguage, mAgeRange);
            baseFragmentList.add(storyAlbumFragment);
            tabTitles[i] = oceanSongCategory.getName();
        }
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), tabTitles, baseFragmentList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // Keeps every page alive rather than destroying off-screen ones. For example, 3 categories
        // give a limit of 2, so all 3 fragments stay in memory. An empty list gives -1, which
        // ViewPager raises to its minimum of 1.
        mViewPager.setOffscreenPageLimit(tabTitles.length - 1);
        // The tab strip is attached last because it needs the pager's adapter to already be set.
        mTabLayout.setViewPager(mViewPager);
    }

    /**
     * Re-filters each tab in place by giving every StoryAlbumFragment its own category id plus the
     * current mLanguage and mAgeRange. Other BaseFragment types are skipped, and nothing happens
     * before init has run.
     */
    public void updateAlbumList() {
        for (int i = 0; i < baseFragmentList.size(); i++) {
            BaseFragment baseFragment = baseFragmentList.get(i);
            if (baseFragment instanceof StoryAlbumFragment) {
                ((StoryAlbumFragment)baseFragment).fiterData(((StoryAlbumFragment)baseFragment).getSongCategoryId(),mLanguage,mAgeRange);
            }
        }
    }

    /**
     * Builds the age options for the filter popup. The first entry has id -1 and means no age
     * filter; the others carry ids 1 to 5 in display order. The chosen id is what ends up in
     * mAgeRange and is sent to the fragments.
     */
    public ArrayList<OceanSongCategory> getAllAges() {
        ArrayList<OceanSongCategory> oceanSongCategories = new ArrayList<>();

        OceanSongCategory oceanSongCategory=new OceanSongCategory();
        oceanSongCategory.setName("全部年龄");
        oceanSongCategory.setId(-1);
        oceanSongCategories.add(oceanSongCategory);

        OceanSongCategory oceanAge1=new OceanSongCategory();
        oceanAge1.setName("孕期");
        oceanAge1.setId(1);
        oceanSongCategories.add(oceanAge1);

        OceanSongCategory oceanAge2=new OceanSongCategory();
        oceanAge2.setName("0-1岁");
        oceanAge2.setId(2);
        oceanSongCategories.add(oceanAge2);

        OceanSongCategory oceanAge3=new OceanSongCategory();
        oceanAge3.setName("1-3岁");
        oceanAge3.setId(3);
        oceanSongCategories.add(oceanAge3);

        OceanSongCategory oceanAge4=new OceanSongCategory();
        oceanAge4.setName("3-6岁");
        oceanAge4.setId(4);
        oceanSongCategories.add(oceanAge4);

        OceanSongCategory oceanAge5=new OceanSongCategory();
        oceanAge5.setName("6岁以上");
        oceanAge5.setId(5);
        oceanSongCategories.add(oceanAge5);

        return oceanSongCategories;
    }

    /**
     * Builds the language options in the same shape: id -1 for no language filter, then ids 1 to
     * 3.
     */
    public ArrayList<OceanSongCategory> getAllLanguages() {
        ArrayList<OceanSongCategory> oceanSongCategories = new ArrayList<>();
        OceanSongCategory oceanSongCategory=new OceanSongCategory();
        oceanSongCategory.setName("全部语种");
        oceanSongCategory.setId(-1);
        oceanSongCategories.add(oceanSongCategory);

        OceanSongCategory oceanSongLanguage1=new OceanSongCategory();
        oceanSongLanguage1.setName("中文");
        oceanSongLanguage1.setId(1);
        oceanSongCategories.add(oceanSongLanguage1);

        OceanSongCategory oceanSongLanguage2=new OceanSongCategory();
        oceanSongLanguage2.setName("英文");
        oceanSongLanguage2.setId(2);
        oceanSongCategories.add(oceanSongLanguage2);

        OceanSongCategory oceanSongLanguage3=new OceanSongCategory();
        oceanSongLanguage3.setName("小语种");
        oceanSongLanguage3.setId(3);
        oceanSongCategories.add(oceanSongLanguage3);

        return oceanSongCategories;
    }

    /**
     * Set on confirm and cleared on reset; only updateFilterRes reads it.
     */
    private boolean isFilter = false;

    /**
     * While a filter is applied, the right toolbar text uses the theme color and the alternate
     * filter icon; otherwise it uses the default text color and icon.
     */
    public void updateFilterRes() {
        if(isFilter){
            mTitleToolbar.setRightTitleColor(getResources().getColor(R.color.default_theme_color));
            mTitleToolbar.setRightTitleDrawable(R.mipmap.album_filter_up);
        }else{
            mTitleToolbar.setRightTitleColor(getResources().getColor(R.color.find_search_text));
            mTitleToolbar.setRightTitleDrawable(R.mipmap.album_filter);
        }
    }

    @Override
    public void onError(BaseErrorBean bean) {

    }

    @Override
    public void onOceanSongCategoryListSuccess(PaginationResponse<OceanSongCategory> paginationResponse) {
        // The response list replaces the field before init runs, because init reads it to size and
        // fill the tabs.
        mSongCategoryList = paginationResponse.getData();
        init();
        // The filter control appears only now, once there are fragments for it to filter.
        mTitleToolbar.getmTxtRightTitle().setVisibility(View.VISIBLE);
    }

    @Override
    public void onListWithGroupSuccess(PaginationResponse<SongAlbumGroupByThemeVo> paginationResponse) {

    }

    @Override
    public void onAlbumThemeIdListSuccess(PaginationResponse<OceanSongAlbumVo> paginationResponse) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}

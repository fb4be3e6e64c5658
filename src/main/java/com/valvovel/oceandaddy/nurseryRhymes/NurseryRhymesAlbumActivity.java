/*
 * Shows two album list pages, one per sort title, in a ViewPager with a sliding tab strip, plus a
 * drop-down popup that filters by category, age range and language. The three filter ids start at
 * -1, the id of the "all" entry in each filter list. At startup the presenter fetches the category
 * list, and its callback stores that list with an "all" entry first; the popup builds its category
 * row from the stored list. Confirming the popup copies the chosen ids into the activity and
 * passes them to every page fragment, and resetting passes -1 for all three. The isFilter flag and
 * whether the popup is open decide the colour and icon of the filter indicator.
 */
package com.valvovel.oceandaddy.nurseryRhymes;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.OceanSongAlbum;
import com.valvovel.oceandaddy.api.model.OceanSongAlbumVo;
import com.valvovel.oceandaddy.api.model.OceanSongCategory;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.ViewPagerAdapter;
import com.valvovel.oceandaddy.nurseryRhymes.contract.NurseryRhymesContract;
import com.valvovel.oceandaddy.nurseryRhymes.presenter.NurseryRhymesPresenter;
import com.valvovel.oceandaddy.nurseryRhymes.view.adapter.RecyclerViewNurseryRhymesAlbumItemFilterAdapter;
import com.valvovel.oceandaddy.nurseryRhymes.view.fragment.NurseryRhymesAlbumFragment;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.domain.SongMaterial;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this route path, so other screens can open it through ARouter by path.
 */
@Route(path = "/nurseryRhymes/NurseryRhymesAlbumActivity")
public class NurseryRhymesAlbumActivity extends BaseMvpActivityP<NurseryRhymesPresenter> implements NurseryRhymesContract.View {

    @BindView(R.id.title_toolbar)
    SimpleToolbar mTitleToolbar;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.album_filter)
    LinearLayout mAlbumFilter;
    @BindView(R.id.mask_view)
    View mMaskView;
    @BindView(R.id.filter_text)
    TextView mFilterText;
    @BindView(R.id.filter_image)
    ImageView mFilterImage;
    /**
     * One page and one tab per entry; the array index is passed to each fragment as its page
     * index.
     */
    private String[] TITLES = new String[]{"播放排序", "最新排序"};
    private List<BaseFragment> baseFragmentList = new ArrayList<>();
    private ViewPagerAdapter mAdapter;
    private int mSongCategoryId = -1;//筛选童谣的类型
    private int mLanguage = -1;//筛选童谣的语种
    private int mAgeRange = -1;  //筛选适用年龄
    /**
     * Passed to the presenter's category request in init, where it selects which set of categories
     * is fetched.
     */
    private int type = 1;
    /**
     * True after a confirm and false after a reset; updateFilterRes reads it to choose the
     * indicator style.
     */
    private boolean isFilter = false;

    @Override
    public void initView() {
        // The presenter is created and attached before init runs, because init ends by calling
        // mPresenter.
        mPresenter = new NurseryRhymesPresenter();
        mPresenter.attachView(this);
        // Binding has to happen before any @BindView field is touched; the toolbar calls below
        // depend on it.
        ButterKnife.bind(this);
        mTitleToolbar.setLeftTitleDrawable(R.mipmap.back_img);
        mTitleToolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        mTitleToolbar.setMainTitle(getResources().getString(R.string.nursery_rhymes));
        mTitleToolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        init();
    }

    /**
     * Builds the pages and tabs, wires up the filter popup, and starts the category request.
     */
    public void init() {
        for (int i = 0; i < TITLES.length; i++) {
            // Every fragment starts with the current filter ids, which are all -1 at this point.
            NurseryRhymesAlbumFragment nurseryRhymesAlbumFragment = NurseryRhymesAlbumFragment.newInstance(TITLES[i], i, mSongCategoryId, mLanguage, mAgeRange);
            baseFragmentList.add(nurseryRhymesAlbumFragment);
        }
        mViewPager = findViewById(R.id.view_pager);
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), TITLES, baseFragmentList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // With two titles the limit is 1, so the page not on screen stays created while the other
        // is shown.
        mViewPager.setOffscreenPageLimit(TITLES.length - 1);
        mTabLayout.setViewPager(mViewPager);
        mAlbumFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the popup is open the indicator is always highlighted; the dismiss
                // listener puts it back according to isFilter.
                mFilterText.setTextColor(getResources().getColor(R.color.default_theme_color));
                mFilterImage.setBackgroundResource(R.mipmap.album_filter_up);
                LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popView = mLayoutInflater.inflate(R.layout.layout_screen_nursery_rhymes_album, null);
                // Each click inflates and builds a new popup, so the adapters below always start
                // from the current filter ids.
                PopupWindow mPop = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // A background drawable plus focusable lets a tap outside the popup or the back
                // key close it, and either one triggers the dismiss listener.
                mPop.setBackgroundDrawable(new BitmapDrawable());
                // The mask shows only while the popup is open, and the dismiss listener hides it
                // again.
                mMaskView.setVisibility(View.VISIBLE);
                mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mMaskView.setVisibility(View.GONE);
                        // Restore the indicator to reflect whether a filter is active
                        updateFilterRes();
                    }
                });
                mPop.setFocusable(true);
                mPop.showAsDropDown(mAlbumFilter);
                RecyclerView categoriesRecycle = popView.findViewById(R.id.all_categories_recycle);
                // Built from mSongCategoryList as it is at this click; if the category callback
                // has not arrived yet, the list is empty and no category entries show.
                RecyclerViewNurseryRhymesAlbumItemFilterAdapter categoryAdapter = new RecyclerViewNurseryRhymesAlbumItemFilterAdapter(NurseryRhymesAlbumActivity.this, mSongCategoryList, mSongCategoryId);
                categoriesRecycle.setLayoutManager(new LinearLayoutManager(NurseryRhymesAlbumActivity.this, LinearLayoutManager.HORIZONTAL, false));
                categoriesRecycle.setAdapter(categoryAdapter);
                RecyclerView agesRecycle = popView.findViewById(R.id.all_ages_recycle);
                // Each adapter receives the current id, so the row opens with the previously
                // confirmed choice.
                RecyclerViewNurseryRhymesAlbumItemFilterAdapter ageAdapter = new RecyclerViewNurseryRhymesAlbumItemFilterAdapter(NurseryRhymesAlbumActivity.this, getAllAges(), mAgeRange);
                agesRecycle.setLayoutManager(new LinearLayoutManager(NurseryRhymesAlbumActivity.this, LinearLayoutManager.HORIZONTAL, false));
                agesRecycle.setAdapter(ageAdapter);
                RecyclerView languageRecycle = popView.findViewById(R.id.all_language_recycle);
                RecyclerViewNurseryRhymesAlbumItemFilterAdapter languageAdapter = new RecyclerViewNurseryRhymesAlbumItemFilterAdapter(NurseryRhymesAlbumActivity.this, getAllLanguages(), mLanguage);
                languageRecycle.setLayoutManager(new LinearLayoutManager(NurseryRhymesAlbumActivity.this, LinearLayoutManager.HORIZONTAL, false));
                languageRecycle.setAdapter(languageAdapter);
                RoundTextView determineRecycle = popView.findViewById(R.id.determine);
                determineRecycle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The ids are read only on confirm; selections changed in the popup are
                        // dropped if it is closed any other way.
                        mSongCategoryId = categoryAdapter.getSelectId();
                        mAgeRange = ageAdapter.getSelectId();
                        mLanguage = languageAdapter.getSelectId();
                        updateAlbumList();
                        // Set even when all three chosen ids are -1, so the indicator stays
                        // highlighted after confirming "all".
                        isFilter = true;
                        updateFilterRes();
                        mPop.dismiss();
                    }
                });
                RoundTextView resetRecycle = popView.findViewById(R.id.reset);
                resetRecycle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // -1 matches the id of the "all" entry in each of the three lists.
                        mSongCategoryId = -1;
                        mLanguage = -1;
                        mAgeRange = -1;
                        // The adapters are set back as well, although the popup is dismissed right
                        // after this.
                        ageAdapter.setSelectId(mAgeRange);
                        categoryAdapter.setSelectId(mSongCategoryId);
                        languageAdapter.setSelectId(mLanguage);
                        updateAlbumList();
                        isFilter = false;
                        updateFilterRes();
                        mPop.dismiss();
                    }
                });
            }
        });
        // The answer arrives in onOceanSongCategoryListSuccess, which fills mSongCategoryList for
        // later popups.
        mPresenter.getOceanSongCategoryList(type);
    }

    /**
     * Sends the current filter ids to each page, along with its index in the list, which matches
     * its position in TITLES.
     */
    public void updateAlbumList() {
        for (int i = 0; i < baseFragmentList.size(); i++) {
            BaseFragment baseFragment = baseFragmentList.get(i);
            if (baseFragment instanceof NurseryRhymesAlbumFragment) {
                ((NurseryRhymesAlbumFragment) baseFragment).fiterData(i, mSongCategoryId, mLanguage, mAgeRange);
            }
        }

    }

    /**
     * Called on confirm, on reset and on every dismiss, so after a confirm it runs twice with the
     * same outcome.
     */
    public void updateFilterRes() {
        if (isFilter) {
            mFilterText.setTextColor(getResources().getColor(R.color.default_theme_color));
            mFilterImage.setBackgroundResource(R.mipmap.album_filter_up);
        } else {
            mFilterText.setTextColor(getResources().getColor(R.color.find_search_text));
            mFilterImage.setBackgroundResource(R.mipmap.album_filter);
        }
    }

    /**
     * Builds a new list on every call; the first entry, id -1, is the "all ages" choice, and ids 1
     * to 5 run from pregnancy up to over six years.
     */
    public ArrayList<OceanSongCategory> getAllAges() {
        ArrayList<OceanSongCategory> oceanSongCategories = new ArrayList<>();
        OceanSongCategory allAges = new OceanSongCategory();
        allAges.setName("全部年龄");
        allAges.setId(-1);
        oceanSongCategories.add(allAges);
        OceanSongCategory prenatal = new OceanSongCategory();
        prenatal.setName("孕期");
        prenatal.setId(1);
        oceanSongCategories.add(prenatal);
        OceanSongCategory baby = new OceanSongCategory();
        baby.setName("0-1岁");
        baby.setId(2);
        oceanSongCategories.add(baby);
        OceanSongCategory kid = new OceanSongCategory();
        kid.setName("1-3岁");
        kid.setId(3);
        oceanSongCategories.add(kid);
        OceanSongCategory studer = new OceanSongCategory();
        studer.setName("3-6岁");
        studer.setId(4);
        oceanSongCategories.add(studer);
        OceanSongCategory adult = new OceanSongCategory();
        adult.setName("6岁以上");
        adult.setId(5);
        oceanSongCategories.add(adult);
        return oceanSongCategories;
    }

    /**
     * Same layout as getAllAges: id -1 means all languages, followed by ids 1 to 3 for Chinese,
     * English and other languages.
     */
    public ArrayList<OceanSongCategory> getAllLanguages() {
        ArrayList<OceanSongCategory> oceanSongCategories = new ArrayList<>();
        OceanSongCategory allAges = new OceanSongCategory();
        allAges.setName("全部语种");
        allAges.setId(-1);
        oceanSongCategories.add(allAges);
        OceanSongCategory prenatal = new OceanSongCategory();
        prenatal.setName("中文");
        prenatal.setId(1);
        oceanSongCategories.add(prenatal);
        OceanSongCategory baby = new OceanSongCategory();
        baby.setName("英文");
        baby.setId(2);
        oceanSongCategories.add(baby);
        OceanSongCategory kid = new OceanSongCategory();
        kid.setName("小语种");
        kid.setId(3);
        oceanSongCategories.add(kid);

        return oceanSongCategories;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nursery_rhymes_album;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean errorBean) {

    }

    /**
     * This screen has no use for the album, song or material callbacks; only the category callback
     * does any work here.
     */
    @Override
    public void onAlbumListSuccess(PaginationResponse<OceanSongAlbumVo> data) {

    }

    @Override
    public void onAlbumInfoListsSuccess(BaseResponse<OceanSongAlbum> albumInfo) {

    }

    @Override
    public void onGetAlbumIdSongListsSuccess(PaginationResponse<OceanSong> data) {

    }

    @Override
    public void onSongMatSuccess(PaginationResponse<SongMaterial> data) {

    }

    /**
     * Filled only by the category callback and read when the popup is built.
     */
    ArrayList<OceanSongCategory> mSongCategoryList = new ArrayList<>();

    /**
     * Rebuilds the list from scratch, putting the "all" entry with id -1 first so that its
     * position and id line up with the reset value.
     */
    @Override
    public void onOceanSongCategoryListSuccess(PaginationResponse<OceanSongCategory> data) {
        mSongCategoryList.clear();
        OceanSongCategory allCantegorys = new OceanSongCategory();
        allCantegorys.setName("全部类别");
        allCantegorys.setId(-1);
        mSongCategoryList.add(allCantegorys);
        // If the response carries no data list, this call throws.
        mSongCategoryList.addAll(data.getData());
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

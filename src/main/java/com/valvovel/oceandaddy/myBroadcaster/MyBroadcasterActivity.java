/*
 * Hosts a four-tab pager of broadcaster content lists and passes their data requests on to a
 * presenter. initView creates and attaches the presenter, binds the views, sets the toolbar so its
 * left item closes the screen and its right text is hidden, then builds one fragment per title and
 * connects them to a ViewPager and a SlidingTabLayout. Fragments call radioListenBook and
 * songOrStory on this activity, which forward to the presenter with the caller's listener passed
 * through unchanged.
 */
package com.valvovel.oceandaddy.myBroadcaster;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.OceanMaterialPlayList;
import com.valvovel.oceandaddy.api.model.OceanSongPlaylistVo;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.ViewPagerAdapter;
import com.valvovel.oceandaddy.myBroadcaster.contract.MyBroadcasterContract;
import com.valvovel.oceandaddy.myBroadcaster.frgment.MyBroadcasterNurseryRhymesStoryFragment;
import com.valvovel.oceandaddy.myBroadcaster.frgment.MyBroadcasterRadioStationFragment;
import com.valvovel.oceandaddy.myBroadcaster.presenter.MyBroadcasterPresenter;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so other screens can open it by path string instead of
 * by class.
 */
@Route(path = "/myBroadcaster/MyBroadcasterActivity")
public class MyBroadcasterActivity extends BaseMvpActivityP<MyBroadcasterPresenter> implements MyBroadcasterContract.View{
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.title_toolbar)
    SimpleToolbar title_toolbar;
    private ViewPagerAdapter mAdapter;
    /**
     * The order of these titles fixes the tab order, and each index chooses which fragment
     * initView builds for that tab.
     */
    private String[] TITLES = {"儿歌", "故事", "电台", "听书"};
    /**
     * Filled in initView in the same order as TITLES; the pager adapter pairs each title with the
     * fragment at the same position.
     */
    private List<BaseFragment> baseFragmentList=new ArrayList<>();

    @Override
    public void initView() {
        // The presenter must be attached before any fragment calls radioListenBook or songOrStory,
        // since both call mPresenter directly.
        mPresenter=new MyBroadcasterPresenter();
        mPresenter.attachView(this);
        // Fills the @BindView fields, so every toolbar call below depends on this running first.
        ButterKnife.bind(this);
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setRightTitleDrawable(R.mipmap.college_search);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle(getResources().getString(R.string.my_broadcaster));
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_toolbar.getmTxtRightTitle().setVisibility(View.GONE);
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle(getResources().getString(R.string.my_broadcaster));
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Indexes 0 and 1 get nursery-rhyme/story fragments with third argument 1 and 2, and
        // indexes 2 and 3 get radio-station fragments with 3 and 5. For example, i = 3 creates a
        // MyBroadcasterRadioStationFragment with title TITLES[3], index 3 and value 5.
        for (int i = 0; i < TITLES.length; i++) {
            if(i==0){
                MyBroadcasterNurseryRhymesStoryFragment myBroadcasterNurseryRhymesStoryFragment=MyBroadcasterNurseryRhymesStoryFragment.newInstance(TITLES[i],i,1);
                baseFragmentList.add(myBroadcasterNurseryRhymesStoryFragment);
            }else if(i==1){
                MyBroadcasterNurseryRhymesStoryFragment myBroadcasterNurseryRhymesStoryFragment=MyBroadcasterNurseryRhymesStoryFragment.newInstance(TITLES[i],i,2);
                baseFragmentList.add(myBroadcasterNurseryRhymesStoryFragment);
            }else if(i==2){
                MyBroadcasterRadioStationFragment myBroadcasterRadioStationFragment=MyBroadcasterRadioStationFragment.newInstance(TITLES[i],i,3);
                baseFragmentList.add(myBroadcasterRadioStationFragment);
            }else if(i==3){
                MyBroadcasterRadioStationFragment myBroadcasterRadioStationFragment=MyBroadcasterRadioStationFragment.newInstance(TITLES[i],i,5);
                baseFragmentList.add(myBroadcasterRadioStationFragment);
            }

        }
        mViewPager=findViewById(R.id.view_pager);
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), TITLES,baseFragmentList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // A limit of TITLES.length - 1, here 3, keeps every other page alive, so no tab's fragment
        // is torn down while the user swipes between tabs.
        mViewPager.setOffscreenPageLimit(TITLES.length-1);
        // Must come after setAdapter, because the tab layout builds its tabs from the pager's
        // adapter and page titles.
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    public int getLayoutId() {
        // The layout inflated for this screen must contain view_pager, tab_layout and
        // title_toolbar, because the view binding requires all three.
        return R.layout.activity_my_broadcast;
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
     * Called by a tab's fragment to load one page of data; page and limit go to the presenter as
     * given, along with the caller's listener.
     */
    public void radioListenBook(int page, int limit, MyBroadcasterContract.RadioListenBookListener listener){
        mPresenter.radioListenBook(page,limit,listener);
    }

    /**
     * Same forwarding as radioListenBook, with type also passed so the presenter can tell which
     * content category the caller wants.
     */
    public void songOrStory(int type,int page,int pageSize,MyBroadcasterContract.SongOfAlbumListener listener){
        mPresenter.songOrStory(type,page,pageSize,listener);
    }
    @Override
    public void onQueryPlayListSuccess(PaginationResponse<OceanMaterialPlayList> resource) {
    }

    @Override
    public void onSongPlayListSuccess(PaginationResponse<OceanSongPlaylistVo> playlistVos) {

    }

}

/*
 * Hosts the downloads screen as four tabs in a ViewPager, each backed by its own fragment, and
 * gives those fragments access to the download manager. initView sets up the toolbar, gets the
 * DownloadManager from DownloadService, creates one fragment per title and wires the pager and tab
 * strip together. The find methods read every finished download and keep only those whose stored
 * JSON data has a given numeric field value. findAllDownloading and deleteDown pass straight
 * through to the manager. All of them need initView to have run first, since that is where
 * downloadManager is set.
 */
package com.valvovel.oceandaddy.myDown;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.ViewPagerAdapter;
import com.valvovel.oceandaddy.myDown.contract.MyDownContract;
import com.valvovel.oceandaddy.myDown.presenter.MyDownPresenter;
import com.valvovel.oceandaddy.myDown.view.fragment.MyDownFragment;
import com.valvovel.oceandaddy.myDown.view.fragment.MyDownNurseryRhymesFragment;
import com.valvovel.oceandaddy.myDown.view.fragment.RadioStationDownFragment;
import com.valvovel.oceandaddy.myDown.view.fragment.StoryFragment;
import com.valvovel.oceandaddy.player.downloader.DownloadService;
import com.valvovel.oceandaddy.player.downloader.callback.DownloadManager;
import com.valvovel.oceandaddy.player.downloader.domain.DownloadInfo;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/myDown/MyDownActivity")
public class MyDownActivity extends BaseMvpActivityP<MyDownPresenter> implements MyDownContract.View {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.title_toolbar)
    SimpleToolbar title_toolbar;

    private ViewPagerAdapter mAdapter;
    /**
     * Tab order matters: the index of each title decides which fragment class initView creates, so
     * reordering the titles without changing that loop puts a title over the wrong list.
     */
    private String[] TITLES = {
            "儿歌", "故事", "电台","下载中"
    };

    private List<BaseFragment> baseFragmentList = new ArrayList<>();

    /**
     * Null until initView runs; every lookup and delete below dereferences it.
     */
    private DownloadManager downloadManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_down;
    }

    @Override
    public void initView() {
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setRightTitleDrawable(R.mipmap.college_search);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle(getResources().getString(R.string.my_downloaded));
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The right-hand icon is set and then hidden, so no search action is shown.
        title_toolbar.getmTxtRightTitle().setVisibility(View.GONE);
        downloadManager = DownloadService.getDownloadManager(getApplicationContext());
        // Indexes 0, 1 and 2 each get a dedicated fragment class, and every later index, here only
        // 3, gets MyDownFragment. Each fragment receives its title and position.
        for (int i = 0; i < TITLES.length; i++) {
            if (i==0){
                MyDownNurseryRhymesFragment fragment = MyDownNurseryRhymesFragment.newInstance(TITLES[i], i);
                baseFragmentList.add(fragment);
            }else if(i==1){
                StoryFragment fragment = StoryFragment.newInstance(TITLES[i], i);
                baseFragmentList.add(fragment);
            }else if(i==2){
                RadioStationDownFragment fragment = RadioStationDownFragment.newInstance(TITLES[i], i);
                baseFragmentList.add(fragment);
            }else {
                MyDownFragment fragment = MyDownFragment.newInstance(TITLES[i], i);
                baseFragmentList.add(fragment);
            }
        }
        mViewPager = findViewById(R.id.view_pager);
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), TITLES, baseFragmentList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // With four titles the limit is 3, so every page stays alive next to the visible one and
        // none is rebuilt when the user switches tabs.
        mViewPager.setOffscreenPageLimit(TITLES.length-1);
        // Comes after the adapter is set, because the tab strip takes its tabs from the pager's
        // adapter.
        mTabLayout.setViewPager(mViewPager);
    }


    /**
     * The loading and error callbacks from the contract are left empty, so calls to them have no
     * visible effect on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean error) {

    }
    /**
     * 获取正在下载的任务
     */
    public List<DownloadInfo> findAllDownloading(){
        return downloadManager.findAllDownloading();
    }

    /**
     * Removes the entry through the shared manager. The find methods query the manager again on
     * every call, so later lookups no longer include it.
     */
    public void deleteDown(DownloadInfo info) {
        downloadManager.remove(info);
    }
    /**
     * 筛选下载儿歌数据
     */
    public List<DownloadInfo> findAllDownNurseryRhymes(){
        // Each finished download's data string is parsed into a string map. Entries without a
        // CategoryId key are skipped entirely.
        List<DownloadInfo> allDownloaded = downloadManager.findAllDownloaded();
        List<DownloadInfo> downloadInfoList = new ArrayList<>();
         for (int i=0;i<allDownloaded.size();i++){
             DownloadInfo downloadInfo = allDownloaded.get(i);
             String data = downloadInfo.getData();
             HashMap<String, String> stringStringHashMap = Utils.json2map(data);
         if (stringStringHashMap.get("CategoryId")!=null){
             // A value that does not parse as an int leaves this at 0 and is dropped: a CategoryId
             // of "1" is kept, while "2" or "x" is not.
             int CategoryId = 0;
             try {
                 CategoryId = Integer.parseInt(stringStringHashMap.get("CategoryId"));
             } catch (NumberFormatException e) {
                 e.printStackTrace();
             }
             if (CategoryId == 1){
                 downloadInfoList.add(downloadInfo);
             }

            }
        }
        return downloadInfoList;
    }
    /**
     * 筛选下载故事数据
     */
    public List<DownloadInfo> findAllStory(){
        // Same filter as findAllDownNurseryRhymes but keeps CategoryId 2, so a single download
        // shows in at most one of these two lists.
        List<DownloadInfo> allDownloaded = downloadManager.findAllDownloaded();
        List<DownloadInfo> downloadInfoList = new ArrayList<>();
        for (int i=0;i<allDownloaded.size();i++){
            DownloadInfo downloadInfo = allDownloaded.get(i);
            String data = downloadInfo.getData();
            HashMap<String, String> stringStringHashMap = Utils.json2map(data);
            if (stringStringHashMap.get("CategoryId")!=null){
                int CategoryId = 0;
                try {
                    CategoryId = Integer.parseInt(stringStringHashMap.get("CategoryId"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (CategoryId == 2){
                    downloadInfoList.add(downloadInfo);
                }

            }
        }
        return downloadInfoList;
    }
    /**
     * 筛选下载电台数据
     */
    public List<DownloadInfo> findAllRadioStationDown(){
        // Filters on the Type key instead of CategoryId and keeps the value 3. A download whose
        // data has CategoryId 1 and Type 3 therefore shows in both the rhyme list and this one.
        List<DownloadInfo> allDownloaded = downloadManager.findAllDownloaded();
        List<DownloadInfo> downloadInfoList = new ArrayList<>();
        for (int i=0;i<allDownloaded.size();i++){
            DownloadInfo downloadInfo = allDownloaded.get(i);
            String data = downloadInfo.getData();
            HashMap<String, String> stringStringHashMap = Utils.json2map(data);
            if (stringStringHashMap.get("Type")!=null){
                int Type = 0;
                try {
                    Type = Integer.parseInt(stringStringHashMap.get("Type"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (Type == 3){
                    downloadInfoList.add(downloadInfo);
                }

            }
        }
        return downloadInfoList;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows search results for one keyword in four tabs, each tab a fragment in a ViewPager with a
 * sliding tab strip. init builds the fragments from TITLES and the keywords value held at that
 * moment, then wires the pager and tabs and fills the search box. Tapping the search text reports
 * the query and calls search. search resets each fragment, shows its loading view and, after a
 * fixed delay, asks it to rerun the query. setCurrentItem lets other code move the tab strip and
 * the page together.
 */
package com.valvovel.oceandaddy.search;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingScaleTabLayout;
import com.valvovel.oceandaddy.Constance;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseActivityP;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.ViewPagerAdapter;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.search.fragment.SearchArticleResultFragment;
import com.valvovel.oceandaddy.search.fragment.SearchCourseResultFragment;
import com.valvovel.oceandaddy.search.fragment.SearchNurseryRhymesResultFragment;
import com.valvovel.oceandaddy.search.fragment.SearchResultAllFragment;
import com.valvovel.oceandaddy.util.HttpReportUtils;
import com.valvovel.oceandaddy.util.KeyboardUtils;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.SearchEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ARouter opens this activity by this path, and the generated Autowired class fills keywords from
 * the "keywords" intent extra.
 */
@Route(path = "/search/SearchResultActivity")
public class SearchResultActivity extends BaseActivityP {

    /**
     * Tab titles: all, courses, nursery rhymes, stories. The array length sets how many fragments
     * init builds and the pager's offscreen limit, and its order must match the fragment order.
     */
    private String[] TITLES = {"全部", "课程", "儿歌", "故事"};
    /**
     * Left package-private so the generated injector can assign it; each accepted search
     * overwrites it with the search box text.
     */
    String keywords;

    private SearchEditText searchEditText;
    private TextView txt_search;
    ImageView img_back;
    private ViewPagerAdapter mAdapter;
    ViewPager mViewPager;
    private SlidingScaleTabLayout mTabLayout;

    /**
     * Fragments in tab order; search relies on index i holding the fragment type that init built
     * for that index.
     */
    private List<BaseFragment> baseFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        init();
    }

    private void init() {
        for (int i = 0; i < TITLES.length; i++) {
            //根据type构造不同的fragment
            if (i == 0) { //全部
                // Each fragment receives its tab title, the starting keywords and its own tab
                // index.
                SearchResultAllFragment allFragment = SearchResultAllFragment.newInstance(TITLES[i], keywords, i);
                baseFragmentList.add(allFragment);
            } else if (i == 1) { //课程
                SearchCourseResultFragment songFragment = SearchCourseResultFragment.newInstance(TITLES[i], keywords, i);
                baseFragmentList.add(songFragment);
            } else if (i == 2) { //儿歌
                // Rhymes and stories share one fragment class; the last argument (1 here, 2 for
                // stories) tells the two apart.
                SearchNurseryRhymesResultFragment storeFragment = SearchNurseryRhymesResultFragment.newInstance(TITLES[i], keywords, i,1);
                baseFragmentList.add(storeFragment);
            }else if (i == 3) { //故事
                SearchNurseryRhymesResultFragment storeFragment = SearchNurseryRhymesResultFragment.newInstance(TITLES[i], keywords, i,2);
                baseFragmentList.add(storeFragment);
            } else if (i == 4) { //文章
                SearchArticleResultFragment articleFragment = SearchArticleResultFragment.newInstance(TITLES[i], keywords, i);
                baseFragmentList.add(articleFragment);
            }
        }

        txt_search = findViewById(R.id.txt_search);
        searchEditText = (SearchEditText) findViewById(R.id.search_edit);
        img_back = findViewById(R.id.img_back);
        mViewPager = findViewById(R.id.view_pager);
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), TITLES, baseFragmentList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // With 4 titles the limit is 3, so every page stays alive beside the current one and
        // search can reach all fragments.
        mViewPager.setOffscreenPageLimit(TITLES.length - 1);
        mTabLayout = findViewById(R.id.tab_layout);
        mTabLayout.setViewPager(mViewPager);

        // Concatenating with "" turns a null keywords into the text "null" in the box.
        searchEditText.setText("" + keywords);
        Utils.setFilters(searchEditText);
        txt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty box is rejected; text made only of spaces passes and is
                // searched.
                if (searchEditText.getText().toString().equals("")) {
                    ToastUtils.showLongToast("请输入搜索内容");
                } else {
                    keywords = searchEditText.getText().toString();
                    Log.e("keywords", "keywords");
                    // Report parameters: userName is added only when someone is logged in, while
                    // position and clickType are always "1".
                    HashMap map = new HashMap();
                    LoginResult loginResult = LoginManager.instance().getLoginResult();
                    if (loginResult != null) {
                        map.put("userName", "" + loginResult.getNickName());
                    }
                    map.put("position", "1");
                    map.put("clickType", "1");
                    map.put("word", keywords);
                    // The report is sent before the fragments start loading, so a report goes out
                    // even if a fragment fails to search.
                    HttpReportUtils.report("search", map);
                    search();
                }
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    /**
     * Walks baseFragmentList by index and, for each slot, resets the fragment, shows its loading
     * view, hides the keyboard and posts a delayed call to that fragment's own search method. Each
     * new Handler() binds to the calling thread's looper, so the delayed calls run on the UI
     * thread.
     */
    public void search() {
        for (int i = 0; i < baseFragmentList.size(); i++) {
            if (i == 0) {  //全部
                BaseFragment fragment = baseFragmentList.get(i);
                // The instanceof check skips a slot whose fragment does not have the type expected
                // at that index, instead of failing on the cast.
                if (fragment instanceof SearchResultAllFragment) {
                    final SearchResultAllFragment searchResultAllFragment = (SearchResultAllFragment) fragment;
                    searchResultAllFragment.reset();
                    searchResultAllFragment.showLoadingView();
                    // The keyboard is hidden once per fragment; the repeated calls only matter if
                    // the first slot is skipped.
                    KeyboardUtils.hideKeyboard(this);
                    // The delay is Constance.loadingTime for every tab, so all tabs start their
                    // queries at about the same time after the loading views appear.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // keywords is read when the runnable fires, not when it is posted. If
                            // a second search starts within the delay, both queued calls use the
                            // newer word.
                            searchResultAllFragment.search(keywords);
                        }
                    }, Constance.loadingTime);

                }
            } else if (i == 1) { //课程
                BaseFragment fragment = baseFragmentList.get(i);
                if (fragment instanceof SearchCourseResultFragment) {
                    final SearchCourseResultFragment searchCourseResultFragment = (SearchCourseResultFragment) fragment;
                    searchCourseResultFragment.reset();
                    searchCourseResultFragment.showLoadingView();
                    KeyboardUtils.hideKeyboard(this);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Each fragment type has its own entry point: searchCourse for
                            // courses, searchMat for rhymes and stories.
                            searchCourseResultFragment.searchCourse(keywords);
                        }
                    }, Constance.loadingTime);

                }
            } else if (i == 2) { //儿歌
                BaseFragment fragment = baseFragmentList.get(i);
                if (fragment instanceof SearchNurseryRhymesResultFragment) {
                    final SearchNurseryRhymesResultFragment searchNurseryRhymesResultFragment = (SearchNurseryRhymesResultFragment) fragment;
                    searchNurseryRhymesResultFragment.reset();
                    searchNurseryRhymesResultFragment.showLoadingView();
                    KeyboardUtils.hideKeyboard(this);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchNurseryRhymesResultFragment.searchMat(keywords);
                        }
                    }, Constance.loadingTime);

                }

            }  else if (i == 3) { //故事
                BaseFragment fragment = baseFragmentList.get(i);
                if (fragment instanceof SearchNurseryRhymesResultFragment) {
                    final SearchNurseryRhymesResultFragment searchStoryResultFragment = (SearchNurseryRhymesResultFragment) fragment;
                    searchStoryResultFragment.reset();
                    searchStoryResultFragment.showLoadingView();
                    KeyboardUtils.hideKeyboard(this);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchStoryResultFragment.searchMat(keywords);
                        }
                    }, Constance.loadingTime);

                }



                  } else if (i == 4) { //文章
                    BaseFragment fragment = baseFragmentList.get(i);
                    if (fragment instanceof SearchArticleResultFragment) {
                        final SearchArticleResultFragment searchArticleResultFragment = (SearchArticleResultFragment) fragment;
                        searchArticleResultFragment.reset();
                        searchArticleResultFragment.showLoadingView();
                        KeyboardUtils.hideKeyboard(this);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                searchArticleResultFragment.searchMat(keywords);
                            }
                        }, Constance.loadingTime);

                    }
                }
            }
        }


        /**
         * Sets the tab strip and the pager together so the highlighted tab matches the shown page;
         * pos is a tab index in TITLES order.
         */
        public void setCurrentItem(int pos){
            mTabLayout.setCurrentTab(pos);
            mViewPager.setCurrentItem(pos);
        }

    }

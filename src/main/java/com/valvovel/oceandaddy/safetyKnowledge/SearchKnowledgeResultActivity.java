/*
 * Shows search results for a keyword on two swipeable tabs: knowledge results at position 0 and
 * topic results at position 1. Each tab is a fragment built with the incoming `keywords`. The
 * search box starts filled with that keyword. Pressing search with non-empty text stores the new
 * keyword and tells both fragments to reset, show loading and, after a fixed delay, fetch results
 * again. `setCurrentItem` moves the tab strip and the pager together.
 */
package com.valvovel.oceandaddy.safetyKnowledge;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.valvovel.oceandaddy.Constance;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseActivityP;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.ViewPagerAdapter;
import com.valvovel.oceandaddy.safetyKnowledge.fragment.SearchKnowledgeResultFragment;
import com.valvovel.oceandaddy.safetyKnowledge.fragment.SearchTopicResultFragment;
import com.valvovel.oceandaddy.util.KeyboardUtils;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.SearchEditText;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/safetyKnowledge/SearchKnowledgeResultActivity")
public class SearchKnowledgeResultActivity extends BaseActivityP {

    ViewPager mViewPager;
    ImageView img_back;
    private SlidingTabLayout mTabLayout;
    private TextView txt_search;
    @Autowired
    String keywords;
    /**
     * Tab titles; position 0 maps to the knowledge fragment and position 1 to the topic fragment,
     * both in `init` and in `search`.
     */
    private String[] TITLES = {"知识","话题"};
    private SearchEditText searchEditText;
    /**
     * Fragments in tab order; `search` relies on index 0 being the knowledge fragment and index 1
     * the topic fragment.
     */
    private List<BaseFragment> baseFragmentList = new ArrayList<>();
    private ViewPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_knowledge_result);
        init();
    }

    private void init() {

        // `keywords` must already be set when this runs, because each fragment receives it at
        // creation.
        for(int i = 0; i < TITLES.length; i++) {
            if(i == 0) {
                SearchKnowledgeResultFragment searchKnowledgeResultFragment = SearchKnowledgeResultFragment.newInstance(TITLES[i],keywords,i);
                baseFragmentList.add(searchKnowledgeResultFragment);
            }else if(i == 1){
                SearchTopicResultFragment searchTopicResultFragment = SearchTopicResultFragment.newInstance(TITLES[i],keywords,i);
                baseFragmentList.add(searchTopicResultFragment);
            }
        }

        txt_search = findViewById(R.id.txt_search);
        searchEditText = findViewById(R.id.search_edit);
        img_back = findViewById(R.id.img_back);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), TITLES, baseFragmentList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // With two titles the limit is 1, so the page that is not shown stays alive and both
        // fragments can be searched together.
        mViewPager.setOffscreenPageLimit(TITLES.length - 1);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        mTabLayout.setViewPager(mViewPager);
        searchEditText.setText(""+keywords);
        Utils.setFilters(searchEditText);
        txt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact empty string is rejected with a toast; any other text replaces
                // `keywords` before `search` runs.
                if(searchEditText.getText().toString().equals("")){
                    ToastUtils.showLongToast("请输入搜索内容");
                }else{
                    keywords = searchEditText.getText().toString();
                    search();
                }
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchKnowledgeResultActivity.this.finish();
            }
        });
    }

    /**
     * Checks each fragment's position and type before calling it. A fragment in an unexpected slot
     * is skipped rather than cast wrongly.
     */
    public void search() {

        for (int i = 0; i < baseFragmentList.size(); i++) {
            if (i == 0) {
                BaseFragment baseFragment = baseFragmentList.get(i);
                if (baseFragment instanceof SearchKnowledgeResultFragment) {
                    SearchKnowledgeResultFragment searchKnowledgeResultFragment = (SearchKnowledgeResultFragment) baseFragment;
                    searchKnowledgeResultFragment.reset();
                    searchKnowledgeResultFragment.showLoadingView();
                    KeyboardUtils.hideKeyboard(this);
                    // The delayed task reads the `keywords` field when it runs, not when it is
                    // posted. A search entered during the `Constance.loadingTime` wait is
                    // therefore also applied to pending requests.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 请求服务器获取搜索结果
                            searchKnowledgeResultFragment.searchKnowledge(keywords);
                        }
                    }, Constance.loadingTime);

                }

            } else if (i == 1) {
                BaseFragment baseFragment = baseFragmentList.get(i);
                if (baseFragment instanceof SearchTopicResultFragment) {
                    SearchTopicResultFragment searchCourseResultFragment = (SearchTopicResultFragment) baseFragment;
                    searchCourseResultFragment.reset();
                    searchCourseResultFragment.showLoadingView();
                    KeyboardUtils.hideKeyboard(this);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 请求服务器获取搜索结果
                            searchCourseResultFragment.searchTopic(keywords);
                        }
                    }, Constance.loadingTime);

                }
            }
        }
    }

    /**
     * The tab strip and the pager are both updated so the highlighted tab and the visible page
     * stay in step.
     */
    public void setCurrentItem(int position) {
        mTabLayout.setCurrentTab(position);
        mViewPager.setCurrentItem(position);
    }
}

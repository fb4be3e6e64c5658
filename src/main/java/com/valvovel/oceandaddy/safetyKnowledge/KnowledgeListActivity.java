/*
 * Shows knowledge categories as swipeable tabs, one SearchKnowledgeListFragment per category. init
 * binds the views, takes the category list from ContactInfoManager, and builds a title array and a
 * fragment list in the same order. Both go to a ViewPagerAdapter, and the SlidingTabLayout is
 * linked to the pager. The first page shown is postion, taken from the intent.
 */
package com.valvovel.oceandaddy.safetyKnowledge;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseActivityP;
import com.valvovel.oceandaddy.api.model.KnowledgeCategoryWithChild;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.ViewPagerAdapter;
import com.valvovel.oceandaddy.manager.ContactInfoManager;
import com.valvovel.oceandaddy.safetyKnowledge.fragment.SearchKnowledgeListFragment;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/safetyKnowledge/KnowledgeListActivity")
public class KnowledgeListActivity extends BaseActivityP {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.title_toolbar)
    SimpleToolbar title_toolbar;
    private List<BaseFragment> baseFragmentList = new ArrayList<>();
    private ViewPagerAdapter mAdapter;
    private List<KnowledgeCategoryWithChild>children = new ArrayList<>();
    @Autowired
    int postion;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_knowledge_list);
        init();
    }

    private void init() {
        ButterKnife.bind(this);
        // The category list from ContactInfoManager replaces the empty initial list. Each entry
        // supplies a tab title and the children list given to its fragment.
        children = ContactInfoManager.getInst().getChildren();
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setRightTitleDrawable(R.mipmap.college_search);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("知识");
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_toolbar.getmTxtRightTitle().setVisibility(View.GONE);
        // Titles and fragments share index i, so tab i shows category i, and its fragment also
        // gets i and that category's children.
        int count = children.size();
        String [] strings = new String[count];
        for (int i = 0; i <count ; i++) {
            strings[i]=children.get(i).getName();
            SearchKnowledgeListFragment recommendFragment = SearchKnowledgeListFragment.newInstance(strings[i],i,children.get(i).getChildren());
            baseFragmentList.add(recommendFragment);
        }
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), strings, baseFragmentList);
        mViewPager.setAdapter(mAdapter);
        //设置当前显示的标签页
        mViewPager.setCurrentItem(postion);
        // count-1 keeps every other page's fragment alive; for a single or empty category list the
        // value is below 1, and ViewPager then uses its default of 1.
        mViewPager.setOffscreenPageLimit(count-1);
        mTabLayout.setViewPager(mViewPager);
    }
}

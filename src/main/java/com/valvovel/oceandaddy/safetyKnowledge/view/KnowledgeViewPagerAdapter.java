/*
 * Serves prebuilt GridView pages to a ViewPager; add replaces the whole page set and then redraws
 * the pager.
 */
package com.valvovel.oceandaddy.safetyKnowledge.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeViewPagerAdapter extends PagerAdapter {

    private List<GridView> gridList =new ArrayList<>();

    public void add(List<GridView> gridList) {
        if (this.gridList.size()>0){
            this.gridList.clear();
        }
        this.gridList.addAll(gridList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gridList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view is returned as its own key, so a plain identity check matches a view to
        // its page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(gridList.get(position));
        return gridList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager destroy and recreate every page after
        // notifyDataSetChanged, so pages swapped in by add actually appear.
        return POSITION_NONE;
    }
}

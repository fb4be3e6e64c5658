/*
 * Supplies a ViewPager with fragments from baseFragmentList and tab titles from mTitles, one pair
 * per page. The page count comes from the titles alone, so both arrays must match in length and
 * order. getItemPosition lets a notifyDataSetChanged after setBaseFragmentList drop pages whose
 * fragment is no longer in the list.
 */
package com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.util.LogUtil;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * 选项卡
     */
    private String[] mTitles;

    private List<BaseFragment> baseFragmentList;

    public ViewPagerAdapter(FragmentManager fm, String[] mTitles, List<BaseFragment> baseFragmentList) {
        super(fm);
        this.mTitles = mTitles;
        this.baseFragmentList = baseFragmentList;
    }


    @Override
    public Fragment getItem(int position) {
        BaseFragment mFragment = baseFragmentList.get(position);
        LogUtil.e("zrg", "getItem: 当前位置position=" + position);
        return mFragment;
    }

    public void setBaseFragmentList(List<BaseFragment> baseFragmentList) {
        this.baseFragmentList = baseFragmentList;
    }


    public void setmTitles(String[] mTitles) {
        this.mTitles = mTitles;
    }

    @Override
    public int getCount() {
        // Titles set the count. Extra fragments are never shown, and a shorter fragment list makes
        // getItem throw.
        return mTitles == null ? 0 : mTitles.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogUtil.e("zrg", "instantiateItem: 当前位置position=" + position);
        return super.instantiateItem(container, position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles == null ? "" : mTitles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        //得到缓存的页面对象
        int position = baseFragmentList == null ? -1 : baseFragmentList.indexOf(object);
        // A fragment still in the list reports its index, so the second one gives 1. A removed
        // fragment or a null list gives POSITION_NONE, and the pager destroys that page.
        if (position >= 0 && position < getCount()) {
            //在列表中的位置 ，重写后每次notify都可以刷新页面
            return position;
        } else {
            return POSITION_NONE;  //重写此方法，解决了notify adapter不刷新
        }
    }
}

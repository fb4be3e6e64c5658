/*
 * Builds the college page as a vertical list of sections whose order and kinds come from mDatas.
 * Each BaseData's getType picks either a banner row or a course-list row. The course row embeds
 * the CollegeCurriculumAdapter given to the constructor in a nested RecyclerView. Binding stores
 * the live Banner and StateLayout in fields, and updateBanner and updateCollegeCurriculum push new
 * data through those references, so updates only reach the views after the matching rows have been
 * bound.
 */
package com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.main.fragment.findFragment.data.BaseData;
import com.valvovel.oceandaddy.main.fragment.findFragment.view.adapter.GlideImageLoader;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class ParentsCollegeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Banner
     */
    public static final int TYPE_VIEW_BANNER = 1;
    /**
     * 热门课程
     */
    public static final int TYPE_VIEW_MEMBERSHIP_DISCOUNTS = 2;


    /**
     * The banner row shows these images when it binds. The list stays empty until updateBanner
     * runs while a banner exists.
     */
    List<OceanCarousel> oceanCarousels = new ArrayList<>();
    /**
     * Set during onBindViewHolder; while it is null, updateBanner does nothing.
     */
    Banner banner;
    StateLayout stateLayout;

    private List<BaseData> mDatas;
    private CollegeCurriculumAdapter collegeCurriculumAdapter;

    //Context
    private Context mContext;
    /**
     * One LayoutManager serves the course row. RecyclerView rejects a LayoutManager that is
     * already attached to a different RecyclerView, so this works with a single bound course row.
     */
    private LinearLayoutManager collegeCurriculumLayoutManager;

    public ParentsCollegeRecyclerViewAdapter(Context mContext, CollegeCurriculumAdapter collegeCurriculumAdapter, List<BaseData> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.collegeCurriculumAdapter = collegeCurriculumAdapter;
        this.collegeCurriculumLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * 设置通用课程
     *
     * @param commonCourseses
     */
    public void updateCollegeCurriculum(List<OceanCourse> commonCourseses) {
        if (null != collegeCurriculumAdapter) {
            collegeCurriculumAdapter.setBaseDataList(commonCourseses);

        }
        // size() is called here, so the list must be non-null. An empty list shows the empty view
        // and a non-empty list hides the state layout. If the course row is not bound yet,
        // stateLayout is null and only the nested adapter is updated.
        if (commonCourseses.size() <= 0) {
            if (null != stateLayout) {
                stateLayout.setVisibility(View.VISIBLE);
                stateLayout.showEmptyView();
            }
        } else {
            if (null != stateLayout) {
                stateLayout.setVisibility(View.GONE);
            }
        }
    }

    // 创建ViewHolder,返回每一项的布局
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case TYPE_VIEW_BANNER://Banner
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_college_banner, parent, false);
                viewHolder = new BannerViewHolder(view);
                break;

            case TYPE_VIEW_MEMBERSHIP_DISCOUNTS://课程
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_college_parents_membership_discounts, parent, false);
                viewHolder = new CollegeCurriculumViewHolder(view);
                break;

            // Any other type leaves viewHolder null, so mDatas may contain only the two TYPE_VIEW
            // constants.
            default:
        }
        return viewHolder;
    }


    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Every bind of the banner row reconfigures it with the current oceanCarousels and
        // restarts it. start is called after all the setters.
        if (viewHolder instanceof BannerViewHolder) {
            BannerViewHolder htolder = (BannerViewHolder) viewHolder;
            banner = htolder.banner;
            //简单的使用
            //设置图片加载器
            htolder.banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            htolder.banner.setImages(oceanCarousels);
            //设置指示器位置（当banner模式中有指示器时）
            htolder.banner.setIndicatorGravity(6);
            //banner设置方法全部调用完毕时最后调用
            htolder.banner.start();

        } else {
            if (viewHolder instanceof CollegeCurriculumViewHolder) {
                CollegeCurriculumViewHolder ctolder = (CollegeCurriculumViewHolder) viewHolder;
                ctolder.rv_list.setLayoutManager(collegeCurriculumLayoutManager);
                ctolder.rv_list.setAdapter(collegeCurriculumAdapter);
                // stateLayout is captured here for updateCollegeCurriculum to use, so course data
                // pushed before this bind cannot show the empty view.
                stateLayout = ctolder.stateLayout;
            }
        }
    }

    /**
     * 设置图
     *
     * @param oceanCarousels
     */
    public void updateBanner(List<OceanCarousel> oceanCarousels) {
        // If the banner row has not been bound, the new list is dropped rather than stored for a
        // later bind. Otherwise each carousel gets setCollege(true) in place, and then
        // banner.update shows the list.
        if (banner != null) {
            this.oceanCarousels = oceanCarousels;
            for (int i = 0; i < this.oceanCarousels.size(); i++) {
                OceanCarousel oceanCarousel = this.oceanCarousels.get(i);
                oceanCarousel.setCollege(true);
                this.oceanCarousels.set(i, oceanCarousel);
            }
            banner.update(this.oceanCarousels);
        }
    }

    //图片广告
    class BannerViewHolder extends RecyclerView.ViewHolder {
        Banner banner;

        BannerViewHolder(View view) {
            super(view);
            banner = view.findViewById(R.id.banner);
        }
    }

    //课程列表
    class CollegeCurriculumViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_list;
        StateLayout stateLayout;

        CollegeCurriculumViewHolder(View view) {
            super(view);
            rv_list = view.findViewById(R.id.rv_list);
            stateLayout = view.findViewById(R.id.state_product_layout);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each entry's type picks the row kind, for example 1 gives the banner and 2 the course
        // list.
        return mDatas.get(position).getType();
    }

    // 确定有多少项
    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}

/*
 * Lists parent categories, each row showing an icon, a colored name and a nested three-column grid
 * of that category's children. Every bind builds a fresh SilkBagParentingKnowledgeItemAdapter from
 * the row's child list. It passes the current type and the parent name so that taps on child cells
 * can route with them. The list is held by reference and replaced through setBaseDataList.
 */
package com.valvovel.oceandaddy.silkBag.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.ChildcareClassifyVo;
import com.valvovel.oceandaddy.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 锦囊 父级分类可换行
 *
 */

public class SilkBagParentingKnowledgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = SilkBagParentingKnowledgeAdapter.class.getSimpleName();

    public final static int TYPE_DATA = 0;

    private List<ChildcareClassifyVo> mDatas = new ArrayList<>();
    private Context mContext;
    /**
     * Handed to each child adapter when it is built, so a change made through setType only reaches
     * rows bound afterwards.
     */
    private int type;
    /**
     * Overwritten on every bind, so it holds only the manager of the row bound last.
     */
    private StaggeredGridLayoutManager staggeredGridLayoutManager;

    public SilkBagParentingKnowledgeAdapter(Context context, List<ChildcareClassifyVo> mDatas, int type) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case TYPE_DATA:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_silk_bag_parenting_knowledge, parent, false);
                viewHolder = new ViewHolder(view);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ChildcareClassifyVo data = mDatas.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            // 图片
            GlideUtils.loadFrescoPic(data.getIcon(), viewHolder.icon);
            // 标题
            viewHolder.title.setText(data.getClassifyName() + "");
            // If the font color string cannot be parsed, the exception is ignored and the title
            // keeps the color it already had, which for a recycled row is the previous item's
            // color.
            try {
                viewHolder.title.setTextColor(Color.parseColor(data.getFontColor()));
            } catch (Exception e) {
            }
            // A new child adapter and a new three-span vertical staggered grid are set on each
            // bind, replacing whatever the recycled row showed before.
            SilkBagParentingKnowledgeItemAdapter adapter = new SilkBagParentingKnowledgeItemAdapter(mContext, data.getChildClassifyList(), type, data.getClassifyName());
            staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            viewHolder.recyclerView.setLayoutManager(staggeredGridLayoutManager);
            viewHolder.recyclerView.setAdapter(adapter);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ChildcareClassifyVo> getmDatas() {
        return mDatas;
    }

    /**
     * Swaps the list reference and rebinds every row, which rebuilds every nested grid.
     */
    public void setBaseDataList(List<ChildcareClassifyVo> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView icon;
        private TextView title;
        private RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }
}

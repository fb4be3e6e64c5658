/*
 * Adapts one page of knowledge categories into grid cells, each showing an icon and a name. The
 * constructor copies a fixed-size slice of the full category list, sized by
 * SafetyKnowledgeActivity.item_grid_num, so several adapters can split one list into pages.
 * getView inflates a cell or reuses one through a holder stored in the view's tag, binds the
 * category, and wires a click that publishes this page's slice to ContactInfoManager before
 * opening the knowledge list screen by route.
 */
package com.valvovel.oceandaddy.safetyKnowledge.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.KnowledgeCategoryWithChild;
import com.valvovel.oceandaddy.manager.ContactInfoManager;
import com.valvovel.oceandaddy.safetyKnowledge.SafetyKnowledgeActivity;
import com.valvovel.oceandaddy.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    /**
     * Holds only this page's categories, so every position used in this adapter is page-local.
     */
    private List<KnowledgeCategoryWithChild> dataList = new ArrayList<>();

    /**
     * Copies items from index*item_grid_num up to the next page start and stops early at the end
     * of the list. With a page size of 8, index 2 takes items 16 to 23. A 20-item list gives that
     * page only items 16 to 19, and an index past the end leaves the page empty.
     */
    public GridViewAdapter(List<KnowledgeCategoryWithChild> dataList, int index) {
        int j = index*SafetyKnowledgeActivity.item_grid_num;
        int end = j+SafetyKnowledgeActivity.item_grid_num;
        while (j < dataList.size() && j < end) {
            this.dataList.add(dataList.get(j));
            j++;
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means a fresh cell, so the views are looked up once and cached in the
        // tag; recycled cells skip the lookups.
        if (convertView ==null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridview,parent,false);
            viewHolder.iv_img = (SimpleDraweeView) convertView.findViewById(R.id.iv_img);
            viewHolder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
            viewHolder. item_gridview = (LinearLayout) convertView. findViewById(R.id.item_gridview);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final KnowledgeCategoryWithChild data =  dataList.get(position);
        // A null entry skips the icon and text binding, but the click listener below is still
        // attached.
        if (data != null) {
            GlideUtils.loadFrescoPic(data.getIcon(),viewHolder.iv_img);
            viewHolder.tv_text .setText(data.getName()+"");

        }
        viewHolder.item_gridview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the slice stored here and the index sent under the key postion refer to
                // this page, not to the full category list.
                ContactInfoManager.getInst().setChildren(dataList);
                ARouter
                    .getInstance()
                    .build("/safetyKnowledge/KnowledgeListActivity")
                    .withInt("postion",position)
                    .navigation();
            }
        });
        return convertView;
    }

    private class ViewHolder{
        private SimpleDraweeView iv_img;
        private TextView tv_text;
        private LinearLayout item_gridview;
    }
}

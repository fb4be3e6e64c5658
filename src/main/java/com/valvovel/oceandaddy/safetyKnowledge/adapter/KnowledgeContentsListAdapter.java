/*
 * Lists knowledge categories vertically and highlights one selected row. The selected index starts
 * at the constructor's position. A tap stores the new index, redraws every row, and calls
 * SearchKnowledgeListFragment.setKnowledgeList with that index and the category id. The fragment
 * then reacts to the choice while this adapter handles only the highlighting.
 */
package com.valvovel.oceandaddy.safetyKnowledge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.OceanKnowledgeCategory;
import com.valvovel.oceandaddy.safetyKnowledge.fragment.SearchKnowledgeListFragment;

import java.util.List;

/**
 * 查找知识分类的adapter
 */
public class KnowledgeContentsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = KnowledgeContentsListAdapter.class.getSimpleName();

    public static final int TYPE_DATA = 0;

    private List<OceanKnowledgeCategory> baseDataList;
    private Context context;
    /**
     * Index of the highlighted row. onBindViewHolder's parameter has the same name, so the code
     * there must reach this field through this.position. A value outside the list, such as -1,
     * highlights no row.
     */
    private int position;
    private SearchKnowledgeListFragment SearchKnowledgeListFragment;

    public KnowledgeContentsListAdapter(Context context, int position, SearchKnowledgeListFragment fragment, List<OceanKnowledgeCategory> baseDataList) {
        this.context = context;
        this.position = position;
        this.baseDataList = baseDataList;
        SearchKnowledgeListFragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DATA: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contents_knowledge_list, parent, false);
                return new ViewHolder(view);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            OceanKnowledgeCategory oceanKnowledge = baseDataList.get(position);
            // Null entries are skipped entirely, with no colours, text or listener set.
            if (oceanKnowledge != null) {
                // Example: with the selected index at 2, row 2 gets a white background and
                // main_color text, while rows 0, 1 and 3 get find_bg_color with find_search_text.
                if (this.position == position) {
                    vh.item.setBackgroundColor(context.getResources().getColor(R.color.white));
                    vh.contents.setTextColor(context.getResources().getColor(R.color.main_color));
                } else {
                    vh.item.setBackgroundColor(context.getResources().getColor(R.color.find_bg_color));
                    vh.contents.setTextColor(context.getResources().getColor(R.color.find_search_text));
                }
                vh.contents.setText("" + oceanKnowledge.getName());
                vh.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // notifyDataSetChanged rebinds all rows. This reverts the old selection's
                        // colours and applies the new ones before the fragment is told.
                        KnowledgeContentsListAdapter.this.position = position;
                        notifyDataSetChanged();
                        SearchKnowledgeListFragment.setKnowledgeList(position, oceanKnowledge.getId());
                    }
                });
            }

        }
    }

    /**
     * A null list is ignored and the current one kept. The selected index is not reset, so the
     * same index stays highlighted in the new list.
     */
    public void setBaseDataList(List<OceanKnowledgeCategory> list) {
        if (list != null) {
            baseDataList = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the field itself, so changes to the returned list affect the adapter.
     */
    public List<OceanKnowledgeCategory> getBaseDataList() {
        return baseDataList;
    }

    @Override
    public int getItemCount() {
        return baseDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout item;
        private TextView contents;


        public ViewHolder(View itemView) {
            super(itemView);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
            contents = (TextView) itemView.findViewById(R.id.contents);

        }
    }
}

/*
 * Shows knowledge in sections. Each outer row has a title and an inner two-column staggered grid
 * of OceanKnowledge items, rendered by KnowledgeAdapter. baseDataList and titleData are read in
 * parallel by row index, and the row count comes only from baseDataList. Tapping a row's "more"
 * area puts the full category list into ContactInfoManager, then routes to KnowledgeListActivity
 * with that row's index. setBaseDataList replaces all three lists together and redraws every row.
 */
package com.valvovel.oceandaddy.safetyKnowledge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.KnowledgeCategoryWithChild;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.main.fragment.findFragment.view.safetyFirstAid.KnowledgeAdapter;
import com.valvovel.oceandaddy.manager.ContactInfoManager;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;

import java.util.List;

/**
 * 安全知识的adapter
 */
public class AccordingIDKnowledgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = AccordingIDKnowledgeAdapter.class.getSimpleName();

    public static final int TYPE_DATA = 0;

    /**
     * Reassigned on every bind, so this holds only the most recently bound row's manager. It is
     * never read elsewhere.
     */
    private StaggeredGridLayoutManager knowledgeLayoutManager;

    /**
     * Outer list: element i holds the items shown in the grid of row i.
     */
    private List<List<OceanKnowledge>> baseDataList;
    private List<String>  titleData;
    private List<KnowledgeCategoryWithChild> dataList;

    private Context context;
    private KnowledgeAdapter knowledgeAdapter;

    public AccordingIDKnowledgeAdapter(Context context, List<List<OceanKnowledge>> baseDataList, List<String> titleData,List<KnowledgeCategoryWithChild> dataList) {
        this.context = context;
        this.baseDataList = baseDataList;
        this.titleData = titleData;
        this.dataList=dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {

            case TYPE_DATA: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_safety_knowledge_title, parent, false);
                return new ViewHolder(view);
            }
        }
        // Not reached here, because getItemViewType always returns TYPE_DATA.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            List<OceanKnowledge> lists = baseDataList.get(position);
            // titleData must be at least as long as baseDataList. Otherwise a row whose index
            // exceeds it throws IndexOutOfBoundsException.
            String title = titleData.get(position);
            // A fresh inner adapter and layout manager are made on every bind. A recycled holder
            // therefore shows this row's items rather than those of the row it last displayed.
            knowledgeAdapter=new KnowledgeAdapter(context,lists);
            knowledgeLayoutManager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
            vh.recycler.setLayoutManager(knowledgeLayoutManager);
            vh.recycler.setAdapter(knowledgeAdapter);
            // A null title leaves the previous text in place on a recycled holder.
            if (title != null) {
                vh.knowledge_title.setText(""+title);
            }
            vh.more_layout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The category list is stored in the shared manager before navigation, so it
                    // is already set when the route is launched.
                    ContactInfoManager.getInst().setChildren(dataList);
                    // The row index is sent under the key "postion" exactly as written, so the
                    // receiving screen must read that same key.
                    ARouter.getInstance().build("/safetyKnowledge/KnowledgeListActivity")
                            .withInt("postion", position)
                            .navigation();
                }
            });

        }
    }

    public void setBaseDataList(List<List<OceanKnowledge>> list, List<String> titleData, List<KnowledgeCategoryWithChild> dataList) {

        baseDataList = list;
        this.titleData = titleData;
        this.dataList=dataList;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null baseDataList throws here, because neither the constructor nor the setter checks
        // for it.
        return baseDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recycler;
        TextView knowledge_title;
        LinearLayout more_layout;


        public ViewHolder(View itemView) {
            super(itemView);
            recycler = (RecyclerView) itemView.findViewById(R.id.recycler);
            knowledge_title = (TextView) itemView.findViewById(R.id.knowledge_title);
            more_layout = (LinearLayout) itemView.findViewById(R.id.more_layout);


        }
    }
}

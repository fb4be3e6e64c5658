/*
 * Shows search-history strings as tags in a RecyclerView and reports taps through an optional
 * OnItemClickListener. The list is kept by reference: the constructor and setData store the
 * caller's list, and clearData empties that same object. getItemViewType returns TYPE_HISTORY_DATA
 * for every position, so onCreateViewHolder always takes that one branch and never returns null.
 */
package com.valvovel.oceandaddy.safetyKnowledge.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewHistoryKnowledgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private List<String> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public static final int TYPE_HISTORY_DATA = 1;

    public RecyclerViewHistoryKnowledgeAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case TYPE_HISTORY_DATA:
                View viewHistory = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history_view, parent, false);
                holder = new ViewHolder(viewHistory);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The text is refreshed on every bind because a recycled holder still shows the previous
        // row's string.
        if (holder instanceof ViewHolder){
            String result = data.get(position);
            ViewHolder viewHolder = (com.valvovel.oceandaddy.safetyKnowledge.view.RecyclerViewHistoryKnowledgeAdapter.ViewHolder) holder;
            viewHolder.textView.setText(result);
        }

        ((com.valvovel.oceandaddy.safetyKnowledge.view.RecyclerViewHistoryKnowledgeAdapter.ViewHolder)holder).textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is reattached on every bind and reads getLayoutPosition only when
                // tapped, so the index it reports follows the row's current place in the list;
                // without a listener a tap does nothing.
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(v,holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_HISTORY_DATA;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes the caller makes to it show
     * up after the next refresh.
     */
    public void setData(List<String> data){
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Empties the current list in place, so any other code holding the same list object also sees
     * it empty; a null list is skipped, but the view is still refreshed.
     */
    public void clearData(){
        if (data!=null){
            data.clear();
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        /**
         * postion is the tapped row's layout position at the time of the tap.
         */
        void onItemClick(View view, int postion);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{ // 自定义的ViewHolder，持有每个Item的的所有界面元素
        private RoundTextView textView;

        private RelativeLayout rv_layout;

        public ViewHolder(View view) {
            super(view);
            rv_layout = (RelativeLayout) view.findViewById(R.id.rv_layout);
            textView = (RoundTextView) view.findViewById(R.id.txt_result);
        }
    }
}

/*
 * Shows search history strings as one clickable text view each and reports taps through an
 * optional OnItemClickListener. The adapter keeps the caller's list by reference: setData swaps
 * the reference and clearData empties that same list in place, and both are followed by a full
 * refresh.
 */
package com.valvovel.oceandaddy.search.view.adapter;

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

/**
 * 发现搜索页面历史记录适配器
 */

public class RecyclerViewHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private OnItemClickListener onItemClickListener;
    public static final int TYPE_HISTORY_DATA = 1;
    /**
     * This initial empty list is replaced by the constructor's argument, so the caller's list is
     * what gets shown and later cleared.
     */
    private List<String> data = new ArrayList<>();


    public RecyclerViewHistoryAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public int getItemCount() {
        return this.data.size();
    }


    /**
     * Every row uses the single history type, so the default branch in onCreateViewHolder is not
     * reached.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_HISTORY_DATA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HISTORY_DATA:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_search_history_view, parent, false);
                return new ViewHolder(view);
            default:
                break;
        }
        return null;
    }

    /**
     * 把数据设置到View上
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            // Rows hold plain strings, shown exactly as stored.
            String item = data.get(position);
            ((ViewHolder) viewHolder).textView.setText(item);
        }
        ((ViewHolder) viewHolder).textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set again on every bind and reads getLayoutPosition at click
                // time, so the reported position matches the row's current place; taps do nothing
                // while no listener is set.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, viewHolder.getLayoutPosition());
                }

            }
        });

    }


    public interface OnItemClickListener {
        void onItemClick(View view, final int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundTextView textView;
        private RelativeLayout rv_layout;


        public ViewHolder(View view) {
            super(view);
            rv_layout = (RelativeLayout) view.findViewById(R.id.rv_layout);
            textView = (RoundTextView) view.findViewById(R.id.txt_result);
        }
    }


    public void setData(List<String> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    public void clearData() {
        // Clearing mutates the list that was passed in, so the caller's own list is emptied too;
        // the refresh runs even when the list is null.
        if (this.data != null) this.data.clear();

        this.notifyDataSetChanged();
    }
}

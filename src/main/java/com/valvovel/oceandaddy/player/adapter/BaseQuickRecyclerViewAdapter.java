package com.valvovel.oceandaddy.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of T bound row by row in one item layout: subclasses fill a row in bindData. The data is
 * the adapter's own copy, so removing a row leaves the caller's list alone.
 */
public abstract class BaseQuickRecyclerViewAdapter<T> extends BaseRecyclerViewAdapter {
    protected final Context context;
    private final int layoutResId;
    private final List<T> data = new ArrayList<>();

    public BaseQuickRecyclerViewAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    protected abstract void bindData(ViewHolder holder, int position, T data);

    public void setData(List<? extends T> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        bindData(holder, position, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}

package com.valvovel.oceandaddy.search.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter for a single typed list with optional click and long-click listeners. Subclasses
 * create and bind the rows.
 */
public abstract class RecyclerViewTAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> mList;    //数据集
    protected Context mContext;

    protected OnItemClickListener onItemClickListener;

    protected OnItemLongClickListener onItemLongClickListener;

    public RecyclerViewTAdapter(Context context, List<T> datas) {
        this.mContext = context;
        // A null datas argument is replaced by an empty list, so mList is never null here.
        this.mList = datas;
        if (mList == null)
            mList = new ArrayList<T>();
    }

    /**
     * 给适配器设置新数据
     *
     * @param mList
     */
    public void setDataList(List<T> mList) {
        // The new list always replaces the current one, then a full refresh is requested.
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * get单条数据
     *
     * @param position 位置
     */
    public T getData(int position) {
        return mList.get(position);
    }

    /**
     * 获取适配器列表数据集
     */
    public List<T> getDataList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind happens before data arrives.
        if (mList != null && mList.size() != 0)
            return mList.size();
        return 0;
    }

    /**
     * 设置点击事件监听
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置长按事件监听
     *
     * @param onItemLongClickListener
     */
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    abstract public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    abstract public void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    abstract public int getItemViewType(int position);

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}

/*
 * Shows a grid of picked image paths followed by an add tile, up to six images. getItemCount() and
 * isShowAddItem() decide whether a trailing add slot exists, and getItemViewType() labels each
 * position. onBindViewHolder() fills the same item layout either as the add tile, which calls
 * onAddPicClick(), or as an image loaded with Glide whose delete area removes that path from the
 * list. setList() swaps in a new list and redraws.
 */
package com.valvovel.oceandaddy.college.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private Context context;
    private List<String> list = new ArrayList<>();
    /**
     * Image count at which the add slot disappears.
     */
    private int selectMax = 6;

    private onAddPicClickListener mOnAddPicClickListener;
    private LayoutInflater mInflater;
    /**
     * 点击事件
     */
    protected OnItemClickListener mItemClickListener;
    /**
     * TYPE_CAMERA marks the add slot and TYPE_PICTURE an image; both use the same layout and
     * differ only in how they are bound.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    public interface OnItemClickListener {
        void onItemClick(String path, int position, View v);
    }

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
        void onDeletePicClick(int adapterPosition);
    }


    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener, OnItemClickListener mItemClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Below the limit one extra item is reported for the add slot, so 3 paths give 4 items; at
        // 6 paths there are exactly 6 items and no add slot.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public GridImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_grid_image, parent, false);
        return new ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        CustomRoundAngleImageView iv_photo;
        RelativeLayout delete;

        ImageView image_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_photo = (CustomRoundAngleImageView) itemView.findViewById(R.id.iv_photo);
            image_delete = (ImageView) itemView.findViewById(R.id.image_delete);
            delete = (RelativeLayout)itemView.findViewById(R.id.delete);
        }
    }

    /**
     * True only for the position just past the last path; when the list is full that position is
     * never reached, so no add tile is bound.
     */
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //少于最大张数，显示继续添加的图标
        if (getItemViewType(position) == TYPE_CAMERA) {
            // The add tile hides the delete icon and forwards taps to the add listener, which must
            // be non-null.
            holder.iv_photo.setImageResource(R.mipmap.photo_frame);
            holder.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            holder.image_delete.setVisibility(View.GONE);
        } else {
            String media = list.get(position);
            holder.image_delete.setVisibility(View.VISIBLE);
            // Each path is loaded by Glide into the rounded image view.
            Glide.with(context)
                    .load(media)
                    .into(holder.iv_photo);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing a path redraws the whole grid, so once the list drops below six
                    // entries the add slot comes back.
                    list.remove(position);
                    notifyDataSetChanged();
                }
            });
            if (mItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.getAdapterPosition();
                    }
                });
            }
        }
    }


}

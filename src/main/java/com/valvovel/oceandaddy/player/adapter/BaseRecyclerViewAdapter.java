/*
 * Gives the player's lists one holder type and their click handling: every bind attaches click and
 * long-click handlers to the row, and those handlers look up the listener at tap time. Subclasses
 * that override onBindViewHolder must call super, or their rows get no item clicks.
 */
package com.valvovel.oceandaddy.player.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base of the player's lists: one ViewHolder that finds (and keeps) its views by id, and item
 * click / long-click listeners that get the holder and its position.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BaseRecyclerViewAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(ViewHolder holder, int position);
    }

    /**
     * Either listener may stay null; the handlers check it on each tap, so a listener set after
     * binding still takes effect.
     */
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * The handlers are replaced on every bind, so a recycled holder never keeps the previous row's
     * handlers.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at tap time rather than bind time, so rows shifted by
                    // later removals report where they are now; it is -1 (NO_POSITION) while the
                    // row is being removed.
                    onItemClickListener.onItemClick(holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener == null) {
                    // Returning false leaves the long press unconsumed, so the plain click still
                    // fires on release.
                    return false;
                }
                onItemLongClickListener.onItemLongClick(holder, holder.getAdapterPosition());
                return true;
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * A hit is cached per holder, and a miss is stored as null and searched again next time;
         * the typed helpers cast without checking, so a wrong id or view type throws.
         */
        public View findViewById(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }

        public ImageView getImageView(int id) {
            return (ImageView) findViewById(id);
        }

        public void setText(int id, String text) {
            ((TextView) findViewById(id)).setText(text);
        }

        public void setTextColorRes(int id, int colorRes) {
            ((TextView) findViewById(id)).setTextColor(itemView.getResources().getColor(colorRes));
        }

        public void setOnClickListener(int id, View.OnClickListener listener) {
            findViewById(id).setOnClickListener(listener);
        }
    }
}

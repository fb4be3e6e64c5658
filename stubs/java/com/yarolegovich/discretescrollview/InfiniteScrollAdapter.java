// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview.InfiniteScrollAdapter):
// repeats the wrapped adapter's items endlessly both ways; it starts at a far-off position that
// shows the first item.
package com.yarolegovich.discretescrollview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    private final RecyclerView.Adapter<T> wrapped;
    private RecyclerView recyclerView;

    private InfiniteScrollAdapter(RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
                scrollToStart();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                onChanged();
            }
        });
    }

    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(RecyclerView.Adapter<T> adapter) {
        return new InfiniteScrollAdapter<>(adapter);
    }

    private int realCount() {
        return wrapped.getItemCount();
    }

    @Override
    public int getItemCount() {
        // Unlike DiscreteScrollView's adapter, which repeats only with two or more items and
        // otherwise reports the wrapped count, this stub repeats even a single item.
        return realCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position % realCount());
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        wrapped.onBindViewHolder(holder, position % realCount());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // This stub accepts any RecyclerView, while the library's adapter throws unless it is
        // attached to a DiscreteScrollView.
        this.recyclerView = recyclerView;
        wrapped.onAttachedToRecyclerView(recyclerView);
        scrollToStart();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        wrapped.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /** A multiple of the item count near the middle, so the first item shows with room both ways. */
    private void scrollToStart() {
        int count = realCount();
        if (recyclerView != null && count > 0) {
            int middle = Integer.MAX_VALUE / 2;
            recyclerView.scrollToPosition(middle - middle % count);
        }
    }
}

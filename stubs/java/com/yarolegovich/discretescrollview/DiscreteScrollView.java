// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview.DiscreteScrollView): a
// horizontal RecyclerView that snaps the nearest item to its centre, transforms the items by their
// distance from the centre, and reports the centred item to its OnItemChangedListeners.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {
    private final LinearLayoutManager layoutManager;
    private final LinearSnapHelper snapHelper;
    private final List<OnItemChangedListener> listeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    private boolean slideOnFling;
    private int slideOnFlingThreshold = 2100;
    private int itemTransitionTimeMillis = 150;
    private int currentPosition = NO_POSITION;
    private boolean centringPosted;
    private int pendingCentre = NO_POSITION;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout here is always a horizontal LinearLayoutManager and the attributes are not
        // read; the library's view uses its own layout manager and can be set to scroll
        // vertically.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        snapHelper = new LinearSnapHelper() {
            @Override
            public int findTargetSnapPosition(LayoutManager lm, int velocityX, int velocityY) {
                View centred = findSnapView(lm);
                if (centred == null) {
                    return NO_POSITION;
                }
                if (slideOnFling && Math.abs(velocityX) >= slideOnFlingThreshold) {
                    return super.findTargetSnapPosition(lm, velocityX, velocityY);
                }
                // one item at most, towards the fling
                int position = lm.getPosition(centred);
                int target = position + Integer.signum(velocityX);
                return target < 0 || target >= lm.getItemCount() ? position : target;
            }

            @Override
            protected SmoothScroller createScroller(final LayoutManager lm) {
                return new LinearSmoothScroller(getContext()) {
                    @Override
                    protected void onTargetFound(View targetView, State state, Action action) {
                        int[] distance = calculateDistanceToFinalSnap(lm, targetView);
                        action.update(distance[0], distance[1], Math.max(1, itemTransitionTimeMillis), mDecelerateInterpolator);
                    }
                };
            }
        };
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                transformItems();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    checkCurrentItem();
                }
            }
        });
    }

    public void setSlideOnFling(boolean slideOnFling) {
        this.slideOnFling = slideOnFling;
    }

    public void setSlideOnFlingThreshold(int threshold) {
        slideOnFlingThreshold = threshold;
    }

    public void setItemTransitionTimeMillis(int millis) {
        itemTransitionTimeMillis = millis;
    }

    public void setOverScrollEnabled(boolean enabled) {
        setOverScrollMode(enabled ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        transformItems();
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        listeners.add(listener);
    }

    /** The item at position is centred once laid out. */
    @Override
    public void scrollToPosition(int position) {
        pendingCentre = position;
        super.scrollToPosition(position);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        currentPosition = NO_POSITION;
        super.setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        transformItems();
        // after a layout bring the item scrolled to, or else the nearest item, to the centre
        if (centringPosted) {
            return;
        }
        centringPosted = true;
        post(new Runnable() {
            @Override
            public void run() {
                centringPosted = false;
                View centred = pendingCentre == NO_POSITION ? null : layoutManager.findViewByPosition(pendingCentre);
                if (centred != null) {
                    pendingCentre = NO_POSITION;
                } else {
                    centred = snapHelper.findSnapView(layoutManager);
                }
                if (centred != null && getScrollState() == SCROLL_STATE_IDLE) {
                    int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, centred);
                    if (distance[0] != 0) {
                        scrollBy(distance[0], 0);
                    }
                    checkCurrentItem();
                }
            }
        });
    }

    private void transformItems() {
        if (itemTransformer == null) {
            return;
        }
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCentre = (child.getLeft() + child.getRight()) / 2f;
            float position = child.getWidth() == 0 ? 0 : (childCentre - centre) / child.getWidth();
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }

    @SuppressWarnings("unchecked")
    private void checkCurrentItem() {
        View centred = snapHelper.findSnapView(layoutManager);
        int position = centred == null ? NO_POSITION : getChildAdapterPosition(centred);
        if (position == currentPosition) {
            return;
        }
        currentPosition = position;
        ViewHolder holder = centred == null ? null : getChildViewHolder(centred);
        for (OnItemChangedListener listener : new ArrayList<>(listeners)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }
}

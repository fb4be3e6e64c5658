/*
 * Extends LinearLayoutManager so that, once attached to a RecyclerView, it installs a
 * PagerSnapHelper and a child attach listener there. The listener reports the first attached child
 * as onInitComplete and every detached child as onPageRelease; the direction comes from the last
 * scroll delta recorded in the scroll overrides. onScrollStateChanged reports the snapped page
 * when scrolling goes idle. With no OnViewPagerListener set, nothing is reported.
 */
package com.valvovel.oceandaddy.widget.tikTok;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list that moves one full page at a time (PagerSnapHelper) and tells an OnViewPagerListener
 * which page it settled on.
 */
public class PagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    /**
     * This flag is set only when a listener receives onInitComplete and is never reset, so that
     * call happens at most once per manager.
     */
    private boolean initComplete;
    /** sign of the last scroll step: positive towards later pages */
    private int drift;

    private final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (listener != null && !initComplete) {
                initComplete = true;
                listener.onInitComplete(view);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (listener != null) {
                // A delta of zero counts as forward, so a release before any scroll reports isNext
                // as true.
                listener.onPageRelease(drift >= 0, getPosition(view), view);
            }
        }
    };

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        // Removing the listener first keeps a second attach from registering it twice and doubling
        // every callback.
        view.removeOnChildAttachStateChangeListener(attachListener);
        view.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            View view = snapHelper.findSnapView(this);
            if (view != null) {
                int position = getPosition(view);
                // With 10 items, snapping to position 9 sets isBottom.
                listener.onPageSelected(position, position == getItemCount() - 1, view);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stores the requested delta, before the base class decides how much of it can actually
        // scroll.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}

// Stand-in for SmartRefreshLayout 1.0.5.x (com.scwang.smartrefresh.layout.SmartRefreshLayout).
// Pull to refresh is the support SwipeRefreshLayout's; load more is called when the wrapped list
// (the first RecyclerView or NestedScrollView inside the one child) reaches its end, or when the
// user drags up at the end. finishRefresh/finishLoadmore end the states after the given delay.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * This extends the support SwipeRefreshLayout, so it shows that widget's spinner and no header or
 * footer. The library's class is its own ViewGroup and draws its own header and footer views.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    // fully qualified: inside this class the simple name is SwipeRefreshLayout's own listener type
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean loading;
    private View scrollTarget;
    private float downY;
    private final int touchSlop;

    private final Runnable endRefresh = new Runnable() {
        @Override
        public void run() {
            setRefreshing(false);
        }
    };
    private final Runnable endLoadMore = new Runnable() {
        @Override
        public void run() {
            loading = false;
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                } else {
                    setRefreshing(false);
                }
            }
        });
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void finishRefresh(int delayed) {
        removeCallbacks(endRefresh);
        postDelayed(endRefresh, Math.max(0, delayed));
    }

    @Override
    public void finishLoadmore(int delayed) {
        removeCallbacks(endLoadMore);
        postDelayed(endLoadMore, Math.max(0, delayed));
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        setEnabled(enabled);
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (scrollTarget == null && getChildCount() > 0) {
            for (int i = 0; i < getChildCount() && scrollTarget == null; i++) {
                scrollTarget = findScrollTarget(getChildAt(i));
            }
            if (scrollTarget instanceof RecyclerView) {
                ((RecyclerView) scrollTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 || recyclerView.canScrollVertically(-1)) {
                            loadMoreIfAtEnd();
                        }
                    }
                });
            } else if (scrollTarget instanceof NestedScrollView) {
                ((NestedScrollView) scrollTarget).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int x, int y, int oldX, int oldY) {
                        if (y > oldY) {
                            loadMoreIfAtEnd();
                        }
                    }
                });
            }
        }
    }

    private static View findScrollTarget(View view) {
        if (view instanceof RecyclerView || view instanceof NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollTarget(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A drag upwards at the end of the list (also a list too short to scroll) loads more. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (downY - ev.getY() > touchSlop) {
                    loadMoreIfAtEnd();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void loadMoreIfAtEnd() {
        // child 0 is SwipeRefreshLayout's spinner; the wrapped content comes after it
        View target = scrollTarget != null ? scrollTarget : (getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null);
        if (!loadMoreEnabled || loading || isRefreshing() || loadMoreListener == null
                || target == null || target.canScrollVertically(1)) {
            return;
        }
        loading = true;
        loadMoreListener.onLoadMore(this);
    }
}

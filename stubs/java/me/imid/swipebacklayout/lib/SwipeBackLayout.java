// Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib), not served here: the layer that wraps an
// activity's window content. A drag that starts at the enabled edge moves the content with the finger;
// released past 30% of the width (or flung) it slides out and the activity finishes, otherwise it
// slides back. Built on the support library's ViewDragHelper.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    private static final float FINISH_FRACTION = 0.3f;

    private final Activity activity;
    private final ViewDragHelper dragHelper;
    private View content;
    private int edges = EDGE_LEFT;
    private boolean enabled = true;
    private boolean finishing;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(edges);
    }

    /** Which edge(s) a swipe may start from (EDGE_LEFT). */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        edges = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }

    /** Slides the content out to the right and then finishes the activity. */
    public void scrollToFinishActivity() {
        finishing = true;
        if (content == null || content.getWidth() == 0
                || !dragHelper.smoothSlideViewTo(content, content.getWidth(), 0)) {
            activity.finish();
            return;
        }
        ViewCompat.postOnAnimation(this, settle);
    }

    /** Moves the content a step per frame until it rests; finishes the activity if it rests outside. */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (dragHelper.continueSettling(false)) {
                ViewCompat.postOnAnimation(SwipeBackLayout.this, this);
            } else if (finishing && content.getLeft() >= content.getWidth()) {
                finishing = false;
                if (!activity.isFinishing()) activity.finish();
            }
        }
    };

    /** Moves the decor view's content into this layer and puts the layer in its place. */
    public void attachToActivity() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled || content == null) return false;
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            return false; // a pointer the helper has not seen
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enabled || content == null) return super.onTouchEvent(ev);
        dragHelper.processTouchEvent(ev);
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == content && dragHelper.isEdgeTouched(edges, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return (edges & EDGE_LEFT) != 0 ? 1 : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, child.getWidth()));
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            int width = child.getWidth();
            finishing = xvel > 0 || child.getLeft() > width * FINISH_FRACTION;
            if (dragHelper.settleCapturedViewAt(finishing ? width : 0, 0)) {
                ViewCompat.postOnAnimation(SwipeBackLayout.this, settle);
            } else {
                settle.run();
            }
        }
    }
}

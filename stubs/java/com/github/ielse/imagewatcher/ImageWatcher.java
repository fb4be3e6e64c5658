// Stand-in for ImageWatcher, String-URL variant (com.github.ielse.imagewatcher), not served here: a
// full-screen picture viewer laid over the activity's content. A ViewPager shows one page per URL,
// each filled through the app's Loader, with the LoadingUIProvider's view over it until the picture
// arrives. A tap on a picture or the back key closes the viewer, a long press goes to the
// OnPictureLongPressListener. Opening and closing fade in/out; each animation frame goes to
// OnStateChangedListener.onStateChangeUpdate and the end to onStateChanged.
//
// LoadingUIProvider, implemented by the app:
//   View initialView(Context context)  makes the view shown centred over a page while it loads;
//   void start(View loadView)          is called when that page starts loading;
//   void stop(View loadView)           is called when its picture has arrived (or failed); the viewer
//                                      then removes the view.
package com.github.ielse.imagewatcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {
    /** actionTag of the opening animation and its end */
    public static final int STATE_ENTER_DISPLAYING = 3;
    /** actionTag of the closing animation and its end */
    public static final int STATE_EXIT_HIDING = 4;

    public interface Loader {
        void load(Context context, String url, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        /** The picture could not be had; errorDrawable, or the error image if null, is shown. */
        default void onLoadFailed(Drawable errorDrawable) {
            onResourceReady(errorDrawable);
        }
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, String url, int pos);
    }

    public interface OnStateChangedListener {
        void onStateChangeUpdate(ImageWatcher watcher, ImageView clicked, int position, String url, float animatedValue, int actionTag);

        void onStateChanged(ImageWatcher watcher, int position, String url, int actionTag);
    }

    public interface LoadingUIProvider {
        View initialView(Context context);

        void start(View loadView);

        void stop(View loadView);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ViewPager pager;
    private final List<ViewPager.OnPageChangeListener> pageListeners = new ArrayList<>();
    Loader loader;
    int errorImageRes;
    OnPictureLongPressListener longPressListener;
    OnStateChangedListener stateListener;
    LoadingUIProvider loadingUIProvider;
    private View otherView;
    private List<String> urls = new ArrayList<>();
    private SparseArray<ImageView> thumbs = new SparseArray<>();
    private ValueAnimator animator;
    private boolean shown;

    public ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setFocusable(true);
        setFocusableInTouchMode(true);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** A view laid over the pictures, shown and hidden with them. */
    void setOtherView(View view) {
        if (otherView != null) removeView(otherView);
        otherView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListeners.add(listener);
        pager.addOnPageChangeListener(listener);
    }

    /** Opens on the page of the clicked thumbnail (its key in thumbs). */
    void show(ViewGroup parent, ImageView clicked, SparseArray<ImageView> thumbs, List<String> urls) {
        this.urls = new ArrayList<>(urls);
        this.thumbs = thumbs;
        int index = thumbs.indexOfValue(clicked);
        int position = index < 0 ? 0 : Math.max(0, Math.min(thumbs.keyAt(index), urls.size() - 1));
        for (ViewPager.OnPageChangeListener l : pageListeners) pager.removeOnPageChangeListener(l);
        pager.setAdapter(new Pages());
        pager.setCurrentItem(position, false);
        for (ViewPager.OnPageChangeListener l : pageListeners) {
            pager.addOnPageChangeListener(l);
            l.onPageSelected(position);
        }
        if (getParent() == null) {
            parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        shown = true;
        requestFocus();
        animate(0f, 1f, STATE_ENTER_DISPLAYING);
    }

    /** Closes the viewer; false when it was not open. */
    boolean dismiss() {
        if (!shown) return false;
        shown = false;
        animate(getAlpha(), 0f, STATE_EXIT_HIDING);
        return true;
    }

    private void animate(float from, float to, final int actionTag) {
        if (animator != null) animator.cancel();
        final int position = pager.getCurrentItem();
        final String url = position < urls.size() ? urls.get(position) : null;
        final ImageView thumb = thumbs.get(position);
        animator = ValueAnimator.ofFloat(from, to).setDuration(250);
        animator.addUpdateListener(a -> {
            float value = (float) a.getAnimatedValue();
            setAlpha(value);
            if (stateListener != null) {
                stateListener.onStateChangeUpdate(this, thumb, position, url, value, actionTag);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) return;
                if (actionTag == STATE_EXIT_HIDING && getParent() != null) {
                    ((ViewGroup) getParent()).removeView(ImageWatcher.this);
                }
                if (stateListener != null) stateListener.onStateChanged(ImageWatcher.this, position, url, actionTag);
            }
        });
        animator.start();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (shown && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final Context context = container.getContext();
            final String url = urls.get(position);
            FrameLayout page = new FrameLayout(context);
            final ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(v -> dismiss());
            image.setOnLongClickListener(v -> {
                if (longPressListener != null) longPressListener.onPictureLongPress(image, url, position);
                return true;
            });
            page.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            final View loadView = loadingUIProvider == null ? null : loadingUIProvider.initialView(context);
            if (loadView != null) {
                page.addView(loadView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                loadingUIProvider.start(loadView);
            }
            container.addView(page);
            LoadCallback done = resource -> main.post(() -> {
                if (resource != null) {
                    image.setImageDrawable(resource);
                } else if (errorImageRes != 0) {
                    image.setImageResource(errorImageRes);
                }
                if (loadView != null) {
                    loadingUIProvider.stop(loadView);
                    page.removeView(loadView);
                }
            });
            try {
                loader.load(context, url, done);
            } catch (RuntimeException e) {
                done.onResourceReady(null);
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

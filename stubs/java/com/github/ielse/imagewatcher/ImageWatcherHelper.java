// Stand-in for ImageWatcher, String-URL variant (com.github.ielse.imagewatcher), not served here: sets up
// an ImageWatcher for an activity and opens it over the activity's content (android.R.id.content).
package com.github.ielse.imagewatcher;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ImageWatcherHelper {
    private final Activity activity;
    private final ImageWatcher watcher;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        watcher = new ImageWatcher(activity);
        watcher.loader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    /** Status-bar height the library's zoom animation corrects for; the viewer fades, so it needs none. */
    public ImageWatcherHelper setTranslucentStatus(int statusBarHeight) {
        return this;
    }

    /** Shown on a page whose picture could not be loaded. */
    public ImageWatcherHelper setErrorImageRes(int res) {
        watcher.errorImageRes = res;
        return this;
    }

    public ImageWatcherHelper setOnPictureLongPressListener(ImageWatcher.OnPictureLongPressListener listener) {
        watcher.longPressListener = listener;
        return this;
    }

    public ImageWatcherHelper setOnStateChangedListener(ImageWatcher.OnStateChangedListener listener) {
        watcher.stateListener = listener;
        return this;
    }

    /** A view that appears and disappears together with the viewer, laid over it. */
    public ImageWatcherHelper setOtherView(View view) {
        watcher.setOtherView(view);
        return this;
    }

    /** Told of page changes; onPageSelected also comes for the page the viewer opens on. */
    public ImageWatcherHelper addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        watcher.addOnPageChangeListener(listener);
        return this;
    }

    public ImageWatcherHelper setLoadingUIProvider(ImageWatcher.LoadingUIProvider provider) {
        watcher.loadingUIProvider = provider;
        return this;
    }

    /** Opens the viewer on urls, at the page of the clicked thumbnail (its key in thumbs). */
    public void show(ImageView clicked, SparseArray<ImageView> thumbs, List<String> urls) {
        watcher.show((ViewGroup) activity.findViewById(android.R.id.content), clicked, thumbs, urls);
    }
}

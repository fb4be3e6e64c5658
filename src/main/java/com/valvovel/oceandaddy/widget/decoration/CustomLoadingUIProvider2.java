/*
 * Gives ImageWatcher a new ProgressBar as its loading view on each initialView call and shows or
 * hides it as loading starts and stops; it keeps no state.
 */
package com.valvovel.oceandaddy.widget.decoration;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.github.ielse.imagewatcher.ImageWatcher;

/**
 * The spinner ImageWatcher shows over a picture while it loads.
 */
public class CustomLoadingUIProvider2 implements ImageWatcher.LoadingUIProvider {

    @Override
    public View initialView(Context context) {
        return new ProgressBar(context);
    }

    @Override
    public void start(View loadView) {
        loadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void stop(View loadView) {
        loadView.setVisibility(View.GONE);
    }
}

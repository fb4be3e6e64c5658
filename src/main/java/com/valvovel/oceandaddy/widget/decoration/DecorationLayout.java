/*
 * Builds a FrameLayout holding one white 16sp label at the bottom centre. As a page-change
 * listener, it rewrites that label each time a page is selected. The page count is not stored; it
 * is read on every selection from the adapter of a ViewPager among the layout's siblings.
 */
package com.valvovel.oceandaddy.widget.decoration;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.ielse.imagewatcher.ImageWatcherHelper;

/**
 * Laid over ImageWatcher's pictures: the page number at the bottom, e.g. "2 / 5". It passes
 * touches through to the pictures.
 */
public class DecorationLayout extends FrameLayout implements ViewPager.OnPageChangeListener {
    private final TextView indexView;

    public DecorationLayout(Context context) {
        super(context);
        indexView = new TextView(context);
        indexView.setTextColor(Color.WHITE);
        indexView.setTextSize(16);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // This is 32 dp in pixels, so at density 2.0 the margin is 64 px.
        lp.bottomMargin = (int) (32 * context.getResources().getDisplayMetrics().density);
        addView(indexView, lp);
    }

    /**
     * The helper adds this layout itself (setOtherView, addOnPageChangeListener); nothing more is
     * taken from it.
     */
    public void attachImageWatcher(ImageWatcherHelper helper) {
    }

    @Override
    public void onPageSelected(int position) {
        int count = 0;
        // With no ViewGroup parent the count stays 0 and the label is cleared.
        if (getParent() instanceof ViewGroup) {
            ViewGroup watcher = (ViewGroup) getParent();
            for (int i = 0; i < watcher.getChildCount(); i++) {
                View child = watcher.getChildAt(i);
                if (child instanceof ViewPager) {
                    PagerAdapter adapter = ((ViewPager) child).getAdapter();
                    // If several ViewPagers are siblings the last one wins, and a missing adapter
                    // counts as 0.
                    count = adapter == null ? 0 : adapter.getCount();
                }
            }
        }
        // Position is zero-based, so position 0 of 3 shows 1 / 3. One page or none leaves the
        // label empty.
        indexView.setText(count > 1 ? (position + 1) + " / " + count : "");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

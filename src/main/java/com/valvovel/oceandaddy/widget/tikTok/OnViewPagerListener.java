package com.valvovel.oceandaddy.widget.tikTok;

import android.view.View;

public interface OnViewPagerListener {
    /**
     * The first page has been laid out.
     */
    void onInitComplete(View itemView);

    /**
     * A page left the screen; isNext when the list moved on to a later page.
     */
    void onPageRelease(boolean isNext, int position, View itemView);

    /**
     * The list settled on a page; isBottom for the last one.
     */
    void onPageSelected(int position, boolean isBottom, View itemView);
}

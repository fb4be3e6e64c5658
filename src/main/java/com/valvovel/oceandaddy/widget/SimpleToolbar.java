/*
 * Fills a support Toolbar with an inflated three-label layout and keeps the labels it finds once
 * in the constructor. Setters forward text, colour, drawables and click listeners to those labels,
 * and two getters expose the left and right labels for anything else.
 */
package com.valvovel.oceandaddy.widget;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valvovel.oceandaddy.R;

/**
 * The title bar of every screen: a left title (usually the back arrow), the main title in the
 * middle and a right title (text or icon).
 */
public class SimpleToolbar extends Toolbar {
    private TextView mTxtLeftTitle;
    private TextView mTxtMainTitle;
    private TextView mTxtRightTitle;

    public SimpleToolbar(Context context) {
        this(context, null);
    }

    public SimpleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the Toolbar's default content insets so the inflated layout starts at the very
        // edge.
        setContentInsetsAbsolute(0, 0);
        // Inflates into this toolbar, so the findViewById calls below search its own children.
        inflate(context, R.layout.widget_simple_toolbar, this);
        mTxtLeftTitle = findViewById(R.id.toolbar_left_title);
        mTxtMainTitle = findViewById(R.id.toolbar_main_title);
        mTxtRightTitle = findViewById(R.id.toolbar_right_title);
    }

    public TextView getmTxtLeftTitle() {
        return mTxtLeftTitle;
    }

    public TextView getmTxtRightTitle() {
        return mTxtRightTitle;
    }

    public void setMainTitle(String text) {
        mTxtMainTitle.setText(text);
    }

    public void setMainTitleColor(int color) {
        mTxtMainTitle.setTextColor(color);
    }

    /**
     * Puts the drawable to the left of the text, and a resource id of 0 removes it; the right-side
     * setter places its drawable to the right of the text instead.
     */
    public void setLeftTitleDrawable(int resId) {
        mTxtLeftTitle.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftTitleClickListener(OnClickListener listener) {
        mTxtLeftTitle.setOnClickListener(listener);
    }

    public void setRightTitleText(String text) {
        mTxtRightTitle.setText(text);
    }

    public void setRightTitleColor(int color) {
        mTxtRightTitle.setTextColor(color);
    }

    public void setRightTitleDrawable(int resId) {
        mTxtRightTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public void setRightTitleClickListener(OnClickListener listener) {
        mTxtRightTitle.setOnClickListener(listener);
    }
}

/*
 * An AppCompatEditText with no behaviour of its own; the AttributeSet constructor lets layout
 * files inflate it.
 */
package com.valvovel.oceandaddy.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The keyword field of the search screens.
 */
public class SearchEditText extends AppCompatEditText {

    public SearchEditText(Context context) {
        super(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.valvovel.oceandaddy.player.view;

import android.content.Context;
import android.util.AttributeSet;

import com.valvovel.oceandaddy.widget.CirclePercentView;

/**
 * The mini player's progress ring: CirclePercentView's ring (max and progress in ms), whose
 * listener type is declared here.
 */
public class CircularProgressBar extends CirclePercentView {

    public interface OnProgressChangeListener {
        void onChange(int duration, int progress, float rate);
    }

    public CircularProgressBar(Context context) {
        super(context);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

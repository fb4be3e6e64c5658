package com.valvovel.oceandaddy.player.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The progress ring drawn around the mini player's play/pause button.
 */
public class CircularPauseProgressBar extends CircularProgressBar {

    public CircularPauseProgressBar(Context context) {
        super(context);
    }

    public CircularPauseProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for FlycoRoundView (com.flyco.roundview.RoundViewDelegate): keeps the fill, pressed
// fill, stroke and corner radius of its view and sets them as the view's background (a
// StateListDrawable of GradientDrawables). No rv_* XML attributes are read.
package com.flyco.roundview;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public class RoundViewDelegate {
    private final View view;
    private int backgroundColor;
    private int backgroundPressColor;
    private boolean hasPressColor;
    private int cornerRadius;
    private int strokeColor;
    private int strokePressColor;
    private boolean hasStrokePressColor;

    RoundViewDelegate(View view) {
        this.view = view;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        apply();
    }

    public void setBackgroundPressColor(int backgroundPressColor) {
        this.backgroundPressColor = backgroundPressColor;
        hasPressColor = true;
        apply();
    }

    /** Radius in dp. */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        apply();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        apply();
    }

    public void setStrokePressColor(int strokePressColor) {
        this.strokePressColor = strokePressColor;
        hasStrokePressColor = true;
        apply();
    }

    private GradientDrawable shape(int fill, int stroke) {
        float density = view.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill);
        drawable.setCornerRadius(cornerRadius * density);
        if (stroke != 0) {
            // the stroke width would come from XML; a set stroke colour draws 1dp
            drawable.setStroke(Math.max(1, Math.round(density)), stroke);
        }
        return drawable;
    }

    private void apply() {
        StateListDrawable background = new StateListDrawable();
        if (hasPressColor || hasStrokePressColor) {
            background.addState(new int[]{android.R.attr.state_pressed},
                    shape(hasPressColor ? backgroundPressColor : backgroundColor,
                            hasStrokePressColor ? strokePressColor : strokeColor));
        }
        background.addState(new int[]{}, shape(backgroundColor, strokeColor));
        view.setBackground(background);
    }
}

// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), not served here: what both pickers share.
// A picker is a dimmed overlay laid over the activity's content (android.R.id.content); at its bottom
// sits a panel with the app's own layout (setLayoutRes) above a row of NumberPicker wheels.
// Tapping the dimmed part closes it.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public abstract class BasePickerView {
    final PickerOptions options;
    private final Activity activity;
    private final FrameLayout overlay;
    final LinearLayout wheels;

    BasePickerView(PickerOptions options) {
        this.options = options;
        activity = activityOf(options.context);
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0x60000000);
        overlay.setOnClickListener(v -> dismiss());
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(options.bgColor);
        panel.setClickable(true);
        overlay.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        View custom = null;
        if (options.layoutRes != 0) {
            custom = LayoutInflater.from(activity).inflate(options.layoutRes, panel, false);
            panel.addView(custom);
        }
        wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        panel.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (custom != null && options.customListener != null) {
            options.customListener.customLayout(custom);
        }
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("a picker needs an Activity context");
        }
        return (Activity) context;
    }

    public void show() {
        if (!isShowing()) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShowing() {
        return overlay.getParent() != null;
    }

    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    /** Reports the wheels' current selection to the select listener. */
    public abstract void returnData();

    /** Adds a wheel (and, for a centre label, the label beside it) to the row. */
    NumberPicker addWheel(String label) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeSp,
                    activity.getResources().getDisplayMetrics()));
            wheel.setTextColor(options.textColorCenter);
        }
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (options.centerLabel && label != null && !label.isEmpty()) {
            TextView text = new TextView(activity);
            text.setText(label);
            text.setTextColor(options.textColorCenter);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeSp);
            wheels.addView(text);
        }
        return wheel;
    }

    /** Shows the texts on a wheel (with the label on each when it is not a centre label) at position. */
    void fill(NumberPicker wheel, List<String> texts, String label, int position) {
        String[] shown = new String[Math.max(1, texts.size())];
        shown[0] = "";
        for (int i = 0; i < texts.size(); i++) {
            shown[i] = options.centerLabel || label == null ? texts.get(i) : texts.get(i) + label;
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(shown.length - 1);
        wheel.setDisplayedValues(shown);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(Math.max(0, Math.min(position, shown.length - 1)));
    }
}

// Stand-in for the FlycoTabLayoutZ fork's com.flyco.tablayout.SlidingScaleTabLayout: the sliding
// tab strip whose selected title is drawn larger than the others.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class SlidingScaleTabLayout extends SlidingTabLayout {
    public SlidingScaleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void styleTab(TextView tab, boolean selected) {
        super.styleTab(tab, selected);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 19 : 14);
    }
}

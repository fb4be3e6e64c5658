// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), not served here: the options picker's select callback.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** Called by OptionsPickerView.returnData() with the positions of the three wheels. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}

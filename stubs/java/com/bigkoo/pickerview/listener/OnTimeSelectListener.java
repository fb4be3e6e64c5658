// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), not served here: the time picker's select callback.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** Called by TimePickerView.returnData() with the date the wheels show. */
    void onTimeSelect(Date date, View v);
}

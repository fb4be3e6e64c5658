// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), not served here: the settings a builder
// collects and hands to the picker it builds.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public final Context context;
    public int layoutRes;
    public CustomListener customListener;
    public int bgColor = Color.WHITE;
    public int textSizeSp = 18;
    public int textColorCenter = 0xFF2A2A2A;
    /** true: a wheel's label stands once beside it; false: every item carries it. */
    public boolean centerLabel = true;
    public String[] labels = new String[6];

    public OnTimeSelectListener timeSelectListener;
    public Calendar date, startDate, endDate;
    /** year, month, day, hour, minute, second: which wheels show */
    public boolean[] type = {true, true, true, false, false, false};

    public OnOptionsSelectListener optionsSelectListener;
    public int option1, option2, option3;

    public PickerOptions(Context context) {
        this.context = context;
    }
}

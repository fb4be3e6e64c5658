// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), not served here: a date/time picker with
// one wheel per field chosen by setType, kept inside the range of setRangDate.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Each wheel here is an Android NumberPicker rather than the library's WheelView. Before API 29
 * the wheels therefore ignore the text size and centre colour settings, which the library applies.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheelOf = new NumberPicker[FIELDS.length];
    private final int[] min = new int[FIELDS.length];
    private final Calendar current, start, end;

    public TimePickerView(PickerOptions options) {
        super(options);
        current = copyOf(options.date, 0, 0, 0);
        start = copyOf(options.startDate, 1900, Calendar.JANUARY, 1);
        end = copyOf(options.endDate, 2100, Calendar.DECEMBER, 31);
        if (current.before(start)) current.setTimeInMillis(start.getTimeInMillis());
        if (current.after(end)) current.setTimeInMillis(end.getTimeInMillis());
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < options.type.length && options.type[i]) {
                final int field = i;
                wheelOf[i] = addWheel(options.labels[i]);
                wheelOf[i].setOnValueChangedListener((picker, oldValue, newValue) -> {
                    set(field, min[field] + newValue);
                    refresh();
                });
            }
        }
        refresh();
    }

    /** A copy of calendar; without one, now (year 0) or the given day. */
    private static Calendar copyOf(Calendar calendar, int year, int month, int day) {
        Calendar copy = Calendar.getInstance();
        if (calendar != null) {
            copy.setTimeInMillis(calendar.getTimeInMillis());
        } else if (year != 0) {
            copy.set(year, month, day);
        }
        return copy;
    }

    /** Sets one field, keeping the day of month inside the new month. */
    private void set(int i, int value) {
        if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
            current.set(Calendar.DAY_OF_MONTH, value);
            return;
        }
        int day = current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(FIELDS[i], value);
        current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /** Clamps each field, from the year down, into what the range allows, and shows it on its wheel. */
    private void refresh() {
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int f = FIELDS[i];
            min[i] = atStart ? start.get(f) : current.getActualMinimum(f);
            int max = atEnd ? end.get(f) : current.getActualMaximum(f);
            int value = Math.max(min[i], Math.min(max, current.get(f)));
            if (value != current.get(f)) set(i, value);
            atStart &= value == start.get(f);
            atEnd &= value == end.get(f);
            if (wheelOf[i] != null) {
                List<String> texts = new ArrayList<>();
                for (int v = min[i]; v <= max; v++) {
                    texts.add(String.valueOf(f == Calendar.MONTH ? v + 1 : v));
                }
                fill(wheelOf[i], texts, options.labels[i], value - min[i]);
            }
        }
    }

    @Override
    public void returnData() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(current.getTime(), null);
        }
    }
}

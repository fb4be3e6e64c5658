// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), not served here: up to three linked
// wheels; the second shows the sub-list of the first's item, the third the sub-list of the second's.
// An item shows as String.valueOf(item).
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Items show as String.valueOf(item), unlike the library, which shows getPickerViewText() for
 * items that implement its IPickerViewData. Each wheel is an Android NumberPicker rather than the
 * library's own WheelView, so its look follows the platform widget.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private NumberPicker wheel1, wheel2, wheel3;
    private int selected1, selected2, selected3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        selected1 = options.option1;
        selected2 = options.option2;
        selected3 = options.option3;
    }

    /** The first-level items and, optionally (null), the second- and third-level ones. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        wheels.removeAllViews();
        wheel1 = addWheel(label(0));
        wheel1.setOnValueChangedListener((picker, oldValue, newValue) -> {
            selected1 = newValue;
            selected2 = selected3 = 0;
            refresh();
        });
        wheel2 = items2 == null ? null : addWheel(label(1));
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener((picker, oldValue, newValue) -> {
                selected2 = newValue;
                selected3 = 0;
                refresh();
            });
        }
        wheel3 = items3 == null ? null : addWheel(label(2));
        if (wheel3 != null) {
            wheel3.setOnValueChangedListener((picker, oldValue, newValue) -> selected3 = newValue);
        }
        refresh();
    }

    private String label(int i) {
        return i < options.labels.length ? options.labels[i] : null;
    }

    private static <E> List<E> at(List<List<E>> lists, int i) {
        return lists == null || i >= lists.size() || lists.get(i) == null ? Collections.<E>emptyList() : lists.get(i);
    }

    /** Clamps the positions to the lists they index and shows the lists. */
    private void refresh() {
        List<T> list1 = items1 == null ? Collections.<T>emptyList() : items1;
        selected1 = show(wheel1, list1, selected1, label(0));
        List<T> list2 = at(items2, selected1);
        if (wheel2 != null) selected2 = show(wheel2, list2, selected2, label(1));
        if (wheel3 != null) selected3 = show(wheel3, at(at(items3, selected1), selected2), selected3, label(2));
    }

    private int show(NumberPicker wheel, List<?> items, int position, String label) {
        List<String> texts = new ArrayList<>();
        for (Object item : items) texts.add(String.valueOf(item));
        int clamped = Math.max(0, Math.min(position, items.size() - 1));
        fill(wheel, texts, label, clamped);
        return clamped;
    }

    @Override
    public void returnData() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(selected1, selected2, selected3, null);
        }
    }
}

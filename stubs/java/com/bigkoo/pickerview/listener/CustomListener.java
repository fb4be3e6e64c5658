// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), not served here: hands the app's own picker layout to it.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    /** Called once, when the picker is built, with the view inflated from setLayoutRes. */
    void customLayout(View v);
}

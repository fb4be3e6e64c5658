// Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib), not served here: window helpers.
package me.imid.swipebacklayout.lib;

import android.app.Activity;

import java.lang.reflect.Method;

public class Utils {
    private Utils() {
    }

    /**
     * Makes the activity's window translucent, so the screen below shows while this one slides out.
     * Uses the platform's hidden Activity.convertToTranslucent; where it can't be reached the window
     * stays opaque and only the look of the slide differs.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        for (Method method : Activity.class.getDeclaredMethods()) {
            if (method.getName().equals("convertToTranslucent")) {
                try {
                    method.setAccessible(true);
                    method.invoke(activity, new Object[method.getParameterTypes().length]);
                } catch (Throwable e) {
                    // not reachable on this platform
                }
                return;
            }
        }
    }
}

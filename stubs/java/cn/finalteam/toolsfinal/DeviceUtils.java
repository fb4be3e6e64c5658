// Stand-in for ToolsFinal's DeviceUtils (cn.finalteam:toolsfinal, not served here): dp to pixels.
package cn.finalteam.toolsfinal;

import android.content.Context;

public class DeviceUtils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

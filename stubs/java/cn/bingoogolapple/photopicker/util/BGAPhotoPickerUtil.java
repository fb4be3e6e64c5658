// Stand-in for BGAPhotoPicker (cn.bingoogolapple.photopicker), not served here: small helpers.
package cn.bingoogolapple.photopicker.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class BGAPhotoPickerUtil {
    private BGAPhotoPickerUtil() {
    }

    /** The running application, for the static helpers that get no Context. */
    static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }

    /** Shows the string resource as a short toast, from any thread. */
    public static void show(int resId) {
        Runnable toast = () -> Toast.makeText(app(), resId, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}

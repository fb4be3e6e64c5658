// Stand-in for GSYVideoPlayer's OrientationUtils (not served here): turns the activity between
// portrait and landscape on request and, while enabled, when the orientation sensor reports the
// device turned (where there is such a sensor). The player is not consulted.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {

    private final Activity activity;
    private final OrientationEventListener sensorListener;
    private boolean land;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
        sensorListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) return;
                boolean turnedLand = (degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300);
                boolean turnedPort = degrees < 30 || degrees > 330;
                if (turnedLand != land && (turnedLand || turnedPort)) {
                    resolveByClick();
                }
            }
        };
    }

    public void setEnable(boolean enable) {
        if (enable) {
            sensorListener.enable();
        } else {
            sensorListener.disable();
        }
    }

    /** Portrait becomes landscape and landscape portrait. */
    public void resolveByClick() {
        land = !land;
        activity.setRequestedOrientation(land ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Back to portrait if landscape. */
    public void backToProtVideo() {
        if (land) {
            resolveByClick();
        }
    }

    public void releaseListener() {
        sensorListener.disable();
    }
}

package com.valvovel.oceandaddy.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.valvovel.oceandaddy.launcher.LauncherActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.BackendServer;

/**
 * The start command (`mvn -q -Pstart test`): starts the backend stand-in on 127.0.0.1, points the
 * app at it, lets Robolectric create TheApplication from the manifest, launches LauncherActivity,
 * runs the main looper past the splash (following every screen the app starts) and prints where the
 * app stands: the foreground activity and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("oceandaddy.endpoint", server.baseUrl());
        System.out.println("backend stand-in at " + server.baseUrl());
        try {
            Activity foreground = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            // the version answer arrives from the stand-in on a network thread, then the 6 s countdown runs
            for (int second = 0; second < 12; second++) {
                for (int i = 0; i < 50; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                foreground = follow(foreground);
            }
            System.out.println("foreground activity: " + foreground.getClass().getName());
            List<String> texts = new ArrayList<>();
            collect(foreground.getWindow().getDecorView(), texts);
            System.out.println("visible texts: " + texts);
        } finally {
            server.stop();
        }
    }

    /** Creates the activity that the current one started, as the system would. */
    private static Activity follow(Activity current) throws ClassNotFoundException {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) next = shadowOf(current).getNextStartedActivity();
        if (next == null || next.getComponent() == null) return current;
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("started " + type.getSimpleName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}

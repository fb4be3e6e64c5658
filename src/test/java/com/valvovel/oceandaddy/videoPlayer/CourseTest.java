package com.valvovel.oceandaddy.videoPlayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.castScreen.CastScreenActivity;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.testing.AppTest;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Course tests: a guest at the start, logins as the login presenter does them, screens as the app starts them. */
public abstract class CourseTest extends AppTest {
    /**
     * Every controller made by started() goes here and stays after close(); resume and close find
     * a screen by identity (==), so an activity built any other way is left untouched.
     */
    private static final List<ActivityController<?>> screens = new java.util.ArrayList<>();

    /** Brings a screen started by started() back to the front. */
    protected static void resume(Activity a) {
        // Pausing and then resuming runs onPause and onResume in the order a return to the front
        // would.
        for (ActivityController<?> c : screens) if (c.get() == a) c.pause().resume();
    }

    /** Closes a screen started by started(): pause, stop, destroy. */
    protected static void close(Activity a) {
        // Stop and destroy follow pause in lifecycle order.
        for (ActivityController<?> c : screens) if (c.get() == a) c.pause().stop().destroy();
    }

    @Before
    public void guest() {
        LoginManager.instance().setLoginResult(null);
        RetrofitClientFinal.setToken("");
        RetrofitClientFinal.setLoginUserId("");
        // Robolectric keeps statics between tests, so the cast state is set back to not connected,
        // with no course, service or URL.
        CastScreenActivity.isConnect = false;
        CastScreenActivity.courseId = 0;
        CastScreenActivity.mServiceInfo = null;
        CastScreenActivity.connectUrl = "";
        GSYVideoManager.releaseAllVideos();
    }

    /** The screen the app started last, created as the system would. */
    protected static <T extends Activity> T started(Class<T> type) {
        // getNextStartedActivity takes the next start off the application's queue; if nothing was
        // started, next is null and the following line throws.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views are ready when
        // it is returned.
        ActivityController<T> c = Robolectric.buildActivity(type, next).setup();
        screens.add(c);
        return c.get();
    }

    protected static DetailNormalActivityPlayer openCourse(int courseId) {
        ARouter.getInstance().build("/videoPlayer/DetailNormalActivityPlayer").withInt("courseId", courseId).navigation();
        DetailNormalActivityPlayer player = started(DetailNormalActivityPlayer.class);
        RecyclerView chapters = player.findViewById(R.id.catalogView);
        // await polls the main looper for up to 30 s: the chapter list must have rows, the bottom
        // layout must exist and the course answer must be in.
        await(() -> chapters.getChildCount() > 0 && player.findViewById(R.id.bottom_layout) != null && courseIn(player));
        return player;
    }

    /** The course's own answer is in (its join and buy buttons do nothing before it). */
    private static boolean courseIn(DetailNormalActivityPlayer player) {
        // Reads the private oceanCourse field by reflection; it is null until the course's answer
        // has arrived.
        return field(player, "oceanCourse") != null;
    }

    protected static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static View row(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        // measure(0, 0) measures both sides as UNSPECIFIED; layout then gives a 1080 x 4000 box,
        // and a row that does not fit in it comes back as null from findViewByPosition.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    protected static List<JsonObject> rows(String table, String field, Object value) {
        // Compares as strings, so value 3 matches a stored 3 or "3"; objects without the field are
        // skipped instead of failing on a missing member.
        return server.table(table).stream().filter(o -> o.has(field) && String.valueOf(value).equals(o.get(field).getAsString()))
                .collect(Collectors.toList());
    }
}

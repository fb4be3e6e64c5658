package com.valvovel.oceandaddy.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.api.model.UserLoginDTO;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.dao.DBInterface;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.RxBus;
import io.reactivex.disposables.CompositeDisposable;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import stubserver.BackendServer;

/**
 * Base of the app's Robolectric tests: a backend stand-in of the class's own on a free port, the app
 * pointed at it, and ARouter re-initialised with the current Application (Robolectric keeps statics).
 */
public abstract class AppTest {
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        System.setProperty("oceandaddy.endpoint", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetRouter() {
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
        // screens of earlier tests are never destroyed: they hear no more of the app's events
        ((CompositeDisposable) field(RxBus.getInstance(), "disposables")).clear();
        // FileProvider keeps the roots it first read, and each test has its own app folders
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in as the login presenter and screen do: token, user id, the user's database, the login result. */
    public static LoginResult login(String mobile) {
        UserLoginDTO dto = new UserLoginDTO();
        dto.setMobile(mobile);
        dto.setPassword("123456");
        dto.setDeviceName("Robolectric");
        LoginResult r = RetrofitClient.getInstance().getApi().login(dto).blockingFirst().getData();
        RetrofitClientFinal.setToken(r.getToken());
        RetrofitClientFinal.setLoginUserId(r.getUserId());
        DBInterface.instance().initDbHelp(RuntimeEnvironment.getApplication(), r.getUserId());
        LoginManager.instance().setLoginResult(r);
        return r;
    }

    /** Lets the main looper run what is due now. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper past delayed posts, the clock moved on by ms. */
    protected static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A field of a screen that it shows nowhere (state a tap depends on). */
    protected static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A finger's tap on the view id of a laid-out row: DOWN and UP at that view's centre, dispatched
     * to the row, so it reaches whichever view under the finger listens (performClick on a child
     * would not reach its parent's listener).
     */
    protected static void tap(View row, int id) {
        View target = row.findViewById(id);
        if (!target.isShown() || target.getWidth() == 0) throw new AssertionError("nothing to tap at " + target);
        int[] r = new int[2], t = new int[2];
        row.getLocationInWindow(r);
        target.getLocationInWindow(t);
        float x = t[0] - r[0] + target.getWidth() / 2f, y = t[1] - r[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
            row.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    /** Runs the main looper until the condition holds (network answers come back on other threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        idle();
    }
}

package com.valvovel.oceandaddy.silkBag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.login.model.LoginModel;
import com.valvovel.oceandaddy.manager.LoginManager;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the article, web page and growth assessment tests. */
public final class Screens {
    private Screens() { }

    /** The screen the app started last, created as the system would. */
    public static <T extends Activity> T started(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Logs in with the app's login call and keeps its answer as the login presenter does. */
    public static LoginResult logIn(String mobile) {
        LoginResult r = new LoginModel().login(mobile, "123456").blockingFirst().getData();
        RetrofitClientFinal.setToken(r.getToken());
        RetrofitClientFinal.setLoginUserId(r.getUserId());
        LoginManager.instance().setLoginResult(r);
        return r;
    }

    public static void logOut() {
        RetrofitClientFinal.setToken("");
        LoginManager.instance().setLoginResult(null);
    }

    /** Turns a picker wheel to value as a user's swipe does (its change listener hears it). */
    public static void spin(NumberPicker wheel, int value) {
        try {
            Method m = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            m.setAccessible(true);
            m.invoke(wheel, value, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The picker wheels shown over an activity, in order. */
    public static List<NumberPicker> wheels(View root) {
        List<NumberPicker> found = new ArrayList<>();
        if (root instanceof NumberPicker) found.add((NumberPicker) root);
        else if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(wheels(((ViewGroup) root).getChildAt(i)));
        return found;
    }

    /** The laid-out row of a list. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.getLayoutManager().findViewByPosition(position);
    }
}

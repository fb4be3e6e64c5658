package com.valvovel.oceandaddy.nurseryRhymes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.api.model.UserLoginDTO;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.main.MainActivity;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.testing.AppTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Base of the nursery rhyme and story tests: a logged-in user, songs that "play" 20 s, and helpers
 * that open screens as ARouter starts them and read their lists.
 */
public abstract class ListeningTest extends AppTest {
    protected PlayListManager playList;

    @Before
    public void mediaAndLogin() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        UserLoginDTO dto = new UserLoginDTO();
        dto.setMobile("13800000000");
        dto.setPassword("123456");
        LoginResult r = RetrofitClient.getInstance().getApi().login(dto).blockingFirst().getData();
        RetrofitClientFinal.setToken(r.getToken());
        RetrofitClientFinal.setLoginUserId(r.getUserId());
        LoginManager.instance().setLoginResult(r);
        playList = MusicPlayerService.getPlayListManager(RuntimeEnvironment.getApplication());
    }

    /** Playback stopped and its last events delivered before the next test's looper. */
    @After
    public void stopPlaying() {
        if (playList.isPlaying()) playList.pause();
        frames();
    }

    /** A tap on an entry of the find tab's grid (main screen, tab 0). */
    protected static void fromFindTab(int entry) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> main.findViewById(entry) != null);
        main.findViewById(entry).performClick();
    }

    /** The screen ARouter opened last (null when none). */
    protected static <T extends Activity> T opened(Class<T> type) {
        Intent intent = nextStarted();
        assertNotNull("nothing opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A song/story list fragment in a bare screen (no screen of the app hosts these lists). */
    protected static View host(Fragment fragment) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /** Lets pending frames run so lists lay their rows out. */
    protected static void frames() {
        advance(100);
    }

    /** Texts of the shown views with this id under root, in order. */
    protected static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root.getId() == id && root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /** Waits until the texts of this id under root are these. */
    protected static void awaitTexts(View root, int id, String... expected) {
        await(() -> { frames(); return texts(root, id).equals(Arrays.asList(expected)); });
    }

    /** The row of a list whose name text is this. */
    protected static View row(View root, int nameId, String name) {
        RecyclerView list = root.findViewById(R.id.recycle_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i), nameId).contains(name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }
}

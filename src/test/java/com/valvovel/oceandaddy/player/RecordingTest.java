package com.valvovel.oceandaddy.player;

import static com.valvovel.oceandaddy.radioStation.RadioStationTest.count;
import static com.valvovel.oceandaddy.radioStation.RadioStationTest.open;
import static com.valvovel.oceandaddy.radioStation.RadioStationTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.ViewPagerAdapter;
import com.valvovel.oceandaddy.myWork.MyWorkActivity;
import com.valvovel.oceandaddy.player.activity.AuditionActivity;
import com.valvovel.oceandaddy.player.activity.MixActivity;
import com.valvovel.oceandaddy.player.activity.NurseryRhymesPlayerActivity;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.util.TimeUtil;
import com.valvovel.oceandaddy.radioStation.RadioStationTest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/**
 * Sing along over a song (MixActivity, the recorder stand-in), then listen to the take and save it
 * (AuditionActivity: OSS upload to the stand-in and mat/soundRecord).
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest extends PlayerTestBase {
    private final List<ActivityController<MixActivity>> mixScreens = new ArrayList<>();

    /** The screens close: their progress timers and event subscriptions end with the test. */
    @After
    public void closeMix() {
        for (ActivityController<MixActivity> c : mixScreens) c.pause().stop().destroy();
    }

    /** From the player's record button to the sing-along screen, started with the player's extras. */
    private ActivityController<MixActivity> openMix(List<OceanSong> songs) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        NurseryRhymesPlayerActivity a = openPlayer(songs, 0);
        a.findViewById(R.id.ic_music_sound_recording).performClick();
        Intent mix = shadowOf(a).getNextStartedActivity();
        assertEquals(MixActivity.class.getName(), mix.getComponent().getClassName());
        assertTrue(!playList.isPlaying());
        mixScreens.add(Robolectric.buildActivity(MixActivity.class, mix).setup());
        return mixScreens.get(mixScreens.size() - 1);
    }

    /** Records for ms, then listens to the take (a file with sound in it). */
    private static AuditionActivity recordAndListen(MixActivity mix, long ms) {
        mix.findViewById(R.id.start_layout).performClick();
        advance(ms);
        mix.findViewById(R.id.audition_layout).performClick();
        Intent audition = shadowOf(mix).getNextStartedActivity();
        assertTrue(new File(audition.getStringExtra("file")).length() > 0);
        return Robolectric.buildActivity(AuditionActivity.class, audition).setup().get();
    }

    private List<JsonObject> sounds() {
        return server.table("sounds").stream().filter(x -> x.get("userId").getAsString().equals(RetrofitClientFinal.loginUserId))
                .collect(Collectors.toList());
    }

    @Test
    public void aTakeIsRecordedPausedResumedAndSaved() {
        ActivityController<MixActivity> c = openMix(songs(1));
        MixActivity mix = c.get();
        assertEquals("小星星", mix.getTitle().toString());
        // The screen's timer sets its text every 10 ms of real time; a frame drawn at once for each
        // would move the clock on by itself.
        ShadowChoreographer.setPaused(true);
        mix.findViewById(R.id.start_layout).performClick();
        assertEquals("麦克风正在输入", text(mix, R.id.start_recording_text));
        assertEquals(View.VISIBLE, mix.findViewById(R.id.save_layout).getVisibility());
        // the screen's own timer shows the accompaniment's time
        advance(6000);
        MediaPlayer accompaniment = (MediaPlayer) field(mix, "player");
        // a layout asked for (the cover comes in when it will) holds the timer's updates until its
        // frame, and a frame comes only as the clock moves: one frame each turn
        await(() -> {
            advance(16);
            return text(mix, R.id.time_text).equals(TimeUtil.formatMSTime(accompaniment.getCurrentPosition()) + "/01:35");
        });
        assertTrue(accompaniment.getCurrentPosition() >= 5000);
        mix.findViewById(R.id.start_layout).performClick();
        assertEquals("暂停", text(mix, R.id.start_recording_text));
        mix.findViewById(R.id.start_layout).performClick();
        advance(2000);

        // listen to the take
        mix.findViewById(R.id.audition_layout).performClick();
        Intent audition = shadowOf(mix).getNextStartedActivity();
        File take = new File(audition.getStringExtra("file"));
        assertTrue(take.length() > 0);
        assertEquals(8, audition.getIntExtra("TotalTime", 0));
        ShadowChoreographer.setPaused(false);
        ActivityController<AuditionActivity> ac = Robolectric.buildActivity(AuditionActivity.class, audition).setup();
        AuditionActivity a = ac.get();
        advance(3000);
        // its own timer shows the take's time (frames drawn meanwhile move the clock on a little)
        MediaPlayer takePlayer = (MediaPlayer) field(a, "player");
        await(() -> takePlayer.getCurrentPosition() >= 3000 && text(a, R.id.time_text).equals(TimeUtil.formatMSTime(takePlayer.getCurrentPosition()) + "/00:20"));

        // save: uploaded to the bucket, kept as the user's recording of the song
        a.findViewById(R.id.save_layout).performClick();
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> mine = sounds();
        JsonObject sound = mine.get(mine.size() - 1);
        assertEquals(1, sound.get("songId").getAsInt());
        assertEquals("小星星", sound.get("title").getAsString());
        assertEquals(8, sound.get("lengthTime").getAsInt());
        String url = sound.get("audioUrl").getAsString();
        assertTrue(url, url.startsWith(server.baseUrl()) && url.endsWith(".mp3"));
        assertTrue(a.isFinishing());
        assertTrue(mix.isFinishing());
    }

    @Test
    public void aReRecordStartsOverAndAFailedUploadIsTold() {
        int saved = sounds().size();
        MixActivity mix = openMix(songs(1)).get();
        AuditionActivity a = recordAndListen(mix, 3000);
        a.findViewById(R.id.re_record_layout).performClick();
        idle();
        assertTrue(a.isFinishing());
        assertEquals("麦克风正在输入", text(mix, R.id.start_recording_text));
        // back under the 3 s recorded before (frames drawn meanwhile move the clock on a little)
        await(() -> text(mix, R.id.time_text).compareTo("00:03") < 0);

        // the login has run out: the upload is refused
        advance(4000);
        mix.findViewById(R.id.audition_layout).performClick();
        RetrofitClientFinal.setToken("expired");
        a = Robolectric.buildActivity(AuditionActivity.class, shadowOf(mix).getNextStartedActivity()).setup().get();
        a.findViewById(R.id.save_layout).performClick();
        await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(saved, sounds().size());
    }

    @Test
    public void aFailedUploadKeepsTheTake() {
        MixActivity mix = openMix(songs(1)).get();
        mix.findViewById(R.id.start_layout).performClick();
        advance(2000);
        mix.findViewById(R.id.audition_layout).performClick();
        Intent audition = shadowOf(mix).getNextStartedActivity();
        File take = new File(audition.getStringExtra("file"));
        // the login has run out: the upload is refused, and the take stays for another try
        RetrofitClientFinal.setToken("expired");
        AuditionActivity a = Robolectric.buildActivity(AuditionActivity.class, audition).setup().get();
        a.findViewById(R.id.save_layout).performClick();
        await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(take.length() > 0);
    }

    @Test
    public void aSongThenAStoryBothSaveAndShowInMyWorks() {
        recordAndListen(openMix(songs(1)).get(), 2000).findViewById(R.id.save_layout).performClick();
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        recordAndListen(openMix(songs(3)).get(), 2000).findViewById(R.id.save_layout).performClick();
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MyWorkActivity works = open(ARouter.getInstance().build("/myWork/MyWorkActivity"));
        ViewPagerAdapter pages = (ViewPagerAdapter) ((ViewPager) works.findViewById(R.id.view_pager)).getAdapter();
        RecyclerView sung = pages.getItem(0).getView().findViewById(R.id.recycle_view);
        await(() -> count(sung) > 0);
        assertEquals("小星星", RadioStationTest.text(row(sung, 0), R.id.my_work_name));
        ((ViewPager) works.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        RecyclerView told = pages.getItem(1).getView().findViewById(R.id.recycle_view);
        await(() -> count(told) > 0);
        assertEquals("小熊晚安", RadioStationTest.text(row(told, 0), R.id.my_work_name));
    }
}

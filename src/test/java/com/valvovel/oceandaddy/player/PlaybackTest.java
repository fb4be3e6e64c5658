/*
 * Tests NurseryRhymesPlayerActivity and the shared playList against the server's tables. It covers
 * playback with lyrics, seeking, next and previous, loop models and play counting; likes kept in
 * enjoys; the sleep timer; the play-list dialog; downloads with and without the storage
 * permission; and the album, course and guest callbacks. openPlayer builds the player on a list
 * from songs(albumId) at a start index, and advance moves the clock so songs progress and end.
 * playNum and liked read the songs and enjoys tables directly, so effects on the server are
 * checked without going through the screen.
 */
package com.valvovel.oceandaddy.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.player.activity.NurseryRhymesPlayerActivity;
import com.valvovel.oceandaddy.player.domain.OceanCourseVo;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.domain.OceanSongAlbumVo;
import com.valvovel.oceandaddy.player.listener.OnAlbumCourseListener;
import com.valvovel.oceandaddy.player.downloader.DownloadService;
import com.valvovel.oceandaddy.player.downloader.callback.DownloadManager;
import com.valvovel.oceandaddy.player.downloader.domain.DownloadInfo;
import com.valvovel.oceandaddy.player.util.AppUtils;
import com.valvovel.oceandaddy.player.view.LyricLineView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The music player against the backend stand-in (job: play a list of songs, download a song).
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest extends PlayerTestBase {

    /**
     * Reads a song's playNum from the songs table; get() throws if no song has that id.
     */
    int playNum(int songId) {
        return server.table("songs").stream().filter(s -> s.get("id").getAsInt() == songId).findFirst().get().get("playNum").getAsInt();
    }

    @Test
    public void playsAnAlbumShowsItsLyricsAndReportsTheListening() {
        List<OceanSong> songs = songs(1);
        // The count is taken before the player opens so that the single increment can be checked
        // later.
        int plays = playNum(1);
        NurseryRhymesPlayerActivity a = openPlayer(songs, 0);

        assertEquals("小星星", a.getTitle().toString());
        assertEquals("专辑: 经典中文儿歌", text(a, R.id.album_name));
        // Album 1 has two songs, shown here as the audio count.
        assertEquals("2个音频", text(a, R.id.album_nunber));
        await(() -> ((RecyclerView) a.findViewById(R.id.recycle_view)).getAdapter().getItemCount() > 0);
        await(() -> !text(a, R.id.choose_good_name).isEmpty());
        assertTrue(playList.isPlaying());

        // 11 s in: the third lyric line is the one shown, the play is counted and the history kept.
        advance(11000);
        RecyclerView lyric = a.findViewById(R.id.lv);
        // The current line is looked up by adapter position 2 and must be the selected
        // LyricLineView.
        assertEquals(4, lyric.getAdapter().getItemCount());
        LyricLineView line = (LyricLineView) lyric.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("挂在天上放光明", line.getText().toString());
        assertTrue(line.isSelected());
        assertEquals("00:11", text(a, R.id.tv_start_time));
        // Both the play count and a songPlays row for the logged-in user must appear; each arrives
        // asynchronously.
        await(() -> playNum(1) == plays + 1);
        await(() -> server.table("songPlays").stream().anyMatch(p -> p.get("songId").getAsInt() == 1
                && p.get("userId").getAsString().equals(RetrofitClientFinal.loginUserId)));

        // seek by tapping a lyric line (5 s) and by the progress bar
        lyric.findViewHolderForAdapterPosition(1).itemView.performClick();
        advance(100);
        assertEquals("00:05", text(a, R.id.tv_start_time));
        a.onProgressChanged((SeekBar) a.findViewById(R.id.sb_progress), 15000, true);
        advance(100);
        assertEquals("00:15", text(a, R.id.tv_start_time));

        // next, previous, pause and go on
        a.findViewById(R.id.iv_next).performClick();
        assertEquals("两只老虎", playList.getPlayData().getName());
        advance(1000);
        assertEquals("两只老虎", a.getTitle().toString());
        a.findViewById(R.id.iv_previous).performClick();
        advance(1000);
        assertEquals("小星星", playList.getPlayData().getName());
        a.findViewById(R.id.iv_play_control).performClick();
        assertFalse(playList.isPlaying());
        a.findViewById(R.id.iv_play_control).performClick();
        assertTrue(playList.isPlaying());

        // at the end of a song the next one plays, in the loop model chosen
        a.findViewById(R.id.iv_loop_model).performClick();
        // One tap gives loop model 1, under which a 21 s advance past the song's end replays the
        // same song. Three taps in all bring it back to model 0, where the next song follows.
        assertEquals(1, playList.getLoopModel());
        advance(21000);
        assertEquals("小星星", playList.getPlayData().getName());
        a.findViewById(R.id.iv_loop_model).performClick();
        a.findViewById(R.id.iv_loop_model).performClick();
        assertEquals(0, playList.getLoopModel());
        advance(21000);
        assertEquals("两只老虎", playList.getPlayData().getName());
        assertEquals("两只老虎", a.getTitle().toString());

        // a closed screen no longer hears of the songs that play
        player.pause().stop().destroy();
        assertFalse(((List<?>) field(playList, "playListListeners")).contains(a));
    }

    /**
     * True when enjoys holds a song like for that id by the logged-in user.
     */
    boolean liked(int songId) {
        return server.table("enjoys").stream().anyMatch(e -> e.get("kind").getAsString().equals("song")
                && e.get("targetId").getAsInt() == songId && e.get("userId").getAsString().equals(RetrofitClientFinal.loginUserId));
    }

    @Test
    public void likeAndUnlikeAreKeptByTheServer() {
        NurseryRhymesPlayerActivity a = openPlayer(songs(1), 1);
        assertFalse(liked(2));
        // The first tap waits until the button has a background, that is, until the like state has
        // been drawn.
        await(() -> a.findViewById(R.id.selector_like).getBackground() != null);
        a.findViewById(R.id.selector_like).performClick();
        await(() -> liked(2));
        // the screen takes the new state from the server's answer before the next tap
        await(() -> shadowOf(a.findViewById(R.id.selector_like).getBackground()).getCreatedFromResId() == R.mipmap.play_already_liked);
        a.findViewById(R.id.selector_like).performClick();
        await(() -> !liked(2));
    }

    /** Picks a row of the sleep-timer dialog. */
    static void pickTimer(NurseryRhymesPlayerActivity a, String name) {
        a.findViewById(R.id.play_timing).performClick();
        // idle() lets the dialog show, so the latest dialog holds the rows.
        idle();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recycle_view);
        // Only rows already laid out as children are searched; a name not among them ends in
        // AssertionError.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(name)) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no timer row " + name);
    }

    @Test
    public void theSleepTimerStopsThePlaying() {
        NurseryRhymesPlayerActivity a = openPlayer(songs(1), 0);
        // "to the end of this song": the song ends and no other starts
        pickTimer(a, "当前声音播放到最后");
        // The song ends within the 21 s, and playback stays on it instead of moving on.
        advance(21000);
        assertFalse(playList.isPlaying());
        assertEquals("小星星", playList.getPlayData().getName());

        // Resumes playing before picking the 10-minute timer.
        a.findViewById(R.id.iv_play_control).performClick();
        pickTimer(a, "10分钟");
        advance(60500);
        // After 60.5 s of a 10-minute timer, the remaining time reads 09:00.
        assertEquals("09:00", text(a, R.id.play_timing_time));
        assertTrue(playList.isPlaying());
        // the user leaves the player; the music goes on until the timer stops it
        player.pause().stop();
        // 60.5 + 530 = 590.5 s is still under 600 s, so playing goes on; the next 10 s pass 600 s,
        // which stops it and resets TimingType to 0.
        advance(530000);
        assertTrue(playList.isPlaying());
        advance(10000);
        assertFalse(playList.isPlaying());
        assertEquals(0, RetrofitClientFinal.TimingType);
    }

    @Test
    public void thePlayListDialogPlaysAndRemovesSongs() {
        NurseryRhymesPlayerActivity a = openPlayer(songs(1), 0);
        a.findViewById(R.id.iv_play_list).performClick();
        idle();
        RecyclerView rows = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog")).getView().findViewById(R.id.recycle_view);
        // Two children, one for each song of album 1.
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).performClick();
        advance(1000);
        assertEquals("两只老虎", playList.getPlayData().getName());
        assertTrue(playList.isPlaying());

        a.findViewById(R.id.iv_play_list).performClick();
        idle();
        // The rows are looked up again from the dialog that was just reopened.
        rows = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog")).getView().findViewById(R.id.recycle_view);
        rows.getChildAt(1).findViewById(R.id.iv_remove).performClick();
        advance(1000);
        // Removing the second song, which is playing, leaves one song and moves playback and the
        // title to the first.
        assertEquals(1, playList.getPlayList().size());
        assertEquals("小星星", playList.getPlayData().getName());
        assertEquals("小星星", a.getTitle().toString());
        rows.getChildAt(0).findViewById(R.id.iv_remove).performClick();
        idle();
        assertTrue(playList.getPlayList().isEmpty());
        assertFalse(playList.isPlaying());
        // Removing the last song empties the list, stops playing and finishes the player.
        assertTrue(a.isFinishing());
    }

    @Test
    public void aSongIsDownloadedOnceAndPlaysFromItsFile() {
        // the second song's file is missing on the server
        server.table("songs").get(1).addProperty("audioUrl", server.baseUrl()
                + LoginManager.instance().getLoginResult().getFileConfig().getBucketName() + "/missing.mp3");
        NurseryRhymesPlayerActivity a = openPlayer(songs(1), 0);
        DownloadManager downloads = DownloadService.getDownloadManager(a);
        // without the storage permission nothing is fetched
        a.findViewById(R.id.iv_download).performClick();
        // The permission answer is delivered by calling onRequestPermissionsResult directly with
        // request code 1021 and a denial.
        a.onRequestPermissionsResult(1021, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("权限被禁止下载", ShadowToast.getTextOfLatestToast());
        assertTrue(downloads.findAllDownloading().isEmpty());

        // Once the permission is granted, the same tap queues the download at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.iv_download).performClick();
        assertEquals("下载任务添加成功!", ShadowToast.getTextOfLatestToast());
        await(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        DownloadInfo info = downloads.findAllDownloaded().get(0);
        // The record's data JSON carries the song id as MaterialId.
        assertEquals("1", AppUtils.json2map(info.getData()).get("MaterialId"));
        assertTrue(new File(info.getPath()).length() > 0);
        a.findViewById(R.id.iv_download).performClick();
        assertEquals("该歌曲已经下载了!", ShadowToast.getTextOfLatestToast());

        // the next time it plays, it plays from the file
        playList.playSong(playList.getPlayData());
        // playSong on the current song must now point the shadow media player at the downloaded
        // path.
        assertEquals(DataSource.toDataSource(info.getPath()), media.getDataSource());

        // a download that fails stays in the list, paused
        a.findViewById(R.id.iv_next).performClick();
        a.findViewById(R.id.iv_download).performClick();
        // The wait needs exactly one downloading entry with status 4; a further tap then reports
        // that the song is already listed.
        await(() -> downloads.findAllDownloading().size() == 1 && downloads.findAllDownloading().get(0).getStatus() == 4);
        a.findViewById(R.id.iv_download).performClick();
        assertEquals("已经在下载列表中!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumAndCourseGoToTheStartersListenerAndAGuestIsSentToLogIn() {
        // The arrays let the anonymous listener and the lambda store their results from inside.
        Object[] picked = new Object[2];
        boolean[] guest = new boolean[1];
        // as Utils.startPlayActivity sets them
        playList.addPlayAlbumListListener(new OnAlbumCourseListener() {
            @Override
            public void onAlbum(OceanSongAlbumVo album, int type) {
                // Records the album name and the type, joined by a slash.
                picked[0] = album.getName() + "/" + type;
            }

            @Override
            public void onCourse(OceanCourseVo course) {
                picked[1] = course.getCourseName();
            }
        });
        playList.setOnTouristPlayListener(() -> guest[0] = true);
        // Album 3's callback must report its name with type 2.
        NurseryRhymesPlayerActivity a = openPlayer(songs(3), 0);
        await(() -> !text(a, R.id.choose_good_name).isEmpty());
        a.findViewById(R.id.choose_good_image).performClick();
        assertEquals(text(a, R.id.choose_good_name), picked[1]);
        a.findViewById(R.id.album_info).performClick();
        assertEquals("晚安小故事/2", picked[0]);
        // Tapping the album link also finishes the player.
        assertTrue(a.isFinishing());

        // a guest who taps like leaves the player for the login
        RetrofitClientFinal.setToken("");
        NurseryRhymesPlayerActivity b = openPlayer(songs(3), 1);
        // After setToken, the second player's like tap must call the tourist listener, finish the
        // player and stop playing.
        b.findViewById(R.id.selector_like).performClick();
        assertTrue(guest[0]);
        assertTrue(b.isFinishing());
        assertFalse(playList.isPlaying());
    }
}

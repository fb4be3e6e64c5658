/*
 * Robolectric tests of the downloads screen. Each test fills the app's download manager, either
 * with songs built the way the music player builds them or with a radio part fetched through the
 * station's play screen, and waits for the background downloads to settle. It then opens
 * MyDownActivity through ARouter, moves the ViewPager to one tab and checks the RecyclerView rows,
 * the screen a tap starts, and what a select-mode delete removes from the manager and from disk.
 * Setup logs in and makes every shadow media source report 20000 ms. Teardown pauses playback and
 * removes every downloaded and downloading entry, so each test starts with an empty manager.
 */
package com.valvovel.oceandaddy.myDown;

import static com.valvovel.oceandaddy.radioStation.RadioStationTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.ViewPagerAdapter;
import com.valvovel.oceandaddy.player.activity.NurseryRhymesPlayerActivity;
import com.valvovel.oceandaddy.player.downloader.DownloadService;
import com.valvovel.oceandaddy.player.downloader.callback.DownloadManager;
import com.valvovel.oceandaddy.player.downloader.domain.DownloadInfo;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.radioStation.RadioStationPlayActivity;
import com.valvovel.oceandaddy.testing.AppTest;
import com.valvovel.oceandaddy.widget.CommentListDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** "我的下载": downloaded songs, stories and radio parts (played offline, deleted) and what is still downloading. */
@RunWith(RobolectricTestRunner.class)
public class MyDownTest extends AppTest {
    /**
     * The app's download manager, fetched once per test after login; the queue helpers feed it and
     * the assertions read its downloaded and downloading lists.
     */
    private DownloadManager downloads;

    @Before
    public void loginClean() {
        // MediaInfo(20000, 0) gives every source a 20 s duration and no preparation delay, which
        // matches the LengthTime of "20" that queue stores.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        login("13800000000");
        downloads = DownloadService.getDownloadManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void dropDownloads() {
        // Pauses playback that a tap in the test may have started, so it does not run on into the
        // next test.
        MusicPlayerService.getPlayListManager(RuntimeEnvironment.getApplication()).pause();
        // Walks over copies of both lists, since remove may change the manager's own list while it
        // is being walked.
        for (DownloadInfo info : new ArrayList<>(downloads.findAllDownloaded())) downloads.remove(info);
        for (DownloadInfo info : new ArrayList<>(downloads.findAllDownloading())) downloads.remove(info);
    }

    /** Queues a song as the music player does (its album's song type as CategoryId). */
    private void queue(int songId, String url) {
        // Looks the song up in the fake server's table; get() throws if no seeded song has this
        // id.
        JsonObject s = server.table("songs").stream().filter(x -> x.get("id").getAsInt() == songId).findFirst().get();
        JsonObject album = server.table("songAlbums").stream().filter(a -> a.get("id").getAsInt() == s.get("songAlbumId").getAsInt()).findFirst().get();
        // The params map is serialised with fastjson as the entry's data, giving each download its
        // url, id, category, name and length in the form the downloads screen reads back.
        Map<String, String> params = new HashMap<>();
        params.put("AudioUrl", url);
        params.put("MaterialId", "" + songId);
        // CategoryId is the song's album songType, not a fixed value, so a song from a story album
        // is counted under the stories tab; for example, song 5 shows up on tab 1.
        params.put("CategoryId", "" + album.get("songType").getAsInt());
        params.put("Name", s.get("name").getAsString());
        params.put("LengthTime", "20");
        // Each file is stored in the app cache directory as <songId>.mp3, so a test can take an
        // entry's path and later check that the file is gone.
        DownloadInfo info = new DownloadInfo.Builder().setUrl(url).setData(JSON.toJSONString(params))
                .setPath(new File(RuntimeEnvironment.getApplication().getCacheDir(), songId + ".mp3").getPath()).build();
        // The id joins the song id and the url, e.g. song 2 with a url ending in "missing.mp3"
        // gives "2" followed by that whole url, so the same song queued from two urls makes two
        // distinct entries.
        info.setId(songId + url);
        downloads.download(info);
    }

    /**
     * Uses the song's own audioUrl from the fake server, which is the case that downloads and
     * finishes.
     */
    private void queue(int songId) {
        queue(songId, server.table("songs").stream().filter(x -> x.get("id").getAsInt() == songId).findFirst().get().get("audioUrl").getAsString());
    }

    /**
     * Opens a new MyDownActivity on each call. After switching pages, idle() lets the page's
     * fragment create its view, because getView() would return null before that.
     */
    private static View tab(int index) {
        MyDownActivity a = open(ARouter.getInstance().build("/myDown/MyDownActivity"));
        ViewPager pager = a.findViewById(R.id.view_pager);
        pager.setCurrentItem(index);
        idle();
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /**
     * Three songs are downloaded. A tap on row 1's name starts the nursery rhyme player with a
     * two-song playlist. Then select mode is entered, row 2 is marked and deleted, and the count
     * drops from 3 to 2 both on screen and in the manager.
     */
    @Test
    public void songsPlayOfflineAndTheSelectedAreDeleted() {
        queue(1);
        queue(2);
        queue(5);
        // Downloads finish off the main thread against the fake server, so the test polls until
        // all three are listed as downloaded.
        await(() -> downloads.findAllDownloaded().size() == 3);
        // Keeps the second entry's path before the delete, so the assertion below can show that
        // the entry's file was removed from disk as well.
        String second = downloads.findAllDownloaded().get(1).getPath();
        View page = tab(0);
        RecyclerView list = page.findViewById(R.id.recycle_view);
        await(() -> count(list) == 3);
        assertEquals("小星星", text(row(list, 1), R.id.down_name));

        tap(row(list, 1), R.id.down_name);
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NurseryRhymesPlayerActivity.class.getName(), player.getComponent().getClassName());
        PlayListManager playing = MusicPlayerService.getPlayListManager(RuntimeEnvironment.getApplication());
        assertEquals(2, playing.getPlayList().size());
        assertEquals("两只老虎", playing.getPlayList().get(1).getName());

        // The delete icon on a row switches the list into select mode; it does not delete that
        // row.
        click(row(list, 0), R.id.my_down_delete);
        tap(row(list, 2), R.id.iv_nursery_rhymes_avater);
        click(page, R.id.delete_button);
        assertEquals(2, count(list));
        assertEquals(2, downloads.findAllDownloaded().size());
        assertFalse(new File(second).exists());
    }

    /**
     * Songs 1 and 5 are downloaded, and tab 1 shows two rows with the story's name in row 1, so
     * the album's songType decides which tab a download lands on.
     */
    @Test
    public void storiesHaveTheirOwnTab() {
        queue(1);
        queue(5);
        await(() -> downloads.findAllDownloaded().size() == 2);
        RecyclerView list = tab(1).findViewById(R.id.recycle_view);
        await(() -> count(list) == 2);
        assertEquals("小熊晚安", text(row(list, 1), R.id.down_name));
    }

    /** Downloads the station's first part from its play screen's download list. */
    private void downloadRadioPart() {
        // Opens the station's play screen, and its download control brings up a CommentListDialog
        // that lists the station's parts.
        RadioStationPlayActivity play = openStation();
        click(play.getWindow().getDecorView(), R.id.radio_station_down_layout);
        CommentListDialog dialog = (CommentListDialog) ShadowDialog.getLatestDialog();
        RecyclerView parts = dialog.findViewById(R.id.recycle_view);
        // Marks the first part in the dialog; the download button then queues only the parts that
        // are marked.
        click(row(parts, 0), R.id.comments_list);
        click(dialog.getWindow().getDecorView(), R.id.download);
        await(() -> downloads.findAllDownloaded().size() == 1);
        // Clears the launches made while downloading, so the next getNextStartedActivity returns
        // what the downloads tab starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * One downloaded part gives two rows on tab 2, with the station's name in row 1. A tap on row
     * 0's title opens the station with parentId 301.
     */
    @Test
    public void radioPartsAreGroupedUnderTheirStation() {
        downloadRadioPart();
        RecyclerView list = tab(2).findViewById(R.id.recycle_view);
        await(() -> count(list) == 2);
        assertEquals("海洋电台·育儿早知道", text(row(list, 1), R.id.radio_station_name));
        tap(row(list, 0), R.id.text_title);
        Intent station = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The default of 0 makes the assertion fail when the extra is missing.
        assertEquals(301, station.getIntExtra("parentId", 0));
    }

    /**
     * The downloaded part is marked through its station row and deleted. The file leaves disk, the
     * manager's list empties, and a newly opened tab 2 shows one row instead of the earlier two.
     */
    @Test
    public void aDeletedStationStaysDeleted() {
        downloadRadioPart();
        String file = downloads.findAllDownloaded().get(0).getPath();
        View page = tab(2);
        RecyclerView list = page.findViewById(R.id.recycle_view);
        click(row(list, 0), R.id.my_down_delete);
        tap(row(list, 1), R.id.radio_station_name);
        click(page, R.id.delete_button);
        assertFalse(new File(file).exists());
        assertEquals(0, downloads.findAllDownloaded().size());
        // tab(2) builds a new activity, so this count comes from a fresh load rather than the list
        // already on screen.
        assertEquals(1, count(tab(2).findViewById(R.id.recycle_view)));
    }

    /**
     * Song 2 is queued from a url other than its own audioUrl. Once the download stops without
     * finishing, tab 3 lists the song with the paused, tap-to-resume text.
     */
    @Test
    public void anUnfinishedDownloadIsListedAsDownloading() {
        queue(2, server.baseUrl() + "nowhere/missing.mp3");
        // Both parts must hold: exactly one entry is still in the downloading list, and its status
        // has left STATUS_DOWNLOADING. This makes the test wait until the transfer has stopped.
        await(() -> downloads.findAllDownloading().size() == 1 && downloads.findAllDownloading().get(0).getStatus() != DownloadInfo.STATUS_DOWNLOADING);
        RecyclerView list = tab(3).findViewById(R.id.recycle_view);
        await(() -> count(list) == 1);
        assertEquals("两只老虎", text(row(list, 0), R.id.down_name));
        assertEquals("已暂停,点击继续下载", text(row(list, 0), R.id.down_size));
    }
}

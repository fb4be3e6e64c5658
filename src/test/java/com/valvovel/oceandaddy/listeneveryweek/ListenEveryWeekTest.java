/*
 * Exercises the weekly listening books: the paged list reached from the find tab, and one book's
 * page with its web details, chapter catalogue, playback, collecting and comments. Navigation and
 * view helpers come from RadioStationTest, whose last field holds the controller of the most
 * recently started screen. Before each test every media player is given a fixed duration; after
 * each test the shared audio manager is paused. Results are checked in the server's materials,
 * subMaterials, enjoys and matPlays tables.
 */
package com.valvovel.oceandaddy.listeneveryweek;

import static com.valvovel.oceandaddy.radioStation.RadioStationTest.click;
import static com.valvovel.oceandaddy.radioStation.RadioStationTest.count;
import static com.valvovel.oceandaddy.radioStation.RadioStationTest.last;
import static com.valvovel.oceandaddy.radioStation.RadioStationTest.tapInFindTab;
import static com.valvovel.oceandaddy.radioStation.RadioStationTest.row;
import static com.valvovel.oceandaddy.radioStation.RadioStationTest.started;
import static com.valvovel.oceandaddy.radioStation.RadioStationTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.radioStation.AllCommentsActivity;
import com.valvovel.oceandaddy.testing.AppTest;


import com.valvovel.oceandaddy.player.manager.audioManger.MusicPlayerAudioSubManager;
import org.robolectric.RuntimeEnvironment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Weekly listening books against the backend stand-in: the paged list and a book. */
@RunWith(RobolectricTestRunner.class)
public class ListenEveryWeekTest extends AppTest {

    /** What plays stops with the test: its progress timer would go on drawing frames, so moving the clock, in the next. */
    @After
    public void stopPlaying() {
        MusicPlayerAudioSubManager.getInstance(RuntimeEnvironment.getApplication()).pause();
    }

    @Before
    public void mediaAndLogin() {
        // Every media source reports a 20000 ms duration, so playback can start without real
        // files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        login("13800000000");
    }

    /** The books, opened from the find tab's listening shelf ("more"). */
    private static ListenEveryWeekActivity openList() {
        tapInFindTab(R.id.listening_books_layout, R.id.more_layout);
        return started();
    }

    @Test
    public void listLoadsTheNextPageAtItsEnd() {
        // Adds eleven books to category 5. The first page shows 10 rows and the second brings the
        // count to 13, with 加书10 at position 12.
        for (int i = 0; i < 11; i++) {
            JsonObject book = new JsonObject();
            book.addProperty("id", 900 + i);
            book.addProperty("name", "加书" + i);
            book.addProperty("categoryId", 5);
            server.table("materials").add(book);
        }
        ListenEveryWeekActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.rv_list);
        await(() -> count(rv) == 10);
        assertEquals("每周一书：猜猜我有多爱你", text(row(rv, 0), R.id.txt_book_name));
        assertEquals("亲子共读经典", text(row(rv, 0), R.id.txt_description));

        // Scrolling to the last row of the first page triggers the request for the next page.
        rv.scrollToPosition(9);
        idle();
        await(() -> count(rv) == 13);
        assertEquals("加书10", text(row(rv, 12), R.id.txt_book_name));
    }

    @Test
    public void bookShowsItsDetailsPlaysAChapterAndOpensItsComments() {
        String uid = LoginManager.instance().getLoginResult().getUserId();
        // Play count of chapter 5012 before the test, so the check further down can expect exactly
        // one more.
        int plays = server.table("subMaterials").stream().filter(m -> m.get("materialId").getAsInt() == 5012).findFirst().get().get("playNum").getAsInt();
        ListenEveryWeekActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.rv_list);
        await(() -> count(rv) > 0);
        click(row(rv, 0), R.id.listen_layout);
        ListenEveryPlayActivity book = started();
        // Keeps the book's controller so its screen can be destroyed at the end.
        ActivityController<?> bookScreen = last;

        WebView details = book.findViewById(R.id.web_view);
        // The details page loads from the server base URL under page/book/ with the book id 501.
        assertEquals(server.baseUrl() + "page/book/501", shadowOf(details).getLastLoadedUrl());

        click(book.getWindow().getDecorView(), R.id.tabbutton_listen_every_catalog);
        RecyclerView chapters = book.findViewById(R.id.recycle_view);
        assertTrue(chapters.isShown());
        await(() -> count(chapters) == 2);
        click(row(chapters, 1), R.id.radio_station_play);
        // The 6:40 length comes from the chapter data and not from the 20-second media duration
        // set above.
        assertEquals("6:40", text(book, R.id.end_text));
        // After eleven seconds of playback, the chapter's play count on the server is expected to
        // rise by one.
        advance(11000);
        await(() -> server.table("subMaterials").stream().anyMatch(m -> m.get("materialId").getAsInt() == 5012 && m.get("playNum").getAsInt() == plays + 1));

        // Collecting adds an enjoys row for this user that targets book 501.
        click(book.getWindow().getDecorView(), R.id.collected);
        await(() -> server.table("enjoys").stream().anyMatch(e -> e.get("userId").getAsString().equals(uid) && e.get("targetId").getAsInt() == 501));

        click(row(chapters, 1), R.id.comments_layout);
        AllCommentsActivity comments = started();
        // The comments screen opens for the second chapter, 下篇, which has no comments yet.
        assertEquals("下篇", text(comments, R.id.comment_name));
        await(() -> text(comments, R.id.toolbar_main_title).equals("全部评论 (0)"));

        // leaving keeps how far the chapter was heard
        bookScreen.pause().stop().destroy();
        await(() -> server.table("matPlays").stream().anyMatch(p -> p.get("userId").getAsString().equals(uid)
                && p.get("materialId").getAsInt() == 5012 && p.get("categoryId").getAsInt() == 5));
    }
}

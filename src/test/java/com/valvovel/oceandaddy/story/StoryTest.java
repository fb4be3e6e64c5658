package com.valvovel.oceandaddy.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.albumList.AlbumActivity;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.nurseryRhymes.ListeningTest;
import com.valvovel.oceandaddy.nurseryRhymes.NurseryRhymesActivity;
import com.valvovel.oceandaddy.player.activity.NurseryRhymesPlayerActivity;
import com.valvovel.oceandaddy.player.domain.PlayListDTO;
import com.valvovel.oceandaddy.story.view.fragment.FreeStoryFragment;
import com.valvovel.oceandaddy.story.view.fragment.UnlockStoryFragment;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Stories against the backend stand-in: categories, albums by theme, a theme's albums, free and locked stories, a story album. */
@RunWith(RobolectricTestRunner.class)
public class StoryTest extends ListeningTest {

    /** The stand-in lives as long as the class: drop what a test added. */
    @After
    public void dropAdded() {
        // Albums added by themeWithManyAlbumsListsThemPageByPage take ids 100 to 110, so the cut
        // at 100 keeps every seeded album and removes every added one.
        server.table("songAlbums").removeIf(a -> a.get("id").getAsInt() >= 100);
        // Story 2013 is the one the pull tests add to album 201; leaving it would change the rows
        // and counts that later tests expect.
        server.table("subMaterials").removeIf(m -> m.get("materialId").getAsInt() == 2013);
    }

    private StoryActivity storyHome() {
        fromFindTab(R.id.story);
        StoryActivity a = opened(StoryActivity.class);
        // The pager's adapter may still be null when the activity opens, and page() and the tab
        // assertions read it, so the helper waits for it first.
        await(() -> ((ViewPager) a.findViewById(R.id.view_pager)).getAdapter() != null);
        return a;
    }

    private static View page(StoryActivity a, int i) {
        // Goes through the adapter rather than the pager's children and returns the view of the
        // fragment at position i; a fragment whose view has not been created yet gives null.
        return ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.view_pager)).getAdapter()).getItem(i).getView();
    }

    @Test
    public void storyHomeHasATabPerStoryCategory() {
        ViewPager pager = storyHome().findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("睡前故事", pager.getAdapter().getPageTitle(0));
        assertEquals("童话故事", pager.getAdapter().getPageTitle(1));
    }

    @Test
    public void albumsGroupedByThemeOpenTheirAlbum() {
        StoryActivity a = storyHome();
        View bedtime = page(a, 0);
        awaitTexts(bedtime, R.id.name, "热门推荐");
        assertEquals(Arrays.asList("晚安小故事"), texts(bedtime, R.id.album_name));
        // With only one album in the theme the more link stays hidden; in the test below, eleven
        // more albums make it visible.
        assertEquals(View.GONE, bedtime.findViewById(R.id.story_album_more).getVisibility());
        // The second page is checked as well, so both category pages must load their themes, not
        // only the one on screen.
        awaitTexts(page(a, 1), R.id.name, "经典童话");

        // The album row is found by its theme name and its avatar is tapped, which opens the album
        // in NurseryRhymesActivity with its two songs.
        row(bedtime, R.id.name, "热门推荐").findViewById(R.id.avatar).performClick();
        NurseryRhymesActivity album = opened(NurseryRhymesActivity.class);
        awaitTexts(album.findViewById(R.id.recycle_view), R.id.name, "小熊晚安", "月亮船");
    }

    @Test
    public void themeWithManyAlbumsListsThemPageByPage() {
        // Eleven albums in theme 1 with the story type, plus the one already seeded there, give
        // twelve: more than one page, which is what makes the more link appear.
        for (int i = 0; i < 11; i++) {
            server.table("songAlbums").add(new Gson().fromJson("{\"id\":" + (100 + i) + ",\"name\":\"睡前故事" + i + "\",\"songType\":2,"
                    + "\"songCategoryId\":3,\"themeId\":1,\"language\":1,\"ageRange\":1}", JsonObject.class));
        }
        View bedtime = page(storyHome(), 0);
        awaitTexts(bedtime, R.id.name, "热门推荐");
        assertEquals(View.VISIBLE, bedtime.findViewById(R.id.story_album_more).getVisibility());
        bedtime.findViewById(R.id.story_album_more).performClick();

        StoryAlbumListActivity list = opened(StoryAlbumListActivity.class);
        assertEquals("热门推荐", ((TextView) list.findViewById(R.id.toolbar_main_title)).getText().toString());
        RecyclerView albums = list.findViewById(R.id.recycle_view);
        // A page holds ten albums, so the list first shows 10 of the 12.
        await(() -> albums.getAdapter().getItemCount() == 10);
        albums.scrollBy(0, 100000); // the end of the first page loads the next
        // The second page brings the remaining two: 10 + 2 = 12.
        await(() -> albums.getAdapter().getItemCount() == 12);
    }

    @Test
    public void freeStoriesListAlbumsAndStoriesAndPlay() {
        View list = host(FreeStoryFragment.newInstance("免费", 0));
        awaitTexts(list, R.id.name, "小兔子的故事", "小兔子分萝卜", "小兔子找朋友");
        // Albums and single stories sit under separate section titles, the album section first.
        assertEquals(Arrays.asList("故事专辑", "小故事"), texts(list, R.id.title));
        row(list, R.id.name, "小兔子找朋友").findViewById(R.id.nursery_rhymes).performClick();
        assertEquals(NurseryRhymesPlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("小兔子找朋友", playList.getPlayData().getName());
        // The play list holds the two stories but not the album row, with the tapped story as the
        // current item.
        assertEquals(2, playList.getPlayList().size());
    }

    @Test
    public void freeStoriesPullShowsAStoryAddedOnTheServer() throws Exception {
        View list = host(FreeStoryFragment.newInstance("免费", 0));
        awaitTexts(list, R.id.name, "小兔子的故事", "小兔子分萝卜", "小兔子找朋友");
        server.table("subMaterials").add(new Gson().fromJson("{\"materialId\":2013,\"parentId\":201,\"title\":\"小兔子回家\","
                + "\"audioUrl\":\"x.mp3\",\"lengthTime\":200,\"browseType\":1}", JsonObject.class));
        pull(list.findViewById(R.id.refreshLayout));
        RecyclerView rows = list.findViewById(R.id.recycle_view);
        // Four rows after the pull: story 2013, added under album 201, now appears with the
        // earlier ones.
        await(() -> rows.getAdapter().getItemCount() == 4);
    }

    @Test
    public void lockedStoryAndAlbumShowTheLockAndTheStoryDoesNotPlay() {
        View list = host(UnlockStoryFragment.newInstance("解锁", 1));
        awaitTexts(list, R.id.name, "恐龙大冒险", "恐龙蛋");
        // The locked album and its locked story both carry the lock mark.
        assertEquals(View.VISIBLE, row(list, R.id.name, "恐龙大冒险").findViewById(R.id.song_unlock).getVisibility());
        View story = row(list, R.id.name, "恐龙蛋");
        assertEquals(View.VISIBLE, story.findViewById(R.id.song_unlock).getVisibility());
        story.findViewById(R.id.nursery_rhymes).performClick();
        assertEquals("尚未解锁", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    private AlbumActivity storyAlbum(Fragment lists, String name, String... stories) {
        View list = host(lists);
        // frames() is called on every poll, before the names are read, instead of using
        // awaitTexts.
        await(() -> { frames(); return texts(list, R.id.name).contains(name); });
        row(list, R.id.name, name).findViewById(R.id.nursery_rhymes).performClick();
        // The tap stores the chosen album in LoginManager; its name is checked before the album
        // screen is taken as opened.
        assertEquals(name, LoginManager.instance().getStoryAlbum().getAlbumName());
        AlbumActivity a = opened(AlbumActivity.class);
        awaitTexts(a.findViewById(R.id.recycle_view), R.id.name, stories);
        return a;
    }

    @Test
    public void storyAlbumShowsItsHeaderAndStories() throws Exception {
        AlbumActivity a = storyAlbum(FreeStoryFragment.newInstance("免费", 0), "小兔子的故事", "小兔子分萝卜", "小兔子找朋友");
        assertEquals("小兔子的故事", ((TextView) a.findViewById(R.id.name)).getText().toString());
        // The header counts the album's stories: two, shown bare and again in parentheses beside
        // play all.
        assertEquals("2", ((TextView) a.findViewById(R.id.album_num)).getText().toString());
        assertEquals("(2)", ((TextView) a.findViewById(R.id.play_all_num)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.song_unlock).getVisibility());

        // a story added on the server shows after a pull
        server.table("subMaterials").add(new Gson().fromJson("{\"materialId\":2013,\"parentId\":201,\"title\":\"小兔子回家\","
                + "\"audioUrl\":\"x.mp3\",\"lengthTime\":200,\"browseType\":1}", JsonObject.class));
        pull(a.findViewById(R.id.refreshLayout));
        // After the pull the album lists three stories, the new one last.
        awaitTexts(a.findViewById(R.id.recycle_view), R.id.name, "小兔子分萝卜", "小兔子找朋友", "小兔子回家");
    }

    /** A pull: what SwipeRefreshLayout calls once its spinner settles (Robolectric runs no such frame). */
    private static void pull(View refresh) throws Exception {
        // Reads SwipeRefreshLayout's private listener by field name; if the library renames it
        // this throws NoSuchFieldException, and if no listener is set the call below fails with a
        // NullPointerException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    @Test
    public void storyAlbumPlaysAStoryButNotALockedOne() {
        AlbumActivity free = storyAlbum(FreeStoryFragment.newInstance("免费", 0), "小兔子的故事", "小兔子分萝卜", "小兔子找朋友");
        row(free.getWindow().getDecorView(), R.id.name, "小兔子分萝卜").performClick();
        assertEquals(NurseryRhymesPlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("小兔子分萝卜", playList.getPlayData().getName());
        // added to the user's play list with how far it was heard
        PlayListDTO heard = new PlayListDTO();
        heard.setMaterialId(2011);
        heard.setParentId(201);
        heard.setSubFlag(1);
        heard.setPlayLen(30);
        heard.setUserId(RetrofitClientFinal.loginUserId);
        // The play record is handed to addPlayList directly rather than produced by playback, and
        // matPlays is polled until a row with the same user, story, album and length arrives.
        free.addPlayList(heard);
        await(() -> server.table("matPlays").stream().anyMatch(m -> m.get("userId").getAsString().equals(RetrofitClientFinal.loginUserId)
                && m.get("materialId").getAsInt() == 2011 && m.get("playLen").getAsInt() == 30 && m.get("parentId").getAsInt() == 201));

        // The same test then opens a locked album, so the locked tap can be checked against play
        // data already set by the free one.
        AlbumActivity locked = storyAlbum(UnlockStoryFragment.newInstance("解锁", 1), "恐龙大冒险", "恐龙蛋");
        assertEquals(View.VISIBLE, locked.findViewById(R.id.song_unlock).getVisibility());
        row(locked.getWindow().getDecorView(), R.id.name, "恐龙蛋").performClick();
        assertEquals("尚未解锁", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // The current item is still the free story, which shows the locked tap left the play list
        // untouched.
        assertEquals("小兔子分萝卜", playList.getPlayData().getName());
    }
}

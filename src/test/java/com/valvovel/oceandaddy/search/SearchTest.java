/*
 * Robolectric tests of the app-wide search, run as a logged-in user against the test server. The
 * open helper starts the search screen by ARouter with a searchType and a type. It then waits
 * until the last section, the hot-word list, holds four words. Tests tap a hot word or type a
 * word, then check the result tabs, the intents their rows start, the kept history, the empty
 * state and the empty-input toast. Result tabs and texts are read with KnowledgeTest's page and
 * text helpers, since these screens keep their lists under the same ids.
 */
package com.valvovel.oceandaddy.search;

import static com.valvovel.oceandaddy.safetyKnowledge.KnowledgeTest.page;
import static com.valvovel.oceandaddy.safetyKnowledge.KnowledgeTest.text;
import static com.valvovel.oceandaddy.silkBag.Screens.logIn;
import static com.valvovel.oceandaddy.silkBag.Screens.logOut;
import static com.valvovel.oceandaddy.silkBag.Screens.row;
import static com.valvovel.oceandaddy.silkBag.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovel.oceandaddy.Constance;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.testing.AppTest;
import com.valvovel.oceandaddy.videoPlayer.DetailNormalActivityPlayer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** App search: from the find tab (hot words, history, results by tab) and from the college tab (its courses). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTest {

    @Before
    public void login() {
        // Logs in before each test, and logout below clears the session after it.
        logIn("13900000000");
    }

    @After
    public void logout() {
        logOut();
    }

    /** The search screen as the find tab (searchType 1) or the college tab (2, with its type) opens it. */
    private static SearchActivity open(int searchType, int type) {
        ARouter.getInstance().build("/search/SearchActivity").withInt("searchType", searchType).withInt("type", type).navigation();
        SearchActivity search = started(SearchActivity.class);
        RecyclerView sections = search.findViewById(R.id.recycle_view);
        await(() -> {
            // The hot-word list is always the last section, whether or not a history section sits
            // before it, so it is found at count minus one.
            View hot = row(sections, sections.getAdapter().getItemCount() - 1);
            // Four hot words mean the screen's data has loaded, and the caller gets the screen
            // only after that.
            return hot != null && ((RecyclerView) hot.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 4;
        });
        return search;
    }

    @Test
    public void aHotWordFromTheFindTabSearchesEverythingAndIsKept() {
        SearchActivity search = open(1, 0);
        RecyclerView sections = search.findViewById(R.id.recycle_view);
        assertEquals(1, sections.getAdapter().getItemCount()); // no history yet
        // With no history, section 0 is the hot-word list.
        RecyclerView hot = row(sections, 0).findViewById(R.id.rv_list);
        assertEquals("辅食", text(row(hot, 2), R.id.text_search_topic_name));
        // The third hot word is tapped through its ll_topic row.
        row(hot, 2).findViewById(R.id.ll_topic).performClick();
        SearchResultActivity result = started(SearchResultActivity.class);
        // Page 1 of the results is the course tab, which has one match for this word.
        RecyclerView courses = page(result, 1);
        await(() -> courses.getAdapter().getItemCount() == 1);
        assertEquals("科学育儿：辅食添加全攻略", text(row(courses, 0), R.id.title).toString());
        row(courses, 0).findViewById(R.id.item).performClick();
        // The course player is read from the shadow application's queue of started activities, and
        // its courseId extra, 3, is checked.
        Intent course = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailNormalActivityPlayer.class.getName(), course.getComponent().getClassName());
        assertEquals(3, course.getIntExtra("courseId", 0));
        // the word is kept and offered first next time; clearing forgets it
        SearchActivity again = open(1, 0);
        RecyclerView sections2 = again.findViewById(R.id.recycle_view);
        // Two sections now: history first, then hot words.
        assertEquals(2, sections2.getAdapter().getItemCount());
        // The first history row is the word that was just tapped.
        assertEquals("辅食", text(row(row(sections2, 0).findViewById(R.id.rv_list), 0), R.id.txt_result));
        row(sections2, 0).findViewById(R.id.history_clear).performClick();
        // Clearing removes the history section at once, with no reload to wait for.
        assertEquals(1, sections2.getAdapter().getItemCount());
    }

    @Test
    public void theAllTabListsCoursesSongsAndStoriesAndASongPlays() {
        ARouter.getInstance().build("/search/SearchResultActivity").withString("keywords", "小").navigation();
        SearchResultActivity result = started(SearchResultActivity.class);
        // Fragment 0 of the manager is the all tab, and its list sits under
        // search_result_recycle_view instead of recycle_view, so page cannot reach it.
        RecyclerView all = result.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.search_result_recycle_view);
        // For 小 the all tab holds three rows.
        await(() -> all.getAdapter().getItemCount() == 3);
        // Pages 2 and 3 are the songs and stories tabs, and both must have rows before one is
        // read.
        RecyclerView songs = page(result, 2), stories = page(result, 3);
        await(() -> songs.getAdapter().getItemCount() > 0 && stories.getAdapter().getItemCount() > 0);
        assertEquals("小星星", text(row(songs, 0), R.id.name));
        row(songs, 0).findViewById(R.id.nursery_rhymes).performClick();
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only the started class name is checked, for containing Play.
        assertTrue(player.getComponent().getClassName().contains("Play"));
        ((EditText) result.findViewById(R.id.search_edit)).setText("");
        result.findViewById(R.id.txt_search).performClick();
        // The results screen refuses an empty word with the same toast as the search screen.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWordThatFindsNothingShowsTheAllTabsEmptyView() {
        ARouter.getInstance().build("/search/SearchResultActivity").withString("keywords", "小").navigation();
        SearchResultActivity result = started(SearchResultActivity.class);
        // The all tab's page view is kept to check its empty-state views as well as the list.
        View page = result.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView all = page.findViewById(R.id.search_result_recycle_view);
        await(() -> all.getAdapter().getItemCount() == 3);
        ((EditText) result.findViewById(R.id.search_edit)).setText("没有这个词");
        result.findViewById(R.id.txt_search).performClick();
        // The clock moves past the loading delay so the new word's search runs.
        advance(Constance.loadingTime);
        // the songs and stories of the last word no longer count: the empty view shows
        await(() -> page.findViewById(R.id.state_product_layout).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.state_message).getVisibility() == View.VISIBLE);
        // While the empty state shows, the list itself is GONE.
        assertEquals(View.GONE, all.getVisibility());
    }

    @Test
    public void theCollegeTabSearchesItsOwnCourses() {
        // searchType 2 with type 2 opens the search screen as the college tab does, for college 2.
        SearchActivity search = open(2, 2);
        ((EditText) search.findViewById(R.id.et_search_keywords)).setText("课");
        search.findViewById(R.id.txt_search).performClick();
        // Searching from the college search opens the course-only results screen.
        SearchCurriculumActivity courses = started(SearchCurriculumActivity.class);
        // That screen receives the same type, 2.
        assertEquals(2, courses.getIntent().getIntExtra("type", 0));
        RecyclerView list = courses.findViewById(R.id.rv_list);
        advance(Constance.loadingTime); // the screen asks after its loading view has shown
        // of the courses named with 课, only college 2's (父母情绪管理课)
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("父母情绪管理课", text(row(list, 0), R.id.title).toString());
        ((EditText) courses.findViewById(R.id.searchEditText)).setText("");
        courses.findViewById(R.id.txt_search).performClick();
        // This screen also refuses an empty word, read from its own searchEditText.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
    }
}

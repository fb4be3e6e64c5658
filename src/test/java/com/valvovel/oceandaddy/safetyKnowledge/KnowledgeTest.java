/*
 * Robolectric tests that drive the safety-knowledge screens against the test server that AppTest
 * provides. The screens covered are the home with its banner, topics and per-category lists, a
 * category's paged list with its side menu, an item's detail with like, share and comments, the
 * search screen with its two-tab results, and the topic list. Each test opens a screen by ARouter
 * path and takes the activity that started. It waits until the adapters hold the counts the
 * server's fixture data gives, then taps views and checks the next screen's intent extras or its
 * new content. Tests that seed server rows remove them in a finally block, so later tests see the
 * fixture data unchanged.
 */
package com.valvovel.oceandaddy.safetyKnowledge;

import static com.valvovel.oceandaddy.silkBag.Screens.logIn;
import static com.valvovel.oceandaddy.silkBag.Screens.logOut;
import static com.valvovel.oceandaddy.silkBag.Screens.row;
import static com.valvovel.oceandaddy.silkBag.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.valvovel.oceandaddy.Constance;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.silkBagWebView.OceanArticleCommentSignInActivity;
import com.valvovel.oceandaddy.testing.AppTest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Safety knowledge: the home, a category's list, an item (like, share, comments), its search, topics. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest extends AppTest {

    @Before
    public void login() {
        // Every test runs logged in. Emptying the enjoys table means no like left by an earlier
        // test can shift the counts checked below, such as 12 going to 13 and back.
        logIn("13800000000");
        server.table("enjoys").clear();
    }

    @After
    public void logout() {
        // Pairs with login, so no session carries into the next test or test class.
        logOut();
    }

    /**
     * Reads the text of the TextView with the given id under v. The cast throws ClassCastException
     * if the id names another kind of view, and an id that is absent there gives a
     * NullPointerException. SearchTest imports this helper too.
     */
    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static View root(Activity a) {
        // The decor view spans the whole window, so text(root(a), id) can find any id in the
        // activity, not only those in its content view.
        return a.getWindow().getDecorView();
    }

    /** The view of page i of a screen's view pager (its fragment's). */
    static View pageView(Activity a, int i) {
        // The pager must have a FragmentPagerAdapter, or the cast throws.
        ViewPager pager = a.findViewById(R.id.view_pager);
        // The view comes from the fragment that getItem returns. If that fragment has no view yet,
        // getView gives null, and the findViewById call in page then throws.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** The list of page i of a screen's view pager. */
    public static RecyclerView page(Activity a, int i) {
        // The category pages and both search-result tabs keep their list under recycle_view, which
        // is why SearchTest reuses this for its own result tabs.
        return pageView(a, i).findViewById(R.id.recycle_view);
    }

    @Test
    public void theHomeShowsBannerTopicsAndEachCategorysKnowledge() {
        ARouter.getInstance().build("/safetyKnowledge/SafetyKnowledgeActivity").navigation();
        SafetyKnowledgeActivity home = started(SafetyKnowledgeActivity.class);
        RecyclerView topics = home.findViewById(R.id.recycler1), lists = home.findViewById(R.id.recycler2);
        // Topics and category lists fill separately, so both counts of 2 are awaited before any
        // row is read.
        await(() -> topics.getAdapter().getItemCount() == 2 && lists.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner).getVisibility());
        assertEquals("二胎家庭如何平衡", text(row(topics, 0), R.id.title));
        // the category page: a tap on a category's name opens its list there
        ViewPager cats = home.findViewById(R.id.view_pager);
        // Under Robolectric the category pager is not sized on its own. It is measured at exactly
        // 1080 by 300 and laid out, so that its first page and that page's grid cells exist as
        // children to read.
        cats.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        cats.layout(0, 0, 1080, 300);
        // Child 0 is the first grid page and its child 1 is the second category cell, so position
        // 1 is what the list screen should receive.
        View cell = ((GridView) cats.getChildAt(0)).getChildAt(1);
        assertEquals("出行安全", text(cell, R.id.tv_text));
        tap(cell, R.id.tv_text);
        // The list screen learns which tab to open from the postion extra, here 1 for the second
        // category.
        assertEquals(1, started(KnowledgeListActivity.class).getIntent().getIntExtra("postion", -1));
        View first = row(lists, 0);
        assertEquals("居家安全", text(first, R.id.knowledge_title));
        // two of the category's three items (its sub-categories' knowledge)
        assertEquals(2, ((RecyclerView) first.findViewById(R.id.recycler)).getAdapter().getItemCount());
        // The second category's more link also opens the list screen, which is expected to land on
        // page 1.
        row(lists, 1).findViewById(R.id.more_layout).performClick();
        KnowledgeListActivity list = started(KnowledgeListActivity.class);
        ViewPager pager = list.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        RecyclerView travel = page(list, 1);
        // The second category's page holds one item in the fixture data.
        await(() -> travel.getAdapter().getItemCount() == 1);
        assertEquals("安全座椅的正确使用", text(row(travel, 0), R.id.title));
        // 居家安全's page starts at its first sub-category; the side menu picks another
        RecyclerView home0 = page(list, 0);
        RecyclerView menu = pageView(list, 0).findViewById(R.id.recycle_view_contents);
        // Two items before the menu tap and one after it, so the change in count shows the side
        // menu reloaded the page with another sub-category.
        await(() -> home0.getAdapter().getItemCount() == 2);
        row(menu, 1).findViewById(R.id.item).performClick();
        await(() -> home0.getAdapter().getItemCount() == 1);
        assertEquals("防止宝宝从床上跌落", text(row(home0, 0), R.id.title));
        // Opening the travel item gives a detail screen with id 3, the item that has a video,
        // unlike item 1 checked in the next test.
        row(travel, 0).findViewById(R.id.item).performClick();
        SafetyKnowledgeInfoActivity withVideo = started(SafetyKnowledgeInfoActivity.class);
        assertEquals(3, withVideo.getIntent().getIntExtra("id", 0));
        WebView page = withVideo.findViewById(R.id.webview);
        // The expected page address is the server base URL plus page/knowledge/ and the item id,
        // compared with the web view's last loaded URL.
        await(() -> (server.baseUrl() + "page/knowledge/3").equals(shadowOf(page).getLastLoadedUrl()));
        assertEquals(View.VISIBLE, withVideo.findViewById(R.id.video_player).getVisibility());
    }

    private static SafetyKnowledgeInfoActivity openItem(int id) {
        // The item id goes to the detail screen as the int extra id, read back by later tests from
        // the started intent.
        ARouter.getInstance().build("/safetyKnowledge/SafetyKnowledgeInfoActivity").withInt("id", id).navigation();
        SafetyKnowledgeInfoActivity item = started(SafetyKnowledgeInfoActivity.class);
        // A non-empty like count shows the item's data has arrived, so callers read counts without
        // racing the load.
        await(() -> !text(root(item), R.id.safetyknowledge_like_number).isEmpty());
        return item;
    }

    @Test
    public void anItemIsLikedAndUnlikedAndSharedByLink() {
        SafetyKnowledgeInfoActivity item = openItem(1);
        assertEquals(View.GONE, item.findViewById(R.id.video_player).getVisibility()); // no video
        // 12 is item 1's like count when the enjoys table is empty, as login left it.
        assertEquals("12", text(root(item), R.id.safetyknowledge_like_number));
        item.findViewById(R.id.safetyknowledge_like).performClick();
        // A like adds one to the shown count, shows the liked label and writes exactly one enjoys
        // row on the server.
        await(() -> "13".equals(text(root(item), R.id.safetyknowledge_like_number)));
        assertEquals("已喜欢", text(root(item), R.id.safetyknowledge_like_text));
        assertEquals(1, server.table("enjoys").size());
        advance(1000); // a second tap counts after a second
        item.findViewById(R.id.safetyknowledge_like).performClick();
        // The second tap unlikes: the count goes back to 12 and the enjoys row is removed.
        await(() -> "12".equals(text(root(item), R.id.safetyknowledge_like_number)));
        assertTrue(server.table("enjoys").isEmpty());
        item.findViewById(R.id.share).performClick();
        // Share opens a dialog, and its copy button puts the link on the clipboard and shows a
        // toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.copy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) item.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the test server base URL plus files/k-1.png.
        assertEquals(server.baseUrl() + "files/k-1.png", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void anItemsCommentsAreShownAndAllOfThemListed() {
        // Seeds four top-level comments, with rootId and parentId 0, on target 1:3. Their ids run
        // from 80000 to 80003, and the finally block removes them by that range.
        for (int n = 0; n < 4; n++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", 80000 + n);
            c.addProperty("kind", "generic");
            c.addProperty("target", "1:3");
            c.addProperty("userId", "u2");
            c.addProperty("rootId", 0);
            c.addProperty("parentId", 0);
            c.addProperty("content", "评论" + n);
            c.addProperty("pics", "");
            c.addProperty("time", "2024-03-05 10:00:00");
            server.table("comments").add(c);
        }
        try {
            SafetyKnowledgeInfoActivity item = openItem(1);
            RecyclerView preview = item.findViewById(R.id.comment_recycler);
            // the preview shows one page of three
            await(() -> preview.getAdapter().getItemCount() == 3);
            // 评论 opens the comment screen for this item
            item.findViewById(R.id.safetyknowledge_comment).performClick();
            // The comment screen is read from the shadow application's queue of started
            // activities, where its intent and extras can be checked without running it.
            Intent write = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(OceanArticleCommentSignInActivity.class.getName(), write.getComponent().getClassName());
            // The comment screen is told articleType 3 and articleId 1 for this item.
            assertEquals(3, write.getIntExtra("articleType", 0));
            assertEquals(1, write.getIntExtra("articleId", 0));
            item.findViewById(R.id.all_comments).performClick();
            AllCommentsActivity all = started(AllCommentsActivity.class);
            // The all-comments screen gets the same type, 3.
            assertEquals(3, all.getIntent().getIntExtra("type", 0));
            RecyclerView list = all.findViewById(R.id.comment_recycler);
                await(() -> list.getAdapter().getItemCount() == 5); // with the seeded one
        } finally {
            // Runs even when an assertion fails, so the comments table goes back to its fixture
            // rows.
            server.table("comments").removeIf(c -> c.get("id").getAsInt() >= 80000);
        }
    }

    @Test
    public void aSearchShowsHotWordsKeepsHistoryAndFindsKnowledgeAndTopics() {
        ARouter.getInstance().build("/safetyKnowledge/SearchKnowledgeActivity").navigation();
        SearchKnowledgeActivity search = started(SearchKnowledgeActivity.class);
        RecyclerView sections = search.findViewById(R.id.recycle_view);
        await(() -> {
            // The last section of the search screen is the hot-word list. row is allowed to return
            // null while that list is not bound yet, hence the null check before the count of 3 is
            // tested.
            View hot = row(sections, sections.getAdapter().getItemCount() - 1);
            return hot != null && ((RecyclerView) hot.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 3;
        });
        ((EditText) search.findViewById(R.id.et_search_keywords)).setText("宝宝");
        // Searching opens the results screen: page 0 is the knowledge tab and page 1 the topics
        // tab.
        search.findViewById(R.id.txt_search).performClick();
        SearchKnowledgeResultActivity result = started(SearchKnowledgeResultActivity.class);
        RecyclerView knowledge = page(result, 0), topics = page(result, 1);
        // For 宝宝 the fixture gives two knowledge items and one topic, and both tabs are awaited
        // before reading.
        await(() -> knowledge.getAdapter().getItemCount() == 2 && topics.getAdapter().getItemCount() == 1);
        assertEquals("宝宝挑食怎么办", text(row(topics, 0), R.id.title));
        // a new word searches both tabs again
        ((EditText) result.findViewById(R.id.search_edit)).setText("平衡");
        result.findViewById(R.id.txt_search).performClick();
        // The new search runs only after the loading delay, so the clock is moved by
        // Constance.loadingTime before waiting on the new counts.
        advance(Constance.loadingTime);
        // 平衡 finds no knowledge and one topic, and that topic's title confirms the tab holds the
        // new results, not the old ones.
        await(() -> knowledge.getAdapter().getItemCount() == 0 && topics.getAdapter().getItemCount() == 1
                && "二胎家庭如何平衡".equals(text(row(topics, 0), R.id.title)));
        ((EditText) result.findViewById(R.id.search_edit)).setText("");
        result.findViewById(R.id.txt_search).performClick();
        // An empty word is refused with a toast instead of being searched.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // the word is kept: the next search screen lists it first
        ARouter.getInstance().build("/safetyKnowledge/SearchKnowledgeActivity").navigation();
        SearchKnowledgeActivity again = started(SearchKnowledgeActivity.class);
        // Section 0 of a new search screen is the history list.
        RecyclerView history = row(again.findViewById(R.id.recycle_view), 0).findViewById(R.id.rv_list);
        assertEquals("宝宝", text(row(history, 0), R.id.txt_result));
    }

    @Test
    public void theTopicListOpensATopicWithItsRecommendation() {
        ARouter.getInstance().build("/safetyKnowledge/TopicListActivity").navigation();
        TopicListActivity topics = started(TopicListActivity.class);
        RecyclerView list = topics.findViewById(R.id.recycle_view);
        // The fixture data has two topics.
        await(() -> list.getAdapter().getItemCount() == 2);
        // Row 1 is the second topic, whose detail shows its own title.
        row(list, 1).findViewById(R.id.item).performClick();
        TopicInfoActivity topic = started(TopicInfoActivity.class);
        assertEquals("宝宝挑食怎么办", text(root(topic), R.id.title));
        // The recommendation block shows only once its data has arrived, so the test waits for it
        // before reading the name.
        await(() -> topic.findViewById(R.id.recommend_layout).getVisibility() == View.VISIBLE);
        assertEquals("宝宝被烫伤怎么办", text(root(topic), R.id.recommend_name));
        topic.findViewById(R.id.recommend_layout).performClick();
        // Tapping the recommendation opens knowledge item 1.
        assertEquals(1, started(SafetyKnowledgeInfoActivity.class).getIntent().getIntExtra("id", 0));
    }

    @Test
    public void aPullAfterANewSearchSearchesTheNewWord() throws Exception {
        // Opens the results directly with the keywords extra, skipping the search screen.
        ARouter.getInstance().build("/safetyKnowledge/SearchKnowledgeResultActivity").withString("keywords", "宝宝").navigation();
        SearchKnowledgeResultActivity result = started(SearchKnowledgeResultActivity.class);
        RecyclerView topics = page(result, 1);
        await(() -> topics.getAdapter().getItemCount() == 1);
        ((EditText) result.findViewById(R.id.search_edit)).setText("平衡");
        result.findViewById(R.id.txt_search).performClick();
        // As in the search test, the clock is moved past the loading delay so the 平衡 query runs.
        advance(Constance.loadingTime);
        await(() -> topics.getAdapter().getItemCount() == 1 && "二胎家庭如何平衡".equals(text(row(topics, 0), R.id.title)));
        JsonObject added = new JsonObject();
        added.addProperty("id", 90);
        added.addProperty("name", "工作育儿怎么平衡");
        added.addProperty("description", "");
        // Topic 90's name also contains 平衡, so a new query for 平衡 returns two topics where the
        // earlier one returned one.
        server.table("topics").add(added);
        try {
            // a pull on the topics tab asks again for 平衡, now two topics
            SwipeRefreshLayout refresh = pageView(result, 1).findViewById(R.id.refreshLayout);
            // setRefreshing does not call the refresh listener, so the private mListener field is
            // read by reflection and its onRefresh is called directly, as a pull gesture would. If
            // the field is absent, getDeclaredField throws NoSuchFieldException.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
            // Two topics show the refresh searched the word now in the box, 平衡, and not the first
            // keyword 宝宝, which matches only one topic.
            await(() -> topics.getAdapter().getItemCount() == 2);
        } finally {
            // Removes only the added topic, even if the wait above fails.
            server.table("topics").removeIf(t -> t.get("id").getAsInt() == 90);
        }
    }
}

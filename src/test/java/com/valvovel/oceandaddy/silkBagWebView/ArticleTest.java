/*
 * Opens article 1 through its ARouter route, plays its page load by hand, and checks the like
 * counter, recommendations, the comment list, replies, the comment details screen, following an
 * author and the guest path to login. Before each test it logs in and clears the enjoys, praises
 * and follows tables and every comment whose target ends in :2, so each test starts with no likes,
 * follows or comments on that article kind; commentOfU2 then seeds what a test needs. Likes,
 * replies and follows are checked both on screen and in the server's tables.
 */
package com.valvovel.oceandaddy.silkBagWebView;

import static com.valvovel.oceandaddy.silkBag.Screens.logIn;
import static com.valvovel.oceandaddy.silkBag.Screens.logOut;
import static com.valvovel.oceandaddy.silkBag.Screens.row;
import static com.valvovel.oceandaddy.silkBag.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.login.MainLoginActivity;
import com.valvovel.oceandaddy.testing.AppTest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An article: its page, like, recommendations, comments and a comment's replies. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest extends AppTest {
    /**
     * Ids for seeded comments come from this counter; it is static and never reset, so each seeded
     * comment gets an id no earlier test in the run used.
     */
    private static int nextId = 90000;

    @Before
    public void login() {
        logIn("13800000000");
        for (String t : new String[] {"enjoys", "praises", "follows"}) server.table(t).clear();
        // Removes comments on every type-2 article, including those seeded by earlier tests on
        // target 1:2.
        server.table("comments").removeIf(c -> c.get("target").getAsString().endsWith(":2"));
    }

    @After
    public void logout() {
        logOut();
    }

    /** A comment of u2 on article 1, with n replies of u2. */
    private static int commentOfU2(int replies) {
        // With nextId at 90000, commentOfU2(3) stores comment 90000 and replies 90001 to 90003,
        // and leaves nextId at 90004.
        int id = nextId++;
        server.table("comments").add(comment(id, 0, "这篇很实用"));
        // Each reply names the comment as both rootId and parentId, and the tests later count
        // replies by rootId; the comment itself has rootId 0.
        for (int i = 0; i < replies; i++) server.table("comments").add(comment(nextId++, id, "回复" + i));
        return id;
    }

    private static JsonObject comment(int id, int root, String content) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("kind", "generic");
        c.addProperty("target", "1:2");
        c.addProperty("userId", "u2");
        c.addProperty("rootId", root);
        c.addProperty("parentId", root);
        c.addProperty("content", content);
        c.addProperty("pics", "");
        c.addProperty("time", "2024-03-05 10:00:00");
        return c;
    }

    /** Opens article 1 as its list does and lets its page finish loading. */
    private static OceanArticleWebViewActivity open() {
        // enjoyNum and browseNum come from the caller, so the like counter starts from 7 here.
        ARouter.getInstance().build("/silkBagWebView/OceanArticleWebViewActivity").withInt("id", 1)
                .withString("url", server.baseUrl() + "page/article/1").withInt("enjoyNum", 7).withInt("browseNum", 150).navigation();
        OceanArticleWebViewActivity article = started(OceanArticleWebViewActivity.class);
        WebView web = article.findViewById(R.id.webview);
        // The shadow WebView records the loaded URL but runs no page, so the test waits for the
        // URL and then calls the client's onPageFinished itself, as the page finishing would.
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return article;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity a, int id) {
        // Reads through the decor view so ids anywhere in the window are found.
        return text(a.getWindow().getDecorView(), id);
    }

    @Test
    public void theArticleShowsItsPageAndRecommendationsAndIsLiked() {
        OceanArticleWebViewActivity article = open();
        assertEquals(server.baseUrl() + "page/article/1", shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadedUrl());
        RecyclerView recommended = article.findViewById(R.id.rv_list);
        // Article 1 has one recommended article.
        await(() -> recommended.getAdapter().getItemCount() == 1);
        assertEquals("断奶期的一日三餐", text(row(recommended, 0), R.id.silk_title));
        // no comment yet: the comment answer hides the section
        await(() -> article.findViewById(R.id.comment_layout).getVisibility() == View.GONE);
        assertEquals("喜欢 7", text(article, R.id.useful_text));
        // A first tap likes (7 to 8, one enjoys row) and a second takes the like back (8 to 7,
        // table empty); the label is read from the screen each time.
        article.findViewById(R.id.useful_layout1).performClick();
        await(() -> "喜欢 8".equals(text(article, R.id.useful_text)));
        assertEquals(1, server.table("enjoys").size());
        article.findViewById(R.id.useful_layout1).performClick();
        await(() -> "喜欢 7".equals(text(article, R.id.useful_text)));
        assertTrue(server.table("enjoys").isEmpty());
        // 写评论 opens the comment screen for this article
        article.findViewById(R.id.comment_round).performClick();
        OceanArticleCommentSignInActivity write = started(OceanArticleCommentSignInActivity.class);
        // The comment screen gets article 1 with type 2, the kind whose comments the Before method
        // clears.
        assertEquals(1, write.getIntent().getIntExtra("articleId", 0));
        assertEquals(2, write.getIntent().getIntExtra("articleType", 0));
    }

    @Test
    public void commentsAreLikedAndRepliedTo() {
        // Seeded before open so the screen's first comment request finds it.
        int id = commentOfU2(3);
        OceanArticleWebViewActivity article = open();
        RecyclerView comments = article.findViewById(R.id.comment_list);
        await(() -> comments.getAdapter().getItemCount() == 1);
        // comments_number counts top-level comments only: one comment with three replies shows 1.
        assertEquals("1", text(article, R.id.comments_number));
        View c = row(comments, 0);
        // The reply count comes from the three seeded replies.
        assertEquals("查看全部3条回复>", text(c, R.id.comment_view_all));
        c.findViewById(R.id.points_layout).performClick();
        // Liking a comment shows 1 on its row and adds one praises row.
        await(() -> "1".equals(text(row(comments, 0), R.id.number_points)));
        assertEquals(1, server.table("praises").size());
        row(comments, 0).findViewById(R.id.reply_layout).performClick();
        // The reply box is a dialog, reached as the latest dialog shown.
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.et_comment)).setText("同感");
        reply.findViewById(R.id.publish).performClick();
        // The new reply raises the count from 3 to 4.
        await(() -> "查看全部4条回复>".equals(text(row(comments, 0), R.id.comment_view_all)));
        // The stored reply hangs under the seeded comment through rootId.
        assertTrue(server.table("comments").stream().anyMatch(x -> "同感".equals(x.get("content").getAsString()) && x.get("rootId").getAsInt() == id));
    }

    @Test
    public void aCommentsRepliesAreListedRepliedToAndItsAuthorFollowed() {
        int id = commentOfU2(3);
        OceanArticleWebViewActivity article = open();
        RecyclerView comments = article.findViewById(R.id.comment_list);
        await(() -> comments.getAdapter().getItemCount() == 1);
        row(comments, 0).findViewById(R.id.comment_view_all).performClick();
        // The 查看全部 link opens the details screen for that comment.
        CommentDetailsListActivity details = started(CommentDetailsListActivity.class);
        await(() -> "全部回复(3)".equals(text(details, R.id.reply_all)));
        assertEquals("这篇很实用", text(details, R.id.comment_content));
        details.findViewById(R.id.follow).performClick();
        await(() -> "已关注".equals(text(details, R.id.follow_text)));
        // Following writes a follows row pointing at the comment's author u2.
        assertEquals("u2", server.table("follows").get(0).get("toUserId").getAsString());
        details.findViewById(R.id.comment_round).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        reply.findViewById(R.id.publish).performClick();
        // An empty reply raises the toast and sends nothing, so the count stays 3.
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((EditText) reply.findViewById(R.id.et_comment)).setText("谢谢分享");
        reply.findViewById(R.id.publish).performClick();
        await(() -> "全部回复(4)".equals(text(details, R.id.reply_all)));
        // Three seeded replies plus the new one share rootId id; the comment itself has rootId 0
        // and is not counted.
        assertEquals(4, server.table("comments").stream().filter(x -> x.get("rootId").getAsInt() == id).count());
    }

    @Test
    public void aGuestIsSentToLogInToComment() {
        OceanArticleWebViewActivity article = open();
        // Logging out after the page loaded puts the check on the tap itself: with no login it
        // starts MainLoginActivity with loginType 1 instead of the comment screen.
        logOut();
        article.findViewById(R.id.comment_round).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("loginType", 0));
    }
}

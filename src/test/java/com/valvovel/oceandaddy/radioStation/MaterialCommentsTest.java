/*
 * Tests the comment screens of a radio station's first part against AppTest's server tables.
 * Before each test, the comments on target "3011:1" are cleared and reseeded as one root comment
 * 9000 with three replies, 9001 to 9003, all from user u2. openComments reaches the list through
 * RadioStationTest.openStation, and publish fills the comment dialog shown last. The tests cover
 * posting and praising, the replies screen with follow and reply, and a post made after the
 * replies screen is destroyed through RadioStationTest.last.
 */
package com.valvovel.oceandaddy.radioStation;

import static com.valvovel.oceandaddy.radioStation.RadioStationTest.click;
import static com.valvovel.oceandaddy.radioStation.RadioStationTest.count;
import static com.valvovel.oceandaddy.radioStation.RadioStationTest.last;
import static com.valvovel.oceandaddy.radioStation.RadioStationTest.row;
import static com.valvovel.oceandaddy.radioStation.RadioStationTest.started;
import static com.valvovel.oceandaddy.radioStation.RadioStationTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.testing.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The comments of a station's part: the list, reply, praise, a comment's replies, follow. */
@RunWith(RobolectricTestRunner.class)
public class MaterialCommentsTest extends AppTest {
    /**
     * Id of the logged-in user. stored uses it to tell the app's posts from the seeded ones by u2.
     */
    private String uid;

    @Before
    public void loginAndThread() {
        // Parts last 20 s, as in RadioStationTest, since openStation starts one playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        uid = login("13800000000").getUserId();
        // 乐乐爸爸's comment on the first part of 301, with three replies
        server.table("comments").removeIf(c -> c.get("target").getAsString().equals("3011:1"));
        comment(9000, 0, "u2", "第一期讲得好");
        // Replies 9001 to 9003 all hang under root 9000.
        for (int i = 1; i <= 3; i++) comment(9000 + i, 9000, "u2", "补充" + i);
    }

    /**
     * A root of 0 marks a top-level comment. parentId equals rootId, so each reply sits directly
     * under the root, and only replies carry a replyUserId, always u2.
     */
    private static void comment(int id, int root, String uid, String content) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("kind", "mat");
        c.addProperty("target", "3011:1");
        c.addProperty("userId", uid);
        c.addProperty("rootId", root);
        c.addProperty("parentId", root);
        if (root != 0) c.addProperty("replyUserId", "u2");
        c.addProperty("content", content);
        c.addProperty("pics", "");
        c.addProperty("time", "2024-03-05 09:00:00");
        server.table("comments").add(c);
    }

    /**
     * True only for a row on this target with the given content and root that was posted by the
     * logged-in user. For example, stored("同意", 9000) matches the reply but no seeded row.
     */
    private boolean stored(String content, int root) {
        return server.table("comments").stream().anyMatch(c -> c.get("content").getAsString().equals(content)
                && c.get("userId").getAsString().equals(uid) && c.get("rootId").getAsInt() == root && c.get("target").getAsString().equals("3011:1"));
    }

    /** The part's comments, opened from its row on the station's screen. */
    private AllCommentsActivity openComments() {
        // openStation has already waited for the station's two parts.
        RadioStationPlayActivity play = RadioStationTest.openStation();
        RecyclerView parts = play.findViewById(R.id.recycle_view);
        // The part shows 1 comment, counting the root only, not its three replies.
        assertEquals("1", text(row(parts, 0), R.id.comments_number));
        click(row(parts, 0), R.id.comments_layout);
        AllCommentsActivity comments = started();
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        // The replies are nested under their root, so the list holds a single row.
        await(() -> count(list) == 1);
        return comments;
    }

    /** Types into the comment dialog shown last and publishes. */
    private static void publish(String text) {
        // The dialog must have been opened by the click just before the call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(text);
        // click idles the looper after tapping, so the publish handler runs before this returns.
        click(dialog.getWindow().getDecorView(), R.id.publish);
    }

    @Test
    public void commentsListTakeACommentAndAPraise() {
        AllCommentsActivity comments = openComments();
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        View first = row(list, 0);
        assertEquals("第一期讲得好", text(first, R.id.comment_content));
        assertEquals("乐乐爸爸", text(first, R.id.name));
        assertEquals("乐乐爸爸:  补充1", text(first, R.id.comment_name1).toString());
        assertEquals("查看全部3条回复>", text(first, R.id.comment_view_all));
        assertEquals("全部评论 (1)", text(comments, R.id.toolbar_main_title));

        click(comments.getWindow().getDecorView(), R.id.comment_round);
        // An empty text only shows a toast, so the next publish reuses the same dialog.
        publish("");
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        publish("每天都听");
        // Waiting for the server row first, then for the list, separates the post from the
        // refresh.
        await(() -> stored("每天都听", 0));
        await(() -> count(list) == 2);
        assertEquals("每天都听", text(row(list, 0), R.id.comment_content));
        assertEquals("全部评论 (2)", text(comments, R.id.toolbar_main_title));

        // The new comment takes row 0, so the seeded comment 9000 is now row 1, and its praise is
        // stored under id 9000.
        click(row(list, 1), R.id.points_layout);
        await(() -> server.table("praises").stream().anyMatch(p -> p.get("commentId").getAsInt() == 9000 && p.get("userId").getAsString().equals(uid)));
        await(() -> text(row(list, 1), R.id.number_points).equals("1"));
    }

    @Test
    public void aCommentsRepliesTakeAReplyAndItsAuthorIsFollowed() {
        AllCommentsActivity comments = openComments();
        // comment_view_all opens the replies screen, and started builds it.
        click(row(comments.findViewById(R.id.recyclerView), 0), R.id.comment_view_all);
        CommentDetailsActivity details = started();
        RecyclerView replies = details.findViewById(R.id.recyclerView);
        await(() -> count(replies) == 3);
        assertEquals("第一期讲得好", text(details, R.id.comment_content));
        assertEquals("全部回复(3)", text(details, R.id.reply_all));
        // Replies are listed in seed order, so row 1 is reply 9002.
        assertEquals("补充2", text(row(replies, 1), R.id.comment_content));

        // The follow button shows because the root's author is another user.
        View follow = details.findViewById(R.id.follow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        click(details.getWindow().getDecorView(), R.id.follow);
        await(() -> server.table("follows").stream().anyMatch(f -> f.get("fromUserId").getAsString().equals(uid) && f.get("toUserId").getAsString().equals("u2")));
        await(() -> text(details, R.id.follow_text).equals("已关注"));

        // The reply is stored under root 9000 and appended at the end, index 3.
        click(details.getWindow().getDecorView(), R.id.reply_layout);
        publish("同意");
        await(() -> stored("同意", 9000));
        await(() -> count(replies) == 4);
        assertEquals("全部回复(4)", text(details, R.id.reply_all));
        assertEquals("海洋妈妈", text(row(replies, 3), R.id.name));
        // Row 3 is the logged-in user's own reply, so it shows no follow button.
        assertTrue(row(replies, 3).findViewById(R.id.follow).getVisibility() == View.GONE);
    }

    @Test
    public void aCommentPostedAfterClosingTheRepliesShowsInTheList() {
        AllCommentsActivity comments = openComments();
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        click(row(list, 0), R.id.comment_view_all);
        // started leaves the replies screen's controller in RadioStationTest.last.
        started();
        // The replies screen is destroyed before the post, so the list must still refresh with
        // that screen gone.
        last.pause().stop().destroy();
        click(comments.getWindow().getDecorView(), R.id.comment_round);
        publish("每天都听");
        await(() -> count(list) == 2);
        assertEquals("全部评论 (2)", text(comments, R.id.toolbar_main_title));
    }
}

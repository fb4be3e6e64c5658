package com.valvovel.oceandaddy.videoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import com.google.gson.JsonObject;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.valvovel.oceandaddy.Constance;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.castScreen.CastScreenActivity;
import com.valvovel.oceandaddy.college.CommentSignInActivity;
import com.valvovel.oceandaddy.widget.CommentDialog;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.login.MainLoginActivity;
import com.valvovel.oceandaddy.videoPlayer.video.LandLayoutVideo;
import com.valvovel.oceandaddy.widget.ShareDialog;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class CoursePlayerTest extends CourseTest {

    @Test
    public void detailShowsIntroChaptersCommentsAndRecommendations() {
        DetailNormalActivityPlayer player = openCourse(2);
        // The name stays empty until the detail answer is bound, so the wait comes before any
        // field is read.
        await(() -> text(player, R.id.name).length() > 0);
        assertEquals("0-3岁语言启蒙精讲", text(player, R.id.name));
        assertEquals("1200人已购", text(player, R.id.purchase_quantity));
        assertEquals("共3节 | 已更新3节", text(player, R.id.uploaded_chapter_num));
        // The introduction is not text in the layout but a web page whose address ends with the
        // course id.
        assertTrue(shadowOf((WebView) player.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("page/course/2"));
        assertEquals("¥99.0", text(player, R.id.membership_detail_price));
        assertEquals("¥199.0", text(player, R.id.discount_detail_price));
        assertEquals(View.VISIBLE, player.findViewById(R.id.bottom_layout).getVisibility());
        // Chapter rows come from the catalog list; the trial chapter's name carries a marker and a
        // bar in front, with two spaces on each side of the bar.
        assertEquals("试听课  |  语言发展的关键期", text(row(player, R.id.catalogView, 0), R.id.course_name));
        assertEquals("叠词与儿歌", text(row(player, R.id.catalogView, 1), R.id.course_name));
        // Comments and recommendations load through their own requests, so each list is awaited:
        // one comment, two recommended courses.
        await(() -> ((RecyclerView) player.findViewById(R.id.comment_recycler)).getAdapter().getItemCount() == 1);
        assertEquals("讲得很细，孩子爱听。", text(row(player, R.id.comment_recycler, 0), R.id.interaction_data));
        await(() -> ((RecyclerView) player.findViewById(R.id.recommendView)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void wantLearnIsKeptAtTheStandIn() {
        login("13800000000");
        DetailNormalActivityPlayer player = openCourse(3);
        await(() -> text(player, R.id.name).length() > 0);
        assertEquals("想学", text(player, R.id.want_learn_text));
        player.findViewById(R.id.want_learn_layout).performClick();
        await(() -> "已学".equals(text(player, R.id.want_learn_text)));
        // The tap writes one row to the enjoys table for target 3, and the second tap below
        // deletes it, so the label and the table agree in both directions.
        assertEquals(1, rows("enjoys", "targetId", 3).size());
        advance(1000);
        player.findViewById(R.id.want_learn_layout).performClick();
        await(() -> "想学".equals(text(player, R.id.want_learn_text)));
        assertEquals(0, rows("enjoys", "targetId", 3).size());
    }

    @Test
    public void shareCopiesTheLinkAndWechatIsAbsent() {
        LoginResult me = login("13800000000");
        DetailNormalActivityPlayer player = openCourse(2);
        player.findViewById(R.id.video_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        // The progress table's size is taken before the WeChat tap so the check below can prove
        // that the tap recorded nothing.
        int progress = server.table("progress").size();
        share.findViewById(R.id.wechat).performClick();
        idle();
        assertEquals(progress, server.table("progress").size()); // a share that happened would count the chapter as played
        share.findViewById(R.id.copy).performClick();
        assertEquals("复制成功", toast());
        ClipboardManager clip = (ClipboardManager) player.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the share base from the login result with the course id appended: for
        // course 2 that is the base followed by ?id=2.
        assertEquals(me.getH5ShareUrl() + "?id=2", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aPaidCoursePlaysOnlyItsTrialChapter() {
        login("13800000000");
        DetailNormalActivityPlayer player = openCourse(2);
        LandLayoutVideo video = player.findViewById(R.id.detail_player);
        // Row 1 is a paid chapter: the tap is refused with a toast, the video stays idle, and the
        // current chapter is still 21, the trial chapter in row 0.
        row(player, R.id.catalogView, 1).performClick();
        assertEquals("购买后可进行学习", toast());
        assertEquals(GSYVideoPlayer.CURRENT_STATE_NORMAL, video.getCurrentState());
        assertEquals(21, player.getOceanCourseChapter().getId());
        row(player, R.id.catalogView, 0).performClick();
        idle();
        // Once the trial row is tapped, a single idle pass is enough for the player to reach the
        // playing state.
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, video.getCurrentState());
        assertTrue(GSYVideoManager.instance().isPlaying());
        // a guest is sent to sign in before the cashier
        guest();
        player.findViewById(R.id.membership_layout).performClick();
        assertEquals(MainLoginActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.table("orders").isEmpty());
    }

    @Test
    public void aFreeCourseIsJoinedBeforeItPlays() {
        LoginResult me = login("13900000000");
        DetailNormalActivityPlayer player = openCourse(1);
        // Before joining, a tap on row 1 is refused with a toast and the join bar is shown.
        row(player, R.id.catalogView, 1).performClick();
        assertEquals("加入学习后可进行学习", toast());
        assertEquals(View.VISIBLE, player.findViewById(R.id.join_learning_layout).getVisibility());
        player.findViewById(R.id.join_learning_layout).performClick();
        await(() -> player.findViewById(R.id.bottom_layout).getVisibility() == View.GONE);
        assertTrue(rows("learning", "courseId", 1).stream().anyMatch(l -> l.get("userId").getAsString().equals(me.getUserId())));
        LandLayoutVideo video = player.findViewById(R.id.detail_player);
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, video.getCurrentState());
        assertEquals(11, player.getOceanCourseChapter().getId());
    }

    @Test
    public void chapterProgressIsReported() {
        login("13900000000");
        DetailNormalActivityPlayer player = openCourse(4);
        player.findViewById(R.id.join_learning_layout).performClick();
        LandLayoutVideo video = player.findViewById(R.id.detail_player);
        // Joining course 4 starts playback by itself, and the test waits for that before feeding
        // progress.
        await(() -> video.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING);
        // the player reports its progress as it plays, until the screen has it
        await(() -> {
            // The arguments are progress 49, secondary progress 100, position 161700 ms and
            // duration 330000 ms, in the order GSYVideoPlayer's setProgressAndTime takes them.
            video.setProgressAndTime(49, 100, 161700, 330000);
            return (int) field(player, "mProgress") == 49;
        });
        close(player);
        await(() -> rows("progress", "chapterId", 41).size() == 1 && rows("progress", "chapterId", 41).get(0).get("playLen").getAsInt() == 165);
    }

    @Test
    public void commentsAreRepliedToAndPraised() {
        LoginResult me = login("13800000000");
        DetailNormalActivityPlayer player = openCourse(2);
        RecyclerView list = player.findViewById(R.id.comment_recycler);
        await(() -> list.getAdapter().getItemCount() == 1);
        row(player, R.id.comment_recycler, 0).findViewById(R.id.reply_layout).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        assertTrue(reply instanceof CommentDialog);
        reply.findViewById(R.id.publish).performClick();
        // Publishing with an empty box only toasts and sends nothing.
        assertEquals("请输入评价内容", toast());
        ((EditText) reply.findViewById(R.id.et_comment)).setText("谢谢分享");
        reply.findViewById(R.id.publish).performClick();
        await(() -> text(row(player, R.id.comment_recycler, 0), R.id.comment_name1).endsWith("谢谢分享"));
        // The reply shows under comment 5001 as the replier's nickname, a colon, two spaces and
        // the text.
        assertEquals(me.getNickName() + ":  谢谢分享", text(row(player, R.id.comment_recycler, 0), R.id.comment_name1));
        assertEquals(1, rows("comments", "parentId", 5001).size());
        row(player, R.id.comment_recycler, 0).findViewById(R.id.points_layout).performClick();
        // The praise count on the row goes to 1, and the praises table names this user for comment
        // 5001.
        await(() -> "1".equals(text(row(player, R.id.comment_recycler, 0), R.id.number_points)));
        assertEquals(me.getUserId(), rows("praises", "commentId", 5001).get(0).get("userId").getAsString());
    }

    @Test
    public void aCommentsDetailsTakeRepliesPraiseAndFollow() {
        // Seeds a top-level comment 9100 on course 5 and three replies to it, all by a user other
        // than the one who logs in, so the details screen starts at three replies.
        server.table("comments").add(comment(9100, 0, "13900000000", "数字游戏很好玩"));
        for (int i = 1; i <= 3; i++) server.table("comments").add(comment(9100 + i, 9100, "13900000000", "补充" + i));
        login("13800000000");
        DetailNormalActivityPlayer player = openCourse(5);
        await(() -> ((RecyclerView) player.findViewById(R.id.comment_recycler)).getAdapter().getItemCount() == 1);
        row(player, R.id.comment_recycler, 0).findViewById(R.id.comment_view_all).performClick();
        InteractionCommentDetailsActivity details = started(InteractionCommentDetailsActivity.class);
        assertEquals("全部回复(3)", text(details, R.id.reply_all));
        details.findViewById(R.id.comment_round).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.et_comment)).setText("同感");
        reply.findViewById(R.id.publish).performClick();
        // A reply from the dialog raises the count from three to four, both on screen and in the
        // comments table.
        await(() -> "全部回复(4)".equals(text(details, R.id.reply_all)));
        assertEquals(4, rows("comments", "parentId", 9100).size());
        details.findViewById(R.id.points_layout).performClick();
        await(() -> "1".equals(text(details, R.id.number_points)));
        // the screen hides its follow button (first commit); its handler still follows
        details.findViewById(R.id.follow_layout).performClick();
        await(() -> "已关注".equals(text(details, R.id.follow_text)));
        assertEquals(1, rows("follows", "toUserId", "u2").size());
    }

    private static JsonObject comment(int id, int root, String mobile, String content) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("kind", "course");
        c.addProperty("target", "5");
        c.addProperty("userId", rows("users", "mobile", mobile).get(0).get("userId").getAsString());
        c.addProperty("rootId", root);
        c.addProperty("parentId", root);
        c.addProperty("content", content);
        c.addProperty("pics", "");
        // The day digit is id % 10 + 1, so ids 9100 to 9103 get days 1 to 4 and therefore distinct
        // times.
        c.addProperty("time", "2024-05-0" + (id % 10 + 1) + " 10:00:00");
        return c;
    }

    @Test
    public void aReviewIsWrittenOnTheSignInScreen() {
        login("13800000000");
        DetailNormalActivityPlayer player = openCourse(3);
        // The comment entry is used only after the course's state layout is found on the screen.
        await(() -> player.findViewById(R.id.state_product_layout) != null);
        player.findViewById(R.id.comment_layout).performClick();
        CommentSignInActivity write = started(CommentSignInActivity.class);
        write.findViewById(R.id.confirm_publication).performClick();
        assertEquals("请输入评价内容", toast());
        ((EditText) write.findViewById(R.id.comment)).setText("辅食做法很实用");
        write.findViewById(R.id.confirm_publication).performClick();
        await(write::isFinishing);
        assertEquals(1, rows("comments", "content", "辅食做法很实用").size());
        RecyclerView list = player.findViewById(R.id.comment_recycler);
        await(() -> list.getAdapter().getItemCount() == 1);
        // Back on the detail screen, the new review is the only comment of course 3.
        assertEquals("辅食做法很实用", text(row(player, R.id.comment_recycler, 0), R.id.interaction_data));
    }

    @Test
    public void aCastPlaysPausesAndStopsWithinTheLock() {
        // Binds the casting SDK with the application context and records the result in
        // RetrofitClientFinal.isBindSdk.
        LelinkSourceSDK.getInstance().bindSdk(player(), Constance.LEBO_APP_ID, Constance.LEBO_APP_SECRET, ok -> RetrofitClientFinal.isBindSdk = ok);
        ConnectivityManager cm = (ConnectivityManager) player().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connectivity shadow is made to report a connected Wi-Fi network before the cast
        // screen opens.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        login("13800000000");
        DetailNormalActivityPlayer player = openCourse(2);
        // Chapter row 0 is chosen first, so the cast address is that of chapter 21.
        row(player, R.id.catalogView, 0).performClick();
        player.findViewById(R.id.miracast).performClick();
        CastScreenActivity cast = started(CastScreenActivity.class);
        await(() -> ((RecyclerView) cast.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 1);
        // The cast screen lists one device; tapping it starts playback there and sets the static
        // isConnect and connectUrl.
        row(cast, R.id.rv_list, 0).performClick();
        await(() -> "开始播放".equals(toast()));
        assertTrue(CastScreenActivity.isConnect);
        assertTrue(CastScreenActivity.connectUrl.endsWith("files/chapter-21.mp4"));
        // resume brings the detail screen back to the foreground, where the projection bar must
        // now be visible.
        resume(player);
        assertEquals(View.VISIBLE, player.findViewById(R.id.projection_layout).getVisibility());
        player.findViewById(R.id.projection_status).performClick();
        await(() -> "暂停播放".equals(toast()));
        player.findViewById(R.id.projection_next).performClick();
        // Next and previous both answer with a toast at this chapter, and the cast address still
        // points at chapter 21 afterwards.
        assertEquals("当前为最后一集", toast());
        player.findViewById(R.id.projection_previous).performClick();
        assertEquals("当前为第一集", toast());
        assertTrue(CastScreenActivity.connectUrl.endsWith("files/chapter-21.mp4"));
        player.findViewById(R.id.projection_exit).performClick();
        await(() -> "播放停止".equals(toast()));
        // Exiting stops the cast and hides the projection bar again.
        assertEquals(View.GONE, player.findViewById(R.id.projection_layout).getVisibility());
    }

    private static Context player() {
        // The application context, used both for binding the SDK and for the connectivity service.
        return RuntimeEnvironment.getApplication();
    }
}

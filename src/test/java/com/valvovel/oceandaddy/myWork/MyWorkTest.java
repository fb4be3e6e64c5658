/*
 * Adds three recorded sounds for user "u1" to the fake server: two of soundType 1 and one of type
 * 2. It then opens MyWorkActivity, where pager page 0 lists the type 1 songs and page 1 the type 2
 * stories. A tap on a song starts SoundPlayerActivity, with the list and position handed over
 * through LoginManager. Deleting a song from its row's more menu removes it from both the list and
 * the server table.
 */
package com.valvovel.oceandaddy.myWork;

import static com.valvovel.oceandaddy.radioStation.RadioStationTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.ViewPagerAdapter;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.testing.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "我的作品": the user's recorded songs and stories, played and deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyWorkTest extends AppTest {

    /**
     * The audio url points to files/<id>.mp3 on the fake server. The day digit is id % 9 + 1, so
     * 901, 902 and 903 get days 2, 3 and 4, and a higher id gives a later time.
     */
    private static void sound(int id, String title, int type) {
        JsonObject s = new JsonObject();
        s.addProperty("id", id);
        s.addProperty("userId", "u1");
        s.addProperty("title", title);
        s.addProperty("audioUrl", server.baseUrl() + "files/" + id + ".mp3");
        s.addProperty("lengthTime", 65);
        s.addProperty("soundType", type);
        s.addProperty("soundTime", "2026-12-0" + (id % 9 + 1) + " 10:00:00");
        server.table("sounds").add(s);
    }

    @Test
    public void recordedSongsPlayAndOneIsDeleted() {
        login("13800000000");
        sound(901, "我唱小星星", 1);
        sound(902, "我唱两只老虎", 1);
        sound(903, "我讲小兔子", 2);
        MyWorkActivity a = open(ARouter.getInstance().build("/myWork/MyWorkActivity"));
        ViewPager pager = a.findViewById(R.id.view_pager);
        ViewPagerAdapter pages = (ViewPagerAdapter) pager.getAdapter();
        RecyclerView songs = pages.getItem(0).getView().findViewById(R.id.recycle_view);
        await(() -> count(songs) == 2);
        // The newer song, 902, is in row 0, so the list runs newest first.
        assertEquals("我唱两只老虎", text(row(songs, 0), R.id.my_work_name));

        tap(row(songs, 1), R.id.my_work_name);
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.valvovel.oceandaddy.soundPlayer.SoundPlayerActivity", player.getComponent().getClassName());
        // The player reads its list and position from LoginManager, and row 1's tap leaves that
        // position on "我唱小星星".
        assertEquals("我唱小星星", LoginManager.instance().getMySoundRecordVOList().get(LoginManager.instance().getPostion()).getTitle());

        click(row(songs, 0), R.id.my_work_more_layout);
        // The more control opens a popup window, and its content view holds the delete entry.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(menu, R.id.delete_layout);
        await(() -> count(songs) == 1);
        // The server table went from three sounds to two, so the delete reached the server and did
        // not just hide the row.
        assertEquals(2, server.table("sounds").size());
        assertEquals("我唱小星星", text(row(songs, 0), R.id.my_work_name));

        pager.setCurrentItem(1);
        idle();
        RecyclerView stories = pages.getItem(1).getView().findViewById(R.id.recycle_view);
        await(() -> count(stories) == 1);
    }
}

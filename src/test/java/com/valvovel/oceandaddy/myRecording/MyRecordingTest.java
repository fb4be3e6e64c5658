/*
 * Opens the recordings screen with type 1 and checks its ten rows, including row 3's play time.
 * The toolbar's right title toggles multi-select: its text switches between "完成" and "多选", and the
 * select-all bar is shown or hidden with it. The selection lives in the isSelect flags of the
 * adapter's data list, so the test counts those flags after marking one row and after select all.
 */
package com.valvovel.oceandaddy.myRecording;

import static com.valvovel.oceandaddy.radioStation.RadioStationTest.*;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.myRecording.view.adapter.MyRecordingAdapter;
import com.valvovel.oceandaddy.testing.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "我的录音" as written: its rows, multi-select, one row picked, select all. */
@RunWith(RobolectricTestRunner.class)
public class MyRecordingTest extends AppTest {

    @Test
    public void listAndMultiSelect() {
        MyRecordingActivity a = open(ARouter.getInstance().build("/myRecording/MyRecordingActivity").withInt("type", 1));
        RecyclerView list = a.findViewById(R.id.rv_list);
        // The count is read right after the screen opens, with no await.
        assertEquals(10, count(list));
        assertEquals("1003", text(row(list, 3), R.id.play_time));
        // Outside multi-select, each row's select mark is hidden.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.select).getVisibility());

        click(a.getWindow().getDecorView(), R.id.toolbar_right_title);
        assertEquals("完成", text(a, R.id.toolbar_right_title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.all_election_layout).getVisibility());
        // In multi-select, a tap on a row's name marks that row alone.
        tap(row(list, 2), R.id.name);
        MyRecordingAdapter rows = (MyRecordingAdapter) list.getAdapter();
        assertEquals(1, rows.getBaseDataList().stream().filter(d -> d.isSelect()).count());
        click(a.getWindow().getDecorView(), R.id.all_election);
        assertEquals(10, rows.getBaseDataList().stream().filter(d -> d.isSelect()).count());

        click(a.getWindow().getDecorView(), R.id.toolbar_right_title);
        assertEquals("多选", text(a, R.id.toolbar_right_title));
        assertEquals(View.GONE, a.findViewById(R.id.all_election_layout).getVisibility());
    }
}

/*
 * Plays back the logged-in user's saved recordings. Two recordings are saved through the play API,
 * queried back, and handed to SoundPlayerActivity through LoginManager's list and position. The
 * screen is then reached by its ARouter route. The test checks the title, the elapsed and total
 * times, and that next and previous cycle through the two entries.
 */
package com.valvovel.oceandaddy.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.MySoundRecordVO;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.player.api.RetrofitPlayClient;
import com.valvovel.oceandaddy.player.domain.SoundRecordDTO;
import com.valvovel.oceandaddy.soundPlayer.SoundPlayerActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Playing my recordings, the list handed over by the "my works" list through LoginManager.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest extends PlayerTestBase {

    /**
     * Saves one recording for song 1 with type 1, using audio and cover URLs under the server's
     * files/ path. blockingFirst returns only after the save has answered.
     */
    private void record(String name, int length) {
        SoundRecordDTO dto = new SoundRecordDTO();
        dto.setAudioUrl(server.baseUrl() + "files/" + name + ".mp3");
        dto.setCoverPicUrl(server.baseUrl() + "files/" + name + ".png");
        dto.setName(name);
        dto.setSoundType(1);
        dto.setLengthTime(length);
        dto.setSongId(1);
        RetrofitPlayClient.getInstance().getApi().soundRecord(dto).blockingFirst();
    }

    @Test
    public void myRecordingsPlayOneAfterAnother() {
        record("第一次录音", 12);
        record("第二次录音", 30);
        List<MySoundRecordVO> mine = RetrofitClient.getInstance().getApi().querySound(1, 1, 10).blockingFirst().getData();
        // The position is set before the list, and the screen reads both when it opens.
        LoginManager.instance().setPostion(1);
        LoginManager.instance().setMySoundRecordVOList(mine);
        ARouter.getInstance().build("/soundPlayer/SoundPlayerActivity").navigation();
        // The route's navigation only records the started intent. The screen is built from that
        // intent here.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SoundPlayerActivity a = Robolectric.buildActivity(SoundPlayerActivity.class, intent).setup().get();
        assertEquals("第一次录音", a.getTitle().toString());
        // Two seconds of clock make the start time read 00:02. The await covers the timer's next
        // update.
        advance(2000);
        await(() -> text(a, R.id.tv_start_time).equals("00:02"));
        assertEquals("00:13", text(a, R.id.tv_end_time));

        // With two entries the order wraps around: first, then next gives the second, next again
        // gives the first, and previous from the first gives the second.
        a.findViewById(R.id.iv_next).performClick();
        assertEquals("第二次录音", a.getTitle().toString());
        a.findViewById(R.id.iv_next).performClick();
        assertEquals("第一次录音", a.getTitle().toString());
        a.findViewById(R.id.iv_previous).performClick();
        assertEquals("第二次录音", a.getTitle().toString());
    }
}

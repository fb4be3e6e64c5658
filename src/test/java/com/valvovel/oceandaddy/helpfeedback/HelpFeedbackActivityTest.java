/*
 * Sends help feedback as a logged-in user and checks the toast messages along with the row the
 * server stores in its feedback table, using the screen helpers from SettingActivityTest.
 */
package com.valvovel.oceandaddy.helpfeedback;

import static com.valvovel.oceandaddy.setting.SettingActivityTest.click;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.open;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.text;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.type;
import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.testing.AppTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpFeedbackActivityTest extends AppTest {

    @Test
    public void feedbackReachesTheServer() {
        login("13900000000");
        HelpFeedbackActivity help = open(ARouter.getInstance().build("/helpfeedback/HelpFeedbackActivity"));
        click(help, R.id.publish_button);
        // Empty content is rejected with a toast before anything is sent.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(help, R.id.et_content, "希望多一些英文儿歌");
        // The counter shows typed characters over the 600 limit, and the sentence typed is 9
        // characters long.
        assertEquals("9/600", text(help, R.id.input_length));
        click(help, R.id.publish_button);
        await(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sent = server.table("feedback").get(0);
        assertEquals("希望多一些英文儿歌", sent.get("content").getAsString());
        // Besides the text, the stored row carries the logged-in user's id (u2 for this phone),
        // system type 1 and app version 1.0.
        assertEquals("u2", sent.get("userId").getAsString());
        assertEquals(1, sent.get("systemType").getAsInt());
        assertEquals("1.0", sent.get("appVersion").getAsString());
    }
}

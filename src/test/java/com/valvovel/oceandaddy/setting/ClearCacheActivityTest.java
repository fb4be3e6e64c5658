/*
 * Checks that the clear cache screen measures the downloaded music folder and the video cache, and
 * empties each one only after its dialog is confirmed. file writes a zero-filled file of a chosen
 * size, so the expected sizes are known in advance. answer presses a button in the latest dialog
 * and idles.
 */
package com.valvovel.oceandaddy.setting;

import static com.valvovel.oceandaddy.setting.SettingActivityTest.open;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.player.util.ProxyUtils;
import com.valvovel.oceandaddy.testing.AppTest;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClearCacheActivityTest extends AppTest {

    private static File file(File dir, int size) throws Exception {
        dir.mkdirs();
        // The file name includes the size, so two files of different sizes in the same folder do
        // not collide.
        File f = new File(dir, "f" + size);
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    private static void answer(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void downloadsAndCacheAreClearedAfterTheConfirmation() throws Exception {
        File downloads = new File(Environment.getExternalStorageDirectory(), "MyMusic/Music");
        File song = file(downloads, 2048);
        // The cache folder comes from ProxyUtils, the same place the screen measures.
        File cached = file(ProxyUtils.getVideoCacheDir(RuntimeEnvironment.getApplication()), 1024);
        ClearCacheActivity clear = open(ARouter.getInstance().build("/setting/ClearCacheActivity"));
        // Sizes show in KB with two decimals: 2048 bytes is 2.00KB, 1024 is 1.00KB, and their sum
        // of 3072 is 3.00KB.
        assertEquals("2.00KB", text(clear, R.id.download_size));
        assertEquals("1.00KB", text(clear, R.id.cache_size));
        assertEquals("3.00KB", text(clear, R.id.total_occupied_space));

        clear.findViewById(R.id.download_size_layout).performClick();
        answer(R.id.clear_layout);
        // Answering with clear_layout must leave the file in place; only determine_layout deletes.
        assertTrue(song.exists());
        clear.findViewById(R.id.download_size_layout).performClick();
        answer(R.id.determine_layout);
        assertEquals("所有下载占用清空完成", ShadowToast.getTextOfLatestToast());
        // The downloads folder itself is removed, and the total falls to the cache's 1.00KB.
        assertFalse(downloads.exists());
        assertEquals("0B", text(clear, R.id.download_size));
        assertEquals("1.00KB", text(clear, R.id.total_occupied_space));

        clear.findViewById(R.id.cache_layout).performClick();
        answer(R.id.determine_layout);
        assertEquals("缓存占用清空完成", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        // Once both are emptied, the total shows 0B, without decimals.
        assertEquals("0B", text(clear, R.id.total_occupied_space));
    }
}

/*
 * Takes the profile editor from the seeded nickname, through an avatar picked in the photo picker,
 * to a saved nickname and avatar. The avatar step grants camera and storage and opens the menu
 * dialog. It lays out the dialog's RecyclerView so the second row exists, then answers the
 * picker's request with a result built by BGAPhotoPickerActivity's IntentBuilder. After saving,
 * the test checks the server's user row and the login held by LoginManager, and downloads the
 * avatar URL to confirm the uploaded bytes come back unchanged.
 */
package com.valvovel.oceandaddy.setting;

import static com.valvovel.oceandaddy.setting.SettingActivityTest.click;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.newUser;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.open;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.text;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.type;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.user;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.testing.AppTest;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest extends AppTest {

    @Test
    public void nicknameAndAlbumAvatarAreSaved() throws Exception {
        String uid = newUser("13733330000");
        login("13733330000");
        EditProfileActivity edit = open(ARouter.getInstance().build("/setting/EditProfileActivity"));
        // newUser's nickname is the prefix followed by the last four digits of the mobile.
        assertEquals("测试0000", text(edit, R.id.et_nickname));
        click(edit, R.id.clear_text);
        click(edit, R.id.confirm_revision);
        // After clear_text empties the field, saving is refused with a toast asking for a
        // nickname.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        // the avatar from the album: the menu's second entry opens the picker, which answers a photo
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(edit, R.id.avater_layout);
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.spinner_listview);
        // A RecyclerView creates no rows until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition would return null.
        menu.measure(0, 0);
        menu.layout(0, 0, 480, 600);
        menu.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.dialog_layout).performClick();
        // The picker was started for a result, so the reply must go back through receiveResult
        // with this same intent.
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        File photo = new File(edit.getFilesDir(), "me.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // Only the byte-for-byte round trip through the upload is checked, so the bytes' content
        // does not matter.
        Files.write(photo.toPath(), bytes);
        Intent picked = new BGAPhotoPickerActivity.IntentBuilder(edit)
                .selectedPhotos(new ArrayList<>(Collections.singletonList(photo.getPath()))).build();
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, picked);
        // the upload runs off the main thread: wait, as a person does, for the new avatar
        await(() -> String.valueOf(field(edit, "avaterUrl")).endsWith("me.png"));

        type(edit, R.id.et_nickname, "海洋宝宝");
        click(edit, R.id.confirm_revision);
        await(edit::isFinishing);
        // The server's user row must hold the new nickname and an avatar URL under the server's
        // base URL that ends with the photo's name.
        assertEquals("海洋宝宝", user(uid).get("nickName").getAsString());
        String avatar = user(uid).get("avatarUrl").getAsString();
        assertTrue(avatar, avatar.startsWith(server.baseUrl()) && avatar.endsWith("me.png"));
        // The saved avatar must also replace the one in the login result that LoginManager holds.
        assertEquals(avatar, LoginManager.instance().getLoginResult().getAvatarUrl());
        try (InputStream in = new URL(avatar).openStream()) {
            byte[] served = new byte[bytes.length];
            // A single read is expected to return all seven bytes of the small file.
            assertEquals(bytes.length, in.read(served));
            assertArrayEquals(bytes, served);
        }
    }
}

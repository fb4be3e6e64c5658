/*
 * Drives the baby screens against the server's "babies" table. The tests cover adding a baby with
 * validation field by field, setting an avatar from the album or the camera, listing, renaming and
 * bulk deletion. babiesOf filters the table by userId. confirmSays presses confirm and checks the
 * latest toast. Helpers such as click, tap, row, field, started and last come in through the
 * static import of RadioStationTest or from AppTest. Each test logs in first, because babies and
 * the current baby held by LoginManager hang off the login result.
 */
package com.valvovel.oceandaddy.myBaby;

import static com.valvovel.oceandaddy.radioStation.RadioStationTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.testing.AppTest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

/** A user's babies: add (each missing field named), list, modify, delete several; the current baby follows. */
@RunWith(RobolectricTestRunner.class)
public class MyBabyTest extends AppTest {

    private static List<JsonObject> babiesOf(String uid) {
        // A row with no userId property would make getAsString throw on null, so every seeded baby
        // must carry one.
        return server.table("babies").stream().filter(b -> b.get("userId").getAsString().equals(uid)).collect(Collectors.toList());
    }

    /**
     * Each call shows that confirm stops at the first missing field and names it in a toast
     * instead of saving.
     */
    private static void confirmSays(Activity a, String toast) {
        click(a.getWindow().getDecorView(), R.id.confirm_button);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addBabyAsksForEachFieldThenAddsIt() throws Exception {
        String uid = login("13900000000").getUserId();
        AddBabyActivity add = open(ARouter.getInstance().build("/myBaby/AddBabyActivity"));
        // Validation runs in a fixed order: gender, name, birthday, avatar. Each step below fills
        // one field and then expects the next one to be asked for.
        confirmSays(add, "请选择性别");
        click(add.getWindow().getDecorView(), R.id.gender_select);
        Dialog genders = ShadowDialog.getLatestDialog();
        // Choosing the female option shows "女" here, and it is stored as gender 2 (see the
        // assertion further down).
        genders.findViewById(R.id.female_layout).performClick();
        assertEquals("女", text(add, R.id.gender_select_text));
        confirmSays(add, "请填写宝宝小名");
        ((EditText) add.findViewById(R.id.baby_name_ed)).setText("小贝壳");
        confirmSays(add, "请选择宝宝生日");
        click(add.getWindow().getDecorView(), R.id.baby_birthday_layout);
        // Confirming the date picker without changing it leaves today's date, so the expected text
        // is built with the same yyyy-MM-dd pattern.
        click(add.getWindow().getDecorView(), R.id.tv_determine);
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertEquals(today, text(add, R.id.baby_birthday_text));
        confirmSays(add, "请上传头像");

        // the avatar: album chosen in the menu, one picture picked, uploaded to the stand-in's OSS
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A file in the public Pictures directory gives the photo picker one image at grid
        // position 0; its content is just a few bytes.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "shell.png"))) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 4, 5, 6});
        }
        click(add.getWindow().getDecorView(), R.id.upload_avatar);
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.spinner_listview);
        // Menu row 1 is the album choice; the camera test below uses row 0.
        click(row(menu, 1), R.id.dialog_layout);
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        // The picker is built from the very intent the add screen started for a result, so it sees
        // the same extras; setup runs it through to resumed.
        BGAPhotoPickerActivity picker = Robolectric.buildActivity(BGAPhotoPickerActivity.class, pick.intent).setup().get();
        // The picker's views are reached by child index, so any change to its layout breaks these
        // lines.
        ViewGroup screen = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((GridView) screen.getChildAt(2)).performItemClick(null, 0, 0);
        ((ViewGroup) screen.getChildAt(0)).getChildAt(1).performClick();
        // The picker's result intent is handed back to the add screen as if the picker had
        // returned.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // the upload runs off the main thread: wait, as a person does, for the new avatar
        await(() -> !"".equals(field(add, "avater")));

        click(add.getWindow().getDecorView(), R.id.confirm_button);
        // Saving is asynchronous; the screen finishes only after the server accepted the baby.
        await(add::isFinishing);
        JsonObject b = babiesOf(uid).get(0);
        assertEquals("小贝壳", b.get("babyName").getAsString());
        assertEquals(2, b.get("gender").getAsInt());
        assertEquals(today, b.get("birthDate").getAsString());
        // The avatar URL starts with the server's base URL, which shows the upload reached this
        // server.
        assertEquals(true, b.get("avatarUrl").getAsString().startsWith(server.baseUrl()));
        // the first baby becomes the current one
        assertEquals(b.get("babyId").getAsString(), LoginManager.instance().getLoginResult().getCurrentBaby().getBabyId());
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsRecreatedBecomesTheAvatar() throws Exception {
        login("13800000000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Opened with the extras a list row would pass, for an existing baby b1.
        ModifyBabyActivity modify = open(ARouter.getInstance().build("/myBaby/ModifyBabyActivity")
                .withString("babyId", "b1").withString("babyName", "小海豚").withInt("gender", 1).withString("birthDate", "2022-03-01"));
        click(modify.getWindow().getDecorView(), R.id.upload_avatar);
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.spinner_listview);
        // Menu row 0 is the camera choice.
        click(row(menu, 0), R.id.dialog_layout);
        ShadowActivity.IntentForResult camera = shadowOf(modify).getNextStartedActivityForResult();
        // the camera writes the photo; meanwhile the system recreates the screen
        String path = (String) field(field(modify, "mPhotoHelper"), "cameraFilePath");
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3});
        }
        // recreate destroys the screen and builds a new instance, so the result arrives at a
        // different object; the upload only happens if the photo path is carried across.
        last.recreate();
        ModifyBabyActivity again = (ModifyBabyActivity) last.get();
        // An empty result intent, because the photo is already in the file and the camera returns
        // no data.
        shadowOf(again).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        await(() -> String.valueOf(field(again, "avater")).startsWith(server.baseUrl()));
    }

    @Test
    public void listModifyThenDeleteSeveral() {
        String uid = login("13800000000").getUserId();
        // deepCopy keeps the first baby's JsonObject apart; setting babyId on a shared object
        // would change the first row too.
        JsonObject second = babiesOf(uid).get(0).deepCopy();
        second.addProperty("babyId", "b99");
        second.addProperty("babyName", "小海星");
        server.table("babies").add(second);

        MyBaByActivity list = open(ARouter.getInstance().build("/myBaby/MyBaByActivity"));
        RecyclerView rows = list.findViewById(R.id.recycle_view);
        advance(300);
        await(() -> count(rows) == 2);
        // The logged-in user's own baby is at row 0 and the added b99 comes after it.
        assertEquals("小海豚", text(row(rows, 0), R.id.baby_name));

        // a row opens the baby's page; a new name is saved and the current baby follows
        tap(row(rows, 0), R.id.baby_name);
        // started() returns the screen the row just launched.
        ModifyBabyActivity modify = started();
        assertEquals("小海豚", ((EditText) modify.findViewById(R.id.baby_name_ed)).getText().toString());
        ((EditText) modify.findViewById(R.id.baby_name_ed)).setText("大海豚");
        click(modify.getWindow().getDecorView(), R.id.confirm_button);
        await(modify::isFinishing);
        assertEquals("大海豚", babiesOf(uid).get(0).get("babyName").getAsString());
        // The rename also reaches the current baby held by LoginManager, not only the server row.
        assertEquals("大海豚", LoginManager.instance().getLoginResult().getCurrentBaby().getBabyName());
        // The list row picks up the new name after the modify screen finishes.
        await(() -> "大海豚".equals(text(row(rows, 0), R.id.baby_name)));

        // manage, select all, delete: no baby is left and none is current
        click(list.getWindow().getDecorView(), R.id.toolbar_right_title);
        click(list.getWindow().getDecorView(), R.id.all_election);
        click(list.getWindow().getDecorView(), R.id.delete_button);
        await(() -> count(rows) == 0);
        assertEquals(0, babiesOf(uid).size());
        // Once every baby is deleted, the login result has no current baby at all.
        assertNull(LoginManager.instance().getLoginResult().getCurrentBaby());
    }
}

/*
 * Comments on a radio station from the comment screen, choosing pictures in the real
 * BGAPhotoPickerActivity, and checks the stored comment, its uploaded picture and the station's
 * comment list. Each test readies the media player and permissions, writes picture files into the
 * public Pictures folder for the picker to list, opens the station and its comment screen, then
 * drives the picker by tapping grid items and its confirm view and hands the picker's result back
 * to the comment screen. Publishing is tapped only after the screen's ossFileService field is set.
 */
package com.valvovel.oceandaddy.silkBagWebView;

import static com.valvovel.oceandaddy.radioStation.RadioStationTest.click;
import static com.valvovel.oceandaddy.radioStation.RadioStationTest.count;
import static com.valvovel.oceandaddy.radioStation.RadioStationTest.row;
import static com.valvovel.oceandaddy.radioStation.RadioStationTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.OceanMaterialComment;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.radioStation.RadioStationPlayActivity;
import com.valvovel.oceandaddy.radioStation.RadioStationTest;
import com.valvovel.oceandaddy.testing.AppTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

/** A station's comment with a picture: picked, uploaded to the stand-in's OSS, posted, then listed. */
@RunWith(RobolectricTestRunner.class)
public class CommentSilkBagSignInActivityTest extends AppTest {

    @Test
    public void commentWithAPictureIsUploadedPostedAndListed() throws Exception {
        // Reports a 20000 ms length with no preparation delay for any source, so the station's
        // player can prepare under the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        // The logged-in id is kept to match against the stored comment's userId.
        String uid = login("13800000000").getUserId();
        // the user allows the photos and the camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The picker lists pictures from external storage, so the file written here becomes its
        // first grid item.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "baby.png"))) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }

        RadioStationPlayActivity play = RadioStationTest.openStation();
        click(play.getWindow().getDecorView(), R.id.comment_round);
        CommentSilkBagSignInActivity write = started();

        // the add tile opens the picker; one picture chosen comes back
        RecyclerView images = write.findViewById(R.id.recycler_view_image);
        // Before any pick the image list holds just the add tile.
        await(() -> count(images) == 1);
        click(row(images, 0), R.id.iv_photo);
        ShadowActivity.IntentForResult pick = shadowOf(write).getNextStartedActivityForResult();
        // Builds the picker from the intent the screen started for a result, so its answer can go
        // back to that same request.
        BGAPhotoPickerActivity picker = Robolectric.buildActivity(BGAPhotoPickerActivity.class, pick.intent).setup().get();
        ViewGroup root = (ViewGroup) picker.findViewById(android.R.id.content);
        ViewGroup screen = (ViewGroup) root.getChildAt(0);
        // The picker's views are reached by child index: the content's first child holds the top
        // bar at 0 and the grid at 2, and the bar's second child confirms the choice; a change to
        // that layout breaks these lookups.
        GridView grid = (GridView) screen.getChildAt(2);
        grid.performItemClick(null, 0, 0);
        ((ViewGroup) screen.getChildAt(0)).getChildAt(1).performClick();
        // Passes the picker's own result intent back, then idle lets the screen update its list.
        shadowOf(write).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();
        // One picture plus the add tile make two rows.
        assertEquals(2, count(images));

        ((EditText) write.findViewById(R.id.comment)).setText("宝宝很喜欢");
        // a tap before the upload settings are in does nothing: wait for them as a user would
        await(() -> field(write, "ossFileService") != null);
        click(write.getWindow().getDecorView(), R.id.confirm_publication);
        // The screen finishes once the comment is posted, so the table is read only after that.
        await(write::isFinishing);

        JsonObject c = server.table("comments").stream().filter(x -> x.get("content").getAsString().equals("宝宝很喜欢")).findFirst().get();
        assertEquals(uid, c.get("userId").getAsString());
        // pics holds a JSON array inside a string; stripping brackets and quotes leaves the one
        // URL it holds.
        String pic = c.get("pics").getAsString().replaceAll("[\\[\\]\"]", "");
        // The picture is served by the test server, so its URL starts with the server base.
        assertTrue(pic, pic.startsWith(server.baseUrl()));
        try (InputStream in = new URL(pic).openStream()) {
            // Reading one byte shows the address serves a file.
            assertTrue(in.read() != -1);
        }
        // the station's comments now list it
        List<OceanMaterialComment> listed = RetrofitClient.getInstance().getApi().queryMatComment(301, 1, 1, 10).blockingFirst().getData();
        assertEquals("宝宝很喜欢", listed.get(0).getContent());
    }

    /** The add tile (after the pictures) opens the picker; the picture at index comes back. */
    private static void pick(CommentSilkBagSignInActivity write, int index) {
        RecyclerView images = write.findViewById(R.id.recycler_view_image);
        // The add tile sits after the pictures, so with count 1 it is row 0 and after one pick it
        // is row 1.
        click(row(images, count(images) - 1), R.id.iv_photo);
        ShadowActivity.IntentForResult pick = shadowOf(write).getNextStartedActivityForResult();
        BGAPhotoPickerActivity picker = Robolectric.buildActivity(BGAPhotoPickerActivity.class, pick.intent).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((GridView) screen.getChildAt(2)).performItemClick(null, index, index);
        ((ViewGroup) screen.getChildAt(0)).getChildAt(1).performClick();
        shadowOf(write).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // idle lets the comment screen add the returned picture before the next step.
        idle();
    }

    @Test
    public void picturesPickedInTwoTurnsAreAllPosted() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        login("13800000000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (String name : new String[] {"sea.png", "sand.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
                out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 4, 5, 6});
            }
        }

        RadioStationPlayActivity play = RadioStationTest.openStation();
        click(play.getWindow().getDecorView(), R.id.comment_round);
        CommentSilkBagSignInActivity write = started();
        RecyclerView images = write.findViewById(R.id.recycler_view_image);
        await(() -> count(images) == 1);
        // Grid items 0 and then 1 are picked in two turns; the count of 3 below shows the second
        // pick was added to the first, not put in its place.
        pick(write, 0);
        pick(write, 1);
        assertEquals(3, count(images));

        ((EditText) write.findViewById(R.id.comment)).setText("两张照片");
        await(() -> field(write, "ossFileService") != null);
        click(write.getWindow().getDecorView(), R.id.confirm_publication);
        await(write::isFinishing);

        JsonObject c = server.table("comments").stream().filter(x -> x.get("content").getAsString().equals("两张照片")).findFirst().get();
        // Two picture URLs joined by commas split into two parts; the raw pics value is the
        // failure message.
        assertEquals(c.get("pics").getAsString(), 2, c.get("pics").getAsString().split(",").length);
    }
}

/*
 * Posts comments on article 2 of type 2 through the comment screen, logged in through the app's
 * login call, and checks the rows the server keeps in its comments table. The Before method logs
 * in and the After method logs out, so each test opens the screen with a token and a login result
 * in place. open waits for the screen's ossFileService field before any tap on the publish button,
 * and stored finds the saved row by its content, giving null when none matches.
 */
package com.valvovel.oceandaddy.silkBagWebView;

import static com.valvovel.oceandaddy.silkBag.Screens.logIn;
import static com.valvovel.oceandaddy.silkBag.Screens.logOut;
import static com.valvovel.oceandaddy.silkBag.Screens.row;
import static com.valvovel.oceandaddy.silkBag.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.testing.AppTest;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Commenting on an article (OceanArticleCommentSignInActivity), with and without pictures. */
@RunWith(RobolectricTestRunner.class)
public class ArticleCommentTest extends AppTest {

    @Before
    public void login() {
        logIn("13800000000");
    }

    @After
    public void logout() {
        logOut();
    }

    private static OceanArticleCommentSignInActivity open() {
        // The two extras make up the stored comment's target, written as articleId:articleType,
        // here 2:2.
        ARouter.getInstance().build("/silkBagWebView/OceanArticleCommentSignInActivity").withInt("articleId", 2).withInt("articleType", 2).navigation();
        OceanArticleCommentSignInActivity screen = started(OceanArticleCommentSignInActivity.class);
        // Publishing depends on the upload settings held in ossFileService, so no test taps
        // publish before this field is set.
        await(() -> field(screen, "ossFileService") != null);
        return screen;
    }

    private static JsonObject stored(String content) {
        return server.table("comments").stream().filter(c -> content.equals(c.get("content").getAsString())).findFirst().orElse(null);
    }

    @Test
    public void aTextCommentIsStoredOnTheArticle() {
        OceanArticleCommentSignInActivity screen = open();
        screen.findViewById(R.id.confirm_publication).performClick();
        // An empty comment only raises this toast and the screen stays open.
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.comment)).setText("睡前讲故事很有用");
        screen.findViewById(R.id.confirm_publication).performClick();
        // The screen finishes once the comment is saved, so the table is read only after that.
        await(screen::isFinishing);
        JsonObject c = stored("睡前讲故事很有用");
        // A comment on an article is stored with kind generic and the logged-in user's id, here
        // u1.
        assertEquals("generic", c.get("kind").getAsString());
        assertEquals("2:2", c.get("target").getAsString());
        assertEquals("u1", c.get("userId").getAsString());
    }

    @Test
    public void chosenPicturesAreUploadedAndTheCommentCarriesThem() throws Exception {
        // Storage and camera are granted up front so the add cell's tap reaches the picker without
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3, 4, 5});
        OceanArticleCommentSignInActivity screen = open();
        // the add cell opens the photo picker; it answers with the chosen file
        row(screen.findViewById(R.id.recycler_view_image), 0).findViewById(R.id.iv_photo).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Builds the answer the picker would return, with the temp file's path as the one selected
        // photo, and hands it back against the same intent the screen started.
        Intent chosen = new BGAPhotoPickerPreviewActivity.IntentBuilder(screen)
                .selectedPhotos(new ArrayList<>(Collections.singletonList(photo.getPath()))).build();
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, chosen);
        ((EditText) screen.findViewById(R.id.comment)).setText("配图评论");
        screen.findViewById(R.id.confirm_publication).performClick();
        await(screen::isFinishing);
        // pics holds a JSON array of URLs inside a string, so Gson parses it; one chosen picture
        // gives one URL.
        String[] pics = new Gson().fromJson(stored("配图评论").get("pics").getAsString(), String[].class);
        assertEquals(1, pics.length);
        // the stand-in's bucket serves the uploaded (compressed, JPEG) copy at that address
        try (InputStream in = new URL(pics[0]).openStream()) {
            // The address does not serve the five raw bytes written to the temp file; the check
            // reads the first two bytes of the file it does serve.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }
}

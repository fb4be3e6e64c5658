// Stand-in for BGAPhotoPicker (cn.bingoogolapple.photopicker), not served here: makes the file a camera
// app writes a new photo to, and the content Uri that hands it to that app.
package cn.bingoogolapple.photopicker.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BGAPhotoHelper {
    private final File cameraFileDir;
    private String cameraFilePath;

    public BGAPhotoHelper(File cameraFileDir) {
        this.cameraFileDir = cameraFileDir;
    }

    /** Creates a new, empty IMG_<time>.jpg in the camera folder and remembers its path. */
    public File createCameraFile() throws IOException {
        if (!cameraFileDir.isDirectory() && !cameraFileDir.mkdirs()) {
            throw new IOException("cannot create " + cameraFileDir);
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
        File file = new File(cameraFileDir, name);
        if (!file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
        cameraFilePath = file.getAbsolutePath();
        return file;
    }

    /** Path of the file the last createCameraFile made, or null. */
    public String getCameraFilePath() {
        return cameraFilePath;
    }

    /** Keeps the path of the photo being taken across a recreation of the activity. */
    public static void onSaveInstanceState(BGAPhotoHelper helper, Bundle outState) {
        outState.putString("cameraFilePath", helper.cameraFilePath);
    }

    public static void onRestoreInstanceState(BGAPhotoHelper helper, Bundle savedInstanceState) {
        helper.cameraFilePath = savedInstanceState.getString("cameraFilePath");
    }

    /** A content Uri for the file from the app's FileProvider (authority <package>.fileprovider). */
    public static Uri createFileUri(File file) {
        Context app = BGAPhotoPickerUtil.app();
        return FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", file);
    }
}

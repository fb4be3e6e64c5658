// Stand-in for CretinAutoUpdate's AppUpdateUtils (not served here): download() fetches the APK with
// OkHttp on a background thread into the app's files, reporting start, percent, completion (the
// file path) or failure to the listeners on the main thread. It does not install the APK.
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cretin.www.cretinautoupdatelibrary.interfaces.AppDownloadListener;
import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AppUpdateUtils {

    private static final String TAG = "AppUpdateUtils";

    private static final AppUpdateUtils INSTANCE = new AppUpdateUtils();

    private static Context context;
    private static UpdateConfig updateConfig;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AppDownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final OkHttpClient client = new OkHttpClient();
    private volatile boolean downloading;

    public static void init(Application application, UpdateConfig config) {
        context = application.getApplicationContext();
        updateConfig = config;
    }

    public static AppUpdateUtils getInstance() {
        return INSTANCE;
    }

    static Context getContext() {
        return context;
    }

    public void addAppDownloadListener(AppDownloadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * A second call while a download runs is ignored.
     */
    public synchronized void download(final DownloadInfo info) {
        if (downloading) {
            return;
        }
        downloading = true;
        if (updateConfig != null && updateConfig.isDebug()) {
            Log.d(TAG, "download " + info);
        }
        mainHandler.post(() -> {
            for (AppDownloadListener l : listeners) l.downloadStart();
        });
        new Thread(() -> run(info), TAG).start();
    }

    private void run(DownloadInfo info) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "update");
        }
        File apk = new File(dir, "update_" + info.getProdVersionCode() + ".apk");
        File tmp = new File(dir, apk.getName() + ".tmp");
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IllegalStateException("无法创建目录 " + dir);
            }
            Request request = new Request.Builder().url(info.getApkUrl()).build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IllegalStateException("HTTP " + response.code());
                }
                long total = body.contentLength();
                long done = 0;
                int lastPercent = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : -1;
                        if (percent >= 0 && percent != lastPercent) {
                            lastPercent = percent;
                            mainHandler.post(() -> {
                                for (AppDownloadListener l : listeners) l.downloading(percent);
                            });
                        }
                    }
                }
            }
            if (apk.exists()) apk.delete();
            if (!tmp.renameTo(apk)) {
                throw new IllegalStateException("无法保存 " + apk);
            }
            final String path = apk.getAbsolutePath();
            finish(() -> {
                for (AppDownloadListener l : listeners) l.downloadComplete(path);
            });
        } catch (Exception e) {
            Log.w(TAG, "download failed", e);
            tmp.delete();
            final String msg = "下载失败：" + e.getMessage();
            finish(() -> {
                for (AppDownloadListener l : listeners) l.downloadFail(msg);
            });
        }
    }

    private void finish(Runnable report) {
        mainHandler.post(() -> {
            downloading = false;
            report.run();
        });
    }
}

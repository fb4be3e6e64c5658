package com.valvovel.oceandaddy.player.downloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.player.downloader.callback.DownloadManager;

/**
 * Holds the app's DownloadManager, the downloads of the logged-in user.
 */
public class DownloadService extends Service {
    private static DownloadManager downloadManager;
    private static Context appContext;

    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null || appContext != context.getApplicationContext()) {
            updateInstance(context, null);
        }
        return downloadManager;
    }

    /**
     * A new manager for the downloads of userId (null: the user logged in now), after a login.
     */
    public static synchronized void updateInstance(Context context, String userId) {
        appContext = context.getApplicationContext();
        downloadManager = new DownloadManager(appContext, userId != null ? userId : String.valueOf(RetrofitClientFinal.loginUserId));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

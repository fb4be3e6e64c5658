/*
 * Keeps one MusicPlayerAudioSubManager for the whole app behind a synchronized static getter; the
 * service itself offers no binding.
 */
package com.valvovel.oceandaddy.player.manager.audioManger;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Holds the player of radio and listening-book parts (AudioSubSet), apart from the song player.
 */
public class MusicPlayerSubService extends Service {
    private static Context appContext;
    private static MusicPlayerAudioSubManager manager;

    public static synchronized MusicPlayerAudioSubManager getMusicPlayerManager(Context context) {
        // The application context is compared by reference, so a different one replaces both it
        // and the manager, and later callers get the new manager.
        if (manager == null || appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            manager = new MusicPlayerAudioSubManager(appContext);
        }
        return manager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

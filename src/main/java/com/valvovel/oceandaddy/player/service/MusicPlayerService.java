/*
 * Builds the music player and the play list together on first use, with the play list wrapped
 * around that same player. Both getters go through the synchronized init, so each sees the pair
 * built for the current application context.
 */
package com.valvovel.oceandaddy.player.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.valvovel.oceandaddy.player.manager.MusicPlayerManager;
import com.valvovel.oceandaddy.player.manager.MusicPlayerManagerImpl;
import com.valvovel.oceandaddy.player.manager.PlayListManager;

/**
 * Holds the app's music player and play list, so every screen plays and shows the same songs.
 */
public class MusicPlayerService extends Service {
    private static Context appContext;
    private static MusicPlayerManagerImpl musicPlayerManager;
    private static PlayListManager playListManager;

    private static synchronized void init(Context context) {
        // Testing playListManager alone is enough because init sets both fields together. An
        // application context that differs by reference rebuilds the pair.
        if (playListManager == null || appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            musicPlayerManager = new MusicPlayerManagerImpl(appContext);
            playListManager = new PlayListManager(musicPlayerManager);
        }
    }

    /**
     * Hands out the implementation typed as the MusicPlayerManager interface.
     */
    public static MusicPlayerManager getMusicPlayerManager(Context context) {
        init(context);
        return musicPlayerManager;
    }

    public static PlayListManager getPlayListManager(Context context) {
        init(context);
        return playListManager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

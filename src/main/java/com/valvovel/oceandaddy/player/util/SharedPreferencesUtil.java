package com.valvovel.oceandaddy.player.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's saved settings (file "player").
 */
public class SharedPreferencesUtil {
    private static SharedPreferencesUtil instance;
    private final SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("player", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesUtil(context);
        }
        return instance;
    }

    public String getIMToken() {
        return sp.getString("im_token", "");
    }

    /**
     * Position in ms of the last song played; 0 when none was saved.
     */
    public int getLastSongProgress() {
        return sp.getInt("last_song_progress", 0);
    }
}

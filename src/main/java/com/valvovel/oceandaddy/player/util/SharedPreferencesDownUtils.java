/*
 * Static helpers that store a value under id+"ID" and lyrics under id+"Lyric" in the "downFile"
 * preferences. Each setter commits synchronously and returns whether the write succeeded.
 */
package com.valvovel.oceandaddy.player.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesDownUtils {

	public static SharedPreferences share(Context context) {
		// Mode 0 is the same as Context.MODE_PRIVATE.
		return context.getSharedPreferences("downFile", 0);
	}

	public static String getId(String id, Context context) {
		// For id "42" the key is "42ID"; a missing entry gives an empty string.
		return share(context).getString(id + "ID", "");
	}

	public static boolean setIdData(String idst, String tId, Context context) {
		SharedPreferences.Editor editor = share(context).edit();
		editor.putString(idst + "ID", tId);
		return editor.commit();
	}

	public static String getPlayLyric(String id, Context context) {
		// The different suffix lets one id hold both entries without collision.
		return share(context).getString(id + "Lyric", "");
	}

	public static boolean setPlayLyric(String idst, String playLyric, Context context) {
		SharedPreferences.Editor editor = share(context).edit();
		editor.putString(idst + "Lyric", playLyric);
		return editor.commit();
	}

}

package com.valvovel.oceandaddy.player.util;

import java.util.Locale;

public class TimeUtil {

    /**
     * Milliseconds as mm:ss, e.g. 125000 gives "02:05".
     */
    public static String formatMSTime(int ms) {
        return formatTime(ms / 1000);
    }

    /**
     * Seconds as mm:ss, e.g. 125 gives "02:05" and 3725 gives "62:05".
     */
    public static String formatTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}

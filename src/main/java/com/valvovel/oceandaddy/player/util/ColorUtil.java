/*
 * Converts color strings or ints to ARGB ints, keeping their alpha or replacing it.
 */
package com.valvovel.oceandaddy.player.util;

import android.graphics.Color;

public class ColorUtil {

    public static int parserColor(String color, int alph) {
        int cl = Color.parseColor(color);
        // Masking keeps only the RGB bytes, so any input alpha is dropped: "#80FF0000" with alph
        // 255 gives opaque red.
        return Color.argb(alph, (cl & 0xff0000) >> 16, (cl & 0xff00) >> 8, (cl & 0xff));
    }

    public static int parserColor(int c, int alph) {
        return Color.argb(alph, (c & 0xff0000) >> 16, (c & 0xff00) >> 8, (c & 0xff));
    }

    public static int parserColor(int c) {
        return Color.argb(255, (c & 0xff0000) >> 16, (c & 0xff00) >> 8, (c & 0xff));
    }

    public static int parserColor(String c) {
        return Color.parseColor(c);
    }


}

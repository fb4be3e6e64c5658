/*
 * Applies a per-song update to every OceanSong in a list in place and returns that same list, so
 * calls can be chained.
 */
package com.valvovel.oceandaddy.player.util;

import com.valvovel.oceandaddy.player.domain.OceanSong;

import java.util.Collection;
import java.util.List;

public class DataUtil {

    public static List<OceanSong> fill(List<OceanSong> data) {
        for (OceanSong s : data) {
            s.fill();
        }

        return data;
    }

    public static Collection<? extends OceanSong> changePlayListFlag(List<OceanSong> data, boolean playList) {
        for (OceanSong s : data) {
            s.setPlayList(playList);
        }

        return data;
    }
}

package com.valvovel.oceandaddy.player.listener;

import com.valvovel.oceandaddy.player.domain.OceanCourseVo;
import com.valvovel.oceandaddy.player.domain.OceanSongAlbumVo;

/**
 * Set on the playlist manager by the screen that started playback: the player screen reports
 * through it that the user picked an album (with its song type) or a recommended course.
 */
public interface OnAlbumCourseListener {
    void onAlbum(OceanSongAlbumVo album, int type);

    void onCourse(OceanCourseVo course);
}

package com.valvovel.oceandaddy.api.model;

import com.valvovel.oceandaddy.player.domain.OceanSong;

import lombok.Getter;
import lombok.Setter;

/**
 * A song of the user's play history: the song and how far (0..1) it was played.
 */
@Getter
@Setter
public class OceanSongPlaylistVo extends OceanSong {
    private double progress;
}

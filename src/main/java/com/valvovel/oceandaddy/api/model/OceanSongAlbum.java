package com.valvovel.oceandaddy.api.model;

/**
 * A song album as APIService answers it: the player's OceanSongAlbum.
 */
public class OceanSongAlbum extends com.valvovel.oceandaddy.player.domain.OceanSongAlbum {
}

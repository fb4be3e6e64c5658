package com.valvovel.oceandaddy.util;

import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.player.domain.SongMaterial;

public class SongMaterialUtils {

    /**
     * A single story from a search result, as the player takes it (its title and cover are the
     * song's name and pic).
     */
    public static SongMaterial copySongMaterial(OceanMaterialParent parent) {
        SongMaterial song = new SongMaterial();
        song.setId(parent.getId());
        song.setName(parent.getName());
        song.setPic(parent.getCoverPicUrl());
        song.setLengthTime(parent.getLengthTime() == null ? 0 : parent.getLengthTime());
        song.setBrowseType(parent.getBrowseType());
        return song;
    }
}

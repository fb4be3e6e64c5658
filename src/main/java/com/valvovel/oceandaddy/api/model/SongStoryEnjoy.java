/*
 * Adds an enjoyId and an isSelect flag, which starts false, to SongMaterial, so one song record
 * can carry a selection state.
 */
package com.valvovel.oceandaddy.api.model;

import com.valvovel.oceandaddy.player.domain.SongMaterial;

public class SongStoryEnjoy extends SongMaterial {
    private Integer enjoyId;

    public Integer getEnjoyId() {
        return enjoyId;
    }

    public void setEnjoyId(Integer enjoyId) {
        this.enjoyId = enjoyId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private boolean isSelect;
}

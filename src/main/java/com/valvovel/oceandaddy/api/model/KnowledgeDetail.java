/*
 * Extends a knowledge entry with a per-user favorite flag, an int that defaults to 0 when never
 * set.
 */
package com.valvovel.oceandaddy.api.model;

public class KnowledgeDetail extends OceanKnowledge {

    //0 未收藏，1 已收藏
    private int isUserEnjoyed;

    public void setIsUserEnjoyed(int isUserEnjoyed) {
        this.isUserEnjoyed = isUserEnjoyed;
    }

    public int getIsUserEnjoyed() {
        return isUserEnjoyed;
    }
}

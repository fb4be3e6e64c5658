/*
 * Request body naming one knowledge entry and whether to favorite or unfavorite it.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

/**
 * Lombok skips the accessors already written below and still generates equals, hashCode and
 * toString.
 */
@Data
public class KnowledgeEnjoyDto {

    private int knowledgeId;

    //0取消收藏，1正常收藏
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public void setKnowledgeId(int knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public int getType() {
        return type;
    }

    public int getKnowledgeId() {
        return knowledgeId;
    }
}

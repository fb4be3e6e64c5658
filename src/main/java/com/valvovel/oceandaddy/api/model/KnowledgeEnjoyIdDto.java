/*
 * Carries a list of knowledge ids; the setter stores and the getter returns the same list
 * reference, null until set.
 */
package com.valvovel.oceandaddy.api.model;

import java.util.ArrayList;

public class KnowledgeEnjoyIdDto {

    private ArrayList<Integer> knowledgeIds;

    public void setKnowledgeIds(ArrayList<Integer> knowledgeIds) {
        this.knowledgeIds = knowledgeIds;
    }

    public ArrayList<Integer> getKnowledgeIds() {
        return knowledgeIds;
    }


}

/*
 * Extends a knowledge category with a list of child categories, forming one parent-and-children
 * node.
 */
package com.valvovel.oceandaddy.api.model;

import java.util.List;

public class KnowledgeCategoryWithChild extends OceanKnowledgeCategory{

    /**
     * Children are plain categories, so they cannot hold children of their own; null until set.
     */
    private List<OceanKnowledgeCategory> children;

    public void setChildren(List<OceanKnowledgeCategory> children) {
        this.children = children;
    }

    public List<OceanKnowledgeCategory> getChildren() {
        return children;
    }
}

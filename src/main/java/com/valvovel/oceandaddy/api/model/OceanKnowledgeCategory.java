/*
 * Category id with its name and icon.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class OceanKnowledgeCategory {
    private int id;
    private String name;
    private String icon;
}

package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class OceanChildcareClassify {
    private int classifyId;
    private String classifyName;
    private int classifyType;
    private String backgroundColor;

    /** The pickers show a classify by its name. */
    @Override
    public String toString() {
        return classifyName;
    }
}

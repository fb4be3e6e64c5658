package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class OceanChildcareClassify {
    private int classifyId;
    private String classifyName;
    private int classifyType;
    private String backgroundColor;
}

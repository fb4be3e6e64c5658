/*
 * A classify heading with icon and font colour, grouping child OceanChildcareClassify entries,
 * which print as their names.
 */
package com.valvovel.oceandaddy.api.model;

import java.util.List;

import lombok.Data;

@Data
public class ChildcareClassifyVo {
    private String classifyName;
    private String icon;
    private String fontColor;
    private List<OceanChildcareClassify> childClassifyList;
}

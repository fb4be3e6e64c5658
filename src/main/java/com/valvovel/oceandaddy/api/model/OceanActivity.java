/*
 * Activity card data: name, note, picture, link URL and an int status.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class OceanActivity {
    private String name;
    private String note;
    private String pic;
    private String url;
    private int status;
}

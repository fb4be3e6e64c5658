/*
 * Song category: an int id and a name.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class OceanSongCategory {
    private int id;
    private String name;
}

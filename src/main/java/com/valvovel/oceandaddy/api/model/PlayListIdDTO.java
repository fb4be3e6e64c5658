/*
 * Body holding an array of boxed play list ids.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class PlayListIdDTO {
    private Integer[] playListIds;
}

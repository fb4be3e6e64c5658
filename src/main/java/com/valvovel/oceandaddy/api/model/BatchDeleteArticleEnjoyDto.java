/*
 * Body holding an int array of ids; Lombok @Data adds its accessors.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class BatchDeleteArticleEnjoyDto {
    private int[] ids;
}

/*
 * Holds only the int id of a comment.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class OceanArticleComment {
    private int commentId;
}

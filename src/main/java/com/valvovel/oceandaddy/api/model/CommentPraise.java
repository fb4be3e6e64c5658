/*
 * Body pairing a comment id with an int type code.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class CommentPraise {
    private int commentId;
    private int type;
}

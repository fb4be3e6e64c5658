/*
 * Lombok data holder that pairs a comment, a user and a praise type.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class CommentPraiseDTO {

    private Integer commentId;

    private String userId;

    private Integer praiseType;
}

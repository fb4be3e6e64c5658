/*
 * Lombok-generated data holder for a comment's source, parent, text, pictures and target user.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class CommentDto {

    private int sourceId;
    private int sourceType;

    private int parentId;

    private String content;

    private String pics;

    private String toUserId;

}

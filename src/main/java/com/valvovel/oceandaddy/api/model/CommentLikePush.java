/*
 * Three strings: the sender's name, the sender's avatar URL and the like content.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class CommentLikePush {
    private String fromUserName;
    private String fromAvatarUrl;
    private String likeContent;
}

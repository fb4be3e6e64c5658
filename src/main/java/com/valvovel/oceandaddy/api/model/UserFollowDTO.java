/*
 * Carries a follow request from one user id to another, with a type.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class UserFollowDTO {
    private String fromUserId;
    private String toUserId;
    private Integer type;
}

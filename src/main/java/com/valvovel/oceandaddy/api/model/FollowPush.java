/*
 * Plain data holder for a follow push; Lombok @Data generates getters, setters, equals, hashCode
 * and toString.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class FollowPush {

    private String fromUserId;

    private String fromUserName;

    private String formAvatarUrl;

    private Integer babyAge;

    private String followTime;
}

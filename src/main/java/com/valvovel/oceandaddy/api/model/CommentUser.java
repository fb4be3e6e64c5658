/*
 * Lombok data holder for a user's profile and status fields.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class CommentUser {
    private String  userId;
    private String  mobile;
    private Integer registerType;
    private String  nickName;
    private String  avatarUrl;
    private Integer sex;
    private Integer status;
    /**
     * followed starts at 2 for every new instance until a setter changes it.
     */
    private Integer followed = 2;
}

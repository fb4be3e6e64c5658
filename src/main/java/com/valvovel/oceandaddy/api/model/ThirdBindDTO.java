/*
 * Bind body: open id, nick name, avatar URL and an int bindType code.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class ThirdBindDTO {
    private String openId;
    private String nickName;
    private String avatarUrl;
    private int bindType;
}

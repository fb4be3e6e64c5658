/*
 * Body with a nick name and an avatar URL.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class UserDto {
    private String nickName;
    private String avatarUrl;
}

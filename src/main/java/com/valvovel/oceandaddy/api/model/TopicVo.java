/*
 * Topic id, name, description, picture and a list of user avatar URL strings.
 */
package com.valvovel.oceandaddy.api.model;

import java.util.List;

import lombok.Data;

@Data
public class TopicVo {
    private int id;
    private String name;
    private String description;
    private String pic;
    private List<String> userAvatarList;
}

/*
 * Holds one carousel entry with picture, category, content and area IDs and a begin-to-end date
 * window.
 */
package com.valvovel.oceandaddy.api.model;

import java.util.Date;

import lombok.Data;

@Data
public class OceanCarousel {
    private int id;
    private String name;

    private String picUrl;

    private int categoryId;

    private int contentId;

    private int throwAreaId;

    private int sort;

    private int status;

    private Date createTime;

    private Date beginDate;

    private Date endDate;

    /**
     * Defaults to false; Lombok names its accessors isCollege() and setCollege().
     */
    private boolean isCollege = false;
}

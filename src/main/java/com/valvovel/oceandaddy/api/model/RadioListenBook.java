/*
 * Book entry with name, cover, description and detail text, enjoy count and an int user-enjoyed
 * flag.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class RadioListenBook {
    private int materialId;
    private String name;
    private String coverPicUrl;
    private String description;
    private String bookDetail;
    private int enjoyNum;
    private int isUserEnjoyed;
}

/*
 * A recording: id, title, audio and cover URLs, int length and time as text.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class MySoundRecordVO {
    private int id;
    private String title;
    private String audioUrl;
    private String coverPicUrl;
    private int lengthTime;
    private String soundTime;
}

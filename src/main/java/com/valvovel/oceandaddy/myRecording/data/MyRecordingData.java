package com.valvovel.oceandaddy.myRecording.data;

import lombok.Data;

/**
 * A row of the recordings list: name, play time and cover url; select marks it in edit mode.
 */
@Data
public class MyRecordingData {
    private String name;
    private int playTime;
    private String url;
    private boolean select;
}

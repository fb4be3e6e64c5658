package com.valvovel.oceandaddy.player.domain;

/**
 * A song's lyric text and the format it is written in.
 */
public class Lyric {
    private int style;
    private String content;

    public int getStyle() {
        return style;
    }

    public String getContent() {
        return content;
    }
}

package com.valvovel.oceandaddy.player.parser.domain;

/**
 * One lyric line: when it starts (ms from the start of the song) and its words.
 */
public class Line {
    private final int startTime;
    private final String content;

    public Line(int startTime, String content) {
        this.startTime = startTime;
        this.content = content;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getContent() {
        return content;
    }
}

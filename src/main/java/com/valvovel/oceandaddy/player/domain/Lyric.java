package com.valvovel.oceandaddy.player.domain;

import com.valvovel.oceandaddy.player.parser.domain.Line;

import java.util.TreeMap;

/**
 * A song's lyric text and the format it is written in; once parsed (LyricsParser), its lines by
 * start time in ms.
 */
public class Lyric {
    private int style;
    private String content;
    private transient TreeMap<Integer, Line> lyrics;

    public int getStyle() {
        return style;
    }

    public String getContent() {
        return content;
    }

    public TreeMap<Integer, Line> getLyrics() {
        return lyrics;
    }

    public void setLyrics(TreeMap<Integer, Line> lyrics) {
        this.lyrics = lyrics;
    }

    /**
     * The line playing at position (ms): the last line that started at or before it, or null
     * before the first one.
     */
    public Line lineAt(long position) {
        java.util.Map.Entry<Integer, Line> e = lyrics == null ? null : lyrics.floorEntry((int) Math.min(position, Integer.MAX_VALUE));
        return e == null ? null : e.getValue();
    }
}

/*
 * Turns LRC text into a Lyric whose lines are keyed by start time in ms in a TreeMap, so they come
 * out in time order. The static parse(style, content) only stores its inputs. The instance parse()
 * does the work and must run before getLyric() returns anything. Each tag at the start of a row
 * maps to the same words, so one row can give several lines. A later row with an equal time
 * replaces the earlier one.
 */
package com.valvovel.oceandaddy.player.parser;

import com.valvovel.oceandaddy.player.domain.Lyric;
import com.valvovel.oceandaddy.player.parser.domain.Line;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses a song's lyric text. Style 0 is LRC: lines like "[01:02.50]words", one or more time tags
 * per line. getLyric() is null until parse() found at least one timed line.
 */
public class LyricsParser {
    public static final int STYLE_LRC = 0;
    private static final Pattern TIME = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?\\]");

    private final int style;
    private final String content;
    private Lyric lyric;

    private LyricsParser(int style, String content) {
        this.style = style;
        this.content = content;
    }

    public static LyricsParser parse(int style, String content) {
        return new LyricsParser(style, content);
    }

    public void parse() {
        // Cleared first, so a style other than LRC or null content leaves getLyric() null.
        lyric = null;
        if (style != STYLE_LRC || content == null) {
            return;
        }
        TreeMap<Integer, Line> lines = new TreeMap<>();
        for (String row : content.split("\\r?\\n")) {
            Matcher m = TIME.matcher(row);
            int end = 0;
            List<Integer> times = new ArrayList<>();
            // Only tags that begin exactly where the previous one ended count, so a tag inside the
            // words stays as text, and a row without a leading tag adds nothing.
            while (m.find() && m.start() == end) {
                end = m.end();
                String f = m.group(3) == null ? "0" : m.group(3);
                // "5" is 500 ms, "50" is 500 ms, "500" is 500 ms.
                int ms = Integer.parseInt((f + "00").substring(0, 3));
                // E.g. "[01:02.50]" gives (1*60+2)*1000+500 = 62500 ms; seconds aren't
                // range-checked, so "[00:75]" gives 75000.
                times.add((Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2))) * 1000 + ms);
            }
            String words = row.substring(end).trim();
            for (Integer time : times) {
                lines.put(time, new Line(time, words));
            }
        }
        if (!lines.isEmpty()) {
            lyric = new Lyric();
            lyric.setLyrics(lines);
        }
    }

    public Lyric getLyric() {
        return lyric;
    }
}

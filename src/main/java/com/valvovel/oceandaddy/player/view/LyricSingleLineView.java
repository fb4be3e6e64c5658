/*
 * Shows as plain text the line that Lyric.lineAt(position) returns. It remembers the last line set
 * so setText runs only when the line object changes.
 */
package com.valvovel.oceandaddy.player.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.valvovel.oceandaddy.player.domain.Lyric;
import com.valvovel.oceandaddy.player.parser.domain.Line;

/**
 * One line of text that follows the song: show(position) displays the lyric line playing then.
 */
public class LyricSingleLineView extends AppCompatTextView {
    private Lyric lyric;
    private Line line;

    public LyricSingleLineView(Context context) {
        super(context);
    }

    public LyricSingleLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(Lyric lyric) {
        this.lyric = lyric;
        // Forgetting the last line makes the next show() write text even when it is the same Line
        // object as before.
        this.line = null;
    }

    public void show(long position) {
        Line current = lyric == null ? null : lyric.lineAt(position);
        // With no lyric, or no line at this position, the old text stays; setData doesn't clear it
        // either.
        if (current != null && current != line) {
            line = current;
            setText(current.getContent());
        }
    }
}

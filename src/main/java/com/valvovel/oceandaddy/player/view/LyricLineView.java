package com.valvovel.oceandaddy.player.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.valvovel.oceandaddy.player.R;
import com.valvovel.oceandaddy.player.parser.domain.Line;

/**
 * One row of the lyric list: the line's words, in the main colour while it is the line playing.
 * A row without a line says there are no lyrics.
 */
public class LyricLineView extends AppCompatTextView {
    public LyricLineView(Context context) {
        super(context);
    }

    public LyricLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLine(Line line) {
        setText(line == null ? getContext().getString(R.string.no_lyric) : line.getContent());
    }

    /**
     * The lyrics here (LRC) time whole lines, so a line is shown whole either way.
     */
    public void setAccurate(boolean accurate) {
    }

    public void setLineSelected(boolean selected) {
        setSelected(selected);
        setTextColor(getResources().getColor(selected ? R.color.main_color : R.color.text));
    }
}

package com.valvovel.oceandaddy.player.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The lyric list of the sing-along screen; it follows the accompaniment as ListLyricView follows
 * the song.
 */
public class MixListLyricView extends ListLyricView {

    public interface LyricListener extends ListLyricView.LyricListener {
    }

    public MixListLyricView(Context context) {
        super(context);
    }

    public MixListLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

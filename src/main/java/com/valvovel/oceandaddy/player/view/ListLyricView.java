/*
 * Lays lyric rows out as a vertical list. rows holds the Lyric's Line objects, or a single ""
 * placeholder when there are none, so after setData it is never empty. show() tracks the last
 * started line in selected and only updates the adapter when that changes. Click handling tells a
 * Line row from the placeholder by its type in rows.
 */
package com.valvovel.oceandaddy.player.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.valvovel.oceandaddy.player.R;
import com.valvovel.oceandaddy.player.adapter.BaseRecyclerViewAdapter;
import com.valvovel.oceandaddy.player.adapter.LyricAdapter;
import com.valvovel.oceandaddy.player.domain.Lyric;
import com.valvovel.oceandaddy.player.listener.OnLyricClickListener;
import com.valvovel.oceandaddy.player.parser.domain.Line;

import java.util.ArrayList;
import java.util.List;

/**
 * The lyric list: show(position) highlights the line playing and scrolls to it. Tapping a line
 * asks to play from it (OnLyricClickListener.onLyricClick with its start in ms); tapping the
 * "no lyrics" row and long-pressing any row go to the LyricListener.
 */
public class ListLyricView extends RecyclerView {

    public interface LyricListener {
        void onLyricItemClick(int position);

        void onLyricItemLongClick(int position);
    }

    private final LyricAdapter adapter;
    /**
     * Lines in the Lyric map's value order; show() relies on that order being ascending start
     * time.
     */
    private final List<Object> rows = new ArrayList<>();
    private LyricListener lyricListener;
    private OnLyricClickListener onLyricClickListener;
    /**
     * Index of the highlighted row, -1 for none.
     */
    private int selected = -1;

    public ListLyricView(Context context) {
        this(context, null);
    }

    public ListLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        adapter = new LyricAdapter(context, R.layout.item_lyric_line);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder holder, int position) {
                // A negative position counts as no row and goes to the LyricListener, like the
                // placeholder.
                Object row = position < 0 ? null : rows.get(position);
                if (row instanceof Line) {
                    if (onLyricClickListener != null) {
                        onLyricClickListener.onLyricClick(((Line) row).getStartTime());
                    }
                } else if (lyricListener != null) {
                    lyricListener.onLyricItemClick(position);
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(BaseRecyclerViewAdapter.ViewHolder holder, int position) {
                if (lyricListener != null) {
                    lyricListener.onLyricItemLongClick(position);
                }
            }
        });
        setAdapter(adapter);
        // Starts with the placeholder row, which LyricLineView shows as the no-lyrics text.
        setData(null);
    }

    public void setData(Lyric lyric) {
        rows.clear();
        if (lyric != null && lyric.getLyrics() != null) {
            rows.addAll(lyric.getLyrics().values());
        }
        if (rows.isEmpty()) {
            rows.add("");
        }
        selected = -1;
        adapter.setData(rows);
        adapter.setSelectedIndex(-1);
    }

    public void show(long position) {
        int index = -1;
        // Stops at the first non-Line row or the first line starting after position. E.g. starts
        // 0, 5000 and 9000 with position 7000 give index 1. Before the first line, or with only
        // the placeholder, index stays -1.
        for (int i = 0; i < rows.size() && rows.get(i) instanceof Line && ((Line) rows.get(i)).getStartTime() <= position; i++) {
            index = i;
        }
        // An unchanged index skips the adapter update and the scroll, so repeated calls within one
        // line do nothing.
        if (index != selected) {
            selected = index;
            adapter.setSelectedIndex(index);
            // -1 clears the highlight without scrolling.
            if (index >= 0) {
                smoothScrollToPosition(index);
            }
        }
    }

    public void setLyricListener(LyricListener lyricListener) {
        this.lyricListener = lyricListener;
    }

    public void setOnLyricClickListener(OnLyricClickListener onLyricClickListener) {
        this.onLyricClickListener = onLyricClickListener;
    }
}

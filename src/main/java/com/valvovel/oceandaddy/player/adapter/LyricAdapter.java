/*
 * Binds lyric rows in which each item is either a String placeholder or a Line, and highlights the
 * row whose position equals the stored index. The host moves that highlight with setSelectedIndex,
 * and setAccurate applies to Line rows.
 */
package com.valvovel.oceandaddy.player.adapter;

import android.content.Context;

import com.valvovel.oceandaddy.player.R;
import com.valvovel.oceandaddy.player.parser.domain.Line;
import com.valvovel.oceandaddy.player.view.LyricLineView;

public class LyricAdapter extends BaseQuickRecyclerViewAdapter<Object> {
    private int index;
    private boolean isAccurate;

    public LyricAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void bindData(ViewHolder holder, int position, Object object) {
        LyricLineView lineView = (LyricLineView) holder.findViewById(R.id.llv);

        // Placeholder strings get no line and are never marked accurate. Only Line items take the
        // adapter-wide accuracy flag, and that flag affects only rows bound after it is set.
        if (object instanceof String) {
            lineView.setLine(null);
            lineView.setAccurate(false);
        } else {
            lineView.setLine((Line) object);
            lineView.setAccurate(isAccurate);
        }

        if (index == position) {
            lineView.setLineSelected(true);
        } else {
            lineView.setLineSelected(false);
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        // The old index is notified before it is overwritten so that row redraws unselected. For
        // example, moving from 3 to 4 rebinds only rows 3 and 4.
        notifyItemChanged(index);
        index = selectedIndex;
        notifyItemChanged(index);
    }

    public void setAccurate(boolean accurate) {
        isAccurate = accurate;
    }
}

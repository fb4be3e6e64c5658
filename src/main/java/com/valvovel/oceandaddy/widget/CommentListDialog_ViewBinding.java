/*
 * Assigns CommentListDialog's six view fields from views found by id under a source view, and
 * clears them on unbind. The one-argument constructor searches the dialog window's decor view, so
 * it finds the views only after the content view has been set. A missing id or a view of another
 * type makes the lookup throw.
 */
package com.valvovel.oceandaddy.widget;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;

public class CommentListDialog_ViewBinding implements Unbinder {
    private CommentListDialog target;

    @UiThread
    public CommentListDialog_ViewBinding(CommentListDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentListDialog_ViewBinding(CommentListDialog target, View source) {
        this.target = target;

        target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", TextView.class);
        target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
        target.download_exit = Utils.findRequiredViewAsType(source, R.id.download_exit, "field 'download_exit'", TextView.class);
        target.all_election = Utils.findRequiredViewAsType(source, R.id.all_election, "field 'all_election'", RoundTextView.class);
        target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", RoundTextView.class);
        target.download_num = Utils.findRequiredViewAsType(source, R.id.download_num, "field 'download_num'", TextView.class);
    }

    @Override
    public void unbind() {
        CommentListDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind throw instead of repeating the
        // work.
        this.target = null;

        // Setting each field to null lets the dialog drop its references to the views.
        target.space = null;
        target.recycle_view = null;
        target.download_exit = null;
        target.all_election = null;
        target.download = null;
        target.download_num = null;
    }
}

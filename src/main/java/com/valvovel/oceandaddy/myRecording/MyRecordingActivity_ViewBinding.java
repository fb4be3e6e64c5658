/*
 * Connects MyRecordingActivity's four view fields to views in its layout, and clears them again on
 * unbind. Binding looks each view up by resource id and casts it. Unbind may be called only once.
 */
package com.valvovel.oceandaddy.myRecording;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class MyRecordingActivity_ViewBinding implements Unbinder {
  private MyRecordingActivity target;

  public MyRecordingActivity_ViewBinding(MyRecordingActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyRecordingActivity_ViewBinding(MyRecordingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted field name is used in that error message.
    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.all_election_layout = Utils.findRequiredViewAsType(source, R.id.all_election_layout, "field 'all_election_layout'", RelativeLayout.class);
    target.all_election = Utils.findRequiredViewAsType(source, R.id.all_election, "field 'all_election'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    MyRecordingActivity target = this.target;
    // A second unbind call fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_toolbar = null;
    target.rv_list = null;
    target.all_election_layout = null;
    target.all_election = null;
  }
}

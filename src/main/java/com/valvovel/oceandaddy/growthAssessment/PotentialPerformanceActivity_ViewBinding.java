/*
 * Looks up the views of PotentialPerformanceActivity's layout, stores them in its fields, and
 * clears them again in the Butter Knife binding style. Either constructor fills all five fields at
 * once, so they are set as soon as the binding exists. unbind reverses that and can run only once.
 */
package com.valvovel.oceandaddy.growthAssessment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

import rorbin.q.radarview.RadarView;

public class PotentialPerformanceActivity_ViewBinding implements Unbinder {
  private PotentialPerformanceActivity target;

  public PotentialPerformanceActivity_ViewBinding(PotentialPerformanceActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PotentialPerformanceActivity_ViewBinding(PotentialPerformanceActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted field name only labels that error.
    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", SimpleDraweeView.class);
    target.baby_name = Utils.findRequiredViewAsType(source, R.id.baby_name, "field 'baby_name'", TextView.class);
    target.mRadarView = Utils.findRequiredViewAsType(source, R.id.radarView, "field 'mRadarView'", RadarView.class);
  }

  @Override
  public void unbind() {
    PotentialPerformanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_toolbar = null;
    target.rv_list = null;
    target.avatar = null;
    target.baby_name = null;
    target.mRadarView = null;
  }
}

/*
 * Fills GrowthAssessmentActivity's back_layout from the view tree and clears it again. The
 * one-argument constructor looks the view up from the window's decor view. unbind drops its target
 * first, so it works once and a second call throws IllegalStateException.
 */
package com.valvovel.oceandaddy.growthAssessment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;

public class GrowthAssessmentActivity_ViewBinding implements Unbinder {
  private GrowthAssessmentActivity target;

  public GrowthAssessmentActivity_ViewBinding(GrowthAssessmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GrowthAssessmentActivity_ViewBinding(GrowthAssessmentActivity target, View source) {
    this.target = target;

    target.back_layout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'back_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GrowthAssessmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_layout = null;
  }
}

/*
 * Fills the list activity's title_toolbar, rv_list and mStateLayout from the view tree and sets
 * all three back to null on unbind.
 */
package com.valvovel.oceandaddy.growthAssessment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;

public class GrowthAssessmentListActivity_ViewBinding implements Unbinder {
  private GrowthAssessmentListActivity target;

  public GrowthAssessmentListActivity_ViewBinding(GrowthAssessmentListActivity target) {
    // With no root given, views are looked up from the activity window's decor view, so the
    // content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public GrowthAssessmentListActivity_ViewBinding(GrowthAssessmentListActivity target,
      View source) {
    this.target = target;

    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // The field name and the view id differ here (state_article_layout), so renaming either side
    // means updating this lookup.
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_article_layout, "field 'mStateLayout'", StateLayout.class);
  }

  @Override
  public void unbind() {
    GrowthAssessmentListActivity target = this.target;
    // unbind works once: the target is dropped first, so a second call fails with
    // IllegalStateException instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_toolbar = null;
    target.rv_list = null;
    target.mStateLayout = null;
  }
}

/*
 * Looks up the title_toolbar and rv_list views for a PastEvaluationActivity and writes them into
 * its fields. It clears them again on unbind.
 */
package com.valvovel.oceandaddy.growthAssessment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class PastEvaluationActivity_ViewBinding implements Unbinder {
  private PastEvaluationActivity target;

  @UiThread
  public PastEvaluationActivity_ViewBinding(PastEvaluationActivity target) {
    // Uses the decor view as the search root, which requires the activity's content view to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PastEvaluationActivity_ViewBinding(PastEvaluationActivity target, View source) {
    this.target = target;

    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PastEvaluationActivity target = this.target;
    // Unbinding twice throws. The target reference is dropped before the fields are nulled, so any
    // later call trips this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_toolbar = null;
    target.rv_list = null;
  }
}

/*
 * Fills the four view fields of a GrowthEvaluationActivity from its layout and clears them again
 * on unbind. ButterKnife.bind(this) in that activity is what constructs this binding.
 */
package com.valvovel.oceandaddy.growthAssessment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class GrowthEvaluationActivity_ViewBinding implements Unbinder {
  private GrowthEvaluationActivity target;

  @UiThread
  public GrowthEvaluationActivity_ViewBinding(GrowthEvaluationActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrowthEvaluationActivity_ViewBinding(GrowthEvaluationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the given type.
    // The string names the field in that error.
    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.bttom_layout = Utils.findRequiredViewAsType(source, R.id.bttom_layout, "field 'bttom_layout'", RelativeLayout.class);
    target.next_view = Utils.findRequiredViewAsType(source, R.id.next_view, "field 'next_view'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthEvaluationActivity target = this.target;
    // A second unbind fails here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_toolbar = null;
    target.rv_list = null;
    target.bttom_layout = null;
    target.next_view = null;
  }
}

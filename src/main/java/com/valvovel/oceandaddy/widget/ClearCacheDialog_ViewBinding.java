/*
 * Looks up the title and the two button layouts by id under a root view, stores them in the
 * dialog's fields, and sets them to null on unbind. The one-argument form uses the dialog window's
 * decor view as the root. A missing view or one of the wrong type throws.
 */
package com.valvovel.oceandaddy.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;

public class ClearCacheDialog_ViewBinding implements Unbinder {
  private ClearCacheDialog target;

  @UiThread
  public ClearCacheDialog_ViewBinding(ClearCacheDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearCacheDialog_ViewBinding(ClearCacheDialog target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.clearLayout = Utils.findRequiredViewAsType(source, R.id.clear_layout, "field 'clearLayout'", RelativeLayout.class);
    target.determineLayout = Utils.findRequiredViewAsType(source, R.id.determine_layout, "field 'determineLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ClearCacheDialog target = this.target;
    // unbind works only once. A second call throws because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.clearLayout = null;
    target.determineLayout = null;
  }
}

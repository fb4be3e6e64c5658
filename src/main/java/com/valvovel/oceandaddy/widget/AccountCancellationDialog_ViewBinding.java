/*
 * Fills the dialog's package-private view fields by id from a root view and clears them on unbind.
 * The one-argument constructor uses the dialog window's decor view as that root.
 * findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.valvovel.oceandaddy.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;

public class AccountCancellationDialog_ViewBinding implements Unbinder {
  private AccountCancellationDialog target;

  @UiThread
  public AccountCancellationDialog_ViewBinding(AccountCancellationDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountCancellationDialog_ViewBinding(AccountCancellationDialog target, View source) {
    this.target = target;

    target.continue_logout_layout = Utils.findRequiredViewAsType(source, R.id.continue_logout_layout, "field 'continue_logout_layout'", RelativeLayout.class);
    target.think_again_layout = Utils.findRequiredViewAsType(source, R.id.think_again_layout, "field 'think_again_layout'", RelativeLayout.class);
    target.agree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agree'", EditText.class);
  }

  @Override
  public void unbind() {
    AccountCancellationDialog target = this.target;
    // unbind works only once. A second call throws because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.continue_logout_layout = null;
    target.think_again_layout = null;
    target.agree = null;
  }
}

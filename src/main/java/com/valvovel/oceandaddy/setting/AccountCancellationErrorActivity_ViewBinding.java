/*
 * Connects AccountCancellationErrorActivity to its layout: the constructor finds the toolbar and
 * three text views by id and stores them in the activity's fields, and unbind sets those fields
 * back to null.
 */
package com.valvovel.oceandaddy.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class AccountCancellationErrorActivity_ViewBinding implements Unbinder {
  private AccountCancellationErrorActivity target;

  /**
   * Searches from the window's decor view, so the lookups only succeed once the content view
   * holding these ids has been set.
   */
  public AccountCancellationErrorActivity_ViewBinding(AccountCancellationErrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountCancellationErrorActivity_ViewBinding(AccountCancellationErrorActivity target,
      View source) {
    this.target = target;

    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.error1 = Utils.findRequiredViewAsType(source, R.id.error1, "field 'error1'", TextView.class);
    target.error2 = Utils.findRequiredViewAsType(source, R.id.error2, "field 'error2'", TextView.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountCancellationErrorActivity target = this.target;
    // A second unbind fails at once instead of nulling the fields of an already released activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_toolbar = null;
    target.error1 = null;
    target.error2 = null;
    target.point = null;
  }
}

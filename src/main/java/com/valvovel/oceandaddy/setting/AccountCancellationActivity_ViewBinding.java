/*
 * Assigns the views that AccountCancellationActivity uses by id from a root view, and clears them
 * on unbind. The WebView field is bound from the id named webview. A missing or mistyped view
 * makes findRequiredViewAsType fail with the field name in its message.
 */
package com.valvovel.oceandaddy.setting;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class AccountCancellationActivity_ViewBinding implements Unbinder {
  private AccountCancellationActivity target;

  public AccountCancellationActivity_ViewBinding(AccountCancellationActivity target) {
    // The decor view is the root here, so the content layout must be set before construction.
    this(target, target.getWindow().getDecorView());
  }

  public AccountCancellationActivity_ViewBinding(AccountCancellationActivity target, View source) {
    this.target = target;

    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.apply_cancellation = Utils.findRequiredViewAsType(source, R.id.apply_cancellation, "field 'apply_cancellation'", RoundTextView.class);
    target.think_again = Utils.findRequiredViewAsType(source, R.id.think_again, "field 'think_again'", RoundTextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    AccountCancellationActivity target = this.target;
    // A second unbind throws, since the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_toolbar = null;
    target.apply_cancellation = null;
    target.think_again = null;
    target.webView = null;
  }
}

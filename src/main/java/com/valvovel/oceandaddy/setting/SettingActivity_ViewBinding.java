/*
 * Finds SettingActivity's toolbar, logout button and four settings rows by id and assigns them to
 * its fields, and unbind nulls them again. The field clearCache is looked up under the id
 * clear_cache, so renaming either one means editing this lookup. If any id is missing or has the
 * wrong view type, construction throws before initView goes on to add listeners.
 */
package com.valvovel.oceandaddy.setting;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is used as the search root when no view is passed, and it covers the
    // activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.login_out = Utils.findRequiredViewAsType(source, R.id.login_out, "field 'login_out'", RoundTextView.class);
    target.about = Utils.findRequiredViewAsType(source, R.id.about, "field 'about'", RelativeLayout.class);
    target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", RelativeLayout.class);
    target.account_security = Utils.findRequiredViewAsType(source, R.id.account_security, "field 'account_security'", RelativeLayout.class);
    target.clearCache = Utils.findRequiredViewAsType(source, R.id.clear_cache, "field 'clearCache'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Because target is set to null below, calling unbind a second time throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_toolbar = null;
    target.login_out = null;
    target.about = null;
    target.privacy = null;
    target.account_security = null;
    target.clearCache = null;
  }
}

/*
 * Binds AccountSecurityActivity's toolbar, login-device labels, phone, WeChat and QQ labels and
 * buttons, and the forgot-password and cancellation rows to their layout views, and releases them
 * on unbind.
 */
package com.valvovel.oceandaddy.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  /**
   * Searches from the window's decor view, so every id below must be present in the content that
   * has been set on the activity.
   */
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view is not of the given class; the string only
   * names the field in that error.
   */
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target, View source) {
    this.target = target;

    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.login_information = Utils.findRequiredViewAsType(source, R.id.login_information, "field 'login_information'", TextView.class);
    target.login_time = Utils.findRequiredViewAsType(source, R.id.login_time, "field 'login_time'", TextView.class);
    target.phone_binding_number = Utils.findRequiredViewAsType(source, R.id.phone_binding_number, "field 'phone_binding_number'", TextView.class);
    target.phone_binding_button = Utils.findRequiredViewAsType(source, R.id.phone_binding_button, "field 'phone_binding_button'", RoundTextView.class);
    target.wechat_binding_number = Utils.findRequiredViewAsType(source, R.id.wechat_binding_number, "field 'wechat_binding_number'", TextView.class);
    target.wechat_binding_button = Utils.findRequiredViewAsType(source, R.id.wechat_binding_button, "field 'wechat_binding_button'", RoundTextView.class);
    target.qq_binding_number = Utils.findRequiredViewAsType(source, R.id.qq_binding_number, "field 'qq_binding_number'", TextView.class);
    target.qq_binding_button = Utils.findRequiredViewAsType(source, R.id.qq_binding_button, "field 'qq_binding_button'", RoundTextView.class);
    target.forget_password = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'forget_password'", RelativeLayout.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views, so any use of them after unbind hits a
    // NullPointerException.
    target.title_toolbar = null;
    target.login_information = null;
    target.login_time = null;
    target.phone_binding_number = null;
    target.phone_binding_button = null;
    target.wechat_binding_number = null;
    target.wechat_binding_button = null;
    target.qq_binding_number = null;
    target.qq_binding_button = null;
    target.forget_password = null;
    target.logout = null;
  }
}

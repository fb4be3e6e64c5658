/*
 * Connects BindingNewPhoneActivity's six view fields, including the password field, to the views
 * in its layout and later clears them. Each lookup throws an exception naming the field if the id
 * is missing or the view has another type, so the layout must contain all six ids. The
 * single-argument constructor searches the window's decor view. unbind() nulls every bound field
 * and works only once, throwing on a second call.
 */
package com.valvovel.oceandaddy.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class BindingNewPhoneActivity_ViewBinding implements Unbinder {
  private BindingNewPhoneActivity target;

  public BindingNewPhoneActivity_ViewBinding(BindingNewPhoneActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BindingNewPhoneActivity_ViewBinding(BindingNewPhoneActivity target, View source) {
    this.target = target;

    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.completion_button = Utils.findRequiredViewAsType(source, R.id.completion_button, "field 'completion_button'", RoundTextView.class);
    target.verification_code_button = Utils.findRequiredViewAsType(source, R.id.verification_code_button, "field 'verification_code_button'", RoundTextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.verification_code = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verification_code'", EditText.class);
    // The password field is the one view bound here that BindingActivity_ViewBinding does not
    // bind.
    target.verification_code_pass = Utils.findRequiredViewAsType(source, R.id.verification_code_pass, "field 'verification_code_pass'", EditText.class);
  }

  @Override
  public void unbind() {
    BindingNewPhoneActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind hit the null check above and throw.
    this.target = null;

    target.title_toolbar = null;
    target.completion_button = null;
    target.verification_code_button = null;
    target.et_phone = null;
    target.verification_code = null;
    target.verification_code_pass = null;
  }
}

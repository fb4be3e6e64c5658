/*
 * Looks up each RegisterActivity widget by id in a view and assigns it to the activity field of
 * the same name. unbind() nulls them all again. The one-argument constructor searches the window's
 * decor view, so the content view must already be set. Each lookup throws when its id is missing
 * or the view has another type, which makes a layout without one of these ids fail at bind time.
 */
package com.valvovel.oceandaddy.register;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the exception thrown for a missing or mistyped view.
    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.verification_code = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verification_code'", EditText.class);
    target.verification_code_button = Utils.findRequiredViewAsType(source, R.id.verification_code_button, "field 'verification_code_button'", RoundTextView.class);
    target.verification_code_pass = Utils.findRequiredViewAsType(source, R.id.verification_code_pass, "field 'verification_code_pass'", EditText.class);
    target.completion_button = Utils.findRequiredViewAsType(source, R.id.completion_button, "field 'completion_button'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binding no longer refers to the activity.
    this.target = null;

    target.title_toolbar = null;
    target.et_phone = null;
    target.verification_code = null;
    target.verification_code_button = null;
    target.verification_code_pass = null;
    target.completion_button = null;
  }
}

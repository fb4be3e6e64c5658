/*
 * Finds each view of the password reset layout by id and assigns it into the activity's
 * package-private fields. unbind sets those fields back to null. The one-argument constructor
 * searches the window's decor view, while the two-argument form accepts any root view.
 * ButterKnife's findRequiredViewAsType throws when a view is missing or has the wrong type, and
 * names the field in its message.
 */
package com.valvovel.oceandaddy.forgetPassword;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // The decor view contains the layout set as the content view, so every id in it can be found
    // from there.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    // The fields must not be private, because this class writes them directly from the same
    // package.
    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.completion_button = Utils.findRequiredViewAsType(source, R.id.completion_button, "field 'completion_button'", RoundTextView.class);
    target.verification_code_button = Utils.findRequiredViewAsType(source, R.id.verification_code_button, "field 'verification_code_button'", RoundTextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.verification_code = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verification_code'", EditText.class);
    target.verification_code_pass = Utils.findRequiredViewAsType(source, R.id.verification_code_pass, "field 'verification_code_pass'", EditText.class);
    target.hidden_password = Utils.findRequiredViewAsType(source, R.id.hidden_password, "field 'hidden_password'", RelativeLayout.class);
    target.hidden_password_image = Utils.findRequiredViewAsType(source, R.id.hidden_password_image, "field 'hidden_password_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // unbind works once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the binding no longer holds the activity once the fields
    // below are cleared.
    this.target = null;

    target.title_toolbar = null;
    target.completion_button = null;
    target.verification_code_button = null;
    target.et_phone = null;
    target.verification_code = null;
    target.verification_code_pass = null;
    target.hidden_password = null;
    target.hidden_password_image = null;
  }
}

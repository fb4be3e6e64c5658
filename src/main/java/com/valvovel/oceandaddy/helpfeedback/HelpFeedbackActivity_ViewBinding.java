/*
 * Looks up the five views HelpFeedbackActivity needs, assigns them to its fields, and clears them
 * again on unbind. findRequiredViewAsType fails, naming the quoted field, when an id is missing or
 * its view has the wrong class. unbind may run only once: it nulls target first, so a second call
 * throws IllegalStateException.
 */
package com.valvovel.oceandaddy.helpfeedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class HelpFeedbackActivity_ViewBinding implements Unbinder {
  private HelpFeedbackActivity target;

  @UiThread
  public HelpFeedbackActivity_ViewBinding(HelpFeedbackActivity target) {
    // The decor view is the window's root, so ids anywhere in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpFeedbackActivity_ViewBinding(HelpFeedbackActivity target, View source) {
    this.target = target;

    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.publish_button = Utils.findRequiredViewAsType(source, R.id.publish_button, "field 'publish_button'", RoundTextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", TextView.class);
    target.input_length = Utils.findRequiredViewAsType(source, R.id.input_length, "field 'input_length'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_toolbar = null;
    target.publish_button = null;
    target.et_content = null;
    target.iv_tips = null;
    target.input_length = null;
  }
}

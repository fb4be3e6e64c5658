/*
 * Finds the title toolbar and the camera, position and microphone switch views by id in a
 * PrivacyActivity's view tree and stores them in that activity's fields, and unbind sets those
 * fields back to null. Utils.findRequiredViewAsType throws if an id is missing from the tree or
 * the view has a different type.
 */
package com.valvovel.oceandaddy.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.suke.widget.SwitchButton;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    // With no view given, the lookup runs over the window's decor view, which holds the whole
    // layout set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    this.target = target;

    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.camera_switch_button = Utils.findRequiredViewAsType(source, R.id.camera_switch_button, "field 'camera_switch_button'", SwitchButton.class);
    target.position_switch_button = Utils.findRequiredViewAsType(source, R.id.position_switch_button, "field 'position_switch_button'", SwitchButton.class);
    target.microphone_switch_button = Utils.findRequiredViewAsType(source, R.id.microphone_switch_button, "field 'microphone_switch_button'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_toolbar = null;
    target.camera_switch_button = null;
    target.position_switch_button = null;
    target.microphone_switch_button = null;
  }
}

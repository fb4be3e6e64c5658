/*
 * Looks up each view that AboutActivity uses by its id under a root view and assigns it to the
 * activity's package-private fields, then sets those fields back to null on unbind.
 * findRequiredViewAsType fails if a view is missing or has another type, and its message names the
 * field.
 */
package com.valvovel.oceandaddy.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.app_name = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'app_name'", TextView.class);
    target.version_name = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'version_name'", TextView.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", TextView.class);
    target.service_agreement = Utils.findRequiredViewAsType(source, R.id.service_agreement, "field 'service_agreement'", RelativeLayout.class);
    target.privacy_protocol = Utils.findRequiredViewAsType(source, R.id.privacy_protocol, "field 'privacy_protocol'", RelativeLayout.class);
    target.check_update = Utils.findRequiredViewAsType(source, R.id.check_update, "field 'check_update'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // unbind works once; a second call throws because the target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_toolbar = null;
    target.icon = null;
    target.app_name = null;
    target.version_name = null;
    target.contact = null;
    target.service_agreement = null;
    target.privacy_protocol = null;
    target.check_update = null;
  }
}

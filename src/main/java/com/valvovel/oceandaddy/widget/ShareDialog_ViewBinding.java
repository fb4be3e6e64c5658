/*
 * Binds ShareDialog's five view fields for ButterKnife: the constructor looks each ID up in a
 * source view and casts it to the field's type. unbind releases those references once and refuses
 * a second call.
 */
package com.valvovel.oceandaddy.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  public ShareDialog_ViewBinding(ShareDialog target) {
    // Uses the dialog window's decor view as the root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ShareDialog_ViewBinding(ShareDialog target, View source) {
    this.target = target;

    // Throws if the ID is absent from the source view or has a different view type; the quoted
    // field name only goes into that error message.
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", RelativeLayout.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", LinearLayout.class);
    target.qq_chat = Utils.findRequiredViewAsType(source, R.id.qq_chat, "field 'qq_chat'", LinearLayout.class);
    target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", LinearLayout.class);
    target.wechat_friends = Utils.findRequiredViewAsType(source, R.id.wechat_friends, "field 'wechat_friends'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShareDialog target = this.target;
    // Clearing target means a second unbind call fails here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.copy = null;
    target.qq_chat = null;
    target.wechat = null;
    target.wechat_friends = null;
  }
}

/*
 * Binds MessageCenterActivity's view fields to the views of its layout and clears them again. The
 * one-argument constructor searches the activity window's decor view. The two-argument one looks
 * up each id in the given source view, checks its type and assigns it to the matching
 * package-visible field. unbind must be called at most once: it drops the target reference first,
 * so a second call throws IllegalStateException, and then it sets every bound field back to null.
 */
package com.valvovel.oceandaddy.messageCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  private MessageCenterActivity target;

  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public MessageCenterActivity_ViewBinding(MessageCenterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another class; the
    // quoted field name appears in that error message.
    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.notification_switch_open = Utils.findRequiredViewAsType(source, R.id.notification_switch_open, "field 'notification_switch_open'", RoundTextView.class);
    target.notification_switch_layout = Utils.findRequiredViewAsType(source, R.id.notification_switch_layout, "field 'notification_switch_layout'", RelativeLayout.class);
    // line is read as a plain View, so it needs no type check and any view class may carry this
    // id.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.notification_close = Utils.findRequiredViewAsType(source, R.id.notification_close, "field 'notification_close'", ImageView.class);
    target.activities = Utils.findRequiredViewAsType(source, R.id.activities, "field 'activities'", TextView.class);
    target.activity_time = Utils.findRequiredViewAsType(source, R.id.activity_time, "field 'activity_time'", TextView.class);
    target.gift_certificate_notification = Utils.findRequiredViewAsType(source, R.id.gift_certificate_notification, "field 'gift_certificate_notification'", TextView.class);
    target.gift_certificate_notification_time = Utils.findRequiredViewAsType(source, R.id.gift_certificate_notification_time, "field 'gift_certificate_notification_time'", TextView.class);
    target.interactive_message = Utils.findRequiredViewAsType(source, R.id.interactive_message, "field 'interactive_message'", TextView.class);
    target.interactive_message_time = Utils.findRequiredViewAsType(source, R.id.interactive_message_time, "field 'interactive_message_time'", TextView.class);
    target.popular_activities_layout = Utils.findRequiredViewAsType(source, R.id.popular_activities_layout, "field 'popular_activities_layout'", RelativeLayout.class);
    target.gift_certificate_layout = Utils.findRequiredViewAsType(source, R.id.gift_certificate_layout, "field 'gift_certificate_layout'", RelativeLayout.class);
    target.interactive_message_layout = Utils.findRequiredViewAsType(source, R.id.interactive_message_layout, "field 'interactive_message_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MessageCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later unbind hits the check above and throws.
    this.target = null;

    target.title_toolbar = null;
    target.notification_switch_open = null;
    target.notification_switch_layout = null;
    target.line = null;
    target.notification_close = null;
    target.activities = null;
    target.activity_time = null;
    target.gift_certificate_notification = null;
    target.gift_certificate_notification_time = null;
    target.interactive_message = null;
    target.interactive_message_time = null;
    target.popular_activities_layout = null;
    target.gift_certificate_layout = null;
    target.interactive_message_layout = null;
  }
}

/*
 * Binding for CommentSharingActivity: the two-argument constructor finds each of nine views by id
 * in the source view, checks its type and assigns it to the activity's field, and unbind sets
 * those same fields back to null so the activity no longer holds them.
 */
package com.valvovel.oceandaddy.college;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;

public class CommentSharingActivity_ViewBinding implements Unbinder {
  private CommentSharingActivity target;

  /**
   * Searches the whole window decor view, so the activity's content view must already be set when
   * this runs.
   */
  public CommentSharingActivity_ViewBinding(CommentSharingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentSharingActivity_ViewBinding(CommentSharingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message when the id is
    // missing or the view is not of the given class.
    target.radio_station_close = Utils.findRequiredViewAsType(source, R.id.radio_station_close, "field 'radio_station_close'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.completion_status = Utils.findRequiredViewAsType(source, R.id.completion_status, "field 'completion_status'", TextView.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", SimpleDraweeView.class);
    target.completion_tips = Utils.findRequiredViewAsType(source, R.id.completion_tips, "field 'completion_tips'", TextView.class);
    target.courses_number = Utils.findRequiredViewAsType(source, R.id.courses_number, "field 'courses_number'", TextView.class);
    target.courses_minute = Utils.findRequiredViewAsType(source, R.id.courses_minute, "field 'courses_minute'", TextView.class);
    target.receiving_courses = Utils.findRequiredViewAsType(source, R.id.receiving_courses, "field 'receiving_courses'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentSharingActivity target = this.target;
    // Unbinding a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radio_station_close = null;
    target.avatar = null;
    target.name = null;
    target.completion_status = null;
    target.iv_photo = null;
    target.completion_tips = null;
    target.courses_number = null;
    target.courses_minute = null;
    target.receiving_courses = null;
  }
}

/*
 * Connects ListenEveryPlayActivity's view fields to the widgets in its layout. The constructor
 * looks up each id under the given root view and assigns the typed result to the matching field;
 * unbind later clears those fields and the target. The one-argument constructor searches the
 * window's decor view, and every lookup is required, so the activity's content must be in place
 * before binding. A binding can be unbound only once.
 */
package com.valvovel.oceandaddy.listeneveryweek;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundRelativeLayout;
import com.valvovel.oceandaddy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ListenEveryPlayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses the null value to detect a second call.
   */
  private ListenEveryPlayActivity target;

  public ListenEveryPlayActivity_ViewBinding(ListenEveryPlayActivity target) {
    // Uses the window's decor view as the search root, so every id below must already be inflated
    // into the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public ListenEveryPlayActivity_ViewBinding(ListenEveryPlayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws rather than returning null when an id is missing or has
    // another type, and the quoted string names the field in that message. Every field is
    // therefore non-null once construction completes.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", SimpleDraweeView.class);
    target.back_img_layout = Utils.findRequiredViewAsType(source, R.id.back_img_layout, "field 'back_img_layout'", RelativeLayout.class);
    target.comment_layout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'comment_layout'", RelativeLayout.class);
    target.comments_number = Utils.findRequiredViewAsType(source, R.id.comments_number, "field 'comments_number'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", ImageView.class);
    target.comment_round = Utils.findRequiredViewAsType(source, R.id.comment_round, "field 'comment_round'", RoundRelativeLayout.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
    target.last = Utils.findRequiredViewAsType(source, R.id.last, "field 'last'", ImageView.class);
    target.sb_progress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", SeekBar.class);
    target.start_text = Utils.findRequiredViewAsType(source, R.id.start_text, "field 'start_text'", TextView.class);
    target.collected = Utils.findRequiredViewAsType(source, R.id.collected, "field 'collected'", ImageView.class);
    target.end_text = Utils.findRequiredViewAsType(source, R.id.end_text, "field 'end_text'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ListenEveryPlayActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated call is caught even though the activity
    // reference is still held locally.
    this.target = null;

    // Nulling each field drops the activity's references to these views once the binding is
    // released.
    target.iv_cover = null;
    target.back_img_layout = null;
    target.comment_layout = null;
    target.comments_number = null;
    target.comments = null;
    target.comment_round = null;
    target.play = null;
    target.next = null;
    target.last = null;
    target.sb_progress = null;
    target.start_text = null;
    target.collected = null;
    target.end_text = null;
    target.refreshLayout = null;
  }
}

/*
 * Binds the four views annotated in CommentSilkBagSignInActivity by id, then clears them on
 * unbind. Each lookup requires the view to exist with the declared type, and the quoted field name
 * appears in the error if it does not.
 */
package com.valvovel.oceandaddy.silkBagWebView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class CommentSilkBagSignInActivity_ViewBinding implements Unbinder {
  private CommentSilkBagSignInActivity target;

  @UiThread
  public CommentSilkBagSignInActivity_ViewBinding(CommentSilkBagSignInActivity target) {
    // Without an explicit root, views are looked up under the window's decor view, which contains
    // the whole inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentSilkBagSignInActivity_ViewBinding(CommentSilkBagSignInActivity target,
      View source) {
    this.target = target;

    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.recycler_view_image = Utils.findRequiredViewAsType(source, R.id.recycler_view_image, "field 'recycler_view_image'", RecyclerView.class);
    target.confirm_publication = Utils.findRequiredViewAsType(source, R.id.confirm_publication, "field 'confirm_publication'", RoundTextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentSilkBagSignInActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_toolbar = null;
    target.recycler_view_image = null;
    target.confirm_publication = null;
    target.comment = null;
  }
}

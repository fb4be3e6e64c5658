/*
 * Fills and clears MyGiftCertificateActivity's toolbar, RecyclerView and StateLayout fields. The
 * constructor resolves each id under a root view and checks its type, and unbind sets the fields
 * back to null. A second unbind throws IllegalStateException, because the target reference is
 * already gone.
 */
package com.valvovel.oceandaddy.myGiftCertificate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;

public class MyGiftCertificateActivity_ViewBinding implements Unbinder {
  private MyGiftCertificateActivity target;

  @UiThread
  public MyGiftCertificateActivity_ViewBinding(MyGiftCertificateActivity target) {
    // Uses the decor view as the root, so lookups cover everything set as the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGiftCertificateActivity_ViewBinding(MyGiftCertificateActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class raises an error that names the quoted field.
    target.mTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitleToolbar'", SimpleToolbar.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGiftCertificateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first is what makes a repeat unbind fail the check above.
    this.target = null;

    target.mTitleToolbar = null;
    target.mRecycleView = null;
    target.mStateLayout = null;
  }
}

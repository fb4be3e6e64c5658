/*
 * Fills and clears the three @BindView fields of HistoryVoucherActivity. The constructor looks
 * each view up by id under a root view and casts it to the field's type, and unbind sets the
 * fields back to null. A binding can be unbound only once; a second call throws
 * IllegalStateException.
 */
package com.valvovel.oceandaddy.myGiftCertificate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class HistoryVoucherActivity_ViewBinding implements Unbinder {
  private HistoryVoucherActivity target;

  @UiThread
  public HistoryVoucherActivity_ViewBinding(HistoryVoucherActivity target) {
    // The window's decor view is used as the root, so the lookups search the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryVoucherActivity_ViewBinding(HistoryVoucherActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and puts the
    // quoted field name in the error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitleToolbar'", SimpleToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryVoucherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any later unbind call fails the null
    // check above.
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mTitleToolbar = null;
  }
}

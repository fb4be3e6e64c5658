/*
 * Looks up each view the activity needs by its id under a root view and stores it in the matching
 * activity field; unbind later clears those fields. A missing view makes the lookup throw, and the
 * field name in the message shows which field it was. The one-argument constructor uses the
 * window's decor view as the root, so the activity's content view must already be set.
 */
package com.valvovel.oceandaddy.nurseryRhymes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class NurseryRhymesAlbumActivity_ViewBinding implements Unbinder {
  private NurseryRhymesAlbumActivity target;

  @UiThread
  public NurseryRhymesAlbumActivity_ViewBinding(NurseryRhymesAlbumActivity target) {
    // The decor view contains the whole window, so every id in the content layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NurseryRhymesAlbumActivity_ViewBinding(NurseryRhymesAlbumActivity target, View source) {
    this.target = target;

    target.mTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitleToolbar'", SimpleToolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mAlbumFilter = Utils.findRequiredViewAsType(source, R.id.album_filter, "field 'mAlbumFilter'", LinearLayout.class);
    // The mask is stored as a plain View, so no type cast is checked for it.
    target.mMaskView = Utils.findRequiredView(source, R.id.mask_view, "field 'mMaskView'");
    target.mFilterText = Utils.findRequiredViewAsType(source, R.id.filter_text, "field 'mFilterText'", TextView.class);
    target.mFilterImage = Utils.findRequiredViewAsType(source, R.id.filter_image, "field 'mFilterImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first means a second unbind call finds null and throws rather than clearing
    // the fields again.
    NurseryRhymesAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleToolbar = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mAlbumFilter = null;
    target.mMaskView = null;
    target.mFilterText = null;
    target.mFilterImage = null;
  }
}

/*
 * Binds seven header and toolbar views of a NurseryRhymesActivity from a source view, by default
 * the window's decor view, by assigning its fields directly. unbind clears those same fields and
 * forgets the target. It can succeed only once per binding. The state layout, refresh layout and
 * recycler view are not bound here.
 */
package com.valvovel.oceandaddy.nurseryRhymes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class NurseryRhymesActivity_ViewBinding implements Unbinder {
  private NurseryRhymesActivity target;

  @UiThread
  public NurseryRhymesActivity_ViewBinding(NurseryRhymesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NurseryRhymesActivity_ViewBinding(NurseryRhymesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the source or the view is not of the
    // given class. The quoted field name labels that error.
    target.mTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitleToolbar'", SimpleToolbar.class);
    target.mAlbumHeat = Utils.findRequiredViewAsType(source, R.id.album_heat, "field 'mAlbumHeat'", TextView.class);
    target.mAlbumDescribe = Utils.findRequiredViewAsType(source, R.id.album_describe, "field 'mAlbumDescribe'", TextView.class);
    target.mAlbumName = Utils.findRequiredViewAsType(source, R.id.album_name, "field 'mAlbumName'", TextView.class);
    target.mAlbumAvater = Utils.findRequiredViewAsType(source, R.id.album_avater, "field 'mAlbumAvater'", SimpleDraweeView.class);
    target.mAlbumNurseryNum = Utils.findRequiredViewAsType(source, R.id.album_nursery_num, "field 'mAlbumNurseryNum'", TextView.class);
    target.mAlbumPlayLayout = Utils.findRequiredViewAsType(source, R.id.album_play_layout, "field 'mAlbumPlayLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NurseryRhymesActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views. Code that uses them after
    // unbind sees null.
    target.mTitleToolbar = null;
    target.mAlbumHeat = null;
    target.mAlbumDescribe = null;
    target.mAlbumName = null;
    target.mAlbumAvater = null;
    target.mAlbumNurseryNum = null;
    target.mAlbumPlayLayout = null;
  }
}

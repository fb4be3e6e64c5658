/*
 * Connects StoryAlbumListActivity's toolbar field to the title_toolbar view, and unbind clears it
 * again. The state layout, refresh layout and list are found with findViewById in initView
 * instead. The one-argument constructor searches from the window's decor view, and a missing or
 * mistyped view throws an exception naming the field.
 */
package com.valvovel.oceandaddy.story;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class StoryAlbumListActivity_ViewBinding implements Unbinder {
  private StoryAlbumListActivity target;

  @UiThread
  public StoryAlbumListActivity_ViewBinding(StoryAlbumListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryAlbumListActivity_ViewBinding(StoryAlbumListActivity target, View source) {
    this.target = target;

    target.mTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitleToolbar'", SimpleToolbar.class);
  }

  @Override
  public void unbind() {
    StoryAlbumListActivity target = this.target;
    // A second unbind throws, because target is set to null before the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleToolbar = null;
  }
}

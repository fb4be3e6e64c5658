/*
 * Binds the message list screen's views into fields of a MessageCenterListActivity and clears them
 * again. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one accepts any root view. Each lookup uses findRequiredViewAsType, so a missing id
 * or a view of the wrong type fails during construction. unbind nulls its target before clearing
 * the fields, so a second call throws instead of passing silently.
 */
package com.valvovel.oceandaddy.messageCenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageCenterListActivity_ViewBinding implements Unbinder {
  private MessageCenterListActivity target;

  public MessageCenterListActivity_ViewBinding(MessageCenterListActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public MessageCenterListActivity_ViewBinding(MessageCenterListActivity target, View source) {
    this.target = target;

    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_product_layout, "field 'mStateLayout'", StateLayout.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recycle_view'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.list_layout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'list_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageCenterListActivity target = this.target;
    // Reading target into a local first lets the fields below be cleared after this.target is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_toolbar = null;
    target.mStateLayout = null;
    target.recycle_view = null;
    target.refreshLayout = null;
    target.list_layout = null;
  }
}

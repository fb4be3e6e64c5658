/*
 * Connects ListenEveryWeekActivity's eight widget fields to its layout when ButterKnife.bind is
 * called in initView. The constructor resolves each id under the root view with a required, typed
 * lookup, and unbind clears the fields and the target. mStateLayout is the only field bound from
 * an id with a different name, state_product_layout.
 */
package com.valvovel.oceandaddy.listeneveryweek;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ListenEveryWeekActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its null value is how a repeated unbind is detected.
   */
  private ListenEveryWeekActivity target;

  public ListenEveryWeekActivity_ViewBinding(ListenEveryWeekActivity target) {
    // The decor view is the search root, so the activity's layout must be inflated before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ListenEveryWeekActivity_ViewBinding(ListenEveryWeekActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another type, so all eight fields are
    // non-null after construction.
    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.parenting_banner = Utils.findRequiredViewAsType(source, R.id.parenting_banner, "field 'parenting_banner'", ImageView.class);
    target.txt_is_show = Utils.findRequiredViewAsType(source, R.id.txt_is_show, "field 'txt_is_show'", TextView.class);
    target.txt_book_marker = Utils.findRequiredViewAsType(source, R.id.txt_book_marker, "field 'txt_book_marker'", TextView.class);
    // The message string names the field, mStateLayout, not the id it is found by.
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_product_layout, "field 'mStateLayout'", StateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.songs_source = Utils.findRequiredViewAsType(source, R.id.songs_source, "field 'songs_source'", ImageView.class);
  }

  @Override
  public void unbind() {
    ListenEveryWeekActivity target = this.target;
    // Unbinding a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all eight fields so the activity keeps no references to these views after unbind.
    target.title_toolbar = null;
    target.rv_list = null;
    target.parenting_banner = null;
    target.txt_is_show = null;
    target.txt_book_marker = null;
    target.mStateLayout = null;
    target.refreshLayout = null;
    target.songs_source = null;
  }
}

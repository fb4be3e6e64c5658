/*
 * Binds SearchSilkBagActivity's six view fields to views found by id, either in the activity's
 * decor view or in a given root view, and sets them back to null on unbind. findRequiredViewAsType
 * fails when an id is missing or the view has a different type, and uses the quoted field
 * description in that failure. unbind works only once: it nulls target, so a second call throws
 * IllegalStateException.
 */
package com.valvovel.oceandaddy.silkBag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SearchEditText;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchSilkBagActivity_ViewBinding implements Unbinder {
  private SearchSilkBagActivity target;

  @UiThread
  public SearchSilkBagActivity_ViewBinding(SearchSilkBagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchSilkBagActivity_ViewBinding(SearchSilkBagActivity target, View source) {
    this.target = target;

    // Id rv_list fills rl_recycler_view and state_product_layout fills mStateLayout. The other ids
    // match their field names.
    target.rl_recycler_view = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rl_recycler_view'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", SearchEditText.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_product_layout, "field 'mStateLayout'", StateLayout.class);
    target.txt_search = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txt_search'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSilkBagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind hits the exception above.
    this.target = null;

    target.rl_recycler_view = null;
    target.refreshLayout = null;
    target.img_back = null;
    target.searchEditText = null;
    target.mStateLayout = null;
    target.txt_search = null;
  }
}

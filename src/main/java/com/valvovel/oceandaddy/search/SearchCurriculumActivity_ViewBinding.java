/*
 * Binds six view fields of a SearchCurriculumActivity to views looked up by id, and clears them
 * again. The one-argument constructor searches the activity's window decor view. The two-argument
 * constructor looks up each id in the given source view and casts it to the field's type. unbind
 * nulls the fields, and a second call throws.
 */
package com.valvovel.oceandaddy.search;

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

public class SearchCurriculumActivity_ViewBinding implements Unbinder {
  private SearchCurriculumActivity target;

  public SearchCurriculumActivity_ViewBinding(SearchCurriculumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchCurriculumActivity_ViewBinding(SearchCurriculumActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes this lookup throw, and the quoted field name
    // goes into the error text. Note that rl_recycler_view comes from the id rv_list, not from an
    // id with the same name.
    target.rl_recycler_view = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rl_recycler_view'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", SearchEditText.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_product_layout, "field 'mStateLayout'", StateLayout.class);
    target.txt_search = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txt_search'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchCurriculumActivity target = this.target;
    // Because target is cleared before the fields are, a second unbind fails here instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_recycler_view = null;
    target.refreshLayout = null;
    target.img_back = null;
    target.searchEditText = null;
    target.mStateLayout = null;
    target.txt_search = null;
  }
}

/*
 * Looks up thirteen views in an article screen's view hierarchy and stores them in that activity's
 * fields, then clears those fields when asked. The constructor does every lookup at once, so the
 * layout must already be inflated. unbind() is the matching teardown and may run only once per
 * binding instance.
 */
package com.valvovel.oceandaddy.silkBagWebView;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundRelativeLayout;
import com.valvovel.oceandaddy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OceanArticleWebViewActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind(); null afterwards marks the binding as cleared.
   */
  private OceanArticleWebViewActivity target;

  /**
   * Searches from the window's decor view, so any view in the activity's content can be found;
   * call this only after the content view has been set.
   */
  public OceanArticleWebViewActivity_ViewBinding(OceanArticleWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OceanArticleWebViewActivity_ViewBinding(OceanArticleWebViewActivity target, View source) {
    this.target = target;

    // A required lookup: if the id is missing or the view has a different class, ButterKnife
    // throws, and the quoted field description names the field in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.comment_layout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'comment_layout'", LinearLayout.class);
    // This view and line_view are bound as plain View, without a class check.
    target.comment_line = Utils.findRequiredView(source, R.id.comment_line, "field 'comment_line'");
    target.comment_round = Utils.findRequiredViewAsType(source, R.id.comment_round, "field 'comment_round'", RoundRelativeLayout.class);
    target.useful = Utils.findRequiredViewAsType(source, R.id.useful, "field 'useful'", ImageView.class);
    target.useful_text = Utils.findRequiredViewAsType(source, R.id.useful_text, "field 'useful_text'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.comments_number = Utils.findRequiredViewAsType(source, R.id.comments_number, "field 'comments_number'", TextView.class);
    target.useful_layout = Utils.findRequiredViewAsType(source, R.id.useful_layout, "field 'useful_layout'", RelativeLayout.class);
    target.useful_layout1 = Utils.findRequiredViewAsType(source, R.id.useful_layout1, "field 'useful_layout1'", RelativeLayout.class);
    target.line_view = Utils.findRequiredView(source, R.id.line_view, "field 'line_view'");
    target.recommended_layout = Utils.findRequiredViewAsType(source, R.id.recommended_layout, "field 'recommended_layout'", LinearLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    OceanArticleWebViewActivity target = this.target;
    // A second unbind() call fails here rather than nulling the fields of an activity that was
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference first, so this binder no longer holds the activity even if the loop
    // below is interrupted.
    this.target = null;

    // After this the activity's fields are null, so the activity must not touch them once it has
    // unbound.
    target.refreshLayout = null;
    target.comment_layout = null;
    target.comment_line = null;
    target.comment_round = null;
    target.useful = null;
    target.useful_text = null;
    target.rv_list = null;
    target.comments_number = null;
    target.useful_layout = null;
    target.useful_layout1 = null;
    target.line_view = null;
    target.recommended_layout = null;
    target.scroll = null;
  }
}

/*
 * Assigns eight view fields of SafetyKnowledgeActivity from its layout and sets them back to null
 * on unbind; ButterKnife.bind(this) in SafetyKnowledgeActivity.initView leads here before any of
 * them is used. The state layout and refresh layout are not bound here, and the activity finds
 * those with findViewById. Each lookup goes through Utils.findRequiredViewAsType, which throws if
 * the id is absent or the view has a different type, naming the field in its message.
 */
package com.valvovel.oceandaddy.safetyKnowledge;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.safetyKnowledge.view.indicator.CirclePageIndicator;
import com.youth.banner.Banner;

public class SafetyKnowledgeActivity_ViewBinding implements Unbinder {
  private SafetyKnowledgeActivity target;

  public SafetyKnowledgeActivity_ViewBinding(SafetyKnowledgeActivity target) {
    // Looks the views up in the window's decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public SafetyKnowledgeActivity_ViewBinding(SafetyKnowledgeActivity target, View source) {
    this.target = target;

    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.recycler1 = Utils.findRequiredViewAsType(source, R.id.recycler1, "field 'recycler1'", RecyclerView.class);
    target.recycler2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'recycler2'", RecyclerView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    target.search_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", LinearLayout.class);
    target.more_layout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'more_layout'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  public void unbind() {
    SafetyKnowledgeActivity target = this.target;
    // Clearing target first makes unbind work only once; a second call throws instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_back = null;
    target.view_pager = null;
    target.recycler1 = null;
    target.recycler2 = null;
    target.indicator = null;
    target.search_layout = null;
    target.more_layout = null;
    target.banner = null;
  }
}

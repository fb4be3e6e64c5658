/*
 * Binds the views of TopicInfoActivity's layout to its fields and releases them again. The
 * constructor lets the superclass binding run first, then looks up each id in the source view and
 * assigns the result to the matching field. unbind clears these fields before handing over to the
 * superclass, and it can run only once per binding.
 */
package com.valvovel.oceandaddy.safetyKnowledge;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.comments.CommentsBaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicInfoActivity_ViewBinding extends CommentsBaseActivity_ViewBinding {
  private TopicInfoActivity target;

  public TopicInfoActivity_ViewBinding(TopicInfoActivity target) {
    // Without an explicit root, the activity's window decor view is searched, so the content
    // layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TopicInfoActivity_ViewBinding(TopicInfoActivity target, View source) {
    super(target, source);

    // Kept so unbind knows which activity to clear; setting it to null afterwards marks the
    // binding as released.
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // is not of the given class. A layout lacking any one of these ids therefore cannot be bound
    // at all.
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mPhoto'", SimpleDraweeView.class);
    target.mAvater1 = Utils.findRequiredViewAsType(source, R.id.iv_avater1, "field 'mAvater1'", SimpleDraweeView.class);
    target.mAvater2 = Utils.findRequiredViewAsType(source, R.id.iv_avater2, "field 'mAvater2'", SimpleDraweeView.class);
    target.mAvater3 = Utils.findRequiredViewAsType(source, R.id.iv_avater3, "field 'mAvater3'", SimpleDraweeView.class);
    target.mDiscussionsNumber = Utils.findRequiredViewAsType(source, R.id.discussions_number, "field 'mDiscussionsNumber'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTopicBack = Utils.findRequiredViewAsType(source, R.id.topic_back, "field 'mTopicBack'", ImageView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mCheckAll = Utils.findRequiredViewAsType(source, R.id.check_all, "field 'mCheckAll'", TextView.class);
    target.mRecommendLayout = Utils.findRequiredViewAsType(source, R.id.recommend_layout, "field 'mRecommendLayout'", RelativeLayout.class);
    target.mRecommendAvater = Utils.findRequiredViewAsType(source, R.id.recommend_avater, "field 'mRecommendAvater'", SimpleDraweeView.class);
    target.mRecommendName = Utils.findRequiredViewAsType(source, R.id.recommend_name, "field 'mRecommendName'", TextView.class);
    target.mRecommendDescription = Utils.findRequiredViewAsType(source, R.id.recommend_description, "field 'mRecommendDescription'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mCommentRecycler = Utils.findRequiredViewAsType(source, R.id.comment_recycler, "field 'mCommentRecycler'", RecyclerView.class);
    target.mSafetyknowledgeEmpty = Utils.findRequiredViewAsType(source, R.id.safetyknowledge_empty, "field 'mSafetyknowledgeEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TopicInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoto = null;
    target.mAvater1 = null;
    target.mAvater2 = null;
    target.mAvater3 = null;
    target.mDiscussionsNumber = null;
    target.mTitle = null;
    target.mTopicBack = null;
    target.mDescription = null;
    target.mCheckAll = null;
    target.mRecommendLayout = null;
    target.mRecommendAvater = null;
    target.mRecommendName = null;
    target.mRecommendDescription = null;
    target.mRefreshLayout = null;
    target.mCommentRecycler = null;
    target.mSafetyknowledgeEmpty = null;

    // Superclass fields are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}

/*
 * Binds the views of the safety knowledge detail screen into fields of
 * `SafetyKnowledgeInfoActivity`, and later clears those fields again. The constructor first lets
 * the comments base binding attach its own views from the same root. It then looks up each id
 * under that root and stores the view, cast to its declared type, in the matching activity field.
 * `unbind` runs in reverse: it nulls this class's fields first and then hands off to the base
 * class. Calls must go construct, then `unbind` exactly once.
 */
package com.valvovel.oceandaddy.safetyKnowledge;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundRelativeLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.comments.CommentsBaseActivity_ViewBinding;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class SafetyKnowledgeInfoActivity_ViewBinding extends CommentsBaseActivity_ViewBinding {
  /**
   * Holds the bound activity; null after `unbind`, which is how a second `unbind` call is
   * detected.
   */
  private SafetyKnowledgeInfoActivity target;

  /**
   * Binds against the window's decor view, so ids are searched across the whole activity window,
   * then delegates to the two-argument constructor.
   */
  public SafetyKnowledgeInfoActivity_ViewBinding(SafetyKnowledgeInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * `source` is the root under which every id is looked up. The superclass runs first so the
   * inherited comment-related fields are bound before this class's own fields.
   */
  public SafetyKnowledgeInfoActivity_ViewBinding(SafetyKnowledgeInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each `findRequiredViewAsType` looks the id up under `source` and casts it to the given
    // class. If the id is missing or the view has another type, it throws, naming the quoted field
    // in the message. So the layout must contain all of these ids.
    target.mRecommendLayout = Utils.findRequiredViewAsType(source, R.id.recommend_layout, "field 'mRecommendLayout'", RelativeLayout.class);
    target.mRecommendAvater = Utils.findRequiredViewAsType(source, R.id.recommend_avater, "field 'mRecommendAvater'", SimpleDraweeView.class);
    target.mRecommendName = Utils.findRequiredViewAsType(source, R.id.recommend_name, "field 'mRecommendName'", TextView.class);
    target.mRecommendDescription = Utils.findRequiredViewAsType(source, R.id.recommend_description, "field 'mRecommendDescription'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.mCommentRecycler = Utils.findRequiredViewAsType(source, R.id.comment_recycler, "field 'mCommentRecycler'", RecyclerView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", SimpleDraweeView.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'mCommentLayout'", RoundRelativeLayout.class);
    target.mAllComments = Utils.findRequiredViewAsType(source, R.id.all_comments, "field 'mAllComments'", RelativeLayout.class);
    target.mAllCommentsText = Utils.findRequiredViewAsType(source, R.id.all_comments_text, "field 'mAllCommentsText'", TextView.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", StandardGSYVideoPlayer.class);
    target.mSafetyknowledgeComment = Utils.findRequiredViewAsType(source, R.id.safetyknowledge_comment, "field 'mSafetyknowledgeComment'", RelativeLayout.class);
    target.mSafetyknowledgeLike = Utils.findRequiredViewAsType(source, R.id.safetyknowledge_like, "field 'mSafetyknowledgeLike'", RelativeLayout.class);
    target.mSafetyknowledgeCommentNumber = Utils.findRequiredViewAsType(source, R.id.safetyknowledge_comment_number, "field 'mSafetyknowledgeCommentNumber'", TextView.class);
    target.mSafetyknowledgeLikeImage = Utils.findRequiredViewAsType(source, R.id.safetyknowledge_like_image, "field 'mSafetyknowledgeLikeImage'", ImageView.class);
    target.mSafetyknowledgeLikeText = Utils.findRequiredViewAsType(source, R.id.safetyknowledge_like_text, "field 'mSafetyknowledgeLikeText'", TextView.class);
    target.mSafetyknowledgeEmpty = Utils.findRequiredViewAsType(source, R.id.safetyknowledge_empty, "field 'mSafetyknowledgeEmpty'", LinearLayout.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShare'", RelativeLayout.class);
    target.mSafetyknowledgeLikeNumber = Utils.findRequiredViewAsType(source, R.id.safetyknowledge_like_number, "field 'mSafetyknowledgeLikeNumber'", TextView.class);
  }

  /**
   * Order matters here: this subclass's fields are cleared before the base class clears its own,
   * mirroring the constructor's order in reverse.
   */
  @Override
  public void unbind() {
    SafetyKnowledgeInfoActivity target = this.target;
    // A repeated `unbind` finds `target` already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are touched, so the guard above holds even if a
    // later step throws.
    this.target = null;

    // Setting every bound field to null means the activity keeps no references to its views once
    // unbound.
    target.mRecommendLayout = null;
    target.mRecommendAvater = null;
    target.mRecommendName = null;
    target.mRecommendDescription = null;
    target.mRefreshLayout = null;
    target.mWebView = null;
    target.title_toolbar = null;
    target.mCommentRecycler = null;
    target.mAvatar = null;
    target.mCommentLayout = null;
    target.mAllComments = null;
    target.mAllCommentsText = null;
    target.mVideoPlayer = null;
    target.mSafetyknowledgeComment = null;
    target.mSafetyknowledgeLike = null;
    target.mSafetyknowledgeCommentNumber = null;
    target.mSafetyknowledgeLikeImage = null;
    target.mSafetyknowledgeLikeText = null;
    target.mSafetyknowledgeEmpty = null;
    target.mShare = null;
    target.mSafetyknowledgeLikeNumber = null;

    // Base bindings are released last, after this class no longer references the activity.
    super.unbind();
  }
}

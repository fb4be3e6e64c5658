/*
 * Copies the two integer route parameters from the launching Intent into a
 * CommentDetailsListActivity before it builds its views.
 */
package com.valvovel.oceandaddy.silkBagWebView;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommentDetailsListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommentDetailsListActivity substitute = (CommentDetailsListActivity)target;
    // The field's current value is used as the default, so a missing extra leaves the field
    // unchanged, which is zero on a fresh activity.
    substitute.mCommentId = substitute.getIntent().getIntExtra("mCommentId", substitute.mCommentId);
    substitute.mArticleId = substitute.getIntent().getIntExtra("mArticleId", substitute.mArticleId);
  }
}

/*
 * Copies the "mCommentId" int extra from the launching intent into the CommentDetailsActivity
 * passed to inject.
 */
package com.valvovel.oceandaddy.radioStation;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommentDetailsActivity$$ARouter$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommentDetailsActivity substitute = (CommentDetailsActivity)target;
    // When the intent has no such extra, the field's current value is kept, which is 0 unless
    // something set it earlier.
    substitute.mCommentId = substitute.getIntent().getIntExtra("mCommentId", substitute.mCommentId);
  }
}

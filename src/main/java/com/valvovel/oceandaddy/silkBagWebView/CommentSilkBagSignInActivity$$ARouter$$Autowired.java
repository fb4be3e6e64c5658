/*
 * Fills the target activity's course id and sub-flag fields from the Intent extras of the same
 * names when ARouter injects it.
 */
package com.valvovel.oceandaddy.silkBagWebView;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommentSilkBagSignInActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommentSilkBagSignInActivity substitute = (CommentSilkBagSignInActivity)target;
    // Each field's current value is the fallback, so a missing extra leaves courseId at 0 and
    // subFlagT at its initializer of 1.
    substitute.courseId = substitute.getIntent().getIntExtra("courseId", substitute.courseId);
    substitute.subFlagT = substitute.getIntent().getIntExtra("subFlagT", substitute.subFlagT);
  }
}

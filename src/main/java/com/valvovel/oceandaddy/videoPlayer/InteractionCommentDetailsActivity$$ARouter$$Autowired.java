/*
 * Copies the launching Intent's "courseId" int extra into the courseId field of the
 * InteractionCommentDetailsActivity passed to inject.
 */
package com.valvovel.oceandaddy.videoPlayer;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InteractionCommentDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InteractionCommentDetailsActivity substitute = (InteractionCommentDetailsActivity)target;
    // The field's current value is the fallback, so with no such extra courseId keeps its default
    // of 0.
    substitute.courseId = substitute.getIntent().getIntExtra("courseId",substitute.courseId);
  }
}

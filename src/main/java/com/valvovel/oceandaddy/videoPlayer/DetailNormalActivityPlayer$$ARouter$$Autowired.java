/*
 * Copies the integer extras "courseId", "type", "cacheId" and "cacheProgress" from the launching
 * Intent into the matching fields of a DetailNormalActivityPlayer, through ARouter's injection
 * hook.
 */
package com.valvovel.oceandaddy.videoPlayer;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DetailNormalActivityPlayer$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up on every inject call, but no shown step reads it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DetailNormalActivityPlayer substitute = (DetailNormalActivityPlayer)target;
    // Each extra falls back to the field's current value, so a missing key leaves the field as it
    // was. For example, with no "type" extra the field keeps 0.
    substitute.courseId = substitute.getIntent().getIntExtra("courseId", substitute.courseId);
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.cacheId = substitute.getIntent().getIntExtra("cacheId", substitute.cacheId);
    substitute.cacheProgress = substitute.getIntent().getIntExtra("cacheProgress", substitute.cacheProgress);
  }
}

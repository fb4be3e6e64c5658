/*
 * Fills an AllCommentsActivity's id and type from the int extras "id" and "type" of its launching
 * intent. When an extra is absent, the field's current value is passed as the default and so is
 * kept. The target must be an AllCommentsActivity, or the cast throws.
 */
package com.valvovel.oceandaddy.safetyKnowledge;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AllCommentsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AllCommentsActivity substitute = (AllCommentsActivity)target;
    substitute.id = substitute.getIntent().getIntExtra("id", substitute.id);
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}

/*
 * Copies the "id" int extra from the launching intent into a SafetyKnowledgeInfoActivity's id
 * field, keeping the field's current value when the extra is absent.
 */
package com.valvovel.oceandaddy.safetyKnowledge;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SafetyKnowledgeInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a SafetyKnowledgeInfoActivity, because any other object makes this cast
    // throw.
    SafetyKnowledgeInfoActivity substitute = (SafetyKnowledgeInfoActivity)target;
    substitute.id = substitute.getIntent().getIntExtra("id", substitute.id);
  }
}

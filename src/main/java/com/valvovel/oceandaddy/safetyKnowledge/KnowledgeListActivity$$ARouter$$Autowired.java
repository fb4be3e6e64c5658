/*
 * Sets a KnowledgeListActivity's postion field from the int extra "postion" of its launching
 * intent. When the extra is missing it keeps the current value, which is 0 unless already set.
 */
package com.valvovel.oceandaddy.safetyKnowledge;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class KnowledgeListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    KnowledgeListActivity substitute = (KnowledgeListActivity)target;
    substitute.postion = substitute.getIntent().getIntExtra("postion", substitute.postion);
  }
}

/*
 * Copies the `keywords` string extra from the launching intent into
 * `SearchKnowledgeResultActivity.keywords`.
 */
package com.valvovel.oceandaddy.safetyKnowledge;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchKnowledgeResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchKnowledgeResultActivity substitute = (SearchKnowledgeResultActivity)target;
    // `getStringExtra` yields null when the intent carries no `keywords` extra.
    substitute.keywords = substitute.getIntent().getStringExtra("keywords");
  }
}

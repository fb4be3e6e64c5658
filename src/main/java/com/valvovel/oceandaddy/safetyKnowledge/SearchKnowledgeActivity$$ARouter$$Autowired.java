/*
 * Fills `SearchKnowledgeActivity`'s `type` and `searchType` fields from the launching intent's
 * integer extras of the same names.
 */
package com.valvovel.oceandaddy.safetyKnowledge;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchKnowledgeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchKnowledgeActivity substitute = (SearchKnowledgeActivity)target;
    // The current field value is passed as the default, so when an extra is absent the field keeps
    // whatever value it already had (0 for an untouched int).
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.searchType = substitute.getIntent().getIntExtra("searchType", substitute.searchType);
  }
}

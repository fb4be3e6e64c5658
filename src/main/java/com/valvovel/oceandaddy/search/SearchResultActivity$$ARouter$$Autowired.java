/*
 * Injects routed arguments into a SearchResultActivity. inject casts the target and copies the
 * launching intent's "keywords" string extra into its keywords field. The field stays null when
 * the extra is absent.
 */
package com.valvovel.oceandaddy.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchResultActivity substitute = (SearchResultActivity)target;
    substitute.keywords = substitute.getIntent().getStringExtra("keywords");
  }
}

/*
 * Copies the "type" and "searchType" int extras from the launching Intent into a SearchActivity.
 * Each current field value is passed as the default, so a missing extra leaves that field
 * unchanged.
 */
package com.valvovel.oceandaddy.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchActivity substitute = (SearchActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);

    substitute.searchType = substitute.getIntent().getIntExtra("searchType", substitute.searchType);

  }
}

/*
 * Fills a SearchCurriculumActivity from its launching Intent. "name" is read as a String extra,
 * which is null when absent. "type" keeps its current value when that extra is missing.
 */
package com.valvovel.oceandaddy.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchCurriculumActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchCurriculumActivity substitute = (SearchCurriculumActivity)target;
    substitute.name = substitute.getIntent().getStringExtra("name");

    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);

  }
}

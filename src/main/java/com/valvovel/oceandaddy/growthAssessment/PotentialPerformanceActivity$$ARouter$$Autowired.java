/*
 * Copies the "babyId" extra from the launching Intent of a PotentialPerformanceActivity into its
 * babyId field, which initView passes to the report request. Without the extra, babyId is null.
 */
package com.valvovel.oceandaddy.growthAssessment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PotentialPerformanceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PotentialPerformanceActivity substitute = (PotentialPerformanceActivity)target;
    substitute.babyId = substitute.getIntent().getStringExtra("babyId");
  }
}

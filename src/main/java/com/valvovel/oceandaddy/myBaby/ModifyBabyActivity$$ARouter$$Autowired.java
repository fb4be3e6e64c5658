/*
 * Copies the intent extras avater, babyId, gender, babyName and birthDate into the matching fields
 * of the ModifyBabyActivity passed to inject. String extras that are absent become null. Gender
 * keeps its current value when its extra is missing. A SerializationService is looked up first and
 * stored.
 */
package com.valvovel.oceandaddy.myBaby;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ModifyBabyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ModifyBabyActivity substitute = (ModifyBabyActivity)target;
    substitute.avater = substitute.getIntent().getStringExtra("avater");
    substitute.babyId = substitute.getIntent().getStringExtra("babyId");
    substitute.gender = substitute.getIntent().getIntExtra("gender", substitute.gender);
    substitute.babyName = substitute.getIntent().getStringExtra("babyName");
    substitute.birthDate = substitute.getIntent().getStringExtra("birthDate");
  }
}

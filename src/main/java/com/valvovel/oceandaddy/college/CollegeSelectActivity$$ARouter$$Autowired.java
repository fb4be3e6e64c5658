/*
 * Copies the integer "type" extra from the launching intent into CollegeSelectActivity.type when
 * ARouter injects into that activity, and keeps the field's current value when the extra is
 * absent.
 */
package com.valvovel.oceandaddy.college;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CollegeSelectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CollegeSelectActivity substitute = (CollegeSelectActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}

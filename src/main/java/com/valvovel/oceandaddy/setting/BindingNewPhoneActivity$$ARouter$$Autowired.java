/*
 * Copies the isThirdLogin intent extra into BindingNewPhoneActivity when ARouter injects it. The
 * field's current value is the fallback, so a missing extra leaves it at its default of 0.
 */
package com.valvovel.oceandaddy.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BindingNewPhoneActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up again from ARouter on each injection.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BindingNewPhoneActivity substitute = (BindingNewPhoneActivity)target;
    substitute.isThirdLogin = substitute.getIntent().getIntExtra("isThirdLogin", substitute.isThirdLogin);
  }
}

/*
 * Copies the "status" int extra from the launching intent into
 * AccountCancellationErrorActivity.status, and keeps the field's current value when the extra is
 * absent.
 */
package com.valvovel.oceandaddy.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AccountCancellationErrorActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AccountCancellationErrorActivity substitute = (AccountCancellationErrorActivity)target;
    // inject must run before initView reads status.
    substitute.status = substitute.getIntent().getIntExtra("status", substitute.status);
  }
}

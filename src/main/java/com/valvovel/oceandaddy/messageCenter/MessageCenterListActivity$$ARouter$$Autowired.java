/*
 * Copies the msgType int extra from the launching intent into MessageCenterListActivity.msgType,
 * and keeps the field's current value when the extra is absent. The field must stay non-private in
 * this package for the direct assignment to compile.
 */
package com.valvovel.oceandaddy.messageCenter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MessageCenterListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MessageCenterListActivity substitute = (MessageCenterListActivity)target;
    substitute.msgType = substitute.getIntent().getIntExtra("msgType", substitute.msgType);
  }
}

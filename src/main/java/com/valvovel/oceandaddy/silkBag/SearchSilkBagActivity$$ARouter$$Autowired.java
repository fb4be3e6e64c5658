/*
 * Copies the launching Intent's int extra "type" into SearchSilkBagActivity.type, keeping the
 * field's current value when the extra is absent, after first looking up ARouter's
 * SerializationService.
 */
package com.valvovel.oceandaddy.silkBag;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchSilkBagActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchSilkBagActivity substitute = (SearchSilkBagActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}

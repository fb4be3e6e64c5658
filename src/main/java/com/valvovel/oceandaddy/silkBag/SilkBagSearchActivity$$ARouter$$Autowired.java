/*
 * Fills SilkBagSearchActivity's region and title from the launching Intent's string extras,
 * leaving them null when those extras are absent. It also sets index from the int extra "index",
 * keeping its current value when that extra is missing, after first looking up ARouter's
 * SerializationService.
 */
package com.valvovel.oceandaddy.silkBag;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SilkBagSearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SilkBagSearchActivity substitute = (SilkBagSearchActivity)target;
    substitute.region = substitute.getIntent().getStringExtra("region");
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
  }
}

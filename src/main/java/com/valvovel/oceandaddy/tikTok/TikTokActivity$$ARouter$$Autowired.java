/*
 * Copies the "position" int extra from a TikTokActivity's launch intent into its position field,
 * keeping the field's current value when the extra is absent. It also looks up ARouter's
 * SerializationService.
 */
package com.valvovel.oceandaddy.tikTok;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TikTokActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TikTokActivity substitute = (TikTokActivity)target;
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
  }
}

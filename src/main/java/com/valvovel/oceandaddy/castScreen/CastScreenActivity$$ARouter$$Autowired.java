/*
 * Fills a CastScreenActivity from the Intent that launched it when ARouter injection runs. url is
 * read as a string extra. oceanCourseId is read as an int extra that keeps its current field value
 * when absent.
 */
package com.valvovel.oceandaddy.castScreen;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CastScreenActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CastScreenActivity substitute = (CastScreenActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.oceanCourseId = substitute.getIntent().getIntExtra("oceanCourseId", substitute.oceanCourseId);
  }
}

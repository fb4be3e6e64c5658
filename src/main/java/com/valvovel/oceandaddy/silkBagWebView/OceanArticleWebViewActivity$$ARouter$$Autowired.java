/*
 * Copies the launching Intent's extras into the target activity's @Autowired fields: "url" as a
 * string, and id, isUserEnjoyed, enjoyNum and browseNum as ints, after first looking up ARouter's
 * SerializationService.
 */
package com.valvovel.oceandaddy.silkBagWebView;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OceanArticleWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OceanArticleWebViewActivity substitute = (OceanArticleWebViewActivity)target;
    // getStringExtra returns null when the extra is absent, so url then becomes null.
    substitute.url = substitute.getIntent().getStringExtra("url");
    // Passing the field's current value as the default leaves the field unchanged when the Intent
    // lacks that extra.
    substitute.id = substitute.getIntent().getIntExtra("id", substitute.id);
    substitute.isUserEnjoyed = substitute.getIntent().getIntExtra("isUserEnjoyed", substitute.isUserEnjoyed);
    substitute.enjoyNum = substitute.getIntent().getIntExtra("enjoyNum", substitute.enjoyNum);
    substitute.browseNum = substitute.getIntent().getIntExtra("browseNum", substitute.browseNum);
  }
}

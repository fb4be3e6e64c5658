/*
 * Copies the "themeId" and "themeName" intent extras into the StoryAlbumListActivity passed in as
 * target.
 */
package com.valvovel.oceandaddy.story;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StoryAlbumListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StoryAlbumListActivity substitute = (StoryAlbumListActivity)target;
    // If the extra is absent, themeId keeps its current value, while themeName becomes null.
    substitute.themeId = substitute.getIntent().getIntExtra("themeId", substitute.themeId);
    substitute.themeName = substitute.getIntent().getStringExtra("themeName");
  }
}

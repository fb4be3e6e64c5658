/*
 * Copies the int extras songAlbumId and albumType from the launching Intent into the
 * NurseryRhymesActivity passed to inject, so ARouter route parameters reach those fields.
 */
package com.valvovel.oceandaddy.nurseryRhymes;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NurseryRhymesActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NurseryRhymesActivity substitute = (NurseryRhymesActivity)target;
    // The field's current value is the fallback, so a missing extra leaves the field unchanged
    // instead of resetting it to zero.
    substitute.songAlbumId = substitute.getIntent().getIntExtra("songAlbumId", substitute.songAlbumId);
    substitute.albumType = substitute.getIntent().getIntExtra("albumType", substitute.albumType);
  }
}

/*
 * Copies the integer "type" extra from the intent that started a MyRecordingActivity into that
 * activity's type field. It also looks up a SerializationService through ARouter and keeps it in a
 * field.
 */
package com.valvovel.oceandaddy.myRecording;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyRecordingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyRecordingActivity substitute = (MyRecordingActivity)target;
    // The field's current value is the fallback, so an intent without a "type" extra leaves type
    // unchanged, which is 0 unless it was set earlier.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}

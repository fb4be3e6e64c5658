/*
 * Copies launch intent extras, keyed by field name, into an AllCommentsActivity's fields when
 * inject is called. It fetches a SerializationService from ARouter first.
 */
package com.valvovel.oceandaddy.radioStation;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AllCommentsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AllCommentsActivity t = (AllCommentsActivity)target;
    // Each int field passes its own current value as the default, so an initializer such as
    // mSubscribeNum = 0 survives a missing extra. getStringExtra takes no default, so a missing
    // avater or nickName becomes null.
    t.isShowDialog = t.getIntent().getIntExtra("isShowDialog", t.isShowDialog);
    t.mCommentId = t.getIntent().getIntExtra("mCommentId", t.mCommentId);
    t.mParentCommentId = t.getIntent().getIntExtra("mParentCommentId", t.mParentCommentId);
    t.mSubscribeNum = t.getIntent().getIntExtra("mSubscribeNum", t.mSubscribeNum);
    t.avater = t.getIntent().getStringExtra("avater");
    t.nickName = t.getIntent().getStringExtra("nickName");
  }
}

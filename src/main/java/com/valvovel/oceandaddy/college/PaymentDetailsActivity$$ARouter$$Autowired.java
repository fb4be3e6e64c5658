/*
 * Copies the four intent extras named by PaymentDetailsActivity's @Autowired fields into those
 * fields when ARouter injects the activity. A missing int extra leaves its field at its current
 * value, while a missing string extra sets its field to null.
 */
package com.valvovel.oceandaddy.college;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PaymentDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PaymentDetailsActivity substitute = (PaymentDetailsActivity)target;
    substitute.courseId = substitute.getIntent().getIntExtra("courseId", substitute.courseId);
    substitute.courseName = substitute.getIntent().getStringExtra("courseName");
    substitute.amount = substitute.getIntent().getStringExtra("amount");
    substitute.payType = substitute.getIntent().getIntExtra("payType", substitute.payType);
  }
}

/*
 * Fills CashierActivity's @Autowired fields from the launching Intent's extras, using the names
 * given in those annotations; ARouter calls inject with the activity as target.
 */
package com.valvovel.oceandaddy.college;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CashierActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CashierActivity substitute = (CashierActivity)target;
    // For the int and double extras the field's current value is the default, so a missing extra
    // leaves the field unchanged (0 on a fresh activity).
    substitute.courseId = substitute.getIntent().getIntExtra("courseId", substitute.courseId);
    substitute.coursePrice = substitute.getIntent().getDoubleExtra("coursePrice", substitute.coursePrice);
    substitute.underlinePrice = substitute.getIntent().getDoubleExtra("underlinePrice", substitute.underlinePrice);
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
    substitute.courseCategory = substitute.getIntent().getIntExtra("courseCategory", substitute.courseCategory);
    // getStringExtra takes no default and yields null when the extra is absent, which
    // CashierActivity checks before showing the name.
    substitute.courseName = substitute.getIntent().getStringExtra("courseName");
  }
}

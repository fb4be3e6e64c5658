/*
 * Copies the launch extras of a RadioStationPlayActivity into its injected fields when ARouter
 * calls inject with that activity as the target. Each int field keeps its current value if its
 * extra is absent. Each string field is set to the extra's value, or to null if that extra is
 * missing.
 */
package com.valvovel.oceandaddy.radioStation;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RadioStationPlayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RadioStationPlayActivity substitute = (RadioStationPlayActivity)target;
    substitute.parentId = substitute.getIntent().getIntExtra("parentId", substitute.parentId);
    substitute.isUserEnjoyed = substitute.getIntent().getIntExtra("isUserEnjoyed", substitute.isUserEnjoyed);
    substitute.parentName = substitute.getIntent().getStringExtra("parentName");
    substitute.parentAvater = substitute.getIntent().getStringExtra("parentAvater");
    substitute.enjoyNum = substitute.getIntent().getIntExtra("enjoyNum", substitute.enjoyNum);
    substitute.materialId = substitute.getIntent().getIntExtra("materialId", substitute.materialId);
  }
}

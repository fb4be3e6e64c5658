/*
 * Registered with ARouter at /service/degrade as the fallback for navigation targets that cannot
 * be found. It logs the missing path with the context and shows the same text as an error toast.
 */
package com.zenlarel.oops.arouter;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.zenlarel.oops.util.OopsSdkLog;
import com.zenlarel.oops.widget.OopsToaster;

@Route(path = "/service/degrade")
public class DegradeServiceImpl implements DegradeService {
    private static final String TAG = "DegradeServiceImpl";

    @Override
    public void onLost(Context context, Postcard postcard){
        String content = "找不到啊" + postcard.getPath();
        OopsSdkLog.e(TAG, "onLost>>>" + content + ",context="+context);
        OopsToaster.getInstance().e(content);
    }

    @Override
    public void init(Context context){
        OopsSdkLog.i(TAG, "init>>>");
    }
}

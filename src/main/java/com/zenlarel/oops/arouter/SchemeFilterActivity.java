/*
 * Activity that hands the Uri from its launching Intent to ARouter for navigation, then closes
 * itself at once.
 */
package com.zenlarel.oops.arouter;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenlarel.oops.util.OopsSdkLog;

// 将收到的Uri交给ARouter跳转，然后关闭自身
public class SchemeFilterActivity extends Activity {
    private static final String TAG = "SchemeFilterActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        OopsSdkLog.i(TAG, "onCreate>>>");

        Uri uri = getIntent().getData();

        ARouter.getInstance().build(uri).navigation();

        // Finishing right after navigating keeps this activity from staying on the back stack.
        finish();
    }
}

/*
 * Application startup logic. onCreate stores the application Context, then sets up in order the
 * storage paths in OopsConfig, the modules, the toaster and the ARouter router. onTerminate
 * destroys the router.
 */
package com.zenlarel.oops.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenlarel.oops.config.OopsConfig;
import com.zenlarel.oops.manager.OopsModuleManager;
import com.zenlarel.oops.widget.OopsToaster;

public class OopsMainApplicationLogic implements OopsApplicationLogic
{
    private Context mContext;


    @Override
    public void onCreate(Application application){
        mContext = application.getApplicationContext();

        OopsConfig.setup(mContext);

        OopsModuleManager.shareInstance().setupAllModules(mContext);

        OopsToaster.init(mContext);

        initRouter(application);
    }

    @Override
    public void onTerminate(){
        ARouter.getInstance().destroy();
    }

    private void initRouter(Application application){
        // Logging and debug mode are turned on only for debuggable builds, and must be opened
        // before ARouter.init to take effect.
        if (isApkInDebug(application))
        {
            ARouter.openLog();
            ARouter.openDebug();
        }

        ARouter.init(application);
    }

    public static boolean isApkInDebug(Context context){
        try
        {
            ApplicationInfo info = context.getApplicationInfo();
            // A build without the debuggable flag returns false, and so does any exception raised
            // here.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        catch (Exception e){
            return false;
        }
    }
}

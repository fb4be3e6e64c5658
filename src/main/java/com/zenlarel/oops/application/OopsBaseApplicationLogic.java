/*
 * Minimal implementation that only keeps the application-wide Context on creation and does nothing
 * on termination; subclasses can extend either hook.
 */
package com.zenlarel.oops.application;

import android.app.Application;
import android.content.Context;

/**
 * 基础应用逻辑类，主工程可以在此基础上扩展自己的应用逻辑类
 */

public class OopsBaseApplicationLogic implements OopsApplicationLogic
{
    private Context mContext;

    @Override
    public void onCreate(Application application){
        mContext = application.getApplicationContext();
    }

    @Override
    public void onTerminate(){
    }
}

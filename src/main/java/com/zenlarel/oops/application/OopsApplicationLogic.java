/*
 * Contract for logic tied to an Application's lifecycle: onCreate receives the Application, and
 * onTerminate takes no argument.
 */
package com.zenlarel.oops.application;

import android.app.Application;

import com.zenlarel.oops.interfaces.OopsIKeepIntact;

/**
 * 应用逻辑
 */
public interface OopsApplicationLogic extends OopsIKeepIntact
{
    void onCreate(Application application);

    void onTerminate();
}

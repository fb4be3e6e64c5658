/*
 * Runs as an Android service that, on every start command, hands the application context to the
 * LoginManager and ContactInfoManager singletons, and returns START_STICKY so the system restarts
 * it after killing it. Clients that bind receive an IMServiceBinder whose getService returns this
 * running instance, so they can call it directly. The private login callbacks pass each login
 * success on to ContactInfoManager.
 */
package com.valvovel.oceandaddy.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.valvovel.oceandaddy.manager.ContactInfoManager;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.util.LogUtil;

/**
 *  IM服务
 */
public class IMService extends Service {


    private String TAG = "IMService";

    private LoginManager loginMgr = LoginManager.instance();
    private ContactInfoManager contactMgr = ContactInfoManager.instance();





    /**
     * 内部binder类
     */
    public class IMServiceBinder extends Binder {
        public IMService getService() {
            return IMService.this;
        }
    }

    private IMServiceBinder binder = new IMServiceBinder();

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    @Override
    public void onCreate() {
        LogUtil.d(TAG, "IMService onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The singletons get the application context, which lives as long as the process, rather
        // than this service, so they do not keep a reference to the service.
        Context ctx = getApplicationContext();
        loginMgr.onStartIMManager(ctx);
        contactMgr.onStartIMManager(ctx);


        return START_STICKY;
    }





    /**
     * @brief 正常登陆成功
     */
    private void onNormalLoginOk() {
        contactMgr.onNormalLoginOk();

    }


    /**
     * @brief 本地uid登陆成功
     */
    private void onLocalLoginOk() {
        contactMgr.onLocalLoginOk();
    }

    /**
     * @brief 本地网络可用，登陆之前
     */
    private void onLocalNetOk() {
        Context ctx = getApplicationContext();
    }

}

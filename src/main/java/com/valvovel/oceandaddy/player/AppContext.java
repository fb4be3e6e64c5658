/*
 * Application subclass that sets up shared services when the process starts. onCreate stores the
 * application context and a SharedPreferencesUtil instance in static fields, connects the RongIM
 * client, initialises OkHttpFinal with a default configuration and chains a default
 * uncaught-exception handler. Static getters give other code the context, the IM client and a
 * lazily built video cache proxy without needing an instance. Those statics are only filled once
 * onCreate has run, and imConnect reads the IM token from sp, so sp must be assigned before
 * imConnect is called.
 */
package com.valvovel.oceandaddy.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;

import com.danikula.videocache.HttpProxyServer;
import com.valvovel.oceandaddy.player.domain.event.OnMessageEvent;
import com.valvovel.oceandaddy.player.util.LogUtil;
import com.valvovel.oceandaddy.player.util.PackageUtil;
import com.valvovel.oceandaddy.player.util.ProxyUtils;
import com.valvovel.oceandaddy.player.util.SharedPreferencesUtil;

import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;

public class AppContext extends MultiDexApplication {
    private static final String TAG = "AppContext";

    /**
     * Application context, assigned in onCreate; null before that.
     */
    private static Context context;

    private static SharedPreferencesUtil sp;

    /**
     * Assigned only inside imConnect's process check, so in a process that fails the check
     * getImClient returns null.
     */
    private static RongIMClient imClient;

    /**
     * Built on first use by getProxy, then reused for the life of the application object.
     */
    private HttpProxyServer proxy;

    /**
     * The passed context is only used to reach the application object, so an Activity or Service
     * context gives the same proxy; the first call builds it and later calls return that instance.
     */
    public static HttpProxyServer getProxy(Context context) {
        AppContext app = (AppContext) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    /**
     * The cache lives in the directory ProxyUtils.getVideoCacheDir returns for this application.
     */
    private HttpProxyServer newProxy() {
        return new HttpProxyServer.Builder(this)
                .cacheDirectory(ProxyUtils.getVideoCacheDir(this))
                .build();
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // sp has to be set before imConnect runs, because imConnect passes sp.getIMToken() to the
        // connect call.
        sp= SharedPreferencesUtil.getInstance(getApplicationContext());
        context = getApplicationContext();
        imConnect();
        OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();

        OkHttpFinal.getInstance().init(builder.build());

        // This replaces the process-wide default handler. Uncaught exceptions on any thread are
        // printed and then passed on to the previously installed handler.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                //捕获全局异常进行处理
                e.printStackTrace();
                // When no handler was installed before, the exception is only printed.
                if (previousHandler != null) {
                    previousHandler.uncaughtException(t, e);
                }
            }
        });
    }

    public void imConnect() {
        // The connection and message listener are set up only when the name PackageUtil.getAppName
        // returns for the current pid equals the package name. onCreate runs once per process, so
        // other processes skip this block.
        String appName = PackageUtil.getAppName(getApplicationContext(), android.os.Process.myPid());
        String packageName = getApplicationInfo().packageName;
        if (packageName.equals(appName)) {
            LogUtil.d(TAG, "rong " + "connect" + appName + "," + packageName + "," + (Looper.myLooper() == Looper.getMainLooper()));
            imClient = RongIMClient.connect(sp.getIMToken(), new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    Log.d(TAG, "im onTokenIncorrect: ");

                }

                @Override
                public void onSuccess(String s) {
                    Log.d(TAG, "im onSuccess: " + s);

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.d(TAG, "im onError: " + errorCode);
                }
            });

            RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
                @Override
                public boolean onReceived(io.rong.imlib.model.Message message, int i) {
                    Log.d(TAG, "im onReceived: " + message + "," + i + "," + (Looper.myLooper() == Looper.getMainLooper()));

                    // Incoming messages go to EventBus as OnMessageEvent while at least one
                    // subscriber for that type is registered; otherwise they are queued on the
                    // handler below with what 0 and the message as obj.
                    if (EventBus.getDefault().hasSubscriberForEvent(OnMessageEvent.class)) {
                        EventBus.getDefault().post(new OnMessageEvent(message));
                    } else {
                        handler.obtainMessage(0, message).sendToTarget();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Built during field initialisation, so it binds to the looper of the thread that constructs
     * the application.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            io.rong.imlib.model.Message message = (io.rong.imlib.model.Message) msg.obj;
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so secondary dex files are loaded before onCreate touches
        // any class in them.
        MultiDex.install(this);
    }

    public static void logout() {

        imClient.logout();
    }

    public static RongIMClient getImClient() {
        return imClient;
    }
}

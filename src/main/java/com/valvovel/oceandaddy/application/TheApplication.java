/*
 * Sets up the app's libraries in onCreate and keeps a static instance and a main-thread Handler
 * for other code. onCreate runs the Oops logic and network init, then image, HTTP, recorder,
 * update and push setup. It registers the push notification callback only when isMainProcess
 * matches this process. getInstance, getMainHandler and runOnUIThread read fields that onCreate
 * assigns, so they yield null or fail before it runs.
 */
package com.valvovel.oceandaddy.application;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;

import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.player.AppContext;
import com.valvovel.oceandaddy.service.IMService;
import com.valvovel.oceandaddy.util.SharedPreferencesUtils;
import com.zenlarel.oops.application.OopsApplicationLogic;
import com.zenlarel.oops.application.OopsMainApplicationLogic;
import com.zenlarel.oops.config.OopsConfig;
import com.zenlarel.oops.network.OopsNetwork;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;
import com.wm.remusic.Appliction;
import com.zlw.main.recorderlib.RecordManager;

import java.util.List;

/**
 * Application类
 */
public class TheApplication extends AppContext {

	private String TAG = "TheApplication";

	private OopsApplicationLogic mMainApplicationLogic = null;

	/**
	 * Static so code without a Context can reach the application through getInstance.
	 */
	private static TheApplication theApplication;
	public static Handler getMainHandler() {
		return mHandler;
	}
	private static Handler mHandler;

	/**
	 * 判断应用是否主进程
	 *
	 * @return
	 */
	public  boolean isMainProcess() {
		// Scans running processes for one with this pid named exactly as the package, the default
		// process name; a process named package:suffix gets false.
		ActivityManager manager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
		String mainProcessName = getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
			if (processInfo.pid == myPid && mainProcessName.equals(processInfo.processName)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}


	@Override
	public void onCreate() {
		super.onCreate();

		// fresco 启动
		Fresco.initialize(this);

		Log.e("bindSdk", "" + RetrofitClientFinal.isBindSdk);

		// 应用程序逻辑处理封装类
		mMainApplicationLogic = new OopsMainApplicationLogic();
		// 调用应用程序逻辑处理封装类的onCreate方法
		mMainApplicationLogic.onCreate(this);
		// 设置Http升级检测地址
		OopsConfig.sHttpUpgradeUrl = null;
		// 初始化网络库
		OopsNetwork.init(OopsConfig.sHttpUpgradeUrl);

		// Assigned after the Oops init calls, so anything they run synchronously still sees
		// getInstance return null.
		theApplication = this;
		// With no Looper passed, the Handler binds to the calling thread; onCreate runs on the
		// main thread, so runOnUIThread posts there.
		mHandler = new Handler(); //主线程handle



		// The same Appliction singleton later receives onLowMemory.
		Appliction.gsonInstance().init(this);
		SharedPreferencesUtils.share(this);


		OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
		OkHttpFinal.getInstance().init(builder.build());
		// Images are cached in an fimages directory under the external storage root.
		DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(this)
				.setBaseDirectoryName("fimages")
				.setBaseDirectoryPath(Environment.getExternalStorageDirectory()).build();
		ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this).setMainDiskCacheConfig(diskCacheConfig).build();
		Fresco.initialize(this, config);

		RecordManager.getInstance().init(this, false);

		// Runs update checks in debug mode, shows a notification with the app icon, sends no extra
		// headers or params, and skips background download and MD5 checks.
		UpdateConfig config1 = new UpdateConfig().setDebug(true)
				.setMethodType(20)
				.setDataSourceType(11)
				.setShowNotification(true)
				.setNotificationIconRes(R.mipmap.icon)
				.setUiThemeType(300)
				.setRequestHeaders(null)
				.setRequestParams(null)
				.setAutoDownloadBackground(false)
				.setNeedFileMD5Check(false);

		AppUpdateUtils.init(this, config1);

		// 开启logcat输出，方便debug，发布时请关闭
		XGPushConfig.enableDebug(this, true);
		// Enables the vendor push channels whose ids and keys for Mi, Meizu and OPPO follow.
		XGPushConfig.enableOtherPush(this, true);
		XGPushConfig.setMiPushAppId(this, "YOUR_MIPUSH_APP_ID");
		XGPushConfig.setMiPushAppKey(this, "YOUR_MIPUSH_APP_KEY");
		XGPushConfig.setMzPushAppId(this, "YOUR_MZPUSH_APP_ID");
		XGPushConfig.setMzPushAppKey(this, "YOUR_MZPUSH_APP_KEY");
		XGPushConfig.setOppoPushAppId(this, "YOUR_OPPOPUSH_APP_ID");
		XGPushConfig.setOppoPushAppKey(this, "YOUR_OPPOPUSH_APP_KEY");


			// onCreate runs in every process of the app, so this keeps the callback to the main
			// one.
			if (isMainProcess()) {

				XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {
					@Override
					public void handleNotify(XGNotifaction xGNotifaction) {
						// doNotify is what still shows the notification in the status bar.
						Log.i("test", "处理信鸽通知：" + xGNotifaction);
						//获取标题
						xGNotifaction.getTitle();
						//获取内容
						xGNotifaction.getContent();
						//获取自定义key-value
						xGNotifaction.getCustomContent();
						//如果还要弹出通知,可直接调用以下代码或者自己创建Notifaction,否则本通知将不会弹出在通知栏中。
						//注意：以下代码可能会在不同的线程中执行,如果影响app主进程的业务,请考虑进程安全问题。
						xGNotifaction.doNotify();
					}
                });
            }

	}

	/**
	 * Throws NullPointerException if called before onCreate creates the Handler.
	 */
	public static void runOnUIThread(Runnable runnable) {
		getMainHandler().post(runnable);
	}


	@Override
	public void onTerminate() {
		super.onTerminate();
		// Android calls onTerminate only in emulated processes, so this forwarding does not run on
		// real devices.
		mMainApplicationLogic.onTerminate();
	}


	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.e("onLowMemory", "onLowMemory");
		Appliction.gsonInstance().onLowMemory();
	}

	/**
	 * Starts IMService through an explicit intent naming its class.
	 */
	private void startIMService() {
		Intent imService = new Intent();

		// 设置要启动的服务类
		imService.setClass(this, IMService.class);

		// 启动服务
		startService(imService);
	}


	public static TheApplication getInstance() {
		return theApplication;
	}
}

/*
 * Handles push broadcasts. onReceive branches on the intent action and logs each extras bundle
 * through printBundle. Custom messages go to processCustomMessage, and a tapped notification opens
 * MainActivity. processCustomMessage parses the message JSON into a CommonJsonPush: a disconnect
 * push stops playback, clears the stored credentials, token and login result, finishes all
 * activities and routes to the login screen, while any other type is saved as a PushInfoMessage
 * and announced on RxBus as a type-6 BabyEvent.
 */
package com.valvovel.oceandaddy.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.api.model.CommonJsonPush;
import com.valvovel.oceandaddy.api.model.DisconnectPush;
import com.valvovel.oceandaddy.api.model.PushTypeEnum;
import com.valvovel.oceandaddy.application.TheApplication;
import com.valvovel.oceandaddy.dao.DBInterface;
import com.valvovel.oceandaddy.dao.entity.PushInfoMessage;
import com.valvovel.oceandaddy.event.BabyEvent;
import com.valvovel.oceandaddy.main.MainActivity;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.player.manager.AppManager;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.util.SharedPreferencesUtils;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.util.jpush.Logger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JIGUANG-Example";

	@Override
	public void onReceive(Context context, Intent intent) {
		// A single try block covers the whole method, so a failure in any branch (for example a
		// null extras bundle reaching printBundle) is only logged, and the connectivity check
		// below is skipped.
		try {
			Bundle bundle = intent.getExtras();
			Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

			// Registration only logs the id; nothing is stored here.
			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
				Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
				// This is the only branch that changes account or message state; logout and
				// message saving both happen inside processCustomMessage.
				processCustomMessage(context, bundle);

			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");

				//打开自定义的Activity
				Intent i = new Intent(context, MainActivity.class);
				// The whole push bundle is copied into the launch intent so MainActivity can read
				// the notification's extras.
				i.putExtras(bundle);
				// NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP
				// closes any activities above an existing MainActivity instead of stacking a new
				// one on top of them.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);

			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

			} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				// When the extra is absent, this reads as disconnected (false).
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
			} else {
				Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}


			// This check runs after every handled or unhandled action, not only CONNECTION, so the
			// no-network toast can appear alongside any push broadcast.
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
				Toast.makeText(context, "网络断开", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Log.e(TAG, "[MyReceiver] onReceive failed", e);
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Builds a newline-separated key/value dump; three known keys are read with typed getters
		// or expanded as JSON, and every other key goes through bundle.get.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// A missing or empty extra adds nothing to the dump and only logs an info line.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Logger.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					// Each top-level JSON field becomes its own line under the EXTRA key, e.g.
					// {"a":1} appends "key:cn.jpush.android.EXTRA, value: [a - 1]".
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// Malformed extra JSON only logs an error; lines already appended for other
					// keys are kept.
					Logger.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.get(key));
			}
		}
		return sb.toString();
	}

	// 处理自定义消息：下线推送执行踢出，其余保存并通知界面
	private void processCustomMessage(Context context, Bundle bundle) {
		// The message is expected to be JSON with an int pushType and a string pushMsg; any parse
		// failure ends in the catch at the bottom, which only prints the stack trace.
		String message = bundle.getString("cn.jpush.android.MESSAGE");
		Log.e("message data:", "" + message);
		try {
			CommonJsonPush commonJsonPush = new CommonJsonPush();
			JSONObject jsonObject = new JSONObject(message);
			// Fields that are absent or JSON null leave CommonJsonPush unchanged instead of
			// throwing.
			if (!jsonObject.isNull("pushType")) {
				int pushType = jsonObject.getInt("pushType");
				commonJsonPush.setPushType(pushType);
			}

			if (!jsonObject.isNull("pushMsg")) {
				String pushMsg = jsonObject.getString("pushMsg");
				commonJsonPush.setPushMsg(pushMsg);
			}

			if (commonJsonPush.getPushType() == PushTypeEnum.DISCONNECT_PUSH.code) {
				Gson gson = new Gson();
				// For a disconnect push, pushMsg is itself a JSON string that Gson maps onto
				// DisconnectPush.
				DisconnectPush disconnectPush = gson.fromJson(commonJsonPush.getPushMsg(), DisconnectPush.class);
				ToastUtils.showLongToast("" + disconnectPush.getMsg());
				// 这里执行账号踢出操作
				PlayListManager playListManager = MusicPlayerService.getPlayListManager(context.getApplicationContext());
				// The service may return no play list manager, in which case there is nothing to
				// stop; otherwise playback is paused before the manager is destroyed.
				if (playListManager != null) {
					if (playListManager.isPlaying()) {
						playListManager.pause();
					}
					playListManager.destroy();
				}

				// Clearing the saved name and password, the Retrofit token and the login result
				// logs the user out locally before the screens are reset.
				SharedPreferencesUtils.setName("", TheApplication.getContext());
				SharedPreferencesUtils.setPswd("", TheApplication.getContext());
				RetrofitClientFinal.setToken("");
				LoginManager.instance().setLoginResult(null);

				// All tracked activities are finished first so the login screen opened next is
				// left on its own.
				AppManager.getAppManager().finishAllActivity();
				ARouter.getInstance().build("/login/MainLoginActivity").navigation();
			} else {
				String pushMsg = commonJsonPush.getPushMsg();
				PushInfoMessage pushInfoMessage = new PushInfoMessage();
				pushInfoMessage.setMessage(pushMsg);
				// Each new push message is saved with status 0.
				pushInfoMessage.setStatus(0);
				// 保存推送信息
				DBInterface.instance().insertOrUpdateUser(pushInfoMessage);
				BabyEvent babyEvent = new BabyEvent();
				// Subscribers on RxBus receive this type-6 event only after the message has been
				// written to the database.
				babyEvent.setType(6);
				RxBus.getInstance().send(babyEvent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

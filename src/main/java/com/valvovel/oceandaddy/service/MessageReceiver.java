/*
 * Handles callbacks from the Tencent XG push SDK: payload messages, shown and clicked
 * notifications, and the results of registration, unregistration, tag and account calls. Most
 * callbacks end in show, which reads the JSON payload's pushType and pushMsg fields. Depending on
 * the type, show raises a system notification, stores a PushInfoMessage through DBInterface and
 * posts a type-6 BabyEvent on RxBus, or, for type 4, logs the user out. Tag and account results
 * and shown notifications also broadcast TEST_ACTION with a "step" extra. A successful
 * registration sends the device token to the server through RetrofitClient.
 */
package com.valvovel.oceandaddy.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CategoryEnum;
import com.valvovel.oceandaddy.api.model.CommentLikePush;
import com.valvovel.oceandaddy.api.model.FollowPush;
import com.valvovel.oceandaddy.api.model.MaterialReplyPush;
import com.valvovel.oceandaddy.api.model.RegistrationDto;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.common.NotificationService;
import com.valvovel.oceandaddy.dao.DBInterface;
import com.valvovel.oceandaddy.dao.entity.PushInfoMessage;
import com.valvovel.oceandaddy.event.BabyEvent;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.player.manager.AppManager;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.util.NotificationUtil;
import com.valvovel.oceandaddy.util.SharedPreferencesUtils;
import com.valvovel.oceandaddy.widget.XGNotification;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {

    public static final String LogTag = "xg.test";
    /**
     * Listeners tell TEST_ACTION broadcasts apart by their "step" extra: 1 for a shown
     * notification titled "localtest", 2 for any other shown one, 3 for set tag, 4 for delete tag,
     * 5 for set account and 6 for delete account.
     */
    public static final String TEST_ACTION = "com.qq.xgdemo.activity.TEST_ACTION";
    public static final String UPDATE_LISTVIEW_ACTION = "com.qq.xgdemo.activity.UPDATE_LISTVIEW";


    // 收到透传消息
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String customContent = message.getCustomContent();
        // The "key" lookup is only logged. A malformed payload prints its stack trace here and
        // still goes on to show below.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(LogTag, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        Log.d(LogTag, "" + customContent);
        // This runs even when customContent is null or empty. show then fails to parse it, and its
        // outer catch only prints the exception.
        show(context, customContent);
    }

    // 通知展示回调
    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult message) {
        // With either argument null, nothing is saved or broadcast.
        if (context == null || message == null) {
            return;
        }

        XGNotification notified = new XGNotification();
        notified.setMsg_id(message.getMsgId());
        notified.setTitle(message.getTitle());
        notified.setContent(message.getContent());
        notified.setNotificationActionType(message.getNotificationActionType());
        notified.setActivity(message.getActivity());
        // The timestamp is the moment this callback runs, in the device's default time zone,
        // formatted as year-month-day hours:minutes:seconds.
        notified.setUpdate_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar
                .getInstance().getTime()));
        // Saving records the push's msg id, which onNotificationClickedResult later looks up with
        // isSaved.
        NotificationService service = NotificationService.getInstance(context);
        // 保存各字段
        service.save(notified);

        Intent intent = new Intent(MessageReceiver.TEST_ACTION);
        // Only a title of exactly "localtest" gives step 1. Every other title gives step 2.
        if (message.getTitle().equals("localtest")) {
            intent.putExtra("step", 1);
        }else{
            intent.putExtra("step", 2);
        }
        context.sendBroadcast(intent);

        // 发送广播更新ListView
        Intent refreshIntent = new Intent(UPDATE_LISTVIEW_ACTION);
        // This is sent after the save above, so a listener that reloads the list on this action
        // can find the new row.
        context.sendBroadcast(refreshIntent);

        String customContent = message.getCustomContent();
        // The shown notification's custom content goes through the same show dispatch as a payload
        // message.
        show(context,customContent);

        Log.d(LogTag, "您有1条新消息, 通知被展示 ， " + message.toString() + ", PushChannel:"
                + message.getPushChannel());
    }

    // 注册结果回调
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // errorCode 0 means success. Any other value only builds a failure text, and no token is
        // sent.
        if (errorCode == 0) {
            text = "注册成功1. token：" + message.getToken();
            String token = message.getToken();
            Log.e("onRegisterResult",""+token);
            RegistrationDto dto = new RegistrationDto();
            dto.setRegistrationId(token);
            // The token upload subscribes on the io scheduler and delivers on the main thread. The
            // success callback ignores the response, and a failure is only logged, with no retry.
            RetrofitClient.getInstance().getApi().registrationId(dto)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                                   @Override
                                   public void accept(BaseResponse<NullDataBase> movieEntityBaseResponse) {
                                   }
                               }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    Log.e("accept",""+throwable.getMessage());
                                }
                            });
        } else {
            // message is joined into the text through its toString.
            text = message + "注册失败，错误码：" + errorCode;
        }
        Log.d(LogTag, text);
        // show receives plain status text here, not JSON, so its parse throws and the outer catch
        // only prints it. The same happens with the unregister and tag texts below.
        show(context, text);
    }

    // 反注册结果回调
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);

    }

    // 设置标签结果回调
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);

        // 在这里拿到tag了，更新到界面中
        Intent intent = new Intent(TEST_ACTION);
        // Step 3 is broadcast whether or not the tag was set. Neither the error code nor the tag
        // name goes with it.
        intent.putExtra("step", 3);
        context.sendBroadcast(intent);

    }

    // 删除标签结果回调
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);

        // 在这里拿到tag了，更新到界面中
        Intent intent = new Intent(TEST_ACTION);
        // Step 4 likewise carries no error code or tag name, and is sent on failure as well.
        intent.putExtra("step", 4);
        context.sendBroadcast(intent);
    }

    @Override
    public void onSetAccountResult(Context context, int errorCode, String accountName) {
        // Step 5 is sent whatever errorCode is, and accountName is not passed on.
        Intent intent = new Intent(TEST_ACTION);
        intent.putExtra("step", 5);
        context.sendBroadcast(intent);
    }

    @Override
    public void onDeleteAccountResult(Context context, int errorCode, String accountName) {
        // Step 6 likewise ignores errorCode and accountName.
        Intent intent = new Intent(TEST_ACTION);
        intent.putExtra("step", 6);
        context.sendBroadcast(intent);
    }

    // 通知被用户点击回调
    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }

        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                // As in onTextMessage, the "key" value is only logged, and a parse error here does
                // not stop the check below.
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(LogTag, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        Log.d(LogTag, "" + customContent);
        // A push that was shown has been handled by onNotificationShowedResult; only one whose
        // showing was not reported here is handled on the tap.
        if (!NotificationService.getInstance(context).isSaved(message.getMsgId())) {
            show(context, customContent);
        }

    }

    /**
     * The payload must be a JSON object. Its pushType selects the case, and its pushMsg string
     * holds that type's own JSON. Example: {"pushType":3,"pushMsg":"{...}"} parses pushMsg as a
     * MaterialReplyPush, notifies with the reply user name and content, stores that content with
     * status 0, and posts a type-6 BabyEvent. A type with no case, such as 2 or 8, does nothing.
     */
    private void show(Context context, String message) {
        try {

            String pushMsg ="";
            // These defaults stay when a field is missing or JSON null, since isNull is true for
            // both. A missing pushType gives 0, which matches no case.
            int pushType = 0;

            JSONObject json = new JSONObject(message);
            //msg   消息内容 json
            if (!json.isNull("pushMsg")) {
                pushMsg = json.getString("pushMsg");
            }
            //type   消息类型
            if (!json.isNull("pushType")) {
                pushType = json.getInt("pushType");
            }

            // Each case has its own try. An error while parsing pushMsg or storing is logged under
            // LogTag and ends only that case. The outer catch covers just the top-level JSON read.
            switch (pushType) {
                case 1://关注
                    try {
                        FollowPush followPush = new Gson().fromJson(pushMsg, FollowPush.class);
                        // A follow notification uses the sender's name as its title and has an
                        // empty body. The stored row's message is empty too.
                        NotificationUtil.pushNotify(context, followPush.getFromUserName(), "");
                        //TODO  保存消息到本地数据库
                        PushInfoMessage pushInfoMessageDao = new PushInfoMessage();
                        pushInfoMessageDao.setMessage("");
                        //TODO  状态（已读 未读）
                        pushInfoMessageDao.setStatus(0);
                        // Every stored row in this method starts with status 0, and nothing here
                        // changes it.
                        DBInterface.instance().insertOrUpdateUser(pushInfoMessageDao);
                        BabyEvent mainTabSelectEvent = new BabyEvent();
                        mainTabSelectEvent.setType(6);
                        // The type-6 BabyEvent goes out only after the insert, so RxBus
                        // subscribers react once the row exists.
                        RxBus.getInstance().send(mainTabSelectEvent);
                    } catch (Exception e) {
                        Log.e(LogTag, "handle push type 1 error", e);
                    }
                    break;
                case 21://评论点赞
                    try {
                        CommentLikePush commentLikePush = new Gson().fromJson(pushMsg, CommentLikePush.class);
                        // The like content is both the notification body and the stored text.
                        NotificationUtil.pushNotify(context, commentLikePush.getFromUserName(), commentLikePush.getLikeContent());
                        PushInfoMessage pushInfoMessageDao = new PushInfoMessage();
                        pushInfoMessageDao.setMessage(commentLikePush.getLikeContent());
                        //TODO  状态（已读 未读）
                        pushInfoMessageDao.setStatus(0);
                        DBInterface.instance().insertOrUpdateUser(pushInfoMessageDao);
                        BabyEvent mainTabSelectEvent = new BabyEvent();
                        mainTabSelectEvent.setType(6);
                        RxBus.getInstance().send(mainTabSelectEvent);
                    } catch (Exception e) {
                        Log.e(LogTag, "handle push error", e);
                    }
                    break;
                case 3://回复
                    try {
                        MaterialReplyPush materialReplyPush = new Gson().fromJson(pushMsg, MaterialReplyPush.class);
                        NotificationUtil.pushNotify(context, materialReplyPush.getReplyUserName(), materialReplyPush.getReplyContent());

                        PushInfoMessage pushInfoMessageDao = new PushInfoMessage();
                        pushInfoMessageDao.setMessage(materialReplyPush.getReplyContent());
                        //TODO  状态（已读 未读）
                        pushInfoMessageDao.setStatus(0);
                        DBInterface.instance().insertOrUpdateUser(pushInfoMessageDao);
                        BabyEvent mainTabSelectEvent = new BabyEvent();
                        mainTabSelectEvent.setType(6);
                        RxBus.getInstance().send(mainTabSelectEvent);
                    } catch (Exception e) {
                        Log.e(LogTag, "handle push error", e);
                    }
                    break;
                // Types 5, 6 and 7 show no system notification, and they store the whole raw
                // payload rather than pushMsg.
                case 5:
                case 6:
                case 7:
                    try {

                        PushInfoMessage pushInfoMessageDao = new PushInfoMessage();
                        pushInfoMessageDao.setMessage(message);
                        //TODO  状态（已读 未读）
                        pushInfoMessageDao.setStatus(0);
                        DBInterface.instance().insertOrUpdateUser(pushInfoMessageDao);
                        BabyEvent mainTabSelectEvent = new BabyEvent();
                        mainTabSelectEvent.setType(6);
                        RxBus.getInstance().send(mainTabSelectEvent);
                    } catch (Exception e) {
                        Log.e(LogTag, "handle push error", e);
                    }
                    break;
                case 4://设备顶替下线通知

                    // The steps run in order: activities are finished, then playback is paused and
                    // the player exited if a PlayListManager exists. Then the saved name,
                    // password, type, token and login result are cleared before navigation, so the
                    // login page opens with no session left. Any step that throws skips all later
                    // ones, navigation included.
                    try {
                        //1.退出所有activity
                        AppManager.getAppManager().finishAllActivity();
                        //2.关闭音乐播放服务
                        PlayListManager playListManager = MusicPlayerService.getPlayListManager(context.getApplicationContext());
                        if (playListManager != null) {
                            // 暂停播放
                            playListManager.pause();

                            // 退出
                            playListManager.exit();
                        }
                        //3.清除内存中的id
                        RetrofitClientFinal.setShowSuspensionName(3);
                        //4.清除本地缓存的用户名和密码
                        SharedPreferencesUtils.setName("", context);
                        SharedPreferencesUtils.setPswd("", context);
                        SharedPreferencesUtils.setType(0, context);
                        //5.清除token
                        RetrofitClientFinal.setToken("");
                        //6.清除缓存中的用户基本信息
                        LoginManager.instance().setLoginResult(null);
                        LoginManager.instance().setShowCoupon(true);
                        //7.跳转至登录页面
                        ARouter.getInstance().build("/login/MainLoginActivity").navigation();
                    } catch (Exception e) {
                        Log.e(LogTag, "handle push error", e);
                    }
                    break;
                case 99:
                    try {
                        // The raw payload goes to PushMessageManager before pushMsg is parsed. It
                        // is therefore kept even when the parse fails or the category is not
                        // stored.
                        PushMessageManager.instance().setMessage(message);
                        PushMessage pushMessage = new Gson().fromJson(pushMsg, PushMessage.class);
                        // Only CATEGORY_10 and CATEGORY_11 pushes are stored and announced. Any
                        // other category stops after PushMessageManager.
                        if (pushMessage.getCategoryId() == CategoryEnum.CATEGORY_10.code.intValue()
                                || pushMessage.getCategoryId() == CategoryEnum.CATEGORY_11.code.intValue()) {
                            PushInfoMessage pushInfoMessageDao = new PushInfoMessage();
                            pushInfoMessageDao.setMessage(message);
                            //TODO  状态（已读 未读）
                            pushInfoMessageDao.setStatus(0);
                            DBInterface.instance().insertOrUpdateUser(pushInfoMessageDao);
                            BabyEvent mainTabSelectEvent = new BabyEvent();
                            mainTabSelectEvent.setType(6);
                            RxBus.getInstance().send(mainTabSelectEvent);

                        }
                    } catch (Exception e) {
                        Log.e(LogTag, "handle push error", e);
                    }
                    break;

            }
        } catch (Exception e) {
            // This is reached when the payload is null, empty or not a JSON object, or when
            // pushType is not an integer. Nothing is stored then.
            e.printStackTrace();
        }
    }

}

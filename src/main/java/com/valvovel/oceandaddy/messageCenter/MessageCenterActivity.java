/*
 * Shows the message center: a banner that asks the user to enable notifications, and one summary
 * row for each of three message types, each row opening the list screen. initView attaches the
 * presenter, binds the view fields and requests messageType(). The answer arrives in
 * onMessageTypeSuccess, which fills each row with the text and time of its newest message, parsed
 * from a JSON string. onResume re-checks the system notification setting every time the screen
 * returns, so the banner reflects changes made in the settings page that the banner opens.
 */
package com.valvovel.oceandaddy.messageCenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.MsgTypeVo;
import com.valvovel.oceandaddy.api.model.OceanMessagePush;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.messageCenter.contract.MessageCenterContract;
import com.valvovel.oceandaddy.messageCenter.presenter.MessageCenterPresenter;
import com.valvovel.oceandaddy.util.TimeUtils;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

import java.util.List;

import org.json.JSONObject;

/**
 * 消息中心
 */
@Route(path = "/messageCenter/MessageCenterActivity")
public class MessageCenterActivity extends BaseMvpActivityP<MessageCenterPresenter> implements MessageCenterContract.View {

    /**
     * These fields are filled by ButterKnife.bind in initView and cleared by the binding's unbind;
     * they are null before binding.
     */
    SimpleToolbar title_toolbar;                    //标题
    RoundTextView notification_switch_open;             //开启通知
    RelativeLayout notification_switch_layout;          //是否关闭通知布局
    /**
     * Divider that is shown whenever the notification banner is hidden, and hidden when the banner
     * shows.
     */
    View line;
    ImageView notification_close;                       //关闭通知
    TextView activities;                                //热门活动
    TextView activity_time;                             //热门活动时间
    TextView gift_certificate_notification;             //礼券通知
    TextView gift_certificate_notification_time;        //礼券通知时间
    TextView interactive_message;                       //互动消息
    TextView interactive_message_time;                  //互动消息时间
    RelativeLayout popular_activities_layout;           //热门活动布局
    RelativeLayout gift_certificate_layout;             //礼券布局
    RelativeLayout interactive_message_layout;          //互动消息布局
        
    @Override
    public void initView() {
        // The presenter must be attached before any request is made, and ButterKnife.bind must run
        // before the toolbar and the other fields below are touched.
        mPresenter = new MessageCenterPresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("消息中心");
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        notification_switch_open.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent();
                // Picks the settings screen by SDK level. Level 26 and up opens the app's
                // notification settings with the package in the standard app-package extra. Levels
                // 21 to 25 pass app_package and app_uid instead. Level 19 opens the app details
                // page, and any other level from 15 up, 20 included, opens app details in a new
                // task.
                if (Build.VERSION.SDK_INT >= 26) {
                    // android 8.0引导
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                } else if (Build.VERSION.SDK_INT >= 21) {
                    // android 5.0-7.0
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("app_package", getPackageName());
                    intent.putExtra("app_uid", getApplicationInfo().uid);
                } else if (Build.VERSION.SDK_INT == 19) {
                    //android4.4
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                } else if (Build.VERSION.SDK_INT >= 15) {
                    // ApiLevel 15以上，打开应用详情设置
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                }
                startActivity(intent);
            }
        });
        notification_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal lasts only until the next onResume, which shows the banner again if
                // notifications are still off.
                notification_switch_layout.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
            }
        });
        // The reply comes back through onMessageTypeSuccess; onError and the loading callbacks do
        // nothing on this screen.
        mPresenter.messageType();
        popular_activities_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The msgType extra picks the list: 1 for popular activities here, then 3 for gift
                // certificates and 2 for interactive messages below. This matches the numbering
                // used in onMessageTypeSuccess.
                ARouter.getInstance().build("/messageCenter/MessageCenterListActivity")
                        .withInt("msgType", 1)
                        .navigation();
            }
        });
        gift_certificate_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ARouter.getInstance().build("/messageCenter/MessageCenterListActivity")
                        .withInt("msgType", 3)
                        .navigation();
            }
        });
        interactive_message_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ARouter.getInstance().build("/messageCenter/MessageCenterListActivity")
                        .withInt("msgType", 2)
                        .navigation();
            }
        });
    }

    /**
     * 消息类型成功
     */
    @Override
    public void onMessageTypeSuccess(PaginationResponse<MsgTypeVo> data) {
        // Each entry updates only the row for its msgType, so if two entries share a type the
        // later one's text wins. Entries that are null or have no firstContent leave their row
        // untouched.
        List<MsgTypeVo> msgTypeVoS = data.getData();
        for (int i = 0; i < msgTypeVoS.size(); i++) {
            MsgTypeVo msgTypeVo = msgTypeVoS.get(i);
            if (msgTypeVo != null && msgTypeVo.getFirstContent() != null) {
                if (msgTypeVo.getMsgType() == 1) {
                    // Any exception while parsing or formatting is swallowed, leaving this row's
                    // text as it was.
                    try {
                        // firstContent is itself a JSON string. isNull is true both for a missing
                        // key and for an explicit JSON null, so either case shows an empty text
                        // instead of throwing.
                        JSONObject jsonObject = new JSONObject(msgTypeVo.getFirstContent());
                        String materialName = "";
                        if (jsonObject.isNull("materialName")) {
                            materialName = "";
                        } else {
                            materialName = jsonObject.getString("materialName");
                        }
                        activities.setText("" + materialName);
                        String s = TimeUtils.parseServerTime(msgTypeVo.getFirstMsgCreateTime(), "yyyy-MM-dd HH:mm");
                        activity_time.setText("" + s);
                    } catch (Exception je) {

                    }
                } else if (msgTypeVo.getMsgType() == 2) {
                    try {
                        JSONObject jsonObject = new JSONObject(msgTypeVo.getFirstContent());
                        String string = "";
                        // pushType 21 carries its text under likeContent; every other pushType in
                        // this group is read from replyContent.
                        if (msgTypeVo.getPushType() == 21) {
                            if (jsonObject.isNull("likeContent")) {
                                string = "";
                            } else {
                                string = jsonObject.getString("likeContent");
                            }
                        } else {
                            if (jsonObject.isNull("replyContent")) {
                                string = "";
                            } else {
                                string = jsonObject.getString("replyContent");
                            }
                        }
                        interactive_message.setText("" + string);
                        String s = TimeUtils.parseServerTime(msgTypeVo.getFirstMsgCreateTime(), "yyyy-MM-dd HH:mm");
                        interactive_message_time.setText("" + s);
                    } catch (Exception je) {

                    }
                } else if (msgTypeVo.getMsgType() == 3) {
                    try {
                        // Gift certificate rows read msgContent, with the same fallback to an
                        // empty string when the key is missing or null.
                        JSONObject jsonObject = new JSONObject(msgTypeVo.getFirstContent());
                        String msgContent = "";
                        if (jsonObject.isNull("msgContent")) {
                            msgContent = "";
                        } else {
                            msgContent = jsonObject.getString("msgContent");
                        }
                        gift_certificate_notification.setText("" + msgContent);
                        String s = TimeUtils.parseServerTime(msgTypeVo.getFirstMsgCreateTime(), "yyyy-MM-dd HH:mm");
                        gift_certificate_notification_time.setText("" + s);
                    } catch (Exception je) {

                    }
                }
            }
        }
    }

    /**
     * Message lists are handled by MessageCenterListActivity; this screen only requests message
     * types, so this callback is left empty.
     */
    @Override
    public void onGetMessageSuccess(PaginationResponse<OceanMessagePush> data) {

    }

    @Override
    public void onError(BaseErrorBean baseErrorBean) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume rather than once, so returning from the settings screen opened
        // by the banner updates its visibility.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        boolean isOpened = notificationManagerCompat.areNotificationsEnabled();
        if (!isOpened) {
            notification_switch_layout.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
        } else {
            notification_switch_layout.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center;
    }
}

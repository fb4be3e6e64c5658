/*
 * Receives Wi-Fi broadcasts and turns network-state changes into WiFiEvent posts on the default
 * EventBus for other components to observe, while radio on/off changes are only logged.
 */
package com.valvovel.oceandaddy.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.valvovel.oceandaddy.event.WiFiEvent;
import com.valvovel.oceandaddy.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * @Package com.valvovel.oceandaddy.service
 * @ClassName: WifiBroadcastReceiver
 * @Description: 监控wifi连接断开、wifi连接通、wifi开关
 */
public class WifiBroadcastReceiver extends BroadcastReceiver {

    /**
     * Only network-state broadcasts post a WiFiEvent: status 0 on DISCONNECTED and 1 on
     * CONNECTED, so 1 means the connection is complete. Signal-strength
     * and on/off broadcasts post nothing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        //wifi强度变化，不处理
        if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
        } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            LogUtil.d("WifiBroadcastReceiver","网络状态改变");
            // States other than DISCONNECTED and CONNECTED, such as CONNECTING, log the change but
            // post nothing.
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                LogUtil.d("WifiBroadcastReceiver","wifi网络连接断开");
                WiFiEvent event = new WiFiEvent();
                event.setStatus(0);
                EventBus.getDefault().post(event);
            }
            // Two separate checks rather than else-if; a state matches at most one of them, so
            // each broadcast posts zero or one event.
            if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                LogUtil.d("WifiBroadcastReceiver","连接到wifi网络");
                WiFiEvent event = new WiFiEvent();
                event.setStatus(1);
                EventBus.getDefault().post(event);
            }
        }else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)){
            //这个监听wifi的打开与关闭，与wifi的连接无关
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                LogUtil.d("WifiBroadcastReceiver","系统关闭wifi");
            }
            if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                LogUtil.d("WifiBroadcastReceiver","系统开启wifi");
            }
        }
    }
}

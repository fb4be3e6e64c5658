/*
 * Searches the local network for Lelink cast receivers, lists them, and casts the launch url to
 * the receiver the SDK connects to. onCreate registers three SDK listeners. Their callbacks post
 * toasts or Messages to UIHandler, so UI work runs on the main thread. UIHandler shows the device
 * list and starts playback through notifyDataSetChanged(LelinkServiceInfo). A ten-second Timer
 * ends each search through stopBrowse, which switches to the empty view when no device was found.
 * Connection and playback state lives in public static fields and is broadcast as
 * CastScreenStatusEvent and CastScreenEvent on EventBus, while a WiFiEvent subscriber restarts or
 * halts the search.
 */
package com.valvovel.oceandaddy.castScreen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.base.BaseActivity;
import com.valvovel.oceandaddy.event.CastScreenEvent;
import com.valvovel.oceandaddy.event.CastScreenStatusEvent;
import com.valvovel.oceandaddy.event.WiFiEvent;
import com.valvovel.oceandaddy.player.manager.AppManager;
import com.valvovel.oceandaddy.player.manager.EventManger;
import com.valvovel.oceandaddy.service.WifiBroadcastReceiver;
import com.valvovel.oceandaddy.util.StatusBarTranslucentUtil;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.hpplay.common.utils.LeLog;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/castScreen/CastScreenActivity")
public class CastScreenActivity extends BaseActivity {

    private static final String TAG = "CastScreenActivity";
    /**
     * Message codes for UIHandler: MSG_SEARCH_RESULT carries the device list in obj,
     * MSG_CONNECT_SUCCESS carries the LelinkServiceInfo in obj and the connection type in arg1,
     * and MSG_CONNECT_FAILURE carries the toast text in obj.
     */
    private static final int MSG_SEARCH_RESULT = 100;
    private static final int MSG_CONNECT_FAILURE = 101;
    private static final int MSG_CONNECT_SUCCESS = 102;
    /**
     * Sent by onPositionUpdate with duration in arg1 and position in arg2, both narrowed from long
     * to int.
     */
    private static final int MSG_UPDATE_PROGRESS = 103;

    /**
     * Media address handed to startPlayMediaImmed once a device connects and then mirrored into
     * connectUrl; it is null when the launch Intent has no url extra.
     */
    @Autowired
    String url;
    /**
     * Course id from the launch Intent, left at 0 when the extra is absent because injection falls
     * back to the field's own value; it is copied to the static courseId on both connect and
     * disconnect.
     */
    @Autowired
    int oceanCourseId;

    @BindView(R.id.title_toolbar)
    SimpleToolbar title_toolbar;
    @BindView(R.id.retry)
    RelativeLayout retry;
    @BindView(R.id.loading_layout)
    LinearLayout loading_layout;
    @BindView(R.id.search_empty)
    LinearLayout search_empty;
    @BindView(R.id.wifi_not_connected)
    LinearLayout wifi_not_connected;
    @BindView(R.id.wifi_connected)
    RelativeLayout wifi_connected;
    @BindView(R.id.search_layout)
    RelativeLayout search_layout;
    @BindView(R.id.rv_list_layout)
    LinearLayout rv_list_layout;
    @BindView(R.id.wifi_name)
    TextView wifi_name;
    @BindView(R.id.cast_scree_progres)
    ImageView cast_scree_progres;
    @BindView(R.id.rl_recycler_view)
    RecyclerView rl_recycler_view;

    /**
     * Created in onCreate on the main thread, so its messages and posted Runnables run there;
     * several callbacks check it for null before use.
     */
    private UIHandler mUiHandler;
    /**
     * Process-wide record of the url being cast: set in notifyDataSetChanged(LelinkServiceInfo)
     * after playback starts, and reset to empty by onStop and onDisconnect.
     */
    public static String connectUrl = "";

    /**
     * Receiver currently cast to, set when a connection succeeds and cleared to null by onStop and
     * onDisconnect; being static, it outlives this activity and other classes can read it.
     */
    public static LelinkServiceInfo mServiceInfo;
    private LinearLayoutManager layoutManager;
    /**
     * true after onStart, false after onPause or onStop.
     */
    public static boolean isPlayStatus;
    public static int courseId;
    /**
     * Latest browse result: onBrowse replaces this reference with the SDK's list, so after the
     * first result it is no longer the list the adapter was built with; stopBrowse reads its size
     * to decide whether to show the empty view.
     */
    List<LelinkServiceInfo> mList = new ArrayList<>();
    private CastScreenAdapter castScreenAdapter;
    public WifiBroadcastReceiver wifiReceiver;
    /**
     * true from onConnect until onDisconnect.
     */
    public static boolean isConnect = false;

    /**
     * Holds at most one pending search timeout; startTiming replaces both fields each time,
     * because a cancelled Timer cannot schedule again.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * 播放状态回调接口
     */
    ILelinkPlayerListener lelinkPlayerListener = new ILelinkPlayerListener() {
        // Set by onError, which copies it into a final local before posting, so each posted
        // Runnable shows the text of its own error.
        String text = null;

        @Override
        public void onStart() {
            isPlayStatus = true;
            // The toast goes through mUiHandler to reach the main thread, while the status-1
            // CastScreenStatusEvent is posted directly from this callback.
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(
                            CastScreenActivity.this.getApplicationContext(),
                            "开始播放", Toast.LENGTH_SHORT).show();
                }
            });
            CastScreenStatusEvent event = new CastScreenStatusEvent();
            event.setStatus(1);
            EventBus.getDefault().post(event);
        }

        @Override
        public void onPause() {
            // Unlike onStart, the status-2 event is posted inside the Runnable, that is from the
            // main thread, after the toast is shown.
            isPlayStatus = false;
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(
                            CastScreenActivity.this.getApplicationContext(),
                            "暂停播放", Toast.LENGTH_SHORT).show();
                    CastScreenStatusEvent event = new CastScreenStatusEvent();
                    event.setStatus(2);
                    EventBus.getDefault().post(event);
                }
            });
        }

        @Override
        public void onStop() {
            // Clears the cast target and url before notifying, so anything reading the static
            // fields once the status-3 event arrives sees no active cast.
            isPlayStatus = false;
            mServiceInfo=null;
            connectUrl="";
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(
                            CastScreenActivity.this.getApplicationContext(),
                            "播放停止", Toast.LENGTH_SHORT).show();
                    CastScreenStatusEvent event = new CastScreenStatusEvent();
                    event.setStatus(3);
                    EventBus.getDefault().post(event);
                }
            });
        }

        @Override
        public void onLoading() {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(
                            CastScreenActivity.this.getApplicationContext(),
                            "开始加载", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onCompletion() {
            // Pauses the receiver when the media ends instead of stopping it, so mServiceInfo and
            // connectUrl stay set.
            LelinkSourceSDK.getInstance().pause();
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(
                            CastScreenActivity.this.getApplicationContext(),
                            "播放完成", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onPositionUpdate(long duration, long position) {
            // The Message is skipped while mUiHandler is null, but the CastScreenEvent below is
            // posted on every call and carries the full long values.
            if (null != mUiHandler) {
                Message message = new Message();
                message.what = MSG_UPDATE_PROGRESS;
                // Narrowing keeps only the low 32 bits, so a value above Integer.MAX_VALUE, such
                // as 3000000000, arrives as a negative number.
                message.arg1 = (int) duration;
                message.arg2 = (int) position;
                mUiHandler.sendMessage(message);
            }
            CastScreenEvent event = new CastScreenEvent();
            event.setDuration(duration);
            event.setPosition(position);
            EventBus.getDefault().post(event);
        }

        @Override
        public void onInfo(int what, int extra) {
        }

        @Override
        public void onError(int what, int extra) {
            Log.d(TAG, "onError what:" + what + " extra:" + extra);
            // Reset on every call so a code pair with no matching branch does not reuse the
            // previous error's text.
            text = null;

            // The outer test picks a group by what and the inner test picks the text by extra; for
            // example what 211000 with extra 211002 sets text to 镜像权限拒绝.
            if (what == 210000) {
                if (extra == 210001) {
                    text = "文件不存在";
                } else if (extra == 210004) {
                    text = "IM TV不在线";
                } else if (extra != 210002) {
                    // Inside the 210000 group, extra 210002 skips this block and leaves text null,
                    // while any other unlisted extra falls through to 未知.
                    if (extra == 210003) {
                        text = "IM不支持的媒体类型";
                    } else {
                        text = "未知";
                    }
                }
            } else if (what == 211000) {
                if (extra == 211001) {
                    text = "不支持镜像";
                } else if (extra == 211002) {
                    text = "镜像权限拒绝";
                } else if (extra == 211004) {
                    text = "设备不支持镜像";
                } else if (extra == 211026) {
                    text = "请输入投屏码";
                }
            } else if (what == 211010) {
                if (extra == 211011) {
                    text = "获取镜像端口出错";
                } else if (extra == 211012) {
                    text = "获取镜像信息出错";
                } else if (extra == 211026) {
                    text = "请输入投屏码";
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } else if (extra == 211027) {
                    text = "投屏码模式不支持抢占";
                }
            } else if (what == 210010) {
                    if (extra == 210012) {
                        text = "播放无响应";
                    } else if (extra == 211026) {
                        text = "请输入投屏码";
                        mUiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    } else if (extra == 22100) {
                        text = "老乐联不支持数据透传,请升级接收端的版本！";
                    } else if (extra == 211027) {
                        text = "投屏码模式不支持抢占";
                    }
                } else if (what == 210030) {
                    if (extra == 210012) {
                        text = "退出 播放无响应";
                    }
                } else if (what == 210020) {
                    if (extra == 210012) {
                        text = "暂停无响应";
                    }
                } else if (what == 210040) {
                    if (extra == 210012) {
                        text = "恢复无响应";
                    }
            } else if (what == 211005) {
                if (extra == 211031) {
                    text = "接收端断开";
                } else if (extra == 211030) {
                    text = "镜像被抢占";
                }
            } else if (what == 211020) {
                if (extra == 211036) {
                    text = "镜像网络断开";
                }
            }
            final String toastText = text;
            if (null != mUiHandler) {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CastScreenActivity.this.getApplicationContext(), toastText, Toast.LENGTH_SHORT).show();

                    }
                });
            }
        }

        @Override
        public void onVolumeChanged(float v) {
        }

        @Override
        public void onSeekComplete(int i) {
        }
    };

    /**
     * 搜索回调接口
     */
    IBrowseListener iBrowseListener = new IBrowseListener() {

        @Override
        public void onBrowse(int stat, List<LelinkServiceInfo> infos) {
            // On stat -1 it shows a toast and returns, leaving mList and the list view as they
            // were; every other stat dereferences infos.
            if (stat == -1) {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CastScreenActivity.this.getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            LeLog.i(TAG, "-------------->list size : " + infos.size());
            // Assigned before the message is sent, so once UIHandler shows the list, stopBrowse's
            // size check sees the same result.
            mList = infos;
            if (null != mUiHandler) {
                // Message.obtain takes a pooled Message; obj carries the list to UIHandler, which
                // shows it only when it is non-empty.
                mUiHandler.sendMessage(Message.obtain(null, MSG_SEARCH_RESULT, infos));
            }
        }

    };

    /**
     * 连接回调接口
     */
    IConnectListener iConnectListener = new IConnectListener() {

        @Override
        public void onConnect(LelinkServiceInfo info, int type) {
            LeLog.d(TAG, "onConnect:" + info.getName());
            if (null != mUiHandler) {
                // arg1 carries the connection type that UIHandler turns into a label; info goes in
                // obj and is used there to start playback.
                mUiHandler.sendMessage(Message.obtain(null, MSG_CONNECT_SUCCESS, type, 0, info));
            }
            isConnect = true;
            courseId = oceanCourseId;

        }

        @Override
        public void onDisconnect(LelinkServiceInfo info, int what, int extra) {
            LeLog.d(TAG, "onDisconnect:" + info.getName() + " disConnectType:" + what + " extra:" + extra);
            // Shared cast state is cleared on every disconnect, whatever what and extra are,
            // before any text is built.
            isConnect = false;
            connectUrl = "";
            courseId =oceanCourseId ;
            mServiceInfo =null;
            String str = null;
            // what 212000 gives a disconnect text (the pin text when the device name is empty, and
            // no text at all when mUiHandler is null) plus a status-3 event; what 212010 picks the
            // text by extra and posts status 3 for 212011, 212013, 212014 and 212015 but not for
            // 212012. Example: what 212010, extra 212014 and name TV give str TV连接超时 and a
            // status-3 event.
            if (what == 212000) {
                if (null != mUiHandler) {
                    if (TextUtils.isEmpty(info.getName())) {
                        str = "pin码连接断开";
                    } else {
                        str = info.getName() + "连接断开";
                    }
                }
                //断开连接
                CastScreenStatusEvent event = new CastScreenStatusEvent();
                event.setStatus(3);
                EventBus.getDefault().post(event);
            } else if (what == 212010) {
                if (extra == 212011) {
                    str = info.getName() + "连接失败";
                    //断开连接
                    CastScreenStatusEvent event = new CastScreenStatusEvent();
                    event.setStatus(3);
                    EventBus.getDefault().post(event);
                } else if (extra == 212012) {
                    str = info.getName() + "等待确认";
                } else if (extra == 212013) {
                    str = info.getName() + "连接拒绝";
                    //断开连接
                    CastScreenStatusEvent event = new CastScreenStatusEvent();
                    event.setStatus(3);
                    EventBus.getDefault().post(event);
                } else if (extra == 212014) {
                    str = info.getName() + "连接超时";
                    //断开连接
                    CastScreenStatusEvent event = new CastScreenStatusEvent();
                    event.setStatus(3);
                    EventBus.getDefault().post(event);
                } else if (extra == 212015) {
                    str = info.getName() + "连接黑名单";
                    //断开连接
                    CastScreenStatusEvent event = new CastScreenStatusEvent();
                    event.setStatus(3);
                    EventBus.getDefault().post(event);
                }
            }
            // When no branch set str, obj is null and UIHandler skips both the toast and the list
            // refresh.
            if (null != mUiHandler) {
                mUiHandler.sendMessage(Message.obtain(null, MSG_CONNECT_FAILURE, str));
            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast_screen);
        EventManger.getEventManger().register(this);
        // Injection must come before any use of url or oceanCourseId, and ButterKnife.bind must
        // come before the first use of a @BindView field such as title_toolbar.
        ARouter.getInstance().inject(this);
        AppManager.getAppManager().addActivity(this);
        ButterKnife.bind(this);
        setStatusBarDarkTheme(true);
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("视频投屏");
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created before initSDKStatusListener hands the listeners to the SDK, so their posts have
        // a target.
        mUiHandler = new UIHandler(CastScreenActivity.this);
        // Three start states: with the SDK bound and Wi-Fi up, a search starts with its timeout;
        // with the SDK bound but no Wi-Fi, the not-connected view shows; with the SDK not bound,
        // the loading view shows and the timeout still starts, and when it fires stopBrowse swaps
        // in the empty view because mList is empty.
        if (RetrofitClientFinal.isBindSdk) {
            if (isWifiConnected(this)) {
                startBrowse();
                startTiming();
            } else {
                search_empty.setVisibility(View.GONE);
                loading_layout.setVisibility(View.GONE);
                wifi_not_connected.setVisibility(View.VISIBLE);
            }

        } else {
            search_empty.setVisibility(View.GONE);
            loading_layout.setVisibility(View.VISIBLE);
            wifi_not_connected.setVisibility(View.GONE);
            startTiming();
            ToastUtils.showLongToast("投屏初始化失败");
        }
        // Registered whichever branch ran above; searches begun later by retry or WiFiEvent report
        // through these listeners.
        initSDKStatusListener();

        if (isWifiConnected(this)) {
            // getConnectWifiSsid returns WifiInfo.getSSID(), which Android usually wraps in double
            // quotes, so the label shows them.
            wifi_name.setText("当前WIFI: " + getConnectWifiSsid());
        } else {
            wifi_name.setText("当前没有连接WIFI");
        }
        // Restarts the search and its ten-second timeout; startTiming drops any pending timeout
        // first.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBrowse();
                startTiming();
            }
        });
        wifi_connected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                startActivity(wifiSettingsIntent);
            }
        });
        // Listens for signal-strength, network-state and Wi-Fi-state broadcasts for the life of
        // the activity; onDestroy unregisters it.
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        registerReceiver(wifiReceiver, filter);
        // LinearLayoutManager 也可以返回其它的排列形式
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The adapter starts with the empty mList and later receives results through
        // setBaseDataList. Messages sent to mUiHandler during onCreate are handled only after
        // onCreate returns, since both run on the main thread, so the adapter exists by then.
        castScreenAdapter = new CastScreenAdapter(this, mList);
        // 给RecyclerView对象设置 LayoutManager
        rl_recycler_view.setLayoutManager(layoutManager);
        // 给RecyclerView对象设置 Adapter
        rl_recycler_view.setAdapter(castScreenAdapter);
    }


    /**
     * Checks only the TYPE_WIFI network from ConnectivityManager, so a device online only through
     * mobile data counts as not connected.
     */
    public boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetworkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * 获得当前连接上的转态的wifi名字
     */
    private String getConnectWifiSsid() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        Log.d("wifiInfo", wifiInfo.toString());
        Log.d("SSID", wifiInfo.getSSID());
        return wifiInfo.getSSID();
    }

    /**
     * Stops any running search before starting a new one, hides every result view behind the
     * loading view and spins the progress image; results arrive through iBrowseListener, and each
     * caller here pairs this with startTiming for the timeout.
     */
    public void startBrowse() {
        loading_layout.setVisibility(View.VISIBLE);
        search_empty.setVisibility(View.GONE);
        wifi_not_connected.setVisibility(View.GONE);
        rv_list_layout.setVisibility(View.GONE);
        LelinkSourceSDK.getInstance().stopBrowse();
        LelinkSourceSDK.getInstance().startBrowse();
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        cast_scree_progres.startAnimation(loadAnimation);
    }

    public void stopBrowse() {
        // Called from the TimerTask's background thread, so the SDK call and the view changes are
        // posted to the main looper, where views may be touched.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LelinkSourceSDK.getInstance().stopBrowse();
                // The empty view and stopped spinner appear only when the last result was empty;
                // with devices found, only the not-connected view is hidden and the spinner keeps
                // turning.
                if (mList.size() <= 0) {
                    loading_layout.setVisibility(View.GONE);
                    search_empty.setVisibility(View.VISIBLE);
                    stopAnimation();
                }
                wifi_not_connected.setVisibility(View.GONE);
            }
        });

    }

    public void stopAnimation() {
        cast_scree_progres.clearAnimation();
    }

    /**
     * LelinkSDK 分别初始化状态回调
     */
    void initSDKStatusListener() {
        // Hands the three listener fields to the SDK singleton; browse, connect and play callbacks
        // reach this activity through them.
        LelinkSourceSDK.getInstance().setBrowseResultListener(iBrowseListener);
        LelinkSourceSDK.getInstance().setConnectListener(iConnectListener);
        LelinkSourceSDK.getInstance().setPlayListener(lelinkPlayerListener);
    }

    /**
     * Redraws the list without changing its data; UIHandler calls it after a failed connection.
     */
    public void notifyDataSetChanged() {
        castScreenAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged(LelinkServiceInfo info) {
        // Replaces every entry whose uid matches the connected device, so the list shows the fresh
        // info; equals is called on each stored entry's uid, so those uids must be non-null.
        List<LelinkServiceInfo> baseDataList = castScreenAdapter.getBaseDataList();
        for (int i = 0; i < baseDataList.size(); i++) {
            if (baseDataList.get(i).getUid().equals(info.getUid())) {
                baseDataList.set(i, info);
            }
        }
        castScreenAdapter.setBaseDataList(baseDataList);
        mServiceInfo = info;
        // Starts playing url on the connected device, after which playback callbacks arrive in
        // lelinkPlayerListener; connectUrl is set only once this call returns.
        LelinkSourceSDK.getInstance().startPlayMediaImmed(info, url, 102, false);
        connectUrl = url;
    }

    public void updateBrowseAdapter(List<LelinkServiceInfo> infos) {
        // Non-empty results hide the search view and show the list; UIHandler calls this only with
        // non-empty lists.
        if (infos.size() > 0) {
            search_layout.setVisibility(View.GONE);
            rv_list_layout.setVisibility(View.VISIBLE);
            castScreenAdapter.setBaseDataList(infos);
        } else {
            search_layout.setVisibility(View.VISIBLE);
            rv_list_layout.setVisibility(View.GONE);
        }
    }
    /**
     *  这是沉浸式，状态栏 的颜色会改变
     */
    @Override
    public void setStatusBarDarkTheme(boolean darkTheme) {
        // Makes the root view fit the system windows and the status bar translucent; when dark
        // status icons cannot be set, a semi-transparent black tint with alpha 0x55 keeps the
        // icons readable.
        StatusBarTranslucentUtil.setRootViewFitsSystemWindows(this,true);
        //设置状态栏全透明
        StatusBarTranslucentUtil.setTranslucentStatus(this);
        //设置状态栏文字颜色及图标为深色,才能看清状态栏图标
        if(!StatusBarTranslucentUtil.setStatusBarDarkTheme(this, darkTheme)){
            //如果不支持设置深色风格 为避免状态栏文字看不清，增加状态栏默认透明色
            StatusBarTranslucentUtil.setStatusBarColor(this, 0x55000000);
        }
    }
    /**
     * Runs on the main thread because of ThreadMode.MAIN. Status 1 restarts the search and its
     * timeout, status 0 cancels the timeout and shows the not-connected view, and any other status
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WiFiEvent event) {
        if (event.getStatus() == 1) {
            startBrowse();
            startTiming();
        } else  if (event.getStatus() == 0) {
            destroyTimer();
            search_empty.setVisibility(View.GONE);
            loading_layout.setVisibility(View.GONE);
            wifi_not_connected.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
        EventManger.getEventManger().unregister(this);
        AppManager.getAppManager().finishActivity(this);
        // Cancels the timer so a pending timeout cannot call stopBrowse after the activity is
        // gone.
        destroyTimer();

    }

    /**
     * Static nested class holding only a WeakReference, so queued messages do not keep a finished
     * activity reachable; a message that arrives after the activity is collected is dropped.
     */
    private static class UIHandler extends Handler {
        private WeakReference<CastScreenActivity> mReference;

        UIHandler(CastScreenActivity activity) {
            mReference = new WeakReference<CastScreenActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final CastScreenActivity activity = mReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_CONNECT_SUCCESS:
                    try {
                        if (msg.obj != null) {
                            LelinkServiceInfo info = (LelinkServiceInfo) msg.obj;
                            String text = "IM";
                            // Labels the connection type from arg1: 1 is Lelink, 3 is DLNA, 5 is
                            // NEW_LELINK and anything else is IM. Example: arg1 3 with device TV
                            // shows DLNA  TV连接成功 before playback starts.
                            if (msg.arg1 == 1) {
                                text = "Lelink";
                            } else if (msg.arg1 == 3) {
                                text = "DLNA";
                            } else if (msg.arg1 == 5)
                                text = "NEW_LELINK";
                            Toast.makeText(activity, text + "  " + info.getName() + "连接成功", Toast.LENGTH_SHORT).show();
                            activity.notifyDataSetChanged(info);
                        }
                    } catch (Exception e) {
                        LeLog.w(TAG, e);
                    }
                    break;
                case MSG_CONNECT_FAILURE:
                    if (msg.obj != null) {
                        String toast = msg.obj.toString();
                        Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
                        activity.notifyDataSetChanged();
                    }
                    break;
                case MSG_SEARCH_RESULT:
                    try {
                        if (msg.obj != null) {
                            // Unchecked cast; onBrowse is the only sender of this code, so obj
                            // holds the SDK's list. Empty lists leave the current view unchanged.
                            List<LelinkServiceInfo> result = (List<LelinkServiceInfo>) msg.obj;
                            if (result.size() > 0) {
                                activity.updateBrowseAdapter(result);
                            }
                        }
                    } catch (Exception e) {
                        LeLog.w(TAG, e);
                    }
                    break;
            }

            super.handleMessage(msg);
        }
    }

    /**
     * Each step is skipped when its field is already null, so a repeated call does nothing more.
     */
    public void destroyTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Builds a fresh Timer and a task that ends the search once; startTiming schedules the pair
     * right after building it.
     */
    public void initTimer() {
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Log.e("TimermHandler", "mTimerTask");
                stopBrowse();
            }
        };
    }

    public void startTiming() {
        destroyTimer();
        initTimer();
        // Runs once after 10000 ms, ten seconds, on the Timer's own background thread.
        mTimer.schedule(mTimerTask, 10000);
    }

    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}

// Stand-in for the Lebo (HPPlay) cast SDK's LelinkSourceSDK, with a simulated cast receiver (a
// device) on the network. bindSdk succeeds for a non-empty app id and secret; a browse finds the one
// receiver (onBrowse(1, list); -1 when not bound); connect, play, pause, resume, stop and seek change
// the receiver's state and report it through the listeners the app set, on the main thread. While
// playing, the receiver reports its position every second; it learns the duration from the media
// (MediaMetadataRetriever) when it can, and ends with onCompletion once the position reaches it.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LelinkSourceSDK {

    private static final String RECEIVER_NAME = "客厅的电视";
    private static final String RECEIVER_UID = "lelink-receiver-1";
    private static final int CONNECT_TYPE_LELINK = 1;

    private static final LelinkSourceSDK instance = new LelinkSourceSDK();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private boolean bound;
    private boolean browsing;
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playerListener;
    private String connectedUid;
    private String mediaUrl;      // null when nothing is loaded on the receiver
    private boolean playing;
    private long position;        // seconds
    private long duration;        // seconds, 0 while unknown

    public static LelinkSourceSDK getInstance() {
        return instance;
    }

    /**
     * Here the result depends only on whether the app id and secret are non-empty. The SDK's own
     * bindSdk authorises the app with its server over the network.
     */
    public void bindSdk(Context context, String appId, String appSecret, final IBindSdkListener listener) {
        bound = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret);
        final boolean success = bound;
        main.post(() -> {
            if (listener != null) listener.onBindCallback(success);
        });
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void setPlayListener(ILelinkPlayerListener listener) {
        playerListener = listener;
    }

    public void startBrowse() {
        browsing = true;
        main.post(() -> {
            if (!browsing || browseListener == null) return;
            List<LelinkServiceInfo> found = new ArrayList<>();
            if (!bound) {
                browseListener.onBrowse(-1, found);
                return;
            }
            // The single receiver here is fixed, with no network search. The SDK's own browse
            // reports the receivers it actually discovers on the local network.
            found.add(new LelinkServiceInfo(RECEIVER_NAME, RECEIVER_UID, RECEIVER_UID.equals(connectedUid)));
            browseListener.onBrowse(1, found);
        });
    }

    public void stopBrowse() {
        browsing = false;
    }

    public void connect(final LelinkServiceInfo info) {
        main.post(() -> {
            if (info == null) return;
            boolean ok = bound && RECEIVER_UID.equals(info.getUid());
            if (ok) connectedUid = info.getUid();
            if (connectListener == null) return;
            if (ok) {
                connectListener.onConnect(new LelinkServiceInfo(info.getName(), info.getUid(), true), CONNECT_TYPE_LELINK);
            } else {
                connectListener.onDisconnect(info, 212010, 212011);
            }
        });
    }

    public void startPlayMediaImmed(final LelinkServiceInfo info, final String url, int mediaType, boolean isLocalFile) {
        main.post(() -> {
            if (info == null || connectedUid == null || !connectedUid.equals(info.getUid())) {
                if (playerListener != null) playerListener.onError(210000, 210004);
                return;
            }
            if (TextUtils.isEmpty(url)) {
                if (playerListener != null) playerListener.onError(210000, 210001);
                return;
            }
            main.removeCallbacks(tick);
            mediaUrl = url;
            position = 0;
            duration = 0;
            playing = true;
            readDuration(url);
            if (playerListener != null) {
                playerListener.onLoading();
                playerListener.onStart();
            }
            main.postDelayed(tick, 1000);
        });
    }

    public void pause() {
        main.post(() -> {
            if (mediaUrl == null || !playing) return;
            playing = false;
            main.removeCallbacks(tick);
            if (playerListener != null) playerListener.onPause();
        });
    }

    public void resume() {
        main.post(() -> {
            if (mediaUrl == null || playing) return;
            if (duration > 0 && position >= duration) position = 0;
            playing = true;
            if (playerListener != null) playerListener.onStart();
            main.postDelayed(tick, 1000);
        });
    }

    public void stopPlay() {
        main.post(() -> {
            if (mediaUrl == null) return;
            mediaUrl = null;
            playing = false;
            position = 0;
            main.removeCallbacks(tick);
            if (playerListener != null) playerListener.onStop();
        });
    }

    public void seekTo(final int seconds) {
        main.post(() -> {
            if (mediaUrl == null) return;
            position = Math.max(0, duration > 0 ? Math.min(seconds, duration) : seconds);
            if (playerListener != null) playerListener.onSeekComplete((int) position);
        });
    }

    private void tick() {
        if (mediaUrl == null || !playing) return;
        position = duration > 0 ? Math.min(position + 1, duration) : position + 1;
        if (playerListener != null) playerListener.onPositionUpdate(duration, position);
        if (duration > 0 && position >= duration) {
            playing = false;
            if (playerListener != null) playerListener.onCompletion();
        } else {
            main.postDelayed(tick, 1000);
        }
    }

    /** The receiver reads the media's length (off the main thread, as a device would). */
    private void readDuration(final String url) {
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(url, new HashMap<String, String>());
                String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (ms != null) {
                    final long seconds = Long.parseLong(ms) / 1000;
                    main.post(() -> {
                        if (url.equals(mediaUrl)) duration = seconds;
                    });
                }
            } catch (Exception e) {
                // unreadable media: the duration stays unknown
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }, "lelink-receiver").start();
    }
}

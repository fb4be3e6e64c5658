/*
 * Plays one AudioSubSet at a time through a single MediaPlayer and relays its state to registered
 * OnAudioPlayerListener objects. play() picks a source (a finished download's local path, an
 * android.resource URI, or a URL rewritten by the HTTP proxy) and then prepares asynchronously.
 * The prepared callback starts playback, starts a Timer that publishes progress, and attaches the
 * completion listener. Every event, including those raised on the Timer thread, is posted to a
 * Handler on the main looper, so listeners are called on the main thread. pause(), resume(),
 * stop() and destroy() turn the progress timer off or on along with the player.
 */
package com.valvovel.oceandaddy.player.manager.audioManger;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.danikula.videocache.HttpProxyServer;
import com.valvovel.oceandaddy.player.AppContext;
import com.valvovel.oceandaddy.player.domain.AudioSubSet;
import com.valvovel.oceandaddy.player.downloader.DownloadService;
import com.valvovel.oceandaddy.player.downloader.callback.DownloadManager;
import com.valvovel.oceandaddy.player.downloader.domain.DownloadInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MusicPlayerAudioSubManager implements MusicPlayerAudioManager, MediaPlayer.OnCompletionListener {

    private MediaPlayer player;
    /**
     * The item passed to the latest play(); listeners receive it with playing and paused events,
     * and it is null until play() has run.
     */
    private AudioSubSet data;
    private DownloadManager downloadManager;
    private final Context context;
    private HttpProxyServer mProxyService;
    /**
     * Set false just before prepareAsync() and true in onPrepared; onCompletion forwards a
     * completion only while it is true and then clears it, so one prepared playback yields at most
     * one completion event.
     */
    private boolean isPrepared = false;

    /**
     * 通知播放器列表的监听器
     */
    private List<OnAudioPlayerListener> listeners = new ArrayList<>();

    /**
     * The instance returned by getInstance; the public constructor can still create separate
     * instances, each with its own MediaPlayer.
     */
    private static MusicPlayerAudioSubManager manager;

    public static synchronized MusicPlayerAudioSubManager getInstance(Context context) {
        if (manager == null) {
            manager = new MusicPlayerAudioSubManager(context);
        }
        return manager;
    }


    public MusicPlayerAudioSubManager(Context context) {
        this.context = context;

        this.player = new MediaPlayer();
        this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        downloadManager = DownloadService.getDownloadManager(context.getApplicationContext());

        initListener();

        this.mProxyService = AppContext.getProxy(context);
    }


    @Override
    public void play(String url, AudioSubSet data) {
        try {
            this.data = data;
            // reset() returns the player to the idle state, which MediaPlayer requires before
            // setDataSource, whatever the previous track was doing.
            player.reset();
            // Download records are looked up by the material id as a string together with the
            // audio URL.
            DownloadInfo info = downloadManager.getDownloadById(data.getMaterialId() + "", data.getAudioUrl());

            // A record whose status equals 5 and whose path is non-empty is played from that local
            // path; otherwise the same resource-or-proxy choice as below applies.
            if (info != null && info.getStatus() == 5) {
                if(info.getPath()!=null && !info.getPath().equals("")){
                    player.setDataSource(info.getPath());
                }else if (url.startsWith("android.resource://")) {
                    player.setDataSource(context, Uri.parse(url));
                } else {
                    String proxyUrl = mProxyService.getProxyUrl(url);
                    player.setDataSource(proxyUrl);
                }
            } else if (url.startsWith("android.resource://")) {
                player.setDataSource(context, Uri.parse(url));
            } else {
                String proxyUrl = mProxyService.getProxyUrl(url);
                player.setDataSource(proxyUrl);
            }

            isPrepared = false;
            // Preparation finishes in the OnPreparedListener set in initListener, which is where
            // playback actually starts.
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException from setDataSource reaches listeners as onError, with what
            // MEDIA_ERROR_UNKNOWN and extra MEDIA_ERROR_IO.
            handler.obtainMessage(MSG_ERROR, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO).sendToTarget();
        }
    }

    public AudioSubSet getData(){
        return data;
    }

    @Override
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    @Override
    public void pause() {
        // Pausing when nothing is playing does nothing, so listeners get no duplicate pause event.
        if (player == null || !isPlaying()) {
            return;
        }
        player.pause();
        handler.obtainMessage(MSG_PAUSE).sendToTarget();
        stopPublishProgressService();
    }

    @Override
    public void resume() {
        // Only a player that is not already playing is started, and the progress timer restarts
        // with it.
        if (player == null || isPlaying()) {
            return;
        }

        player.start();
        handler.obtainMessage(MSG_PLAYING).sendToTarget();
        startPublishProgressService();
    }

    @Override
    public void seekTo(int location) {
        player.seekTo(location);
    }

    @Override
    public void addOnMusicPlayerListener(OnAudioPlayerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }

        // A new registration gets the current state at once, but the message goes to every
        // registered listener, so existing ones hear playing or paused again.
        if (player != null) {
            if (isPlaying()) {
                handler.obtainMessage(MSG_PLAYING).sendToTarget();
            } else {
                handler.obtainMessage(MSG_PAUSE).sendToTarget();
            }
        }
    }

    @Override
    public void removeOnMusicPlayerListener(OnAudioPlayerListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void destroy() {
        stopPublishProgressService();
        if (player != null) {
            if (isPlaying()) {
                player.stop();
            }
            player.reset();
        }
    }

    /**
     * destroy() stops only if playing, stop() always; both reset rather than release the
     * MediaPlayer, so a later play() reuses the same instance.
     */
    public void stop(){
        stopPublishProgressService();
        if(player!=null){
            player.stop();
            player.reset();
        }
    }

    @Override
    public void setLooping(boolean p) {
        player.setLooping(p);
    }

    private void initListener() {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                handler.obtainMessage(MSG_PREPARE).sendToTarget();

                // MSG_PREPARE is posted before MSG_PLAYING, so listeners see onPrepared before
                // onPlaying.
                player.start();
                handler.obtainMessage(MSG_PLAYING).sendToTarget();

                startPublishProgressService();

                isPrepared = true;

                // The completion listener is attached only after a successful prepare, and
                // isPrepared controls what it forwards.
                player.setOnCompletionListener(MusicPlayerAudioSubManager.this);
            }
        });

        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.obtainMessage(MSG_ERROR, what, extra).sendToTarget();
                // Returning false lets MediaPlayer call its completion listener afterwards, and
                // onCompletion forwards that only if isPrepared is still true.
                return false;
            }
        });

    }

    /**
     * Message codes for the handler below; only MSG_PROGRESS is public.
     */
    public static final int MSG_PROGRESS = 0;
    private static final int MSG_PLAYING = 10;
    private static final int MSG_PAUSE = 20;
    private static final int MSG_PREPARE = 30;
    private static final int MSG_COMPLETION = 40;
    private static final int MSG_ERROR = 50;

    /**
     * Bound to the main looper, so callbacks from MediaPlayer and from the Timer thread reach
     * listeners on the main thread in the order they were posted.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PLAYING: {
                    for (OnAudioPlayerListener l : listeners) {
                        l.onPlaying(data);
                    }
                }
                break;
                case MSG_PROGRESS: {
                    publishProgress();
                }
                break;
                case MSG_PAUSE: {
                    for (OnAudioPlayerListener l : listeners) {
                        l.onPaused(data);
                    }
                }
                break;
                case MSG_PREPARE: {
                    for (OnAudioPlayerListener l : listeners) {
                        l.onPrepared(player, data);
                    }
                }
                break;
                case MSG_COMPLETION: {
                    for (OnAudioPlayerListener l : listeners) {
                        l.onCompletion(player);
                    }
                }
                break;
                case MSG_ERROR: {
                    for (OnAudioPlayerListener l : listeners) {
                        l.onError(player, msg.arg1, msg.arg2);
                    }
                }
                break;
            }
            super.handleMessage(msg);
        }
    };

    private void publishProgress() {
        // Both values are in milliseconds; for example, 30000 of 180000 means a sixth of the track
        // has played.
        int progress = player.getCurrentPosition();
        int max = player.getDuration();

        for (OnAudioPlayerListener l : listeners) {
            l.onProgress(progress, max);
        }
    }

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Progress period in milliseconds, about 62 updates per second while playing.
     */
    private static final long DEFAULT_TIME = 16;

    private void startPublishProgressService() {
        // Cancelling first keeps at most one timer alive, so repeated resume or prepare calls do
        // not stack progress updates.
        cancelTask();

        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.obtainMessage(MSG_PROGRESS).sendToTarget();
            }
        };

        timer = new Timer();
        // A delay of 0 publishes one update at once, then one every DEFAULT_TIME ms.
        timer.schedule(timerTask, 0, DEFAULT_TIME);
    }

    private void stopPublishProgressService() {
        cancelTask();
    }

    private void cancelTask() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            // Timer.cancel lets the timer's thread end; a cancelled Timer cannot be scheduled
            // again, which is why each start creates a new one.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if(isPrepared){
            Log.e("onPrepared onCompletion", "onCompletion : " );
            handler.obtainMessage(MSG_COMPLETION).sendToTarget();
            isPrepared = false;
        }
    }
}

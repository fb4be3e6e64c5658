/*
 * Drives a single MediaPlayer. play resets it, picks a source and prepares it asynchronously.
 * onPrepared marks it prepared and starts it, which begins a self-repeating progress message on
 * the main looper. The prepared flag gates resume, seekTo and isPlaying. play, completion, error
 * and destroy each clear that flag and drop pending progress messages. Listeners are always called
 * through a fresh copy of the list, so a callback may add or remove listeners.
 */
package com.valvovel.oceandaddy.player.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.valvovel.oceandaddy.player.AppContext;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.downloader.DownloadService;
import com.valvovel.oceandaddy.player.downloader.domain.DownloadInfo;
import com.valvovel.oceandaddy.player.listener.OnMusicPlayerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one MediaPlayer for songs and stories. A downloaded song plays from its file, any
 * other through the proxy cache. Listeners are called on the main thread; while playing they get
 * the position every PROGRESS_TIME ms.
 */
public class MusicPlayerManagerImpl implements MusicPlayerManager {
    private static final String TAG = "MusicPlayerManager";
    private static final int MSG_PROGRESS = 0;
    /**
     * With 100 ms, each listener gets about ten onProgress calls a second while playing.
     */
    private static final long PROGRESS_TIME = 100;

    private final Context context;
    private final MediaPlayer player = new MediaPlayer();
    private final List<OnMusicPlayerListener> listeners = new ArrayList<>();
    private OceanSong data;
    /**
     * True only between onPrepared and the next play, completion, error or destroy. It guards
     * calls that MediaPlayer accepts only once prepared.
     */
    private boolean prepared;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The message reschedules itself only while playing. After a pause or stop, a message
            // still queued finds isPlaying false and ends the chain.
            if (msg.what == MSG_PROGRESS && isPlaying()) {
                long position = player.getCurrentPosition();
                long duration = player.getDuration();
                for (OnMusicPlayerListener l : copy()) {
                    l.onProgress(position, duration);
                }
                sendEmptyMessageDelayed(MSG_PROGRESS, PROGRESS_TIME);
            }
        }
    };

    public MusicPlayerManagerImpl(Context context) {
        // The application context is kept, so this long-lived manager holds no screen.
        this.context = context.getApplicationContext();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                for (OnMusicPlayerListener l : copy()) {
                    l.onPrepared(mp, data);
                }
                // Playback starts as soon as preparation ends; there is no state of prepared but
                // waiting.
                start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A completion before onPrepared (after an error) is no end of the song.
                if (!prepared) return;
                prepared = false;
                handler.removeMessages(MSG_PROGRESS);
                for (OnMusicPlayerListener l : copy()) {
                    l.onCompletion(mp);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                handler.removeMessages(MSG_PROGRESS);
                for (OnMusicPlayerListener l : copy()) {
                    l.onError(mp, what, extra);
                }
                // Returning true marks the error as handled. With false, MediaPlayer would also
                // call onCompletion, which the prepared check there would then ignore.
                return true;
            }
        });
    }

    @Override
    public void play(String url, OceanSong data) {
        this.data = data;
        prepared = false;
        handler.removeMessages(MSG_PROGRESS);
        try {
            // reset returns the player to idle, which setDataSource needs whatever state the last
            // song left it in.
            player.reset();
            // The id is turned into a String key here. A null data throws inside the try and is
            // reported as an error by the catch.
            DownloadInfo info = DownloadService.getDownloadManager(context).getDownloadById(data.getId() + "", url);
            // The local file is used only when the download is completed and the file still
            // exists. A missing or partial download falls through to the other sources.
            if (info != null && info.getStatus() == DownloadInfo.STATUS_COMPLETED && info.getPath() != null
                    && new java.io.File(info.getPath()).isFile()) {
                player.setDataSource(info.getPath());
            } else if (url.startsWith("android.resource://")) {
                player.setDataSource(context, Uri.parse(url));
            } else {
                player.setDataSource(AppContext.getProxy(context).getProxyUrl(url));
            }
            player.prepareAsync();
        } catch (Exception e) {
            // Any failure here, such as a bad path or a null url, reaches listeners as
            // MEDIA_ERROR_UNKNOWN, in the same form as a player error.
            Log.e(TAG, "cannot play " + url, e);
            for (OnMusicPlayerListener l : copy()) {
                l.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void start() {
        player.start();
        for (OnMusicPlayerListener l : copy()) {
            l.onPlaying(data);
        }
        // Removing pending messages first keeps a single progress chain when start runs again.
        handler.removeMessages(MSG_PROGRESS);
        handler.sendEmptyMessage(MSG_PROGRESS);
    }

    @Override
    public void pause() {
        // A pause while not playing is ignored, so listeners get onPaused only for a real pause.
        if (!isPlaying()) return;
        player.pause();
        handler.removeMessages(MSG_PROGRESS);
        for (OnMusicPlayerListener l : copy()) {
            l.onPaused(data);
        }
    }

    /**
     * Only a prepared song can go on; see PlayListManager.resume for one that is not.
     */
    @Override
    public void resume() {
        // Calls made while unprepared or already playing do nothing.
        if (prepared && !isPlaying()) start();
    }

    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void seekTo(int progress) {
        if (prepared) player.seekTo(progress);
    }

    @Override
    public void addOnMusicPlayerListener(OnMusicPlayerListener listener) {
        // Duplicates are not added twice, but the state callback below fires on every call, even
        // for a listener already in the list.
        if (!listeners.contains(listener)) listeners.add(listener);
        // The new listener learns the state at once.
        if (data != null) {
            if (isPlaying()) listener.onPlaying(data);
            else listener.onPaused(data);
        }
    }

    @Override
    public void removeOnMusicPlayerListener(OnMusicPlayerListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void destroy() {
        handler.removeMessages(MSG_PROGRESS);
        prepared = false;
        data = null;
        // data is cleared, so a listener added later gets neither onPlaying nor onPaused. reset
        // stops the player without releasing it, so the same instance can play again.
        player.reset();
    }

    @Override
    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Override
    public void setLooping(boolean re) {
        player.setLooping(re);
    }

    /**
     * A snapshot, so callbacks can change the listener list without a
     * ConcurrentModificationException.
     */
    private List<OnMusicPlayerListener> copy() {
        return new ArrayList<>(listeners);
    }
}

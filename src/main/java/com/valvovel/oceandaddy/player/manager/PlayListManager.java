package com.valvovel.oceandaddy.player.manager;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.events.MusicPlayCompletionEvent;
import com.valvovel.oceandaddy.player.events.MusicTimingTimeEvent;
import com.valvovel.oceandaddy.player.events.TimingTimeStopEvent;
import com.valvovel.oceandaddy.player.listener.OnAlbumCourseListener;
import com.valvovel.oceandaddy.player.listener.OnMusicPlayerListener;
import com.valvovel.oceandaddy.player.listener.OnTouristPlayListener;
import com.valvovel.oceandaddy.player.listener.PlayListListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The play list and its current song, played by the MusicPlayerManager. At the end of a song the
 * next one starts by the loop model (0 list, 1 repeat one, 2 random) and a MusicPlayCompletionEvent
 * is posted, unless the sleep timer says to stop there (RetrofitClientFinal.TimingType 5). The
 * sleep timer (startTiming) posts a MusicTimingTimeEvent each second and pauses at its end.
 */
public class PlayListManager implements OnMusicPlayerListener {
    public static final int LOOP_LIST = 0;
    public static final int LOOP_ONE = 1;
    public static final int LOOP_RANDOM = 2;
    private static final long SECOND = 1000;

    private final MusicPlayerManagerImpl musicPlayerManager;
    private final List<OceanSong> playList = new ArrayList<>();
    private final List<PlayListListener> playListListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private OceanSong current;
    private int loopModel = LOOP_LIST;
    private OnAlbumCourseListener onAlbumCourseListener;
    private OnTouristPlayListener onTouristPlayListener;
    private Runnable timing;

    public PlayListManager(MusicPlayerManagerImpl musicPlayerManager) {
        this.musicPlayerManager = musicPlayerManager;
        musicPlayerManager.addOnMusicPlayerListener(this);
    }

    public void setPlayList(List<? extends OceanSong> songs) {
        playList.clear();
        if (songs != null) playList.addAll(songs);
    }

    public List<OceanSong> getPlayList() {
        return playList;
    }

    public OceanSong getPlayData() {
        return current;
    }

    /**
     * Makes song the current one and plays it.
     */
    public void play(OceanSong song) {
        playSong(song);
    }

    public void playSong() {
        playSong(current);
    }

    public void playSong(OceanSong song) {
        if (song == null) return;
        if (!playList.contains(song)) playList.add(song);
        current = playList.get(playList.indexOf(song));
        for (PlayListListener l : new ArrayList<>(playListListeners)) {
            l.onDataReady(current);
        }
        musicPlayerManager.play(current.getAudioUrl(), current);
    }

    public void pause() {
        musicPlayerManager.pause();
    }

    /**
     * Goes on with the current song, or starts it when it is not loaded (after exit or an error).
     */
    public void resume() {
        if (musicPlayerManager.isPrepared()) musicPlayerManager.resume();
        else playSong();
    }

    public boolean isPlaying() {
        return musicPlayerManager.isPlaying();
    }

    /**
     * The song after the current one (a random one in random mode), without playing it.
     */
    public OceanSong next() {
        if (playList.isEmpty()) return null;
        if (loopModel == LOOP_RANDOM) return playList.get(random.nextInt(playList.size()));
        return playList.get((playList.indexOf(current) + 1) % playList.size());
    }

    public OceanSong previous() {
        if (playList.isEmpty()) return null;
        if (loopModel == LOOP_RANDOM) return playList.get(random.nextInt(playList.size()));
        int index = playList.indexOf(current);
        return playList.get(index <= 0 ? playList.size() - 1 : index - 1);
    }

    public int getLoopModel() {
        return loopModel;
    }

    public int changeLoopModel() {
        loopModel = (loopModel + 1) % 3;
        return loopModel;
    }

    /**
     * Takes song off the list; when it was the current one, the song that moves into its place
     * becomes current (none when the list is empty).
     */
    public void delete(OceanSong song) {
        int index = playList.indexOf(song);
        if (index < 0) return;
        playList.remove(index);
        if (song.equals(current)) {
            current = playList.isEmpty() ? null : playList.get(index % playList.size());
        }
    }

    /**
     * Stops playing, forgets the list and stops the sleep timer.
     */
    public void exit() {
        destroyTimer();
        musicPlayerManager.destroy();
        playList.clear();
        current = null;
    }

    public void destroy() {
        exit();
    }

    public void addPlayListListener(PlayListListener listener) {
        if (!playListListeners.contains(listener)) playListListeners.add(listener);
        if (current != null) listener.onDataReady(current);
    }

    public void removePlayListListener(PlayListListener listener) {
        playListListeners.remove(listener);
    }

    public void addPlayAlbumListListener(OnAlbumCourseListener listener) {
        onAlbumCourseListener = listener;
    }

    public OnAlbumCourseListener getOnAlbumCourseListener() {
        return onAlbumCourseListener;
    }

    public void setOnTouristPlayListener(OnTouristPlayListener listener) {
        onTouristPlayListener = listener;
    }

    public OnTouristPlayListener geetOnTouristPlayListener() {
        return onTouristPlayListener;
    }

    /**
     * Sleep timer: pauses after time ms.
     */
    public void startTiming(final int time) {
        destroyTimer();
        final long start = SystemClock.uptimeMillis();
        timing = new Runnable() {
            @Override
            public void run() {
                long seconds = (SystemClock.uptimeMillis() - start) / SECOND;
                MusicTimingTimeEvent event = new MusicTimingTimeEvent();
                event.setTimingType(RetrofitClientFinal.TimingType);
                event.setLengthTime(time);
                event.setTimingTime((int) seconds);
                EventBus.getDefault().post(event);
                if (seconds * SECOND >= time) {
                    stopByTimer();
                } else {
                    handler.postAtTime(this, start + (seconds + 1) * SECOND);
                }
            }
        };
        handler.postAtTime(timing, start + SECOND);
    }

    public void destroyTimer() {
        if (timing != null) {
            handler.removeCallbacks(timing);
            timing = null;
        }
    }

    private void stopByTimer() {
        destroyTimer();
        RetrofitClientFinal.TimingType = 0;
        pause();
        EventBus.getDefault().post(new TimingTimeStopEvent());
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Runs after every listener has heard of the completion.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (RetrofitClientFinal.TimingType == 5) {
                    stopByTimer();
                    return;
                }
                OceanSong song = loopModel == LOOP_ONE ? current : next();
                if (song == null) return;
                playSong(song);
                MusicPlayCompletionEvent event = new MusicPlayCompletionEvent();
                event.setIsCompletion(1);
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer, OceanSong song) {
    }

    @Override
    public void onPlaying(OceanSong song) {
    }

    @Override
    public void onPaused(OceanSong song) {
    }

    @Override
    public void onError(MediaPlayer mediaPlayer, int what, int extra) {
    }

    @Override
    public void onProgress(long progress, long duration) {
    }
}

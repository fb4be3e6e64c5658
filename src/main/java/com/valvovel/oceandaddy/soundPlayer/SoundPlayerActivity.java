/*
 * Plays a list of sound records in a MediaPlayer owned by this screen, with cover art, title and a
 * seek bar. initViews creates the player and its listeners, loads the list and start index from
 * LoginManager and calls soundPlayer, which loads the cover images and passes the audio URL to
 * play. play resets the player, sets the source, prepares it asynchronously and starts a timer
 * that posts MSG_PROGRESS to a main-thread handler every 10 ms. The handler sends position and
 * duration to the registered listeners, including this activity, which redraws the seek bar and
 * time labels. The isPrepared and isCompletion flags link track completion to the play button, and
 * onDestroy stops the timer and releases the player and proxy.
 */
package com.valvovel.oceandaddy.soundPlayer;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.MySoundRecordVO;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.player.activity.BaseTitleActivity;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.listener.OnMusicPlayerListener;
import com.valvovel.oceandaddy.player.manager.AppManager;
import com.valvovel.oceandaddy.player.manager.MixProxyServiceManger;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.player.util.BitmapCompressHelperTemp;
import com.valvovel.oceandaddy.player.util.ImageFilter;
import com.valvovel.oceandaddy.player.util.TimeUtil;
import com.valvovel.oceandaddy.util.GlideUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 声音播放
 */
@Route(path = "/soundPlayer/SoundPlayerActivity")
public class SoundPlayerActivity extends BaseTitleActivity implements MediaPlayer.OnCompletionListener, OnMusicPlayerListener {
    /**
     * Cover URL of the current record, refreshed on each soundPlayer call.
     */
    private String cover_pic_url;
    private PlayListManager playListManager;
    private SeekBar sb_progress;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private ImageView iv_play_control;
    private SimpleDraweeView simpleDraweeView;
    private ImageView iv_album_bg;
    private MySoundRecordVO mySoundRecordVO;
    /**
     * Replaced together with timerTask by startPublishProgressService and nulled by cancelTask.
     */
    private Timer timer;
    private TimerTask timerTask;
    private MediaPlayer player;
    /**
     * Timer period in milliseconds, so progress is published about 100 times a second.
     */
    private static final long DEFAULT_TIME = 10;
    public static final int MSG_PROGRESS = 0;
    /**
     * Set by onCompletion so the play button reloads the URL through play instead of calling start
     * on the finished player.
     */
    private boolean isCompletion = false;
    private ImageView iv_previous;
    private ImageView iv_next;
    /**
     * lengthTime of the current record, used only for the end label. onProgress shows totalTime +
     * 1, so a lengthTime of 59 displays formatTime(60).
     */
    private int totalTime = 0;
    private MixProxyServiceManger mixProxyServiceManger;

    /**
     * 播放器监听器
     */
    private List<OnMusicPlayerListener> listeners = new ArrayList<>();
    /**
     * Replaced in initViews by the list from LoginManager. The previous and next buttons index
     * into it with postion.
     */
    private List<MySoundRecordVO> mySoundRecordVOList = new ArrayList<>();
    /**
     * Index of mySoundRecordVO in mySoundRecordVOList.
     */
    private int postion;

    /**
     * 是否 準備中
     */
    private boolean isPrepared = false;

    /**
     * 定義一個handler用戶更新播放進度
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so listeners can touch views even though the Timer fires on its
        // own thread.
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    publishProgress();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_player);
        // Registered with AppManager here and removed in onDestroy.
        AppManager.getAppManager().addActivity(this);

    }

    @Override
    protected void initViews() {
        super.initViews();
        // From API 21 the status bar is transparent and the layout extends under it, so the
        // blurred background shows behind the bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        sb_progress = (SeekBar) findViewById(R.id.sb_progress);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        iv_play_control = (ImageView) findViewById(R.id.iv_play_control);
        //圓形唱片
        simpleDraweeView = (SimpleDraweeView) findViewById(R.id.icon);
        // init mixproxy.
        mixProxyServiceManger = new MixProxyServiceManger(getApplicationContext());
        iv_previous = (ImageView) findViewById(R.id.iv_previous);
        iv_next = (ImageView) findViewById(R.id.iv_next);
        iv_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous does not wrap: at index 0 it replays the first record, and from 3 it
                // moves to 2.
                if (postion <= 0) {
                    postion = 0;
                    mySoundRecordVO = mySoundRecordVOList.get(postion);
                } else {
                    postion = postion - 1;
                    mySoundRecordVO = mySoundRecordVOList.get(postion);
                }
                soundPlayer();
            }
        });
        iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next wraps: with 5 records, index 4 becomes 5, which is not below 5, so it
                // resets to 0.
                postion = postion + 1;
                if (postion < mySoundRecordVOList.size()) {
                    mySoundRecordVO = mySoundRecordVOList.get(postion);
                } else {
                    postion = 0;
                    mySoundRecordVO = mySoundRecordVOList.get(postion);
                }
                soundPlayer();
            }
        });
        // Playback manager of the music service, used at the end of initViews to pause its
        // playback.
        playListManager = MusicPlayerService.getPlayListManager(getApplicationContext());
        enableBackMenu();
        iv_album_bg = (ImageView) findViewById(R.id.iv_album_bg);
        // The player must exist before soundPlayer calls play. Registering this activity routes
        // progress ticks to its own onProgress.
        initMusicPlayer();
        addOnMusicPlayerListener(this);
        // get throws if the stored list is empty or the stored index is out of range.
        mySoundRecordVOList = LoginManager.instance().getMySoundRecordVOList();
        postion = LoginManager.instance().getPostion();
        mySoundRecordVO = mySoundRecordVOList.get(postion);
        soundPlayer();
        iv_play_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isPlaying()) {
                    player.pause();
                    iv_play_control.setImageResource(R.drawable.selector_music_play);
                    stopRecordRotate();
                } else {
                    // After completion the track is prepared again from its URL. Otherwise the
                    // paused player resumes where it stopped.
                    if (isCompletion) {
                        isCompletion = false;
                        play(mySoundRecordVO.getAudioUrl());
                    } else {
                        player.start();
                        iv_play_control.setImageResource(R.drawable.selector_music_pause);
                        startRecordRotate();
                    }
                }
            }
        });

        sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. Progress is in milliseconds because onProgress sets the
                // bar maximum to the player duration. A drag while paused also resumes playback.
                if (fromUser) {
                    Log.e("onProgressChanged", "onProgressChanged");
                    player.seekTo(progress);
                    if (!player.isPlaying()) {
                        player.start();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        if (playListManager.isPlaying()) {
            playListManager.pause();
        }
    }


    /**
     * @Description 播放器
     */
    public void soundPlayer() {
        // A null record leaves the current playback and views unchanged.
        if (mySoundRecordVO != null) {
            cover_pic_url = mySoundRecordVO.getCoverPicUrl();
            // The cover is loaded twice: blurred with radius 20 for the background, and through
            // GlideUtils into the round view.
            BitmapCompressHelperTemp.showImage(this, cover_pic_url, new BitmapCompressHelperTemp.InterfaceImage() {
                @Override
                public void imageSuccess(Bitmap bitmap) {
                    Bitmap result = ImageFilter.blurBitmap(SoundPlayerActivity.this, bitmap, 20f);
                    iv_album_bg.setImageBitmap(result);
                }
            });
            getActivity().setTitle(mySoundRecordVO.getTitle());
            GlideUtils.picturesImageView(this, mySoundRecordVO.getCoverPicUrl(), simpleDraweeView, 20);
            play(mySoundRecordVO.getAudioUrl());
            // Set after play returns. Preparation is asynchronous, so this runs before onPrepared.
            totalTime = mySoundRecordVO.getLengthTime();
        }
    }

    /**
     * 播放URL
     *
     * @param url
     */
    public void play(String url) {
        try {
            // reset returns the player to the idle state, which setDataSource requires when
            // switching tracks.
            player.reset();
            // Bundled resources are opened by Uri with this context. Any other URL is rewritten by
            // the mix proxy first.
            if (url.startsWith("android.resource://")) {
                player.setDataSource(this, Uri.parse(url));
            } else {
                String surl = mixProxyServiceManger.getProxyUrl(url);
                player.setDataSource(surl);
            }

            // Cleared before preparing so onCompletion does nothing until this source is ready.
            isPrepared = false;
            player.prepareAsync();

            // Progress ticks begin before preparation finishes. onPrepared restarts the timer.
            startPublishProgressService();

        } catch (IOException e) {
            e.printStackTrace();
            // When setDataSource throws, no timer runs and the button shows the play state.
            cancelTask();
            iv_play_control.setImageResource(R.drawable.selector_music_play);
            stopRecordRotate();
        }
    }

    public void addOnMusicPlayerListener(OnMusicPlayerListener listener) {
        // Duplicates are ignored, so each listener gets one callback per tick.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 发布音乐播放进度
     */
    private void publishProgress() {
        // Both values are in milliseconds, as MediaPlayer reports them.
        int currentPosition = player.getCurrentPosition();
        int totalDuration = player.getDuration();
        for (OnMusicPlayerListener listener : listeners) {
            listener.onProgress(currentPosition, totalDuration);
        }
    }

    @Override
    protected void initListener() {

        super.initListener();
    }

    @Override
    public void onPrepared(MediaPlayer mp, OceanSong song) {

    }

    public void initMusicPlayer() {
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);//单曲就是这个状态 播放流媒体就是这个  代表多媒体播放

        initMusicListener();
    }

    public void initMusicListener() {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.e("onPrepared", "onPrepared");
                // Starts playback as soon as preparation ends and restarts the progress timer. The
                // completion listener is attached here, after the first successful prepare.
                player.start();
                startPublishProgressService();
                isPrepared = true;
                player.setOnCompletionListener(SoundPlayerActivity.this);
                // Switches the button to the pause image.
                initData();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("onPrepared error", "what : " + what + " extra : " + extra);
                isPrepared = false;
                // Returning false makes MediaPlayer invoke the completion listener as well.
                // isPrepared is already false, so onCompletion skips its work.
                return false;
            }
        });
        Log.e("onPrepared onComp init", "onCompletion init : ");
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onProgress(long progress, long totalDuration) {
        // The maximum is reset to the duration on every tick, so the position maps directly onto
        // the bar.
        sb_progress.setMax((int) totalDuration); //最大
        sb_progress.setProgress((int) progress);
        // The start label formats the player position with formatMSTime. The end label formats the
        // record's lengthTime with formatTime, not the player duration.
        String time = TimeUtil.formatMSTime((int) progress);
        tv_start_time.setText(time);
        int totalProgress = totalTime + 1;
        String time2 = TimeUtil.formatTime(totalProgress);
        tv_end_time.setText(time2);

    }

    @Override
    public void onPaused(OceanSong song) {
        iv_play_control.setImageResource(R.drawable.selector_music_play);
        stopRecordRotate();
    }

    @Override
    public void onError(MediaPlayer mp, int what, int extra) {

    }

    @Override
    public void onPlaying(OceanSong song) {
        initData();
    }

    public void initData() {
        iv_play_control.setImageResource(R.drawable.selector_music_pause);
        startRecordRotate();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Ignores completion that follows an error or arrives while a new source is still
        // preparing.
        if (isPrepared) {
            Log.e("onPrepared onCompletion", "onCompletion : ");
            isPrepared = false;
            isCompletion = true;
            iv_play_control.setImageResource(R.drawable.selector_music_play);
            stopRecordRotate();
        }
    }

    private void startPublishProgressService() {
        // Cancels the previous timer first, so play and onPrepared leave only one timer running.
        cancelTask();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.obtainMessage(MSG_PROGRESS).sendToTarget();
            }
        };
        timer = new Timer();
        // First tick immediately, then every DEFAULT_TIME milliseconds.
        timer.schedule(timerTask, 0, DEFAULT_TIME);
    }

    /**
     * Both references are nulled after cancelling, so repeated calls do nothing.
     */
    private void cancelTask() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback. Nothing resumes it automatically.
        if (player.isPlaying()) {
            player.pause();
        }

    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled and queued ticks are removed before release, so the handler
        // cannot call publishProgress on a released player.
        super.onDestroy();
        if (player.isPlaying()) {
            player.pause();
        }
        player.stop();
        cancelTask();
        handler.removeMessages(MSG_PROGRESS);
        player.release();
        // 关闭mixproxy
        mixProxyServiceManger.destroy();
        // Matches the addActivity call in onCreate.
        AppManager.getAppManager().remove(this);
    }

    private void startRecordRotate() {
    }

    private void stopRecordRotate() {
    }

}

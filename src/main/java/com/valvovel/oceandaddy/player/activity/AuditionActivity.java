/*
 * Screen that plays back a recorded audio file and lets the user replay it, go back and record
 * again, or save it. initViews reads the file path, metadata and upload settings from the Intent,
 * creates a MediaPlayer and calls play(path); the asynchronous prepare ends in a listener that
 * starts playback and the progress timer. A Timer posts MSG_PROGRESS to a main-looper Handler
 * every 10 ms, and publishProgress hands the position and duration to each registered
 * OnMusicPlayerListener, this activity included, which writes them into the time label. Saving
 * uploads the file through OSSFileService on a worker thread and then sends a SoundRecordDTO
 * through Retrofit. Outcomes are announced with RecordingEvent: status 1 for re-record and 2 for a
 * saved record.
 */
package com.valvovel.oceandaddy.player.activity;

import android.content.Intent;
import android.graphics.Bitmap;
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.player.R;
import com.valvovel.oceandaddy.player.api.RetrofitPlayClient;
import com.valvovel.oceandaddy.player.domain.BaseResponse1;
import com.valvovel.oceandaddy.player.domain.EmptyDataBase;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.domain.SoundRecordDTO;
import com.valvovel.oceandaddy.player.events.RecordingEvent;
import com.valvovel.oceandaddy.player.listener.OnMusicPlayerListener;
import com.valvovel.oceandaddy.player.manager.AppManager;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.player.service.file.OSSFileService;
import com.valvovel.oceandaddy.player.util.BitmapCompressHelperTemp;
import com.valvovel.oceandaddy.player.util.ImageFilter;
import com.valvovel.oceandaddy.player.util.ProgressDialog;
import com.valvovel.oceandaddy.player.util.TimeUtil;
import com.valvovel.oceandaddy.player.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class AuditionActivity extends BaseTitleActivity implements MediaPlayer.OnCompletionListener, OnMusicPlayerListener {


    private ImageView iv_album_bg;
    private MediaPlayer player;
    /**
     * Receivers of progress ticks; addOnMusicPlayerListener keeps duplicates out.
     */
    private List<OnMusicPlayerListener> listeners = new ArrayList<>();
    /**
     * True only from a finished asynchronous prepare until the next completion, error or new play
     * call; onCompletion ignores completions while it is false.
     */
    private boolean isPrepared = false;
    /**
     * Set when playback finishes or the player is stopped for a save; the next tap on play then
     * prepares the file again instead of calling start.
     */
    private boolean isCompletion = false;
    /**
     * Blocks a second save while one is running; every outcome of the upload and the save request
     * clears it again.
     */
    private boolean isUpdate = false;
    /**
     * Recording length from the TotalTime extra, 0 when absent; sent as the record's length.
     */
    private int totalTime = 0;

    private SimpleDraweeView simpleDraweeView;
    private ImageView start_recording;
    private TextView start_recording_text;
    private TextView tv_start_time;
    private LinearLayout start_layout;
    private LinearLayout re_record_layout;
    private LinearLayout save_layout;
    private PlayListManager playListManager;
    private String cover_pic_url;
    private String title;

    private String loginUserId;
    private OSSFileService ossFileService;
    String stsServerUrl;
    private String baseUrl;
    private String endpoint;
    private String bucketName;
    private String domainName;
    private int songType;//录音类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audition);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // From Lollipop on, the status bar is made transparent, its colour flag cleared and
        // content laid out beneath it with the light-status-bar flag; older versions keep the
        // theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(0);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        tv_start_time = findViewById(R.id.time_text);
        start_recording = findViewById(R.id.start_recording);
        start_recording_text = findViewById(R.id.start_recording_text);
        re_record_layout = findViewById(R.id.re_record_layout);
        save_layout = findViewById(R.id.save_layout);
        // Shared play-list state from the music service; its current song supplies the cover, name
        // and id of the saved record.
        playListManager= MusicPlayerService.getPlayListManager(getApplicationContext());
        enableBackMenu();
        Intent intent = getIntent();
        title = intent.getStringExtra("Title");
        cover_pic_url = intent.getStringExtra("CoverPicUrl");
        totalTime = intent.getIntExtra("TotalTime", 0);
        // Final because the play and save listeners below capture it.
        final String path = intent.getStringExtra("file");
        simpleDraweeView = (SimpleDraweeView) findViewById(R.id.icon);
        start_layout = (LinearLayout) findViewById(R.id.start_layout);
        start_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles playback. After a completion or a save-time stop, the player is prepared
                // again from path rather than resumed.
                if (player.isPlaying()) {
                    player.pause();
                    start_recording.setBackgroundResource(R.mipmap.ic_music_play_selected);
                    start_recording_text.setText("暂停");
                    stopRecordRotate();
                } else {
                    start_recording.setBackgroundResource(R.mipmap.ic_music_pause);
                    start_recording_text.setText("播放");
                    if (isCompletion) {
                        isCompletion = false;
                        // Prepare and error listeners are set again before play resets and
                        // prepares the player.
                        initMusicListener();
                        play(path);
                    } else {
                        player.start();
                    }
                    startRecordRotate();
                }
            }
        });


        save_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps do nothing until the running save succeeds or fails.
                if (!isUpdate) {
                    isUpdate = true;
                    ProgressDialog.getInstance().show(AuditionActivity.this);

                    // stop runs whether or not playback was active, leaving the player in the
                    // stopped state.
                    if (player.isPlaying()) {
                        player.pause();
                    }
                    player.stop();
                    // A stopped player has to be prepared again, so the next tap on play goes through play(path).
                    isCompletion = true;

                    final File file = new File(path);
                    stopRecordRotate();
                    // The upload runs on a worker thread, off the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            updateAudio(file, totalTime);
                        }
                    }).start();

                }
            }
        });


        // Posts a RecordingEvent with status 1 and closes the screen without uploading anything.
        re_record_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordingEvent recordingEvent = new RecordingEvent();
                recordingEvent.setStatus(1);
                EventBus.getDefault().post(recordingEvent);
                finish();
            }
        });


        iv_album_bg = (ImageView) findViewById(R.id.iv_album_bg);
        // The background is a copy of the Intent's cover blurred with radius 20f;
        // StringUtils.isNotBlank also rejects null, so no image is loaded without a URL.
        if (StringUtils.isNotBlank(cover_pic_url)) {

            BitmapCompressHelperTemp.showImage(this, cover_pic_url, new BitmapCompressHelperTemp.InterfaceImage() {
                @Override
                public void imageSuccess(Bitmap bitmap) {
                    Bitmap blur = ImageFilter.blurBitmap(AuditionActivity.this, bitmap, 20f);
                    iv_album_bg.setImageBitmap(blur);
                }
            });

        }

        // The player must exist before play(path) below and before any click handler runs;
        // registering this activity as a listener is what routes progress into the time label.
        initMusicPlayer();
        addOnMusicPlayerListener(this);

        getActivity().setTitle(title);


        loginUserId = intent.getStringExtra("loginUserId");
        baseUrl = intent.getStringExtra("baseUrl");
        endpoint = intent.getStringExtra("endpoint");
        bucketName = intent.getStringExtra("bucketName");
        domainName = intent.getStringExtra("domainName");
        songType = intent.getIntExtra("songType", 0);


        // Plain concatenation: if the baseUrl extra is missing, the text becomes null/file/sts.
        stsServerUrl = baseUrl + "/file/sts";
        // Read once here; if it is null, soundRecord later sends nothing.
        currentSong=playListManager.getPlayData();

        ossFileService = new OSSFileService(this, stsServerUrl, endpoint, bucketName, domainName);

        ossFileService.setUserAuth(RetrofitClientFinal.getToken(), loginUserId);
        if (currentSong!=null){
            BitmapCompressHelperTemp.picturesImageView(this, currentSong.getPic(),simpleDraweeView , 20);
        }
        // Playback starts as soon as the screen opens.
        play(path);

        startRecordRotate();
    }

    /**
     * Runs on the worker thread started by the save button and uploads synchronously. A non-empty
     * returned URL continues to soundRecord; a null or empty result shows a failure toast, closes
     * the dialog and allows saving again.
     */
    public void updateAudio(File file, int totalTime) {
        Log.e("updateAudio :", "" + file);
        // The local recording is kept here; soundRecord deletes it once the record is saved.
        String photo = ossFileService.syncUploadPhoto(file);

        if (photo != null && !photo.equals("")) {
            soundRecord(photo, file, totalTime);
        } else {
            // Toasts must be shown from the main thread, so the call is posted to the main looper
            // instead of made here on the worker thread.
            Handler handler = new Handler(getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    ToastUtil.showSortToast(AuditionActivity.this,
                            "上传失败");
                }
            });

            closeLoadingDialog();
            isUpdate = false;
        }
    }

    /**
     * 录音上传
     *
     * @param url1
     * @param file
     * @param totalTime
     */
    private OceanSong currentSong ;//当前播放对象
    /**
     * Fills the record from the uploaded URL, the current song's cover, name and id, the logged-in
     * user, songType and totalTime. The request runs on the io scheduler and its result is
     * delivered on the main thread.
     */
    private void soundRecord(String url1, final File file, int totalTime) {
        Log.e("accept: totalTime ", "" + totalTime);
        // Without a current song nothing is sent: the dialog closes, saving is allowed again and
        // the local file is kept.
        if (currentSong==null){
            closeLoadingDialog();
            isUpdate = false;
            return;
        }

        SoundRecordDTO soundRecordDTO = new SoundRecordDTO();
        soundRecordDTO.setAudioUrl(url1);
        soundRecordDTO.setCoverPicUrl(currentSong.getPic());
        soundRecordDTO.setUserId(RetrofitClientFinal.loginUserId);
        soundRecordDTO.setName(currentSong.getName());
        soundRecordDTO.setSoundType(songType);
        soundRecordDTO.setLengthTime(totalTime);
        soundRecordDTO.setSongId(currentSong.getId());
        RetrofitPlayClient.getInstance().getApi().soundRecord(soundRecordDTO)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse1<EmptyDataBase>>() {
                               @Override
                               public void accept(BaseResponse1<EmptyDataBase> emptyDataBaseBaseResponse) {
                                   // Success path: closes the screen, deletes the local recording,
                                   // posts status 2, shows a toast and clears the save guard.
                                   finish();
                                   Log.e("accept: ", "" + emptyDataBaseBaseResponse.getData());

                                   file.delete();
                                   //返回并通知刷新视图
                                   RecordingEvent recordingEvent = new RecordingEvent();
                                   recordingEvent.setStatus(2);
                                   EventBus.getDefault().post(recordingEvent);
                                   ToastUtil.showSortToast(AuditionActivity.this, "保存成功");
                                   closeLoadingDialog();
                                   isUpdate = false;
                               }
                           }
                ,
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed request keeps the local file and allows another save.
                                Log.e("accept throwable", "" + throwable.getMessage());
                                ToastUtil.showSortToast(AuditionActivity.this, "保存失败");
                                closeLoadingDialog();
                                isUpdate = false;
                            }
                        });
    }

    //设置数据源
    public void play(String path) {
        // reset brings the player back to idle, so a new data source can be set whatever state it
        // was in.
        try {
            //重置为刚new的状态
            player.reset();
            /*
             * 设置要播放的文件的路径
             * */
            if (path.startsWith("android.resource://")) {
                player.setDataSource(this, Uri.parse(path));
            } else {
                player.setDataSource(path);
            }

            //准备播放
            isPrepared = false;
            // prepareAsync returns at once and playback starts in the OnPreparedListener, so
            // isPrepared is cleared before it.
            player.prepareAsync();
            // Each start cancels the earlier timer first; onPrepared starts it again once the
            // player is ready.
            startPublishProgressService();
        } catch (IOException e) {
            // If setDataSource throws, neither prepareAsync nor the timer start is reached and the
            // player stays idle.
            e.printStackTrace();
        }
    }

    /**
     * Duplicate registrations are ignored.
     */
    public void addOnMusicPlayerListener(OnMusicPlayerListener onMusicPlayerListener) {
        if (!listeners.contains(onMusicPlayerListener)) {
            listeners.add(onMusicPlayerListener);
        }
    }

    public void removeOnMusicPlayerListener(OnMusicPlayerListener onMusicPlayerListener) {
        listeners.remove(onMusicPlayerListener);
    }

    public static final int MSG_PROGRESS = 0;
    /**
     * The Timer fires on its own thread, so ticks are forwarded to the main looper, where views
     * may be updated.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    publishProgress();
                    break;

                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };


    private void publishProgress() {
        // Both values are in milliseconds.
        int position = player.getCurrentPosition();
        int duration = player.getDuration();

        for (OnMusicPlayerListener listener : listeners) {
            listener.onProgress(position, duration);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void onPrepared(MediaPlayer mp, OceanSong song) {


    }

    @Override
    public void onPlaying(OceanSong song) {

    }

    @Override
    public void onPaused(OceanSong song) {

    }

    @Override
    public void onError(MediaPlayer player, int what, int e) {

    }


    /**
     * Creates the one player this screen uses, routed to the music stream.
     */
    public void initMusicPlayer() {
        player = new MediaPlayer();

        //设置媒体流类型
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        initMusicListener();
    }

    public void initMusicListener() {
        // When preparation finishes, playback starts and the progress timer restarts. The
        // completion listener is attached only at this point, so completions are handled only
        // after a successful prepare.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.e("onPrepared", "onPrepared");

                player.start();
                startPublishProgressService();
                isPrepared = true;
                player.setOnCompletionListener(AuditionActivity.this);
            }
        });


        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("onPrepared error", "what : " + what + " extra : " + extra);
                // Returning false makes MediaPlayer also call the completion listener, which then
                // does nothing because isPrepared is false.
                isPrepared = false;
                return false;
            }
        });
        Log.e("onPrepared onComp init", "onCompletion init : ");

    }

    @Override
    public void onProgress(long position, long duration) {
        //显示播放进度
        String s = TimeUtil.formatMSTime((int) position) + "/" + TimeUtil.formatMSTime((int) duration);
        tv_start_time.setText(s);
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // Shows the play icon and sets isCompletion, so the next tap on play prepares the file
        // again.
        if (isPrepared) {
            Log.e("onPrepared onCompletion", "onCompletion : ");
            isPrepared = false;
            start_recording.setBackgroundResource(R.mipmap.ic_music_play_selected);
            start_recording_text.setText("暂停");
            if (player != null && player.isPlaying()) {
                player.pause();
            }
            isCompletion = true;
        }

    }

    /**
     * Posts to the main looper, so it can be called from any thread.
     */
    public void showLoadingDialog() {
        Handler handler = new Handler(getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                //处理主线程操作
                ProgressDialog.getInstance().show(AuditionActivity.this);
            }
        });
    }

    /**
     * Called both from the worker thread in updateAudio and from the main-thread Rx callbacks, so
     * the dismiss is always posted to the main looper.
     */
    public void closeLoadingDialog() {
        Handler handler = new Handler(getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                //处理主线程操作
                ProgressDialog.getInstance().dismiss();

            }
        });
    }

    private TimerTask timerTask;
    private Timer timer;
    /**
     * Tick period in milliseconds: 10 ms means about 100 label updates a second.
     */
    private static final long DEFAULT_TIME = 10;

    /**
     * Only one timer runs at a time because the earlier one is cancelled first; delay 0 sends the
     * first tick immediately.
     */
    private void startPublishProgressService() {
        cancelTask();

        timerTask = new TimerTask() {
            @Override
            public void run() {

                handler.obtainMessage(MSG_PROGRESS).sendToTarget();
            }
        };

        timer = new Timer();
        timer.schedule(timerTask, 0, DEFAULT_TIME);
    }

    /**
     * Fields that are already null are skipped, so calling this again after a cancel does nothing.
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
        // Pauses the audio when the screen leaves the foreground; the progress timer keeps
        // running.
        if (player.isPlaying()) {
            player.pause();
        }

    }

    @Override
    public void onBackPressed() {
        // Stops playback and the timer; releasing the player is left to onDestroy.
        super.onBackPressed();
        if (player.isPlaying()) {
            player.pause();
        }
        player.stop();
        cancelTask();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Order matters: stop playback, cancel the timer, drop queued ticks, then release, so no
        // pending MSG_PROGRESS message calls publishProgress on a released player.
        if (player.isPlaying()) {
            player.pause();
        }
        player.stop();
        cancelTask();
        handler.removeMessages(MSG_PROGRESS);
        player.release();
        AppManager.getAppManager().remove(this);
    }
    private void startRecordRotate() {
    }


    private void stopRecordRotate() {
    }

}

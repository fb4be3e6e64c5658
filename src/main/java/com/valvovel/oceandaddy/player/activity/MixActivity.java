/*
 * Plays a backing track through a MediaPlayer while RecordManager records the microphone to an MP3
 * file, and shows scrolling lyrics and the elapsed time. The user can pause and resume, open the
 * take in AuditionActivity, or save it. A Timer fires every 10 ms and posts MSG_PROGRESS to a
 * main-thread Handler. The Handler reads the player position and passes it to each registered
 * OnMusicPlayerListener; this activity registers itself, so that drives the lyric view and the
 * time label. Saving uploads the recorder's result file through OSSFileService on a worker thread,
 * then posts a sound record through Retrofit and RxJava. An EventBus RecordingEvent lets another
 * screen restart the take or close this one.
 */
package com.valvovel.oceandaddy.player.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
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
import com.valvovel.oceandaddy.player.domain.Lyric;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.domain.SoundRecordDTO;
import com.valvovel.oceandaddy.player.events.RecordingEvent;
import com.valvovel.oceandaddy.player.listener.OnLyricClickListener;
import com.valvovel.oceandaddy.player.listener.OnMusicPlayerListener;
import com.valvovel.oceandaddy.player.manager.AppManager;
import com.valvovel.oceandaddy.player.manager.EventManger;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.parser.LyricsParser;
import com.valvovel.oceandaddy.player.parser.domain.Line;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.player.service.file.OSSFileService;
import com.valvovel.oceandaddy.player.util.BitmapCompressHelperTemp;
import com.valvovel.oceandaddy.player.util.ImageFilter;
import com.valvovel.oceandaddy.player.util.ProgressDialog;
import com.valvovel.oceandaddy.player.util.TimeUtil;
import com.valvovel.oceandaddy.player.util.ToastUtil;
import com.valvovel.oceandaddy.player.view.MixListLyricView;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.recorder.mp3.Mp3Encoder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own progress listener, as the lyric view's click target (a lyric click seeks the
 * track) and as the track's completion listener, which stops recording when the backing track
 * ends.
 */
public class MixActivity extends BaseTitleActivity implements OnLyricClickListener,
        MixListLyricView.LyricListener, MediaPlayer.OnCompletionListener,OnMusicPlayerListener {


    /**
     * 默认时间间隔
     * make the progress more smoothly using time delay = 10ms
     */
    private static final long DEFAULT_TIME = 10L;

    /**
     * 更新进度 Message
     */
    public static final int MSG_PROGRESS = 0x00;
    /**
     * Created in startPublishProgressService and nulled in cancelTask, always together with
     * timerTask, so at most one progress loop is scheduled at a time.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * False from play() until onPrepared, and set false again on a player error or on completion;
     * onCompletion only acts while it is true.
     */
    private boolean isPrepared = false;
    private MediaPlayer player; // 播放器

    /**
     * Kept free of duplicates by addOnMusicPlayerListener; publishProgress walks it on the main
     * thread.
     */
    private List<OnMusicPlayerListener> listeners = new ArrayList<>();
    /**
     * Filled lazily by selectLyric, in the iteration order of the parser's lyric map.
     */
    private ArrayList<Line> currentLyricLines; // 正在选中的歌词行
    private SimpleDraweeView simpleDraweeView;
    private String title;
    private LyricsParser parser;
    private MixListLyricView lv;
    private TextView tv_start_time;
    private ImageView start_recording;
    private String path; // 文件路径
    private TextView start_recording_text;
    /**
     * The start button cycles 0 -> 1 on the first tap (playback and recording start), then toggles
     * between 1 and 2 (pause / resume). onPause forces 2 once started, onCompletion puts it back
     * to 0 so the next tap starts again, and a RecordingEvent with status 1 puts it back to 1.
     */
    private int status = 0;  //0未开始 1开始录制 2暂停状态
    private LinearLayout start_layout;
    private ImageView iv_album_bg;
    private LinearLayout audition_layout;
    private LinearLayout save_layout;
    private OSSFileService ossFileService;
    String stsServerUrl;
    private String loginUserId;
    private String baseUrl;
    private String endpoint;
    private String bucketName;
    private String domainName;
    private String cover_pic_url;
    private OceanSong currentSong;
    /**
     * Set when a save starts and cleared on every outcome (upload failure, missing song, request
     * success or error), so repeated taps on save cannot start a second upload.
     */
    private boolean isUpdate = false;
    private PlayListManager playListManager;
    private int songType;
    private int samplerate;
    /**
     * Sized in initViews from the recorder's minimum buffer; it is handed to Mp3Encoder.flush when
     * the recorder reports its result.
     */
    private byte mp3Buffer[];
    private short audioBuffer[];
    private int mAudioMinBufSize;
    /**
     * Total length shown after the slash in the time label; defaults to 0 when the extra is
     * absent.
     */
    private int endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mix);
        // Registered with AppManager here and removed again in onDestroy.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // On API 21 and later the content is drawn under a transparent status bar that uses dark
        // icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        simpleDraweeView = (SimpleDraweeView) findViewById(R.id.icon);
        lv = (MixListLyricView) findViewById(R.id.lv);
        tv_start_time = (TextView) findViewById(R.id.time_text);
        start_recording = (ImageView) findViewById(R.id.start_recording);
        start_recording_text = (TextView) findViewById(R.id.start_recording_text);
        audition_layout = (LinearLayout) findViewById(R.id.audition_layout);
        save_layout = (LinearLayout) findViewById(R.id.save_layout);
        playListManager = MusicPlayerService.getPlayListManager(getApplicationContext());
        enableBackMenu();
        Intent intent = getIntent();

        title = intent.getStringExtra("Title");
        cover_pic_url = intent.getStringExtra("CoverPicUrl");
        path = intent.getStringExtra("file");
        endTime =  intent.getIntExtra("endTime", 0);

        start_layout = (LinearLayout) findViewById(R.id.start_layout);
        start_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // First tap. play() only prepares the track asynchronously, so the music starts in
                // onPrepared while the recorder starts right away. If the recorder throws, the
                // player is reset and the progress timer cancelled, so nothing keeps running and
                // status stays 0.
                if (status == 0) {
                    play(path);
                    try{
                        RecordManager.getInstance().start();
                    }catch (Exception e){
                        player.reset();
                        cancelTask();
                        ToastUtil.showSortToast(MixActivity.this,"录音失败");
                        return;
                    }
                    status = 1;
                    start_recording.setBackgroundResource(R.mipmap.microphone_input);
                    start_recording_text.setText("麦克风正在输入");
                    audition_layout.setVisibility(View.VISIBLE);
                    save_layout.setVisibility(View.VISIBLE);
                }else if(status == 1){
                    // Pausing stops both sides. The isPlaying check covers a track that has not
                    // started yet, for example one still preparing.
                    status = 2;
                    start_recording.setBackgroundResource(R.mipmap.player_pause);
                    start_recording_text.setText("暂停");
                    RecordManager.getInstance().pause();
                    if (player.isPlaying()){
                        player.pause();
                    }

                }else if (status == 2){
                    // Resuming restarts the track first and then the recorder, so the two stay
                    // roughly aligned.
                    status = 1;
                    start_recording.setBackgroundResource(R.mipmap.microphone_input);
                    start_recording_text.setText("麦克风正在输入");
                    player.start();
                    RecordManager.getInstance().resume();
                }
            }
        });

        save_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a second upload while one is still in flight.
                if (!isUpdate){
                    isUpdate = true;
                    //获取时间
                    int position = player.getCurrentPosition();
                    int totalTime = position / 1000;

                    ProgressDialog.getInstance().show(MixActivity.this);
                    // The recorder is stopped and the track halted before the result file is taken
                    // for upload.
                    stop();
                    if (player.isPlaying()){
                        player.pause();
                    }
                    player.stop();
                    final File resultFile = RecordHelper.getInstance().getResultFile();
                    final int lengthTime = totalTime;
                    // Runs the upload off the main thread. updateAudio and soundRecord route their
                    // UI work back to the main thread through a Handler and the RxJava main
                    // scheduler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            updateAudio(resultFile,lengthTime);
                        }
                    }).start();

                }

            }
        });

        audition_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only pauses the recorder and the track, so the take is kept. status is not
                // touched here; onPause, which runs when AuditionActivity comes to the front,
                // moves it to 2.
                RecordManager.getInstance().pause();
                //获取时间
                int position = player.getCurrentPosition();
                int totalTime = position / 1000;
                if (player.isPlaying()){
                    player.pause();
                }
                File file = RecordHelper.getInstance().getResultFile();
                String path = file.getAbsolutePath();
                Intent intent = new Intent(MixActivity.this,AuditionActivity.class);
                // Prefers the play list's current song for cover and name, and falls back to the
                // values this screen was started with.
                intent.putExtra("CoverPicUrl",currentSong != null ? currentSong.getPic() : cover_pic_url);
                intent.putExtra("Title",currentSong != null ? currentSong.getName() : title);
                intent.putExtra("file",path);
                intent.putExtra("loginUserId", RetrofitClientFinal.loginUserId);
                intent.putExtra("baseUrl", baseUrl);
                // Seconds of backing track played so far, computed the same way as in save.
                intent.putExtra("TotalTime",totalTime); //播放时间
                intent.putExtra("endpoint", endpoint);
                intent.putExtra("bucketName", bucketName);
                intent.putExtra("domainName", domainName);
                intent.putExtra("songType", songType);

                // Starts AuditionActivity with FLAG_ACTIVITY_NEW_TASK set.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // Recorder is set to MP3 at 44100 Hz, 16-bit PCM and mono. Each change reads the current
        // config, mutates it and passes it back.
        RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.MP3);
        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setSampleRate(44100));
        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setChannelConfig(AudioFormat.CHANNEL_CONFIGURATION_MONO));
        //获取缓冲区最小长度
        mAudioMinBufSize = AudioTrack.getMinBufferSize(44100 ,
                AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT);

        // The MP3 buffer size is derived from the recorder's minimum buffer in bytes, doubled,
        // then times 1.25 plus 1024. For example, a 3584-byte minimum gives 7168, then 8960 + 1024
        // = 9984 bytes.
        double recordMinBufSize = AudioRecord.getMinBufferSize(RecordManager.getInstance().getRecordConfig().getSampleRate(),
                RecordManager.getInstance().getRecordConfig().getChannelConfig(),
                RecordManager.getInstance().getRecordConfig().getEncodingConfig()) * 2;
        mp3Buffer = new byte[(int) (recordMinBufSize * 1.25 + 1024)];
        // Length in shorts equals AudioTrack's minimum buffer size for the same format.
        audioBuffer = new short[mAudioMinBufSize];
        //设置录音保存路径
        RecordManager.getInstance().changeRecordDir("/sdcard/pcm/");
        // State, data and sound-size callbacks are registered with empty bodies.
        RecordManager.getInstance().setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
            }

            @Override
            public void onError(String error) {
            }
        });
        //录音结果返回
        RecordManager.getInstance().setRecordResultListener(new RecordResultListener() {
            // When a recording finishes, the encoder's remaining output is flushed into mp3Buffer;
            // the result File passed in is not used here.
            @Override
            public void onResult(File result) {
                //返回录音文件
                Mp3Encoder.flush(mp3Buffer);
            }
        });

        //录音数据返回
        RecordManager.getInstance().setRecordDataListener(new RecordDataListener() {
            @Override
            public void onData(byte[] data) {
            }
        });

        //录音分贝返回
        RecordManager.getInstance().setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int soundSize) {
            }
        });

        iv_album_bg = (ImageView) findViewById(R.id.iv_album_bg);
        // The blurred cover (radius 20) is only loaded as the background when a non-blank cover
        // URL was passed in.
        if (StringUtils.isNotBlank(cover_pic_url)){
            BitmapCompressHelperTemp.showImage(this,cover_pic_url,
                    new BitmapCompressHelperTemp.InterfaceImage() {
                        @Override
                        public void imageSuccess(Bitmap bitmap) {
                            Bitmap blurBitmap = ImageFilter.blurBitmap(MixActivity.this, bitmap,20);
                            iv_album_bg.setImageBitmap(blurBitmap);
                        }
                    });
        }

        // The player must exist before any click handler or lifecycle callback touches it;
        // addOnMusicPlayerListener then makes this activity receive progress updates.
        initMusicPlayer();
        addOnMusicPlayerListener(this);
        getActivity().setTitle(title);
        // The current song from the play list supplies lyrics, cover, name and id. soundRecord
        // gives up on saving when it is null.
        currentSong = playListManager.getPlayData();
        if (currentSong != null){
            setLyric(currentSong.getLyric());
            BitmapCompressHelperTemp.picturesImageView(this, currentSong.getPic(),
                    simpleDraweeView, 20);
        }
        loginUserId = intent.getStringExtra("loginUserId"); //用户id
        baseUrl = intent.getStringExtra("baseUrl"); //网关地址
        endpoint = intent.getStringExtra("endpoint"); //服务器地址
        bucketName = intent.getStringExtra("bucketName"); //桶名字
        domainName = intent.getStringExtra("domainName");//用户自定义域名

        songType = getIntent().getIntExtra("songType", 0); //歌曲类型
        // STS token URL built from the gateway base URL; OSSFileService gets its credentials from
        // it together with the token and user id set below.
        stsServerUrl = baseUrl + "/file/sts"; //网关地址 获取token
        ossFileService = new OSSFileService(this, stsServerUrl, endpoint, bucketName, domainName); //oss服务对象
        ossFileService.setUserAuth(RetrofitClientFinal.getToken(), loginUserId); //设置用户验证权限

        //注册录音事件
        EventManger.getEventManger().register(this);
    }

    /**
     * Delivered on the main thread, so the UI and player changes below run where they are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RecordingEvent event){
        // Status 1 discards the current take and restarts the backing track and recorder from the
        // beginning. Status 2 (the take was saved) stops the recorder and closes the screen.
        if (event.getStatus() == 1){
            File file = RecordHelper.getInstance().getResultFile();
            file.delete();

            // Restarts from the beginning: the recorder is stopped, play() resets and re-prepares
            // the track and restarts the progress timer, and a new recording is started.
            RecordManager.getInstance().stop();
            play(path);
            RecordManager.getInstance().start();
            status = 1;
            start_recording.setBackgroundResource(R.mipmap.microphone_input);
            start_recording_text.setText("麦克风正在输入");
            audition_layout.setVisibility(View.VISIBLE);
            save_layout.setVisibility(View.VISIBLE);
        }else if (event.getStatus() == 2){
            // Saved elsewhere, so only the recorder needs stopping before the screen closes.
            stop();
            finish();
        }
    }

    /**
     * Runs on the worker thread started by save. A null or empty key is treated as an upload
     * failure: the toast is posted to the main thread, the dialog is dismissed and isUpdate is
     * cleared so the user can try again.
     */
    public void updateAudio(File file,int lengthTime){

        // The local file is kept here, so a failed save can be retried with the same take;
        // soundRecord deletes it once the record is saved.
        String audioKey = ossFileService.syncUploadPhoto(file);
        if (audioKey != null && !audioKey.equals("")){
            soundRecord(audioKey,file,lengthTime);

        }else{

            new Handler(this.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showSortToast(MixActivity.this,"上传失败");
                }
            });
            closeLoadingDialog();
            isUpdate = false;
        }
    }

    /**
     * Gives up without a message when there is no current song, clearing the dialog and flag; the
     * local file stays.
     */
    private void soundRecord(String audioKey,File file,int lengthTime) {

        if (currentSong == null){
            closeLoadingDialog();
            isUpdate = false;
            return;
        }
        // The record links the uploaded object key to the song's cover, name and id, the user, the
        // song type and the length in seconds.
        SoundRecordDTO soundRecordDTO = new SoundRecordDTO();
        soundRecordDTO.setAudioUrl(audioKey);
        soundRecordDTO.setCoverPicUrl(currentSong.getPic());
        soundRecordDTO.setUserId(RetrofitClientFinal.loginUserId);
        soundRecordDTO.setName(currentSong.getName());
        soundRecordDTO.setSoundType(songType);
        soundRecordDTO.setLengthTime(lengthTime);
        soundRecordDTO.setSongId(currentSong.getId());
        // The request runs on the io scheduler and both callbacks on the main thread. On success
        // the screen is finished and the local file deleted; on error a failure toast is shown and
        // the file is kept.
        RetrofitPlayClient.getInstance().getApi().soundRecord(soundRecordDTO).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse1<EmptyDataBase>>() {
                    @Override
                    public void accept(BaseResponse1<EmptyDataBase> emptyDataBaseXsBaseResponse) throws Exception {

                        finish();
                        file.delete();
                        ToastUtil.showSortToast(MixActivity.this,"保存成功");

                        closeLoadingDialog();
                        isUpdate = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showSortToast(MixActivity.this,"保存失败");
                        closeLoadingDialog();
                        isUpdate = false;
                    }
                });
    }

    /**
     * Posts to the main looper, so it may be called from any thread.
     */
    public  void showLoadingDialog() {
        new Handler(this.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ProgressDialog.getInstance().show(MixActivity.this);
            }
        });
    }

    /**
     * Also posted to the main looper, which lets updateAudio and soundRecord call it from the
     * worker thread.
     */
    public  void closeLoadingDialog() {
        new Handler(this.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ProgressDialog.getInstance().dismiss();
            }
        });
    }



    /**
     * 播放
     *
     * @param path
     */
    public void play(String path) {
        try {
            // reset returns the player to the idle state so setDataSource is valid whatever state
            // it was in. Resource URIs need the Context and Uri overload.
            player.reset();
            if (path.startsWith("android.resource://")) {
                player.setDataSource(this, Uri.parse(path));
            } else {
                player.setDataSource(path);
            }
            isPrepared = false;
            // Playback itself begins in onPrepared. An IOException is only printed, which leaves
            // the player unprepared and nothing playing.
            player.prepareAsync();

            // Progress polling starts before preparation completes; onPrepared restarts it.
            startPublishProgressService();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops only the recorder; callers stop the player themselves.
     */
    public void stop(){
        RecordManager.getInstance().stop();
    }

    public void addOnMusicPlayerListener(OnMusicPlayerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnMusicPlayerListener(OnMusicPlayerListener listener) {
        listeners.remove(listener);
    }

    private void publishProgress() {

        // Runs on the main thread through the handler. It reads position and duration in
        // milliseconds once per tick and passes the same pair to each listener.
        int progress = player.getCurrentPosition();
        int duration = player.getDuration();
        for (OnMusicPlayerListener observer : listeners) {
            observer.onProgress(progress, duration);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The lyric view reports clicks and seeks back into this activity.
        lv.setLyricListener(this);
        lv.setOnLyricClickListener(this);
    }

    /**
     * 初始化音乐资源和基础信息资源
     */
    public void initMusicPlayer() {
        // Backing track plays on the music audio stream.
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        initMusicListener();
    }

    /**
     * 设置对应音乐资源的监听
     */
    public void initMusicListener() {

        // Starts playback, replaces the timer started by play(), marks the player prepared and
        // only now attaches the completion listener.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player.start();
                startPublishProgressService();

                isPrepared = true;

                player.setOnCompletionListener(MixActivity.this);
            }
        });

        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false makes MediaPlayer call the completion listener after an error.
                // Because isPrepared was just cleared, onCompletion then does nothing.
                isPrepared = false;
                return false;
            }
        });
    }

    private void setLyric(Lyric lyric) {

        if (lyric == null) {
            return;
        }
        // The parser is chosen from the lyric's style and then run over its content; the lyric
        // view is only filled when parsing produced a lyric.
        parser = LyricsParser.parse(lyric.getStyle(), lyric.getContent());
        parser.parse();
        if (parser.getLyric() != null) {
            lv.setData(parser.getLyric());
        }
    }

    /**
     * 将歌词的时间和内容放到选歌词当前时间的列表中
     */
    private void selectLyric() {
        // Fills the list only while it is null or empty, so repeated long clicks do not add the
        // lines again. It relies on setLyric having set parser.
        if (currentLyricLines == null || currentLyricLines.size() <= 0) {
            if (currentLyricLines == null) {
                currentLyricLines = new ArrayList<Line>();
            }
            Iterator<Map.Entry<Integer, Line>> iter =
                    parser.getLyric().getLyrics().entrySet().iterator();
            Map.Entry<Integer, Line> entry;
            while (iter.hasNext()) {
                entry = iter.next();
                currentLyricLines.add(entry.getValue());
            }
        }
    }

    @Override
    public void onLyricClick(long newPosition) {
        // Lyric positions are milliseconds; narrowing to int matches MediaPlayer.seekTo.
        player.seekTo((int)newPosition);
        return;
    }

    @Override
    public void onLyricItemClick(int position) {
        return;
    }

    @Override
    public void onLyricItemLongClick(int position) {
        selectLyric();
        return;
    }

    // 播放歌曲
    @Override
    public void onPlaying(OceanSong song) {

    }

    // 播放暂停
    @Override
    public void onPaused(OceanSong song) {

    }

    // 播放异常
    @Override
    public void onError(MediaPlayer mp, int what, int extra) {

    }

    // 播放准备完成
    @Override
    public void onPrepared(MediaPlayer mp, OceanSong song) {

    }

    // 播放进度改变
    @Override
    public void onProgress(long progress, long duration) {
        // Moves the lyric highlight to the current position. The label shows elapsed time over the
        // endTime total passed in with the intent.
        lv.show(progress);
        String text = TimeUtil.formatMSTime((int)progress) + "/" + TimeUtil.formatTime(endTime);
        tv_start_time.setText(text);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only a completion after a successful prepare ends the take. Status goes back to 0 so the
        // next tap plays from the start, and the recorder and track are both stopped.
        if (isPrepared){
            Log.e("onPrepared onCompletion","onCompletion : " );
            this.stop();
            isPrepared = false;
            status = 0;
            start_recording.setBackgroundResource(R.mipmap.player_pause);
            start_recording_text.setText("暂停");
            RecordManager.getInstance().stop();
            if (player.isPlaying()){
                player.pause();
            }
            player.stop();
        }

    }


    //--------------------------------------------------------
    // Player
    //--------------------------------------------------------

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            // Only MSG_PROGRESS triggers work; other message codes fall through to the default
            // handling.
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

    /**
     * 开启更新进度的循环
     */
    private void startPublishProgressService() {
        // Cancels any running loop first, so calling this from both play() and onPrepared leaves a
        // single timer.
        cancelTask();

        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The timer thread only posts a message; the player and views are touched on the
                // main thread in handleMessage.
                handler.obtainMessage(MSG_PROGRESS).sendToTarget();
            }
        };
        timer = new Timer();
        // First tick right away, then one every 10 ms.
        timer.schedule(timerTask, 0, DEFAULT_TIME);
    }

    /**
     * 停止更新进度的循环
     */
    private void stopPublishProgressService() {
        cancelTask();
    }

    /**
     * 取消定时器
     */
    private void cancelTask() {
        // Each part is cancelled and nulled separately, so this does nothing when no loop was
        // started and can be called repeatedly.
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
        // Leaving the screen after start forces the paused state. Recording resumes only when the
        // user taps again (status 2 -> 1).
        if (status == 0){
            return;
        }
        // Reached only after recording has started, so player is in use here; the recorder is
        // paused along with it.
        player.pause();
        status = 2;
        start_recording.setBackgroundResource(R.mipmap.player_pause);
        start_recording_text.setText("暂停");
        RecordManager.getInstance().pause();
    }

    @Override
    public void onBackPressed() {
        // Back press stops the track, the progress loop and the recorder, and leaves the event
        // bus.
        super.onBackPressed();
        if (player.isPlaying()){
            player.pause();
        }
        player.stop();
        cancelTask();
        stop();
        EventManger.getEventManger().unregister(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the player and deletes the recorder's result file, so a take that was never
        // saved does not remain on disk. Pending progress messages are removed so none runs after
        // the screen is gone.
        if (player != null){
            if (player.isPlaying()){
                player.pause();
            }
            player.stop();
            player.release();
        }
        File file = RecordHelper.getInstance().getResultFile();
        if (file != null){
            file.delete();
        }

        cancelTask();
        handler.removeMessages(MSG_PROGRESS);
        stop();
        EventManger.getEventManger().unregister(this);
        AppManager.getAppManager().remove(this);

    }
}

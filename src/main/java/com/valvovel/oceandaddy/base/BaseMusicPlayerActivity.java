/*
 * Floating mini player shared by music-capable screens. initViews finds the controller views and
 * registers for events, and initDatas fetches the shared PlayListManager and MusicPlayerManager
 * from MusicPlayerService. onResume shows the bar when songs are queued, fills it from the current
 * song and adds this activity as a listener; onStop removes it. Player callbacks drive the
 * progress rings, the lyric line and the play button. A play count is sent once each song passes
 * ten seconds, and a play record is uploaded on completion or skip. A shared mode number in
 * RetrofitClientFinal picks the bar's form: 1 progress ring, 2 full controller, 3 hidden.
 */
package com.valvovel.oceandaddy.base;

import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.api.model.FileConfig;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.player.activity.BaseTitleActivity;
import com.valvovel.oceandaddy.player.activity.NurseryRhymesPlayerActivity;
import com.valvovel.oceandaddy.player.api.RetrofitPlayClient;
import com.valvovel.oceandaddy.player.domain.BaseResponse1;
import com.valvovel.oceandaddy.player.domain.EmptyDataBase;
import com.valvovel.oceandaddy.player.domain.Lyric;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.domain.SongPlaylistDto;
import com.valvovel.oceandaddy.player.events.TimingTimeStopEvent;
import com.valvovel.oceandaddy.player.listener.OnMusicPlayerListener;
import com.valvovel.oceandaddy.player.listener.PlayListListener;
import com.valvovel.oceandaddy.player.manager.EventManger;
import com.valvovel.oceandaddy.player.manager.MusicPlayerManager;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.parser.LyricsParser;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.player.util.LoadImageUtils;
import com.valvovel.oceandaddy.player.util.TimeUtil;
import com.valvovel.oceandaddy.player.view.CircularPauseProgressBar;
import com.valvovel.oceandaddy.player.view.CircularProgressBar;
import com.valvovel.oceandaddy.player.view.LyricSingleLineView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseMusicPlayerActivity extends BaseTitleActivity implements OnMusicPlayerListener, PlayListListener, View.OnClickListener {
    /**
     * Obtained in initDatas with the application context, so they outlive this activity and are
     * shared with other screens; onResume dereferences them, so initDatas must run before it.
     */
    protected PlayListManager playListManager;
    protected MusicPlayerManager musicPlayerManager;
    protected RelativeLayout small_controller_layout,  play_check_controller_layout,music_close_layout,pb_progress_small_layout;
    private RelativeLayout play_small_controller_layout;
    protected SimpleDraweeView iv_icon_small_controller, iv_cover;
    protected TextView tv_time_small_controller,  tv_title_small_controller;
    protected LyricSingleLineView tv_info_small_controller;
    protected CircularProgressBar pb_progress_small;
    private CircularPauseProgressBar play_small_controller_progress;

    protected ImageView iv_play_small_controller, iv_play_list_small_controller, iv_next_small_controller;
    protected RelativeLayout ll_play_small_container;
    /**
     * Last song passed to setFirstData; onCompletion prefers it over the list's current song when
     * uploading the record.
     */
    private OceanSong songMaterial;

    @Override
    protected void initViews() {
        super.initViews();
        ll_play_small_container = findViewById(R.id.ll_play_small_container);
        iv_icon_small_controller = findViewById(R.id.iv_icon_small_controller);
        tv_time_small_controller = findViewById(R.id.tv_time_small_controller);
        tv_title_small_controller = findViewById(R.id.tv_title_small_controller);
        tv_info_small_controller = findViewById(R.id.tv_info_small_controller);
        iv_play_small_controller = findViewById(R.id.iv_play_small_controller);
        iv_play_list_small_controller = findViewById(R.id.iv_play_list_small_controller);
        play_check_controller_layout = findViewById(R.id.play_check_controller_layout);

        iv_next_small_controller = findViewById(R.id.iv_next_small_controller);
        pb_progress_small = findViewById(R.id.pb_progress_small);
        iv_cover = findViewById(R.id.iv_cover);

        pb_progress_small_layout = findViewById(R.id.pb_progress_small_layout);
        small_controller_layout = findViewById(R.id.small_controller_layout);
        music_close_layout = findViewById(R.id.music_close_layout);
        play_small_controller_layout = findViewById(R.id.play_small_controller_layout);
        play_small_controller_progress = findViewById(R.id.play_small_controller_progress);
        // Lets the TimingTimeStopEvent handler below receive events; onDestroy unregisters.
        EventManger.getEventManger().register(this);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        playListManager = MusicPlayerService.getPlayListManager(this.getApplicationContext());
        musicPlayerManager = MusicPlayerService.getMusicPlayerManager(this.getApplicationContext());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null or empty play list hides the bar; otherwise the bar is shown and refilled from
        // the current song, because callbacks missed while stopped were not received.
        if (playListManager.getPlayList() != null && playListManager.getPlayList().size() > 0) {
            ll_play_small_container.setVisibility(View.VISIBLE);
            OceanSong playData = playListManager.getPlayData();
            if (playData != null) {
                setFirstData(playData);
            }
        } else {
            ll_play_small_container.setVisibility(View.GONE);
        }
        // Listeners are added on every resume and removed in onStop, so progress and state
        // callbacks only reach a started screen.
        musicPlayerManager.addOnMusicPlayerListener(this);
        playListManager.addPlayListListener(this);
        // Runs after the list check, so a stored mode overrides it: mode 3 hides the bar even with
        // songs queued, and modes 1 and 2 show it even with an empty list. Any other value leaves
        // the list check's result in place.
        initSuspension();//两个页面之间切换时加载小悬浮框
    }
    /**
     * Delivered on the main thread, so the views can be changed directly; it re-applies the stored
     * mode after a timed stop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TimingTimeStopEvent event) {
       //定时停止后刷新悬浮框
        initSuspension();
    }

    /**
     * Song length is in seconds and the views work in milliseconds: a 185 s song gives a max of
     * 185000 and a time label built from 185000 ms. Both rings start from the progress saved in
     * sp.
     */
    public void setFirstData(OceanSong songMaterial) {
        this.songMaterial = songMaterial;
        pb_progress_small.setMax(songMaterial.getLengthTime() * 1000);
        pb_progress_small.setProgress(sp.getLastSongProgress());
        play_small_controller_progress.setMax(songMaterial.getLengthTime() * 1000);
        play_small_controller_progress.setProgress(sp.getLastSongProgress());
        tv_title_small_controller.setText(songMaterial.getName());
        tv_time_small_controller.setText(TimeUtil.formatMSTime(songMaterial.getLengthTime() * 1000));
        LoadImageUtils.loadFrescoPic(songMaterial.getPic(), iv_icon_small_controller);
        LoadImageUtils.loadFrescoPic(songMaterial.getPic(), iv_cover);
    }

    @Override
    protected void onStop() {
        super.onStop();
        musicPlayerManager.removeOnMusicPlayerListener(this);
        playListManager.removePlayListListener(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        play_small_controller_layout.setOnClickListener(this);
        play_check_controller_layout.setOnClickListener(this);
        iv_next_small_controller.setOnClickListener(this);
        small_controller_layout.setOnClickListener(this);
        //展开小控制栏
        pb_progress_small_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RetrofitClientFinal.setShowSuspensionName(2);
                initSuspension();
            }
        });
        //关闭悬浮框
        music_close_layout.setOnClickListener(this);
    }

    /**
     * position is in milliseconds, like the ring max and playTime, and is cast to int for the
     * rings.
     */
    @Override
    public void onProgress(long position, long duration) {

        pb_progress_small.setProgress((int) position);
        play_small_controller_progress.setProgress((int) position);
        // The static isPlay flag is shared with NurseryRhymesPlayerActivity, so the count is sent
        // once per song, on whichever screen first sees 10000 ms or more. onCompletion, onError
        // and a skip clear it for the next song.
        if (position >= playTime && !NurseryRhymesPlayerActivity.isPlay) {
            NurseryRhymesPlayerActivity.isPlay = true;
            browseCount();
        }

        tv_info_small_controller.show(position);
        // Kept for addPlayList, which reports it as the listened length.
        playLength = position;

    }

    /**
     * Reads the current song when called and does nothing if there is none. The request runs on
     * the io scheduler and its result is only logged on the main thread. A failure is only logged
     * and isPlay stays true, so the song is not counted again.
     */
    private void browseCount() {
        OceanSong oceanSong = playListManager.getPlayData();
        if (oceanSong == null) return;

        RetrofitPlayClient.getInstance().getApi().incrPlayNum(oceanSong.getId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse1<EmptyDataBase>>() {
                    @Override
                    public void accept(BaseResponse1<EmptyDataBase> data) {
                        Log.e("accept: ", data.getData() + "");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("accept throwable", "" + throwable.getMessage());
                    }
                });
    }

    /**
     * Threshold in milliseconds: 10 * 1000 = 10000, that is ten seconds of playback.
     */
    private int playTime = 10 * 1000;

    public void initSuspension() {
        // Mode 2 shows the expanded controller, mode 1 only the progress ring, and mode 3 hides
        // the whole container.
        if (RetrofitClientFinal.getShowSuspensionName() == 2) {
            ll_play_small_container.setVisibility(View.VISIBLE);
            pb_progress_small_layout.setVisibility(View.GONE);
            small_controller_layout.setVisibility(View.VISIBLE);
        } else if (RetrofitClientFinal.getShowSuspensionName() == 1) {
            ll_play_small_container.setVisibility(View.VISIBLE);
            pb_progress_small_layout.setVisibility(View.VISIBLE);
            small_controller_layout.setVisibility(View.GONE);
        } else if (RetrofitClientFinal.getShowSuspensionName() == 3) {
            ll_play_small_container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPaused(OceanSong playSong) {
        // The button's selected state mirrors playback and is changed only here and in onPlaying,
        // not in the click handler.
        iv_play_small_controller.setSelected(false);
    }

    @Override
    public void onPlaying(OceanSong playSong) {
        iv_play_small_controller.setSelected(true);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer, OceanSong playSong) {
        // Each newly prepared song refills the bar and replaces songMaterial.
        setFirstData(playSong);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Clearing the flag lets the next song be counted.
        NurseryRhymesPlayerActivity.isPlay = false;
        if (songMaterial != null) {
            addPlayList(songMaterial);//上传播放记录
        } else {
            addPlayList(playListManager.getPlayData());//上传播放记录
        }

    }

    @Override
    public void onError(MediaPlayer mp, int what, int extra) {
        NurseryRhymesPlayerActivity.isPlay = false;
    }

    @Override
    public void onDataReady(OceanSong playSong) {
        // When the song has no lyric, setLyric does nothing and the lyric view keeps its previous
        // data.
        Lyric lyric = playSong.getLyric();
        setLyric(lyric);
    }

    private void setLyric(Lyric lyric) {
        if (lyric != null) {
            // The parser is chosen by the lyric's style, and its result is only applied when
            // parsing produced one.
            LyricsParser parser = LyricsParser.parse(lyric.getStyle(), lyric.getContent());
            parser.parse();
            if (parser.getLyric() != null) {
                tv_info_small_controller.setData(parser.getLyric());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the detail player in a new task. The current song id is added only when a song
            // exists, and the storage settings only when a login result exists.
            case R.id.small_controller_layout:
                //进入详情页
                Intent intent = new Intent(BaseMusicPlayerActivity.this, NurseryRhymesPlayerActivity.class);
                intent.putExtra("loginUserId",  RetrofitClientFinal.loginUserId);
                if (playListManager.getPlayData() != null){
                    intent.putExtra("currentSongId",  playListManager.getPlayData().getId());
                }
                intent.putExtra("baseUrl", RetrofitClient.getInstance().getBaseUrl());

                if (LoginManager.instance().getLoginResult() != null) {
                    FileConfig fileConfig = LoginManager.instance().getLoginResult().getFileConfig();
                    intent.putExtra("endpoint", fileConfig.getEndPoint());
                    intent.putExtra("bucketName", fileConfig.getBucketName());
                    intent.putExtra("domainName", fileConfig.getDomainName());
                }

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.play_small_controller_layout://播放暂停
                // Chooses by musicPlayerManager.isPlaying but acts through playListManager.
                playOrPause();
                break;
            case R.id.play_check_controller_layout://显示进度条
                // Collapses the bar to the progress-ring form.
                RetrofitClientFinal.setShowSuspensionName(1);
                initSuspension();
                break;
            case R.id.iv_next_small_controller://播放下一首
                //保存播放记录播放下一首
                addPlayList(playListManager.getPlayData());
                OceanSong lastSong = playListManager.next();
                playListManager.play(lastSong);
                // Reset so the new song can reach the ten-second count.
                NurseryRhymesPlayerActivity.isPlay = false;
                break;

            case R.id.music_close_layout://关闭
                // Pauses, empties the list and exits the play list manager. Mode 3 is stored so
                // that initSuspension on other screens hides the bar too.
                playListManager.pause();
                playListManager.getPlayList().clear();
                playListManager.exit();
                ll_play_small_container.setVisibility(View.GONE);
                RetrofitClientFinal.setShowSuspensionName(3);
                initSuspension();
                break;
        }
    }

    /**
     * The button is not updated here; onPlaying and onPaused set it once the player reports the
     * change.
     */
    private void playOrPause() {
        if (musicPlayerManager.isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    private void play() {
        playListManager.resume();
    }

    private void pause() {
        playListManager.pause();
    }


    @Override
    protected void onDestroy() {
        // Unregisters before the parent's teardown, pairing the register call in initViews.
        EventManger.getEventManger().unregister(this);
        super.onDestroy();
    }

    /**
     * Last playback position in milliseconds, set by onProgress.
     */
    private long playLength;//播放时长

    private void addPlayList(OceanSong oceanSong) {
        // A null song, as when nothing is loaded, sends nothing.
        if (oceanSong == null) return;

        SongPlaylistDto dto = new SongPlaylistDto();
        dto.setSongId(oceanSong.getId());
        int totalLength = oceanSong.getLengthTime();
        // Milliseconds are cut down to whole seconds: 95800 ms gives 95. totalLen is also in
        // seconds, taken from getLengthTime.
        int playLen = (int) (playLength / 1000);
        dto.setPlayLen(playLen);
        dto.setTotalLen(totalLength);
        // Same pattern as browseCount: work runs on the io scheduler, the result is logged on the
        // main thread, and a failure is only logged.
        RetrofitPlayClient.getInstance().getApi().addPlayList(dto)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse1<EmptyDataBase>>() {
                    @Override
                    public void accept(BaseResponse1<EmptyDataBase> data) {
                        Log.e("accept: ", data.getData() + "");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("accept throwable", "" + throwable.getMessage());
                    }
                });
    }
}

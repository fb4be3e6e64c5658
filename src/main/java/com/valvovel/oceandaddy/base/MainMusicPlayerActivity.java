/*
 * Shows a small floating music controller on top of any screen that extends this base, driven by
 * the shared playlist and player managers that MusicPlayerService hands out. initViews binds the
 * views and registers for bus events, and initDatas fetches the managers. onResume then shows or
 * hides the container based on the playlist, fills it from the current song and attaches the
 * player and playlist listeners, which onStop detaches again. Player callbacks move both progress
 * rings, the lyric line and the play button state. They also send two server reports: a play count
 * once progress passes ten seconds, and the listened length when a song finishes or is skipped. A
 * static mode number kept in RetrofitClientFinal (1, 2 or 3) chooses which floating layout is
 * visible.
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
import com.valvovel.oceandaddy.player.activity.MainTitleActivity;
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

import java.util.List;

/**
 * 播放器基类页面
 */
public class MainMusicPlayerActivity extends MainTitleActivity implements OnMusicPlayerListener, PlayListListener, View.OnClickListener {
    /**
     * Shared managers obtained in initDatas; onResume dereferences both, so initDatas must already
     * have run.
     */
    protected MusicPlayerManager musicPlayerManager;
    protected PlayListManager playListManager;
    protected RelativeLayout ll_play_small_container;
    protected SimpleDraweeView iv_icon_small_controller;
    protected TextView tv_time_small_controller; //音频时间
    protected TextView tv_title_small_controller; //音频标题
    protected LyricSingleLineView tv_info_small_controller; //音频内容
    protected ImageView iv_play_small_controller; //播放按钮，包括暂停
    private RelativeLayout play_small_controller_layout; //播放按钮的布局
    private CircularPauseProgressBar play_small_controller_progress; //播放与暂停圆形进度条
    protected ImageView iv_play_list_small_controller; //播放列表
    protected RelativeLayout play_check_controller_layout; //查看布局
    protected ImageView iv_next_small_controller; //下一首
    protected CircularProgressBar pb_progress_small;//音频进度
    protected SimpleDraweeView iv_cover; //歌曲封面
    protected RelativeLayout pb_progress_small_layout; //进度条布局
    protected RelativeLayout small_controller_layout; //小悬浮窗布局
    protected RelativeLayout music_close_layout; //悬浮窗关闭按钮

    /**
     * Last song handed to setFirstData; onCompletion reports this one in preference to the
     * playlist's current entry.
     */
    private OceanSong songMaterial;
    /**
     * Play-count threshold in milliseconds, compared against player progress, which is also in
     * milliseconds.
     */
    private int playTime = 10000;
    /**
     * Latest progress in milliseconds; addPlayList converts it to whole seconds for the listened
     * length.
     */
    private long playLength;


    ///////////////////////////////////////////////////////////////////////////
    // 生命周期
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected void initViews() {
        super.initViews();
        ll_play_small_container = (RelativeLayout) findViewById(R.id.ll_play_small_container);
        iv_icon_small_controller = (SimpleDraweeView) findViewById(R.id.iv_icon_small_controller);
        tv_time_small_controller = (TextView) findViewById(R.id.tv_time_small_controller);
        tv_title_small_controller = (TextView) findViewById(R.id.tv_title_small_controller);
        tv_info_small_controller = (LyricSingleLineView) findViewById(R.id.tv_info_small_controller);
        iv_play_small_controller = (ImageView) findViewById(R.id.iv_play_small_controller);
        iv_play_list_small_controller = (ImageView) findViewById(R.id.iv_play_list_small_controller);
        iv_next_small_controller = (ImageView) findViewById(R.id.iv_next_small_controller);
        pb_progress_small = (CircularProgressBar) findViewById(R.id.pb_progress_small);
        iv_cover = (SimpleDraweeView) findViewById(R.id.iv_cover);
        pb_progress_small_layout = (RelativeLayout) findViewById(R.id.pb_progress_small_layout);
        small_controller_layout = (RelativeLayout) findViewById(R.id.small_controller_layout);
        music_close_layout = (RelativeLayout) findViewById(R.id.music_close_layout);
        play_small_controller_layout = (RelativeLayout) findViewById(R.id.play_small_controller_layout);
        play_check_controller_layout = (RelativeLayout) findViewById(R.id.play_check_controller_layout);
        play_small_controller_progress = (CircularPauseProgressBar) findViewById(R.id.play_small_controller_progress);
        // Lets the TimingTimeStopEvent handler below receive events; onDestroy unregisters.
        EventManger.getEventManger().register(this);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        playListManager = MusicPlayerService.getPlayListManager(getApplicationContext());
        musicPlayerManager = MusicPlayerService.getMusicPlayerManager(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null playlist is treated the same as an empty one and hides the container.
        List<OceanSong> playList = playListManager.getPlayList();
        if(playList!=null && playList.size()>0){
            ll_play_small_container.setVisibility(View.VISIBLE);
            OceanSong songMaterial = playListManager.getPlayData();
            if (null != songMaterial) {
                setFirstData(songMaterial);
            }
        }else{
            ll_play_small_container.setVisibility(View.GONE);
        }

        // Listeners are added on every resume and removed in onStop, so callbacks only reach this
        // screen while it is visible.
        musicPlayerManager.addOnMusicPlayerListener(this);
        playListManager.addPlayListListener(this);

        // Runs after the playlist check so the stored mode can override it, for example mode 3
        // hides the container even when songs are queued; any other mode value leaves the
        // visibility set above.
        initSuspension();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TimingTimeStopEvent event){
        // When the timer-stop event arrives, the current floating mode is applied again on the
        // main thread.
        initSuspension();
    }

    public void setFirstData(OceanSong songMaterial) {
        this.songMaterial = songMaterial;
        // Length is in seconds and progress in milliseconds, so a 180-second song gets a maximum
        // of 180000.
        pb_progress_small.setMax(songMaterial.getLengthTime() * 1000);
        // Restores the saved position of the last song so the rings do not start at zero before
        // the first progress callback.
        pb_progress_small.setProgress(sp.getLastSongProgress());
        play_small_controller_progress.setMax(songMaterial.getLengthTime() * 1000);
        play_small_controller_progress.setProgress(sp.getLastSongProgress());
        tv_title_small_controller.setText(songMaterial.getName());
        tv_time_small_controller.setText(TimeUtil.formatMSTime((songMaterial.getLengthTime()) * 1000));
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
        pb_progress_small_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the compact ring switches to mode 2, which is the full controller.
                RetrofitClientFinal.setShowSuspensionName(2);
                initSuspension();
            }
        });
        music_close_layout.setOnClickListener(this);
    }

    @Override
    public void onProgress(long progress, long max) {
        // Progress is cast from long to int for the ring views.
        pb_progress_small.setProgress((int) progress);
        play_small_controller_progress.setProgress((int) progress);
        // isPlay is a static flag shared with NurseryRhymesPlayerActivity, so each song is counted
        // once across both screens; for example 9500 ms sends nothing and 10200 ms sets the flag
        // and reports. The flag is cleared on completion, on error and on the next-song click.
        if (progress >= playTime && NurseryRhymesPlayerActivity.isPlay == false) {
            NurseryRhymesPlayerActivity.isPlay = true;
            browseCount();
        }
        tv_info_small_controller.show(progress);
        // Kept so a later completion or skip can report how far playback got.
        playLength = progress;
    }

    /**
     * 上报当前歌曲的播放次数
     */
    private void browseCount() {
        // Reports the playlist's current song rather than the field, and sends nothing when there
        // is none.
        OceanSong songMaterial = playListManager.getPlayData();
        if(songMaterial == null) return;
        // The request runs on the IO scheduler and its result comes back on the main thread;
        // success and failure are only logged.
        RetrofitPlayClient.getInstance().getApi().incrPlayNum(songMaterial.getId()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse1<EmptyDataBase>>() {
                               @Override
                               public void accept(BaseResponse1<EmptyDataBase> emptyDataBaseBaseResponse1) {
                                   Log.e("accept: ", "" + emptyDataBaseBaseResponse1.getData());
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   Log.e("accept throwable", "" + throwable.getMessage());
                               }
                           }
                );
    }

    /**
     * Mode 1 shows only the progress ring, mode 2 shows only the full controller, and mode 3 hides
     * the whole container.
     */
    public void initSuspension() {
        if (RetrofitClientFinal.getShowSuspensionName() == 1) {
            ll_play_small_container.setVisibility(View.VISIBLE);
            pb_progress_small_layout.setVisibility(View.VISIBLE);
            small_controller_layout.setVisibility(View.GONE);
        } else if (RetrofitClientFinal.getShowSuspensionName() == 2) {
            ll_play_small_container.setVisibility(View.VISIBLE);
            pb_progress_small_layout.setVisibility(View.GONE);
            small_controller_layout.setVisibility(View.VISIBLE);
        } else if(RetrofitClientFinal.getShowSuspensionName() == 3){
            ll_play_small_container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPaused(OceanSong songMaterial) {
        // The button's selected state tracks playback: it is cleared when paused and set while
        // playing.
        iv_play_small_controller.setSelected(false);
    }

    @Override
    public void onPlaying(OceanSong songMaterial) {
        iv_play_small_controller.setSelected(true);
    }

    @Override
    public void onPrepared(MediaPlayer mp, OceanSong songMaterial) {
        // Each newly prepared song refreshes the controller and replaces the songMaterial field.
        setFirstData(songMaterial);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Clearing the flag lets the next song reach the ten-second count again.
        NurseryRhymesPlayerActivity.isPlay = false;
        //播放完成，上传刚播放的歌曲以及总时长和播放进度
        if(songMaterial!=null){
            addPlayList(songMaterial);
        }else{
            addPlayList(playListManager.getPlayData());
        }
    }

    @Override
    public void onError(MediaPlayer mp, int what, int extra) {
        NurseryRhymesPlayerActivity.isPlay = false;
    }


    @Override
    public void onDataReady(OceanSong songMaterial) {
        // Lyrics arrive separately from the prepare callback and are loaded into the one-line
        // lyric view.
        setLyric(songMaterial.getLyric());
    }



    private void setLyric(Lyric lyric) {
        if (lyric != null) {
            // The parser is chosen by the lyric's style; when parsing yields nothing, or the lyric
            // is null, the view keeps whatever it showed before.
            LyricsParser parser = LyricsParser.parse(lyric.getStyle(), lyric.getContent());
            parser.parse();
            if (parser.getLyric() != null) {
                tv_info_small_controller.setData(parser.getLyric());
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 点击事件
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.small_controller_layout) {
            // Opens the full player, passing the login id, current song id, base URL and, when
            // present, the file storage settings as extras.
            Intent intent = new Intent(this, NurseryRhymesPlayerActivity.class);
            intent.putExtra("loginUserId", RetrofitClientFinal.loginUserId);
            if (playListManager.getPlayData() != null) {
                intent.putExtra("currentSongId", playListManager.getPlayData().getId());
            }
            intent.putExtra("baseUrl", RetrofitClient.getInstance().getBaseUrl());
            // The file configuration extras are only added when a login result exists.
            if (LoginManager.instance().getLoginResult() != null) {
                FileConfig config = LoginManager.instance().getLoginResult().getFileConfig();
                intent.putExtra("endpoint", config.getEndPoint());
                intent.putExtra("bucketName", config.getBucketName());
                intent.putExtra("domainName", config.getDomainName());
            }
            // Opens the player with FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
        } else if (id == R.id.play_small_controller_layout) {
            playOrPause();
        } else if (id == R.id.play_check_controller_layout) {
            RetrofitClientFinal.setShowSuspensionName(1);
            initSuspension();
        } else if (id == R.id.iv_next_small_controller) {
            //播放下一首
            addPlayList(playListManager.getPlayData());
            OceanSong songMaterial = playListManager.next();
            playListManager.play(songMaterial);
            // Cleared so the new song can be counted after ten seconds.
            NurseryRhymesPlayerActivity.isPlay = false;
        } else if (id == R.id.music_close_layout) {
            // Closing pauses, empties the list and exits the playlist manager. Mode 3 is then
            // stored so later resumes keep the container hidden.
            playListManager.pause();
            playListManager.getPlayList().clear();
            playListManager.exit();
            ll_play_small_container.setVisibility(View.GONE);
            RetrofitClientFinal.setShowSuspensionName(3);
            initSuspension();
        }
    }

    private void playOrPause() {
        // The choice follows the player's real state, and both paths go through the playlist
        // manager.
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
        // Unregisters before the parent's teardown, matching the registration in initViews.
        EventManger.getEventManger().unregister(this);
        super.onDestroy();
    }


    /**
     * 播放完成或者切歌后将听过的歌曲上传到服务器
     * @param songMaterial
     */
    private void addPlayList(OceanSong songMaterial) {
        // A null song sends no report.
        if(songMaterial == null) return;
        SongPlaylistDto songPlaylist = new SongPlaylistDto();
        songPlaylist.setSongId(songMaterial.getId());
        int totalLen = songMaterial.getLengthTime();
        // Integer division truncates, so 95800 ms is sent as 95 seconds.
        int playLen = (int) (playLength/1000);
        songPlaylist.setPlayLen(playLen);
        songPlaylist.setTotalLen(totalLen);

        RetrofitPlayClient.getInstance().getApi().addPlayList(songPlaylist).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse1<EmptyDataBase>>() {
                               @Override
                               public void accept(BaseResponse1<EmptyDataBase> emptyDataBaseBaseResponse1) {
                                   Log.e("accept: ", "" + emptyDataBaseBaseResponse1.getData());
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   Log.e("accept throwable", "" + throwable.getMessage());
                               }
                           }
                );
    }
}

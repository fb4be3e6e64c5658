/*
 * Runs the full-screen song player. It takes the shared player and play list managers from
 * MusicPlayerService and mirrors their playback progress into the seek bar, the time labels and
 * the lyric view. User actions go back to those managers or to the remote API: play and pause,
 * previous and next, loop mode, seeking, volume, download, recording and like. Each time a song is
 * shown, setInitData refreshes the views and requests album info, related albums, a featured
 * course and the like state. The listened length is kept in playLength by onProgress and is
 * reported through addPlayList when the song changes, when it completes and when the screen stops.
 * initListener needs the playListManager that initDatas sets.
 */
package com.valvovel.oceandaddy.player.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.player.R;
import com.valvovel.oceandaddy.player.adapter.BaseRecyclerViewAdapter;
import com.valvovel.oceandaddy.player.adapter.MusicPlayerAdapter;
import com.valvovel.oceandaddy.player.adapter.PlayListAdapter;
import com.valvovel.oceandaddy.player.adapter.RecyclerViewOceanSongAlbumVoAdapter;
import com.valvovel.oceandaddy.player.api.RetrofitPlayClient;
import com.valvovel.oceandaddy.player.domain.BaseResponse1;
import com.valvovel.oceandaddy.player.domain.BaseResponseList;
import com.valvovel.oceandaddy.player.domain.EmptyDataBase;
import com.valvovel.oceandaddy.player.domain.Lyric;
import com.valvovel.oceandaddy.player.domain.OceanCourseVo;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.domain.OceanSongAlbumVo;
import com.valvovel.oceandaddy.player.domain.SongEnjoyDto;
import com.valvovel.oceandaddy.player.domain.SongPlaylistDto;
import com.valvovel.oceandaddy.player.domain.UserLike;
import com.valvovel.oceandaddy.player.domain.event.OnRecordClickEvent;
import com.valvovel.oceandaddy.player.domain.event.OnStartRecordEvent;
import com.valvovel.oceandaddy.player.domain.event.OnStopRecordEvent;
import com.valvovel.oceandaddy.player.downloader.DownloadService;
import com.valvovel.oceandaddy.player.downloader.callback.DownloadManager;
import com.valvovel.oceandaddy.player.downloader.domain.DownloadInfo;
import com.valvovel.oceandaddy.player.events.MusicPlayCompletionEvent;
import com.valvovel.oceandaddy.player.events.MusicTimingTimeEvent;
import com.valvovel.oceandaddy.player.events.PlayEvent;
import com.valvovel.oceandaddy.player.events.SwitchSongsEvent;
import com.valvovel.oceandaddy.player.fragment.PlayListDialogFragment;
import com.valvovel.oceandaddy.player.listener.OnCloseTimingListener;
import com.valvovel.oceandaddy.player.listener.OnLyricClickListener;
import com.valvovel.oceandaddy.player.listener.OnMusicPlayerListener;
import com.valvovel.oceandaddy.player.listener.OnTouristPlayListener;
import com.valvovel.oceandaddy.player.listener.PlayListListener;
import com.valvovel.oceandaddy.player.manager.AppManager;
import com.valvovel.oceandaddy.player.manager.EventManger;
import com.valvovel.oceandaddy.player.manager.MusicPlayerManager;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.parser.LyricsParser;
import com.valvovel.oceandaddy.player.parser.domain.Line;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.player.util.AppUtils;
import com.valvovel.oceandaddy.player.util.BitmapCompressHelperTemp;
import com.valvovel.oceandaddy.player.util.LogUtil;
import com.valvovel.oceandaddy.player.util.StorageUtil;
import com.valvovel.oceandaddy.player.util.TimeUtil;
import com.valvovel.oceandaddy.player.util.ToastUtil;
import com.valvovel.oceandaddy.player.view.ListLyricView;
import com.valvovel.oceandaddy.player.widget.TimingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NurseryRhymesPlayerActivity extends BaseTitleActivity
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, OnMusicPlayerListener, OnLyricClickListener,
        PlayListListener, ViewPager.OnPageChangeListener, ListLyricView.LyricListener {

    public static final String Tag = "NurseryRhymesPlayerActivity";

    /**
     * Request code for the RECORD_AUDIO permission. onRequestPermissionsResult matches it apart
     * from REQUEST_EXTERNAL_STORAGE (1021), so a grant either starts recording or starts a
     * download.
     */
    private static final int GET_RECODE_AUDIO = 1;

    /**
     * Read from the launching intent, but the MixActivity intent built in startSoundRecording
     * takes the user id from RetrofitClientFinal instead of this field.
     */
    private String loginUserId = "";

    /**
     * These four strings come from the launching intent and are passed on unchanged to MixActivity
     * in startSoundRecording.
     */
    private String baseUrl;
    private String endpoint;
    private String bucketName;
    private String domainName;

    private SeekBar sb_volume;

    private ListLyricView lv;

    private SeekBar sb_progress;

    private ImageView ic_music_sound_recording;

    private PlayListManager playListManager;
    private MusicPlayerManager musicPlayerManager;
    private OceanSong currentSong;
    private TextView tv_end_time;
    private TextView tv_start_time;
    private ImageView iv_previous;
    private ImageView iv_next;
    private ImageView iv_loop_model;
    private ImageView iv_download;
    private LinearLayout lyric_container;

    private ImageView iv_play_control;
    private ImageView iv_play_list;

    private ImageView selector_like;

    private MusicPlayerAdapter adapter;
    private PlayListDialogFragment playListDialog;

    private RecyclerView recycle_view;

    private DownloadManager downloadManager;

    private AudioManager audioManager;

    private LyricsParser parser;

    /**
     * Set to true once onProgress passes playTime and the play count has been sent. It is reset to
     * false on song switches, on completion and in initViews, so each song is counted at most once
     * per play. Because it is static, every instance of this activity shares it.
     */
    public static boolean isPlay;

    /**
     * Filled lazily by selectLyric from the parsed lyric map. Once it is non-empty, later calls
     * leave it as is.
     */
    private ArrayList<Line> currentLyricLines;


    private SimpleDraweeView icon;
    private ImageView ic_music_share;

    /**
     * Threshold in milliseconds that playback must reach before browseCount is sent.
     */
    private int playTime = 10000;

    private TextView play_timing_time;

    /**
     * Last playback position in milliseconds, as reported by onProgress. addPlayList converts it
     * to seconds, and previous/next reset it to 0 so the next report starts fresh.
     */
    private long playLength;

    /**
     * Song id passed in the intent, defaulting to 0 when the extra is missing. initDatas compares
     * it with the manager's current song to decide whether playback must be started.
     */
    private int currentSongId = 0;

    private RecyclerViewOceanSongAlbumVoAdapter recyclerViewOceanSongAlbumVoAdapter;

    /**
     * Like state from the last updateLike response. It stays null until a response with data
     * arrives, and editEnjoy writes the new type into it after a successful change.
     */
    private UserLike userLike;

    /**
     * Album of the current song, loaded by getAlbum. download refuses to queue a file without it,
     * MixActivity receives its songType only when it is set, and the album row click does nothing
     * while it is null.
     */
    private OceanSongAlbumVo oceanSongAlbumVo;

    /**
     * Replaced wholesale by each getAlsoListen response and then handed to the grid adapter.
     */
    private List<OceanSongAlbumVo> mBaseDataList = new ArrayList<>();

    /**
     * Featured course from chooseGood. The course image click forwards it only when it is
     * non-null.
     */
    private OceanCourseVo oceanCourseVo;

    private RelativeLayout album_info;

    private TextView album_name;

    private SimpleDraweeView album_avater;

    private TextView album_nunber;

    private TextView choose_good;
    private SimpleDraweeView choose_good_image;
    private TextView choose_good_name;

    private ImageView play_timing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nursery_rhymes_player);
        // Registers the screen with AppManager; initViews registers it again, and onDestroy asks
        // AppManager to finish it.
        AppManager.getAppManager().addActivity(NurseryRhymesPlayerActivity.this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // From Lollipop on, the status bar is made transparent, the layout is drawn behind it and
        // light status bar icons are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        enableBackMenu();

        recycle_view = (RecyclerView) findViewById(R.id.recycle_view);
        // The grid starts with the empty mBaseDataList and is filled later by getAlsoListen. It
        // uses two staggered columns scrolling vertically.
        recyclerViewOceanSongAlbumVoAdapter = new RecyclerViewOceanSongAlbumVoAdapter(NurseryRhymesPlayerActivity.this, mBaseDataList);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycle_view.setLayoutManager(staggeredGridLayoutManager);
        recycle_view.setAdapter(recyclerViewOceanSongAlbumVoAdapter);

        album_avater = (SimpleDraweeView) findViewById(R.id.album_avater);
        album_name = (TextView) findViewById(R.id.album_name);
        album_nunber = (TextView) findViewById(R.id.album_nunber);
        album_info = (RelativeLayout) findViewById(R.id.album_info);

        choose_good = (TextView) findViewById(R.id.choose_good);
        choose_good_image = (SimpleDraweeView) findViewById(R.id.choose_good_image);
        choose_good_name = (TextView) findViewById(R.id.choose_good_name);

        icon = (SimpleDraweeView) findViewById(R.id.icon);
        ic_music_share = (ImageView) findViewById(R.id.ic_music_share);

        iv_download = (ImageView) findViewById(R.id.iv_download);
        iv_loop_model = (ImageView) findViewById(R.id.iv_loop_model);
        iv_play_control = (ImageView) findViewById(R.id.iv_play_control);

        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        sb_progress = (SeekBar) findViewById(R.id.sb_progress);
        iv_next = (ImageView) findViewById(R.id.iv_next);
        iv_previous = (ImageView) findViewById(R.id.iv_previous);
        iv_play_list = (ImageView) findViewById(R.id.iv_play_list);

        lyric_container = (LinearLayout) findViewById(R.id.lyric_container);

        sb_volume = (SeekBar) findViewById(R.id.sb_volume);
        lv = (ListLyricView) findViewById(R.id.lv);

        play_timing = (ImageView) findViewById(R.id.play_timing);
        play_timing_time = (TextView) findViewById(R.id.play_timing_time);

        selector_like = (ImageView) findViewById(R.id.selector_like);

        ic_music_sound_recording = (ImageView) findViewById(R.id.ic_music_sound_recording);

        LogUtil.d("init", "initView");

        Intent intent = getIntent();
        baseUrl = intent.getStringExtra("baseUrl");
        endpoint = intent.getStringExtra("endpoint");
        bucketName = intent.getStringExtra("bucketName");
        domainName = intent.getStringExtra("domainName");
        loginUserId = intent.getStringExtra("loginUserId");
        // A missing currentSongId extra yields 0, which makes initDatas restart playback whenever
        // the manager holds any song.
        currentSongId = intent.getIntExtra("currentSongId", 0);

        // The timing dialog clears the countdown label when it is closed. In play-to-end mode it
        // shows the time left in the current song: length in seconds times 1000 minus playLength.
        // For example, a 180 s song at 45000 ms shows 135000 ms.
        play_timing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimingDialog timingDialog = new TimingDialog(NurseryRhymesPlayerActivity.this, new OnCloseTimingListener() {
                    @Override
                    public void onClose() {
                        if (play_timing_time != null) {
                            play_timing_time.setText("");
                        }
                    }

                    @Override
                    public void onPlayEndListener() {
                        if (play_timing_time != null) {
                            if(currentSong != null){
                                int time = currentSong.getLengthTime() * 1000 - (int) playLength;
                                play_timing_time.setText(TimeUtil.formatMSTime(time));
                            }
                        }
                    }
                });
                timingDialog.show();
            }
        });

        // The like type is chosen from the last known state. With no state yet, or any state other
        // than 2, the button sends 2; with state 2 it sends 1. editEnjoy then shows the plain like
        // icon for 2 and the already-liked icon for 1, so each press flips the icon.
        selector_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isLogin()) {
                    int type = 1;
                    if (userLike == null) {
                        type = 2;
                    } else if (userLike.getIsUserEnjoyed() != 2) {
                        type = 2;
                    } else {
                        type = 1;
                    }
                    editEnjoy(type);
                } else {
                    // A guest is sent out of the player: the show-suspension value is set to 3,
                    // the shared play list is paused and exited, this screen finishes, and then
                    // the tourist listener from the play list manager is notified.
                    RetrofitClientFinal.setShowSuspensionName(3);
                    if (playListManager != null) {
                        playListManager.pause();
                        playListManager.exit();
                    }
                    finish();

                    OnTouristPlayListener onTouristPlayListener = playListManager.geetOnTouristPlayListener();
                    if (onTouristPlayListener != null) {
                        onTouristPlayListener.onClick();
                    }
                }
            }
        });
        // Logged-in users go through the RECORD_AUDIO permission check before recording. Guests
        // get the button disabled and the same exit path used for likes and downloads.
        ic_music_sound_recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isLogin()) {

                    requetPermission();

                } else {
                    ic_music_sound_recording.setEnabled(false);
                    RetrofitClientFinal.setShowSuspensionName(3);
                    if (playListManager != null) {
                        playListManager.pause();
                        playListManager.exit();
                    }
                    finish();

                    OnTouristPlayListener onTouristPlayListener = playListManager.geetOnTouristPlayListener();
                    if (onTouristPlayListener != null) {
                        onTouristPlayListener.onClick();
                    }
                }

            }
        });
        // A newly built screen starts with the play count not yet sent for the current song.
        isPlay = false;
        AppManager.getAppManager().addActivity(NurseryRhymesPlayerActivity.this);
        ic_music_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(NurseryRhymesPlayerActivity.this, "开发中", Toast.LENGTH_SHORT).show();
            }
        });

        choose_good_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The featured course is forwarded only when both the course has loaded and the
                // play list manager has an album/course listener.
                if (oceanCourseVo != null && playListManager.getOnAlbumCourseListener() != null) {
                    playListManager.getOnAlbumCourseListener().onCourse(oceanCourseVo);
                }
            }
        });

        // Finishes the newest instance of this activity through AppManager, then routes to the
        // main screen with "which" set to 1.
        choose_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //首页
                AppManager.getAppManager().finishNewestActivity(NurseryRhymesPlayerActivity.class);

                ARouter.getInstance().build("/main/MainActivity")
                        .withInt("which", 1)
                        .navigation();

            }
        });
        // Does nothing until the album has loaded. After that, the screen finishes whether or not
        // an album/course listener is set.
        album_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oceanSongAlbumVo != null) {
                    if (playListManager.getOnAlbumCourseListener() != null) {
                        playListManager.getOnAlbumCourseListener().onAlbum(oceanSongAlbumVo, oceanSongAlbumVo.getSongType());
                    }
                    finish();
                }
            }
        });
    }

    /**
     * With RECORD_AUDIO already granted, recording starts at once. Otherwise a request is raised,
     * and onRequestPermissionsResult continues with GET_RECODE_AUDIO.
     */
    private void requetPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(NurseryRhymesPlayerActivity.this, new String[]{Manifest.permission.RECORD_AUDIO},
                    GET_RECODE_AUDIO);
        } else {
            startSoundRecording();
        }
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        LogUtil.d("init", "initDatas");

        // Registers this object for its @Subscribe handlers (download, completion, timing and
        // record-click events). onDestroy unregisters it.
        EventManger.getEventManger().register(this);

        // Both managers come from MusicPlayerService using the application context, so this screen
        // works on the same playback state as the service.
        musicPlayerManager = MusicPlayerService.getMusicPlayerManager(getApplicationContext());

        playListManager = MusicPlayerService.getPlayListManager(getApplicationContext());

        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        // setVolume needs audioManager, so it must come after the line above.
        setVolume();

        // currentSong must be read before showLoopModel, initDownloadImage and setInitData,
        // because they display it.
        currentSong = playListManager.getPlayData();

        showLoopModel(playListManager.getLoopModel());

        // downloadManager must be assigned before initDownloadImage, which queries it.
        downloadManager = DownloadService.getDownloadManager(getApplicationContext());

        initDownloadImage();

        // This adapter is only refreshed when a song is removed from the play list dialog.
        adapter = new MusicPlayerAdapter(NurseryRhymesPlayerActivity.this, getSupportFragmentManager(), playListManager.getPlayList());

        if (currentSong != null) {
            setInitData(currentSong);
        }


        // Both branches set the show-suspension value to 1, so it is 1 after initDatas whatever it
        // was before.
        if (RetrofitClientFinal.getShowSuspensionName() == 3) {
            RetrofitClientFinal.setShowSuspensionName(1);
        } else {
            RetrofitClientFinal.setShowSuspensionName(1);
        }

        if (playListManager != null) {
            // If the manager's song differs from the id passed in the intent, playback of that
            // song starts, recording is disabled until onPrepared re-enables it, and the listened
            // length is reported. For example, an intent id of 0 with the manager on song 12
            // triggers playSong.
            if (currentSong != null && currentSong.getId() != currentSongId) {
                playListManager.playSong();
                ic_music_sound_recording.setEnabled(false);
                addPlayList();
            }
        }
    }

    /**
     * The download record is looked up by the song id as a string together with its audio URL.
     * Status 5 shows the downloaded icon; any other status, or no record, shows the download icon.
     * Nothing changes when there is no current song.
     */
    public void initDownloadImage() {
        if (currentSong != null) {
            DownloadInfo downloadInfo =
                    downloadManager.getDownloadById(currentSong.getId() + "", currentSong.getAudioUrl());

            if (downloadInfo != null && downloadInfo.getStatus() == 5) {
                Log.e("status:", "status: " + downloadInfo.getStatus() + "ID" + currentSong.getId());
                iv_download.setImageResource(R.mipmap.ic_downloaded);
            } else {
                iv_download.setImageResource(R.mipmap.ic_download);
            }

            Log.e("status:", "downloadInfo: " + downloadInfo);
        }
    }

    /**
     * The parser is chosen from the lyric's style and content and then parsed. The view is updated
     * only when a parsed lyric exists, and the parser is kept for selectLyric. A null lyric leaves
     * whatever the view already shows.
     */
    private void setLyric(Lyric lyric) {
        if (lyric != null) {
            parser = LyricsParser.parse(lyric.getStyle(), lyric.getContent());
            parser.parse();

            if (parser.getLyric() != null) {
                lv.setData(parser.getLyric());
            }
        }
    }

    /**
     * The bar runs from 0 to the music stream's maximum volume and shows the current level. It is
     * called again on volume keys so the bar follows hardware changes.
     */
    private void setVolume() {
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        sb_volume.setMax(maxVolume);
        sb_volume.setProgress(volume);
    }

    /**
     * Loop model 0 shows the list icon, 2 the random icon and 1 the repeat-one icon. Any other
     * value leaves the icon unchanged.
     */
    private void showLoopModel(int model) {

        switch (model) {
            case 0:
                iv_loop_model.setImageResource(R.mipmap.ic_music_play_list);
                break;

            case 2:
                iv_loop_model.setImageResource(R.mipmap.ic_music_play_random);
                break;

            case 1:
                iv_loop_model.setImageResource(R.mipmap.ic_music_play_repleat_one);
                break;

            default:
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PlayEvent event) {
        //下载完成
        if (event.getStatus() == 1 && currentSong != null) {
            String currentMaterialId = currentSong.getId() + "";
            if (event.getMaterialId().equals(currentMaterialId)) {
                ToastUtil.showSortToast(NurseryRhymesPlayerActivity.this, "下载完成");
                iv_download.setImageResource(R.mipmap.ic_downloaded);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MusicPlayCompletionEvent event) {
        // The song is re-read from the manager, which may have moved on. The length is reported
        // for the song still held in currentSong, and then the views are refreshed for the
        // manager's song.
        if (event.getIsCompletion() == 1) {
            Log.e("onCompletion", "onCompletion");
            OceanSong song = playListManager.getPlayData();
            if (song != null) {
                isPlay = false;
                addPlayList();
                setInitData(song);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MusicTimingTimeEvent event) {
        // Types 0 and 5 are skipped here; type 5 is handled in onProgress. The remaining time is
        // the event length minus timingTime seconds in milliseconds: a length of 600000 with
        // timingTime 120 shows 480000.
        if (event.getTimingType() != 0 && event.getTimingType() != 5) {
            int time = event.getLengthTime() - event.getTimingTime() * 1000;

            play_timing_time.setText(TimeUtil.formatMSTime(time));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The activity is the click listener for these buttons through onClick, and both seek bars
        // go to onProgressChanged, which tells them apart by id. playListManager must already be
        // set, so initDatas has to run first.
        iv_download.setOnClickListener(this);

        iv_play_control.setOnClickListener(this);
        iv_play_list.setOnClickListener(this);

        iv_loop_model.setOnClickListener(this);
        iv_previous.setOnClickListener(this);
        iv_next.setOnClickListener(this);
        sb_progress.setOnSeekBarChangeListener(this);
        sb_volume.setOnSeekBarChangeListener(this);
        lv.setLyricListener(this);
        lv.setOnLyricClickListener(this);

        playListManager.addPlayListListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player listener added here is removed in onPause, so progress and state callbacks
        // only reach this screen while it is in the foreground.
        musicPlayerManager.addOnMusicPlayerListener(this);

        // Buttons disabled by the guest exit paths or by a song switch are enabled again on
        // return.
        iv_download.setEnabled(true);
        ic_music_share.setEnabled(true);
        ic_music_sound_recording.setEnabled(true);
        selector_like.setEnabled(true);
        // The views are refreshed from the manager's song, because playback may have changed while
        // this screen was away.
        OceanSong song = playListManager.getPlayData();
        if (song != null) {
            currentSong = song;
            setInitData(song);
            startRecordRotate();

            // In timing mode 5 the label shows the time left in the current song, from its length
            // and the last playLength.
            if (RetrofitClientFinal.TimingType == 5) {
                if (play_timing_time != null && currentSong != null) {
                    int time = currentSong.getLengthTime() * 1000 - (int) playLength;
                    play_timing_time.setText(TimeUtil.formatMSTime(time));
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        musicPlayerManager.removeOnMusicPlayerListener(this);
    }

    private void stopRecordRotate() {
        // Rotation is driven by events carrying currentSong; other subscribers act on them.
        // startRecordRotate posts the matching start event.
        EventBus.getDefault().post(new OnStopRecordEvent(currentSong));
    }

    private void startRecordRotate() {
        EventBus.getDefault().post(new OnStartRecordEvent(currentSong));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_play_control) {
            playOrPause();

        } else if (id == R.id.iv_play_list) {
            showPlayListDialog();

        } else if (id == R.id.iv_previous) {
            // The button is disabled for 800 ms to absorb repeated taps. addPlayList runs while
            // currentSong still holds the outgoing song, so the report belongs to that song even
            // though previous() was already called.
            v.setEnabled(false);
            isPlay = false;
            OceanSong previousSong = playListManager.previous();
            addPlayList();
            if (previousSong != null) {
                ic_music_sound_recording.setEnabled(false);
                playListManager.playSong(previousSong);
                // The song is re-read from the manager, and playLength is zeroed so the next
                // report for the new song starts from 0.
                currentSong = playListManager.getPlayData();
                playLength = 0;
                musicPlayerManager.seekTo(0);
                setInitData(previousSong);
            }
            // The Handler is created on the UI thread, so re-enabling the button runs there after
            // the delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.setEnabled(true);
                }
            }, 800);

        } else if (id == R.id.iv_next) {
            v.setEnabled(false);
            // Here the report is sent before next(); in both orders currentSong still holds the
            // outgoing song.
            addPlayList();
            isPlay = false;
            OceanSong nextSong = playListManager.next();
            if (nextSong != null) {
                ic_music_sound_recording.setEnabled(false);
                playListManager.playSong(nextSong);
                currentSong = playListManager.getPlayData();
                playLength = 0;
                musicPlayerManager.seekTo(0);
                setInitData(nextSong);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.setEnabled(true);
                }
            }, 800);

        } else if (id == R.id.iv_loop_model) {
            // changeLoopModel returns the new model, which picks the icon.
            int model = playListManager.changeLoopModel();
            showLoopModel(model);

        } else if (id == R.id.iv_download) {
            // Logged-in users go through the storage permission check. Guests leave the player the
            // same way as on a like or record press.
            if (AppUtils.isLogin()) {
                verifyStoragePermissions(this);
            } else {
                RetrofitClientFinal.setShowSuspensionName(3);
                if (playListManager != null) {
                    playListManager.pause();
                    playListManager.exit();
                }

                finish();
                OnTouristPlayListener onTouristPlayListener = playListManager.geetOnTouristPlayListener();
                if (onTouristPlayListener != null) {
                    onTouristPlayListener.onClick();
                }
            }

        }
    }

    /**
     * Request code matched in onRequestPermissionsResult. It is kept distinct from
     * GET_RECODE_AUDIO (1).
     */
    private final int REQUEST_EXTERNAL_STORAGE = 1021;
    private String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public void verifyStoragePermissions(Activity activity) {
        try {
            // Only write permission is checked. If it is missing, both read and write are
            // requested, and the download continues in onRequestPermissionsResult. Any exception
            // is printed and the download is skipped.
            int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);//检测是否有写的权限
            if (permission != PackageManager.PERMISSION_GRANTED) {// 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            } else {
                download();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //requestCode是我们自己定义的一个权限的标识，即传入的申请的权限标识
        if (requestCode == GET_RECODE_AUDIO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startSoundRecording();
            } else {
                ToastUtil.showSortToast(NurseryRhymesPlayerActivity.this, "权限被禁止无法录音");
            }
        } else if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                download();
            } else {
                ToastUtil.showSortToast(NurseryRhymesPlayerActivity.this, "权限被禁止下载");
            }
        }
    }

    private void showRecordView() {
        // Hides the lyric container; it is called when a lyric line is tapped.
        lyric_container.setVisibility(View.GONE);
    }


    private void startSoundRecording() {

        OceanSong song = playListManager.getPlayData();

        // The download lookup only selects between two branches. Both pause playback and open
        // MixActivity with the same extras, and "file" carries the song's audio URL either way.
        DownloadInfo downloadInfo =
                downloadManager.getDownloadById(song.getId() + "", song.getAudioUrl());

        if (downloadInfo != null) {

            playListManager.pause();

            Intent intent = new Intent(NurseryRhymesPlayerActivity.this, MixActivity.class);

            intent.putExtra("file", song.getAudioUrl());
            intent.putExtra("CoverPicUrl", song.getPic());
            intent.putExtra("Title", song.getName());

            intent.putExtra("loginUserId", RetrofitClientFinal.loginUserId);

            intent.putExtra("baseUrl", baseUrl);
            intent.putExtra("endpoint", endpoint);
            intent.putExtra("bucketName", bucketName);
            intent.putExtra("domainName", domainName);

            // songType is added only once the album has loaded; endTime is the song length from
            // getLengthTime.
            if(oceanSongAlbumVo != null){
                intent.putExtra("songType", oceanSongAlbumVo.getSongType());
            }
            intent.putExtra("endTime", song.getLengthTime());
            Log.e("endTime : ", "" + song.getLengthTime());


            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } else {

            playListManager.pause();

            Intent intent = new Intent(NurseryRhymesPlayerActivity.this, MixActivity.class);

            intent.putExtra("CoverPicUrl", song.getPic());
            intent.putExtra("Title", song.getName());
            intent.putExtra("file", song.getAudioUrl());

            intent.putExtra("loginUserId", RetrofitClientFinal.loginUserId);

            intent.putExtra("baseUrl", baseUrl);
            intent.putExtra("endpoint", endpoint);
            intent.putExtra("bucketName", bucketName);
            intent.putExtra("domainName", domainName);

            if(oceanSongAlbumVo != null){
                intent.putExtra("songType", oceanSongAlbumVo.getSongType());
            }
            intent.putExtra("endTime", song.getLengthTime());
            Log.e("endTime : ", "" + song.getLengthTime());


            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }
    }

    private void download() {

        OceanSong song = playListManager.getPlayData();

        DownloadInfo downloadInfo =
                downloadManager.getDownloadById(song.getId() + "", song.getAudioUrl());

        // A download is queued only when the song has no download record and its album has loaded.
        // The song's fields are serialised to JSON as the record's data. If serialisation throws,
        // data stays empty and the download is still queued.
        if (downloadInfo == null && oceanSongAlbumVo != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("AudioUrl", song.getAudioUrl());
            params.put("CoverPicUrl", song.getPic() + "");
            params.put("LengthTime", song.getLengthTime() + "");
            params.put("MaterialId", song.getId() + "");
            if(oceanSongAlbumVo != null){
                params.put("CategoryId", oceanSongAlbumVo.getSongType() + "");
            }
            params.put("Name", song.getName());
            params.put("PlayBrowseNum", song.getPlayNum() + "");

            String data = "";
            try {
                data = JSON.toJSONString(params);
            } catch (Exception e) {
            }

            // The file is saved under external storage, named after the song with an .mp3 suffix.
            DownloadInfo info = new DownloadInfo.Builder().setUrl(song.getAudioUrl())
                    .setData(data)
                    .setPath(StorageUtil.getExternalPath(song.getName(), ".mp3"))
                    .build();
            // The record id is the song id followed directly by the audio URL text, the same pair
            // initDownloadImage and startSoundRecording look up. For example, id 42 gives "42"
            // followed by the URL.
            info.setId(song.getId() + "" + song.getAudioUrl());

            Log.e("downloadManager", "SubFlagtt:" + song.getId());
            Log.e("downloadManager", "SubFlagrr:" + song.getAudioUrl());
            Log.e("downloadManager", "SubFlagcc:" + song.getId() + "" + song.getAudioUrl());

            downloadManager.download(info);
            // After the download is queued, the song's source is set to 2.
            song.setSource(2);
			ToastUtil.showSortToast(getActivity(), getString(R.string.download_add_complete));
        } else {
            // A missing album is checked first, so an existing record is only examined when the
            // album is known. Status 5 means already downloaded; any other status is reported as
            // still downloading.
            if (oceanSongAlbumVo == null) {
                ToastUtil.showSortToast(getActivity(), "获取不到专辑信息");
            } else if (downloadInfo.getStatus() == 5) {
				ToastUtil.showSortToast(getActivity(), getString(R.string.already_downloaded));
            } else {
				ToastUtil.showSortToast(getActivity(), getString(R.string.already_downloading));
            }
        }
    }

    private void showPlayListDialog() {
        // A new dialog is built on each open, seeded with the manager's current song and play
        // list.
        playListDialog = new PlayListDialogFragment();
        playListDialog.setCurrentSongPlay(playListManager.getPlayData());
        playListDialog.setData(playListManager.getPlayList());

        playListDialog.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder holder, int position) {
                playListDialog.dismiss();
                ic_music_sound_recording.setEnabled(false);
                // The song that was playing is reported with its last recorded position before
                // the chosen song starts.
                addPlayList();
                // The row position indexes the manager's play list directly, so the dialog and the
                // manager must list songs in the same order.
                playListManager.playSong(playListManager.getPlayList().get(position));
                playListDialog.setCurrentSongPlay(playListManager.getPlayData());
                playListDialog.notifyDataSetChanged();
            }
        });

        playListDialog.setOnRemoveClickListener(new PlayListAdapter.OnRemoveClickListener() {

            @Override
            public void onRemoveClick(int currentIndex) {
                // The song is removed from the manager, the dialog and the pager adapter, and then
                // the manager's current song is read again. Null means nothing is left to play:
                // playback is paused and exited and the screen finishes. Otherwise the new current
                // song is played and shown.
                OceanSong song = playListManager.getPlayList().get(currentIndex);
                playListManager.delete(song);
                playListDialog.removeData(currentIndex);
                adapter.setSongMaterials(playListManager.getPlayList());

                currentSong = playListManager.getPlayData();
                if (currentSong == null){
                    addPlayList();
                    isPlay = false;
                    if(playListManager != null){
                        playListManager.pause();

                    }
                    playListManager.exit();

                    RetrofitClientFinal.setShowSuspensionName(3);
                    finish();
                }else {
                    ic_music_sound_recording.setEnabled(false);
                    if (currentSong != null) {
                        playListDialog.setCurrentSongPlay(currentSong);
                        playListManager.playSong(currentSong);
                        setInitData(currentSong);
                    }
                    startRecordRotate();
                }



            }

            @Override
            public void onRemoveClick() {

                addPlayList();
                RetrofitClientFinal.setShowSuspensionName(3);
                if (playListManager != null) {
                    playListManager.pause();
                    playListManager.exit();
                }
                finish();


            }
        });

        playListDialog.show(getSupportFragmentManager(), "dialog");
    }

    private void playOrPause() {
        // The choice follows the player's actual state rather than a flag kept here.
        if (musicPlayerManager.isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each time the screen leaves view, the current song's listened length is reported.
        addPlayList();
    }

    private void play() {
        // Resuming re-enables recording, which song switches disable until the song is prepared.
        ic_music_sound_recording.setEnabled(true);
        playListManager.resume();
    }

    private void pause() {
        playListManager.pause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Only user drags act. The progress bar is moved programmatically by onProgress with
        // fromUser false, so those updates do not seek back. The volume bar sets the music stream
        // level with no flags; the progress bar seeks in milliseconds and resumes playback if it
        // was paused.
        if (fromUser) {
            if (seekBar.getId() == R.id.sb_volume) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            } else {
                musicPlayerManager.seekTo(progress);

                if (!musicPlayerManager.isPlaying()) {
                    musicPlayerManager.resume();
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void scrollToCurrentSongPosition(OceanSong song) {

    }

    private void showLyricView() {
    }

    private void selectLyric() {
        // The list is filled once, from the values of the parsed lyric map in its iteration order.
        // It needs parser to be set by setLyric, and later calls do nothing while the list is
        // non-empty.
        if (currentLyricLines == null || currentLyricLines.size() <= 0) {
            if (currentLyricLines == null) {
                currentLyricLines = new ArrayList<>();
            }
            for (Map.Entry entry : parser.getLyric().getLyrics().entrySet()) {
                currentLyricLines.add((Line) entry.getValue());
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        LogUtil.d("music player activity:" + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        LogUtil.d("music player activity onPageScrollStateChanged:" + state);
        // State 1 is ViewPager's dragging state; the record stops rotating while a page is
        // dragged.
        if (1 == state) {
            stopRecordRotate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRecordClickEvent(OnRecordClickEvent event) {
        showLyricView();
    }

    @Override
    public void onProgress(long currentPosition, long duration) {
        // Positions are in milliseconds. With callbacks at 9800 and 10200, the second one crosses
        // the 10000 ms playTime while isPlay is false, so browseCount fires once for the song.
        tv_start_time.setText(TimeUtil.formatMSTime((int) currentPosition));

        if (currentPosition >= playTime && !isPlay) {
            isPlay = true;
            browseCount();
        }

        sb_progress.setProgress((int) currentPosition);

        // playLength always holds the latest position, and every addPlayList report reads it.
        playLength = currentPosition;
        lv.show(currentPosition);

        // In timing mode 5 the label counts down to the end of the song: a 200 s song at 50000 ms
        // shows 150000 ms.
        if (RetrofitClientFinal.TimingType == 5) {
            if(currentSong != null){
                int time = currentSong.getLengthTime() * 1000 - (int) currentPosition;
                play_timing_time.setText(TimeUtil.formatMSTime(time));
            }

        }
    }

    @Override
    public void onPaused(OceanSong song) {
        // The control shows the play icon while paused, and the record stops rotating.
        iv_play_control.setImageResource(R.drawable.selector_music_play);
        stopRecordRotate();
    }

    @Override
    public void onPlaying(OceanSong currentSong) {
        iv_play_control.setImageResource(R.drawable.selector_music_pause);

        // The stop event is posted for the song that was showing before this callback, and the
        // start event follows for the new song.
        if (this.currentSong != null) {
            EventBus.getDefault().post(new OnStopRecordEvent(this.currentSong));
        }

        // This report runs before the field is switched, so playLength belongs to the song it
        // names.
        addPlayList();
        this.currentSong = currentSong;
        startRecordRotate();
    }

    @Override
    public void onPrepared(MediaPlayer mp, OceanSong currentSong) {
        // Once the player is prepared, the views are refreshed for the prepared song, and
        // recording is enabled again after the switch paths disabled it.
        setInitData(currentSong);

        ic_music_sound_recording.setEnabled(true);
    }

    @Override
    public void onError(MediaPlayer mp, int what, int extra) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // On completion recording is disabled, the play count flag is cleared for the next song,
        // and the finished song's length is reported.
        ic_music_sound_recording.setEnabled(false);
        isPlay = false;
        addPlayList();
    }

    public void setInitData(OceanSong song) {
        if (song == null) {
            return;
        }

        // The bar's range is the song length in milliseconds: 180 s gives a maximum of 180000,
        // which matches the positions onProgress writes.
        sb_progress.setMax(song.getLengthTime() * 1000);
        sb_progress.setProgress(sp.getLastSongProgress());
        tv_start_time.setText(TimeUtil.formatMSTime(sp.getLastSongProgress()));

        tv_end_time.setText(TimeUtil.formatTime(song.getLengthTime()));

        getActivity().setTitle(song.getName());
        if (StringUtils.isNotBlank(song.getPic())) {
            BitmapCompressHelperTemp.picturesImageView(NurseryRhymesPlayerActivity.this, song.getPic(), icon, 20);
        }

        // From here on the code uses the currentSong field rather than the song argument. The four
        // requests and the switch event therefore follow whichever song the field holds at call
        // time.
        scrollToCurrentSongPosition(currentSong);

        initDownloadImage();


        if (currentSong != null) {
            getAlbum(currentSong.getId());
            getAlsoListen(currentSong.getSongAlbumId());
            chooseGood();
            updateLike(currentSong);

            // Every refresh with a current song posts a switch event of type 1 to other
            // subscribers.
            SwitchSongsEvent switchSongsEvent = new SwitchSongsEvent();
            switchSongsEvent.setType(1);
            EventBus.getDefault().post(switchSongsEvent);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The key is passed to super first and its result is returned unchanged. Volume keys then
        // re-read the stream level so the bar matches.
        boolean falg = super.onKeyDown(keyCode, event);

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                setVolume();
                break;

            default:
                break;
        }

        return falg;
    }

    @Override
    public void onLyricClick(long position) {
        // Tapping a lyric seeks to that line's position in milliseconds and resumes playback if it
        // was paused.
        musicPlayerManager.seekTo((int) position);
        if (!musicPlayerManager.isPlaying()) {
            musicPlayerManager.resume();
        }
    }

    @Override
    public void onDataReady(OceanSong song) {
        // Lyrics are loaded when the play list manager reports the song's data as ready.
        setLyric(song.getLyric());
    }

    @Override
    protected void onDestroy() {

        // Unregisters from events and releases the play list listener before AppManager is told to
        // finish this activity.
        EventManger.getEventManger().unregister(this);
        // The play list listener added in initListener is released here, with the screen.
        playListManager.removePlayListListener(this);

        AppManager.getAppManager().finishActivity(NurseryRhymesPlayerActivity.this);

        super.onDestroy();
    }

    private void getAlbum(int id) {

        // The song id is what gets passed here. The request runs on the io scheduler and delivers
        // on the main thread; the result is then posted once more to the main looper. The field
        // takes the response data even when it is null, and a failure is only logged, leaving the
        // previous album.
        RetrofitPlayClient.getInstance().getApi().getAlbum(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse1<OceanSongAlbumVo>>() {
                    @Override
                    public void accept(final BaseResponse1<OceanSongAlbumVo> bean) {
                        Log.e("accept: ", "" + String.valueOf(bean.getData()));

                        new Handler(getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                oceanSongAlbumVo = bean.getData();

                                if (oceanSongAlbumVo != null) {
                                    if (oceanSongAlbumVo.getPic() != null) {
                                        BitmapCompressHelperTemp.picturesImageView(NurseryRhymesPlayerActivity.this, oceanSongAlbumVo.getPic(), album_avater, 5);
                                    }

                                    // The album name label gets a fixed prefix, and the count
                                    // label shows the album's song number with a suffix.
                                    album_name.setText("专辑: " + oceanSongAlbumVo.getName());

                                    album_nunber.setText(oceanSongAlbumVo.getSongNum() + "个音频");
                                }

                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Log.e("accept throwable getAlbum", "" + e.getMessage());
                    }
                });
    }

    private void getAlsoListen(int id) {
        // Called with the current song's album id. Each response replaces the list and pushes it
        // to the grid adapter; errors are only logged.
        RetrofitPlayClient.getInstance().getApi().getAlsoListen(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseList<OceanSongAlbumVo>>() {
                    @Override
                    public void accept(BaseResponseList<OceanSongAlbumVo> oceanSongAlbumVoList) {
                        mBaseDataList = oceanSongAlbumVoList.getData();

                        if (recyclerViewOceanSongAlbumVoAdapter != null) {
                            recyclerViewOceanSongAlbumVoAdapter.setBaseDataList(mBaseDataList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Log.e("accept throwable getAlsoListen", "" + e.getMessage());
                    }
                });
    }

    public void updateLike(OceanSong song) {
        // State 2 shows the plain like icon and state 1 the already-liked icon; other values leave
        // the icon as it is. A response without data leaves both the icon and userLike at null.
        RetrofitPlayClient.getInstance().getApi().isEnjoy(song.getId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse1<UserLike>>() {
                    @Override
                    public void accept(final BaseResponse1<UserLike> bean) {
                        new Handler(getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                userLike = bean.getData();
                                if (userLike == null) {
                                    return;
                                }
                                
                                if (userLike.getIsUserEnjoyed() == 2) {
                                    selector_like.setBackgroundResource(R.drawable.selector_like);
                                } else if (userLike.getIsUserEnjoyed() == 1) {
                                    selector_like.setBackgroundResource(R.mipmap.play_already_liked);
                                }
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Log.e("accept throwable updateLike", "" + e.getMessage());
                    }
                });
    }

    private void chooseGood() {
        // Takes no song input, so the same featured course request is sent on every song refresh.
        // The image loads only when a top URL is present.
        RetrofitPlayClient.getInstance().getApi().chooseGood()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse1<OceanCourseVo>>() {
                    @Override
                    public void accept(final BaseResponse1<OceanCourseVo> bean) {
                        new Handler(getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                oceanCourseVo = bean.getData();
                                if (oceanCourseVo != null) {
                                    if (oceanCourseVo.getCourseTopUrl() != null) {
                                        BitmapCompressHelperTemp.picturesImageView(NurseryRhymesPlayerActivity.this, oceanCourseVo.getCourseTopUrl(), choose_good_image, 0);
                                    }
                                    choose_good_name.setText("" + oceanCourseVo.getCourseName());
                                }
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Log.e("accept throwable chooseGood", "" + e.getMessage());
                    }
                });
    }

    /**
     * Does nothing for a null song. It sends the played time in whole seconds and the song length;
     * integer division truncates, so 125900 ms is sent as 125. Because it reads the playLength
     * field whatever song is passed, it must run before playLength is reset or changed for another
     * song. The request is not awaited, and errors are only logged.
     */
    private void addPlayList(OceanSong song) {
        if (song == null) {
            return;
        }

        SongPlaylistDto songPlaylistDto = new SongPlaylistDto();
        songPlaylistDto.setSongId(song.getId());

        int lengthTime = song.getLengthTime();
        int playTime = (int) (playLength / 1000);

        songPlaylistDto.setPlayLen(playTime);
        songPlaylistDto.setTotalLen(lengthTime);

        RetrofitPlayClient.getInstance().getApi().addPlayList(songPlaylistDto)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse1<EmptyDataBase>>() {
                    @Override
                    public void accept(BaseResponse1<EmptyDataBase> emptyDataBaseBaseResponse1) {
                        Log.e("accept: ", "" + String.valueOf(emptyDataBaseBaseResponse1.getData()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Log.e("accept throwable addPlayList", "" + e.getMessage());
                    }
                });
    }

    private void addPlayList() {
        // Reports for the song held in currentSong, which callers rely on to still be the outgoing
        // song.
        if (currentSong == null) {
            return;
        }
        addPlayList(currentSong);
    }

    private void browseCount() {
        if (currentSong == null) {
            return;
        }

        // Sends one play-count increment for the current song. onProgress gates it through isPlay.
        RetrofitPlayClient.getInstance().getApi().incrPlayNum(currentSong.getId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse1<EmptyDataBase>>() {
                    @Override
                    public void accept(BaseResponse1<EmptyDataBase> emptyDataBaseBaseResponse1) {
                        Log.e("accept: ", "" + String.valueOf(emptyDataBaseBaseResponse1.getData()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Log.e("accept throwable browseCount", "" + e.getMessage());
                    }
                });
    }

    private void editEnjoy(final int type) {
        if (currentSong == null) {
            return;
        }

        SongEnjoyDto songEnjoyDto = new SongEnjoyDto();
        songEnjoyDto.setSongId(currentSong.getId());
        songEnjoyDto.setType(type);

        // The icon and userLike change only after the request succeeds. On failure the error is
        // logged and both stay as they were.
        RetrofitPlayClient.getInstance().getApi().editEnjoy(songEnjoyDto)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse1<EmptyDataBase>>() {
                    @Override
                    public void accept(BaseResponse1<EmptyDataBase> response) {
                        new Handler(getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (type == 2) {
                                    selector_like.setBackgroundResource(R.drawable.selector_like);
                                } else if (type == 1) {
                                    selector_like.setBackgroundResource(R.mipmap.play_already_liked);
                                }
                                if (userLike != null) {
                                    userLike.setIsUserEnjoyed(type);
                                }
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Log.e("accept throwable editEnjoy", "" + e.getMessage());
                    }
                });
    }

    @Override
    public void onLyricItemClick(int pos) {
        // Tapping a lyric line hides the lyric container; a long press fills currentLyricLines
        // through selectLyric.
        showRecordView();
    }

    @Override
    public void onLyricItemLongClick(int pos) {
        selectLyric();
    }
}

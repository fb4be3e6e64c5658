/*
 * Plays the audio episodes of one radio station and lets the user subscribe, comment, download and
 * reorder them. The list is requested from the presenter by parentId and arrives in
 * onAudioSubSetSuccess, which fills radioStationDataList and starts playback either at materialId
 * or at playIndex. playIndex is the shared cursor into that list; the play, next and previous
 * buttons, track completion, the sort toggle and the saved history all read or move it. Playback
 * goes through a separate sub-player, and the app's main PlayListManager is paused before each new
 * track. Progress callbacks drive the seek bar and send one browse count per track; onDestroy
 * saves the position as play history.
 */
package com.valvovel.oceandaddy.radioStation;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundRelativeLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.BaseMvpActivity;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.MaterialEnjoyDTO;
import com.valvovel.oceandaddy.api.model.OceanMaterialComment;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RadioListenBook;
import com.valvovel.oceandaddy.event.CommentEvent;
import com.valvovel.oceandaddy.event.RadioStationSubscribeEvent;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.player.domain.AudioSubSet;
import com.valvovel.oceandaddy.player.domain.MaterialBrowseCntDTO;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.domain.PlayListDTO;
import com.valvovel.oceandaddy.player.downloader.DownloadService;
import com.valvovel.oceandaddy.player.downloader.callback.DownloadManager;
import com.valvovel.oceandaddy.player.downloader.domain.DownloadInfo;
import com.valvovel.oceandaddy.player.events.PlayEvent;
import com.valvovel.oceandaddy.player.listener.OnMusicPlayerListener;
import com.valvovel.oceandaddy.player.manager.EventManger;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.manager.audioManger.MusicPlayerAudioSubManager;
import com.valvovel.oceandaddy.player.manager.audioManger.MusicPlayerSubService;
import com.valvovel.oceandaddy.player.manager.audioManger.OnAudioPlayerListener;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.player.util.StorageUtil;
import com.valvovel.oceandaddy.player.util.TimeUtil;
import com.valvovel.oceandaddy.player.util.ToastUtil;
import com.valvovel.oceandaddy.radioStation.contract.RadioStationContract;
import com.valvovel.oceandaddy.radioStation.presenter.RadioStationPresenter;
import com.valvovel.oceandaddy.radioStation.view.adapter.RadioStationPlayAdapter;
import com.valvovel.oceandaddy.util.AppInfoLoginUtils;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.CommentListDialog;
import com.valvovel.oceandaddy.widget.CommentMoreDialog;
import com.valvovel.oceandaddy.widget.listener.ReconnectionListener;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/radioStation/RadioStationPlayActivity")
public class RadioStationPlayActivity extends BaseMvpActivity<RadioStationPresenter> implements RadioStationContract.View, OnMusicPlayerListener, SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.back_img_layout)
    RelativeLayout back_img_layout;
    @BindView(R.id.comments)
    ImageView comments;
    @BindView(R.id.play_cover)
    SimpleDraweeView play_cover;
    @BindView(R.id.play_name)
    TextView play_name;
    @BindView(R.id.subscribe_num)
    TextView subscribe_num;
    @BindView(R.id.follow)
    ImageView follow;
    @BindView(R.id.subscription)
    TextView subscription;
    @BindView(R.id.follow_layout)
    RoundRelativeLayout subscription_layout;
    @BindView(R.id.radio_statio_more)
    ImageView radio_statio_more;
    @BindView(R.id.radio_station_sort_image)
    ImageView radio_station_sort_image;
    @BindView(R.id.comments_number)
    TextView comments_number;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.stateLayout)
    StateLayout mStateLayout;
    @BindView(R.id.radio_sort_layout)
    LinearLayout radio_sort_layout;
    @BindView(R.id.comment_round)
    RoundRelativeLayout comment_round;
    @BindView(R.id.play_all_number)
    TextView play_all_number;
    @BindView(R.id.comment_layout)
    RelativeLayout comment_layout;
    @BindView(R.id.sb_progress)
    SeekBar sb_progress;//进度条
    @BindView(R.id.start_text)
    TextView start_text; //时间进度
    @BindView(R.id.end_text)
    TextView end_text;//结束进度
    @BindView(R.id.iv_cover)
    SimpleDraweeView iv_cover;//封面
    @BindView(R.id.play_radio_station)
    ImageView play;
    @BindView(R.id.pre_play)
    ImageView last;//上一首
    @BindView(R.id.next_play)
    ImageView next;//下一首
    @BindView(R.id.radio_station_down_layout)
    LinearLayout radio_station_down_layout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Last progress reported by the sub-player; addPlayList divides it by 1000 to send whole
     * seconds.
     */
    private long playLength = 0;//播放的时长
    /**
     * Episodes in display and play order; reassigned from the adapter on sort and from
     * Utils.getAudioSubSet on each load.
     */
    private List<AudioSubSet> radioStationDataList = new ArrayList<>();
    @Autowired
    int parentId;
    /**
     * 1 means subscribed and 2 means not subscribed, as read in initView and in the subscribe
     * callback.
     */
    @Autowired
    int isUserEnjoyed;//是否点赞并关注
    @Autowired
    String parentName;
    @Autowired
    String parentAvater;
    @Autowired
    int enjoyNum;
    /**
     * When non-zero, the episode to jump to once the list loads; browseCount also falls back to it
     * when the player has no current item.
     */
    @Autowired
    int materialId = 0;//电台参数
    /**
     * Index into radioStationDataList of the current episode.
     */
    private int playIndex = 0;
    private LinearLayoutManager layoutManager;
    private RadioStationPlayAdapter radioStationPlayAdapter;
    /**
     * Sent unchanged as the material type in every subscribe request.
     */
    int subFlag = 1;
    /**
     * Set in onDestroy so that a late completion callback does not start the next episode.
     */
    private boolean isStop = false;
    private MusicPlayerAudioSubManager musicPlayerAudioSubManager;
    private PlayListManager playListManager;
    private int start = 0;
    /**
     * True once a track has been handed to the sub-player, after which the play button resumes
     * instead of starting over.
     */
    private boolean playSatus = false;
    /**
     * Makes the automatic start at playIndex happen only on the first load that does not use
     * materialId.
     */
    private boolean isPlay = false;
    private DownloadManager downloadManager;
    /**
     * Whether the browse count for the current track has been sent; cleared each time a new track
     * is played.
     */
    public boolean isPlayFlag = false;
    /**
     * Progress threshold for the browse count, in the same units as the player's progress (10000
     * is ten seconds if those are milliseconds).
     */
    private int playTime = 10000;
    private AudioManager audioManager;
    @Override
    public void onError(BaseErrorBean baseErrorBean) {
        if (baseErrorBean.getErrorCode() == 10020 || baseErrorBean.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            recycle_view.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    audioSubSet();
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_radio_station_play;
    }

    @Override
    public void initView() {
        mPresenter = new RadioStationPresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);
        EventManger.getEventManger().register(this);
        Intent intent = getIntent();
        String parentAvaterStr = intent.getStringExtra("parentAvater");
        // Extras here override the ARouter-injected values only when they are non-empty or
        // positive. For example, an enjoyNum extra of 0 keeps the injected count.
        if (parentAvaterStr != null && !parentAvaterStr.equals("")) {
            this.parentAvater = parentAvaterStr;
        }
        String parentNameStr = intent.getStringExtra("parentName");
        if (parentNameStr != null && !parentNameStr.equals("")) {
            this.parentName = parentNameStr;
        }
        int enjoyNumExtra = intent.getIntExtra("enjoyNum", 0);
        if (enjoyNumExtra > 0) {
            this.enjoyNum = enjoyNumExtra;
        }
        int isUserEnjoyedExtra = intent.getIntExtra("isUserEnjoyed", 0);
        if (isUserEnjoyedExtra > 0) {
            this.isUserEnjoyed = isUserEnjoyedExtra;
        }
        int parentIdExtra = intent.getIntExtra("parentId", 0);
        if (parentIdExtra > 0) {
            this.parentId = parentIdExtra;
        }
        GlideUtils.loadFrescoPic(parentAvater, play_cover);
        playListManager = MusicPlayerService.getPlayListManager(getApplicationContext());
        // 把音乐APP的声音暂停
        if (playListManager.isPlaying()) {
            playListManager.pause();
        }
        play_name.setText(parentName + "");
        subscribe_num.setText(enjoyNum + "人订阅");
        playSatus = false;
        downloadManager = DownloadService.getDownloadManager(getApplicationContext());
        // Any value other than 1 or 2 leaves the layout's default text and icon.
        if (this.isUserEnjoyed == 1) {
            subscription.setText("已订阅");
            follow.setVisibility(View.GONE);
        } else if (this.isUserEnjoyed == 2) {
            subscription.setText("免费订阅");
            follow.setVisibility(View.VISIBLE);
        }
        back_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        radio_sort_layout.setOnClickListener(new View.OnClickListener() {
            // Reverses the list in place and mirrors the cursor so the same episode stays current.
            // For example, with 5 items and playIndex 1, the new index is 5 - 1 - 1 = 3. The icon
            // is chosen from sort before it is flipped, and a later reload reverses the list again
            // while sort is true.
            @Override
            public void onClick(View v) {
                radioStationDataList = radioStationPlayAdapter.getAudioSubSetList();
                Collections.reverse(radioStationDataList);
                playIndex = radioStationDataList.size() - 1 - playIndex;
                radioStationPlayAdapter.setPlayIndex(playIndex);
                if (radioStationPlayAdapter != null) {
                    radioStationPlayAdapter.setBaseDataList(radioStationDataList, findAllRadioStation());
                }
                if (sort) {
                    radio_station_sort_image.setBackgroundResource(R.mipmap.radio_station_sort);
                } else {
                    radio_station_sort_image.setBackgroundResource(R.mipmap.radio_station_sort_reverse);
                }
                sort = !sort;
            }
        });
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        radioStationPlayAdapter = new RadioStationPlayAdapter(this, parentId, radioStationDataList);
        recycle_view.setLayoutManager(layoutManager);
        recycle_view.setAdapter(radioStationPlayAdapter);
        radioStationPlayAdapter.setPlayIndex(playIndex);
        comment_round.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/college/CommentSilkBagSignInActivity").withInt("courseId", parentId).navigation();
            }
        });
        comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/college/CommentSilkBagSignInActivity").withInt("courseId", parentId).navigation();
            }
        });
        //订阅
        subscription_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断用户是否登录
                if (AppInfoLoginUtils.isLogin(RadioStationPlayActivity.this)) {
                    int enjoyType = 1;
                    //是否赞过，1，是（已赞），2，否（未赞）
                    if (isUserEnjoyed != 1) {
                        enjoyType = 1;
                    } else {
                        // 订阅再次点击是取消订阅
                        enjoyType = 2;
                    }
                    String userId = "";
                    if (LoginManager.instance().getLoginResult() != null) {
                        userId = LoginManager.instance().getLoginResult().getUserId();
                    }
                    MaterialEnjoyDTO materialEnjoyDTO = new MaterialEnjoyDTO();
                    materialEnjoyDTO.setUserId(userId);//用户id
                    materialEnjoyDTO.setMaterialId(parentId);//点赞的素材的id
                    materialEnjoyDTO.setSubFlag(subFlag);//素材类型
                    materialEnjoyDTO.setEnjoyType(enjoyType);//点赞类型,1赞，2取消赞
                    mPresenter.editEnjoy(materialEnjoyDTO, new RadioStationContract.EditEnjoyListener() {
                        @Override
                        public void onSuccess(int type, int enjoyType) {
                            isUserEnjoyed = enjoyType;
                            if (isUserEnjoyed == 1) {
                                subscription.setText("已订阅");
                                follow.setVisibility(View.GONE);
                                enjoyNum = enjoyNum + 1;
                            } else if (isUserEnjoyed == 2) {
                                subscription.setText("免费订阅");
                                follow.setVisibility(View.VISIBLE);
                                if (enjoyNum <= 0) {
                                    enjoyNum = 0;
                                } else {
                                    enjoyNum = enjoyNum - 1;
                                }
                            }
                            subscribe_num.setText(enjoyNum + "人订阅");
                            RadioStationSubscribeEvent radioStationSubscribeEvent = new RadioStationSubscribeEvent();
                            radioStationSubscribeEvent.setIsUserEnjoyed(isUserEnjoyed);
                            radioStationSubscribeEvent.setMaterialId(parentId);
                            radioStationSubscribeEvent.setEnjoyNum(enjoyNum);
                            RxBus.getInstance().send(radioStationSubscribeEvent);
                        }
                    });
                }
            }
        });
        radio_statio_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentMoreDialog commentListDialog = new CommentMoreDialog(RadioStationPlayActivity.this);
                //获取屏幕宽高
                Display display = getWindowManager().getDefaultDisplay();
                Window window = commentListDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                window.setGravity(Gravity.BOTTOM);
                //窗口宽度设为屏幕宽度
                lp.width = display.getWidth();
                commentListDialog.setCanceledOnTouchOutside(true);
                //悬浮层显示
                commentListDialog.show();

            }
        });
        initAudio();
        radio_station_down_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断用户是否登录
                if (AppInfoLoginUtils.isLogin(RadioStationPlayActivity.this)) {
                    CommentListDialog commentListDialog = new CommentListDialog(RadioStationPlayActivity.this, radioStationDataList);
                    //获取屏幕宽高
                    Display display = getWindowManager().getDefaultDisplay();
                    Window window = commentListDialog.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    window.setGravity(Gravity.BOTTOM);
                    //窗口宽度设为屏幕宽度
                    lp.width = display.getWidth();
                    commentListDialog.setCanceledOnTouchOutside(true);
                    commentListDialog.setOnCommitListener(new CommentListDialog.OnCommitListener() {
                        @Override
                        public void onDown(List<AudioSubSet> audioSubSetList) {
                            for (int i = 0; i < audioSubSetList.size(); i++) {
                                download(audioSubSetList.get(i));
                                for (int j = 0; j < radioStationDataList.size(); j++) {
                                    if (radioStationDataList.get(j).getMaterialId() == audioSubSetList.get(i).getMaterialId()) {
                                        radioStationDataList.get(j).setSelect(true);
                                    }
                                }
                            }
                            radioStationPlayAdapter.setBaseDataList(radioStationDataList, findAllRadioStation());
                        }
                    });
                    //悬浮层显示
                    commentListDialog.show();
                }

            }
        });
        // Pull-to-refresh is off. Load-more requests the whole list again, because audioSubSet
        // sends only parentId, and the footer is closed after 2000 ms whatever the result.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                audioSubSet();
                refreshLayout.finishLoadmore(2000);
            }
        });
        audioSubSet();
        start = 0;
        //设置SeekBar的监听事件
        sb_progress.setOnSeekBarChangeListener(this);
        sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek. The position is passed to seekTo in the player's
                // progress units, and a paused track resumes from the new point.
                if (fromUser) {//当滑进度条变化时，如果是人为改变的则调用seekTo函数，指定播放的位置进行播放。
                    Log.e("onProgressChanged", "onProgressChanged");
                    musicPlayerAudioSubManager.seekTo(progress);
                    if (!musicPlayerAudioSubManager.isPlaying()) {
                        musicPlayerAudioSubManager.resume();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
            }
        });
        RxBus.getInstance().subscribe(CommentEvent.class, new Consumer<CommentEvent>() {
            @Override
            public void accept(CommentEvent commentEvent) throws Exception {
                // Comment events of type 1 or 2 reload the episode list; other types are ignored.
                if (commentEvent.getType() == 1 || commentEvent.getType() == 2) {
                    audioSubSet();
                }
            }
        });
    }

    /**
     * Queues an episode for download unless the manager already has an entry for it. The stored
     * JSON carries the episode and station fields needed to rebuild the item offline. Type "3" is
     * the value that findAllRadioStation filters on.
     */
    private void download(AudioSubSet audioSubSet) {
        DownloadInfo failedInfo = downloadManager.getDownloadById(audioSubSet.getMaterialId() + "", audioSubSet.getAudioUrl());
        if (failedInfo == null) {
            Map<String, String> data = new HashMap<>();
            data.put("AudioUrl", audioSubSet.getAudioUrl());
            data.put("Type", "3");
            data.put("CoverPicUrl", audioSubSet.getCoverPicUrl() + "");
            data.put("Content", "");
            data.put("CreateTime", "0");
            data.put("LengthTime", audioSubSet.getLengthTime() + "");
            data.put("Description", "");
            data.put("MaterialId", audioSubSet.getMaterialId() + "");
            data.put("Sort", "0");
            data.put("Name", audioSubSet.getTitle());
            data.put("ShareNum", "0");
            data.put("PlayBrowseNum", audioSubSet.getPlayNum() + "");
            data.put("CommentNum", audioSubSet.getCommentNum() + "");
            data.put("parentId", parentId + "");
            data.put("isUserEnjoyed", isUserEnjoyed + "");
            data.put("parentName", parentName + "");
            data.put("parentAvater", parentAvater + "");
            data.put("enjoyNum", enjoyNum + "");
            // If serialization throws, the download still starts, with empty data.
            String json = "";
            try {
                json = JSON.toJSONString(data);
            } catch (Exception e) {

            }

            DownloadInfo info = new DownloadInfo.Builder().setUrl(audioSubSet.getAudioUrl())
                    .setData(json)
                    .setPath(StorageUtil.getExternalPath(audioSubSet.getTitle(), ".mp3"))
                    .build();
            // The id is the material id with the digit 1 appended, so material 42 gets id "421".
            info.setId(audioSubSet.getMaterialId() + "" + 1);
            downloadManager.download(info);
            ToastUtil.showSortToast(this, getString(R.string.download_add_complete));
        } else {
            // Status 5 shows the already-downloaded message; any other existing status shows the
            // already-downloading message.
            if (failedInfo.getStatus() == 5) {
                ToastUtil.showSortToast(this, getString(R.string.already_downloaded));
            } else {
                ToastUtil.showSortToast(this, getString(R.string.already_downloading));
            }
        }
    }

    //提交视频上播放次数
    public void browseCount() {
        AudioSubSet mAudioSong = musicPlayerAudioSubManager.getData();
        MaterialBrowseCntDTO materialBrowseCntDTO = new MaterialBrowseCntDTO();

        if (mAudioSong != null) {
            materialBrowseCntDTO.setMaterialId(mAudioSong.getMaterialId());
        } else {
            materialBrowseCntDTO.setMaterialId(materialId);
        }

        if (mAudioSong != null) {
            materialBrowseCntDTO.setSubFlag(mAudioSong.getSubFlag());
        }
        mPresenter.materialBrowseCount(materialBrowseCntDTO);
    }

    /**
     * Obtains the shared sub-player and registers the callbacks that drive the screen. It pauses
     * anything already playing, then wires the play, next and previous buttons. This must run
     * before the first list request so that onAudioSubSetSuccess can start playback.
     */
    public void initAudio() {
        isStop = false;
        musicPlayerAudioSubManager = MusicPlayerSubService.getMusicPlayerManager(getApplicationContext());
        musicPlayerAudioSubManager.addOnMusicPlayerListener(new OnAudioPlayerListener() {
            @Override
            public void onPrepared(MediaPlayer mp, AudioSubSet song) {

            }

            @Override
            public void onProgress(long progress, long duration) {
                int p = (int) duration;
                // 播放超过playTime后上报一次播放次数
                if (progress >= playTime && !isPlayFlag) {
                    Log.e("onProgress:","onProgress");
                    isPlayFlag = true;
                    browseCount();
                }
                if (sb_progress != null) {
                    if (p != sb_progress.getMax()) {
                        sb_progress.setMax(p);
                    }
                    playLength = progress;
                    sb_progress.setProgress((int) progress);
                    start_text.setText(TimeUtil.formatMSTime((int) playLength));
                }
            }

            @Override
            public void onPlaying(AudioSubSet audioSubSet) {
                if (play != null) {
                    play.setBackgroundResource(R.mipmap.radio_station_play);
                }
            }

            @Override
            public void onPaused(AudioSubSet audioSubSet) {
                if (play != null) {
                    play.setBackgroundResource(R.mipmap.radio_station_stop);
                }
            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {

            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Advances and wraps around. For example, with 3 items, index 2 becomes 3 and then
                // 0. Nothing is played after onDestroy has set isStop or when the list is empty.
                if (!isStop) {
                    playIndex = playIndex + 1;
                    if (playIndex >= radioStationDataList.size()) {
                        playIndex = 0;
                    }
                    if (radioStationDataList.size() > 0) {
                        AudioSubSet audioSubSet = radioStationDataList.get(playIndex);
                        if (musicPlayerAudioSubManager != null) {
                            if (playListManager.isPlaying()) {
                                playListManager.pause();
                            }
                            playSatus = true;
                            isPlayFlag = false;
                            musicPlayerAudioSubManager.play(audioSubSet.getAudioUrl(), audioSubSet);
                            radioStationPlayAdapter.setPlayPostion(playIndex);
                        }
                        setEndTime(audioSubSet);
                    }
                }
            }
        });
        if (musicPlayerAudioSubManager != null) {
            musicPlayerAudioSubManager.pause();
        }
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing if playIndex is outside the list. Otherwise it pauses a playing
                // track; when paused, the first press starts the track at playIndex, and later
                // presses resume it.
                if (playIndex < radioStationDataList.size() && musicPlayerAudioSubManager != null) {
                    if (musicPlayerAudioSubManager.isPlaying()) {
                        musicPlayerAudioSubManager.pause();
                    } else {
                        if (playSatus != true) {
                            AudioSubSet audioSubSet = radioStationDataList.get(playIndex);
                            if (musicPlayerAudioSubManager != null) {
                                if (playListManager.isPlaying()) {
                                    playListManager.pause();
                                }
                                playSatus = true;
                                isPlayFlag = false;
                                musicPlayerAudioSubManager.play(audioSubSet.getAudioUrl(), audioSubSet);
                            }
                        } else {
                            musicPlayerAudioSubManager.resume();
                        }
                    }
                }
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps to the first episode after the last. With an empty list the index becomes
                // 0 and the range check skips playback.
                playIndex = playIndex + 1;
                if (playIndex >= radioStationDataList.size()) {
                    playIndex = 0;
                }
                if (playIndex < radioStationDataList.size()) {
                    AudioSubSet audioSubSet = radioStationDataList.get(playIndex);
                    if (musicPlayerAudioSubManager != null) {
                        if (playListManager.isPlaying()) {
                            playListManager.pause();
                        }
                        playSatus = true;
                        isPlayFlag = false;
                        musicPlayerAudioSubManager.play(audioSubSet.getAudioUrl(), audioSubSet);
                        radioStationPlayAdapter.setPlayPostion(playIndex);
                    }
                    setEndTime(audioSubSet);
                }
            }
        });
        last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamps at the first episode instead of wrapping. For example, index 0 becomes -1
                // and then 0, which restarts the first episode.
                playIndex = playIndex - 1;
                if (playIndex <= 0) {
                    playIndex = 0;
                }
                if (playIndex < radioStationDataList.size()) {
                    AudioSubSet audioSubSet = radioStationDataList.get(playIndex);
                    if (musicPlayerAudioSubManager != null) {
                        if (playListManager.isPlaying()) {
                            playListManager.pause();
                        }
                        playSatus = true;
                        isPlayFlag = false;
                        musicPlayerAudioSubManager.play(audioSubSet.getAudioUrl(), audioSubSet);
                        radioStationPlayAdapter.setPlayPostion(playIndex);
                    }
                    setEndTime(audioSubSet);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (musicPlayerAudioSubManager != null) {
            musicPlayerAudioSubManager.pause();
            start = 1;
        }
    }

    /**
     * Splits a length in seconds into minutes and seconds, the seconds zero-padded. 125 becomes fen 2
     * and miao 5, shown as "2:05".
     */
    public void setEndTime(AudioSubSet audioSubSet) {
        int fen = audioSubSet.getLengthTime() / 60;
        int miao = audioSubSet.getLengthTime() - 60 * fen;
        if (end_text != null) {
            end_text.setText(fen + ":" + (miao < 10 ? "0" : "") + miao);
        }
    }

    @Override
    public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(android.widget.SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(android.widget.SeekBar seekBar) {

    }

    /**
     * Progress callback from the main player's listener. Unlike the sub-player callback, it
     * neither adjusts the seek bar maximum nor sends a browse count.
     */
    @Override
    public void onProgress(long progress, long duration) {
        playLength = progress;
        sb_progress.setProgress((int) playLength);
        start_text.setText(TimeUtil.formatMSTime((int) playLength));
    }

    /**
     * Sizes the seek bar to the song's length and shows that length as the end time.
     */
    public void setInitData(OceanSong song) {
        long max = song.getLengthTime();
        sb_progress.setMax((int) max);
        end_text.setText(TimeUtil.formatTime(song.getLengthTime()));
    }

    @Override
    public void onPaused(OceanSong song) {
        // The stop image is shown while paused, and the play image while playing.
        play.setBackgroundResource(R.mipmap.radio_station_stop);
        stopRecordRotate();
    }

    private void startRecordRotate() {

    }

    private void stopRecordRotate() {

    }

    @Override
    public void onPlaying(OceanSong song) {
        play.setBackgroundResource(R.mipmap.radio_station_play);
        startRecordRotate();
    }

    @Override
    public void onPrepared(MediaPlayer mp, OceanSong song) {
        setInitData(song);
    }

    @Override
    public void onError(MediaPlayer mp, int what, int extra) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public void onSuccess(PaginationResponse<RadioListenBook> response) {

    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        addPlayList();
        if (musicPlayerAudioSubManager != null) {
            musicPlayerAudioSubManager.destroy();
        }
        isStop = true;
        EventManger.getEventManger().unregister(this);
        RxBus.getInstance().unSubcribe();
        super.onDestroy();
    }

    /**
     * 事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PlayEvent event) {
        if (event.getStatus() == 0 || event.getStatus() == 1) {
            List<AudioSubSet> audioSubSets = radioStationPlayAdapter.getAudioSubSetList();
            for (int i = 0; i < audioSubSets.size(); i++) {
                if ((audioSubSets.get(i).getMaterialId() + "").equals(event.getMaterialId())) {
                    AudioSubSet audioSubSet = audioSubSets.get(i);
                    if (event.getStatus() == 0) {
                        audioSubSet.setIsDown(1);
                        audioSubSet.setSize(event.getSize());
                        audioSubSet.setProgress(event.getProgress());
                    } else if (event.getStatus() == 1) {
                        audioSubSet.setIsDown(2);
                    }
                    radioStationPlayAdapter.getAudioSubSetList().set(i, audioSubSet);
                    radioStationPlayAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * 同步播放历史记录
     */
    public void addPlayList() {
        if (LoginManager.instance().getLoginResult() != null) {
            if (playIndex >= 0 && playIndex < radioStationDataList.size()) {
                AudioSubSet mAudioSong = radioStationDataList.get(playIndex);
                PlayListDTO playListDTO = new PlayListDTO();
                playListDTO.setUserId(LoginManager.instance().getLoginResult().getUserId());
                Log.e("parentId", parentId + "");
                playListDTO.setParentId(parentId);
                playListDTO.setCategoryId(3);
                playListDTO.setSubFlag(mAudioSong.getSubFlag());
                playListDTO.setMaterialId(mAudioSong.getMaterialId());
                int max = mAudioSong.getLengthTime();
                playListDTO.setPlayLen((int) (playLength / 1000));
                playListDTO.setTotalLen(max);
                mPresenter.addPlayList(playListDTO);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCommentSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onEditEnjoySuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onQueryMatCommentSuccess(PaginationResponse<OceanMaterialComment> response) {

    }

    @Override
    public void onMatQueryByCommentIdSuccess(BaseResponse<OceanMaterialComment> response) {

    }

    @Override
    public void onAudioSubSetSuccess(PaginationResponse<AudioSubSet> materialRecommendDTOPaginationResponse) {

        // The response replaces the list rather than adding to it, so each load-more also returns
        // the full list.
        radioStationDataList.clear();
        List<AudioSubSet> audioSubSet = materialRecommendDTOPaginationResponse.getData();
        if (audioSubSet != null) {
            radioStationDataList.addAll(audioSubSet);
            // The list is reassigned from Utils.getAudioSubSet and reversed again when sort is on,
            // so a reload keeps the order the user chose.
            radioStationDataList = Utils.getAudioSubSet(radioStationDataList);
            if (sort){
                Collections.reverse(radioStationDataList);
            }
        }
        if (radioStationDataList.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
            play_all_number.setText("(" + radioStationDataList.size() + ")");
            // 判断是否需要跳转
            if (materialId != 0) {
                selectRadioStationDataList(radioStationDataList);
            } else {
                if (radioStationDataList.get(playIndex) != null) {
                    setEndTime(radioStationDataList.get(playIndex));
                    GlideUtils.loadFrescoPic(radioStationDataList.get(playIndex).getCoverPicUrl(), iv_cover);
                    if (!isPlay) {
                        showCover(playIndex);
                        isPlay = true;
                    }
                }
            }
        }
        // The adapter receives the downloaded station items with the list so it can mark rows that
        // are already stored.
        if (radioStationPlayAdapter != null) {
            radioStationPlayAdapter.setBaseDataList(radioStationDataList, findAllRadioStation());
        }

    }

    /**
     * Keeps only the downloaded items whose stored JSON has Type 3. A Type that is missing or
     * cannot be parsed leaves the item out.
     */
    public List<DownloadInfo> findAllRadioStation() {
        List<DownloadInfo> downloads = downloadManager.findAllDownloaded();
        List<DownloadInfo> downloadInfos = new ArrayList<>();
        for (int i = 0; i < downloads.size(); i++) {
            DownloadInfo info = downloads.get(i);
            HashMap<String, String> map = Utils.json2map(downloads.get(i).getData());
            if (map.get("Type") != null) {
                int type = 0;
                try {
                    type = Integer.parseInt(map.get("Type"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (type == 3) {
                    downloadInfos.add(info);

                }
            }
        }
        return downloadInfos;
    }

    /**
     * 获取要播放的下标
     */
    public void selectRadioStationDataList(List<AudioSubSet> audioSubSet) {
        if (materialId != 0) {
            for (int i = 0; i < audioSubSet.size(); i++) {
                if (audioSubSet.get(i).getMaterialId() == materialId) {
                    showCover(i);
                    break;
                }
            }
        }

    }

    /**
     * 切换封面和音乐
     */
    public void showCover(int playIndex) {
        this.playIndex = playIndex;
        if (playIndex < radioStationDataList.size()) {
            GlideUtils.loadFrescoPic(radioStationDataList.get(this.playIndex).getCoverPicUrl(), iv_cover);
            AudioSubSet audioSubSet = radioStationDataList.get(this.playIndex);
            if (musicPlayerAudioSubManager != null) {
                if (playListManager.isPlaying()) {
                    playListManager.pause();
                }
                playSatus = true;
                isPlayFlag = false;
                musicPlayerAudioSubManager.play(audioSubSet.getAudioUrl(), audioSubSet);
            }
            setEndTime(audioSubSet);
        }
    }

    /**
     * Swaps the list for the state layout's empty view; hideEmptyView reverses this.
     */
    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        recycle_view.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }

    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        recycle_view.setVisibility(View.VISIBLE);
    }

    /**
     * Requests the station's episodes; the answer arrives in onAudioSubSetSuccess or onError.
     */
    public void audioSubSet() {
        mPresenter.audioSubSet(parentId);
    }

    /**
     * False keeps the server order and true shows it reversed; the sort button flips it.
     */
    private boolean sort = false;

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}

/*
 * Plays the audio episodes that belong to one parent item, identified by parentId, and shows them
 * in two fragments: a book-details web page and an episode catalog. The presenter loads the
 * episode list into audioSubSetList. The play, next and last buttons, auto-advance on completion,
 * and catalog selection all play an entry of that list through the shared sub-audio manager,
 * picked by playIndex. Each play first pauses the main playlist manager so only one player is
 * active. Progress callbacks drive the seek bar, record playLength and report one browse per
 * episode after playTime. When the screen is destroyed, the current episode and position are sent
 * to the presenter as a play-list record.
 */
package com.valvovel.oceandaddy.listeneveryweek;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundRelativeLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.MaterialEnjoyDTO;
import com.valvovel.oceandaddy.api.model.OceanMaterialComment;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RadioListenBook;
import com.valvovel.oceandaddy.base.BaseActivity;
import com.valvovel.oceandaddy.event.CommentEvent;
import com.valvovel.oceandaddy.listeneveryweek.contract.ListenEveryWeekContract;
import com.valvovel.oceandaddy.listeneveryweek.view.fragment.BookDetailsFragment;
import com.valvovel.oceandaddy.listeneveryweek.view.fragment.ListenEveryCatalogFragment;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.player.domain.AudioSubSet;
import com.valvovel.oceandaddy.player.domain.MaterialBrowseCntDTO;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.domain.PlayListDTO;
import com.valvovel.oceandaddy.player.listener.OnMusicPlayerListener;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.manager.audioManger.MusicPlayerAudioSubManager;
import com.valvovel.oceandaddy.player.manager.audioManger.MusicPlayerSubService;
import com.valvovel.oceandaddy.player.manager.audioManger.OnAudioPlayerListener;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.player.util.TimeUtil;
import com.valvovel.oceandaddy.radioStation.contract.RadioStationContract;
import com.valvovel.oceandaddy.radioStation.presenter.RadioStationPresenter;
import com.valvovel.oceandaddy.util.AppInfoLoginUtils;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.LogUtil;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.NaviListenTabButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/listeneveryweek/ListenEveryPlayActivity")
public class ListenEveryPlayActivity extends BaseActivity
        implements RadioStationContract.View, OnMusicPlayerListener, SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.collected)
    ImageView collected;
    @BindView(R.id.end_text)
    TextView end_text;
    @BindView(R.id.iv_cover)
    SimpleDraweeView iv_cover;
    @BindView(R.id.start_text)
    TextView start_text;
    /**
     * Created and attached in initView before any request is made; list results arrive in
     * onAudioSubSetSuccess and failures in onError(BaseErrorBean).
     */
    private RadioStationPresenter mPresenter;
    /**
     * Parent item id used to query episodes, to like the item, to open its comments and to build
     * the play-list record.
     */
    @Autowired
    int parentId;
    @Autowired
    String parentName;
    @Autowired
    String parentAvater;
    /**
     * Page address loaded into the book-details fragment's web view on every tab switch.
     */
    @Autowired
    String url;
    /**
     * Like state as used by userEnjoyedView and the like button: 2 means not liked and 1 means
     * liked; defaults to not liked.
     */
    @Autowired
    int isUserEnjoyed = 2;

    @BindView(R.id.back_img_layout)
    RelativeLayout back_img_layout;


    @BindView(R.id.sb_progress)
    SeekBar sb_progress;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.next)
    ImageView next;
    @BindView(R.id.last)
    ImageView last;

    @BindView(R.id.comment_layout)
    RelativeLayout comment_layout;
    @BindView(R.id.comment_round)
    RoundRelativeLayout comment_round;
    @BindView(R.id.comments)
    ImageView comments;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.comments_number)
    TextView comments_number;
    /**
     * When nonzero, the first loaded list starts playing the episode with this material id instead
     * of the one at playIndex; it is also the fallback id for browseCount.
     */
    @Autowired
    int materialId = 0;
    /**
     * Index into audioSubSetList of the current episode, shared by every play control, the
     * completion handler and addPlayList.
     */
    private int playIndex = 0;
    int subFlag = 1;
    /**
     * Set only in onDestroy so a completion callback arriving afterwards no longer advances to the
     * next episode.
     */
    private boolean isStop = false;

    /**
     * Last progress reported by the player, in milliseconds; shown as elapsed time and converted
     * to seconds in addPlayList.
     */
    private long playLength = 0;
    /**
     * Becomes true once play() has been issued for an episode, so the play button then resumes
     * instead of restarting from the start.
     */
    private boolean playSatus = false;//是否在播放
    private List<AudioSubSet> audioSubSetList = new ArrayList<>();
    /**
     * Marks that the first list load has already been handled, so later reloads update pause flags
     * instead of starting playback again.
     */
    private boolean isPlay = false;
    private AudioManager audioManager;//音频管理器
    private PlayListManager playListManager;
    private MusicPlayerAudioSubManager musicPlayerAudioSubManager;
    /**
     * Whether a browse has already been counted for the current episode; cleared on every new
     * play() so each episode is counted once.
     */
    public boolean isPlayFlag = false;
    /**
     * Threshold in milliseconds (10 seconds) that playback progress must reach before browseCount
     * is called.
     */
    private int playTime = 10 * 1000;
    /**
     * Index 0 is the book-details tab and index 1 is the catalog tab, matching mFragments.
     */
    private NaviListenTabButton[] mTabButtons;
    private Fragment[] mFragments;
    private ListenEveryCatalogFragment listenEveryCatalogFragment;

    /**
     * Presenter callback for audioSubSet(): replaces the list, then acts on the first load or on a
     * reload. On the first load with materialId set, it starts the matching episode. On the first
     * load without it, it starts the episode at playIndex. On later loads it only syncs that
     * episode's pause flag with the player. All of this is skipped when the catalog fragment was
     * not found, and the non-materialId branch expects playIndex to be inside the new list.
     */
    @Override
    public void onAudioSubSetSuccess(PaginationResponse<AudioSubSet> paginationResponse) {
        List<AudioSubSet> datas = paginationResponse.getData();
        audioSubSetList.clear();
        audioSubSetList.addAll(datas);
        // The list reference is replaced by the helper's result, so every later read of
        // audioSubSetList sees the returned list.
        audioSubSetList = Utils.getAudioSubSet(audioSubSetList);
        if (listenEveryCatalogFragment != null) {
            if (audioSubSetList.size() <= 0) {
                listenEveryCatalogFragment.showEmptyView();
            } else {
                listenEveryCatalogFragment.hideEmptyView();
                // Once isPlay is set, later reloads fall through to the else branch even when
                // materialId is nonzero, so the chosen episode is not restarted.
                if (materialId != 0 && !isPlay) {
                    setAudioSubSetList(audioSubSetList);
                    isPlay = true;
                    LogUtil.e("materialId", "setAudioSubSetList");
                } else {
                    LogUtil.e("materialId", "materialId");
                    if (audioSubSetList.get(playIndex) != null) {
                        setEndTime(audioSubSetList.get(playIndex));
                        if (!isPlay) {
                            showCover(playIndex);
                            isPlay = true;
                            LogUtil.e("materialId", "showCover");
                        } else {
                            AudioSubSet audioSubSet = audioSubSetList.get(playIndex);
                            // Copies the player's real state into the item so the catalog adapter
                            // draws the correct play or pause icon after a reload.
                            if (musicPlayerAudioSubManager.isPlaying()) {
                                audioSubSet.setPause(false);
                            } else {
                                audioSubSet.setPause(true);
                            }
                            LogUtil.e("materialId", "isPlay");
                            audioSubSetList.set(playIndex, audioSubSet);
                        }
                    }
                }
            }
            // The adapter always receives the freshly loaded list, including when it is empty.
            if (listenEveryCatalogFragment != null) {
                listenEveryCatalogFragment.updateAdapter(parentId, audioSubSetList);
            }
        }
    }


    /**
     * Plays the first entry whose material id equals materialId, using a linear search. For
     * example, materialId 42 with ids [10, 42, 57] calls showCover(1). If nothing matches, or
     * materialId is 0, nothing is played and playIndex is unchanged.
     */
    public void setAudioSubSetList(List<AudioSubSet> materialDTOSList) {
        if (materialId != 0) {
            for (int i = 0; i < materialDTOSList.size(); i++) {
                if (materialDTOSList.get(i).getMaterialId() == materialId) {
                    showCover(i);
                    break;
                }
            }
        }
    }

    /**
     * The layout must be set before initView, because ButterKnife binding and findViewById need
     * the inflated views.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_every_play);
        initView();

    }

    /**
     * Wires the whole screen in order: presenter, view binding, pausing the main player, reading
     * intent extras, click handlers, the audio manager, tabs and fragments, the first list
     * request, and the event subscription.
     */
    public void initView() {
        mPresenter = new RadioStationPresenter();

        // The view is attached before any request is made, so presenter callbacks always have a
        // target.
        mPresenter.attachView(this);
        ButterKnife.bind(this);
        // Pauses the main playlist player so its audio does not overlap the episode audio started
        // here.
        playListManager = MusicPlayerService.getPlayListManager(getApplicationContext());
        if (playListManager.isPlaying()) {
            playListManager.pause();
        }
        // Intent extras override the injected values only when present: a non-empty string or a
        // positive int. An extra parentId of 0 leaves the field as it was.
        Intent intent = getIntent();
        String url_arg = intent.getStringExtra("url");
        if (url_arg != null && !url_arg.equals("")) {
            url = url_arg;
        }
        String parentAvater_arg = intent.getStringExtra("parentAvater");
        if (parentAvater_arg != null && !parentAvater_arg.equals("")) {
            parentAvater = parentAvater_arg;
        }
        String parentName_arg = intent.getStringExtra("parentName");
        if (parentName_arg != null && !parentName_arg.equals("")) {
            parentName = parentName_arg;
        }
        int isUserEnjoyedT = intent.getIntExtra("isUserEnjoyed", 0);
        if (isUserEnjoyedT > 0) {
            isUserEnjoyed = isUserEnjoyedT;
        }

        int parentId_arg = intent.getIntExtra("parentId", 0);
        if (parentId_arg > 0) {
            parentId = parentId_arg;
        }
        GlideUtils.loadFrescoPic(parentAvater, iv_cover);
        userEnjoyedView();
        // The like toggle works only when logged in. It sends enjoyType 1 when the current state
        // is 2 (not liked), otherwise 2. On success it stores the returned state, redraws the icon
        // and broadcasts a type-6 CommentEvent carrying parentId and the new state.
        collected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppInfoLoginUtils.isLogin(ListenEveryPlayActivity.this)){
                    int isEnjoy = 2;
                    if (isUserEnjoyed == 2) {
                        //没点过赞
                        isEnjoy = 1;
                    }
                    MaterialEnjoyDTO dto = new MaterialEnjoyDTO();
                    dto.setUserId(LoginManager.instance().getLoginResult().getUserId());
                    dto.setMaterialId(parentId);
                    dto.setSubFlag(1);
                    dto.setEnjoyType(isEnjoy);
                    mPresenter.editEnjoy(dto, new RadioStationContract.EditEnjoyListener() {
                        @Override
                        public void onSuccess(int userId, int isEnjoy) {
                            isUserEnjoyed = isEnjoy;
                            userEnjoyedView();
                            //发送更新数据
                            CommentEvent commentEvent = new CommentEvent();
                            commentEvent.setIsUserEnjoyed(isUserEnjoyed);
                            commentEvent.setType(6);
                            commentEvent.setCommentId(parentId);
                            RxBus.getInstance().send(commentEvent);
                        }
                    });
                }
            }
        });
        back_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The comment badge and the comment icon open the same comment screen for parentId with
        // subFlagT 2.
        comment_round.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/college/CommentSilkBagSignInActivity")
                        .withInt("courseId", parentId)
                        .withInt("subFlagT",2)
                        .navigation();
            }
        });
        comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/college/CommentSilkBagSignInActivity")
                        .withInt("courseId", parentId)
                        .withInt("subFlagT",2)
                        .navigation();
            }
        });
        // Must run before the first list load, because onAudioSubSetSuccess may call showCover or
        // isPlaying on the audio manager.
        initAudio();
        // Pull-to-refresh and load-more both reload the whole list rather than a next page; the
        // indicator is closed after 2000 ms regardless of the response.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                audioSubSet();
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                audioSubSet();
                refreshlayout.finishLoadmore(2000);
            }
        });

        // Tabs and fragments must exist before setFragmentIndicator indexes them, and the catalog
        // fragment must be found before the list arrives, or the success callback skips updating
        // it.
        initTab();
        initFragment();
//        将UI设置为默认选中
        setFragmentIndicator(0);
        audioSubSet();
        playSatus = false;
        // Only drags by the user seek, since programmatic setProgress calls from onProgress also
        // fire this listener. The progress is in milliseconds because the bar's max is set from
        // the duration. A paused player is resumed after seeking.
        sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    Log.e("onProgressChanged", "onProgressChanged");
                    musicPlayerAudioSubManager.seekTo(progress);
                    if (!musicPlayerAudioSubManager.isPlaying()) {
                        musicPlayerAudioSubManager.resume();
                    }
                }

            }
        });

        // Comment events of type 1 or 2 reload the list through audioSubSetInfo; the subscription
        // is dropped in onDestroy.
        RxBus.getInstance().subscribe(CommentEvent.class, new Consumer<CommentEvent>() {
            @Override
            public void accept(CommentEvent commentEvent) throws Exception {
                if(commentEvent.getType() ==1 || commentEvent.getType() ==2){
                    audioSubSetInfo();
                }
            }
        });
    }

    /**
     * Reloads the list through a listener instead of onAudioSubSetSuccess, with different rules.
     * With materialId set, it restarts the matching episode on every reload. Otherwise it marks
     * the current episode paused without checking the player and does not start playback.
     */
    public void audioSubSetInfo() {
        mPresenter.audioSubSet(parentId, new ListenEveryWeekContract.OnAudioListener() {
            @Override
            public void OnAudioInfoSuccess(PaginationResponse<AudioSubSet> paginationResponse) {
                List<AudioSubSet> datas = paginationResponse.getData();
                audioSubSetList.clear();
                audioSubSetList.addAll(datas);
                audioSubSetList = Utils.getAudioSubSet(audioSubSetList);
                if(listenEveryCatalogFragment != null){
                    if (audioSubSetList.size() <= 0) {
                        listenEveryCatalogFragment.showEmptyView();
                    } else {
                        listenEveryCatalogFragment.hideEmptyView();
                        if (materialId != 0) {
                            setAudioSubSetList(audioSubSetList);
                        } else {
                            if (audioSubSetList.get(playIndex) != null) {
                                setEndTime(audioSubSetList.get(playIndex));
                                AudioSubSet audioSubSet = audioSubSetList.get(playIndex);
                                audioSubSet.setPause(true);
                                audioSubSetList.set(playIndex, audioSubSet);
                            }
                        }
                    }
                    if(listenEveryCatalogFragment !=null){
                        listenEveryCatalogFragment.updateAdapter(parentId,audioSubSetList);
                    }
                }
            }
        });
    }

    /**
     * Only the values 2 and 1 change the icon; any other value leaves the current background as it
     * is.
     */
    public void userEnjoyedView() {
        if (isUserEnjoyed == 2) {
            //没点过赞
            collected.setBackgroundResource(R.mipmap.not_collected);
        } else if (isUserEnjoyed == 1) {
            //点过赞
            collected.setBackgroundResource(R.mipmap.collected);

        }
    }

    /**
     * Each button's index matches its position in mFragments, so a click passes the same index to
     * setFragmentIndicator.
     */
    private void initTab() {
        mTabButtons = new NaviListenTabButton[2];
        mTabButtons[0] = (NaviListenTabButton) findViewById(R.id.tabbutton_book_details);
        mTabButtons[1] = (NaviListenTabButton) findViewById(R.id.tabbutton_listen_every_catalog);

        mTabButtons[0].setTitle("书籍详情");
        mTabButtons[0].setIndex(0);
        mTabButtons[1].setTitle("目录");
        mTabButtons[1].setIndex(1);

        mTabButtons[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFragmentIndicator(0);
            }
        });
        mTabButtons[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFragmentIndicator(1);
            }
        });
    }

    /**
     * Both fragments are declared in the layout and located by id; the catalog reference is kept
     * only when the found fragment has the expected type.
     */
    private void initFragment() {
        mFragments = new Fragment[2];
        mFragments[0] = getSupportFragmentManager().findFragmentById(R.id.fragment_bookdetails);
        mFragments[1] = getSupportFragmentManager().findFragmentById(R.id.fragment_listen_every_catalog);
        if(mFragments[1] instanceof ListenEveryCatalogFragment){
            listenEveryCatalogFragment = (ListenEveryCatalogFragment)mFragments[1];
        }
    }


    /**
     * 设置tab按钮，fragment切换
     *
     * @param index
     */
    public void setFragmentIndicator(int index) {
        // Hides both fragments and shows the one at index, so index must be 0 or 1. When index is
        // 1, fragment 1 is hidden and shown within the same transaction.
        getSupportFragmentManager().beginTransaction()
                .hide(mFragments[0])
                .hide(mFragments[1])
                .show(mFragments[index])
                .commit();
        mTabButtons[0].setSelectedButton(false);
        mTabButtons[1].setSelectedButton(false);

        mTabButtons[index].setSelectedButton(true);
        // While fragment 0 is a BookDetailsFragment, its web view reloads url on every switch, and
        // the else branch that re-caches the catalog only runs otherwise.
        if(mFragments[0] instanceof BookDetailsFragment){
            ((BookDetailsFragment)mFragments[0]).initWebView(url);
        }else if(mFragments[1] instanceof ListenEveryCatalogFragment){
            listenEveryCatalogFragment = (ListenEveryCatalogFragment)mFragments[1];
        }

    }

    /**
     * Result is delivered to onAudioSubSetSuccess or, on failure, to onError(BaseErrorBean).
     */
    public void audioSubSet() {
        mPresenter.audioSubSet(parentId);

    }


    @Override
    public void onQueryMatCommentSuccess(PaginationResponse<OceanMaterialComment> paginationResponse) {

    }


    @Override
    public void onSuccess(PaginationResponse<RadioListenBook> paginationResponse) {

    }

    @Override
    public void onEditEnjoySuccess(BaseResponse<NullDataBase> data) {

    }

    @Override
    public void onCommentSuccess(BaseResponse<NullDataBase> commentSuccess) {

    }

    @Override
    public void onMatQueryByCommentIdSuccess(BaseResponse<OceanMaterialComment> materialSubSuccess) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Only error code 10020 is handled, by showing the catalog's time-out view; every other error
     * is ignored here.
     */
    @Override
    public void onError(BaseErrorBean errorBean) {
        if (errorBean.getErrorCode() == 10020) {
            if (listenEveryCatalogFragment != null) {
                listenEveryCatalogFragment.showTimeOut();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onError(MediaPlayer mediaPlayer, int i, int i1) {

    }

    /**
     * Gets the shared sub-audio manager, registers the progress and state listener, stops whatever
     * it was playing, then binds play, next and last. The play buttons read playIndex and the
     * list, both filled later by the list load.
     */
    public void initAudio() {
        isStop = false;
        musicPlayerAudioSubManager = MusicPlayerSubService.getMusicPlayerManager(getApplicationContext());
        musicPlayerAudioSubManager.addOnMusicPlayerListener(new OnAudioPlayerListener() {
            @Override
            public void onProgress(long progress, long duration) {
                // Duration and progress are milliseconds; both are narrowed to int for the seek
                // bar.
                int max = (int) duration;
                // count one browse once playback passes playTime
                if (progress >= playTime && !isPlayFlag) {
                    isPlayFlag = true;
                    browseCount();
                }
                if (sb_progress != null) {
                    // The max is reset only when the duration changes, so repeated progress ticks
                    // do not re-lay out the bar.
                    if (max != sb_progress.getMax()) {
                        sb_progress.setMax(max);
                    }
                    playLength = progress;
                    sb_progress.setProgress((int) progress);
                    start_text.setText(TimeUtil.formatMSTime((int) playLength));
                }
            }

            @Override
            public void onPrepared(MediaPlayer mediaPlayer, AudioSubSet data) {
            }

            // Auto-advances to the next episode and wraps to the start. For example, with 3
            // episodes, index 2 becomes 3 and wraps to 0. The size check below prevents a get on
            // an empty list.
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (!isStop) {
                    playIndex++;
                    if (playIndex >= audioSubSetList.size()) {
                        playIndex = 0;
                    }
                    if (audioSubSetList.size() > 0) {
                        AudioSubSet audio = audioSubSetList.get(playIndex);
                        if (musicPlayerAudioSubManager != null) {
                            if (playListManager.isPlaying()) {
                                playListManager.pause();
                            }
                            playSatus = true;
                            isPlayFlag = false;
                            musicPlayerAudioSubManager.play(audio.getAudioUrl(), audio);
                            Log.e("tttt onCompletion: ", "play");
                            if (listenEveryCatalogFragment != null) {
                                listenEveryCatalogFragment.getListenEveryPlayAdapter().setPlayPostion(playIndex);
                            }
                        }
                        setEndTime(audio);
                    }
                }
            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
            }

            // The player icon and the catalog row follow the player's own state callbacks, so
            // changes made from the catalog are reflected too.
            @Override
            public void onPlaying(AudioSubSet data) {
                if (play != null) {
                    play.setBackgroundResource(R.mipmap.radio_station_play);
                    if (listenEveryCatalogFragment != null) {
                        listenEveryCatalogFragment.getListenEveryPlayAdapter().setPlayPostion(playIndex, false);
                    }
                }
            }

            @Override
            public void onPaused(AudioSubSet data) {
                if (play != null) {
                    play.setBackgroundResource(R.mipmap.radio_station_stop);
                    if (listenEveryCatalogFragment != null) {
                        listenEveryCatalogFragment.getListenEveryPlayAdapter().setPlayPostion(playIndex, true);
                    }
                }
            }
        });
        // Stops any episode still playing in the shared manager from an earlier screen before this
        // screen starts its own.
        if (musicPlayerAudioSubManager != null) {
            musicPlayerAudioSubManager.stop();
        }
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Toggles playback. A playing episode is paused. Before any play() has been issued, the
        // episode at playIndex is started. After that, the player resumes where it paused.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playIndex < audioSubSetList.size() && musicPlayerAudioSubManager != null) {

                    if (musicPlayerAudioSubManager.isPlaying()) {
                        musicPlayerAudioSubManager.pause();
                    } else {
                        if (!playSatus) {
                            final AudioSubSet audio = audioSubSetList.get(playIndex);
                            if (musicPlayerAudioSubManager != null) {
                                if (playListManager.isPlaying()) {
                                    playListManager.pause();
                                }
                                playSatus = true;
                                isPlayFlag = false;
                                musicPlayerAudioSubManager.play(audio.getAudioUrl(), audio);
                            }
                        } else {
                            musicPlayerAudioSubManager.resume();
                        }
                    }
                }
            }
        });
        // Moves to the next episode and wraps to 0 past the end; for example, index 4 of 5 becomes
        // 5, then 0.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playIndex++;
                if (playIndex >= audioSubSetList.size()) {
                    playIndex = 0;
                }
                // With an empty list, playIndex ends at 0 and 0 < 0 fails, so nothing is played.
                if (playIndex < audioSubSetList.size()) {
                    AudioSubSet audio = audioSubSetList.get(playIndex);
                    if (musicPlayerAudioSubManager != null) {
                        if (playListManager.isPlaying()) {
                            playListManager.pause();
                        }
                        playSatus = true;
                        isPlayFlag = false;
                        musicPlayerAudioSubManager.play(audio.getAudioUrl(), audio);
                        if (listenEveryCatalogFragment != null) {
                            listenEveryCatalogFragment.getListenEveryPlayAdapter().setPlayPostion(playIndex);
                        }
                    }
                    setEndTime(audio);
                }
            }
        });
        // Moves back one episode without wrapping: index 0 becomes -1 and is clamped to 0, so the
        // first episode restarts from the beginning.
        last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playIndex--;
                if (playIndex <= 0) {
                    playIndex = 0;
                }
                if (playIndex < audioSubSetList.size()) {
                    AudioSubSet audio = audioSubSetList.get(playIndex);
                    if (musicPlayerAudioSubManager != null) {
                        if (playListManager.isPlaying()) {
                            playListManager.pause();
                        }
                        playSatus = true;
                        isPlayFlag = false;
                        musicPlayerAudioSubManager.play(audio.getAudioUrl(), audio);
                        if (listenEveryCatalogFragment != null) {
                            listenEveryCatalogFragment.getListenEveryPlayAdapter().setPlayPostion(playIndex);
                        }
                    }
                    setEndTime(audio);
                }
            }
        });

    }
    /**
     * Formats a length in seconds as minutes:seconds with a two-digit seconds part. 125 gives 2:05
     * and 600 gives 10:00. Minutes are not capped, so 3725 gives 62:05.
     */
    public void setEndTime(AudioSubSet audioSubSet) {
        int lengthTime = audioSubSet.getLengthTime();
        int minute = lengthTime / 60;
        int second = lengthTime - minute * 60;
        if (end_text != null) {
            if (second < 10) {
                end_text.setText(minute + ":0" + second);
            } else {
                end_text.setText(minute + ":" + second);
            }
        }
    }

    /**
     * Reports one browse for the episode the manager is playing, using its material id and sub
     * flag. If the manager has no current data, it falls back to materialId without a sub flag.
     */
    public void browseCount() {
        AudioSubSet audioSubSet = musicPlayerAudioSubManager.getData();
        MaterialBrowseCntDTO materailBrowse = new MaterialBrowseCntDTO();
        if(audioSubSet != null){
            materailBrowse.setMaterialId(audioSubSet.getMaterialId());
            materailBrowse.setSubFlag(audioSubSet.getSubFlag());
        }else{
            materailBrowse.setMaterialId(materialId);
        }
        mPresenter.materialBrowseCount(materailBrowse);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("tttt onResume:", "onResume");
    }

    /**
     * Leaving the screen pauses the episode audio; nothing resumes it automatically in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.e("tttt onPause:", "onPause");
        if (musicPlayerAudioSubManager != null) {
            musicPlayerAudioSubManager.pause();
        }
    }

    /**
     * Listener callback that sets the bar from progress but the elapsed text from playLength, the
     * value stored by the sub-audio listener.
     */
    @Override
    public void onProgress(long progress, long duration) {
        sb_progress.setProgress((int) progress);
        start_text.setText(TimeUtil.formatMSTime((int) playLength));
    }

    /**
     * Sets the bar range and end label from an OceanSong length, formatted by TimeUtil rather than
     * by setEndTime.
     */
    public void setInitData(OceanSong audio) {
        sb_progress.setMax(audio.getLengthTime());
        end_text.setText(TimeUtil.formatTime(audio.getLengthTime()));
    }

    @Override
    public void onPaused(OceanSong data) {
        play.setBackgroundResource(R.mipmap.radio_station_stop);
        stopRecordRotate();
    }

    @Override
    public void onPlaying(OceanSong data) {
        play.setBackgroundResource(R.mipmap.radio_station_play);
        startRecordRotate();
    }

    @Override
    public void onPrepared(MediaPlayer player, OceanSong data) {
        setInitData(data);
    }


    /**
     * Streams bound with this converter are disposed when the activity reaches ON_DESTROY.
     */
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * addPlayList runs first, while the list, playIndex and playLength still describe the last
     * episode. The manager is then stopped and destroyed, isStop blocks further auto-advance, and
     * the RxBus subscription is removed.
     */
    @Override
    protected void onDestroy() {
        addPlayList();
        if (musicPlayerAudioSubManager != null) {
            musicPlayerAudioSubManager.stop();
            musicPlayerAudioSubManager.destroy();
        }
        isStop = true;
        RxBus.getInstance().unSubcribe();
        super.onDestroy();
    }

    /**
     * Sends the current episode and position as a play-list record, only when a login result
     * exists and playIndex is inside the list. Lengths are in seconds, with playLength converted
     * from milliseconds; for example, playLength 95400 sends playLen 95. Category id 5 and
     * parentId identify the source.
     */
    public void addPlayList() {

        if (LoginManager.instance().getLoginResult() != null) {
            if (playIndex >= 0 && playIndex < audioSubSetList.size()) {

                AudioSubSet audioSubSet = audioSubSetList.get(playIndex);
                PlayListDTO playListDTO = new PlayListDTO();
                playListDTO.setUserId(LoginManager.instance().getLoginResult().getUserId());
                Log.e("parentId",parentId+"");
                playListDTO.setParentId(parentId);
                playListDTO.setCategoryId(5);
                playListDTO.setSubFlag(audioSubSet.getSubFlag());
                playListDTO.setMaterialId(audioSubSet.getMaterialId());
                int totalLen = audioSubSet.getLengthTime();
                int playLen = (int) (playLength / 1000);
                Log.e("setPlayLen ","title:"+audioSubSet.getTitle()+" LengthTime:"+totalLen+" playLen:"+playLen);
                playListDTO.setPlayLen(playLen);

                playListDTO.setTotalLen(totalLen);
                mPresenter.addPlayList(playListDTO);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Seeks on every change, including programmatic ones, then resumes a paused player; initView
     * registers a separate listener on sb_progress.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        musicPlayerAudioSubManager.seekTo(progress);
        if (!musicPlayerAudioSubManager.isPlaying()) {
            musicPlayerAudioSubManager.resume();
        }
    }



    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    /**
     * Makes position current and starts it, pausing the main playlist player first. playIndex is
     * updated even when position is outside the list, in which case nothing is played.
     */
    public void showCover(int position) {
        playIndex = position;
        if (position < audioSubSetList.size()) {
            final AudioSubSet audio = audioSubSetList.get(playIndex);
            if (musicPlayerAudioSubManager != null) {
                if (playListManager.isPlaying()) {
                    playListManager.pause();
                }
                playSatus = true;
                isPlayFlag = false;
                musicPlayerAudioSubManager.play(audio.getAudioUrl(), audio);
            }
            setEndTime(audio);
        }
    }

    /**
     * Returns true when this call paused the episode, false when it resumed it or when no manager
     * exists; the main playlist player is paused in either case.
     */
    public boolean resumeOrPause() {
        boolean isPause = false;
        if (musicPlayerAudioSubManager != null) {
            if (playListManager.isPlaying()) {
                playListManager.pause();
            }
            if (musicPlayerAudioSubManager.isPlaying()) {
                musicPlayerAudioSubManager.pause();
                isPause = true;
            } else {
                musicPlayerAudioSubManager.resume();
            }
        }
        return isPause;
    }

    /**
     * 开启唱片机旋转动画
     */
    private void startRecordRotate() {

    }

    /**
     * 停止唱片机旋转动画
     */
    private void stopRecordRotate() {

    }


}

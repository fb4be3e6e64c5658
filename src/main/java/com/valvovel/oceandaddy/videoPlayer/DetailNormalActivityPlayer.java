/*
 * Shows one course as a video page with a player on top and four tabbed fragments below, and hands
 * a chapter to a cast receiver when one is connected for this course. onCreate wires the views,
 * the player options and the click handlers. The fragments and presenter then feed data back
 * through setOceanCourse and setOceanCourseChapter. The static fields of CastScreenActivity are
 * shared state that decide whether a chapter is played locally or on the cast device. Chapter
 * progress is derived from the player's last percent and sent to the presenter when the chapter
 * changes and when the screen is destroyed. EventBus events from the cast side update the cast
 * controls.
 */
package com.valvovel.oceandaddy.videoPlayer;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valvovel.oceandaddy.Constance;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CourseChapterProgressDto;
import com.valvovel.oceandaddy.api.model.CourseCommentDTO;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanCourseChapter;
import com.valvovel.oceandaddy.api.model.OceanCourseComment;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.base.BaseVideoPlayActivity;
import com.valvovel.oceandaddy.castScreen.CastScreenActivity;
import com.valvovel.oceandaddy.event.CastScreenEvent;
import com.valvovel.oceandaddy.event.CastScreenStatusEvent;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.ViewPagerAdapter;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.PlatformShareManager;
import com.valvovel.oceandaddy.player.manager.EventManger;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.player.util.TimeUtil;
import com.valvovel.oceandaddy.util.AppInfoLoginUtils;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.HttpReportUtils;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.videoPlayer.contract.VideoPlayerContract;
import com.valvovel.oceandaddy.videoPlayer.fragment.CatalogFragment;
import com.valvovel.oceandaddy.videoPlayer.fragment.DetailsFragment;
import com.valvovel.oceandaddy.videoPlayer.fragment.InteractionFragment;
import com.valvovel.oceandaddy.videoPlayer.fragment.RecommendFragment;
import com.valvovel.oceandaddy.videoPlayer.presenter.VideoPlayerPresenter;
import com.valvovel.oceandaddy.videoPlayer.video.LandLayoutVideo;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;
import com.valvovel.oceandaddy.widget.ShareDialog;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

/**
 * The route path must match the string callers pass to ARouter to open this screen.
 */
@Route(path = "/videoPlayer/DetailNormalActivityPlayer")
public class DetailNormalActivityPlayer extends BaseVideoPlayActivity implements VideoPlayerContract.View, SwipeBackActivityBase, PlatformActionListener {

    private static final String TAG = "DetailNormalActivityPlayer";

    /**
     * Created and attached in onCreate; every call that reports progress or joins a course goes
     * through it.
     */
    private VideoPlayerPresenter videoPlayerPresenter;

    @BindView(R.id.detailPlayer)
    LandLayoutVideo detailPlayer;

    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private ViewPagerAdapter mAdapter;

    private IWXAPI api;

    /**
     * Enjoy state as the course reports it, 1 or 2, with 2 as the default before any course
     * arrives; setOceanCourse and onEnjoySuccess keep the icon in step with it.
     */
    private int isEnjoyed = 2;

    private OceanCourse oceanCourse;
    /**
     * These four fields are package-private so the injector in the same package can write them
     * directly from Intent extras.
     */
    int courseId;

    /**
     * Source position for analytics; when it is 0, the "courseDetail" reports below are skipped.
     */
    int type;

    /**
     * Chapter id to resume in playCacheChapter; 0 means there is nothing to resume.
     */
    int cacheId;

    /**
     * Passed to setSeekRatio after playback starts in playCacheChapter.
     */
    int cacheProgress;

    @BindView(R.id.props_snapped_up)
    ImageView props_snapped_up;

    @BindView(R.id.want_learn)
    ImageView want_learn;

    @BindView(R.id.projection_next)
    LinearLayout projection_next;

    @BindView(R.id.projection_previous)
    LinearLayout projection_previous;

    @BindView(R.id.projection_status)
    ImageView projection_status;

    @BindView(R.id.projection_full_screen)
    ImageView projection_full_screen;

    @BindView(R.id.projection_back)
    ImageView projection_back;

    @BindView(R.id.projection_time)
    TextView projection_time;

    @BindView(R.id.sb_progress)
    SeekBar sb_progress;

    @BindView(R.id.projection_exit)
    LinearLayout projection_exit;

    @BindView(R.id.iv_photo)
    SimpleDraweeView iv_photo;

    @BindView(R.id.projection_layout)
    RelativeLayout projection_layout;

    @BindView(R.id.video_player_layout)
    RelativeLayout video_player_layout;

    @BindView(R.id.member_exclusive_background)
    RelativeLayout member_exclusive_background;

    @BindView(R.id.discount_detail_price_layout)
    RelativeLayout discount_detail_price_layout;

    @BindView(R.id.discount_detail_price)
    TextView discount_detail_price;

    @BindView(R.id.membership_detail_price)
    TextView membership_detail_price;

    @BindView(R.id.membership_layout)
    RelativeLayout membership_layout;

    @BindView(R.id.try_see_layout)
    RelativeLayout try_see_layout;

    @BindView(R.id.want_learn_layout)
    RelativeLayout want_learn_layout;

    @BindView(R.id.want_learn_text)
    TextView want_learn_text;

    @BindView(R.id.detail_player_layout)
    RelativeLayout detail_player_layout;

    @BindView(R.id.learn_layout)
    RelativeLayout learn_layout;

    @BindView(R.id.join_learning_layout)
    RelativeLayout join_learning_layout;

    @BindView(R.id.miracast)
    ImageView miracast;

    @BindView(R.id.mVideoShare)
    ImageView mVideoShare;

    @BindView(R.id.bottom_layout)
    RelativeLayout bottom_layout;

    @BindView(R.id.layout_top)
    LinearLayout layout_top;

    private PlatformShareManager platformShareManager;

    /**
     * The index of each title decides which fragment initViewPager builds for it, and code
     * elsewhere relies on index 1 being the catalog tab.
     */
    private String[] TITLES = {"详情", "目录", "互动", "推荐"};

    private List<BaseFragment> baseFragmentList = new ArrayList<>();

    private DetailsFragment detailsFragment;
    private CatalogFragment catalogFragment;

    private GSYVideoOptionBuilder gsyVideoOption;

    /**
     * Passed to setCacheWithPlay, so played media is cached under the per-user directory built in
     * onCreate.
     */
    private boolean cacheWithPlay = true;

    /**
     * Set once the first video is prepared; onDestroy releases the player and
     * onConfigurationChanged forwards rotation only when this is true.
     */
    private boolean isPlay;
    /**
     * True between onPause and onResume, and also while a cast session for this course has paused
     * the local player.
     */
    private boolean isPause;

    /**
     * Chapter being played or cast; its id and length are the basis for every progress report.
     */
    private OceanCourseChapter oceanCourseChapter;

    /**
     * Cover shown by the player before playback, filled with the course's top image in
     * setOceanCourse.
     */
    private SimpleDraweeView imageView;

    /**
     * Drives rotation for fullscreen; it stays disabled until onPrepared so the screen does not
     * rotate before a video plays.
     */
    private OrientationUtils orientationUtils;

    /**
     * Last percent reported by the player's progress listener, used to estimate how much of a
     * chapter was watched.
     */
    private int mProgress;

    private PlayListManager playListManager;

    /**
     * Looks up the platform dimension "status_bar_height" by name and returns its pixel size.
     */
    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The swipe-back helper must exist before super.onCreate and before onPostCreate calls
        // mHelper.onPostCreate.
        initSwipeBackFinish();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_player);

        ButterKnife.bind(this);

        // Registration is needed for the two @Subscribe Event methods to receive cast events;
        // onDestroy unregisters.
        EventManger.getEventManger().register(this);

        //微信小程序初始化
        api = WXAPIFactory.createWXAPI(this, Constance.WX_APP_ID);
        // The request is built once here and sent later by the props_snapped_up click handler.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = "pages/homePage/goodsAll/goodsAll";

        //沉浸式状态栏需要修改的代码

        RelativeLayout linearLayout = findViewById(R.id.status_bar);

        if (linearLayout != null) {
            ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
            // Sizes the optional status_bar view to the real status bar height, and a width of -1
            // (MATCH_PARENT) spans the screen.
            layoutParams.height = getStatusBarHeight(this);
            layoutParams.width = -1;
            linearLayout.setLayoutParams(layoutParams);
        }
        //沉浸式状态栏需要修改的代码

        videoPlayerPresenter = new VideoPlayerPresenter();
        videoPlayerPresenter.attachView(this);

        Intent intent = getIntent();
        // An id from the Intent replaces the field only when it is positive, so a missing extra
        // (default 0) keeps any injected value.
        int cc = intent.getIntExtra("courseId", 0);
        if (cc > 0) {
            courseId = cc;
        }

        // The music service's playlist is held so local video can pause audio that is already
        // playing before it starts.
        playListManager = MusicPlayerService.getPlayListManager(getApplicationContext());

        int statusBarHeight = -1;

        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A resource id of 0 means the dimension was not found, so 20dp is used instead; the
        // result becomes layout_top's top margin to clear the status bar.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        } else {
            statusBarHeight = Utils.dp2px(this, 20);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_top.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        layout_top.setLayoutParams(layoutParams);

        //增加封面
        imageView = new SimpleDraweeView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Hides the title and back button; the back button is shown again further down after the
        // player options are built.
        resolveNormalVideoUI();

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, detailPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        // The cache folder is named from the user id plus "childhood", so a user with id "7" gets
        // "7childhood" and each account caches separately; a logged-out user gets plain
        // "childhood".
        String filePrefix = "";
        if (LoginManager.instance().getLoginResult() != null) {
            filePrefix = LoginManager.instance().getLoginResult().getUserId();
        }

        String cachePath = filePrefix  + "childhood";
        File file;

        // Both branches place the folder under the app's internal files directory and create it
        // when missing, so its location does not depend on the external storage state.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cachePath = getFilesDir() + "/" + cachePath;
            file = new File(cachePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            cachePath = getFilesDir() + "/" + cachePath;
            file = new File(cachePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        //投屏播放
        video_player_layout = detailPlayer.findViewById(R.id.video_player_layout);
        projection_layout = detailPlayer.findViewById(R.id.projection_layout);
        iv_photo = detailPlayer.findViewById(R.id.iv_photo);
        projection_exit = detailPlayer.findViewById(R.id.projection_exit);
        projection_previous = detailPlayer.findViewById(R.id.projection_previous);
        projection_next = detailPlayer.findViewById(R.id.projection_next);
        projection_status = detailPlayer.findViewById(R.id.projection_status);
        projection_full_screen = detailPlayer.findViewById(R.id.projection_full_screen);
        projection_back = detailPlayer.findViewById(R.id.projection_back);
        projection_time = detailPlayer.findViewById(R.id.projection_time);
        sb_progress = detailPlayer.findViewById(R.id.sb_progress);

        //跳转小程序
        props_snapped_up = findViewById(R.id.props_snapped_up);
        platformShareManager = new PlatformShareManager(this, this);

        props_snapped_up.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                api.sendReq(req);
            }
        });

        if (projection_full_screen != null) {
            projection_full_screen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orientationUtils.resolveByClick();
                    detailPlayer.startWindowFullscreen(DetailNormalActivityPlayer.this, false, true);
                }
            });
        }

        if (sb_progress != null) {

            sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags seek the cast device; the setProgress calls in the
                    // CastScreenEvent handler also fire this callback, but with fromUser false.
                    if (fromUser) {
                        LelinkSourceSDK.getInstance().seekTo(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        if (projection_back != null) {
            projection_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        if (projection_exit != null) {
            projection_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops remote playback and clears the shared cast state, so the playStatus
                    // call that follows sees isConnect false and shows the local player again.
                    LelinkSourceSDK.getInstance().stopPlay();
                    CastScreenActivity.mServiceInfo = null;
                    CastScreenActivity.isPlayStatus = false;
                    CastScreenActivity.isConnect = false;
                    CastScreenActivity.connectUrl = "";
                    ToastUtils.showLongToast("退出成功");
                    playStatus();
                    catalogFragment.updateAdapter();
                }
            });
        }

        if (projection_previous != null) {
            projection_previous.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (catalogFragment != null) {
                        // Finds the index of the current chapter and moves one step back. The
                        // earlier chapter is played only if the course is purchased or that
                        // chapter's browse type is 1. A locked earlier chapter does nothing, and
                        // the toast appears only when the current chapter is first or not in the
                        // list.
                        List<OceanCourseChapter> oceanCourseChapters = catalogFragment.getOceanCourseChapters();

                        boolean isFind = false;
                        int position = 0;
                        for (int i = 0; i < oceanCourseChapters.size(); i++) {
                            if (oceanCourseChapters.get(i).getId() == oceanCourseChapter.getId()) {
                                position = i;
                                isFind = true;
                                break;
                            }
                        }
                        if (isFind && position > 0) {
                            position = position - 1;
                            if (oceanCourseChapters.get(position) != null && (catalogFragment.getPurchased() == 1 || oceanCourseChapters.get(position).getBrowseType() == 1)) {
                                setOceanCourseChapter(oceanCourseChapters.get(position));
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "当前为第一集", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            projection_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (catalogFragment != null) {
                        List<OceanCourseChapter> oceanCourseChapters = catalogFragment.getOceanCourseChapters();

                        // The loop does not break, so the last matching index wins. If no chapter
                        // matches, position stays 0 and the second chapter is chosen. The toast
                        // appears when the current chapter is last, when the next entry is null,
                        // or when it is locked.
                        int position = 0;
                        for (int i = 0; i < oceanCourseChapters.size(); i++) {
                            if (oceanCourseChapters.get(i).getId() == oceanCourseChapter.getId()) {
                                position = i;
                            }
                        }
                        if (position < oceanCourseChapters.size() - 1) {
                            position = position + 1;
                            if (oceanCourseChapters.get(position) != null) {
                                if (catalogFragment.getPurchased() == 1 || oceanCourseChapters.get(position).getBrowseType() == 1) {
                                    setOceanCourseChapter(oceanCourseChapters.get(position));
                                } else {
                                    Toast.makeText(getApplicationContext(), "当前为最后一集", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "当前为最后一集", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "当前为最后一集", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            });
        }

        if (projection_status != null) {
            projection_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the shared play flag first, then shows the icon for the new state and
                    // resumes or pauses the cast device to match.
                    CastScreenActivity.isPlayStatus = !CastScreenActivity.isPlayStatus;
                    if (CastScreenActivity.isPlayStatus) {
                        projection_status.setBackgroundResource(R.mipmap.projection_play);
                        LelinkSourceSDK.getInstance().resume();
                    } else {
                        projection_status.setBackgroundResource(R.mipmap.projection_pause);
                        LelinkSourceSDK.getInstance().pause();
                    }
                }
            });
        }

        // The options are kept in a field because setOceanCourse and the chapter setters change
        // the URL, cover or title and call build(detailPlayer) again to apply them.
        gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(cacheWithPlay)
                .setCachePath(file)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        Debuger.printfError("***** onPrepared **** " + objects[0]);
                        Debuger.printfError("***** onPrepared **** " + objects[1]);
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlay = true;
                        // Reports the first playback as clickType 7; nothing is reported when no
                        // source position was given or the course has not loaded.
                        if (type != 0 && oceanCourse != null) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("position", type + "");
                            hashMap.put("courseCategory", HttpReportUtils.getCategory(oceanCourse.getCategoryId()) + "");
                            hashMap.put("courseId", oceanCourse.getId() + "");
                            hashMap.put("coursePrice", oceanCourse.getCoursePrice() + "");
                            hashMap.put("clickType", "7");
                            hashMap.put("result", "0");
                            HttpReportUtils.report("courseDetail", hashMap);
                        }

                        if (detailPlayer.getGSYVideoManager().getPlayer() instanceof Exo2PlayerManager) {
                            Debuger.printfError("***** setSeekParameter **** ");
                        }
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[1]);//当前全屏player
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        Log.e("onComplete1", "onComplete1");

                        HashMap<String, String> hashMap = new HashMap<>();
                        if (oceanCourse != null) {
                            hashMap.put("courseCategory", HttpReportUtils.getCategory(oceanCourse.getCategoryId()) + "");
                            hashMap.put("courseId", oceanCourse.getId() + "");
                            hashMap.put("courseTitle", oceanCourse.getCourseName() + "");
                        }
                        if (oceanCourseChapter != null) {
                            hashMap.put("chapterId", oceanCourseChapter.getId() + "");
                            hashMap.put("chapterTitle", oceanCourseChapter.getChapterTitle() + "");
                        }
                        HttpReportUtils.report("playVideo", hashMap);
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);

                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏player
                        if (orientationUtils != null) {
                            // Returns the screen to portrait when fullscreen is left by any route.
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        }).setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                // Only the percent is kept; position and duration are discarded, and the later
                // progress estimate is built from this value alone.
                mProgress = progress;
            }
        }).build(detailPlayer);

        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();

                //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
                detailPlayer.startWindowFullscreen(DetailNormalActivityPlayer.this, false, true);
            }
        });

        detailPlayer.getBackButton().setVisibility(View.VISIBLE);
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //设置投屏按钮是否显示
        detailPlayer.setShowMiracast(true);
        // courseId must already be set here, because each fragment is created with it.
        initViewPager();

        //购买课程
        membership_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The login check comes first on this and the other protected actions; when it
                // returns false nothing else runs.
                if (AppInfoLoginUtils.isLogin(DetailNormalActivityPlayer.this)) {
                    if (oceanCourse != null) {
                        int courseId = oceanCourse.getId();
                        double coursePrice = oceanCourse.getCoursePrice();
                        double underlinePrice = oceanCourse.getUnderlinePrice();
                        String courseName = oceanCourse.getCourseName();
                        // Opens the cashier with the course's id, prices, name and category, and
                        // passes the source type as "position", then reports clickType 6.
                        ARouter.getInstance().build("/college/CashierActivity")
                                .withInt("courseId", courseId)
                                .withDouble("coursePrice", coursePrice)
                                .withInt("position", type)
                                .withInt("courseCategory", oceanCourse.getCategoryId())
                                .withDouble("underlinePrice", underlinePrice)
                                .withString("courseName", courseName)
                                .navigation();
                        if (type != 0) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("position", type + "");
                            hashMap.put("courseCategory", HttpReportUtils.getCategory(oceanCourse.getCategoryId()) + "");
                            hashMap.put("courseId", oceanCourse.getId() + "");
                            hashMap.put("coursePrice", oceanCourse.getCoursePrice() + "");
                            hashMap.put("clickType", "6");
                            hashMap.put("result", "0");
                            HttpReportUtils.report("courseDetail", hashMap);
                        }
                    } else {
                        ToastUtils.showLongToast("数据异常");
                    }
                }
            }
        });

        //试看
        try_see_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (AppInfoLoginUtils.isLogin(DetailNormalActivityPlayer.this)) {
                    // Switches to the tab at index 1, which initViewPager fills with the catalog
                    // fragment.
                    mTabLayout.setCurrentTab(1);
                }
            }
        });

        //加入想学
        want_learn_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (AppInfoLoginUtils.isLogin(DetailNormalActivityPlayer.this)) {
                    if (detailsFragment != null) {
                        //1-已学，2-想学
                        int enjoyType = isEnjoyed == 1 ? 2 : isEnjoyed == 2 ? 1 : 2;
                        String userId = "";
                        if (LoginManager.instance().getLoginResult() != null) {
                            userId = LoginManager.instance().getLoginResult().getUserId();
                        }
                        detailsFragment.enjoy(userId, courseId, enjoyType);
                        if (type != 0 && oceanCourse != null) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("position", type + "");
                            hashMap.put("courseCategory", HttpReportUtils.getCategory(oceanCourse.getCategoryId()) + "");
                            hashMap.put("courseId", oceanCourse.getId() + "");
                            hashMap.put("coursePrice", oceanCourse.getCoursePrice() + "");
                            hashMap.put("clickType", "5");
                            hashMap.put("result", "0");
                            HttpReportUtils.report("courseDetail", hashMap);
                        }
                    }
                }
            }
        });

        //投屏
        if (miracast != null) {
            miracast.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Casting needs a selected chapter because its audio URL is what the cast
                    // screen plays; without one the tap does nothing.
                    if (oceanCourseChapter != null) {
                        ARouter.getInstance().build("/castScreen/CastScreenActivity")
                                .withString("url", oceanCourseChapter.getAudioUrl())
                                .withInt("oceanCourseId", courseId)
                                .navigation();
                    }
                }
            });
        }

        //增加视频分享功能
        if (mVideoShare != null) {
            mVideoShare.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (AppInfoLoginUtils.isLogin(DetailNormalActivityPlayer.this)) {
                        LoginResult result = LoginManager.instance().getLoginResult();
                        String shareStr = "", shareTitle = "", cover = "", describe = "";
                        // The login result is read without a null check, relying on isLogin having
                        // passed. The link is the H5 share URL plus the course id, so id 42 gives
                        // "<url>?id=42"; with no share URL the link stays empty.
                        if (result.getH5ShareUrl() != null) {
                            shareStr = result.getH5ShareUrl() + "?id=" + courseId;
                        }
                        if (oceanCourse != null) {
                            shareTitle = oceanCourse.getCourseName();
                            describe = oceanCourse.getCourseDescribe();
                            cover = oceanCourse.getCourseCoverUrl();
                        }
                        ShareDialog shareDialog = new ShareDialog(DetailNormalActivityPlayer.this, platformShareManager, describe, shareTitle, shareStr, cover);
                        shareDialog.show();

                        if (type != 0 && oceanCourse != null) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("position", type + "");
                            hashMap.put("courseCategory", HttpReportUtils.getCategory(oceanCourse.getCategoryId()) + "");
                            hashMap.put("courseId", oceanCourse.getId() + "");
                            hashMap.put("coursePrice", oceanCourse.getCoursePrice() + "");
                            hashMap.put("clickType", "8");
                            hashMap.put("result", "0");
                            HttpReportUtils.report("courseDetail", hashMap);
                        }
                    }
                }
            });
        }

        //加入学习
        join_learning_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (AppInfoLoginUtils.isLogin(DetailNormalActivityPlayer.this)) {
                    if (oceanCourse != null) {
                        // On success the local course copy is updated instead of reloaded: joined
                        // is set to 1, the join count goes up by one and the bottom bar is hidden.
                        // The fragments get the new state, the catalog tab opens and catalog
                        // playback starts.
                        videoPlayerPresenter.joinLearning(oceanCourse.getId(), new VideoPlayerContract.JoinLearningCallBack() {
                            @Override
                            public void onJoinLearningSuccess() {
                                oceanCourse.setIsJoinLearning(1);
                                oceanCourse.setJoinLearningNum(oceanCourse.getJoinLearningNum() + 1);
                                join_learning_layout.setVisibility(View.GONE);
                                bottom_layout.setVisibility(View.GONE);
                                if (detailsFragment != null) {
                                    detailsFragment.setOceanCourse(oceanCourse);
                                    detailsFragment.updateChapter();
                                }
                                if (catalogFragment != null) {
                                    catalogFragment.setIsJoinLearning(oceanCourse.getIsJoinLearning());
                                }

                                mViewPager.setCurrentItem(1);
                                if (catalogFragment != null) {
                                    catalogFragment.setPlayVideo();
                                }
                            }
                        });
                    }

                }
            }
        });
    }

    //滑动返回
    private void initSwipeBackFinish() {
        // Left-edge swipe is enabled, and getSwipeBackLayout depends on this helper being created
        // first.
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    }

    public void initViewPager() {
        // Index 0 builds the details fragment and index 1 builds the catalog fragment, which are
        // the two kept as fields. Index 3 builds the recommend fragment and the remaining index 2
        // builds the interaction fragment.
        for (int i = 0; i < TITLES.length; i++) {
            if (i == 0) {
                detailsFragment = DetailsFragment.newInstance(TITLES[i], i, courseId);
                baseFragmentList.add(detailsFragment);
            } else if (i == 1) {
                catalogFragment = CatalogFragment.newInstance(TITLES[i], i, courseId);
                baseFragmentList.add(catalogFragment);
            } else if (i == 3) {
                RecommendFragment recommendFragment = RecommendFragment.newInstance(TITLES[i], i, courseId);
                baseFragmentList.add(recommendFragment);
            } else {
                InteractionFragment interactionFragment = InteractionFragment.newInstance(TITLES[i], i, courseId);
                baseFragmentList.add(interactionFragment);
            }
        }
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), TITLES, baseFragmentList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // A limit of length minus one (3) keeps all four pages alive, so the details and catalog
        // fragment fields are not destroyed when their tab is off screen.
        mViewPager.setOffscreenPageLimit(TITLES.length - 1);
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (type != 0 && oceanCourse != null) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("position", type + "");
                    hashMap.put("courseCategory", HttpReportUtils.getCategory(oceanCourse.getCategoryId()) + "");
                    hashMap.put("courseId", oceanCourse.getId() + "");
                    hashMap.put("coursePrice", oceanCourse.getCoursePrice() + "");
                    // The tab index plus one becomes the click type, so tabs 0 to 3 report 1 to 4.
                    hashMap.put("clickType", "" + (position + 1));
                    hashMap.put("result", "0");
                    HttpReportUtils.report("courseDetail", hashMap);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void onPause() {
        // getCurPlay targets the fullscreen copy when one exists, because that is the player
        // actually showing the video.
        getCurPlay().onVideoPause();
        isPause = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        getCurPlay().onVideoResume(false);
        isPause = false;

        // Runs after the local player resumes so that, if this course is being cast, the cast
        // layout is shown again and the local player paused.
        playStatus();

        super.onResume();
    }

    /**
     * Plays the chapter whose id equals cacheId from the catalog list. It does nothing if cacheId
     * is 0, the catalog fragment is missing or no chapter matches. The seek ratio is applied right
     * after startPlayLogic.
     */
    public void playCacheChapter() {
        if (cacheId == 0 || catalogFragment == null) {
            return;
        }
        List<OceanCourseChapter> oceanCourseChapters = catalogFragment.getOceanCourseChapters();

        OceanCourseChapter oceanCourseChapter1 = null;
        for (int i = 0; i < oceanCourseChapters.size(); i++) {
            if (oceanCourseChapters.get(i).getId() == cacheId) {
                oceanCourseChapter1 = oceanCourseChapters.get(i);
                break;
            }
        }

        if (oceanCourseChapter1 != null) {
            oceanCourseChapter = oceanCourseChapter1;
            Log.e("cacheProgress: ", cacheProgress + "");
            gsyVideoOption.setUrl(oceanCourseChapter.getAudioUrl()).build(detailPlayer);
            if (playListManager.isPlaying()) {
                playListManager.pause();
            }
            detailPlayer.startPlayLogic();
            detailPlayer.setSeekRatio(cacheProgress);
            catalogFragment.updateAdapter();
        }
    }

    //处理投屏
    public void playStatus() {
        // Cast mode applies only when the cast session belongs to this same course and is
        // connected; otherwise the local video layout is shown and the cast controls hidden.
        if (CastScreenActivity.courseId == courseId && CastScreenActivity.isConnect) {
            // Pauses local playback so audio does not play both locally and on the cast device,
            // and marks the screen paused so rotation is ignored.
            getCurPlay().onVideoPause();
            isPause = true;
            if (video_player_layout != null) {
                video_player_layout.setVisibility(View.GONE);
            }
            if (projection_layout != null) {
                projection_layout.setVisibility(View.VISIBLE);
            }
            if (oceanCourse != null && iv_photo != null) {
                GlideUtils.loadFrescoPic(oceanCourse.getCourseCoverUrl(), iv_photo);
            }
            if (projection_status != null) {
                if (CastScreenActivity.isPlayStatus) {
                    projection_status.setBackgroundResource(R.mipmap.projection_play);
                } else {
                    projection_status.setBackgroundResource(R.mipmap.projection_pause);
                }
            }
        } else {
            if (video_player_layout != null) {
                video_player_layout.setVisibility(View.VISIBLE);
            }
            if (projection_layout != null) {
                projection_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (oceanCourseChapter != null) {
            // Converts the last percent into seconds watched. With mProgress 49 and a 600-length
            // chapter, 50/100 times 600 gives 300. A percent of 0 still counts 1%, so the same
            // chapter gives 6.
            float playProgress = (float) (mProgress + 1) / 100;
            int playLen = (int) (oceanCourseChapter.getLengthTime() * playProgress);
            // Nothing is sent when the estimate rounds down to 0, for example a chapter length of
            // 0.
            if (playLen > 0) {
                CourseChapterProgressDto courseChapterProgressDto = new CourseChapterProgressDto();
                courseChapterProgressDto.setChapterId(oceanCourseChapter.getId());
                courseChapterProgressDto.setTotalLen(oceanCourseChapter.getLengthTime());
                courseChapterProgressDto.setPlayLen(playLen);

                videoPlayerPresenter.chapterProgress(courseChapterProgressDto);
            }
        }

        EventManger.getEventManger().unregister(this);
        // Release runs only if a video was ever prepared.
        if (isPlay) {
            getCurPlay().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is forwarded to the player only while a video is playing and not paused, so the
        // layout does not rotate during a cast session or a stopped video.
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    /**
     * Returns the fullscreen player when one exists, otherwise the inline player, so pause and
     * resume reach the visible instance.
     */
    private GSYVideoPlayer getCurPlay() {
        if (detailPlayer.getFullWindowPlayer() != null) {
            return detailPlayer.getFullWindowPlayer();
        }
        return detailPlayer;
    }

    private void resolveNormalVideoUI() {
        //隐藏标题和返回按钮
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
    }

    /**
     * Receives the loaded course and redraws everything that depends on it. A null course is
     * stored but leaves the screen unchanged. Sends a clickType 1 report and updates the catalog's
     * flags. It picks the bottom bar, the cover and title, the price display and the enjoy icon.
     */
    public void setOceanCourse(OceanCourse oceanCourse) {
        this.oceanCourse = oceanCourse;

        if (oceanCourse == null) return;

        if (type != 0) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("position", type + "");
            hashMap.put("courseCategory", HttpReportUtils.getCategory(oceanCourse.getCategoryId()) + "");
            hashMap.put("courseId", oceanCourse.getId() + "");
            hashMap.put("coursePrice", oceanCourse.getCoursePrice() + "");
            hashMap.put("clickType", "1");
            hashMap.put("result", "0");
            HttpReportUtils.report("courseDetail", hashMap);
        }
        if (catalogFragment != null) {
            catalogFragment.setPurchased(oceanCourse.getIsPurchased());
            catalogFragment.setIsFree(oceanCourse.getIsFree());
            catalogFragment.setIsJoinLearning(oceanCourse.getIsJoinLearning());
        }
        // Starts from the learn layout shown and the join button hidden. A free course not yet
        // joined swaps them; a free joined course or a purchased paid course hides the whole bar.
        join_learning_layout.setVisibility(View.GONE);
        learn_layout.setVisibility(View.VISIBLE);
        if (oceanCourse.getIsFree() == 1) {
            if (oceanCourse.getIsJoinLearning() == 1) {
                bottom_layout.setVisibility(View.GONE);
            } else {
                //展示加入学习
                bottom_layout.setVisibility(View.VISIBLE);
                join_learning_layout.setVisibility(View.VISIBLE);
                learn_layout.setVisibility(View.GONE);
            }
        } else {
            Log.e("host: ", "" + oceanCourse.getIsPurchased());
            if (oceanCourse.getIsPurchased() == 1) {
                bottom_layout.setVisibility(View.GONE);
            } else {
                bottom_layout.setVisibility(View.VISIBLE);
            }
        }
        // catalogFragment is used here without a null check, unlike the block above.
        catalogFragment.updateAdapter();
        Log.e("imageView : ", "" + oceanCourse.getCourseTopUrl());
        GlideUtils.loadFrescoPic(oceanCourse.getCourseTopUrl(), imageView);
        if (CastScreenActivity.courseId == courseId && CastScreenActivity.isConnect) {
            if (oceanCourse != null && iv_photo != null) {
                GlideUtils.loadFrescoPic(oceanCourse.getCourseCoverUrl(), iv_photo);
            }
        }

        // Rebuilding the options applies the new cover and course title to the existing player.
        gsyVideoOption.setThumbImageView(imageView);
        gsyVideoOption.setVideoTitle("" + oceanCourse.getCourseName())
                .build(detailPlayer);
        // An underline price of exactly 0.0 means there is no second price, so only the course
        // price is shown and the discount views are hidden.
        if (oceanCourse.getUnderlinePrice() == 0.0) {
            membership_detail_price.setText("¥" + oceanCourse.getCoursePrice());
            member_exclusive_background.setVisibility(View.GONE);
            discount_detail_price_layout.setVisibility(View.GONE);
        } else {
            discount_detail_price.setText("¥" + oceanCourse.getUnderlinePrice());
            membership_detail_price.setText("¥" + oceanCourse.getCoursePrice());
            member_exclusive_background.setVisibility(View.VISIBLE);
            discount_detail_price_layout.setVisibility(View.VISIBLE);
        }
        // Values other than 1 or 2 leave the icon and text as they were.
        isEnjoyed = oceanCourse.getIsEnjoyed();
        Log.e("isEnjoyed :", "" + isEnjoyed);
        if (isEnjoyed == 1) {
            want_learn.setBackgroundResource(R.mipmap.curriculum_already_learned);
            want_learn_text.setText("已学");
        } else if (isEnjoyed == 2) {
            want_learn.setBackgroundResource(R.mipmap.want_learn);
            want_learn_text.setText("想学");
        }
    }

    /**
     * Switches to another chapter, either on the cast device or on the local player. The previous
     * chapter's progress is saved first, while mProgress still holds that chapter's percent.
     */
    public void setOceanCourseChapter(OceanCourseChapter oceanCourseChapter) {

        //保存之前课程记录播放进度
        if (this.oceanCourseChapter != null) {
            CourseChapterProgressDto courseChapterProgressDto = new CourseChapterProgressDto();
            courseChapterProgressDto.setChapterId(this.oceanCourseChapter.getId());
            courseChapterProgressDto.setTotalLen(this.oceanCourseChapter.getLengthTime());
            float playProgress = (float) (mProgress + 1) / 100;
            int playLen = (int) (this.oceanCourseChapter.getLengthTime() * playProgress);
            // Unlike onDestroy, the estimate is sent even when it is 0.
            courseChapterProgressDto.setPlayLen(playLen);

            videoPlayerPresenter.chapterProgress(courseChapterProgressDto);
        }

        this.oceanCourseChapter = oceanCourseChapter;

        // A null chapter is stored, clearing the current one, and nothing is played.
        if (oceanCourseChapter == null) return;

        if (CastScreenActivity.courseId == courseId && CastScreenActivity.isConnect) {
            if (CastScreenActivity.mServiceInfo != null) {
                // Playback on the cast device needs the stored service info; without it only the
                // layout switches to cast mode. connectUrl records the URL that is now being cast.
                LelinkSourceSDK.getInstance().startPlayMediaImmed(CastScreenActivity.mServiceInfo, oceanCourseChapter.getAudioUrl(), 102, false);
                CastScreenActivity.connectUrl = oceanCourseChapter.getAudioUrl();
            }
            if (video_player_layout != null) {
                video_player_layout.setVisibility(View.GONE);
            }

            if (projection_layout != null) {
                projection_layout.setVisibility(View.VISIBLE);
            }

            if (oceanCourse != null && iv_photo != null) {
                GlideUtils.loadFrescoPic(oceanCourse.getCourseCoverUrl(), iv_photo);
            }
            if (projection_status != null) {
                if (CastScreenActivity.isPlayStatus) {
                    projection_status.setBackgroundResource(R.mipmap.projection_play);
                } else {
                    projection_status.setBackgroundResource(R.mipmap.projection_pause);
                }
            }
        } else {
            Log.e("setOceanCourseChapter: ", "" + oceanCourseChapter.getAudioUrl());
            // Local path: the new URL is applied, the music playlist is paused if it is playing,
            // and playback starts; the catalog is then refreshed to mark the new chapter.
            gsyVideoOption.setUrl(oceanCourseChapter.getAudioUrl()).build(detailPlayer);
            if (playListManager.isPlaying()) {
                playListManager.pause();
            }
            detailPlayer.startPlayLogic();
            catalogFragment.updateAdapter();
        }
    }

    /**
     * Unlike setOceanCourseChapter, this overload loads the chapter's URL into the player without
     * starting playback, without saving the previous chapter's progress and without checking for a
     * cast session.
     */
    public void setOceanCourse(OceanCourseChapter oceanCourseChapter) {
        this.oceanCourseChapter = oceanCourseChapter;

        if (oceanCourseChapter == null) return;

        Log.e("setOceanCourse: ", "" + oceanCourseChapter.getAudioUrl());
        gsyVideoOption.setUrl(oceanCourseChapter.getAudioUrl()).build(detailPlayer);
        if (playListManager.isPlaying()) {
            playListManager.pause();
        }
        catalogFragment.updateAdapter();
    }

    public OceanCourseChapter getOceanCourseChapter() {
        return oceanCourseChapter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onQueryByIdSuccess(BaseResponse<OceanCourse> result) {

    }

    @Override
    public void onSuccess(PaginationResponse<OceanCourseChapter> courseChapterPaginationResponse) {

    }

    @Override
    public void onCourseCommentSuccess(BaseResponse<NullDataBase> result, CourseCommentDTO courseCommentDTO) {

    }

    @Override
    public void onFollowSuccess(BaseResponse<NullDataBase> result) {

    }

    @Override
    public void onQueryCommentSuccess(PaginationResponse<OceanCourseComment> oceanBasePaginationResponse) {

    }

    @Override
    public void onQueryByCommentIdSuccess(BaseResponse<OceanCourseComment> oceanCourseComment) {

    }

    @Override
    public void onEnjoySuccess(BaseResponse<NullDataBase> result) {

    }

    /**
     * Flips the local enjoy state between 1 and 2 and redraws the icon and text; any other value
     * is left unchanged.
     */
    public void onEnjoySuccess() {
        if (isEnjoyed == 1) {
            isEnjoyed = 2;
        } else if (isEnjoyed == 2) {
            isEnjoyed = 1;
        }
        Log.e("isEnjoyed Success:", "" + isEnjoyed);
        if (isEnjoyed == 1) {
            want_learn.setBackgroundResource(R.mipmap.curriculum_already_learned);
            want_learn_text.setText("已学");
        } else if (isEnjoyed == 2) {
            want_learn.setBackgroundResource(R.mipmap.want_learn);
            want_learn_text.setText("想学");
        }
    }

    @Override
    public void onRecommendSuccess(PaginationResponse<OceanCourse> oceanBasePaginationResponse) {

    }

    @Override
    public void onError(BaseErrorBean errorBean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CastScreenEvent event) {

        // Positions and durations arrive as numbers from the event and are cast to int. The seek
        // bar's maximum is set before its progress so that the new position fits within the range.
        int position = (int) event.getPosition();
        int duration = (int) event.getDuration();
        if (sb_progress != null) {
            sb_progress.setMax(duration);
            sb_progress.setProgress(position);
        }

        if (projection_time != null) {
            projection_time.setText(TimeUtil.formatTime((int) event.getPosition()) + "/" + TimeUtil.formatTime((int) event.getDuration()));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CastScreenStatusEvent event) {
        // Status 1 shows the play icon and refreshes the catalog, and status 2 shows the pause
        // icon. Status 3 clears the shared cast state like the exit button does, then returns to
        // the local player. projection_status is not null-checked here.
        if (event.getStatus() == 1) {
            projection_status.setBackgroundResource(R.mipmap.projection_play);
            catalogFragment.updateAdapter();
        } else if (event.getStatus() == 2) {
            projection_status.setBackgroundResource(R.mipmap.projection_pause);
        } else if (event.getStatus() == 3) {
            CastScreenActivity.mServiceInfo = null;
            CastScreenActivity.isPlayStatus = false;
            CastScreenActivity.isConnect = false;
            CastScreenActivity.connectUrl = "";
            playStatus();
        }
    }

    /**
     * When sharing completes, the current chapter is reported as fully watched: its play length is
     * set to its total length.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.e("onComplete", "onComplete");
        if (oceanCourseChapter != null) {
            CourseChapterProgressDto courseChapterProgressDto = new CourseChapterProgressDto();
            courseChapterProgressDto.setChapterId(oceanCourseChapter.getId());
            courseChapterProgressDto.setTotalLen(oceanCourseChapter.getLengthTime());
            courseChapterProgressDto.setPlayLen(oceanCourseChapter.getLengthTime());

            videoPlayerPresenter.chapterProgress(courseChapterProgressDto);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Subscriptions converted with this are disposed when the activity reaches ON_DESTROY.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));

    }

    @Override
    public void onBackPressed() {
        // Returns to portrait first. If a fullscreen window was open, backFromWindowFull closes it
        // and the back press ends there instead of finishing the activity.
        if (orientationUtils != null)
            orientationUtils.backToProtVideo();
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Set in initSwipeBackFinish during onCreate; the swipe-back methods below all go through it.
     */
    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // The window is made translucent before the scroll-out so the activity underneath shows
        // while this one slides away.
        me.imid.swipebacklayout.lib.Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}

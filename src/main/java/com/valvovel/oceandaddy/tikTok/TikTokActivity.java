/*
 * Shows a vertically paged feed of ChildCareEnjoy videos taken from ContactInfoManager, and lets a
 * logged-in user toggle an enjoy mark on each one. initView attaches the presenter, binds views,
 * scrolls the PagerLayoutManager to the start position and pauses the music player. The pager
 * listener then plays the start page and each newly selected page. playVideo and initViewTips fill
 * the shared caption, counter and thumbs-up views from the item at a position. giveThumbs sends
 * the toggled state through the presenter and, on success, updates the item, the adapter and the
 * counter, and posts a CommentEvent on RxBus. The lifecycle methods pause, resume and release the
 * player last stored in videoPlayer.
 */
package com.valvovel.oceandaddy.tikTok;

import android.os.Environment;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.BaseMvpActivity;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.ChildCareEnjoy;
import com.valvovel.oceandaddy.api.model.MaterialEnjoyDTO;
import com.valvovel.oceandaddy.event.CommentEvent;
import com.valvovel.oceandaddy.manager.ContactInfoManager;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.tikTok.contract.TikTokContract;
import com.valvovel.oceandaddy.tikTok.presenter.TikTokPresenter;
import com.valvovel.oceandaddy.tikTok.view.VideoAdapter;
import com.valvovel.oceandaddy.util.AppInfoLoginUtils;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.tikTok.OnViewPagerListener;
import com.valvovel.oceandaddy.widget.tikTok.PagerLayoutManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 抖音
 */
@Route(path = "/tikTok/TikTokActivity")
public class TikTokActivity extends BaseMvpActivity<TikTokPresenter> implements TikTokContract.View {

    /**
     * These package-visible view fields are filled by TikTokActivity_ViewBinding when
     * ButterKnife.bind runs and are nulled on unbind. ButterKnife cannot assign private fields.
     */
    SimpleToolbar title_toolbar;
    RecyclerView recyclerView;
    private VideoAdapter mAdapter;
    /**
     * Replaced in initView by the list from ContactInfoManager. The same reference is passed to
     * VideoAdapter and later to setmDatas.
     */
    private List<ChildCareEnjoy> mDatas = new CopyOnWriteArrayList<>();
    /**
     * Index of the page whose video was last started. onPageSelected compares against it so the
     * same page is not restarted.
     */
    private int mCurrentIndex;
    /**
     * Player of the page most recently passed to playVideo. It stays null until the first page
     * plays, and onResume, onPause and onBackPressed act on it.
     */
    StandardGSYVideoPlayer videoPlayer;
    SimpleDraweeView avatar;
    TextView name;
    TextView tips;
    ImageView give_thumbs_up;
    TextView give_thumbs_up_num;
    LinearLayout forward_layout;
    /**
     * Start page index, package-visible so it can be set from the "position" extra. initViewTips
     * and its click handler also read it.
     */
    int position;
    private PlayListManager playListManager;
    private SimpleDraweeView bg_image;

    @Override
    public void initView() {
        mPresenter = new TikTokPresenter();
        mPresenter.attachView(this);

        ButterKnife.bind(this);
        bg_image = findViewById(R.id.bg_image);
        // Only a positive extra overwrites the field. For example, extra 3 gives position 3, while
        // a missing extra reads as 0 and leaves the current field value in place.
        int position = getIntent().getIntExtra("position", 0);
        if (position > 0) {
            this.position = position;
        }

        title_toolbar.setLeftTitleDrawable(R.mipmap.tiktok_back_img);
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Kept so background music can be paused before the videos start.
        playListManager = MusicPlayerService.getPlayListManager(getApplicationContext());

        mDatas = ContactInfoManager.instance().getOceanMaterialParents();
        PagerLayoutManager mLayoutManager = new PagerLayoutManager(this, OrientationHelper.VERTICAL);
        mAdapter = new VideoAdapter(this, mDatas);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        // Scrolls to the start page first. onInitComplete then plays the item at this.position and
        // records it in mCurrentIndex.
        mLayoutManager.scrollToPosition(this.position);
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(View itemView) {
                //自动播放当前视频
                playVideo(TikTokActivity.this.position, itemView);
                mCurrentIndex = TikTokActivity.this.position;
            }

            @Override
            public void onPageRelease(boolean isNext, int position, View itemView) {
            }

            @Override
            public void onPageSelected(int position, boolean isNext, View itemView) {
                // Only starts playback when the selected page differs from the last one started.
                if (mCurrentIndex != position) {
                    playVideo(position, itemView);
                }
                mCurrentIndex = position;
            }
        });

        // Fills the caption and thumbs-up views for the start item before any page callback runs.
        initViewTips();

        // Pauses the music service so its audio does not play over the video.
        if (playListManager.isPlaying()) {
            playListManager.pause();
        }

        // 转发
        forward_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(TikTokActivity.this, "开发中", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Fills the shared views from mDatas at the position field, and only when that index is in
     * range. Enjoy state 2 shows the give_thumbs_up drawable and 1 shows already_wanted; any other
     * value leaves the background unchanged.
     */
    public void initViewTips() {
        if (mDatas.size() > position) {
            ChildCareEnjoy childCareEnjoy = mDatas.get(position);
            if (childCareEnjoy != null) {
                String url = childCareEnjoy.getCoverPicUrl();
                if (childCareEnjoy.getName() != null) {
                    tips.setText("" + childCareEnjoy.getName());
                }
                give_thumbs_up_num.setText("" + childCareEnjoy.getEnjoyNum());
                if (childCareEnjoy.getIsUserEnjoyed() == 2) {
                    give_thumbs_up.setBackgroundResource(R.mipmap.give_thumbs_up);
                } else if (childCareEnjoy.getIsUserEnjoyed() == 1) {
                    give_thumbs_up.setBackgroundResource(R.mipmap.already_wanted);
                }
                give_thumbs_up.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        if (AppInfoLoginUtils.isLogin(TikTokActivity.this)) {
                            // Reads the item at the position field when the click happens, and
                            // only after AppInfoLoginUtils.isLogin returns true.
                            ChildCareEnjoy childCommentEnjoy = mDatas.get(position);
                            giveThumbs(childCommentEnjoy, position);
                        }
                    }
                });
            }
        }
    }

    /**
     * 播放视频
     */
    private void playVideo(int position, View itemView) {
        // With a null itemView nothing happens. Otherwise videoPlayer is switched to this page's
        // player, so the lifecycle callbacks follow the visible page.
        if (itemView != null) {
            videoPlayer = itemView.findViewById(R.id.video_player);
            if (mDatas.size() > position) {
                ChildCareEnjoy childCareEnjoy = mDatas.get(position);
                if (childCareEnjoy != null) {
                    // The item's cover picture is loaded into the shared background image behind
                    // the pager.
                    GlideUtils.loadPic(this,childCareEnjoy.getCoverPicUrl(),bg_image);
                    if (childCareEnjoy.getName() != null) {
                        tips.setText("" + childCareEnjoy.getName());
                    }
                    give_thumbs_up_num.setText("" + childCareEnjoy.getEnjoyNum());
                    if (childCareEnjoy.getIsUserEnjoyed() == 2) {
                        give_thumbs_up.setBackgroundResource(R.mipmap.give_thumbs_up);
                    } else if (childCareEnjoy.getIsUserEnjoyed() == 1) {
                        give_thumbs_up.setBackgroundResource(R.mipmap.already_wanted);
                    }
                    give_thumbs_up.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View view) {
                            if (AppInfoLoginUtils.isLogin(TikTokActivity.this)) {
                                // Here position is this method's parameter, so the handler acts on
                                // the page it was set up for.
                                ChildCareEnjoy childCommentEnjoy = mDatas.get(position);
                                giveThumbs(childCommentEnjoy, position);
                            }
                        }
                    });
                }
                // Whatever the storage state, the folder getFilesDir()/TikTok is created if absent
                // and passed to setUp as the cache location.
                File file = null;
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String folder = getFilesDir()+"/TikTok";
                    file = new File(folder);
                    if (!file.exists()){
                        file.mkdirs();
                    }
                } else {
                    String folder = getFilesDir()+"/TikTok";
                    file = new File(folder);
                    if (!file.exists()){
                        file.mkdirs();
                    }
                }
                // Caching is turned on, and the item's audio URL is the media source, with an
                // empty title.
                videoPlayer.setUp(childCareEnjoy.getAudioUrl(), true, file, "");
            }

            //设置循环
            videoPlayer.setLooping(true);


            //开始播放
            videoPlayer.startPlayLogic();
        }
    }

    /**
     * Flips the enjoy state: 1 becomes 2, and any other value becomes 1. Example: an item with
     * state 1 and count 10 sends enjoyType 2; on success the count shows 9 and the give_thumbs_up
     * drawable appears. userId stays empty when there is no login result.
     */
    public void giveThumbs(final ChildCareEnjoy childCareEnjoy, final int position) {
        if (childCareEnjoy != null) {
            MaterialEnjoyDTO materialEnjoyDTO = new MaterialEnjoyDTO();
            String userId = "";
            if (LoginManager.instance().getLoginResult() != null) {
                userId = LoginManager.instance().getLoginResult().getUserId();
            }
            int materialId = childCareEnjoy.getMaterialId();
            int subFlag = childCareEnjoy.getSubFlag();
            int enjoyType = childCareEnjoy.getIsUserEnjoyed();

            if (enjoyType == 1) {
                enjoyType = 2;
            } else {
                enjoyType = 1;
            }

            materialEnjoyDTO.setUserId(userId);
            materialEnjoyDTO.setMaterialId(materialId);
            materialEnjoyDTO.setSubFlag(subFlag);
            materialEnjoyDTO.setEnjoyType(enjoyType);
            // enjoyType is reassigned above, so a final copy is needed for the anonymous callback
            // to capture it.
            final int finalEnjoyType = enjoyType;
            mPresenter.editEnjoy(materialEnjoyDTO, new TikTokContract.EditEnjoyCallBack() {

                @Override
                public void onEditEnjoyCallSuccess(MaterialEnjoyDTO materialEnjoy) {
                    // Local state changes only inside the success callback, after the presenter
                    // reports the edit went through.
                    childCareEnjoy.setIsUserEnjoyed(finalEnjoyType);

                    // Writes the updated item back at its index in the list shared with the
                    // adapter.
                    mDatas.set(position, childCareEnjoy);

                    if (finalEnjoyType == 1) {
                        childCareEnjoy.setEnjoyNum(childCareEnjoy.getEnjoyNum() + 1);
                        give_thumbs_up_num.setText("" + childCareEnjoy.getEnjoyNum());
                    } else if (finalEnjoyType == 2) {
                        childCareEnjoy.setEnjoyNum(childCareEnjoy.getEnjoyNum() - 1);
                        give_thumbs_up_num.setText("" + childCareEnjoy.getEnjoyNum());
                    }

                    if (mAdapter != null) {
                        mAdapter.setmDatas(mDatas);
                    }

                    // Posts the material id and the new enjoy state on RxBus as a CommentEvent of
                    // type 7.
                    CommentEvent commentEvent = new CommentEvent();
                    commentEvent.setType(7);
                    commentEvent.setCommentId(childCareEnjoy.getMaterialId());
                    commentEvent.setIsUserEnjoyed(finalEnjoyType);
                    RxBus.getInstance().send(commentEvent);

                    updateGiveThumbsTp(childCareEnjoy);
                }
            });
        }
    }

    /**
     * Uses the same state-to-drawable rule as initViewTips and playVideo; states other than 1 and
     * 2 leave the background unchanged.
     */
    public void updateGiveThumbsTp(ChildCareEnjoy childCareEnjoy) {
        if (childCareEnjoy.getIsUserEnjoyed() == 2) {
            give_thumbs_up.setBackgroundResource(R.mipmap.give_thumbs_up);
        } else if (childCareEnjoy.getIsUserEnjoyed() == 1) {
            give_thumbs_up.setBackgroundResource(R.mipmap.already_wanted);
        }
    }

    /**
     * Stops playback of the player inside itemView, but only when its manager reports that it is
     * playing.
     */
    private void releaseVideo(View itemView) {
        if (itemView != null) {
            StandardGSYVideoPlayer videoPlayer = itemView.findViewById(R.id.video_player);
            if (videoPlayer.getGSYVideoManager() != null && videoPlayer.getGSYVideoManager().isPlaying()) {
                videoPlayer.getGSYVideoManager().stop();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.onVideoResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every GSY player, then the adapter's orientation listener. mAdapter is the one
        // created in initView.
        GSYVideoManager.releaseAllVideos();
        if (mAdapter.getOrientationUtils() != null) {
            mAdapter.getOrientationUtils().releaseListener();
        }
    }

    @Override
    public void onBackPressed() {
        if (videoPlayer != null) {
            // Clears the current player's callbacks before the activity closes, so they no longer
            // reach this activity.
            videoPlayer.setVideoAllCallBack(null);
        }
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tik_tok;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean baseErrorBean) {

    }


}

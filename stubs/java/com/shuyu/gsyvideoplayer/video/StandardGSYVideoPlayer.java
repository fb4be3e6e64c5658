// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served here): the player view, usable
// in XML or with new. It shows the thumb view (until playback starts), a title bar with back button
// and title, a start button (play/pause icon; a tap on the player shows or hides it), a fullscreen
// button and, in the full window when setNeedLockFull(true), a lock button. No video is drawn.
// A subclass may return a layout from getLayoutId(); it is inflated over the thumb, under the
// controls.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Builds the player view's controls in code, unlike GSYVideoPlayer's StandardGSYVideoPlayer, which
 * inflates a layout of its own. It has no seek bar, time labels or loading indicator. Playback
 * progress therefore reaches the app only through the progress listener.
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    protected FrameLayout mThumbImageViewLayout;
    protected View mThumbImageView;
    protected LinearLayout mTopContainer;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ImageView mStartButton;
    protected ImageView mFullscreenButton;
    protected ImageView mLockScreen;
    /** Gesture seek/volume/brightness on the view; no gestures here, the flag is kept. */
    protected boolean mIsTouchWiget = true;
    protected boolean mLockCurScreen;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** A subclass's own layout, or 0 for none. */
    protected int getLayoutId() {
        return 0;
    }

    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (getLayoutId() != 0) {
            inflate(context, getLayoutId(), this);
        }

        mTopContainer = new LinearLayout(context);
        mTopContainer.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = icon(context, android.R.drawable.ic_menu_revert);
        mTopContainer.addView(mBackButton, new LinearLayout.LayoutParams(dp(48), dp(48)));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setSingleLine();
        mTopContainer.addView(mTitleTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(mTopContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mStartButton = icon(context, android.R.drawable.ic_media_play);
        addView(mStartButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));
        mFullscreenButton = icon(context, android.R.drawable.ic_menu_crop);
        addView(mFullscreenButton, new LayoutParams(dp(48), dp(48), Gravity.BOTTOM | Gravity.END));
        mLockScreen = icon(context, android.R.drawable.ic_lock_idle_lock);
        addView(mLockScreen, new LayoutParams(dp(48), dp(48), Gravity.CENTER_VERTICAL | Gravity.START));

        setOnClickListener(v -> {
            if (!mLockCurScreen) {
                mStartButton.setVisibility(mStartButton.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        mStartButton.setOnClickListener(v -> clickStartIcon());
        mBackButton.setOnClickListener(v -> quitWindowFullscreen());
        mFullscreenButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) {
                quitWindowFullscreen();
            } else {
                startWindowFullscreen(getContext(), false, true);
            }
        });
        mLockScreen.setOnClickListener(v -> {
            mLockCurScreen = !mLockCurScreen;
            int shown = mLockCurScreen ? GONE : VISIBLE;
            mTopContainer.setVisibility(shown);
            mStartButton.setVisibility(shown);
            mFullscreenButton.setVisibility(shown);
            updateControls();
            if (mLockClickListener != null) mLockClickListener.onClick(v, mLockCurScreen);
        });
        updateControls();
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /** Shown (filling the player) until playback starts and again when it ends. */
    public void setThumbImageView(View view) {
        mThumbImageView = view;
        mThumbImageViewLayout.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Empty url: onClickStartError; otherwise start, pause or resume by state. */
    protected void clickStartIcon() {
        if (mUrl == null || mUrl.isEmpty()) {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
        } else if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startPlayLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
        }
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        if (from instanceof StandardGSYVideoPlayer && to instanceof StandardGSYVideoPlayer) {
            ((StandardGSYVideoPlayer) to).mIsTouchWiget = ((StandardGSYVideoPlayer) from).mIsTouchWiget;
        }
    }

    @Override
    protected void updateControls() {
        boolean playing = mCurrentState == CURRENT_STATE_PLAYING;
        mStartButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        mThumbImageViewLayout.setVisibility(playing || mCurrentState == CURRENT_STATE_PAUSE ? INVISIBLE : VISIBLE);
        mTitleTextView.setText(mTitle);
        mLockScreen.setVisibility(mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        mLockScreen.setImageResource(mLockCurScreen ? android.R.drawable.ic_lock_lock : android.R.drawable.ic_lock_idle_lock);
    }

    private ImageView icon(Context context, int resId) {
        ImageView view = new ImageView(context);
        view.setImageResource(resId);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

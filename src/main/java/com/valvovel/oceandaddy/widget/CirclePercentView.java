/*
 * Draws a circular progress ring: a full background circle, plus an arc on top that starts at the
 * top and sweeps clockwise by progress divided by max times 360 degrees. setProgress caps the
 * value at max, notifies an optional listener with max, progress and rate, then invalidates. The
 * colour and width setters only store values, so their changes appear on the next draw.
 */
package com.valvovel.oceandaddy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valvovel.oceandaddy.player.view.CircularProgressBar;

public class CirclePercentView extends View {

    /**
     * The maximum progress, returned by getMax and used as the divisor in getRateOfProgress.
     */
    private int mDuration = 100;
    private int mProgress = 30;

    private Paint mPaint = new Paint();
    private RectF mRectF = new RectF();


    //背景的颜色
    private int mBackgroundColor = Color.parseColor("#999999");
    //进度条的颜色
    private int mPrimaryColor = Color.parseColor("#ffffff");
    //圆的粗细
    private float mStrokeWidth = 3f;

    private CircularProgressBar.OnProgressChangeListener mOnChangeListener;


    public CirclePercentView(Context context) {
        super(context);
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setOnProgressChangeListener(CircularProgressBar.OnProgressChangeListener onChangeListener) {
        this.mOnChangeListener = onChangeListener;
    }

    /**
     * 设置最大进度
     *
     * @param max
     */
    public void setMax(int max) {
        // A negative max is clamped to 0. Progress already stored is not re-capped until the next
        // setProgress.
        this.mDuration = max < 0 ? 0 : max;
    }

    /**
     * 获取最大进度
     *
     * @return
     */
    public int getMax() {
        return mDuration;
    }

    /**
     * 设置进度
     *
     * @param progress
     */
    public void setProgress(int progress) {
        // Only the upper bound is enforced: 150 with a max of 100 becomes 100, while values below
        // zero are stored as given.
        mProgress = progress > mDuration ? mDuration : progress;
        if (mOnChangeListener != null) {
            mOnChangeListener.onChange(mDuration, mProgress, getRateOfProgress());
        }
        invalidate();
    }

    /**
     * 获取当前进度
     *
     * @return
     */
    public int getProgress() {
        return mProgress;
    }


    /**
     * 设置背景颜色
     *
     * @param backgroundColor
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Overrides View.setBackgroundColor without calling super, so this colour paints the
        // ring's track instead of the view background.
        this.mBackgroundColor = backgroundColor;
    }

    /**
     * 设置第二色
     *
     * @param primaryColor
     */
    public void setPrimaryColor(int primaryColor) {
        this.mPrimaryColor = primaryColor;
    }

    /**
     * 设置圆的宽度
     *
     * @param circleWidth
     */
    public void setCircleWidth(float circleWidth) {
        this.mStrokeWidth = circleWidth;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The radius is half the smaller side, so the ring fits a non-square view. For example, a
        // 200x100 view gives centre (100,50) and radius 50.
        int xCenter = getWidth() / 2;
        int yCenter = getHeight() / 2;
        int radius = xCenter < yCenter ? xCenter : yCenter;

        // A stroke is centred on its path, so the circle and arc are inset by half the stroke
        // width to stay inside the view. With width 3 and radius 50, the path radius is 48.5.
        float strokeWidth = mStrokeWidth / 2f;

        mPaint.setColor(mBackgroundColor);
        mPaint.setDither(true);
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(xCenter, yCenter, radius - strokeWidth, mPaint);

        mPaint.setColor(mPrimaryColor);
        mRectF.top = yCenter - radius + strokeWidth;
        mRectF.bottom = yCenter + radius - strokeWidth;
        mRectF.left = xCenter - radius + strokeWidth;
        mRectF.right = xCenter + radius - strokeWidth;
        // A start angle of -90 is the twelve o'clock position. Progress 30 of 100 gives a rate of
        // 0.3 and a 108-degree clockwise sweep.
        canvas.drawArc(mRectF, -90, getRateOfProgress() * 360, false, mPaint);
        canvas.save();
    }

    /**
     * Casting to float before dividing keeps the fraction. Integer division would give 0 for any
     * progress below max.
     */
    private float getRateOfProgress() {
        return (float) mProgress / mDuration;
    }

    /**
     * 设置进度的回调
     */
    public interface OnProgressChangeListener {
        void onChange(int maxProgress, int progress, float rateOfProgress);
    }

}

/*
 * Draws an image clipped to a rectangle with rounded corners. The corner radius starts at 10
 * pixels and the constructors can replace it with the first attribute of the RadiusView styleable.
 * onLayout caches the view size, and onDraw builds a path from that size and the radius, clips the
 * canvas to it, and then lets the image view draw inside the clip. Below API 18 the view renders
 * in software, because Canvas.clipPath works on hardware-accelerated canvases only from API 18.
 */
package com.valvovel.oceandaddy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.valvovel.oceandaddy.R;

/****
 *
 * 自定义圆角图片 RoundAngleImageView
 *
 */
public class CustomRoundAngleImageView extends AppCompatImageView {
    /**
     * Reads the radius from XML, and getDimensionPixelSize converts it to whole pixels. The
     * TypedArray that obtainStyledAttributes returns is recycled once the loop ends.
     */
    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

        TypedArray mTypeArry = context.obtainStyledAttributes(attrs,
                R.styleable.RadiusView,0,0);
        for (int i = 0; i < mTypeArry.getIndexCount(); i++) {
            int index = mTypeArry.getIndex(i);
            // Index 0 is the first attribute declared in R.styleable.RadiusView. Any other index
            // is ignored, and the current radius serves as the default.
            if (index == 0)
                radius = mTypeArry.getDimensionPixelSize(index, radius);
        }
        mTypeArry.recycle();
    }

    public CustomRoundAngleImageView(Context context) {
        // Hands off to the two-argument constructor, which in turn calls the three-argument one.
        this(context, null);
        init(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);

        TypedArray mTypeArry = context.obtainStyledAttributes(attrs,
                R.styleable.RadiusView,0,0);
        for (int i = 0; i < mTypeArry.getIndexCount(); i++) {
            int index = mTypeArry.getIndex(i);
            if (index == 0)
                radius = mTypeArry.getDimensionPixelSize(index, radius);
        }
        mTypeArry.recycle();
    }

    /**
     * The radius in pixels. It is set to 10 right after the superclass constructor returns, so the
     * attribute read that follows replaces it.
     */
    int radius = 10;

    /**
     * Both stay 0 until the first layout. With radius 10, onDraw therefore skips clipping before
     * layout, because 0 >= 20 is false.
     */
    float width, height;

    private void init(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT < 18) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clip only when both sides are at least twice the radius, so that opposite corner curves
        // do not cross. With radius 10 on a 100x60 view, the top edge runs from x=10 to x=90.
        if (width >= 2 * radius && height >= 2 * radius) {
            // Starts on the top edge just past the top-left curve and runs clockwise. Each corner
            // is a quadratic curve whose control point is the corner itself.
            Path mPath = new Path();
            mPath.moveTo(radius, 0);
            mPath.lineTo(width - radius, 0);
            mPath.quadTo(width, 0, width, radius);
            mPath.lineTo(width, height - radius);
            mPath.quadTo(width, height, width - radius, height);
            mPath.lineTo(radius, height);
            mPath.quadTo(0, height, 0, height - radius);
            mPath.lineTo(0, radius);
            mPath.quadTo(0, 0, radius, 0);
            // The clip holds for the rest of this onDraw, so the image that super draws is cut to
            // the rounded shape.
            canvas.clipPath(mPath);
        }
        super.onDraw(canvas);
    }
}

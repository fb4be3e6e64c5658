// Stand-in for RadarView (rorbin.q.radarview.RadarView): draws a web of `layer` rings (polygon
// for web mode 1, circles otherwise) with one axis per vertex text, the vertex texts and icons,
// and each data set as a filled polygon scaled against the max value, with optional value texts.
// animeValue grows the polygons in; with rotation enabled a drag turns the chart.
package rorbin.q.radarview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RadarView extends View {
    private static final int WEB_MODE_POLYGON = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final List<RadarData> dataList = new ArrayList<>();
    private final List<String> vertexTexts = new ArrayList<>();
    private final List<Integer> vertexIcons = new ArrayList<>();
    private String emptyHint = "";
    private float maxValue = 100;
    private int layer = 5;
    private int webMode = WEB_MODE_POLYGON;
    private boolean rotationEnable;
    private float rotation;
    private float lastTouchAngle;
    private float progress = 1f;

    /**
     * Only View's own attributes are read from attrs, so the radar settings of an XML layout have
     * no effect in this stub: layer, web mode, max value and the rest keep the defaults above
     * until their setters are called, unlike the library's RadarView, which reads its radar
     * attributes from the layout.
     */
    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyHint(String hint) {
        emptyHint = hint;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setLayer(int layer) {
        this.layer = Math.max(1, layer);
        invalidate();
    }

    public void setWebMode(int webMode) {
        this.webMode = webMode;
        invalidate();
    }

    public void setRotationEnable(boolean enable) {
        rotationEnable = enable;
    }

    public void setVertexText(List<String> texts) {
        vertexTexts.clear();
        vertexTexts.addAll(texts);
        invalidate();
    }

    public void setVertexIconResid(List<Integer> resIds) {
        vertexIcons.clear();
        vertexIcons.addAll(resIds);
        invalidate();
    }

    public void addData(RadarData data) {
        dataList.add(data);
        invalidate();
    }

    /** Grows the data polygons from the centre to their values over the given time. */
    public void animeValue(int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private int vertexCount() {
        int count = vertexTexts.size();
        for (RadarData data : dataList) {
            count = Math.max(count, data.values.size());
        }
        return count;
    }

    /** Angle of vertex i, the first one straight up. */
    private double angle(int i, int count) {
        return Math.toRadians(rotation - 90 + 360.0 * i / count);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        int count = vertexCount();
        paint.setTextAlign(Paint.Align.CENTER);
        if (count == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GRAY);
            paint.setTextSize(14 * density);
            canvas.drawText(emptyHint == null ? "" : emptyHint, cx, cy, paint);
            return;
        }
        float textSize = 12 * density;
        float radius = Math.min(cx, cy) - textSize * 3;
        if (radius <= 0) {
            return;
        }
        // web: rings and axes
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(0xFFCCCCCC);
        for (int l = 1; l <= layer; l++) {
            float r = radius * l / layer;
            if (webMode == WEB_MODE_POLYGON && count > 2) {
                polygon(cx, cy, count, r, null);
                canvas.drawPath(path, paint);
            } else {
                canvas.drawCircle(cx, cy, r, paint);
            }
        }
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, i, count), y(cy, radius, i, count), paint);
        }
        // vertex icons and texts
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF666666);
        paint.setTextSize(textSize);
        int iconSize = Math.round(textSize * 1.2f);
        for (int i = 0; i < count; i++) {
            float tx = x(cx, radius + textSize * 1.5f, i, count);
            float ty = y(cy, radius + textSize * 1.5f, i, count);
            if (i < vertexIcons.size()) {
                Drawable icon = getContext().getResources().getDrawable(vertexIcons.get(i), getContext().getTheme());
                int left = Math.round(tx - iconSize / 2f);
                int top = Math.round(ty - textSize - iconSize);
                icon.setBounds(left, top, left + iconSize, top + iconSize);
                icon.draw(canvas);
            }
            if (i < vertexTexts.size()) {
                canvas.drawText(vertexTexts.get(i), tx, ty + textSize / 2, paint);
            }
        }
        // data sets
        for (RadarData data : dataList) {
            List<Float> scaled = new ArrayList<>();
            for (Float value : data.values) {
                float v = value == null ? 0 : Math.max(0, Math.min(value, maxValue));
                scaled.add(maxValue <= 0 ? 0 : radius * v / maxValue * progress);
            }
            polygon(cx, cy, count, 0, scaled);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor((data.color & 0x00FFFFFF) | 0x55000000);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(data.lineWidth);
            paint.setColor(data.color);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < scaled.size(); i++) {
                float px = x(cx, scaled.get(i), i, count);
                float py = y(cy, scaled.get(i), i, count);
                paint.setColor(data.color);
                canvas.drawCircle(px, py, data.lineWidth * 2, paint);
                if (data.valueTextEnable) {
                    paint.setColor(data.valueTextColor);
                    paint.setTextSize(data.valueTextSize);
                    canvas.drawText(String.valueOf(Math.round(data.values.get(i) == null ? 0 : data.values.get(i))), px, py - data.lineWidth * 3, paint);
                }
            }
        }
    }

    /** Fills path with the polygon of count vertices at radius r, or at radii[i] when given. */
    private void polygon(float cx, float cy, int count, float r, List<Float> radii) {
        path.reset();
        for (int i = 0; i < count; i++) {
            float ri = radii == null ? r : (i < radii.size() ? radii.get(i) : 0);
            float px = x(cx, ri, i, count);
            float py = y(cy, ri, i, count);
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        path.close();
    }

    private float x(float cx, float r, int i, int count) {
        return (float) (cx + r * Math.cos(angle(i, count)));
    }

    private float y(float cy, float r, int i, int count) {
        return (float) (cy + r * Math.sin(angle(i, count)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!rotationEnable) {
            return super.onTouchEvent(event);
        }
        float touchAngle = (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                rotation = (rotation + touchAngle - lastTouchAngle) % 360;
                invalidate();
                break;
            default:
                break;
        }
        lastTouchAngle = touchAngle;
        return true;
    }
}

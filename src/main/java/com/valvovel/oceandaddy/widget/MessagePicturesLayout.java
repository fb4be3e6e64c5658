/*
 * Lays out up to nine square thumbnails in a grid inside a FrameLayout and reports taps through
 * Callback. The constructor creates all child views once. set stores the thumbnail and full-size
 * lists, and notifyDataChanged reuses the children, showing, positioning by translation and
 * loading only as many as there are thumbnails. onSizeChanged reruns the same pass.
 */
package com.valvovel.oceandaddy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MessagePicturesLayout extends FrameLayout implements View.OnClickListener {

    public static final int MAX_DISPLAY_COUNT = 9;

    /**
     * One LayoutParams instance is shared by every thumbnail and the overflow label, so all of
     * them get the same square size.
     */
    private final FrameLayout.LayoutParams lpChildImage = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    private final List<SimpleDraweeView> iPictureList = new ArrayList<SimpleDraweeView>();

    /**
     * Maps the list position of each shown thumbnail to its view and is rebuilt on each pass.
     */
    private final SparseArray<ImageView> mVisiblePictureList = new SparseArray<>();

    private final TextView tOverflowCount;

    private final int mSingleMaxSize;

    private final int mSpace;

    private final int mSpaceTop;

    private List<String> mThumbDataList;

    private List<String> mDataList;

    private Callback mCallback;

    private boolean isInit;


    private Context context;

    public MessagePicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        context.getResources().getDisplayMetrics();
        mSingleMaxSize = Utils.dp2px(context, 80);
        mSpace = Utils.dp2px(context, 6);
        mSpaceTop = Utils.dp2px(context, 8);

        // The nine image views are added first and the overflow label last. FrameLayout draws
        // later children on top, so the label covers the ninth thumbnail it is moved onto.
        for (int i = 0; i < MAX_DISPLAY_COUNT; i++) {
            SimpleDraweeView iItem = new SimpleDraweeView(context);
            iItem.setScaleType(ImageView.ScaleType.CENTER_CROP); // 默认裁剪效果
            iItem.setVisibility(View.GONE);
            iItem.setOnClickListener(this);
            addView(iItem);
            iPictureList.add(iItem);
        }

        tOverflowCount = new TextView(context);
        tOverflowCount.setTextColor(0xFFFFFFFF);
        tOverflowCount.setTextSize(24);
        tOverflowCount.setGravity(Gravity.CENTER);
        tOverflowCount.setBackgroundColor(0x66000000);
        tOverflowCount.setVisibility(View.GONE);
        addView(tOverflowCount);
    }

    /**
     * thumbDataList decides how many cells show. Whenever thumbDataList is non-empty, dataList
     * must be non-null and at least as long.
     */
    public void set(List<String> thumbDataList, List<String> dataList) {
        mThumbDataList = thumbDataList;
        mDataList = dataList;
        notifyDataChanged();
    }

    private void notifyDataChanged() {
        List<String> thumbDataList = mThumbDataList;
        List<String> dataList = mDataList;
        int dataCount = (thumbDataList != null) ? thumbDataList.size() : 0;
        // A null or empty thumbnail list hides the whole layout and leaves the children untouched.
        if (thumbDataList == null || thumbDataList.size() < 1) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);
        if (thumbDataList.size() > dataList.size()) {
            throw new IllegalArgumentException("dataList.size(" + dataList.size() + ") " +
                    "> thumbDataList.size(" + thumbDataList.size() + ")");
        }

        // Despite the name, this holds the cells per row. One image uses 1 column, exactly four
        // use a 2x2 grid, and every other count uses 3 columns.
        final int calcRowCount = (dataCount == 1) ? 1 : (dataCount == 4) ? 2 : 3;
        // Rows used, capped at 3: for example, 5 images give 2 rows, and 7 or more give 3.
        final int calcTotalRowCount = (dataCount > 6) ? 3 : (dataCount > 3) ? 2 : (dataCount > 0) ? 1 : 0;

        final int childSize = mSingleMaxSize;
        lpChildImage.width = childSize;
        lpChildImage.height = lpChildImage.width;
        // Counts above nine show the number of images not displayed, so 12 images show "+ 3". The
        // text is set even while the label is hidden.
        tOverflowCount.setVisibility(dataCount > MAX_DISPLAY_COUNT ? View.VISIBLE : View.GONE);
        tOverflowCount.setText("+ " + (dataCount - MAX_DISPLAY_COUNT));
        tOverflowCount.setLayoutParams(lpChildImage);
        mVisiblePictureList.clear();
        for (int idx = 0; idx < iPictureList.size(); idx++) {
            SimpleDraweeView iItem = iPictureList.get(idx);
            if (idx < dataCount) {
                iItem.setVisibility(View.VISIBLE);

                mVisiblePictureList.put(idx, iItem);

                iItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideUtils.picturesImageView(context, thumbDataList.get(idx), iItem);
                iItem.setLayoutParams(lpChildImage);
                // Column is idx % columns and row is idx / columns. With 5 images and 3 columns,
                // idx 4 lands at column 1, row 1, which is 80+6 = 86dp right and 80+8 = 88dp down.
                iItem.setTranslationX(idx % calcRowCount * (childSize + mSpace));
                iItem.setTranslationY(idx / calcRowCount * (childSize + mSpaceTop));
            } else {
                iItem.setVisibility(View.GONE);
            }

            // The overflow label is placed on the ninth cell. With more than nine images, that
            // cell is column 2, row 2, at 172dp by 176dp.
            if (idx == 8) {
                tOverflowCount.setTranslationX(idx % calcRowCount * (childSize + mSpace));
                tOverflowCount.setTranslationY(idx / calcRowCount * (childSize + mSpaceTop));
            }
        }

        ViewGroup.LayoutParams calcMeasuredSizeParams = getLayoutParams();
        // For example, two rows of 80dp with an 8dp gap give 168dp.
        calcMeasuredSizeParams.height = mSingleMaxSize * calcTotalRowCount + mSpaceTop * (calcTotalRowCount - 1);

    }

    @Override
    public void onClick(View v) {
        if (mCallback != null) {
            // Passes the tapped view, the map of visible thumbnails and the full-size list.
            mCallback.onThumbPictureClick((ImageView) v, mVisiblePictureList, mDataList);
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Reruns the layout pass whenever the view's size changes, so thumbnails are placed again
     * after measuring.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        isInit = true;
        notifyDataChanged();
    }

    public interface Callback {

        void onThumbPictureClick(ImageView v, SparseArray<ImageView> visiblePictureList, List<String> dataList);
    }
}

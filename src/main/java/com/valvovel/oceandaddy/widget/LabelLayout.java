/*
 * Shows a list of strings as small rounded tag views inside a LinearLayout. set stores the data,
 * updateView rebuilds one RoundTextView per string, and notifyDataChanged then fills in the text,
 * visibility and horizontal offsets. Every size change runs notifyDataChanged again. init only
 * adds styled, empty views, and their text appears when notifyDataChanged next runs. A null or
 * empty list hides the whole layout.
 */
package com.valvovel.oceandaddy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class LabelLayout extends LinearLayout {

    /**
     * All tag views share this one params object. Its width is the WRAP_CONTENT constant, which is
     * -2 and not a measured width.
     */
    private final LinearLayout.LayoutParams lpChildImage = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    private final List<RoundTextView> iPictureList = new ArrayList<>();
    /**
     * The 8dp gap, converted to pixels once in the constructor.
     */
    private final int mSpaceTop ;
    private Context context;
    private List<String> mDataList;
    private int width;



    public LabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mSpaceTop = Utils.dp2px(context,8);
    }

    /**
     * A null list leaves the layout unchanged. New views are appended to any that already exist.
     */
    public void init(List<String> labelList) {
        if (null == labelList) {
            return;
        }
        mDataList = labelList;

        for (int i = 0; i < mDataList.size(); i++) {
            RoundTextView iPicture = new RoundTextView(context);
            iPicture.setTextColor(context.getResources().getColor(R.color.round_text_color));
            iPicture.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
            iPicture.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.round_bg_color));
            iPicture.getDelegate().setBackgroundPressColor(context.getResources().getColor(R.color.round_bg_color));
            iPicture.getDelegate().setCornerRadius(25);
            iPicture.setPadding(Utils.dp2px(context,7),Utils.dp2px(context,3),Utils.dp2px(context,7),Utils.dp2px(context,3));
            addView(iPicture);
            this.iPictureList.add(iPicture);
        }
    }

    /**
     * data must be non-null, because updateView reads its size before notifyDataChanged checks for
     * null.
     */
    public void set(List<String> data) {
        mDataList =  data;
        updateView();
        notifyDataChanged();
    }
    public void updateView() {
        //先清掉存在的子view,可能长度不够
        for (int i = 0; i < iPictureList.size(); i++) {
            View inflate = iPictureList.get(i);
            removeView(inflate);
        }
        iPictureList.clear();
        // After this loop the number of tag views equals the number of data entries.
        for (int i = 0; i < mDataList.size(); i++) {
            RoundTextView iPicture = new RoundTextView(context);
            iPicture.setTextColor(context.getResources().getColor(R.color.round_text_color));
            iPicture.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
            iPicture.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.round_bg_color));
            iPicture.getDelegate().setBackgroundPressColor(context.getResources().getColor(R.color.round_bg_color));
            iPicture.getDelegate().setCornerRadius(25);
            iPicture.setPadding(Utils.dp2px(context,7),Utils.dp2px(context,3),Utils.dp2px(context,7),Utils.dp2px(context,3));
            addView(iPicture);
            this.iPictureList.add(iPicture);

        }


    }






    private void notifyDataChanged() {
        if (null == mDataList || mDataList.size() < 1) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        if (mDataList.size() > mDataList.size())
            throw new IllegalArgumentException("dataList.size(" + mDataList.size() + ") > thumbDataList.size(" + mDataList.size() + ")");
        for (int i = 0; i < iPictureList.size(); i++) {
            RoundTextView iPicture = iPictureList.get(i);
            if (i >= mDataList.size()) {
                iPicture.setVisibility(View.GONE);
                continue;
            }
            iPicture.setVisibility(View.VISIBLE);
            iPicture.setSingleLine(true);
            // Indexes mDataList by view index; views beyond the data are hidden above.
            LabelResult(mDataList.get(i),iPicture);

            iPicture.setLayoutParams(lpChildImage);
            width = lpChildImage.width;
            // Since width is -2 here, each step is mSpaceTop - 2. At a density of 3, 8dp is 24px,
            // so view i is shifted by i*22px.
            int dis = i * (width + mSpaceTop);
            // translationX moves only the drawn position, on top of where the LinearLayout already
            // placed the view.
            iPicture.setTranslationX(dis);

        }
    }

    //显示标签返回的结果
    public void LabelResult(String recommendation, RoundTextView tv) {
        // Concatenating "" shows a null label as "null".
        tv.setText(recommendation + "");
    }

    /**
     *
     * @param w        Current width of this view.
     * @param h        Current height of this view.
     * @param oldw     Old width of this view.
     * @param oldh     Old height of this view.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Also runs on the first layout, which is when labels added through init first get their
        // text.
        notifyDataChanged();
    }

}

/*
 * Tab button that inflates its own title-and-indicator layout and switches both between a selected
 * and an unselected look. Callers set the title text and call setSelectedButton to toggle, while
 * setIndex only stores the number.
 */
package com.valvovel.oceandaddy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovel.oceandaddy.R;

public class NaviListenTabButton extends FrameLayout {

    private String TAG = NaviListenTabButton.class.getSimpleName();
    private Context mContext;
    private ImageView mTabIndicator;
    private TextView mTitle;
    private int mIndex;

    public NaviListenTabButton(Context context) {
        this(context, null);
    }

    public NaviListenTabButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The inflated layout is attached to this FrameLayout, so the title and indicator are found on
     * this view itself.
     */
    public NaviListenTabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.tab_listen_every_navi_button, this, true);

        mTitle = (TextView)findViewById(R.id.tab_btn_title);
        mTabIndicator = (ImageView)findViewById(R.id.tab_indicator);
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    /**
     * Selected uses the theme text color and the indicator drawable. Unselected uses the default
     * tab color and a transparent indicator background.
     */
    private void setSelectedColor(Boolean isSelected) {
        if(isSelected) {
            mTitle.setTextColor(getResources().getColor(R.color.default_theme_color));
            mTabIndicator.setBackgroundResource(R.drawable.tab_indicator_shape);
        } else {
            mTitle.setTextColor(getResources().getColor(R.color.default_tab_color));
            mTabIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Delegates text and indicator styling to setSelectedColor. A null argument fails when it is
     * unboxed.
     */
    public void setSelectedButton(Boolean isSelected) {
        setSelectedColor(isSelected);
        if(isSelected) {
            mTitle.setTextColor(getResources().getColor(R.color.default_theme_color));
        } else {
            mTitle.setTextColor(getResources().getColor(R.color.default_tab_color));
        }
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

}

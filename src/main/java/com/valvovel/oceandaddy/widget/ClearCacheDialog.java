/*
 * A confirmation dialog with a title and two buttons. clear_layout only dismisses, while
 * determine_layout first calls the optional OnCetermineListener and then dismisses. The title
 * passed to the constructor is applied in onCreate, after ButterKnife binds the views.
 */
package com.valvovel.oceandaddy.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvovel.oceandaddy.R;

public class ClearCacheDialog extends Dialog implements View.OnClickListener {

    TextView titleTextView;
    RelativeLayout clearLayout;
    RelativeLayout determineLayout;

    private Context context;
    private String title;
    private OnCetermineListener listener;


    /**
     * Stores the title for onCreate. The theme-only constructor leaves both title and context
     * null.
     */
    public ClearCacheDialog(Context context, String title) {
        this(context, R.style.CustomDialog);
        this.context = context;
        this.title = title;
    }

    public ClearCacheDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clear_cache_layout);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
        initListener();
        // Appending an empty string shows a null title as the text "null" instead of throwing.
        // This must come after bind, which assigns titleTextView.
        titleTextView.setText(title + "");
    }


    private void initListener() {
        clearLayout.setOnClickListener(this);
        determineLayout.setOnClickListener(this);
    }

    public void setOnCetermineListener(OnCetermineListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_layout:
                dismiss();
                break;
            case R.id.determine_layout:
                // The callback runs before dismiss, so its work starts while the dialog is still
                // showing.
                if (listener != null) {
                    listener.onCetermine();
                }
                dismiss();
                break;
        }
    }


    public interface OnCetermineListener {
        void onCetermine();
    }


}

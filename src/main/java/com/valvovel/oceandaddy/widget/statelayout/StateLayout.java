package com.valvovel.oceandaddy.widget.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.listener.ReconnectionListener;

/**
 * Shown in place of a list while it has nothing to show: loading (the start state), empty, no
 * search result, or no network with a retry. The screens hide it (GONE) once their data is in.
 */
public class StateLayout extends FrameLayout {
    private final View loadingView;
    private final View messageView;
    private final ImageView imageView;
    private final TextView textView;
    private final TextView retryView;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_state_layout, this);
        loadingView = findViewById(R.id.state_loading);
        messageView = findViewById(R.id.state_message);
        imageView = findViewById(R.id.state_image);
        textView = findViewById(R.id.state_text);
        retryView = findViewById(R.id.state_retry);
        showLoadingView();
    }

    public void showLoadingView() {
        show(0, 0, null);
    }

    public void showEmptyView() {
        show(R.drawable.widget_state_empty, R.string.widget_state_empty, null);
    }

    public void showSearchEmptyView() {
        show(R.drawable.widget_state_search_empty, R.string.widget_state_search_empty, null);
    }

    /**
     * A click on retry shows loading and calls listener.onClick(), which asks again.
     */
    public void showNoNetworkView(final ReconnectionListener listener) {
        show(R.drawable.widget_state_no_network, R.string.widget_state_no_network, listener);
    }

    /** image 0: the loading state */
    private void show(int image, int text, final ReconnectionListener listener) {
        loadingView.setVisibility(image == 0 ? VISIBLE : GONE);
        messageView.setVisibility(image == 0 ? GONE : VISIBLE);
        if (image != 0) {
            imageView.setImageResource(image);
            textView.setText(text);
        }
        retryView.setVisibility(listener == null ? GONE : VISIBLE);
        retryView.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                listener.onClick();
            }
        });
    }
}

/*
 * Keeps the dialog's settings in fields set through chained setters, and applies them to the views
 * each time show() runs, so a setter called after a show takes effect only on the next show. The
 * views are looked up in onCreate, which Dialog runs during the first show, so show() calls
 * super.show() before touching them. Both buttons only forward to the OnClickBottomListener and
 * neither dismisses the dialog, so the listener has to. Agreement mode shows the message with a
 * tappable link to the privacy screen and blocks the back key.
 */
package com.valvovel.oceandaddy.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovel.oceandaddy.R;

/**
 * A two-button dialog (one button with setSingle(true)). With setIsAgreement(true) it is the
 * first-run agreement: its message asks the user to accept the service agreement and privacy
 * policy (the policy opens from the link in it), and it can't be closed without a choice.
 */
public class CommonDialog extends Dialog {
    private TextView titleView;
    private TextView messageView;
    private TextView negtiveView;
    private TextView positiveView;
    /**
     * A null title hides the title row; null button texts leave the layout's own labels in place.
     */
    private String title;
    private String positive;
    private String negtive;
    private boolean isSingle;
    private boolean isAgreement;
    private OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context, R.style.WidgetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_common_dialog);
        // Outside touches never close it in either mode; setCancelable decides the back key on
        // each show.
        setCanceledOnTouchOutside(false);
        titleView = findViewById(R.id.common_dialog_title);
        messageView = findViewById(R.id.common_dialog_message);
        negtiveView = findViewById(R.id.common_dialog_negtive);
        positiveView = findViewById(R.id.common_dialog_positive);
        // With no listener set, a click does nothing and the dialog stays open.
        positiveView.setOnClickListener(v -> {
            if (onClickBottomListener != null) onClickBottomListener.onPositiveClick();
        });
        negtiveView.setOnClickListener(v -> {
            if (onClickBottomListener != null) onClickBottomListener.onNegtiveClick();
        });
    }

    @Override
    public void show() {
        super.show();
        titleView.setText(title);
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        if (positive != null) positiveView.setText(positive);
        if (negtive != null) negtiveView.setText(negtive);
        negtiveView.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        messageView.setVisibility(isAgreement ? View.VISIBLE : View.GONE);
        setCancelable(!isAgreement);
        if (isAgreement) {
            String text = getContext().getString(R.string.widget_agreement_message);
            String link = getContext().getString(R.string.widget_agreement_link);
            SpannableString span = new SpannableString(text);
            // Only the first match gets the span. If the link text is absent, indexOf gives -1 and
            // the message shows as plain text. A link at index 20 of length 4 spans 20 to 24, with
            // the end excluded.
            int start = text.indexOf(link);
            if (start >= 0) {
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ARouter.getInstance().build("/setting/PrivacyActivity").navigation();
                    }
                }, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            messageView.setText(span);
            // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public CommonDialog setIsAgreement(boolean isAgreement) {
        this.isAgreement = isAgreement;
        return this;
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CommonDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public CommonDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener listener) {
        this.onClickBottomListener = listener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}

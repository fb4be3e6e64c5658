/*
 * Countdown timer for a verification-code button. While it runs, it disables the button and shows
 * the remaining seconds in white on a binding-colored background. When it finishes, it restores
 * the 获取 label, clickability and the theme colors. The caller must call start() before any tick
 * happens.
 */
package com.valvovel.oceandaddy.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.application.TheApplication;

public class CountTimerUtils extends CountDownTimer {
    private RoundTextView buttonView;

    /**
     * @param buttonView          :获取验证码的votesVerificationCode
     * @param millisInFuture      :倒数的时间
     * @param CountDownInterval:步长
     */
    public CountTimerUtils(RoundTextView buttonView, long millisInFuture, long CountDownInterval) {
        super(millisInFuture, CountDownInterval);
        this.buttonView = buttonView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        buttonView.setClickable(false);
        // Integer division drops the remainder, so 59999 ms left shows as 59秒.
        buttonView.setText(millisUntilFinished / 1000 + "秒");
                buttonView.getDelegate().setBackgroundColor(TheApplication.getInstance().getResources().getColor(R.color.binding_color));
                buttonView.setTextColor(TheApplication.getInstance().getResources().getColor(R.color.binding_code_text_color));
        SpannableString spannableString = new SpannableString(buttonView.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.WHITE);
        // Colors the first two characters white: for 59秒 that is both digits, but for 9秒 it is the
        // digit plus 秒. The text always holds at least one digit and 秒, so the span stays in
        // range.
        spannableString.setSpan(redSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        buttonView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        buttonView.setText("获取");
        buttonView.setClickable(true);
                buttonView.getDelegate().setBackgroundColor(TheApplication.getInstance().getResources().getColor(R.color.default_theme_color));
                buttonView.setTextColor(TheApplication.getInstance().getResources().getColor(R.color.white));
    }
}

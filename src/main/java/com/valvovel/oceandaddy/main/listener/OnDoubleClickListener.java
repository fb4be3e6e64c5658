/*
 * Tells a single tap from a double tap by counting ACTION_DOWN events. The first press arms a
 * message delayed 200 ms, and if no second press arrives before it runs, onClick fires; a second
 * press inside that window resets the count and fires onDoubleClick instead.
 */
package com.valvovel.oceandaddy.main.listener;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnDoubleClickListener implements View.OnTouchListener {


    /**
     * Shared between the touch handling and the delayed handler, which both reset it to 0.
     */
    private volatile int count = 0;
    private final int HANDLER_ON_CLICK = 1;

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        // 手指按下去
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 点击次数加1
            count++;
            if (count == 1) {
                // 第一次点击时,发送1延迟200毫秒
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Example: presses at 0 ms and 120 ms; the second one sets count to 0, so
                        // when this message runs at 200 ms the check fails and onClick is skipped.
                        if (msg.what == HANDLER_ON_CLICK && count == 1) {
                            // 计数重置
                            count = 0;
                            onClick(v);
                        }
                    }
                };
                Message message = Message.obtain(handler);
                message.what = HANDLER_ON_CLICK;
                handler.sendMessageDelayed(message, 200);
                // 点击事件不消费
                return false;
            } else if (count == 2) {
                // 第二次点击时,不再发送信息去onClick
                count = 0;
                onDoubleClick(v);
                // 双击滴事件已经消费
                return true;
            }
        }
        // 其他事件不消费
        return false;
    }

    public abstract void onDoubleClick(View v);

    public abstract void onClick(View v);
}

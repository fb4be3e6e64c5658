package com.valvovel.oceandaddy.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valvovel.oceandaddy.R;

/**
 * Dialog that slides up at the bottom of the screen, full width. Its view comes from
 * getLayoutRes() and is handed to configView() when the dialog is first shown.
 */
public abstract class BaseBottomAnimDialog extends Dialog {

    public BaseBottomAnimDialog(Context context, boolean isTouchCanceled) {
        super(context, R.style.WidgetDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(isTouchCanceled);
    }

    public abstract int getLayoutRes();

    public abstract void configView(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(getLayoutRes(), null);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
        configView(view);
    }
}

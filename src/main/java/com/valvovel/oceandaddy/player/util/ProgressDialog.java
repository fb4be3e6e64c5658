package com.valvovel.oceandaddy.player.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.valvovel.oceandaddy.R;

/**
 * The one loading dialog of the app: show() replaces any dialog still open, dismiss() closes it.
 * Call both on the main thread.
 */
public class ProgressDialog {
    private static ProgressDialog instance;
    private Dialog dialog;

    public static synchronized ProgressDialog getInstance() {
        if (instance == null) {
            instance = new ProgressDialog();
        }
        return instance;
    }

    public void show(Context context) {
        show(context, context.getString(R.string.widget_loading));
    }

    public void show(Context context, String message) {
        dismiss();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new Dialog(context, R.style.WidgetDialog);
        dialog.setContentView(R.layout.widget_progress_dialog);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.progress_dialog_message)).setText(message);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // its window was already gone with its activity
            }
        }
        dialog = null;
    }
}

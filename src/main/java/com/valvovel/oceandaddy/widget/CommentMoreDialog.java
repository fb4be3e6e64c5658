/*
 * Shows a full-width menu dialog from comment_more_dialog_layout with a cancel row and two option
 * rows, and closes on cancel or on the back key. Views are bound in onCreate after the content
 * view is set. initListener must follow the binding because it attaches listeners to the bound
 * fields. Every click goes to onClick, which switches on the view id.
 */
package com.valvovel.oceandaddy.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovel.oceandaddy.R;

public class CommentMoreDialog extends Dialog implements android.view.View.OnClickListener {
    /**
     * 上下文对象 *
     */
    private Context context;
    @BindView(R.id.cancel)
    RelativeLayout cancel;
    @BindView(R.id.timing_layout)
    LinearLayout timing_layout;
    @BindView(R.id.report_layout)
    LinearLayout report_layout;


    public CommentMoreDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
        // Only this constructor stores the context; the theme constructor leaves the field unset.
        this.context = context;
    }

    public CommentMoreDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_more_dialog_layout);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
        initListener();



    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Calls cancel for back-key events with no repeats; returning false leaves the
                // event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    cancel();
                }
                return false;
            }
        });

        cancel.setOnClickListener(this);
        timing_layout.setOnClickListener(this);
        report_layout.setOnClickListener(this);


    }




    @Override
    public void onClick(View view) {
        // The cancel id dismisses the dialog; ids without a case return without any action.
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;


        }


    }


}

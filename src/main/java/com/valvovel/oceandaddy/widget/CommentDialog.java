/*
 * A comment-entry dialog. The user types into et_comment and taps publish, which hands the
 * EditText and the tapped view to an OnCommitListener. The dialog itself neither reads the text
 * nor dismisses. The constructor can replace the header and button captions, and null or empty
 * captions keep the layout's defaults. Back presses cancel the dialog through a key listener set
 * in initListener, which must run after ButterKnife binds the views.
 */
package com.valvovel.oceandaddy.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;

public class CommentDialog extends Dialog implements View.OnClickListener {


    TextView write_comments;
    EditText et_comment;
    RoundTextView publish;

    private Context context;
    private OnCommitListener listener;
    private String writeCommentsString = "";
    private String publishString = "";


    /**
     * Leaves context null and both captions empty, so the layout's own text stays.
     */
    public CommentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CommentDialog(Context context, String writeCommentsString, String publishString) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.writeCommentsString = writeCommentsString;
        this.publishString = publishString;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_dialog_layout);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
        initListener();
        // Only a non-empty caption replaces the layout text, so passing "" or null keeps the
        // default.
        if (writeCommentsString != null && !writeCommentsString.equals("")) {
            write_comments.setText(writeCommentsString);
        }
        if (publishString != null && !publishString.equals("")) {
            publish.setText(publishString);
        }
        // The click listener is attached here after binding, and onClick only handles the publish
        // id.
        publish.setOnClickListener(this);
    }

    private void initListener() {
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // A repeat count of 0 limits the cancel to the first key-down of a press.
                // Returning false still lets the dialog's default back handling run.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    cancel();
                }
                return false;
            }
        });
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {

                } else {


                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * The listener is optional. With none set, tapping publish does nothing.
     */
    public void setOnCommitListener(OnCommitListener listener) {
        this.listener = listener;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.publish:
                // Validation, clearing the text and dismissing are all left to the listener, which
                // receives the EditText so it can read or reset it.
                if (listener != null) {
                    listener.onCommit(et_comment, view);
                }
                break;

        }
    }


    public interface OnCommitListener {
        void onCommit(EditText editText, View view);
    }


}

/*
 * Shows a new-version prompt with the version number in the title and the update notes as the
 * body, and reports the user's choice through OnUpdateClick. The dialog can't be cancelled by back
 * or by touching outside, so it closes from the button handlers set up in initView. The
 * forceUpdate flag decides whether the decline button appears.
 */
package com.valvovel.oceandaddy.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovel.oceandaddy.R;

public class UpdatgeDialog extends Dialog implements View.OnClickListener {


    private Context mContext;
    private OnUpdateClick onUpdateClick;
    private String cont;
    private String title;
    private int forceUpdate;//是否强制更新

    public UpdatgeDialog(Context context, String title, String cont, int forceUpdate, OnUpdateClick listener) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.title = title;
        this.cont = cont;
        this.forceUpdate = forceUpdate;
        this.onUpdateClick = listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_layout);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // initView runs after setContentView because every view it looks up comes from that
        // layout.
        initView();
    }

    private void initView() {

        TextView ivCont = findViewById(R.id.iv_cont);
        ivCont.setText(""+cont);
        TextView ivTitle = findViewById(R.id.iv_title);
        // The title is prefixed with "v", so a title of 2.1 shows as v2.1 after the prompt text.
        ivTitle.setText("发现新的版本 v"+title);
        RelativeLayout update = findViewById(R.id.update);
        RelativeLayout notupdate = findViewById(R.id.not_updated);
        View line = findViewById(R.id.update_line);

        // Value 1 hides the decline button and its divider so only update remains, 2 shows both,
        // and any other value keeps the layout's own visibility.
        if (forceUpdate==1){
            notupdate.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }else if (forceUpdate ==2){
            notupdate.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        notupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, and both sit inside the null check, so without
                // a listener the buttons leave the dialog open.
                if (onUpdateClick != null) {
                    onUpdateClick.onClose();
                    dismiss();
                }
            }
        });
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onUpdateClick != null) {
                    onUpdateClick.onUpdate();
                    dismiss();
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close:
                dismiss();
                break;
        }

    }


    public interface OnUpdateClick {

        void onClose();

        void onUpdate();

    }
}

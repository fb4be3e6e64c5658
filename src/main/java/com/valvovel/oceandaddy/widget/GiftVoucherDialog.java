/*
 * Shows a full-width dialog with an activity's recommendation text, a close button and a receive
 * button. onCreate sets the content view, binds the views with ButterKnife and then attaches the
 * listeners, since the listeners need bound views. Receiving closes this dialog and, if the user
 * is logged in, opens a GiftVoucherListDialog with the same activity and the same coupon listener.
 * The back key cancels the dialog.
 */
package com.valvovel.oceandaddy.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.ActivityVo;
import com.valvovel.oceandaddy.util.AppInfoLoginUtils;

public class GiftVoucherDialog extends Dialog implements View.OnClickListener{
    @BindView(R.id.gift_voucher_title)
    ImageView mGiftVoucherTitle;
    @BindView(R.id.gift_voucher_text)
    TextView mGiftVoucherText;
    @BindView(R.id.close)
    ImageView mClose;
    @BindView(R.id.gift_voucher_receive)
    ImageView mGiftVoucherReceive;
    private Context context;
    ActivityVo activityVo;
    /**
     * This dialog never calls the listener. It only passes it on to the GiftVoucherListDialog
     * opened on receive.
     */
    private GiftVoucherListDialog.OnReceiveCouponListener onReceiveCouponListener;

    public GiftVoucherDialog(Context context, ActivityVo activityVo, GiftVoucherListDialog.OnReceiveCouponListener onReceiveCouponListener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.activityVo = activityVo;
        this.onReceiveCouponListener = onReceiveCouponListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift_voucher_layout);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Must come after setContentView, because the binding looks the views up in the window's
        // decor view.
        ButterKnife.bind(this);
        initListener();
        mGiftVoucherTitle.setBackgroundResource(R.mipmap.gift_voucher_title);
        // Concatenating "" turns the value into a string, so a null recommendation shows as
        // "null".
        mGiftVoucherText.setText(activityVo.getRecommendation()+"");
        mGiftVoucherReceive.setBackgroundResource(R.mipmap.gift_voucher_receive);

    }


    private void initListener() {
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The callback receives both the down and the up event of a key. Returning false
                // lets the dialog's own key handling run as well.
                if (keyCode == KeyEvent.KEYCODE_BACK &&event.getRepeatCount() == 0){
                    GiftVoucherDialog.this.cancel();
                }
                return false;
            }
        });
        mClose.setOnClickListener(this);
        mGiftVoucherReceive.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:
                dismiss();
                break;
            case R.id.gift_voucher_receive:
                // Dismisses before the login check, so a user who is not logged in sees the dialog
                // close and nothing else.
                dismiss();
                if (AppInfoLoginUtils.isLogin(context)) {
                    new GiftVoucherListDialog(context, activityVo,onReceiveCouponListener).show();
                }
                break;
            default:
                break;
        }
    }
}

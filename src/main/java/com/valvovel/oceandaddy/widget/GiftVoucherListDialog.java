/*
 * Lists an activity's coupons in a full-width dialog. onCreate binds the views, gives the title a
 * vertical color gradient, fixes the list height once there are more than two coupons, and builds
 * a GiftVoucherAdapter over the activity's coupon list. The receive button gathers every current
 * coupon id and passes them to the OnReceiveCouponListener together with this dialog.
 * updateGiftVoucherAdapter removes the received ids from the list, refreshes the title and
 * adapter, and closes the dialog once the list is empty. updateGiftVoucherAdapter needs onCreate
 * to have run first, because it uses the bound title and the adapter.
 */
package com.valvovel.oceandaddy.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cretin.www.cretinautoupdatelibrary.utils.AppUtils;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.ActivityVo;
import com.valvovel.oceandaddy.api.model.OceanCoupon;
import com.valvovel.oceandaddy.widget.adpter.GiftVoucherAdapter;

import java.util.ArrayList;
import java.util.List;

public class GiftVoucherListDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.gift_voucher_title)
    TextView mGiftVoucherTitle;
    @BindView(R.id.close)
    ImageView mClose;
    @BindView(R.id.gift_voucher_receive)
    ImageView mGiftVoucherReceive;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    private Context context;
    ActivityVo activityVo;
    private LinearLayoutManager linearLayoutManager;
    private GiftVoucherAdapter giftVoucherAdapter;
    private OnReceiveCouponListener onReceiveCouponListener;

    public GiftVoucherListDialog(Context context, ActivityVo activityVo,OnReceiveCouponListener onReceiveCouponListener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.activityVo =activityVo;
        this.onReceiveCouponListener = onReceiveCouponListener;
    }


    /**
     * Walks the list backwards so that removing an entry does not shift entries not yet visited.
     * Example: ids [3,5,7] with received [5]. j=2 keeps 7, j=1 removes 5 and j=0 keeps 3, which
     * leaves [3,7] and the title "2".
     */
    public void updateGiftVoucherAdapter(ArrayList<Integer> couponIdList){
        List<OceanCoupon> couponList  = activityVo.getCouponList();
        for (int j = couponList.size()-1 ;j>=0 ; j--){
            for (int n =0; n< couponIdList.size(); n++){
                if (couponList.get(j).getId() == couponIdList.get(n)){
                    couponList.remove(j);
                    break;
                }
            }
        }
        activityVo.setCouponList(couponList);
        mGiftVoucherTitle.setText("恭喜您获得"+ couponList.size() + "张礼劵");
        giftVoucherAdapter.setBaseDataList(couponList);
        // An empty list closes the dialog. Posting to the main looper runs dismiss after the
        // current call has returned.
        if (couponList.size()<=0){
            //把Runnable对象封装成Message对象
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift_voucher_list_layout);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
        initListener();
        // The gradient runs down from y=0 to the text size, with stops at 0.6, 0.8 and 1.0. For a
        // 40px text size it stays the start color down to y=24, reaches the center color at 32 and
        // the end color at 40.
        setTextColorGradient(mGiftVoucherTitle,Color.parseColor("#f09a69"),Color.parseColor("#ee775c"),Color.parseColor("#ec5c52"),0.6f,0.8f,1f);
        mGiftVoucherTitle.setText("恭喜您获得"+ activityVo.getCouponList().size() + "张礼劵");
        if (activityVo!=null){
            // With three or more coupons the list gets a fixed 275dp height and scrolls, instead
            // of growing with its content.
            if (activityVo.getCouponList().size()>2){
                LinearLayout.LayoutParams params =(LinearLayout.LayoutParams) mRvList.getLayoutParams();
                params.height = AppUtils.dp2px(275);
                mRvList.setLayoutParams(params);
            }
        }
        // The adapter receives the same list object that updateGiftVoucherAdapter later edits, and
        // also gets this dialog.
        giftVoucherAdapter = new GiftVoucherAdapter(context,activityVo.getCouponList(),activityVo,onReceiveCouponListener,this);
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(linearLayoutManager);
        mRvList.setAdapter(giftVoucherAdapter);

    }


    private void initListener() {
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK &&event.getRepeatCount() == 0){
                    GiftVoucherListDialog.this.cancel();
                }
                return false;
            }
        });
        mClose.setOnClickListener(this);
        mGiftVoucherReceive.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Without a listener the receive button does nothing.
                if (onReceiveCouponListener!=null){
                    ArrayList<Integer>  couponIdList = new ArrayList<>();
                    List<OceanCoupon> couponList  = activityVo.getCouponList();
                    for (int n =0; n< couponList.size(); n++){
                        couponIdList.add(couponList.get(n).getId());
                    }
                    // Sends the activity id, the ids of all coupons still listed and this dialog,
                    // which gives the receiver access to updateGiftVoucherAdapter.
                    onReceiveCouponListener.onReceiveCoupon(activityVo.getId(),couponIdList,GiftVoucherListDialog.this);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the shader on the TextView's paint, so it applies to every later draw of that text. The
     * positions should rise within 0..1, and CLAMP repeats the edge colors beyond them.
     */
    public void setTextColorGradient(TextView textView, int startColor, int centerColor, int endColor,float position1,float position2,float position3) {
        Shader shader = new LinearGradient(0, 0, 0, textView.getPaint().getTextSize(),
                new int[]{startColor, centerColor, endColor},
                new float[]{position1,position2,position3}, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(shader);
    }

    /**
     * Implemented by whoever opens the dialogs. It is called with the activity id, the coupon ids
     * being received and the list dialog.
     */
    public interface OnReceiveCouponListener{
         void onReceiveCoupon(int activityId,ArrayList<Integer>  couponIdList,GiftVoucherListDialog giftVoucherListDialog);
    }
}

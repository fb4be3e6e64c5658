/*
 * Binds a list of OceanCoupon records into coupon cards of a RecyclerView, all of a single view
 * type inflated from item_gift_voucher. Each bind fills the title, a validity text chosen by time
 * type, a price and threshold text chosen by coupon type, a usage-scope label and a countdown
 * chosen by the day count. The claim button on any card calls the receive listener with the
 * activity's id, the ids of all coupons currently in the list and the dialog handed to the
 * constructor. setBaseDataList swaps the list and refreshes all rows, and a null list is ignored.
 */
package com.valvovel.oceandaddy.widget.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.ActivityVo;
import com.valvovel.oceandaddy.api.model.OceanCoupon;
import com.valvovel.oceandaddy.player.util.AppInfoUtils;
import com.valvovel.oceandaddy.util.TimeUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.GiftVoucherListDialog;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

public class GiftVoucherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<OceanCoupon> baseDataList;
    public static String TAG = GiftVoucherAdapter.class.getSimpleName();
    /**
     * The only value getItemViewType returns, so onCreateViewHolder always takes its inflate
     * branch and never reaches the null return.
     */
    public static final int TYPE_DATA = 0;
    private Context context;
    private ActivityVo activityVo;
    private GiftVoucherListDialog.OnReceiveCouponListener onReceiveCouponListener;
    private GiftVoucherListDialog giftVoucherListDialog;

    public GiftVoucherAdapter(Context context, List<OceanCoupon> list, ActivityVo activityVo, GiftVoucherListDialog.OnReceiveCouponListener onReceiveCouponListener, GiftVoucherListDialog giftVoucherListDialog) {
        this.context = context;
        this.baseDataList = list;
        this.activityVo = activityVo;
        this.onReceiveCouponListener = onReceiveCouponListener;
        this.giftVoucherListDialog = giftVoucherListDialog;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DATA:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_voucher, parent, false);
                return new ViewHolder(view);
            default:
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = ((ViewHolder) holder);
            // The coupon is read by position from the same list that getItemCount sizes, so a
            // bound position always has an entry.
            OceanCoupon oceanCoupon = baseDataList.get(position);

            //优惠券标题
            viewHolder.name.setText(oceanCoupon.getName() + "");
            //优惠券有效期相关
            if(oceanCoupon.getTimeType()==1){
                //指定固定时间内有效
                String dateStart = TimeUtils.parseServerTime(oceanCoupon.getStartTime(),"yyyy-MM-dd");
                // Time type 1 is a fixed window: the start and end server times are both formatted
                // as year-month-day and joined with '至'. Time types other than 1 and 2 leave the
                // time text as the recycled view had it.
                String dateEnd = TimeUtils.parseServerTime(oceanCoupon.getEndTime(),"yyyy-MM-dd");
                viewHolder.time.setText(dateStart+"至"+dateEnd);

            }else if(oceanCoupon.getTimeType()==2){
                //用户领取使用后一段时间内有效

                viewHolder.time.setText("自优惠券领取"+oceanCoupon.getDays()+"内有效");
            }

            //优惠券类型：满减 或者折扣
            if (oceanCoupon.getType() == 1) {
                //满减类型
                viewHolder.discount.setText("满" + AppInfoUtils.getPrice(oceanCoupon.getMinPoint()) + "减" + AppInfoUtils.getPrice(oceanCoupon.getAmount()));


                // Coupon type 1 (amount off): the price reads as '¥' plus the formatted amount,
                // and the span over 0..1 resizes only the currency sign to 15dp converted to
                // pixels.
                String str = "¥" + AppInfoUtils.getPrice(oceanCoupon.getAmount());
                SpannableString spannableString = new SpannableString(str);
                spannableString.setSpan(new AbsoluteSizeSpan(Utils.dp2px(context, 15)), 0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.price.setText(spannableString);

            } else if (oceanCoupon.getType() == 2) {
                //折扣类型
                viewHolder.discount.setText("满" + AppInfoUtils.getPrice(oceanCoupon.getMinPoint()) + "打" + AppInfoUtils.getDiscount(oceanCoupon.getDiscount()) + "折");
                // Coupon type 2 (discount): str is the discount text plus '折' and str1 the
                // discount text alone, so the span from str1.length() to str.length() covers only
                // the trailing '折'. If getDiscount returned "8.5", str would be "8.5折" and the
                // 14dp span would cover 3..4.
                String str = AppInfoUtils.getDiscount(oceanCoupon.getDiscount()) + "折";

                String str1 = AppInfoUtils.getDiscount(oceanCoupon.getDiscount()) + "";
                SpannableString spannableString = new SpannableString(str);
                spannableString.setSpan(new AbsoluteSizeSpan(Utils.dp2px(context, 14)), str1.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.price.setText(spannableString);
            }

            //优惠券使用限制
            viewHolder.applicable.setText(AppInfoUtils.getUseTypeStr(oceanCoupon.getUseType()));
            // The countdown shows the day count only for 1 or 2 days, a less-than-a-day notice for
            // 0, and clears the text for 3 or more days or for negative counts. For example,
            // days=2 gives the remaining-2-days text and days=5 an empty one.
            if(oceanCoupon.getDays()<3&&oceanCoupon.getDays()>0)
            {
                viewHolder.countdown.setText( "距离有效期剩余"+oceanCoupon.getDays()+"天");
            }else if(oceanCoupon.getDays()==0){
                viewHolder.countdown.setText("距离有效期剩余不足一天");
            }else
            {
                viewHolder.countdown.setText("");
            }

            //立即领取


            viewHolder.use_immediately.setText("立即领取");
            // Whichever card is tapped, the request carries every coupon id in the current list,
            // gathered in list order when the tap happens, together with activityVo's id. Without
            // a listener, the ids are gathered but not sent.
            viewHolder.use_immediately.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    int id = activityVo.getId();
                    ArrayList<Integer> couponIds = new ArrayList<>();
                    for (int i = 0; i < baseDataList.size(); i++) {
                        couponIds.add(baseDataList.get(i).getId());
                    }
                    if (onReceiveCouponListener != null) {
                        onReceiveCouponListener.onReceiveCoupon(id, couponIds, giftVoucherListDialog);
                    }
                }
            });
        }

    }

    /**
     * A null list is ignored and the old one kept. Otherwise the list is replaced by reference and
     * every row is rebound.
     */
    public void setBaseDataList(List<OceanCoupon> data) {
        if (data != null) {
            this.baseDataList = data;
            notifyDataSetChanged();
        }
    }

    public List<OceanCoupon> getBaseDataList() {
        return baseDataList;
    }

    @Override
    public int getItemCount() {
        return baseDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView time;
        private TextView price;
        private TextView discount;
        private TextView applicable;
        private TextView countdown;
        private RoundTextView use_immediately;


        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            price = itemView.findViewById(R.id.price);
            discount = itemView.findViewById(R.id.discount);
            applicable = itemView.findViewById(R.id.applicable);
            countdown = itemView.findViewById(R.id.countdown);
            use_immediately = itemView.findViewById(R.id.use_immediately);

        }
    }


}

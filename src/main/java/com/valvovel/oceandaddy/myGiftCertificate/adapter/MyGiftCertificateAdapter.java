/*
 * Renders each CouponHistoryDetail as one gift-voucher card built from its OceanCoupon: name,
 * validity, amount or discount, scope, a short countdown, and a tap that routes to the main screen
 * with which=1. There is a single view type, inflated from item_my_gift_certificate and held by
 * ViewHolder. The list is kept by reference, and setBaseDataList swaps it out and redraws every
 * row.
 */
package com.valvovel.oceandaddy.myGiftCertificate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.CouponHistoryDetail;
import com.valvovel.oceandaddy.api.model.OceanCoupon;
import com.valvovel.oceandaddy.player.util.AppInfoUtils;
import com.valvovel.oceandaddy.util.TimeUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;

import java.util.List;

public class MyGiftCertificateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG = "MyGiftCertificateAdapter";
    /**
     * getItemViewType returns this for every position, so onCreateViewHolder always takes the
     * TYPE_DATA branch.
     */
    public static final int TYPE_DATA = 0;

    private Context context;
    /**
     * Must not be null, because getItemCount and onBindViewHolder read it directly.
     */
    private List<CouponHistoryDetail> baseDataList;

    public MyGiftCertificateAdapter(Context context, List<CouponHistoryDetail> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DATA:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_gift_certificate, parent, false);
                return new ViewHolder(view);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            // When the coupon is null, the texts and click listener are cleared before the early
            // return, so a recycled holder shows nothing from the row it showed before.
            CouponHistoryDetail couponHistoryDetail = baseDataList.get(position);
            ViewHolder itemHolder = (ViewHolder) holder;
            OceanCoupon coupon = couponHistoryDetail.getCoupon();
            if(coupon==null){  // 没有礼券信息则不绑定
                itemHolder.name.setText("");
                itemHolder.time.setText("");
                itemHolder.price.setText("");
                itemHolder.discount.setText("");
                itemHolder.applicable.setText("");
                itemHolder.countdown.setText("");
                itemHolder.item.setOnClickListener(null);
                return;
            }

            // name  礼券名称
            itemHolder.name.setText(coupon.getName() + "");

            // Time  优惠时间
            if (coupon.getTimeType() == 1) {  // 有效期时间段
                // timeType 1 shows the start and end dates as yyyy-MM-dd joined by "至", and
                // timeType 2 shows the day count. Any other value leaves the time text as it was.
                String timeStart = TimeUtils.parseServerTime(coupon.getStartTime(), "yyyy-MM-dd");
                String timeEnd = TimeUtils.parseServerTime(coupon.getEndTime(), "yyyy-MM-dd");
                itemHolder.time.setText(timeStart + "至" + timeEnd);

            } else if (coupon.getTimeType() == 2) {  // 有效期天数
                itemHolder.time.setText("自优惠券领取" + coupon.getDays() + "内有效");
            }

            // price,discount  优惠
            if (coupon.getType() == 1) {  // 优惠方式-1-减多少元

                // Type 1 is an amount off, shown as the "满…减…" rule plus a price string. Type 2 is
                // a percentage discount. Any other type leaves the price and discount texts
                // unchanged.
                itemHolder.discount.setText("满" + AppInfoUtils.getPrice(coupon.getMinPoint()) + "减" + AppInfoUtils.getPrice(coupon.getAmount()));
                String s = "¥" + AppInfoUtils.getPrice(coupon.getAmount());
                SpannableString ss = new SpannableString(s);
                // The span covers index 0 to 1, which is only the "¥" sign, sized at 15dp. For
                // example, in "¥20" just the sign is resized and "20" keeps the TextView's own
                // size.
                ss.setSpan(new AbsoluteSizeSpan(Utils.dp2px(context, 15)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemHolder.price.setText(ss);

            } else if (coupon.getType() == 2) {  // 优惠方式-2-打多少折

                // The minimum spend and the discount are both passed through AppInfoUtils before
                // being placed into the "满…打…折" text.
                itemHolder.discount.setText("满" + AppInfoUtils.getPrice(coupon.getMinPoint()) + "打" + AppInfoUtils.getDiscount(coupon.getDiscount()) + "折");
                String s1 = AppInfoUtils.getDiscount(coupon.getDiscount()) + "";
                String s = AppInfoUtils.getDiscount(coupon.getDiscount()) + "折";
                SpannableString ss = new SpannableString(s);
                // The span runs from s1.length() to s.length(), which covers only the trailing
                // "折". For example, if getDiscount gives "8.5", s is "8.5折" and indexes 3 to 4 are
                // drawn at 14dp.
                ss.setSpan(new AbsoluteSizeSpan(Utils.dp2px(context, 14)), s1.length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemHolder.price.setText(ss);
            }

            // applicable  适用范围
            itemHolder.applicable.setText(AppInfoUtils.getUseTypeStr(coupon.getUseType()));

            // countdown 有效期 距离过期小于3天
            if (coupon.getDays() < 3 && coupon.getDays() > 0) {
                // Days of 1 or 2 show the remaining count, 0 shows the under-one-day text, and a
                // negative value or 3 and above clears the countdown.
                itemHolder.countdown.setText("距离有效期剩余" + coupon.getDays() + "天");
            } else if (coupon.getDays() == 0) {
                itemHolder.countdown.setText("距离有效期剩余不足一天");
            } else {
                itemHolder.countdown.setText("");
            }

            // 立即使用
            itemHolder.use_immediately.setText("立即使用");
            // Each bound card gets a new listener that routes to "/main/MainActivity" with the int
            // extra "which" set to 1. Rows with a null coupon have their listener removed above.
            itemHolder.item.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    ARouter.getInstance()
                            .build("/main/MainActivity")
                            .withInt("which",1)
                            .navigation();
                }
            });
        }

    }

    /**
     * The reference is replaced, not copied, and notifyDataSetChanged rebinds every visible row
     * with no per-item diffing.
     */
    public void setBaseDataList(List<CouponHistoryDetail> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    public List<CouponHistoryDetail> getBaseDataList() {
        return baseDataList;
    }

    @Override
    public int getItemCount() {
        return baseDataList.size();
    }

    /**
     * Looks up the card's child views once per inflated row, so rebinding a recycled row only sets
     * texts and the listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout item;
        private TextView name;
        private TextView time;
        private TextView price;
        private TextView discount;
        private TextView applicable;
        private TextView countdown;
        private RoundTextView use_immediately;

        public ViewHolder(View view) {
            super(view);
            item = view.findViewById(R.id.item);
            name = view.findViewById(R.id.name);
            time = view.findViewById(R.id.time);
            price = view.findViewById(R.id.price);
            discount = view.findViewById(R.id.discount);
            applicable = view.findViewById(R.id.applicable);
            countdown = view.findViewById(R.id.countdown);
            use_immediately = view.findViewById(R.id.use_immediately);
        }
    }

}

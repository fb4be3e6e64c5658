/*
 * Shows expired coupons in a RecyclerView, using the same row layout as the course list and one
 * view type. Each bind fills the name, validity, threshold-and-discount text, price label and
 * applicability from the item's coupon. It then changes the row's look: a different background, a
 * cleared countdown, and the use button relabelled and recoloured with the expired colour. Rows
 * have no click handling or selection state, and the whole list is replaced through
 * setBaseDataList.
 */
package com.valvovel.oceandaddy.myGiftCertificate.view.adapter;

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

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.CouponHistoryDetail;
import com.valvovel.oceandaddy.api.model.OceanCoupon;
import com.valvovel.oceandaddy.player.util.AppInfoUtils;
import com.valvovel.oceandaddy.util.TimeUtils;
import com.valvovel.oceandaddy.util.Utils;

import java.util.List;

public class MyExpiredGiftCertificateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "MyExpiredGiftCertificateAdapter";
    public static final int TYPE_DATA = 0;
    /**
     * Held by reference; setBaseDataList swaps it and redraws all rows.
     */
    private List<CouponHistoryDetail> baseDataList;


    private Context context;

    public MyExpiredGiftCertificateAdapter(Context context, List<CouponHistoryDetail> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType only returns TYPE_DATA, so the default branch is not reached.
        switch (viewType) {
            case TYPE_DATA:
                View dataView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_gift_certificate, parent, false);
                return new ViewHolder(dataView);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final CouponHistoryDetail couponHistoryDetail = baseDataList.get(position);
            ViewHolder lifeViewHolder = (ViewHolder) holder;

            OceanCoupon oceanCoupon = couponHistoryDetail.getCoupon();
            // Items with no coupon have their text cleared, and nothing below is bound for them.
            if (oceanCoupon == null) {
                lifeViewHolder.name.setText("");
                lifeViewHolder.time.setText("");
                lifeViewHolder.discount.setText("");
                lifeViewHolder.price.setText("");
                lifeViewHolder.applicable.setText("");
                lifeViewHolder.countdown.setText("");
                return;
            }

            // The background is set on every bind with a coupon, so recycled holders always show
            // this image.
            lifeViewHolder.item.setBackgroundResource(R.mipmap.gift_voucher_bg3);
            lifeViewHolder.name.setText(oceanCoupon.getName() + "");
            // timeType 1 shows a start-to-end range in yyyy-MM-dd, and timeType 2 shows a validity
            // period counted in days from claiming.
            if (oceanCoupon.getTimeType() == 1) {
                String a = TimeUtils.parseServerTime(oceanCoupon.getStartTime(), "yyyy-MM-dd");
                String b = TimeUtils.parseServerTime(oceanCoupon.getEndTime(), "yyyy-MM-dd");
                lifeViewHolder.time.setText(a + "至" + b);
            } else if (oceanCoupon.getTimeType() == 2) {
                lifeViewHolder.time.setText("自优惠券领取" + oceanCoupon.getDays() + "内有效");
            }

            // Type 1 shows the minimum spend and the amount off. Its price label draws only the
            // first character, the currency sign, at 15dp.
            if (oceanCoupon.getType() == 1) {
                lifeViewHolder.discount.setText("满" + AppInfoUtils.getPrice(oceanCoupon.getMinPoint()) + "减" + AppInfoUtils.getPrice(oceanCoupon.getAmount()));
                String amountText = "¥" + AppInfoUtils.getPrice(oceanCoupon.getAmount());
                SpannableString spannableString = new SpannableString(amountText);
                AbsoluteSizeSpan fb = new AbsoluteSizeSpan(Utils.dp2px(context, 15));
                spannableString.setSpan(fb, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                lifeViewHolder.price.setText(spannableString);
            } else if (oceanCoupon.getType() == 2) {
                lifeViewHolder.discount.setText("满" + AppInfoUtils.getPrice(oceanCoupon.getMinPoint()) + "打" + AppInfoUtils.getDiscount(oceanCoupon.getDiscount()) + "折");
                // The suffix is found by taking the length of the rate text without it, so only
                // the trailing character is sized to 14dp. For example, a rate rendered as 9 gives
                // 9折 and a span from 1 to 2.
                String start = AppInfoUtils.getDiscount(oceanCoupon.getDiscount()) + "";
                String discountText = AppInfoUtils.getDiscount(oceanCoupon.getDiscount()) + "折";
                SpannableString spannableString = new SpannableString(discountText);
                AbsoluteSizeSpan fb = new AbsoluteSizeSpan(Utils.dp2px(context, 14));
                spannableString.setSpan(fb, start.length(), discountText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                lifeViewHolder.price.setText(spannableString);
            }

            // The label and its colour are set on every row, whatever the use type.
            lifeViewHolder.applicable.setText(AppInfoUtils.getUseTypeStr(oceanCoupon.getUseType()));
            lifeViewHolder.applicable.setTextColor(context.getResources().getColor(R.color.expired_gift_voucher_color));
            // Expired coupons have no remaining validity, so the countdown is always cleared,
            // and a recycled holder never keeps an earlier row's countdown.
            lifeViewHolder.countdown.setText("");
            // On each bind the button's text, stroke, pressed stroke and text colour are all set,
            // the three colours to the expired colour.
            lifeViewHolder.use_immediately.setText("已过期");
            lifeViewHolder.use_immediately.getDelegate().setStrokePressColor(context.getResources().getColor(R.color.expired_gift_voucher_color));
            lifeViewHolder.use_immediately.getDelegate().setStrokeColor(context.getResources().getColor(R.color.expired_gift_voucher_color));
            lifeViewHolder.use_immediately.setTextColor(context.getResources().getColor(R.color.expired_gift_voucher_color));

        }
    }

    /**
     * Replaces the list reference and rebinds every row; no item-level change events are sent.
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

    @Override
    public int getItemViewType(int position) {

        return TYPE_DATA;
    }

    /**
     * Unlike the course adapter's holder, this one has no selection image, because rows here are
     * never chosen.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name, time, discount, price, applicable, countdown;
        private RoundTextView use_immediately;

        private RelativeLayout item;


        public ViewHolder(View view) {
            super(view);
            item = view.findViewById(R.id.item);
            name = view.findViewById(R.id.name);
            time = view.findViewById(R.id.time);
            discount = view.findViewById(R.id.discount);
            price = view.findViewById(R.id.price);
            applicable = view.findViewById(R.id.applicable);
            countdown = view.findViewById(R.id.countdown);
            use_immediately = view.findViewById(R.id.use_immediately);


        }
    }


}

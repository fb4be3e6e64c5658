/*
 * Shows a course's coupons as a single-choice list in a RecyclerView, using one row layout
 * throughout. Binding turns each item's coupon into a name, validity text, threshold-and-discount
 * text, a price label with a resized symbol or suffix, an applicability label and a short-expiry
 * countdown. Tapping a row updates the index and isSeleect fields and redraws every row.
 * getCouponHistoryDetail reads those same two fields to return the chosen item or null.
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
import android.widget.ImageView;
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

public class CourseCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "CourseCouponAdapter";
    public static final int TYPE_DATA = 0;
    /**
     * Held by reference; getItemCount and binding read it directly, and setBaseDataList replaces
     * it.
     */
    private List<CouponHistoryDetail> baseDataList;
    /**
     * Whether the row at index is currently chosen; it only has meaning while index is inside the
     * list.
     */
    private boolean isSeleect;

    private Context context;
    /**
     * Position of the last tapped row, -1 until any row is tapped; setBaseDataList leaves it
     * unchanged.
     */
    private int index = -1;

    public CourseCouponAdapter(Context context, List<CouponHistoryDetail> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType only returns TYPE_DATA, so the default branch is not reached by this
        // adapter.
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
            if (oceanCoupon == null) return;
            lifeViewHolder.name.setText(oceanCoupon.getName() + "");
            // timeType 1 shows a fixed start-to-end date range formatted as yyyy-MM-dd, and
            // timeType 2 shows a validity period counted in days from claiming.
            if (oceanCoupon.getTimeType() == 1) {
                String a = TimeUtils.parseServerTime(oceanCoupon.getStartTime(), "yyyy-MM-dd");
                String b = TimeUtils.parseServerTime(oceanCoupon.getEndTime(), "yyyy-MM-dd");
                lifeViewHolder.time.setText(a + "至" + b);
            } else if (oceanCoupon.getTimeType() == 2) {
                lifeViewHolder.time.setText("自优惠券领取" + oceanCoupon.getDays() + "内有效");
            }

            // Type 1 shows the minimum spend and an amount off, and type 2 shows the minimum spend
            // and a discount rate.
            if (oceanCoupon.getType() == 1) {
                lifeViewHolder.discount.setText("满" + AppInfoUtils.getPrice(oceanCoupon.getMinPoint()) + "减" + AppInfoUtils.getPrice(oceanCoupon.getAmount()));
                String amountText = "¥" + AppInfoUtils.getPrice(oceanCoupon.getAmount());
                SpannableString spannableString = new SpannableString(amountText);
                AbsoluteSizeSpan fb = new AbsoluteSizeSpan(Utils.dp2px(context, 15));
                // The span covers only index 0 to 1, the currency sign, and sets it to 15dp; the
                // number keeps the view's own text size.
                spannableString.setSpan(fb, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                lifeViewHolder.price.setText(spannableString);
            } else if (oceanCoupon.getType() == 2) {
                lifeViewHolder.discount.setText("满" + AppInfoUtils.getPrice(oceanCoupon.getMinPoint()) + "打" + AppInfoUtils.getDiscount(oceanCoupon.getDiscount()) + "折");
                String start = AppInfoUtils.getDiscount(oceanCoupon.getDiscount()) + "";
                String discountText = AppInfoUtils.getDiscount(oceanCoupon.getDiscount()) + "折";
                SpannableString spannableString = new SpannableString(discountText);
                AbsoluteSizeSpan fb = new AbsoluteSizeSpan(Utils.dp2px(context, 14));
                // start is the rate text without its suffix, so the span runs from start's length
                // to the end and resizes only the suffix character to 14dp. For example, a rate
                // rendered as 8.5 gives 8.5折 and a span from 3 to 4.
                spannableString.setSpan(fb, start.length(), discountText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                lifeViewHolder.price.setText(spannableString);
            }

            lifeViewHolder.applicable.setText(AppInfoUtils.getUseTypeStr(oceanCoupon.getUseType()));

            lifeViewHolder.applicable.setTextColor(context.getResources().getColor(R.color.expired_gift_voucher_color));



            // Days of 1 or 2 show the remaining day count, and 0 shows a less-than-a-day notice.
            // Any other value, negative or 3 and up, clears the countdown, so a recycled row keeps
            // no old text.
            if (oceanCoupon.getDays() < 3 && oceanCoupon.getDays() > 0) {
                lifeViewHolder.countdown.setText("距离有效期剩余" + oceanCoupon.getDays() + "天");
            } else if (oceanCoupon.getDays() == 0) {
                lifeViewHolder.countdown.setText("距离有效期剩余不足一天");
            } else {
                lifeViewHolder.countdown.setText("");
            }
            // Rows here are chosen rather than used, so the use button is hidden and the selection
            // image is shown.
            lifeViewHolder.use_immediately.setVisibility(View.GONE);
            lifeViewHolder.coupon_selected.setVisibility(View.VISIBLE);
            // position is captured when the row is bound. After a tap, notifyDataSetChanged
            // rebinds every row, so a previously chosen row also switches back to the unselected
            // image.
            lifeViewHolder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // tapping the same item again toggles its selection
                if(index == position){
                    isSeleect = !isSeleect;
                }else{
                    isSeleect = true;
                }
                index = position;
                notifyDataSetChanged();
                }
            });
            // Only the row at index can show as selected, and only while isSeleect is true. Every
            // other row gets the unselected image, which also resets recycled holders.
            if(index == position){
                if(isSeleect){
                    lifeViewHolder.coupon_selected.setBackgroundResource(R.mipmap.coupon_selected);
                }else{
                    lifeViewHolder.coupon_selected.setBackgroundResource(R.mipmap.coupon_unselected);
                }
            }else{
                lifeViewHolder.coupon_selected.setBackgroundResource(R.mipmap.coupon_unselected);
            }

        }
    }

    public void setBaseDataList(List<CouponHistoryDetail> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    public List<CouponHistoryDetail> getBaseDataList() {
        return baseDataList;
    }

    /**
     * Returns the chosen item, or null when no row has been tapped yet, the last tap deselected
     * it, or index no longer fits the list. For example, tapping row 2 returns item 2, tapping row
     * 2 again returns null, and then tapping row 4 returns item 4.
     */
    public CouponHistoryDetail getCouponHistoryDetail(){
        if(index < 0 || index >= baseDataList.size()){
            return null;
        }else{
            if(this.isSeleect){
                return baseDataList.get(index);
            }
            return null;
        }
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
     * Looks up the row's views once, so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name, time, discount, price, applicable, countdown;
        private RoundTextView use_immediately;
        private ImageView coupon_selected;
        private RelativeLayout item;


        public ViewHolder(View view) {
            super(view);
            item = view.findViewById(R.id.item);
            coupon_selected = view.findViewById(R.id.coupon_selected);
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

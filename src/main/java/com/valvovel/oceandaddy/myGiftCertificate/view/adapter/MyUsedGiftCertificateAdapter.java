/*
 * Binds coupon history entries into rows of a RecyclerView, using one row layout for every
 * position. Each bind reads the entry's coupon and fills in the name, validity period, big price,
 * threshold text, scope and countdown. It then styles the action badge in the expired color with
 * the text "已使用". The showUseImmediately flag is fixed at construction: it is true unless the
 * three-argument constructor passes false. When true, the badge shows and the countdown is blank;
 * when false, the badge is hidden and a days-left countdown can show. setBaseDataList swaps the
 * whole list and redraws.
 */
package com.valvovel.oceandaddy.myGiftCertificate.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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

/**
 * Description 已经使用的优惠券记录
 */
public class MyUsedGiftCertificateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "MyUsedGiftCertificateAdapter";
    /**
     * This is the only view type the adapter produces: getItemViewType returns it for every
     * position, and onCreateViewHolder inflates a row only for this value.
     */
    public static final int TYPE_DATA = 0;


    private Context context;
    /**
     * The list is held by reference, not copied, so a caller that changes it must notify the
     * adapter itself; setBaseDataList replaces it and notifies in one step.
     */
    private List<CouponHistoryDetail> baseDataList;
    /**
     * Stays true for the two-argument constructor, and it decides both the badge visibility and
     * whether the countdown is cleared.
     */
    private boolean showUseImmediately = true;

    public MyUsedGiftCertificateAdapter(Context context, List<CouponHistoryDetail> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }

    public MyUsedGiftCertificateAdapter(Context context, List<CouponHistoryDetail> baseDataList, boolean showUseImmediately) {
        this.context = context;
        this.baseDataList = baseDataList;
        this.showUseImmediately = showUseImmediately;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DATA:
                // Inflated with attachToRoot false, so the RecyclerView attaches the row itself
                // while the parent still supplies the layout params.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_gift_certificate, parent, false);
                return new ViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // The position indexes straight into baseDataList, so the list must not change size
            // without a matching notify call.
            CouponHistoryDetail couponHistoryDetail = baseDataList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            OceanCoupon coupon = couponHistoryDetail.getCoupon();
            // Entries without a coupon have their texts cleared so a recycled row shows no old data.
            if (coupon == null) {
                viewHolder.name.setText("");
                viewHolder.time.setText("");
                viewHolder.price.setText("");
                viewHolder.discount.setText("");
                viewHolder.applicable.setText("");
                viewHolder.countdown.setText("");
                return;
            }
            viewHolder.item.setBackgroundResource(R.mipmap.gift_voucher_bg3);
            viewHolder.name.setText("" + coupon.getName());
            // timeType 1 shows a fixed range: the start and end server times are formatted as
            // yyyy-MM-dd and joined by "至". timeType 2 shows a period counted in days from
            // claiming. Any other value sets no time text.
            if (coupon.getTimeType() == 1) {
                String startTime = TimeUtils.parseServerTime(coupon.getStartTime(), "yyyy-MM-dd");
                String endTime = TimeUtils.parseServerTime(coupon.getEndTime(), "yyyy-MM-dd");
                viewHolder.time.setText(startTime + "至" + endTime);
            } else if (coupon.getTimeType() == 2) {
                viewHolder.time.setText("自优惠券领取" + coupon.getDays() + "内有效");
            }
            // type 1 is an amount-off coupon. The discount line reads 满<minPoint>减<amount>, and
            // the big price is the amount with a "¥" prefix. The span from 0 to 1 covers only that
            // symbol and draws it at 15dp.
            if (coupon.getType() == 1) {
                viewHolder.discount.setText("满" + AppInfoUtils.getPrice(coupon.getMinPoint()) + "减" + AppInfoUtils.getPrice(coupon.getAmount()));
                String priceStr = "¥" + AppInfoUtils.getPrice(coupon.getAmount());
                SpannableString spannableString = new SpannableString(priceStr);
                spannableString.setSpan(new AbsoluteSizeSpan(Utils.dp2px(context, 15)), 0, "¥".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.price.setText(spannableString);
            } else if (coupon.getType() == 2) {
                // type 2 is a percentage coupon. If getDiscount gave 8.5, priceStr is "8.5折" and
                // discount has length 3. The span from 3 to 4 then draws only "折" at 14dp, while
                // the number keeps the view's own size. Other types leave discount and price
                // unchanged.
                viewHolder.discount.setText("满" + AppInfoUtils.getPrice(coupon.getMinPoint()) + "打" + AppInfoUtils.getDiscount(coupon.getDiscount()) + "折");
                String discount = AppInfoUtils.getDiscount(coupon.getDiscount()) + "";
                String priceStr = AppInfoUtils.getDiscount(coupon.getDiscount()) + "折";
                SpannableString spannableString = new SpannableString(priceStr);
                spannableString.setSpan(new AbsoluteSizeSpan(Utils.dp2px(context, 14)), discount.length(), priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.price.setText(spannableString);
            }
            // The scope text comes from the use type, and this adapter always tints it with the
            // expired color.
            viewHolder.applicable.setText(AppInfoUtils.getUseTypeStr(coupon.getUseType()));
            viewHolder.applicable.setTextColor(context.getResources().getColor(R.color.expired_gift_voucher_color));
            // A used coupon (the list that shows the "已使用" badge) has no validity left, so its
            // countdown is cleared. Otherwise exactly 1 or 2 days shows a count, 0 shows "不足一天",
            // and anything else clears the text so a recycled row drops an old countdown.
            if (showUseImmediately) {
                viewHolder.countdown.setText("");
            } else if (coupon.getDays() < 3 && coupon.getDays() > 0) {
                viewHolder.countdown.setText("距离有效期剩余" + coupon.getDays() + "天");
            } else if (coupon.getDays() == 0) {
                viewHolder.countdown.setText("距离有效期剩余不足一天");
            } else {
                viewHolder.countdown.setText("");
            }
            // The badge text, stroke, pressed stroke and text colors are set on every bind
            // whatever the flag, so only visibility differs between the two modes.
            viewHolder.use_immediately.setText("已使用");
            viewHolder.use_immediately.getDelegate().setStrokePressColor(context.getResources().getColor(R.color.expired_gift_voucher_color));
            viewHolder.use_immediately.getDelegate().setStrokeColor(context.getResources().getColor(R.color.expired_gift_voucher_color));
            viewHolder.use_immediately.setTextColor(context.getResources().getColor(R.color.expired_gift_voucher_color));

            // GONE rather than INVISIBLE, so a row in countdown mode gives up the badge's space.
            if (showUseImmediately) {
                viewHolder.use_immediately.setVisibility(View.VISIBLE);
            } else {
                viewHolder.use_immediately.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Replaces the whole list reference and redraws every row, with no diffing or item-level
     * notifications.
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
        // baseDataList must be non-null here, so both constructors and setBaseDataList expect a
        // real list, even an empty one.
        return baseDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }

    /**
     * Caches the row's child views once per inflated row, so a bind does not search the view tree
     * again. The fields are private but read directly by the enclosing adapter.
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

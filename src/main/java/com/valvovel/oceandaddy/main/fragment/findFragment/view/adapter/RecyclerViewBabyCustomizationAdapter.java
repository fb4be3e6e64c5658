/*
 * Binds OceanCourse items into course cards showing cover, title, first label, price block,
 * purchase state and chapter count; tapping the cover opens the video player for that course. Only
 * one view type exists, so onCreateViewHolder always inflates item_baby_customization. Holders are
 * reused, so onBindViewHolder resets the price colour and symbol visibility before the free or
 * paid branch changes them. The value given to setType is read when a cover is tapped, and
 * setBaseDataList swaps the whole list and redraws.
 */
package com.valvovel.oceandaddy.main.fragment.findFragment.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.player.util.AppInfoUtils;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.LabelLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RecyclerViewBabyCustomizationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Sent as the "type" extra to the video player; it stays 0 until setType is called.
     */
    private int type = 0;
    private Context context;
    private List<OceanCourse> baseDataList;
    public static String TAG = "RecyclerViewBabyCustomizationAdapter";

    public RecyclerViewBabyCustomizationAdapter(Context context, List<OceanCourse> baseDataList) {
        super();
        this.context = context;
        this.baseDataList = baseDataList;
    }


    /**
     * The only view type. getItemViewType always returns it, so the null branch in
     * onCreateViewHolder is never reached through this adapter.
     */
    public static final int TYPE_DATA = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder returnViewHolder;

        View viewHolder;
        switch (viewType) {
            case TYPE_DATA:
                viewHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baby_customization, parent, false);
                returnViewHolder = new ViewHolder(viewHolder);
                break;

            default:
                returnViewHolder = null;
        }

        return returnViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // The course is final so the click listener below captures the item bound at this
            // position.
            final OceanCourse oceanCourse = baseDataList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id comes from the captured course, but type is read from the field at
                    // tap time, so a later setType call changes what already-bound cards send.
                    int id = oceanCourse.getId();
                    ARouter.getInstance().build("/videoPlayer/DetailNormalActivityPlayer")
                            .withInt("courseId", id)
                            .withInt("type", type)
                            .navigation();
                }
            });
            // The empty-string concatenation turns a null course name into the text "null" rather
            // than throwing.
            viewHolder.title.setText("" + oceanCourse.getCourseName());
            // courseLabel is a JSON array of strings. With more than one label only the first is
            // shown. A null or malformed value ends in the catch, which logs it and clears the
            // label layout.
            Gson gson = new Gson();
            try {
                List<String> stringList = gson.fromJson(oceanCourse.getCourseLabel(), new TypeToken<List<String>>() {
                }.getType());
                // Example: ["a","b","c"] shows only "a"; [] and ["a"] are passed on as they are.
                if (stringList.size() > 1) {
                    List<String> strings = new ArrayList<>();
                    strings.add(stringList.get(0));
                    viewHolder.labelLayout.init(strings);
                    viewHolder.labelLayout.set(strings);
                } else {
                    viewHolder.labelLayout.init(stringList);
                    viewHolder.labelLayout.set(stringList);
                }
            } catch (Exception e) {
                Log.e(TAG, "Could not parse course label", e);
                List<String> emptyLabels = new ArrayList<>();
                viewHolder.labelLayout.init(emptyLabels);
                viewHolder.labelLayout.set(emptyLabels);
            }
            // The collect count is shown with its suffix only when it is non-zero.
            if (oceanCourse.getCollectNum() != 0) {
                viewHolder.customized_quantity.setText(oceanCourse.getCollectNum() + "人已定制");

            }

            // Restores the paid look first, because a reused holder may still carry the hidden
            // symbol and free colour of an earlier item.
            viewHolder.symbol.setVisibility(View.VISIBLE);
            viewHolder.price.setTextColor(context.getResources().getColor(R.color.price_color));
            // isFree 1 shows the free text in its own colour and hides the discount block, symbol
            // and VIP price. Values other than 1 and 2 leave the price text as it was.
            if (oceanCourse.getIsFree() == 1) {
                viewHolder.price.setTextColor(context.getResources().getColor(R.color.item_price_color));
                viewHolder.price.setText("免费");
                viewHolder.discount_layout.setVisibility(View.GONE);
                viewHolder.symbol.setVisibility(View.GONE);
                viewHolder.vip_price.setVisibility(View.GONE);

            } else if (oceanCourse.getIsFree() == 2) {
                viewHolder.vip_price.setVisibility(View.GONE);

                // A zero underline price means there is no earlier price to show, so only the
                // course price appears and the discount block is hidden.
                if (oceanCourse.getUnderlinePrice().doubleValue() == 0) {
                    viewHolder.price.setText("" + oceanCourse.getCoursePrice());
                    viewHolder.discount_layout.setVisibility(View.GONE);
                } else {


                    viewHolder.discount_layout.setVisibility(View.VISIBLE);
                    // Both prices go through doubleValue into a new BigDecimal and are formatted
                    // by AppInfoUtils.getPrice.
                    BigDecimal bigDecimalPrice = new BigDecimal(oceanCourse.getCoursePrice().doubleValue());
                    viewHolder.price.setText(AppInfoUtils.getPrice(bigDecimalPrice));
                    BigDecimal discountPrice = new BigDecimal(oceanCourse.getUnderlinePrice().doubleValue());
                    viewHolder.discount.setText(AppInfoUtils.getPrice(discountPrice));


                    // Measuring with UNSPECIFIED specs gives the discount text its natural width
                    // before layout, so the line can be sized to match it.
                    int w = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    viewHolder.discount.measure(w, h);
                    int width = viewHolder.discount.getMeasuredWidth();
                    RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The line spans the text plus 5dp, is 1dp high and sits 11dp from the top.
                    // Example: a text width of 60px at a density of 3 gives 60 + 15 = 75px.
                    relativeParams.width = width + Utils.dp2px(context, 5);
                    relativeParams.height = Utils.dp2px(context, 1);
                    relativeParams.topMargin = Utils.dp2px(context, 11);
                    viewHolder.discount_line.setLayoutParams(relativeParams);
                }

            }

            // isPurchased 2 shows the price symbol block and 1 shows the purchased label instead.
            // Any other value keeps the state left from the last bind.
            if (oceanCourse.getIsPurchased() == 2) {
                viewHolder.symbol_layout.setVisibility(View.VISIBLE);
                viewHolder.purchased.setVisibility(View.GONE);
            } else if (oceanCourse.getIsPurchased() == 1) {
                viewHolder.symbol_layout.setVisibility(View.GONE);
                viewHolder.purchased.setVisibility(View.VISIBLE);
            }
            GlideUtils.loadFrescoPic(oceanCourse.getCourseTopUrl(), viewHolder.iv_photo);

            // The existing params are cast to RelativeLayout.LayoutParams and changed in place, so
            // baby_customization must sit inside a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.baby_customization.getLayoutParams();
            layoutParams.topMargin = Utils.dp2px(context, 20);
            // Position 0 gives 1 % 2 = 1, so it takes the else branch with a 7dp right margin.
            // Position 1 gives 2 % 2 = 0, so it gets a 7dp left margin, and so on alternately.
            if ((position + 1) % 2 == 0) {
                layoutParams.rightMargin = Utils.dp2px(context, 0);
                layoutParams.leftMargin = Utils.dp2px(context, 7);
            } else {
                layoutParams.leftMargin = Utils.dp2px(context, 0);
                layoutParams.rightMargin = Utils.dp2px(context, 7);
            }
            viewHolder.baby_customization.setLayoutParams(layoutParams);

            viewHolder.albums_number.setText("" + oceanCourse.getTotalChapterNum());
        }

    }


    /**
     * No redraw is needed, since type is read only when a cover is tapped.
     */
    public void setType(int type) {
        this.type = type;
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
        private SimpleDraweeView iv_photo;
        private TextView title;
        private LabelLayout labelLayout;
        private TextView price;
        private RelativeLayout discount_layout;
        private TextView discount;
        private LinearLayout symbol_layout;
        private TextView purchased;
        private TextView vip_price;
        private TextView customized_quantity;
        private RelativeLayout baby_customization;
        private TextView albums_number;
        private View discount_line;
        private TextView symbol;

        public ViewHolder(View view) {
            super(view);

            iv_photo = view.findViewById(R.id.iv_photo);
            title = view.findViewById(R.id.title);
            labelLayout = view.findViewById(R.id.labelLayout);
            price = view.findViewById(R.id.price);
            discount_layout = view.findViewById(R.id.discount_layout);
            discount = view.findViewById(R.id.discount);
            symbol_layout = view.findViewById(R.id.symbol_layout);
            purchased = view.findViewById(R.id.purchased);
            vip_price = view.findViewById(R.id.vip_price);
            customized_quantity = view.findViewById(R.id.customized_quantity);
            baby_customization = view.findViewById(R.id.baby_customization);
            albums_number = view.findViewById(R.id.albums_number);
            discount_line = view.findViewById(R.id.discount_line);
            symbol = view.findViewById(R.id.symbol);
        }
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every item.
     */
    public void setBaseDataList(List<OceanCourse> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }


}

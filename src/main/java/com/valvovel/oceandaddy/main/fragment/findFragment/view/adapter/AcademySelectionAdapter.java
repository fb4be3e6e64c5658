/*
 * Binds a list of OceanCourse records into a RecyclerView of identical course cards. Each card
 * shows a cover, name, description, optional tags, a price or free label, a learner or buyer count
 * and the purchase state. onBindViewHolder reads the course at the row's position from
 * baseDataList, which setBaseDataList replaces before redrawing every row. The type set by setType
 * is not used for layout; it is only sent, with the course id, when a card is tapped. A tap routes
 * to the course detail player screen and first finishes the host when the adapter's context is
 * already that player activity, so detail screens do not stack.
 */
package com.valvovel.oceandaddy.main.fragment.findFragment.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.valvovel.oceandaddy.videoPlayer.DetailNormalActivityPlayer;
import com.valvovel.oceandaddy.widget.LabelLayout;

import java.math.BigDecimal;
import java.util.List;

/**
 * description : 发现课程
 */
public class AcademySelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only view type: getItemViewType returns it for every position, so onCreateViewHolder
     * always takes its single case.
     */
    public static final int TYPE_DATA = 0;
    public static String TAG = "AcademySelectionAdapter";

    /**
     * getItemCount reads this list's size directly, so it must be non-null from construction on;
     * setBaseDataList never replaces it with null.
     */
    private List<OceanCourse> baseDataList;
    /**
     * Resolves colors and dp sizes during binding, and is checked on tap to decide whether the
     * current player screen is finished.
     */
    private Context context;
    /**
     * Sent as the "type" extra on navigation; it stays 0 until setType is called.
     */
    private int type = 0;

    public AcademySelectionAdapter(Context context, List<OceanCourse> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DATA:
                // attachToRoot is false because the RecyclerView adds the row itself; parent is
                // still passed so the root's layout params are built for it.
                View vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_academy_selection, parent, false);
                return new ViewHolder(vi);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // A null entry skips all binding, so the row keeps whatever the recycled holder last
            // showed.
            OceanCourse oceanCourse = baseDataList.get(position);
            if (oceanCourse != null) {
                ViewHolder viewHolder = (ViewHolder) holder;
                GlideUtils.loadFrescoPic(oceanCourse.getCourseCoverUrl(), viewHolder.iv_photo);
                // The listener is replaced on every bind, so after recycling it captures the
                // course now at this position.
                viewHolder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进入详情
                        if(context instanceof DetailNormalActivityPlayer){
                            ((DetailNormalActivityPlayer)context).finish();
                        }
                        int courseId = oceanCourse.getId();
                        // The route gets courseId and type as int extras. If the host was a player
                        // screen it was finished just above, so the new screen replaces it.
                        ARouter.getInstance()
                                .build("/videoPlayer/DetailNormalActivityPlayer")
                                .withInt("courseId", courseId)
                                .withInt("type", type)
                                .navigation();
                    }
                });
                // Concatenating "" turns a null name or description into the text "null" instead
                // of throwing.
                viewHolder.title.setText(oceanCourse.getCourseName()+"");
                viewHolder.tips.setText(oceanCourse.getCourseDescribe()+"");

                Gson gson = new Gson();
                // Labels start hidden so a recycled row never keeps the previous course's tags;
                // they are shown only after a non-null list has been laid out.
                viewHolder.labelLayout.setVisibility(View.GONE);
                try {
                    // courseLabel is read as a JSON array of strings, e.g. ["a","b"]. Any
                    // exception from parsing or from the label layout leaves the label layout
                    // hidden, so the rest of the row still binds.
                    List<String> list = gson.fromJson(oceanCourse.getCourseLabel(), new TypeToken<List<String>>() {}.getType());
                    viewHolder.labelLayout.init(list);
                    viewHolder.labelLayout.set(list);
                    if (list != null) {
                        viewHolder.labelLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }

                // Price color and currency symbol are reset to the paid defaults first, because
                // the free branch overrides them and a recycled holder would otherwise keep the
                // free styling.
                viewHolder.price.setTextColor(context.getResources().getColor(R.color.price_color));
                viewHolder.symbol.setVisibility(View.VISIBLE);
                //是否免费（1免费 2收费）
                if (oceanCourse.getIsFree() == 1) {
                    viewHolder.price.setTextColor(context.getResources().getColor(R.color.item_price_color));
                    // A free course shows a text label in place of a number, so the symbol, the
                    // struck-through original price and the member price are all hidden.
                    viewHolder.price.setText("免费");
                    viewHolder.discount_layout.setVisibility(View.GONE);
                    viewHolder.symbol.setVisibility(View.GONE);
                    viewHolder.vip_price.setVisibility(View.GONE);
                } else if (oceanCourse.getIsFree() == 2) {
                    viewHolder.vip_price.setVisibility(View.GONE);

                    // An underline price of exactly 0.0 means there is no original price, so the
                    // raw double is printed as-is: 29.9 gives "29.9" and 30 gives "30.0".
                    if (oceanCourse.getUnderlinePrice()==0.0) {
                        viewHolder.price.setText(oceanCourse.getCoursePrice() + "");
                        viewHolder.discount_layout.setVisibility(View.GONE);
                    } else {
                        viewHolder.discount_layout.setVisibility(View.VISIBLE);
                        // new BigDecimal(double) keeps the exact binary value (29.9 becomes
                        // 29.8999999999999985789…), so any rounding for display is left to
                        // AppInfoUtils.getPrice.
                        BigDecimal db = new BigDecimal(oceanCourse.getCoursePrice());
                        viewHolder.price.setText(AppInfoUtils.getPrice(db));
                        BigDecimal db1 = new BigDecimal(oceanCourse.getUnderlinePrice());
                        viewHolder.discount.setText(AppInfoUtils.getPrice(db1));

                        // Measuring with UNSPECIFIED specs right after setText gives the
                        // original-price text its natural width before layout runs, so the line
                        // can be sized to match.
                        int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        viewHolder.discount.measure(wSpec, hSpec);
                        int width = viewHolder.discount.getMeasuredWidth();
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The line is sized to the measured text width plus dp2px(5), is dp2px(1)
                        // tall and sits dp2px(11) from the top, which draws a strike-through over
                        // the old price. The new params replace any rules the layout XML gave the
                        // line.
                        params.width = width + Utils.dp2px(context, 5);
                        params.height = Utils.dp2px(context,1);
                        params.topMargin = Utils.dp2px(context,11);
                        viewHolder.discount_line.setLayoutParams(params);
                    }
                }
                //观看人数不显示
                if (oceanCourse.getBrowseNum() != null) {
                    viewHolder.viewers.setText("");
                }
                if(oceanCourse.getIsFree() == 1){
                    // A free course counts virtual plus joined learners; for example 3 + 12 shows
                    // "15人加入", and a total of zero or less clears the text.
                    int num = oceanCourse.getVirtualSaleNum() + oceanCourse.getJoinLearningNum();
                    if(num > 0){
                        viewHolder.learningNum.setText(num + "人加入");
                    }else {
                        viewHolder.learningNum.setText("");
                    }
                }else {
                    // A paid course counts virtual plus actual sales instead and uses the
                    // purchased suffix, e.g. 0 + 8 shows "8人已购".
                    int num = oceanCourse.getVirtualSaleNum() + oceanCourse.getActualSaleNum();
                    if(num > 0){
                        viewHolder.learningNum.setText(num + "人已购");
                    }else {
                        viewHolder.learningNum.setText("");
                    }
                }


                // When isPurchased is 2 the price/symbol block is shown; when it is 1 the
                // purchased badge is shown. Any other value changes neither view.
                if (oceanCourse.getIsPurchased() == 2) {
                    viewHolder.symbol_layout.setVisibility(View.VISIBLE);
                    viewHolder.purchased.setVisibility(View.GONE);
                } else if (oceanCourse.getIsPurchased() == 1) {
                    viewHolder.symbol_layout.setVisibility(View.GONE);
                    viewHolder.purchased.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * A null argument is ignored, so the adapter keeps its current data. A non-null list is held
     * by reference, and every row is rebound.
     */
    public void setBaseDataList(List<OceanCourse> baseDataList) {
        if(baseDataList != null){
            this.baseDataList = baseDataList;
            notifyDataSetChanged();
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the live backing list; edits made through it appear only after the caller notifies
     * the adapter.
     */
    public List<OceanCourse> getBaseDataList() {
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
     * Looks up the card's child views once per inflated item_academy_selection row; the casts
     * require the layout's views to be of these classes.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iv_photo;
        private TextView title, tips, price, viewers,  discount,vip_price,learningNum,symbol,purchased;
        private LabelLayout labelLayout;
        private RelativeLayout discount_layout, item;
        private View discount_line;
        private LinearLayout symbol_layout;

        public ViewHolder(View v) {
            super(v);
            iv_photo = (SimpleDraweeView) v.findViewById(R.id.iv_photo);
            title = (TextView) v.findViewById(R.id.title);
            tips = (TextView) v.findViewById(R.id.tips);
            price = (TextView) v.findViewById(R.id.price);
            viewers = (TextView) v.findViewById(R.id.viewers);
            discount = (TextView) v.findViewById(R.id.discount);
            discount_line = v.findViewById(R.id.discount_line);
            discount_layout = (RelativeLayout) v.findViewById(R.id.discount_layout);
            labelLayout = (LabelLayout) v.findViewById(R.id.labelLayout);
            item = (RelativeLayout) v.findViewById(R.id.item);
            symbol_layout = (LinearLayout) v.findViewById(R.id.symbol_layout);
            purchased = (TextView) v.findViewById(R.id.purchased);
            vip_price = (TextView) v.findViewById(R.id.vip_price);
            learningNum = (TextView) v.findViewById(R.id.learningNum);
            symbol = (TextView) v.findViewById(R.id.symbol);
        }
    }
}

/*
 * Binds course search results into cards and opens a course detail route when a card is tapped.
 * Each bind loads the cover and highlights the keyword in the name and the description. It also
 * parses the label field as JSON, then sets price, discount, sales count and purchase state from
 * the course's isFree and isPurchased codes. Holders are recycled, so several views are reset to a
 * default before the branches that change them. setBaseDataList ignores a null list and otherwise
 * redraws all rows.
 */
package com.valvovel.oceandaddy.search.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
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
import com.valvovel.oceandaddy.util.TextUtil;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.LabelLayout;

import java.math.BigDecimal;
import java.util.List;

public class SearchCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG="SearchCourseAdapter";
    private String keywords;

    private List<OceanCourse> baseDataList;
    private Context context;

    /**
     * Returned for every position, so onCreateViewHolder always inflates the course card.
     */
    public static final int TYPE_DATA = 1;

    public SearchCourseAdapter(Context context,String keywords,List<OceanCourse> data) {
        this.context=context;
        this.keywords=keywords;
        this.baseDataList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any view type other than TYPE_DATA.
        RecyclerView.ViewHolder vh=null;

        switch (viewType){
            case TYPE_DATA:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_courses, parent,false);
                vh=new ViewHolder(view);
                break;

        }
        return vh;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private SimpleDraweeView iv_photo;
        private TextView title;
        private TextView tips;
        private TextView price;
        private TextView viewers;
        private TextView learningNum;
        private TextView discount;
        private RelativeLayout discount_layout;
        private LabelLayout labelLayout;
        private RelativeLayout item;
        private View discount_line;

        private LinearLayout symbol_layout;
        private TextView purchased;

        private TextView vip_price;
        private TextView symbol;


        public ViewHolder(View itemView) {
            super(itemView);

            this.iv_photo=itemView.findViewById(R.id.iv_photo);
            this.title=itemView.findViewById(R.id.title);
            this.tips=itemView.findViewById(R.id.tips);
            this.price=itemView.findViewById(R.id.price);
            this.viewers=itemView.findViewById(R.id.viewers);
            this.discount=itemView.findViewById(R.id.discount);
            this.discount_layout = itemView.findViewById(R.id.discount_layout);
            this.labelLayout = itemView.findViewById(R.id.labelLayout);
            this.item=itemView.findViewById(R.id.item);
            this.discount_line=itemView.findViewById(R.id.discount_line);
            this.symbol_layout=itemView.findViewById(R.id.symbol_layout);
            this.purchased=itemView.findViewById(R.id.purchased);
            this.vip_price=itemView.findViewById(R.id.vip_price);
            this.symbol=itemView.findViewById(R.id.symbol);
            this.learningNum=itemView.findViewById(R.id.learningNum);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder){
            final OceanCourse oceanCourse=baseDataList.get(position);
            // A null entry leaves the recycled card showing whatever it was last bound to.
            if (null != oceanCourse) {
                GlideUtils.loadFrescoPic(oceanCourse.getCourseCoverUrl(), ((ViewHolder) holder).iv_photo);
                ((ViewHolder) holder).item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id is read at tap time from the course captured for this bind, and
                        // is sent to the detail route together with the type value 14.
                        int id = oceanCourse.getId();
                        ARouter.getInstance().build("/videoPlayer/DetailNormalActivityPlayer")
                                .withInt("courseId", id)
                                .withInt("type", 14)
                                .navigation();
                    }
                });
                // The title and the description both get the keyword colored by
                // TextUtil.highlight, with the same color and offsets.
                SpannableString highlight1 = TextUtil.highlight(context, oceanCourse.getCourseName(), keywords, "#3fbdfd",0,0);
                ((ViewHolder) holder).title.setText(highlight1);

                SpannableString highlight2 = TextUtil.highlight(context, oceanCourse.getCourseDescribe(), keywords, "#3fbdfd",0,0);
                ((ViewHolder) holder).tips.setText(highlight2);

                // The label field is parsed as a JSON array of strings. Any exception is
                // swallowed, and the label view is hidden.
                Gson gson = new Gson();
                ((ViewHolder) holder).labelLayout.setVisibility(View.GONE);
                // On success the label layout is filled with the parsed strings and shown. A null
                // result keeps it hidden.
                try {
                    List<String> list = gson.fromJson(oceanCourse.getCourseLabel(), new TypeToken<List<String>>() {
                    }.getType());
                    ((ViewHolder) holder).labelLayout.init(list);
                    ((ViewHolder) holder).labelLayout.set(list);
                    ((ViewHolder) holder).labelLayout.setVisibility(list == null ? View.GONE : View.VISIBLE);
                }catch (Exception e){}
                ((ViewHolder) holder).price.setTextColor(context.getResources().getColor(R.color.price_color));
                ((ViewHolder) holder).symbol.setVisibility(View.VISIBLE);

                // The price color and the symbol view were reset just above because the code-1
                // branch changes them and the holder may next show a paid course. Code 1 shows a
                // fixed text with no symbol, discount or member price. Code 2 shows a paid price.
                if (oceanCourse.getIsFree() == 1) {
                    ((ViewHolder) holder).price.setTextColor(context.getResources().getColor(R.color.item_price_color));
                    ((ViewHolder) holder).price.setText("免费");
                    ((ViewHolder) holder).discount_layout.setVisibility(View.GONE);
                    ((ViewHolder) holder).symbol.setVisibility(View.GONE);
                    ((ViewHolder) holder).vip_price.setVisibility(View.GONE);
                } else if(oceanCourse.getIsFree() == 2){
                    ((ViewHolder) holder).vip_price.setVisibility(View.GONE);
                    // With an underline price of 0, the plain course price is shown and the
                    // discount block is hidden. Otherwise both prices are formatted by
                    // AppInfoUtils.getPrice and the discount block is shown.
                    if (oceanCourse.getUnderlinePrice().doubleValue() == 0) {
                        ((ViewHolder) holder).price.setText(oceanCourse.getCoursePrice() + "");
                        ((ViewHolder) holder).discount_layout.setVisibility(View.GONE);
                    } else {
                        ((ViewHolder) holder).discount_layout.setVisibility(View.VISIBLE);
                        BigDecimal bigDecimal_coursePrice = new BigDecimal(oceanCourse.getCoursePrice().doubleValue());
                        ((ViewHolder) holder).price.setText(AppInfoUtils.getPrice(bigDecimal_coursePrice));

                        BigDecimal bigDecimal_underlinePrice = new BigDecimal(oceanCourse.getUnderlinePrice().doubleValue());
                        ((ViewHolder) holder).discount.setText(AppInfoUtils.getPrice(bigDecimal_underlinePrice));

                        // The discount text is measured with no size limit to get its natural
                        // width, which then sizes the discount line.
                        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        ((ViewHolder) holder).discount.measure(w, h);
                        int width = ((ViewHolder) holder).discount.getMeasuredWidth();

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The line is 5dp wider than the text, 1dp high and 11dp from the top. For
                        // example, a 60 px wide price with 5dp equal to 10 px gives a 70 px line.
                        layoutParams.width = width + Utils.dp2px(context, 5);
                        layoutParams.height = Utils.dp2px(context, 1);
                        layoutParams.topMargin = Utils.dp2px(context, 11);
                        ((ViewHolder) holder).discount_line.setLayoutParams(layoutParams);
                    }
                }

                // A non-null browse count clears the viewers text; a null one leaves that text as
                // it was.
                if(oceanCourse.getBrowseNum() != null){
                    ((ViewHolder) holder).viewers.setText("");
                }

                // Free courses add the virtual sales to the learners who joined, and other courses
                // add the virtual sales to the actual sales. For example, 3 virtual plus 7 joined
                // shows 10 with the join suffix. A total of 0 or less clears the text.
                if (oceanCourse.getIsFree() == 1){
                    int joins = oceanCourse.getVirtualSaleNum() + oceanCourse.getJoinLearningNum();
                    if (joins > 0){
                        ((ViewHolder) holder).learningNum.setText(joins+"人加入");
                    }else {
                        ((ViewHolder) holder).learningNum.setText("");
                    }
                }else {
                    int sales = oceanCourse.getVirtualSaleNum() + oceanCourse.getActualSaleNum();
                    if (sales > 0){
                        ((ViewHolder) holder).learningNum.setText(sales + "人已购");
                    }else {
                        ((ViewHolder) holder).learningNum.setText("");
                    }
                }

                // Code 2 shows the symbol layout and hides the purchased mark, and code 1 does the
                // reverse. Any other value leaves both views as they were last bound.
                if (oceanCourse.getIsPurchased() == 2) {
                    ((ViewHolder) holder).symbol_layout.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).purchased.setVisibility(View.GONE);
                } else if (oceanCourse.getIsPurchased() == 1) {
                    ((ViewHolder) holder).symbol_layout.setVisibility(View.GONE);
                    ((ViewHolder) holder).purchased.setVisibility(View.VISIBLE);
                }
            }
        }
    }



    /**
     * A null argument is ignored, which keeps the current list and skips the refresh.
     */
    public void setBaseDataList(List<OceanCourse> baseDataList) {
        if (baseDataList != null) {
            this.baseDataList = baseDataList;
            notifyDataSetChanged();
        }
    }

    /**
     * Counts the list as given, because there are no extra header rows.
     */
    @Override
    public int getItemCount() {
        return baseDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }
}

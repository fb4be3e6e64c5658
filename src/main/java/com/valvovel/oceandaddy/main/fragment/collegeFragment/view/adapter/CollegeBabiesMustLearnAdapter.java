/*
 * Binds a list of OceanCourse records into the rows of the 宝宝必学 section and sends a tap to the
 * course detail player. RecyclerView first asks getItemCount and getItemViewType, which always
 * returns TYPE_DATA. onCreateViewHolder then inflates item_babies_must_learn into a ViewHolder
 * that caches the row's child views, and onBindViewHolder fills one row from baseDataList at the
 * given position. setBaseDataList swaps the whole list and redraws every row. Each bind sets the
 * label visibility, symbol visibility and price color before branching, because recycled rows
 * would otherwise keep these values from an earlier course.
 */
package com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/**
 * 学院--宝宝必学的适配器
 *
 */


public class CollegeBabiesMustLearnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the only view type getItemViewType produces, so the switch in onCreateViewHolder
     * always builds a ViewHolder.
     */
    public static final int TYPE_DATA = 0;

    public static String TAG = "CollegeBabiesMustLearnAdapter";
    private Context context;

    /**
     * The adapter keeps the caller's list by reference. getItemCount reads its size, so it must be
     * non-null whenever RecyclerView asks for the count.
     */
    private List<OceanCourse> baseDataList;

    public CollegeBabiesMustLearnAdapter(Context context, List<OceanCourse> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // It stays null for any viewType other than TYPE_DATA, which cannot occur here because
        // getItemViewType returns only TYPE_DATA.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case TYPE_DATA:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_babies_must_learn, parent, false);
                viewHolder = new ViewHolder(view);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof ViewHolder) {
            final OceanCourse oceanCourse = baseDataList.get(position);
            // A null entry leaves the recycled row showing whatever its previous course set,
            // including that course's click listener.
            if (null == oceanCourse) {
                return;
            }
            ViewHolder mViewHolder = (ViewHolder) viewHolder;
            GlideUtils.loadFrescoPic(oceanCourse.getCourseTopUrl(), mViewHolder.iv_photo);

            Log.d("onBindViewHolder",oceanCourse.getCourseTopUrl()+"");
            // Every bind replaces the previous listener, so a recycled row opens the course it now
            // shows. The id is read from the captured course when the click happens.
            mViewHolder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The route always gets a fixed type extra of 9, whereas
                    // CollegeCurriculumAdapter sends its settable type field.
                    int courseId = oceanCourse.getId();
                    //跳转到DetailNormalActivityPlayer
                    ARouter.getInstance()
                            .build("/videoPlayer/DetailNormalActivityPlayer")
                            .withInt("courseId", courseId)
                            .withInt("type", 9)
                            .navigation();

                }
            });
            Gson gson = new Gson();
            // If the label string is null, Gson returns null and size() throws. That exception and
            // any parse error end in the catch, which hides the label layout.
            mViewHolder.labelLayout.setVisibility(View.VISIBLE);
            try {
                List<String> courseLabels = gson.fromJson(oceanCourse.getCourseLabel(),
                        new TypeToken<List<String>>() {
                        }.getType());
                // Labels are capped at two. A parsed list of four labels a, b, c, d becomes a, b,
                // while a list of two or fewer, including an empty list, is passed through whole.
                // init and set always receive the same list.
                if (courseLabels.size()>2){
                    List<String> data = new ArrayList<>();
                    data.add( courseLabels.get(0));
                    data.add( courseLabels.get(1));
                    mViewHolder.labelLayout.init(data);
                    mViewHolder.labelLayout.set(data);

                } else {
                    mViewHolder.labelLayout.init(courseLabels);
                    mViewHolder.labelLayout.set(courseLabels);
                }
            } catch (Exception e) {
                Log.w(TAG, "courseLabel parse failed", e);
                mViewHolder.labelLayout.setVisibility(View.GONE);
            }

            mViewHolder.title.setText(oceanCourse.getCourseName()+"");
            // A null browse count leaves the text from the course previously bound to this row.
            // Otherwise a count of 3 reads "3万人已学".
            if(oceanCourse.getBrowseNum() != null){
                mViewHolder.students_number.setText(oceanCourse.getBrowseNum() + "万人已学");
            }
            //显示优惠商品的单位

            mViewHolder.symbol.setVisibility(View.VISIBLE);
            // These defaults suit a paid row, and the free branch overrides them. If getIsFree is
            // neither 1 nor 2, discount_layout and vip_price keep whatever an earlier bind set.
            mViewHolder.price.setTextColor(context.getResources().getColor(R.color.price_color));

            if(oceanCourse.getIsFree() == 1){    //免费
                mViewHolder.price.setTextColor(context.getResources().getColor(R.color.item_price_color));
                mViewHolder.price.setText("免费");
                mViewHolder.discount_layout.setVisibility(View.GONE);
                mViewHolder.symbol.setVisibility(View.GONE);
                mViewHolder.vip_price.setVisibility(View.GONE);

            } else if (oceanCourse.getIsFree() == 2){   //付费

                mViewHolder.vip_price.setVisibility(View.GONE);

                // With a zero underline price, the raw course price is printed through string
                // concatenation and the discount block is hidden. Otherwise both prices go through
                // AppInfoUtils.getPrice.
                if(oceanCourse.getUnderlinePrice().doubleValue() == 0.0){
                    mViewHolder.price.setText(oceanCourse.getCoursePrice()+"");
                    mViewHolder.discount_layout.setVisibility(View.GONE);
                }else{
                    mViewHolder.discount_layout.setVisibility(View.VISIBLE);
                    // A BigDecimal built from a double carries that double's exact binary value:
                    // 0.1 becomes 0.1000000000000000055511151231257827021181583404541015625. How
                    // it is shown is left to AppInfoUtils.getPrice.
                    BigDecimal priceB1 = new BigDecimal(oceanCourse.getCoursePrice().doubleValue());
                    mViewHolder.price.setText(AppInfoUtils.getPrice(priceB1));

                    BigDecimal priceB2 = new BigDecimal(oceanCourse.getUnderlinePrice().doubleValue());
                    mViewHolder.discount.setText(AppInfoUtils.getPrice(priceB2));

                    // An UNSPECIFIED spec measures the discount text at its natural width before
                    // layout has run. The line over it is that width plus dp2px(5), dp2px(1) tall
                    // and dp2px(11) from the top. If dp2px(context, 5) returns 15, a 60 px text
                    // gets a 75 px line.
                    int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    mViewHolder.discount.measure(spec, spec);
                    int measuredWidth = mViewHolder.discount.getMeasuredWidth();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.width = measuredWidth + Utils.dp2px(context, 5.0F);
                    params.height = Utils.dp2px(context, 1.0F);
                    params.topMargin = Utils.dp2px(context, 11.0F);
                    mViewHolder.discount_line.setLayoutParams(params);
                }

            }

            //购买或未购买
            if(oceanCourse.getIsPurchased() == 2){
                //未购买
                mViewHolder.symbol_layout.setVisibility(View.VISIBLE);
                // For any getIsPurchased value other than 1 or 2, neither branch runs, so
                // symbol_layout and purchased keep the visibility from an earlier bind.
                mViewHolder.purchased.setVisibility(View.GONE);
            }else if(oceanCourse.getIsPurchased() == 1){
                //已购买
                mViewHolder.symbol_layout.setVisibility(View.GONE);
                mViewHolder.purchased.setVisibility(View.VISIBLE);
            }

            // The top margin is set to dp2px(20) and then to dp2px(18) before setLayoutParams, so
            // only the 18 value reaches the view. The cast requires babies_must to sit inside a
            // RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewHolder.babies_must.getLayoutParams();
            params.topMargin =  Utils.dp2px(context, 20.0F);

            params.topMargin =  Utils.dp2px(context, 18.0F);
            mViewHolder.babies_must.setLayoutParams(params);
        }
    }

    /**
     * 设置数据集 刷新视图
     *
     * @param baseDataList data
     */
    public void setBaseDataList(List<OceanCourse> baseDataList) {
        // The list reference is replaced without a null check, and notifyDataSetChanged redraws
        // every row with no per-item change animation.
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return baseDataList.size();
    }

    /**
     * 获取当前View类型
     *
     * @param position item position
     * @return view type
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }

    /**
     * Each child view is looked up once at creation so binds can reuse it. An id missing from
     * item_babies_must_learn leaves its field null, and the first bind that touches it throws.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iv_photo;
        private TextView title;
        private LabelLayout labelLayout;
        private TextView students_number;
        private RelativeLayout item;
        private TextView purchased;
        private LinearLayout symbol_layout;
        private TextView price;
        private TextView vip_price;
        private TextView symbol;
        private TextView discount;
        private ImageView discount_line;
        private RelativeLayout discount_layout;

        private RelativeLayout babies_must;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            title = itemView.findViewById(R.id.title);
            labelLayout = itemView.findViewById(R.id.labelLayout);
            students_number = itemView.findViewById(R.id.students_number);
            item = itemView.findViewById(R.id.item);
            purchased = itemView.findViewById(R.id.purchased);
            symbol_layout = itemView.findViewById(R.id.symbol_layout);
            price = itemView.findViewById(R.id.price);
            vip_price = itemView.findViewById(R.id.vip_price);
            symbol = itemView.findViewById(R.id.symbol);

            discount = itemView.findViewById(R.id.discount);
            discount_line = itemView.findViewById(R.id.discount_line);
            discount_layout =  itemView.findViewById(R.id.discount_layout);

            babies_must = itemView.findViewById(R.id.babies_must);
        }
    }
}

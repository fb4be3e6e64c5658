/*
 * Binds OceanCourse records into 热门课程 rows inflated from item_hot_courses, and opens the course
 * detail player on tap. A list arrives through the constructor or setBaseDataList, and setType
 * chooses the type extra sent with each tap. onBindViewHolder fills one row with image, title,
 * description, labels, price block, learner count and purchase state, resetting shared defaults
 * first because rows are recycled. ParentsCollegeRecyclerViewAdapter hosts it in a nested
 * RecyclerView. The adapter can also run inside DetailNormalActivityPlayer itself, so a tap may
 * close the current context before routing.
 */
package com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter;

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
 * 学院--热门课程的适配器
 *
 */

public class CollegeCurriculumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_DATA = 0;

    public static String TAG = "CollegeCurriculumAdapter";
    private Context context;
    private List<OceanCourse> baseDataList;
    /**
     * This value is sent as the "type" extra on every tap and is read when the click happens, so a
     * setType call after binding also changes rows already on screen. It defaults to 0.
     */
    private int type = 0;

    public CollegeCurriculumAdapter(Context context, List<OceanCourse> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case TYPE_DATA:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_courses, parent, false);
                viewHolder = new ViewHolder(view);
                break;

        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof ViewHolder) {
            final OceanCourse oceanCourse = baseDataList.get(position);
            // A null entry returns early, so the recycled row keeps the previous course's content
            // and listener.
            if (null == oceanCourse) {
                return;
            }
            ViewHolder mViewHolder = (ViewHolder) viewHolder;
            GlideUtils.loadFrescoPic(oceanCourse.getCourseCoverUrl(), mViewHolder.iv_photo);
            mViewHolder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the context is a DetailNormalActivityPlayer, that activity is finished
                    // before routing. Opening a related course therefore closes the current detail
                    // screen instead of stacking another one on top.
                    if (context instanceof DetailNormalActivityPlayer) {
                        DetailNormalActivityPlayer detailNormalActivityPlayer = (DetailNormalActivityPlayer) context;
                        detailNormalActivityPlayer.finish();

                    }
                    int courseId = oceanCourse.getId();
                    //toDetailNormalActivityPlayer且finish
                    ARouter.getInstance()
                            .build("/videoPlayer/DetailNormalActivityPlayer")
                            .withInt("courseId", courseId)
                            .withInt("type", type)
                            .navigation();


                }
            });

            // String concatenation turns a null name or description into the text "null" rather
            // than an empty field.
            mViewHolder.title.setText(oceanCourse.getCourseName() + "");
            mViewHolder.tips.setText(oceanCourse.getCourseDescribe() + "");
            Gson gson = new Gson();
            try {
                // Unlike the must-learn list, all labels are shown with no cap. A null or
                // malformed label string hides the layout, so labels of a recycled row are not
                // shown.
                List<String> courseLabels = gson.fromJson(oceanCourse.getCourseLabel(),
                        new TypeToken<List<String>>() {
                        }.getType());
                if (courseLabels == null) {
                    mViewHolder.labelLayout.setVisibility(View.GONE);
                } else {
                    mViewHolder.labelLayout.setVisibility(View.VISIBLE);
                    mViewHolder.labelLayout.init(courseLabels);
                    mViewHolder.labelLayout.set(courseLabels);
                }
            } catch (Exception e) {
                mViewHolder.labelLayout.setVisibility(View.GONE);
            }
            //显示优惠商品的单位
            mViewHolder.symbol.setVisibility(View.VISIBLE);
            // The symbol and price color are reset to paid defaults before branching, and only the
            // free branch changes them. For getIsFree values other than 1 or 2, discount_layout
            // and vip_price keep an earlier bind's state.
            mViewHolder.price.setTextColor(context.getResources().getColor(R.color.price_color));

            if (oceanCourse.getIsFree() == 1) {    //免费
                mViewHolder.price.setTextColor(context.getResources().getColor(R.color.item_price_color));
                mViewHolder.price.setText("免费");
                mViewHolder.discount_layout.setVisibility(View.GONE);
                mViewHolder.symbol.setVisibility(View.GONE);
                mViewHolder.vip_price.setVisibility(View.GONE);

            } else if (oceanCourse.getIsFree() == 2) {   //付费

                mViewHolder.vip_price.setVisibility(View.GONE);

                // With a zero underline price, the raw course price is shown and the discount
                // block is hidden. Otherwise both values become BigDecimals from their double
                // values and are formatted by AppInfoUtils.getPrice.
                if (oceanCourse.getUnderlinePrice().doubleValue() == 0.0) {
                    mViewHolder.price.setText(oceanCourse.getCoursePrice() + "");
                    mViewHolder.discount_layout.setVisibility(View.GONE);
                } else {
                    mViewHolder.discount_layout.setVisibility(View.VISIBLE);
                    BigDecimal priceB1 = new BigDecimal(oceanCourse.getCoursePrice().doubleValue());
                    mViewHolder.price.setText(AppInfoUtils.getPrice(priceB1));

                    BigDecimal priceB2 = new BigDecimal(oceanCourse.getUnderlinePrice().doubleValue());
                    mViewHolder.discount.setText(AppInfoUtils.getPrice(priceB2));

                    // The discount text is measured unconstrained to get its natural width before
                    // layout. The line spans that width plus dp2px(5) and is dp2px(1) tall at
                    // dp2px(11) from the top. If the text measures 60 px and dp2px(context, 5)
                    // returns 15, the line is 75 px wide.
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


            // Any non-null browse count clears the viewers text, and the count itself is never
            // printed. A null count leaves whatever the recycled row showed.
            if ( oceanCourse.getBrowseNum() != null) {
                mViewHolder.viewers.setText("");
            }

            // A free course adds virtual sales to learning joins; every other value of getIsFree
            // adds virtual sales to actual sales. With 30 and 12 the row shows "42人加入" when free
            // and "42人已购" otherwise. A sum of zero or below blanks the text.
            if(oceanCourse.getIsFree() == 1){  //免费的加入人数
                int sum = oceanCourse.getVirtualSaleNum() + oceanCourse.getJoinLearningNum();
                if(sum > 0){
                    mViewHolder.learningNum.setText(sum+"人加入");
                }else{
                    mViewHolder.learningNum.setText("");
                }
            }else{
                int sum = oceanCourse.getVirtualSaleNum() + oceanCourse.getActualSaleNum();
                if(sum > 0){
                    mViewHolder.learningNum.setText(sum+"人已购");
                }else{
                    mViewHolder.learningNum.setText("");
                }
            }

            //已购买或未购买
            if (oceanCourse.getIsPurchased() == 2) {
                // Purchase state 2 shows the price block and 1 shows the purchased mark. Other
                // values run neither branch and leave both views as an earlier bind set them.
                mViewHolder.symbol_layout.setVisibility(View.VISIBLE);
                mViewHolder.purchased.setVisibility(View.GONE);
            } else if (oceanCourse.getIsPurchased() == 1) {
                mViewHolder.symbol_layout.setVisibility(View.GONE);
                mViewHolder.purchased.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 设置转跳类型type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 设置数据集 刷新视图
     */
    public void setBaseDataList(List<OceanCourse> baseDataList) {
        // A null list is ignored, keeping the previous list and rows on screen. Otherwise the
        // reference is swapped and every row is redrawn.
        if (null != baseDataList) {
            this.baseDataList = baseDataList;
            notifyDataSetChanged();
        }
    }

    /**
     * This returns the adapter's own list reference, so edits the caller makes to it appear only
     * after a notify call.
     */
    public List<OceanCourse> getBaseDataList() {
        return baseDataList;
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iv_photo;
        private TextView title;
        private TextView tips;
        private TextView price;
        private TextView viewers;
        private TextView discount;
        /**
         * discount_line is held as a plain View, so the bind only sets its layout params.
         */
        private View discount_line;
        private RelativeLayout discount_layout;
        private LabelLayout labelLayout;
        private RelativeLayout item;
        private LinearLayout symbol_layout;
        private TextView purchased;
        private TextView vip_price;
        private TextView symbol;
        private TextView learningNum;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            title = itemView.findViewById(R.id.title);
            tips = itemView.findViewById(R.id.tips);
            price = itemView.findViewById(R.id.price);
            viewers = itemView.findViewById(R.id.viewers);
            discount = itemView.findViewById(R.id.discount);
            discount_line = itemView.findViewById(R.id.discount_line);
            discount_layout = itemView.findViewById(R.id.discount_layout);
            labelLayout = itemView.findViewById(R.id.labelLayout);
            item = itemView.findViewById(R.id.item);
            symbol_layout = itemView.findViewById(R.id.symbol_layout);
            purchased = itemView.findViewById(R.id.purchased);
            vip_price = itemView.findViewById(R.id.vip_price);
            symbol = itemView.findViewById(R.id.symbol);
            learningNum = itemView.findViewById(R.id.learningNum);

        }
    }
}

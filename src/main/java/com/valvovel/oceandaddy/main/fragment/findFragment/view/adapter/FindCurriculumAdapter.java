/*
 * Binds OceanCourse records into a RecyclerView that mixes two card layouts, chosen per item by
 * comparing getVerticalType with Constance.horizontal. Horizontal items use a compact card with
 * cover, name, description and a check-now button, whose colors and margins alternate with
 * position parity. All other items use the full card, which adds tags, price, a learner or buyer
 * count and the purchase state. Both card kinds route a tap to the course detail player screen
 * with the course id and the type set by setType, finishing the host first when it is already that
 * player activity. setBaseDataList swaps the backing list and redraws every row.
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
import com.flyco.roundview.RoundRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvovel.oceandaddy.Constance;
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
public class FindCurriculumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * View type codes returned by getItemViewType. Any vertical type other than
    * Constance.horizontal maps to TYPE_VERTICAL.
    */
   public static final int TYPE_VERTICAL = 1;
   public static final int TYPE_HORIZONTAL = 0;
   public static String TAG = "FindCurriculumAdapter";

   /**
    * getItemCount and getItemViewType read this list directly, so it must be non-null;
    * setBaseDataList never replaces it with null.
    */
   private List<OceanCourse> baseDataList;
   private Context context;
   /**
    * Sent as the "type" extra when a card of either kind is tapped; it stays 0 until setType is
    * called.
    */
   private int type = 0;

   public FindCurriculumAdapter(Context context, List<OceanCourse> baseDataList) {
      this.context = context;
      this.baseDataList = baseDataList;
   }

   @Override
   public int getItemViewType(int position) {
      // The entry is dereferenced before any null check, so every entry reaching this method must
      // be non-null even though binding tolerates null.
      if(baseDataList.get(position)
              .getVerticalType() == Constance.horizontal){
         return TYPE_HORIZONTAL;
      }else {
         return TYPE_VERTICAL;
      }
   }
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View vi;
      // Only TYPE_VERTICAL gets the full card; every other code, including TYPE_HORIZONTAL, gets
      // the compact card, so a holder is always returned.
      if (viewType == TYPE_VERTICAL) {
         vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_courses_find, parent, false);
         return new ViewHolder(vi);
      } else {
         vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_horizontal_courses, parent, false);
         return new ViewHorizontalHolder(vi);
      }
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof ViewHorizontalHolder) {
         ViewHorizontalHolder horizontalHolder = (ViewHorizontalHolder) holder;
         OceanCourse oceanCourse = baseDataList.get(position);
         // The existing params from the inflated layout are edited in place and then set again so
         // the new margins take effect. The cast requires them to be RelativeLayout params.
         RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) horizontalHolder.item.getLayoutParams();
         // Parity, not the actual grid column, picks the styling. Even positions such as 0 and 2
         // get the first color and a right margin of dp2px(5); odd positions such as 1 and 3 get
         // the second color and a left margin. The opposite side is zeroed so a holder recycled
         // from the other parity drops its old margin.
         if(position % 2 == 0){
            // Stroke, pressed background and label text all use one color, so the button looks
            // uniform in each color.
            horizontalHolder.check_now.getDelegate().setStrokeColor(context.getResources().getColor(R.color.hot_horizontal_color));
            horizontalHolder.check_now.getDelegate().setBackgroundPressColor(context.getResources().getColor(R.color.hot_horizontal_color));
            horizontalHolder.check_now_text.setTextColor(context.getResources().getColor(R.color.hot_horizontal_color));
            params.topMargin = Utils.dp2px(context,15);
            params.rightMargin = Utils.dp2px(context,5);
            params.leftMargin = 0;
         }else {
            horizontalHolder.check_now.getDelegate().setStrokeColor(context.getResources().getColor(R.color.growth_assessment_color));
            horizontalHolder.check_now.getDelegate().setBackgroundPressColor(context.getResources().getColor(R.color.growth_assessment_color));
            horizontalHolder.check_now_text.setTextColor(context.getResources().getColor(R.color.growth_assessment_color));
            params.topMargin = Utils.dp2px(context,15);
            params.leftMargin = Utils.dp2px(context,5);
            params.rightMargin = 0;
         }
         horizontalHolder.item.setLayoutParams(params);
         // For the compact card, colors and margins are applied above even when the course is
         // null; only the image and text depend on it.
         if (oceanCourse != null) {
            GlideUtils.picturesImageView(context,oceanCourse.getCourseCoverUrl(), horizontalHolder.iv_photo,5);
            horizontalHolder.title.setText(oceanCourse.getCourseName()+"");
            horizontalHolder.tips.setText(oceanCourse.getCourseDescribe()+"");
         }
         // The listener is replaced on every bind, so it targets the course now at this row rather
         // than the one the holder showed before recycling.
         horizontalHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               //进入详情
               if(context instanceof DetailNormalActivityPlayer){
                  ((DetailNormalActivityPlayer)context).finish();
               }
               int courseId = oceanCourse.getId();
               ARouter.getInstance()
                       .build("/videoPlayer/DetailNormalActivityPlayer")
                       .withInt("courseId", courseId)
                       .withInt("type", type)
                       .navigation();
            }
         });

      } else if (holder instanceof ViewHolder) {
         // A null entry skips all binding for the full card, so the recycled holder keeps its
         // earlier contents.
         OceanCourse oceanCourse = baseDataList.get(position);
         if (oceanCourse != null) {
            ViewHolder viewHolder = (ViewHolder)holder;
            GlideUtils.loadFrescoPic(oceanCourse.getCourseCoverUrl(), viewHolder.iv_photo);
            viewHolder.item.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  //进入详情
                  if(context instanceof DetailNormalActivityPlayer){
                     ((DetailNormalActivityPlayer)context).finish();
                  }
                  int courseId = oceanCourse.getId();
                  ARouter.getInstance()
                          .build("/videoPlayer/DetailNormalActivityPlayer")
                          .withInt("courseId", courseId)
                          .withInt("type", type)
                          .navigation();
               }
            });
            viewHolder.title.setText(oceanCourse.getCourseName()+"");
            viewHolder.tips.setText(oceanCourse.getCourseDescribe()+"");

            Gson gson = new Gson();
            // Labels start visible on each bind. When absent they are made INVISIBLE rather than
            // GONE, which keeps their space in the card.
            viewHolder.labelLayout.setVisibility(View.VISIBLE);
            try {
               // courseLabel is read as a JSON string array, e.g. ["a","b"]. A missing value or any
               // exception from parsing or the label layout hides the labels so the row still binds.
               List<String> list = gson.fromJson(oceanCourse.getCourseLabel(), new TypeToken<List<String>>() {}.getType());
               if (list == null) {
                  viewHolder.labelLayout.setVisibility(View.INVISIBLE);
               } else {
                  viewHolder.labelLayout.init(list);
                  viewHolder.labelLayout.set(list);
               }
            } catch (Exception e) {
               viewHolder.labelLayout.setVisibility(View.INVISIBLE);
            }

            // Color and symbol are reset to the paid defaults before branching, because the free
            // branch overrides both and a recycled holder would keep them otherwise.
            viewHolder.price.setTextColor(context.getResources().getColor(R.color.price_color));
            viewHolder.symbol.setVisibility(View.VISIBLE);
            //是否免费（1免费 2收费）
            if (oceanCourse.getIsFree() == 1) {
               viewHolder.price.setTextColor(context.getResources().getColor(R.color.item_price_color));
               // A free course shows a text label in place of a number, so the symbol, the
               // struck-through original price and the member price are hidden.
               viewHolder.price.setText("免费");
               viewHolder.discount_layout.setVisibility(View.GONE);
               viewHolder.symbol.setVisibility(View.GONE);
               viewHolder.vip_price.setVisibility(View.GONE);
            } else if (oceanCourse.getIsFree() == 2) {
               viewHolder.vip_price.setVisibility(View.GONE);
               // An underline price of exactly 0.0 means no original price is shown, and the raw
               // double is printed: 19.9 gives "19.9", 20 gives "20.0".
               if (oceanCourse.getUnderlinePrice()==0.0) {
                  viewHolder.price.setText(oceanCourse.getCoursePrice() + "");
                  viewHolder.discount_layout.setVisibility(View.GONE);
               } else {
                  viewHolder.discount_layout.setVisibility(View.VISIBLE);
                  // new BigDecimal(double) keeps the exact binary value of the double, so any
                  // rounding for display is left to AppInfoUtils.getPrice.
                  BigDecimal db = new BigDecimal(oceanCourse.getCoursePrice());
                  viewHolder.price.setText(AppInfoUtils.getPrice(db));
                  BigDecimal db1 = new BigDecimal(oceanCourse.getUnderlinePrice());
                  viewHolder.discount.setText(AppInfoUtils.getPrice(db1));

                  // UNSPECIFIED specs measure the original-price text at its natural width right
                  // after setText, before layout has run, so the line below can match it.
                  int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                  int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                  viewHolder.discount.measure(wSpec, hSpec);
                  int width = viewHolder.discount.getMeasuredWidth();
                  RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                  // The strike-through line is the text width plus dp2px(5) wide, dp2px(1) tall
                  // and dp2px(11) from the top. The new params drop any rules the layout XML gave
                  // the line.
                  params.width = width + Utils.dp2px(context, 5);
                  params.height = Utils.dp2px(context,1);
                  params.topMargin = Utils.dp2px(context,11);
                  viewHolder.discount_line.setLayoutParams(params);
               }
            }
            // The full card clears the viewer text on every bind, so no viewer count is shown.
            viewHolder.viewers.setText("");
            if(oceanCourse.getIsFree() == 1){
               // A free course counts virtual plus joined learners; for example 2 + 5 shows
               // "7人加入", and a total of zero or less clears the text.
               int num = oceanCourse.getVirtualSaleNum() + oceanCourse.getJoinLearningNum();
               if(num > 0){
                  viewHolder.learningNum.setText(num + "人加入");
               }else {
                  viewHolder.learningNum.setText("");
               }
            }else {
               // A paid course sums virtual and actual sales instead, e.g. 10 + 4 shows "14人已购".
               int num = oceanCourse.getVirtualSaleNum() + oceanCourse.getActualSaleNum();
               if(num > 0){
                  viewHolder.learningNum.setText(num + "人已购");
               }else {
                  viewHolder.learningNum.setText("");
               }
            }

            // When isPurchased is 2 the price/symbol block is shown; when it is 1 the purchased
            // badge is shown. Any other value leaves both views unchanged.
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
    * A null argument is ignored and the current data stays. A non-null list is held by reference,
    * and all rows are rebound, which also recomputes each item's view type.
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
    * Returns the live backing list; changes made through it show only after the adapter is
    * notified.
    */
   public List<OceanCourse> getBaseDataList() {
      return baseDataList;
   }

   @Override
   public int getItemCount() {
      return baseDataList.size();
   }

   /**
    * Looks up the full card's child views once per inflated item_hot_courses_find row; the casts
    * require the layout's views to be of these classes.
    */
   public class ViewHolder extends RecyclerView.ViewHolder {
      private SimpleDraweeView iv_photo;
      private TextView title, tips, price, viewers, discount,vip_price,learningNum,symbol,purchased;
      private LabelLayout labelLayout;
      private RelativeLayout discount_layout,  item;
      private View discount_line;
      private LinearLayout symbol_layout;

      public ViewHolder(View v) {
         super(v);
         iv_photo = (SimpleDraweeView) v.findViewById(R.id.iv_photo);
         title = (TextView) v.findViewById(R.id.title);
         tips = (TextView) v.findViewById(R.id.tips);
         price = (TextView) v.findViewById(R.id.price);
         viewers = (TextView) v.findViewById(R.id.viewers);
         learningNum = (TextView) v.findViewById(R.id.learningNum);
         discount = (TextView) v.findViewById(R.id.discount);
         discount_line = v.findViewById(R.id.discount_line);
         discount_layout = (RelativeLayout) v.findViewById(R.id.discount_layout);
         labelLayout = (LabelLayout) v.findViewById(R.id.labelLayout);
         item = (RelativeLayout) v.findViewById(R.id.item);
         symbol_layout = (LinearLayout) v.findViewById(R.id.symbol_layout);
         purchased = (TextView) v.findViewById(R.id.purchased);
         vip_price = (TextView) v.findViewById(R.id.vip_price);
         symbol = (TextView) v.findViewById(R.id.symbol);
      }
   }
   /**
    * Holds the compact card's views. check_now is a RoundRelativeLayout, so its delegate can
    * recolor the stroke and pressed background for each row's parity.
    */
   public class ViewHorizontalHolder extends RecyclerView.ViewHolder {
      private SimpleDraweeView iv_photo;
      private TextView title, tips,check_now_text;
      private RelativeLayout  item;
      private RoundRelativeLayout check_now;

      public ViewHorizontalHolder(View v) {
         super(v);
         iv_photo = (SimpleDraweeView) v.findViewById(R.id.iv_photo);
         title = (TextView) v.findViewById(R.id.title);
         tips = (TextView) v.findViewById(R.id.tips);
         check_now_text = (TextView) v.findViewById(R.id.check_now_text);
         check_now = (RoundRelativeLayout) v.findViewById(R.id.check_now);
         item = (RelativeLayout) v.findViewById(R.id.item);
      }
   }
}

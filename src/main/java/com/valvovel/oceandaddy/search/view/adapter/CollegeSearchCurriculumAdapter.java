/*
 * Binds a list of OceanCourse search results to course cards of a single view type. Each bind
 * loads the cover, highlights the search keywords in the title and description, parses the label
 * JSON, sets price, learner count and purchased state, and routes a card click to the course
 * player. Because holders are recycled, each branch sets or resets the visibility and text it may
 * have changed on an earlier bind. Callers set keywords with setKeywords and replace data with
 * setBaseDataList, which triggers a full refresh.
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
import com.valvovel.oceandaddy.videoPlayer.DetailNormalActivityPlayer;
import com.valvovel.oceandaddy.widget.LabelLayout;

import java.math.BigDecimal;
import java.util.List;

/**
 * 搜索页面课程
 */

public class CollegeSearchCurriculumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Held by reference, not copied; setBaseDataList swaps it and getItemCount reads its size.
   */
  private List<OceanCourse> baseDataList;

  private Context context;

  public static final int TYPE_DATA = 0;
  /**
   * Null until setKeywords is called; it is read at bind time, so rows bound after a change use
   * the new value.
   */
  private String keywords;
  public static String TAG = "CollegeSearchCurriculumAdapter";

  public CollegeSearchCurriculumAdapter(Context context, List<OceanCourse> baseDataList) {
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
        View view =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hot_courses, parent, false);
        return new ViewHolder(view);
      default:
        break;
    }
    // Not reached in practice, since getItemViewType always returns TYPE_DATA.
    return null;
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof ViewHolder) {
      OceanCourse oceanCourse = baseDataList.get(position);
      // A null entry leaves the holder's views as last bound.
      if (oceanCourse != null) {
        ViewHolder viewHolder = (ViewHolder) holder;
        GlideUtils.loadFrescoPic(oceanCourse.getCourseCoverUrl(), viewHolder.iv_photo);
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // When the list is shown inside the player activity itself, that activity is finished
            // before routing, so the old player does not remain beneath the new one.
            if (context instanceof DetailNormalActivityPlayer) {
              ((DetailNormalActivityPlayer) context).finish();
            }
            // The id comes from the course captured when this listener was set, and each bind
            // replaces the listener, so a click opens the course the holder currently shows.
            int id = oceanCourse.getId();
            ARouter.getInstance()
                .build("/videoPlayer/DetailNormalActivityPlayer")
                .withInt("courseId", id)
                .withInt("type", 14)
                .navigation();
          }
        });

        viewHolder.title.setTextColor(context.getResources()
            .getColor(R.color.find_search_text));
        // Title and description both go through TextUtil.highlight with the same colour, the
        // current keywords and zero offsets.
        SpannableString titleVale =
            TextUtil.highlight(context, oceanCourse.getCourseName(), keywords, "#3fbdfd",
                0, 0);
        viewHolder.title.setText(titleVale);

        SpannableString tipsValue =
            TextUtil.highlight(context, oceanCourse.getCourseDescribe(), keywords, "#3fbdfd",
                0, 0);
        viewHolder.tips.setText(tipsValue);
        Gson gson = new Gson();
        // Labels start hidden and are shown only when the course's label string parses as a JSON
        // list of strings, for example ["a","b"] gives two labels; a null result or any exception
        // keeps them hidden.
        viewHolder.labelLayout.setVisibility(View.GONE);
        try {
          List<String> labels = gson.fromJson(oceanCourse.getCourseLabel(),
              new TypeToken<List<String>>() {
              }.getType());
          if (labels != null) {
            viewHolder.labelLayout.init(labels);
            viewHolder.labelLayout.set(labels);
            viewHolder.labelLayout.setVisibility(View.VISIBLE);
          }
        } catch (Exception e) {

        }
        // The currency symbol is made visible again here because a recycled holder may have hidden
        // it for a free course.
        viewHolder.symbol.setVisibility(View.VISIBLE);
        // isFree 1 shows the free text and hides every price extra, 2 shows paid prices, and any
        // other value leaves the price views untouched.
        if (oceanCourse.getIsFree() == 1) {
          viewHolder.price.setText("免费");
          viewHolder.discount_layout.setVisibility(View.GONE);
          viewHolder.symbol.setVisibility(View.GONE);
          viewHolder.vip_price.setVisibility(View.GONE);
        } else if (oceanCourse.getIsFree() == 2) {
          viewHolder.vip_price.setVisibility(View.GONE);
          // With an underline price of 0, only the raw course price is shown and the discount
          // block is hidden.
          if (oceanCourse.getUnderlinePrice()
              .doubleValue() == 0) {
            viewHolder.price.setText(oceanCourse.getCoursePrice() + "");
            viewHolder.discount_layout.setVisibility(View.GONE);
          } else {
            viewHolder.discount_layout.setVisibility(View.VISIBLE);
            BigDecimal bigDecimal1 =
                new BigDecimal(oceanCourse.getCoursePrice()
                    .doubleValue());
            viewHolder.price.setText(AppInfoUtils.getPrice(bigDecimal1));
            BigDecimal bigDecimal =
                new BigDecimal(oceanCourse.getUnderlinePrice()
                    .doubleValue());
            viewHolder.discount.setText(AppInfoUtils.getPrice(bigDecimal));
            // Measuring with UNSPECIFIED specs gives the discount text's natural width, which
            // sizes the strike line: a 40 px text with dp2px returning 10 px for 5 gives a 50 px
            // line, dp2px(1) tall and dp2px(11) from the top.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            viewHolder.discount.measure(w, h);
            int height = viewHolder.discount.getMeasuredWidth();
            RelativeLayout.LayoutParams linearParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            linearParams.width = height + Utils.dp2px(context, 5);
            linearParams.height = Utils.dp2px(context, 1);
            linearParams.topMargin = Utils.dp2px(context, 11);
            viewHolder.discount_line.setLayoutParams(linearParams);
          }
        }
        // Free courses count virtual plus joined learners, paid ones count virtual plus actual
        // sales; for example 3 virtual and 2 joined shows 5人加入. A total of 0 or less clears the
        // text, so a recycled row shows no stale count.
        if (oceanCourse.getIsFree() == 1) {
          int learnerCount = oceanCourse.getVirtualSaleNum() + oceanCourse.getJoinLearningNum();
          if (learnerCount > 0) {
            viewHolder.learningNum.setText(learnerCount + "人加入");
          } else {
            viewHolder.learningNum.setText("");
          }
        } else {
          int learnerCount = oceanCourse.getVirtualSaleNum() + oceanCourse.getActualSaleNum();
          if (learnerCount > 0) {
            viewHolder.learningNum.setText(learnerCount + "人已购");
          } else {
            viewHolder.learningNum.setText("");
          }
        }
        // Only a non-null browse count clears the viewers text; a null one leaves it as last set.
        if (oceanCourse.getBrowseNum() != null) {
          viewHolder.viewers.setText("");
        }
        // isPurchased 2 shows the price symbol block and 1 shows the purchased mark; any other
        // value keeps the holder's previous state.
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

  public void setBaseDataList(List<OceanCourse> baseDataList) {
    // A null list is ignored, keeping the current data and skipping the refresh.
    if (baseDataList != null) {
      this.baseDataList = baseDataList;
      notifyDataSetChanged();
    }
  }


  public void setKeywords(String keywords) {
    this.keywords = keywords;
  }


  public List<OceanCourse> getBaseDataList() {
    return baseDataList;
  }


  /**
   * Looks up every card view once when the holder is created, so binds do not repeat findViewById.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    private SimpleDraweeView iv_photo;
    private TextView title;
    private TextView tips;
    private TextView price;
    private TextView viewers;
    private TextView discount;
    private View discount_line;
    private RelativeLayout discount_layout;
    private LabelLayout labelLayout;
    private RelativeLayout item;
    private LinearLayout symbol_layout;
    private TextView purchased;
    private TextView vip_price;
    private TextView symbol;
    private TextView learningNum;

    public ViewHolder(View view) {
      super(view);
      iv_photo = (SimpleDraweeView) view.findViewById(R.id.iv_photo);
      title = (TextView) view.findViewById(R.id.title);
      tips = (TextView) view.findViewById(R.id.tips);
      price = (TextView) view.findViewById(R.id.price);
      viewers = (TextView) view.findViewById(R.id.viewers);
      discount = (TextView) view.findViewById(R.id.discount);
      discount_line = view.findViewById(R.id.discount_line);
      discount_layout = (RelativeLayout) view.findViewById(R.id.discount_layout);
      labelLayout = (LabelLayout) view.findViewById(R.id.labelLayout);
      item = (RelativeLayout) view.findViewById(R.id.item);
      symbol_layout = (LinearLayout) view.findViewById(R.id.symbol_layout);
      purchased = (TextView) view.findViewById(R.id.purchased);
      vip_price = (TextView) view.findViewById(R.id.vip_price);
      symbol = (TextView) view.findViewById(R.id.symbol);
      learningNum = (TextView) view.findViewById(R.id.learningNum);
    }
  }

  @Override
  public int getItemCount() {
    return baseDataList.size();
  }
}

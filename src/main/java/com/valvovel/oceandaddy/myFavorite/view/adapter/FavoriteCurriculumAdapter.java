/*
 * A RecyclerView adapter that lists the user's favorited courses under one header row, so adapter
 * position 0 is the header and position n shows list index n-1. Tapping the header's delete icon
 * flips a selection mode flag shared by every row, tells the parent fragment, and rebinds all
 * rows. In selection mode a row tap flips that course's own select flag inside the list. Otherwise
 * the tap opens the course player through ARouter, or shows a toast if the course is off the
 * shelf. The list is held by reference, so callers read the chosen courses back through
 * getBaseDataList.
 */
package com.valvovel.oceandaddy.myFavorite.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.UserCourseEnjoy;
import com.valvovel.oceandaddy.myFavorite.view.fragment.FavoriteCurriculumFragment;
import com.valvovel.oceandaddy.player.util.ToastUtil;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.widget.LabelLayout;

import java.util.List;

public class FavoriteCurriculumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public static String TAG = "FavoriteCurriculumAdapter";
    /**
     * View types returned by getItemViewType: TYPE_TITLE only for position 0, and TYPE_DATA for
     * every other position.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_DATA = 1;
    private Context context;
    /**
     * Held by reference, not copied, and row taps change the select flag on its elements.
     * getItemCount reports one more than its size to make room for the header.
     */
    private List<UserCourseEnjoy> baseDataList;
    private FavoriteCurriculumFragment baseFragment;//父fragment
    /**
     * Selection mode for the whole list. While true, every data row shows its check image and row
     * taps toggle selection instead of opening the player.
     */
    private boolean isSelect = false;//判断是否显示checkbox

    public FavoriteCurriculumAdapter(Context context, boolean isSelect, FavoriteCurriculumFragment baseFragment, List<UserCourseEnjoy> baseDataList) {
        this.context = context;
        this.isSelect = isSelect;
        this.baseFragment = baseFragment;
        this.baseDataList = baseDataList;
    }

    /**
     * Holder for one course row, with its cover, texts, price views, check image and off-shelf
     * overlay.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iv_avater;
        private TextView title;
        private TextView tips;
        private LabelLayout labelLayout;
        private TextView price;
        private TextView discount;
        private RelativeLayout discount_layout;
        private LinearLayout symbol_layout;
        private TextView purchased;
        private TextView vip_price;
        private TextView symbol;
        private RelativeLayout my_curriculum;
        private ImageView iv_curriculum_select;
        private LinearLayout off_shelf_layout;

        public ViewHolder(View view) {
            super(view);
            iv_avater = (SimpleDraweeView) view.findViewById(R.id.iv_photo);
            title = (TextView) view.findViewById(R.id.title);
            tips = (TextView) view.findViewById(R.id.tips);
            labelLayout = (LabelLayout) view.findViewById(R.id.labelLayout);
            price = (TextView) view.findViewById(R.id.price);
            discount = (TextView) view.findViewById(R.id.discount);
            discount_layout = (RelativeLayout) view.findViewById(R.id.discount_layout);
            symbol_layout = (LinearLayout) view.findViewById(R.id.symbol_layout);
            purchased = (TextView) view.findViewById(R.id.purchased);
            vip_price = (TextView) view.findViewById(R.id.vip_price);
            symbol = (TextView) view.findViewById(R.id.symbol);
            iv_curriculum_select = (ImageView) view.findViewById(R.id.iv_curriculum_select);
            my_curriculum = (RelativeLayout) view.findViewById(R.id.my_curriculum);
            off_shelf_layout = (LinearLayout) view.findViewById(R.id.off_shelf_layout);
        }
    }

    /**
     * Holder for the header row, with the item count text, the delete icon that toggles selection
     * mode, and a play-all icon that bind hides.
     */
    public class ViewTileHolder extends RecyclerView.ViewHolder {
        private ImageView play_all;
        private TextView text_title;
        private ImageView my_down_delete;

        public ViewTileHolder(View view) {
            super(view);
            play_all = (ImageView) view.findViewById(R.id.play_all);
            text_title = (TextView) view.findViewById(R.id.text_title);
            my_down_delete = (ImageView) view.findViewById(R.id.my_down_delete);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a viewType other than the two constants, but getItemViewType only returns
        // those two.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_TITLE:
                View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_curriculum_title, parent, false);
                holder = new ViewTileHolder(view0);
                break;
            case TYPE_DATA:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_curriculum, parent, false);
                holder = new ViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder's class, which onCreateViewHolder chose from getItemViewType.
        if (holder instanceof ViewTileHolder){
            ViewTileHolder viewTileHolder = (ViewTileHolder) holder;
            viewTileHolder.play_all.setVisibility(View.GONE);
            // Counts only the data items, without the header. For example, three favorites show
            // "共3个课程".
            viewTileHolder.text_title.setText("共" + baseDataList.size() + "个课程");
            viewTileHolder.my_down_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the mode, reports it to the parent fragment, then rebinds every row so
                    // all check images appear or hide together.
                    isSelect = !isSelect;
                    baseFragment.setVisibility(isSelect);//通知父fragment选择状态
                    notifyDataSetChanged();
                }
            });
        }else if (holder instanceof ViewHolder){
            // Undoes the header offset: position 1 reads index 0, and position 5 reads index 4.
            final int index = position-1;
            final UserCourseEnjoy userCourseEnjoy = baseDataList.get(index);
            final ViewHolder viewHolder = (ViewHolder) holder;
            GlideUtils.loadFrescoPic(userCourseEnjoy.getCourseCoverUrl(),viewHolder.iv_avater);
            viewHolder.title.setText("" + userCourseEnjoy.getCourseName());
            viewHolder.tips.setText("" + userCourseEnjoy.getCourseDescribe());
            Gson gson = new Gson();
            try{
                // The label field is parsed as a JSON array of strings. If parsing throws, the
                // exception is swallowed and the label layout is hidden in this bind.
                List<String> stringList = gson.fromJson(
                        userCourseEnjoy.getCourseLabel(),
                        new TypeToken<List<String>>() {}.getType());
                viewHolder.labelLayout.init(stringList);
                viewHolder.labelLayout.set(stringList);
                // A parse that returns null, instead of throwing, also hides the labels.
                viewHolder.labelLayout.setVisibility(stringList == null ? View.GONE : View.VISIBLE);
            }catch (Exception e){
                viewHolder.labelLayout.setVisibility(View.GONE);
            }

            // Sets the default price colour first because holders are recycled. Only the free
            // branch below replaces it.
            viewHolder.price.setTextColor(context.getResources().getColor(R.color.price_color));
            // An isFree value of 1 shows "免费" and hides the discount, VIP price and currency
            // symbol. Any other value shows a numeric price.
            if (userCourseEnjoy.getIsFree() == 1) {
                viewHolder.price.setTextColor(context.getResources().getColor(R.color.item_price_color));
                viewHolder.price.setText("免费");
                viewHolder.discount_layout.setVisibility(View.GONE);
                viewHolder.vip_price.setVisibility(View.GONE);
                viewHolder.symbol.setVisibility(View.GONE);
            } else {
                viewHolder.symbol.setVisibility(View.VISIBLE);
                // A non-null, non-zero VIP price wins over everything else. For example, a
                // vipPrice of 9.9 shows "9.9" with the VIP tag and no struck discount.
                if (userCourseEnjoy.getVipPrice() != null && ((userCourseEnjoy.getVipPrice() != null)&&(userCourseEnjoy.getVipPrice() != 0.0))) {
                    viewHolder.vip_price.setVisibility(View.VISIBLE);
                    viewHolder.price.setText(userCourseEnjoy.getVipPrice() + "");
                    viewHolder.discount_layout.setVisibility(View.GONE);
                } else {
                    // A promotion price of 0 means there is no promotion, so the plain course
                    // price is shown. Otherwise the promotion price goes in the price field and
                    // the course price goes in the discount field. For example, promotion 19 and
                    // course 29 show 19 and 29.
                    if (userCourseEnjoy.getPromotionPrice() == 0) {
                        viewHolder.price.setText("" + userCourseEnjoy.getCoursePrice());
                        viewHolder.discount_layout.setVisibility(View.GONE);
                    } else {
                        viewHolder.discount_layout.setVisibility(View.VISIBLE);
                        viewHolder.price.setText("" + userCourseEnjoy.getPromotionPrice());
                        viewHolder.discount.setText("" + userCourseEnjoy.getCoursePrice());
                    }
                    viewHolder.vip_price.setVisibility(View.GONE);
                }
            }

            // Both branches set visibility explicitly, so a recycled holder never keeps the
            // previous row's state.
            if (isSelect){
                viewHolder.iv_curriculum_select.setVisibility(View.VISIBLE);
            }else {
                viewHolder.iv_curriculum_select.setVisibility(View.GONE);
            }

            if (userCourseEnjoy.isSelect()){
                viewHolder.iv_curriculum_select.setBackgroundResource(R.mipmap.my_select_select);
            }else {
                viewHolder.iv_curriculum_select.setBackgroundResource(R.mipmap.my_select_unchecked);
            }

            // Status 1 hides the off-shelf overlay and status 2 shows it. Any other status leaves
            // the overlay as the recycled holder had it.
            if (userCourseEnjoy.getStatus() == 1){
                viewHolder.off_shelf_layout.setVisibility(View.GONE);
            }else if (userCourseEnjoy.getStatus() == 2){
                viewHolder.off_shelf_layout.setVisibility(View.VISIBLE);
            }

            // Checks isSelect when the tap happens, not when the row was bound, so it follows
            // later mode changes.
            viewHolder.my_curriculum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isSelect){
                        boolean select = userCourseEnjoy.isSelect();
                        // Flips the flag on the object already held at index, so the set call
                        // stores that same object back. notifyItemChanged takes the adapter
                        // position, which is index + 1, and rebinds only this row.
                        userCourseEnjoy.setSelect(!select);
                        baseDataList.set(index,userCourseEnjoy);
                        notifyItemChanged(position);
                    }else {
                        if (userCourseEnjoy.getStatus() == 1){
                            int name = userCourseEnjoy.getCourseId();
                            // Disabled so that repeated taps do not open several players.
                            // onArrival turns it back on 1000 ms after the route arrives.
                            viewHolder.my_curriculum.setEnabled(false);
                            ARouter.getInstance().build("/videoPlayer/DetailNormalActivityPlayer")
                                    .withInt("courseId", name)
                                    .navigation(context, new NavCallback() {
                                        @Override
                                        public void onArrival(Postcard postcard) {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    viewHolder.my_curriculum.setEnabled(true);
                                                }
                                            }, 1000);
                                        }
                                    });
                        }else if (userCourseEnjoy.getStatus() == 2){
                            // An off-shelf course (status 2) shows a toast instead of opening the
                            // player.
                            ToastUtil.showLongToast(context,"已下架,无法播放");
                        }
                    }
                }
            });
        }
    }

    /**
     * 更新页面数据
     *
     */
    public void setBaseDataList(List<UserCourseEnjoy> baseDataList) {
        // Swaps the list reference and rebinds everything, including the header count.
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so the caller sees the select flags that row taps have changed.
     */
    public List<UserCourseEnjoy> getBaseDataList() {
        return baseDataList;
    }


    /**
     * 设置是否显示checkbox
     */
    public void setSelect(boolean select) {
        // Changes the mode and rebinds all rows, but does not call the fragment's setVisibility,
        // unlike the header tap.
        this.isSelect = select;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Adds one for the header, so an empty list still shows one row with "共0个课程".
        return baseDataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TITLE;
        } else {
            return TYPE_DATA;
        }
    }
}

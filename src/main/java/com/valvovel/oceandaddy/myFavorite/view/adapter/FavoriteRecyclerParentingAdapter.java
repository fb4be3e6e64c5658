/*
 * Shows the user's favourite parenting items as a two-column grid with no header, so adapter
 * position equals list index. Each tile binds its cover, enjoy count, a checkbox driven by the
 * shared isSelect flag and an off-shelf overlay from the item's status. In selection mode a cover
 * tap toggles that item's select flag. Otherwise, for an on-shelf item, it stores the whole list
 * in ContactInfoManager and routes to the TikTok screen with the tapped index. Column margins are
 * set per tile from the parity of its position.
 */
package com.valvovel.oceandaddy.myFavorite.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.ChildCareEnjoy;
import com.valvovel.oceandaddy.manager.ContactInfoManager;
import com.valvovel.oceandaddy.player.util.ToastUtil;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.Utils;

import java.util.LinkedList;
import java.util.List;

public class FavoriteRecyclerParentingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = FavoriteRecyclerParentingAdapter.class.getSimpleName();
    /**
     * The only view type; getItemViewType always returns it, so onCreateViewHolder never reaches
     * its null fallback.
     */
    public static final int TYPE_DATA = 1;

    private Context context;
    private List<ChildCareEnjoy> baseDataList = new LinkedList<>();
    /**
     * True while tiles show a checkbox; a cover tap then toggles that item's select flag instead
     * of opening it.
     */
    private boolean isSelect = false;

    public FavoriteRecyclerParentingAdapter(Context context, boolean isSelect, List<ChildCareEnjoy> baseDataList) {
        this.context = context;
        this.isSelect = isSelect;
        this.baseDataList = baseDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DATA:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_parenting_sixty_seconds, parent, false);
                return new ViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final ChildCareEnjoy childCareEnjoy = baseDataList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.give_num.setText("" + childCareEnjoy.getEnjoyNum());
            Log.e("showImage:", "" + childCareEnjoy.getCoverPicUrl());
            GlideUtils.loadFrescoPic(childCareEnjoy.getCoverPicUrl(), viewHolder.iv_photo);

            // The checkbox image below is set from the item's flag even while hidden, so it is
            // right as soon as selection mode turns on.
            if (isSelect) {
                viewHolder.iv_select.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_select.setVisibility(View.GONE);
            }

            Log.e("isSelect", "" + childCareEnjoy.isSelect());
            if (childCareEnjoy.isSelect()) {
                viewHolder.iv_select.setBackgroundResource(R.mipmap.my_select_select);
            } else {
                viewHolder.iv_select.setBackgroundResource(R.mipmap.my_select_unchecked);
            }

            // Status 1 hides the off-shelf overlay and status 2 shows it; the tap handler opens
            // only status 1.
            if (childCareEnjoy.getStatus() == 1) {
                viewHolder.off_shelf_layout.setVisibility(View.GONE);
            } else if (childCareEnjoy.getStatus() == 2) {
                viewHolder.off_shelf_layout.setVisibility(View.VISIBLE);
            }

            viewHolder.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isSelect) {
                        boolean select = !childCareEnjoy.isSelect();
                        childCareEnjoy.setSelect(select);
                        // The same object goes back at its index, and only this tile is rebound to
                        // swap its checkbox image.
                        baseDataList.set(position, childCareEnjoy);
                        notifyItemChanged(position);
                    } else {
                        if (childCareEnjoy.getStatus() == 1) {
                            // The full list, off-shelf items included, is handed over so that the
                            // index passed as "position" lines up with it; this adapter has no
                            // header row to offset.
                            ContactInfoManager.instance().setOceanMaterialParents(baseDataList);
                            // Disabled until 1000 ms after the target screen arrives, so repeated
                            // taps in between are ignored.
                            viewHolder.iv_photo.setEnabled(false);
                            ARouter.getInstance().build("/tikTok/TikTokActivity")
                                    .withInt("position", position)
                                    .navigation(context, new NavCallback() {
                                        @Override
                                        public void onArrival(Postcard postcard) {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    viewHolder.iv_photo.setEnabled(true);
                                                }
                                            }, 1000);
                                        }
                                    });
                        } else if (childCareEnjoy.getStatus() == 2) {
                            // Off-shelf items only produce a toast.
                            ToastUtil.showLongToast(context, "已下架,无法播放");
                        }
                    }
                }
            });

            // 两列布局：左列右侧留5dp，右列左侧留5dp
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams)viewHolder.favorite_parenting_layout.getLayoutParams();
            if ((position + 1) %2 == 0){
                layoutParams.rightMargin= Utils.dp2px(context,0);
                layoutParams.leftMargin = Utils.dp2px(context,5);
            }else {
                layoutParams.leftMargin= Utils.dp2px(context,0);
                layoutParams.rightMargin = Utils.dp2px(context,5);
            }
            // Every tile gets 15dp below it, whichever column it is in.
            layoutParams.bottomMargin = Utils.dp2px(context,15);
            viewHolder.favorite_parenting_layout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Replaces the list by reference and rebinds every tile.
     */
    public void setBaseDataList(List<ChildCareEnjoy> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so a caller can read which items have their select flag set.
     */
    public List<ChildCareEnjoy> getBaseDataList() {
        return baseDataList;
    }

    /**
     * Sets selection mode and rebinds all tiles so every checkbox shows or hides.
     */
    public void setSelect(boolean select) {
        isSelect = select;
        notifyDataSetChanged();
    }

    public boolean isSelect() {
        return isSelect;
    }

    @Override
    public int getItemCount() {
        // No header, so an empty list yields no tiles.
        return baseDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }

    /**
     * Caches the views of one item_favorite_parenting_sixty_seconds tile;
     * favorite_parenting_layout is the view whose margins set the column gap.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iv_photo;
        private TextView give_num;
        private ImageView iv_select;
        private LinearLayout off_shelf_layout;
        private RelativeLayout favorite_parenting_layout;

        public ViewHolder(View view) {
            super(view);
            iv_photo = view.findViewById(R.id.iv_photo);
            give_num = view.findViewById(R.id.give_num);
            iv_select = view.findViewById(R.id.iv_select);
            off_shelf_layout = view.findViewById(R.id.off_shelf_layout);
            favorite_parenting_layout =  view.findViewById(R.id.favorite_parenting_layout);
        }
    }
}

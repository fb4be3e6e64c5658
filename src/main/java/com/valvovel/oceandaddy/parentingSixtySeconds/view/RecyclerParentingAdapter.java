/*
 * Shows ChildCareEnjoy items as cards with a cover image, a like count and a like icon, and opens
 * the TikTok route at the tapped position. Each bind sets the like icon and the side margin again.
 * Before navigating, a tap stores the adapter's whole list in ContactInfoManager and passes the
 * index as the "position" extra. The list reference is the one the caller passed in, and
 * setBaseDataList swaps it and redraws.
 */
package com.valvovel.oceandaddy.parentingSixtySeconds.view;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.ChildCareEnjoy;
import com.valvovel.oceandaddy.manager.ContactInfoManager;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.Utils;

import java.util.List;

public class RecyclerParentingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_DATA = 0;

    private Context context;
    private List<ChildCareEnjoy> baseDataList;

    public static String TAG = "RecyclerParentingAdapter";

    public RecyclerParentingAdapter(Context context, List<ChildCareEnjoy> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // getItemViewType returns TYPE_DATA for every position, so this case always matches and
        // the null return below is not reached with the current types.
        switch (viewType) {
            case TYPE_DATA:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_parenting_sixty_seconds, viewGroup, false);
                return new ViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final ChildCareEnjoy modelBean = baseDataList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.give_num.setText(modelBean.getEnjoyNum() + "");
            // Only the values 2 and 1 set an icon; any other value leaves whatever background a
            // recycled holder already had.
            if (modelBean.getIsUserEnjoyed() == 2) {
                viewHolder.give_num_up.setBackgroundResource(R.mipmap.video_like);
            } else if (modelBean.getIsUserEnjoyed() == 1) {
                viewHolder.give_num_up.setBackgroundResource(R.mipmap.video_like_up);
            }

            GlideUtils.loadFrescoPic(modelBean.getCoverPicUrl(), viewHolder.iv_photo);

            viewHolder.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole current list is stored, not just the tapped item, and the route
                    // receives only the index into it through the "position" extra.
                    ContactInfoManager.instance().setOceanMaterialParents(baseDataList);
                    ((ViewHolder) holder).iv_photo.setEnabled(false);
                    ARouter.getInstance().build("/tikTok/TikTokActivity")
                            .withInt("position", position)
                            .navigation(context, new NavCallback() {
                                @Override
                                public void onArrival(Postcard postcard) {

                                    // Re-enabling waits 1400 ms after arrival, posted on a Handler
                                    // bound to the current thread's looper.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((ViewHolder) holder).iv_photo.setEnabled(true);
                                        }
                                    }, 1400);

                                }
                            });
                }
            });

            //获取item_Layout的布局,给修改item排版
            RelativeLayout.LayoutParams layoutParams;
            layoutParams = (RelativeLayout.LayoutParams) viewHolder.item_layout.getLayoutParams();

            // Alternates the inner margin by position. Index 0 gives (0+1)%2=1, so it gets 5dp on
            // the right; index 1 gives 2%2=0, so it gets 5dp on the left. The opposite side is
            // reset to 0 because holders are reused.
            if ((position + 1) % 2 == 0) {
                layoutParams.leftMargin = Utils.dp2px(context, 5);
                layoutParams.rightMargin = 0;
            } else {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = (Utils.dp2px(context, 5));
            }

            viewHolder.item_layout.setLayoutParams(layoutParams);

        }
    }

    /**
     * Replaces the list reference rather than copying into it, then redraws every item.
     */
    public void setBaseDataList(List<ChildCareEnjoy> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return  baseDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }

    /**
     * Caches the views of item_parenting_sixty_seconds; the casts assume those ids have these
     * widget types in that layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView iv_photo;
        private TextView give_num;  //喜欢的数量
        private RelativeLayout item_layout;
        private ImageView give_num_up;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_photo = (SimpleDraweeView) itemView.findViewById(R.id.iv_photo);
            give_num = (TextView) itemView.findViewById(R.id.give_num);
            give_num_up = (ImageView) itemView.findViewById(R.id.give_num_up);
            item_layout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
        }
    }

}

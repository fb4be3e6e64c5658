/*
 * Shows a list of ChildCareEnjoy items in a RecyclerView, one inflated item_parenting row per
 * entry, with a cover image, a count and a state icon. The list given to the constructor or to
 * setBaseDataList is held by reference and read on every bind and count. Tapping a cover reports a
 * click event, hands the whole list to ContactInfoManager and opens the TikTokActivity route at
 * the tapped index.
 */
package com.valvovel.oceandaddy.main.fragment.findFragment.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.ChildCareEnjoy;
import com.valvovel.oceandaddy.manager.ContactInfoManager;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.HttpReportUtils;

import java.util.HashMap;
import java.util.List;

public class RecyclerViewParentingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG = RecyclerViewParentingAdapter.class.getSimpleName();
    public static final int TYPE_DATA = 0;
    /**
     * Backing list read by getItemCount and onBindViewHolder; it must be non-null before the
     * RecyclerView asks for a count.
     */
    private List<ChildCareEnjoy> baseDataList;
    private Context context;

    public RecyclerViewParentingAdapter(Context context, List<ChildCareEnjoy> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only TYPE_DATA is built here, which matches getItemViewType returning it for every
        // position.
        switch (viewType) {
            case TYPE_DATA:
                View viewData = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_parenting, parent, false);
                holder = new ViewHolder(viewData);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ChildCareEnjoy childCareEnjoy = baseDataList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            // Appending "" turns the numeric count into a String, so the text overload of setText
            // is used rather than the overload that takes a resource id.
            viewHolder.give_num.setText(childCareEnjoy.getEnjoyNum() + "");
            Log.e("onBindViewHolder ", childCareEnjoy.getCoverPicUrl() + "");
            GlideUtils.loadFrescoPic(childCareEnjoy.getCoverPicUrl(),viewHolder.iv_photo);
            // The enjoyed flag picks the icon: a value of 2 draws video_like and a value of 1
            // draws video_like_up.
            if (childCareEnjoy.getIsUserEnjoyed() == 2) {
                viewHolder.give_num_up.setBackgroundResource(R.mipmap.video_like);
            } else if (childCareEnjoy.getIsUserEnjoyed() == 1) {
                viewHolder.give_num_up.setBackgroundResource(R.mipmap.video_like_up);
            }
            viewHolder.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //埋点接口
                    HashMap<String, String> parameterMap = new HashMap<String, String>();
                    parameterMap.put("clickType", "7");
                    HttpReportUtils.report("homePage", parameterMap);
                    // The list is stored before navigating, so it is already set when the route
                    // opens. The position captured at bind time is passed as the "position" extra;
                    // for example, tapping the third row sends 2.
                    ContactInfoManager.instance().setOceanMaterialParents(baseDataList);
                    ARouter.getInstance().build("/tikTok/TikTokActivity").withInt("position",position).navigation();
                }
            });
        }
    }

    /**
     * Replaces the list reference and redraws every row through notifyDataSetChanged, with no
     * diffing.
     */
    public void setBaseDataList(List<ChildCareEnjoy> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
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
        private TextView give_num;
        private ImageView give_num_up;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            give_num = itemView.findViewById(R.id.give_num);
            give_num_up = itemView.findViewById(R.id.give_num_up);
        }
    }
}

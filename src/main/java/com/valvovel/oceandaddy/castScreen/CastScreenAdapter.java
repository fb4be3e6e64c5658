/*
 * Feeds a RecyclerView with cast receivers from the Lelink SDK, one row per LelinkServiceInfo in
 * the list it holds. Each row shows the device name. A row is marked with a highlight colour and a
 * check image when its device reports itself connected or when its uid matches the static
 * CastScreenActivity.mServiceInfo. Tapping a row clears two static fields on CastScreenActivity
 * and asks the SDK to connect to that device. setBaseDataList swaps in a new list and rebinds
 * every row.
 */
package com.valvovel.oceandaddy.castScreen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovel.oceandaddy.R;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

public class CastScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    public static String TAG = "CastScreenAdapter";
    private List<LelinkServiceInfo> baseDataList;
    /**
     * This is the only view type: getItemViewType returns it for every position, so
     * onCreateViewHolder always takes its single case.
     */
    public static final int TYPE_DATA = 0X01;

    public CastScreenAdapter(Context context, List<LelinkServiceInfo> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DATA:
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cast_screen, parent, false);
                return new ViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final LelinkServiceInfo lelinkServiceInfo = baseDataList.get(position);
            // Null entries skip the text and highlight updates but still get a click listener.
            if (lelinkServiceInfo != null) {
                if (lelinkServiceInfo.isConnect()) {
                    viewHolder.iv_name.setTextColor(context.getResources().getColor(R.color.growth_assessment_color));
                    viewHolder.cast_screen_select.setVisibility(View.VISIBLE);
                } else {
                    // When the SDK reports no connection, a row is still highlighted if its uid
                    // equals that of CastScreenActivity.mServiceInfo. Every branch sets both
                    // colour and visibility because views are recycled and would otherwise keep
                    // another row's state.
                    if(CastScreenActivity.mServiceInfo != null && CastScreenActivity.mServiceInfo.getUid().equals(lelinkServiceInfo.getUid())){
                        viewHolder.iv_name.setTextColor(context.getResources().getColor(R.color.growth_assessment_color));
                        viewHolder.cast_screen_select.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.iv_name.setTextColor(context.getResources().getColor(R.color.find_search_text));
                        viewHolder.cast_screen_select.setVisibility(View.GONE);
                    }
                }
                // Concatenating with an empty string turns a null name into the text "null".
                viewHolder.iv_name.setText(lelinkServiceInfo.getName() + "");
            }

            viewHolder.cast_screen_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the static isConnect flag and courseId on CastScreenActivity before
                    // the connect request is made.
                    CastScreenActivity.isConnect = false;
                    CastScreenActivity.courseId = 0;
                    LelinkSourceSDK.getInstance().connect(lelinkServiceInfo);
                }
            });

        }
    }

    public void setBaseDataList(List<LelinkServiceInfo> data) {
        // A null list is ignored and the current one kept. Otherwise the reference is stored as
        // given and every row is rebound.
        if (data != null) {
            baseDataList = data;
            notifyDataSetChanged();
        }
    }

    public List<LelinkServiceInfo> getBaseDataList() {
        return baseDataList;
    }

    @Override
    public int getItemCount() {
        return this.baseDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }

    /**
     * Looks up the three row views once per holder, so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView cast_screen_select;
        private TextView iv_name;
        private RelativeLayout cast_screen_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            cast_screen_select = itemView.findViewById(R.id.cast_screen_select);
            iv_name = itemView.findViewById(R.id.iv_name);
            cast_screen_layout = itemView.findViewById(R.id.cast_screen_layout);
        }
    }

}

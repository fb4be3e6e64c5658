/*
 * Lists LelinkServiceInfo entries in a RecyclerView, one text row per entry showing its name. The
 * adapter keeps the caller's list reference, which setBaseDataList replaces as a whole, and uses
 * the single TYPE_DATA layout for every position.
 */
package com.valvovel.oceandaddy.videoPlayer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovel.oceandaddy.R;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class ScreenShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG = "ScreenShareAdapter";
    public static final int TYPE_DATA = 0;

    /**
     * The constructor always overwrites this initial empty list with its argument, so the caller
     * must pass a non-null list for getItemCount to work.
     */
    private List<LelinkServiceInfo> baseDataList = new ArrayList<>();

    public ScreenShareAdapter( List<LelinkServiceInfo> baseDataList) {
        this.baseDataList = baseDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DATA:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screen_share, parent, false);
                return new ViewHolder(itemView);
            default:
                return null;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            LelinkServiceInfo lelinkServiceInfo = baseDataList.get(position);

            // The "" prefix turns a null name into the text null.
            viewHolder.screen_share_name.setText(""+lelinkServiceInfo.getName());

        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }

    public void setBaseDataList(List<LelinkServiceInfo> baseDataList) {
        // Replaces the reference without copying, so later changes to that list appear after the
        // next notify.
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return baseDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView screen_share_name;

        public ViewHolder(View itemView) {
            super(itemView);

            screen_share_name = (TextView) itemView.findViewById(R.id.screen_share_name);
        }

    }

}

/*
 * Shows a bottom sheet that lists screen-share target devices in a vertical RecyclerView, or an
 * empty-state text when there are none. bindView builds the adapter from the current list.
 * setBaseDataList later hands a new list to that adapter. Both then call recyclerView() to decide
 * which of the two views is visible.
 */
package com.valvovel.oceandaddy.videoPlayer.video;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.videoPlayer.adapter.ScreenShareAdapter;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;

public class ScreenSharingDialog extends BaseBottomDialog {

    /**
     * Starts as an empty list, so a dialog bound before any data arrives shows the empty-state
     * text.
     */
    private List<LelinkServiceInfo> baseDataList = new ArrayList<>();
    private RecyclerView recycler;
    private ScreenShareAdapter screenShareAdapter;
    private TextView emptyData;

    @Override
    public void bindView(View v) {
        recycler = (RecyclerView) v.findViewById(R.id.recycler);
        emptyData = (TextView) v.findViewById(R.id.empty_data);
        screenShareAdapter = new ScreenShareAdapter(baseDataList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setAdapter(screenShareAdapter);
        recyclerView();
    }

    /**
     * Must run after bindView, because the adapter and both views it touches are only assigned
     * there.
     */
    public void setBaseDataList(List<LelinkServiceInfo> baseDataList) {
        this.baseDataList = baseDataList;
        screenShareAdapter.setBaseDataList(baseDataList);
        Log.e("setBaseDataList",""+baseDataList.size());
        recyclerView();
    }

    /**
     * An empty list hides the RecyclerView and shows emptyData. One or more entries does the
     * opposite.
     */
    public void recyclerView(){
        if(baseDataList.size()>0){
            emptyData.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        }else {
            emptyData.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_screen_share;
    }


}

/*
 * A dialog showing sleep-timer choices as a vertical list, plus a cancel row that closes it. Each
 * time onCreate runs it appends six TimingData entries (type 0 to 5, a label and a duration in
 * milliseconds) to the list field. It then gives the list, this dialog and the close listener to
 * RecyclerViewTimingAdapter, which renders the rows.
 */
package com.valvovel.oceandaddy.player.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.valvovel.oceandaddy.player.R;
import com.valvovel.oceandaddy.player.adapter.RecyclerViewTimingAdapter;
import com.valvovel.oceandaddy.player.domain.TimingData;
import com.valvovel.oceandaddy.player.listener.OnCloseTimingListener;

import java.util.ArrayList;
import java.util.List;

public class TimingDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private OnCloseTimingListener onCloseTimingListener;
    private List<TimingData> mBaseDataList = new ArrayList<>();
    private RecyclerViewTimingAdapter mRecyclerViewTimingAdapter;
    private RecyclerView mRecycleView;
    private RelativeLayout cancel;

    /**
     * Only applies the theme. Context and listener stay null unless one of the two constructors
     * below delegates here and then sets them.
     */
    public TimingDialog(Context context, int theme) {
        super(context, theme);
    }

    public TimingDialog(Context context) {
        this(context, R.style.TimingDialogStyle);
        this.context = context;
    }

    public TimingDialog(Context context, OnCloseTimingListener onCloseTimingListener) {
        this(context, R.style.TimingDialogStyle);
        this.context = context;
        this.onCloseTimingListener = onCloseTimingListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.timing_dialog_layout);
        Window window = this.getWindow();
        // -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT values, so the window spans the
        // full width and its height wraps the content.
        window.setLayout(-1, -2);
        // Type 0 with time 0 is the entry that leaves the timer off.
        TimingData baseData = new TimingData();
        baseData.setType(0);
        baseData.setName("不开启");
        baseData.setTime(0);
        mBaseDataList.add(baseData);

        baseData = new TimingData();
        baseData.setType(1);
        baseData.setName("10分钟");
        // Durations are in milliseconds: 10*60*1000 gives 600000.
        baseData.setTime(10*60*1000);
        mBaseDataList.add(baseData);

        baseData = new TimingData();
        baseData.setType(2);
        baseData.setName("15分钟");
        baseData.setTime(15*60*1000);
        mBaseDataList.add(baseData);

        baseData = new TimingData();
        baseData.setType(3);
        baseData.setName("30分钟");
        baseData.setTime(30*60*1000);
        mBaseDataList.add(baseData);

        baseData = new TimingData();
        baseData.setType(4);
        baseData.setName("60分钟");
        baseData.setTime(60*60*1000);
        mBaseDataList.add(baseData);

        // This last entry never calls setTime, so its time is whatever TimingData holds by
        // default. Its label means playing until the current sound ends.
        baseData = new TimingData();
        baseData.setType(5);
        baseData.setName("当前声音播放到最后");

        mBaseDataList.add(baseData);

        cancel = (RelativeLayout)findViewById(R.id.cancel);
        // When the one-argument constructor built the dialog, the listener passed here is null.
        mRecyclerViewTimingAdapter = new RecyclerViewTimingAdapter(context,mBaseDataList,this,onCloseTimingListener);
        mRecycleView = (RecyclerView)findViewById(R.id.recycle_view);
        LinearLayoutManager layout = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(layout);
        mRecycleView.setAdapter(mRecyclerViewTimingAdapter);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view registers this dialog as its click listener, so its id is the only
        // one checked.
        if (v.getId() == R.id.cancel) {
            dismiss();
        }
    }
}

/*
 * Lists timing choices inside a TimingDialog and highlights the row whose type equals
 * RetrofitClientFinal.TimingType. Tapping a row stores its type there and acts on it: type 0
 * destroys the PlayListManager timer and reports onClose, type 5 reports onPlayEndListener, and
 * any other type starts timing with the row's time. The list is then redrawn and the dialog
 * dismissed.
 */
package com.valvovel.oceandaddy.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.player.R;
import com.valvovel.oceandaddy.player.domain.TimingData;
import com.valvovel.oceandaddy.player.listener.OnCloseTimingListener;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.player.widget.TimingDialog;

import java.util.List;

public class RecyclerViewTimingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "RecyclerViewTimingAdapter";
    public static final int TYPE_DATA = 0;
    private Context context;
    private List<TimingData> baseDataList;
    private TimingDialog timingDialog;
    private OnCloseTimingListener onCloseTimingListener;

    /**
     * The listener may be null, since both callbacks are guarded. The dialog must not be null,
     * because every tap dismisses it without a check.
     */
    public RecyclerViewTimingAdapter(Context context, List<TimingData> baseDataList, TimingDialog timingDialog, OnCloseTimingListener onCloseTimingListener) {
        this.context = context;
        this.baseDataList = baseDataList;
        this.timingDialog = timingDialog;
        this.onCloseTimingListener = onCloseTimingListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DATA:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_timing, parent, false);
                return new ViewHolder(v);
            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            final TimingData timingData = baseDataList.get(position);
            holder.name.setText("" + timingData.getName());

            // The selection is read from the class-level TimingType rather than from adapter
            // state, so the highlight reflects the last type written there by any code.
            if (timingData.getType() == RetrofitClientFinal.TimingType) {
                holder.name.setTextColor(context.getResources().getColor(R.color.main_color));
                holder.timing_select.setVisibility(View.VISIBLE);
            } else {
                holder.name.setTextColor(context.getResources().getColor(R.color.text));
                holder.timing_select.setVisibility(View.GONE);
            }
            holder.timing_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type is written before the checks below, so they act on the new choice,
                    // and the rebind later moves the highlight to this row.
                    RetrofitClientFinal.TimingType = timingData.getType();
                    // Type 5 starts no timer. It only notifies the listener, and the else-if below
                    // skips startTiming for it.
                    if (RetrofitClientFinal.TimingType == 5) {//播完本首
                        if (onCloseTimingListener != null) {
                            onCloseTimingListener.onPlayEndListener();
                        }
                    }
                    // Type 0 calls destroyTimer and then onClose. Any type other than 0 or 5 calls
                    // startTiming with that row's time.
                    if (RetrofitClientFinal.TimingType == 0) {//关闭定时
                        MusicPlayerService.getPlayListManager(context.getApplicationContext()).destroyTimer();
                        if (onCloseTimingListener != null)
                            onCloseTimingListener.onClose();
                    } else if (RetrofitClientFinal.TimingType != 5) {
                        MusicPlayerService.getPlayListManager(context.getApplicationContext()).startTiming(timingData.getTime());
                    }

                    // A full refresh is used because both the previously highlighted row and the
                    // tapped row must redraw.
                    notifyDataSetChanged();

                    // The dialog closes after every choice, including the choice to close the
                    // timer.
                    timingDialog.dismiss();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return baseDataList.size();
    }


    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }

    public void setBaseDataList(List<TimingData> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each row's clickable container, tick icon and label are looked up once per inflated
         * view.
         */
        private RelativeLayout timing_layout;
        private ImageView timing_select;
        private TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            timing_layout = (RelativeLayout) itemView.findViewById(R.id.timing_layout);
            timing_select = (ImageView) itemView.findViewById(R.id.timing_select);
            name = (TextView) itemView.findViewById(R.id.name);

        }
    }
}

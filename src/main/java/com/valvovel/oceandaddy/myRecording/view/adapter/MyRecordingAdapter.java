/*
 * Binds MyRecordingData entries to recording rows and draws a check icon on each row while
 * selection mode is on. The type given at construction picks which avatar view a row shows, 1 or
 * 2. The list belongs to the caller, and row taps flip flags on the caller's entries. setSelect
 * and setBaseDataList redraw all rows, while a tap redraws only that row. Every row uses the
 * single TYPE_DATA view type.
 */
package com.valvovel.oceandaddy.myRecording.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.myRecording.data.MyRecordingData;
import com.valvovel.oceandaddy.util.GlideUtils;

import java.util.List;

public class MyRecordingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType always returns this value, so onCreateViewHolder always takes its single
     * case.
     */
    public static final int TYPE_DATA = 0;
    private Context context;
    public static String TAG = "MyRecordingAdapter";

    private List<MyRecordingData> baseDataList;
    /**
     * Overwritten by the constructor; only 1 and 2 change which avatar is shown.
     */
    private int type = 1;
    private boolean isSelect = false;

    /**
     * The list is stored by reference, not copied, so the activity and adapter see the same
     * entries.
     */
    public MyRecordingAdapter(Context context, int type, boolean isSelect,List<MyRecordingData> baseDataList) {
        this.context = context;
        this.type = type;
        this.isSelect = isSelect;
        this.baseDataList = baseDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For any viewType other than TYPE_DATA this stays null and null is returned.
        RecyclerView.ViewHolder holder = null;
        View v;
        switch (viewType) {
            case TYPE_DATA:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_recording, parent, false);
                holder = new ViewHolder(v);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final MyRecordingData myRecordingData = baseDataList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            // Type 1 shows the nursery-rhymes avatar and type 2 the story avatar, each loaded from
            // the entry's URL. Any other value changes no visibility and loads no image, so a
            // recycled row keeps whatever it last showed.
            if (type==1){
                viewHolder.iv_story_avater.setVisibility(View.GONE);
                viewHolder.iv_nursery_rhymes_avater.setVisibility(View.VISIBLE);
                GlideUtils.loadFrescoPic(myRecordingData.getUrl(), viewHolder.iv_nursery_rhymes_avater);
            }else if (type==2){
                viewHolder.iv_story_avater.setVisibility(View.VISIBLE);
                viewHolder.iv_nursery_rhymes_avater.setVisibility(View.GONE);
                GlideUtils.loadFrescoPic(myRecordingData.getUrl(), viewHolder.iv_story_avater);
            }

            // Appending "" turns a null name into the text "null" and turns the int play time into
            // a string.
            viewHolder.name.setText(myRecordingData.getName()+"");
            viewHolder.play_time.setText(myRecordingData.getPlayTime()+"");

            // The check icon appears only in selection mode. Its image is set from the entry's
            // flag whether or not it is shown.
            if (isSelect){
                viewHolder.select.setVisibility(View.VISIBLE);
            }else {
                viewHolder.select.setVisibility(View.GONE);
            }

            if (myRecordingData.isSelect()){
                viewHolder.select.setBackgroundResource(R.mipmap.my_select_select);
            }else {
                viewHolder.select.setBackgroundResource(R.mipmap.my_select_unchecked);
            }

            // Taps do nothing outside selection mode. In selection mode a tap flips the entry's
            // flag, stores the same object back at its slot, and rebinds just that row. The
            // position is the one captured when the row was bound.
            viewHolder.my_recording.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSelect){
                        if (myRecordingData.isSelect()){
                            myRecordingData.setSelect(false);
                            baseDataList.set(position,myRecordingData);
                            notifyItemChanged(position);
                        }else {
                            myRecordingData.setSelect(true);
                            baseDataList.set(position,myRecordingData);
                            notifyItemChanged(position);
                        }

                    }
                }
            });

        }
    }


    /**
     * Replaces the list reference and redraws every row. The activity passes its own list here, so
     * no copy is made.
     */
    public void setBaseDataList(List<MyRecordingData> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    public List<MyRecordingData> getBaseDataList() {
        return baseDataList;
    }

    /**
     * Turns the check icons on or off for all rows; it does not clear any entry's select flag.
     */
    public void setSelect(boolean select) {
        isSelect = select;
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

    /**
     * Holds the row's views, found once by id when the row is inflated from item_my_recording.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView play_time;
        private TextView name;
        private SimpleDraweeView iv_nursery_rhymes_avater;
        private SimpleDraweeView iv_story_avater;
        private RelativeLayout my_recording;
        private ImageView select;


        public ViewHolder(View view) {
            super(view);
            play_time = (TextView) view.findViewById(R.id.play_time);
            name = (TextView) view.findViewById(R.id.name);
            iv_nursery_rhymes_avater = (SimpleDraweeView) view.findViewById(R.id.iv_nursery_rhymes_avater);
            iv_story_avater = (SimpleDraweeView) view.findViewById(R.id.iv_story_avater);
            select = (ImageView) view.findViewById(R.id.select);
            my_recording = (RelativeLayout) view.findViewById(R.id.my_recording);

        }
    }
}

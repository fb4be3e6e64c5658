/*
 * Shows a radio station's episodes (AudioSubSet) as rows with title, duration, play and comment
 * counts, download state and a highlight on the playing item. playIndex is shared state. A row
 * click moves it, redraws the old and new rows and tells RadioStationPlayActivity to showCover.
 * setPlayIndex changes it without a redraw, and setPlayPostion changes it with a full refresh.
 * setBaseDataList marks each item's isDown flag from download records matched by MaterialId before
 * refreshing. A comment-area click opens the all-comments screen through ARouter.
 */
package com.valvovel.oceandaddy.radioStation.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.player.domain.AudioSubSet;
import com.valvovel.oceandaddy.player.downloader.domain.DownloadInfo;
import com.valvovel.oceandaddy.radioStation.RadioStationPlayActivity;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.CirclePercentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RadioStationPlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "RadioStationPlayAdapter";

    public static final int TYPE_DATA = 0;

    /**
     * The initial empty list is replaced by the constructor argument.
     */
    private List<AudioSubSet> audioSubSetList = new ArrayList<>();

    private Context context;

    /**
     * Position of the highlighted row; it starts at 0, so the first row is highlighted until this
     * changes.
     */
    private int playIndex = 0;

    /**
     * Passed through unchanged to the all-comments screen.
     */
    private int mParentCommentId;

    public RadioStationPlayAdapter(Context context, int mParentCommentId, List<AudioSubSet> audioSubSetList) {
        this.context = context;
        this.mParentCommentId = mParentCommentId;
        this.audioSubSetList = audioSubSetList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case TYPE_DATA:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_radio_station_play, parent, false);
                return new ViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder myHolder = (ViewHolder) holder;
            final AudioSubSet audioSubSet = audioSubSetList.get(position);
            // A null entry is skipped, leaving the recycled row's earlier content in place.
            if(audioSubSet == null){
                return;
            }
            myHolder.play_name.setText(audioSubSet.getTitle()+"");
            // lengthTime is split into minutes and seconds, seconds padded to two digits: 125 gives "2:05".
            int minute = audioSubSet.getLengthTime() / 60;
            int second = audioSubSet.getLengthTime() - minute * 60;
            myHolder.play_time.setText(minute +":" + (second < 10 ? "0" : "") + second);
            myHolder.play_num.setText(audioSubSet.getPlayNum()+"");
            myHolder.comments_number.setText(audioSubSet.getCommentNum()+"");
            myHolder.comments_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras carry isShowDialog 0, the item's material id as mCommentId, its
                    // cover URL as avater, its title as nickName, and the adapter's parent comment
                    // id.
                    ARouter.getInstance().build("/radioStation/AllCommentsActivity")
                            .withInt("isShowDialog",0)
                            .withInt("mCommentId",audioSubSet.getMaterialId())
                            .withString("avater",audioSubSet.getCoverPicUrl()+"")
                            .withString("nickName",audioSubSet.getTitle()+"")
                            .withInt("mParentCommentId",mParentCommentId)
                            .navigation();
                }
            });
             // The downloaded icon is reset first, so a recycled row only shows it when isDown is
             // 2. When isDown is 1, the progress ring is shown with the item's size as max and its
             // progress as the current value. Any other value hides the ring.
             myHolder.downloaded.setVisibility(View.GONE);
            if(audioSubSet.getIsDown() == 2){
                myHolder.downloaded.setVisibility(View.VISIBLE);
                myHolder.circle_percent_progress.setVisibility(View.GONE);
            }else if(audioSubSet.getIsDown() == 1){
                myHolder.circle_percent_progress.setVisibility(View.VISIBLE);
                myHolder.circle_percent_progress.setMax((int)audioSubSet.getSize());
                myHolder.circle_percent_progress.setProgress((int)audioSubSet.getProgress());
            }else{
                myHolder.circle_percent_progress.setVisibility(View.GONE);
            }

            // Only the row at playIndex gets the theme colour; every other row gets the plain text
            // colour.
            if(playIndex == position){
                myHolder.play_name.setTextColor(context.getResources().getColor(R.color.default_theme_color));
            }else{
                myHolder.play_name.setTextColor(context.getResources().getColor(R.color.find_search_text));
            }

            myHolder.radio_station_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old index is kept before it is overwritten so both rows redraw; without
                    // that, the previous row would stay highlighted.
                    int current = playIndex;
                    playIndex = position;
                    notifyItemChanged(current);
                    notifyItemChanged(playIndex);
                    if(context instanceof RadioStationPlayActivity){
                        ((RadioStationPlayActivity)context).showCover(playIndex);
                    }
                }
            });
        }
    }

    /**
     * 设置数据
     */
    public void setBaseDataList(List<AudioSubSet> audioSubSetList,List<DownloadInfo> downloadInfoList){
        this.audioSubSetList = audioSubSetList;
        // Every item is compared with every download record, and each record's JSON data is parsed
        // again for each item. A MaterialId that is missing or not numeric leaves 0. Status 5 sets
        // isDown to 2, and any other status sets it to 1. For example, an item with material id 42
        // and a record whose MaterialId is "42" with status 5 becomes 2. Items with no matching
        // record keep their current isDown. When several records match, the last one wins.
        for (int i = 0; i < audioSubSetList.size(); i++) {
            for (int j = 0; j < downloadInfoList.size(); j++) {
                HashMap<String,String> map = Utils.json2map(downloadInfoList.get(j).getData());
                int materialId = 0;
                if (map != null) {
                    if(map.get("MaterialId") != null){
                        try {
                            materialId = Integer.parseInt(map.get("MaterialId"));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    if (audioSubSetList.get(i).getMaterialId() == materialId) {
                        // 状态5表示下载完成
                        if(downloadInfoList.get(j).getStatus() == 5){
                            audioSubSetList.get(i).setIsDown(2);
                        }else{
                            audioSubSetList.get(i).setIsDown(1);
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * @param playIndex 设置播放位置
     */
    public void setPlayIndex(int playIndex){
        // Changes only the index; the caller must refresh the rows for the highlight to move.
        this.playIndex = playIndex;
    }

    /**
     * @param playIndex 设置播放位置和刷新页面
     */
    public void setPlayPostion(int playIndex){
        this.playIndex = playIndex;
        // Redraws every row so the highlight moves at once.
        notifyDataSetChanged();
    }

    /**
     * 获取数据集合
     */
    public List<AudioSubSet>  getAudioSubSetList() {
        // Returns the live list, not a copy.
        return audioSubSetList;
    }

    @Override
    public int getItemCount() {
        return audioSubSetList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }

    /**
     * Looks up every child view once in the constructor so binding can reuse the references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView play_name,play_time,play_num, comments_number;
        private LinearLayout comments_layout,radio_station_play;
        private ImageView downloaded;
        private CirclePercentView circle_percent_progress;

        public ViewHolder(View itemView) {
            super(itemView);
            play_name = itemView.findViewById(R.id.play_name);
            play_time = itemView.findViewById(R.id.play_time);
            play_num = itemView.findViewById(R.id.play_num);
            comments_number  = itemView.findViewById(R.id.comments_number);
            comments_layout = itemView.findViewById(R.id.comments_layout);
            downloaded = itemView.findViewById(R.id.downloaded);
            radio_station_play = itemView.findViewById(R.id.radio_station_play);
            circle_percent_progress = itemView.findViewById(R.id.circle_percent_progress);
        }
    }

}

/*
 * Shows download tasks, one DownloadInfo per adapter position with no offset, each with a name, a
 * type icon, a progress bar and downloaded over total size in megabytes. Name and type come from
 * the task's data string, parsed into a map by Utils.json2map. Tapping a row pauses or resumes the
 * task through the DownloadManager fetched from DownloadService in the constructor. The row's text
 * and bar are updated right away in the click handler instead of waiting for a rebind.
 */
package com.valvovel.oceandaddy.myDown.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.player.downloader.DownloadService;
import com.valvovel.oceandaddy.player.downloader.callback.DownloadManager;
import com.valvovel.oceandaddy.player.downloader.domain.DownloadInfo;
import com.valvovel.oceandaddy.util.Utils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class MyDownAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG = "MyDownAdapter";

    private Context context;
    private List<DownloadInfo> baseDataList;

    private DownloadManager downloadManager;

    public MyDownAdapter(Context context, List<DownloadInfo> list) {
        this.context = context;
        baseDataList = list;

        // Fetched once with the application context and shared by every row's click listener.
        downloadManager = DownloadService.getDownloadManager(context.getApplicationContext());
    }

    /**
     * 判断类型
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_DATA = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        switch (viewType) {
            case TYPE_TITLE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_curriculum_title, parent, false);
                return new ViewTileHolder(view);
            case TYPE_DATA:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downing, parent, false);
                return new ViewHolder(view);
        }
        // Reached only for an unknown view type; getItemViewType here always returns TYPE_DATA.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewTileHolder) {
            ViewTileHolder viewHolder = (ViewTileHolder) holder;

            viewHolder.play_all.setVisibility(View.VISIBLE);
            viewHolder.text_title.setText("全部播放");
            viewHolder.play_num.setVisibility(View.VISIBLE);
            // Shows the task count in parentheses, for example (4) for four tasks.
            viewHolder.play_num.setText("(" + baseDataList.size() + ")");

            viewHolder.my_down_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } else if (holder instanceof ViewHolder) {

            DownloadInfo downloadInfo = null;
            // Any exception from the lookup is swallowed and leaves downloadInfo null, so the row
            // is skipped below instead of crashing.
            try {
                downloadInfo = baseDataList.get(position);
            } catch (Exception e) {

            }

            if (downloadInfo == null) {
                return;
            }
            final DownloadInfo finalDownData = downloadInfo;
            final ViewHolder viewHolder = (ViewHolder) holder;

            HashMap<String, String> map = Utils.json2map(finalDownData.getData());

            // Guards against dividing by zero when the total size is 0; the bar then keeps the
            // value the recycled view had. Example: 512 of 2048 bytes gives 0.25 × 100 = 25.
            if (finalDownData.getSize() != 0) {
                int progressSize = (int) ((finalDownData.getProgress() / (float) finalDownData.getSize()) * 100);
                viewHolder.down_progress.setProgress(progressSize);
            }

            // Bytes become megabytes by dividing by 1024 twice; 5,242,880 bytes formats as 5.00
            // with the two-decimal pattern below.
            float progressMB = finalDownData.getProgress() / (float) 1024 / (float) 1024;
            float sizeMB = finalDownData.getSize() / (float) 1024 / (float) 1024;

            DecimalFormat sizeF = new DecimalFormat("0.00");
            final String sizeStr = sizeF.format(sizeMB);
            DecimalFormat progressF = new DecimalFormat("0.00");
            final String progressStr = progressF.format(progressMB);

            // status 4: paused
            if (finalDownData.getStatus() == 4) {
                // Paused rows hide the bar and show a tap-to-resume hint instead of the sizes.
                viewHolder.down_size.setText("已暂停,点击继续下载");
                viewHolder.down_progress.setVisibility(View.GONE);
            } else {
                // Any status other than 4 shows progress over total, for example 1.50MB/5.00MB.
                String sizeStr2 = progressStr + "MB/" + sizeStr + "MB";
                viewHolder.down_size.setText(sizeStr2);
                viewHolder.down_progress.setVisibility(View.VISIBLE);
            }

            // A null map ends binding here, before the name, the icon and the click listener are
            // set.
            if (map == null) {
                return;
            }

            if (map.get("Name") != null) {
                viewHolder.down_name.setText(map.get("Name"));
            }

            if (map.get("Type") != null) {
                String typeStr = map.get("Type");
                try {
                    // Type is a numeric string. A non-number is caught and leaves the icon
                    // unchanged, as does any value other than 1, 2, 3 or 5.
                    int type = Integer.valueOf(typeStr);
                    if (type == 1) {
                        viewHolder.iv_avater.setBackgroundResource(R.mipmap.down_nursery_rhymes);
                    } else if (type == 2) {
                        viewHolder.iv_avater.setBackgroundResource(R.mipmap.down_stroy);
                    } else if (type == 3) {
                        viewHolder.iv_avater.setBackgroundResource(R.mipmap.down_radio_station_icon);
                    } else if (type == 5) {
                        viewHolder.iv_avater.setBackgroundResource(R.mipmap.down_video_icon);
                    }
                } catch (Exception e) {

                }
            }


            // Status is read at tap time from the object captured at bind time, not looked up
            // again in the list.
            viewHolder.my_down_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (finalDownData.getStatus() == 4) {
                        downloadManager.resume(finalDownData);

                        // The row shows the sizes computed at the last bind, so the progress shown
                        // is as of that bind.
                        String sizeStr2 = progressStr + "MB/" + sizeStr + "MB";
                        viewHolder.down_size.setText(sizeStr2);
                        viewHolder.down_progress.setVisibility(View.VISIBLE);
                    } else {
                        downloadManager.pause(finalDownData);
                        viewHolder.down_size.setText("已暂停,点击继续下载");
                        viewHolder.down_progress.setVisibility(View.GONE);
                    }
                }
            });


        }
    }

    /**
     * Replaces the held list reference and rebinds all rows.
     */
    public void setBaseDataList(List<DownloadInfo> downloadInfoList) {
        this.baseDataList = downloadInfoList;
        notifyDataSetChanged();
    }

    public List<DownloadInfo> getBaseDataList() {
        return baseDataList;
    }


    @Override
    public int getItemCount() {
        // No header row is counted, so the count equals the number of tasks.
        return baseDataList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Every position is a data row, which is why onBindViewHolder indexes the list by position
        // directly.
        return TYPE_DATA;
    }


    /**
     * Header holder, with the extra play-count text that CurriculumAdapter's header holder lacks.
     */
    public class ViewTileHolder extends RecyclerView.ViewHolder {

        private ImageView play_all;

        private TextView text_title;

        private TextView play_num;

        private ImageView my_down_delete;

        public ViewTileHolder(View view) {
            super(view);
            play_all = view.findViewById(R.id.play_all);
            text_title = view.findViewById(R.id.text_title);
            play_num = view.findViewById(R.id.play_num);
            my_down_delete = view.findViewById(R.id.my_down_delete);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_avater;

        private TextView down_name;
        private TextView down_size;

        private RelativeLayout my_down_layout;

        private ProgressBar down_progress;

        public ViewHolder(View view) {
            super(view);


            iv_avater = view.findViewById(R.id.iv_avater);

            down_name = view.findViewById(R.id.down_name);
            down_size = view.findViewById(R.id.down_size);

            down_progress = view.findViewById(R.id.down_progress);

            my_down_layout = view.findViewById(R.id.my_down_layout);

        }
    }


}

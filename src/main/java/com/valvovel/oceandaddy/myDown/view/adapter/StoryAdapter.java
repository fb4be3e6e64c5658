/*
 * Shows downloaded stories as one header row plus one row per DownloadInfo. Each row takes its
 * name and cover from the JSON in the item's data and its size from the item itself. An
 * adapter-wide isSelect flag switches between edit mode, where taps flip each item's select flag,
 * and play mode. In play mode, taps load the whole download list into the shared PlayListManager,
 * start a song and open the play activity for the logged-in user. The header's delete icon toggles
 * the mode and tells the owning StoryFragment, and setSelect sets the mode from outside; data rows
 * read list index position minus one.
 */
package com.valvovel.oceandaddy.myDown.view.adapter;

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
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.myDown.view.fragment.StoryFragment;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.downloader.domain.DownloadInfo;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG = "StoryAdapter";

    // title 标签
    public static final int TYPE_TITLE = 0;
    // 数据标签
    public static final int TYPE_DATA = 1;

    /**
     * Edit-mode flag for all rows, read again at each bind and each tap.
     */
    private boolean isSelect = false;

    private Context context;
    private BaseFragment baseFragment;

    /**
     * Shared with callers through getBaseDataList; toggled items are changed in place.
     */
    private List<DownloadInfo> baseDataList;

    /**
     * Player playlist holder, fetched once with the application context; both playback paths skip
     * building a playlist when it is null.
     */
    protected PlayListManager playListManager;


    public StoryAdapter(Context context, boolean isSelect, BaseFragment baseFragment, List<DownloadInfo> downloadInfos) {
        this.context = context;
        this.isSelect = isSelect;
        this.baseFragment = baseFragment;
        this.baseDataList = downloadInfos;
        this.playListManager = MusicPlayerService.getPlayListManager(context.getApplicationContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns TYPE_TITLE or TYPE_DATA, so the null default is not
        // reached.
        switch (viewType) {
            case TYPE_TITLE:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_curriculum_title, parent, false);
                return new ViewTileHolder(v);
            case TYPE_DATA:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_down_story, parent, false);
                return new ViewHolder(v1);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewTileHolder) {

            final ViewTileHolder viewTileHolder = (ViewTileHolder) holder;

            viewTileHolder.play_all.setVisibility(View.VISIBLE);
            viewTileHolder.text_title.setText("全部播放");
            viewTileHolder.play_num.setVisibility(View.VISIBLE);
            // The count excludes the header row, e.g. five downloads show "(5)".
            viewTileHolder.play_num.setText("(" + baseDataList.size() + ")");

            viewTileHolder.my_down_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The mode is flipped first so the fragment and the full rebind both see the
                    // new value.
                    isSelect = !isSelect;

                    if (baseFragment instanceof StoryFragment) {
                        ((StoryFragment) baseFragment).setVisibility(isSelect);
                    }

                    notifyDataSetChanged();
                }
            });

            viewTileHolder.play_all_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An empty list does nothing. Otherwise every download becomes an OceanSong in
                    // list order, that list replaces the playlist, and the song built from entry 0
                    // starts.
                    if (baseDataList.size() > 0) {

                        if (playListManager != null) {

                            ArrayList<OceanSong> oceanSongs = new ArrayList<>();

                            for (int j = 0; j < baseDataList.size(); j++) {
                                OceanSong oceanSong = Utils.getSongMaterial(baseDataList.get(j));
                                oceanSongs.add(oceanSong);
                            }

                            OceanSong oceanSong = Utils.getSongMaterial(baseDataList.get(0));

                            playListManager.setPlayList(oceanSongs);
                            playListManager.play(oceanSong);

                        }

                        // This sits outside the null check, so the play activity is opened whether
                        // or not a playlist was set.
                        String userId = LoginManager.instance().getLoginResult().getUserId();
                        Utils.startPlayActivity(context, userId, playListManager);

                    }



                }
            });

        } else if (holder instanceof ViewHolder) {

            // The header takes adapter position 0, so position 1 maps to list index 0.
            final int index = position - 1;

            final DownloadInfo downloadInfo = baseDataList.get(index);

            if (downloadInfo == null) {
                return;
            }

            final ViewHolder viewHolder = (ViewHolder) holder;

            // When the JSON yields no map, the row is bound with no name and no cover.
            HashMap<String, String> map = Utils.json2map(downloadInfo.getData());

            if (map == null) {
                map = new HashMap<>();
            }

            String Name = map.get("Name");
            viewHolder.down_name.setText(Name != null ? "" + Name : "");

            // Bytes to megabytes. Below 1 MB the tenths digit is cut rather than rounded and a
            // leading zero is written: 524,288 bytes prints "0.5MB" and about 0.96 MB prints
            // "0.9MB". From 1 MB up the pattern is used, so 2,621,440 bytes prints "2.5MB".
            float size_num = downloadInfo.getSize() / 1024.0f / 1024.0f;
            DecimalFormat df = new DecimalFormat(".0");
            String format = "";
            if (size_num < 1.0) {
                format = "0." + (int) (size_num * 10);
            } else {
                format = df.format(size_num);
            }

            viewHolder.down_size.setText("" + format + "MB");

            // Without a cover URL the image is cleared so a recycled row does not keep the
            // previous item's picture; the String cast selects the String overload of setImageURI
            // over the Uri one.
            String CoverPicUrl = map.get("CoverPicUrl");
            if (CoverPicUrl != null) {
                GlideUtils.loadFrescoPic(CoverPicUrl, viewHolder.iv_avater);
            } else {
                viewHolder.iv_avater.setImageURI((String) null);
            }

            // Visibility follows the adapter-wide mode while the icon image follows the item's own
            // flag, so checks survive mode changes.
            if (isSelect) {
                viewHolder.iv_curriculum_select.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_curriculum_select.setVisibility(View.GONE);
            }

            if (downloadInfo.isSelect()) {
                viewHolder.iv_curriculum_select.setBackgroundResource(R.mipmap.my_select_select);
            } else {
                viewHolder.iv_curriculum_select.setBackgroundResource(R.mipmap.my_select_unchecked);
            }

            viewHolder.my_curriculum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // In edit mode the item is flipped in place and only this row redraws;
                    // position is the adapter slot, index the list slot.
                    if (isSelect) {

                        boolean flag = downloadInfo.isSelect();

                        downloadInfo.setSelect(!flag);

                        baseDataList.set(index, downloadInfo);

                        notifyItemChanged(position);
                    } else {

                        // The whole list is queued as in play-all, but playback starts at the
                        // tapped item instead of the first.
                        if (playListManager != null) {

                            ArrayList<OceanSong> oceanSongs = new ArrayList<>();

                            for (int j = 0; j < baseDataList.size(); j++) {
                                OceanSong oceanSong = Utils.getSongMaterial(baseDataList.get(j));
                                oceanSongs.add(oceanSong);
                            }

                            OceanSong oceanSong = Utils.getSongMaterial(downloadInfo);

                            playListManager.setPlayList(oceanSongs);
                            playListManager.play(oceanSong);

                        }

                        // As in play-all, the activity opens outside the null check.
                        String userId = LoginManager.instance().getLoginResult().getUserId();
                        Utils.startPlayActivity(context, userId, playListManager);
                    }

                }
            });

        }


    }

    /**
     * Swaps the list reference and redraws everything, including the header count.
     */
    public void setBaseDataList(List<DownloadInfo> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    public List<DownloadInfo> getBaseDataList() {
        return baseDataList;
    }

    /**
     * Sets the mode without touching the fragment and rebinds every row.
     */
    public void setSelect(boolean b) {

        isSelect = b;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty list still shows the header with "(0)".
        return baseDataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TITLE;
        } else {
            return TYPE_DATA;
        }
    }

    /**
     * One story row: cover, name, size, check icon and the tappable outer container.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        //音频的图片容器
        private SimpleDraweeView iv_avater;
        //音频的名字
        private TextView down_name;
        //音频文件的大小
        private TextView down_size;
        //编辑状态
        private ImageView iv_curriculum_select;
        //外部大容器
        private RelativeLayout my_curriculum;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_avater = itemView.findViewById(R.id.iv_avater);
            down_name = itemView.findViewById(R.id.down_name);
            down_size = itemView.findViewById(R.id.down_size);
            iv_curriculum_select = (ImageView) itemView.findViewById(R.id.iv_curriculum_select);
            my_curriculum = itemView.findViewById(R.id.my_curriculum);
        }
    }

    /**
     * Header row: the play-all area, the title and count, and the delete icon that toggles edit
     * mode.
     */
    public class ViewTileHolder extends RecyclerView.ViewHolder {
        private ImageView play_all;
        private TextView text_title;
        private TextView play_num;
        private RelativeLayout play_all_layout;
        private ImageView my_down_delete;

        public ViewTileHolder(View itemView) {
            super(itemView);

            play_all = itemView.findViewById(R.id.play_all);
            text_title = itemView.findViewById(R.id.text_title);
            play_num = itemView.findViewById(R.id.play_num);
            play_all_layout = itemView.findViewById(R.id.play_all_layout);
            my_down_delete = (ImageView) itemView.findViewById(R.id.my_down_delete);
        }
    }

}

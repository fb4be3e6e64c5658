/*
 * Lists downloaded entries (DownloadInfo) under a header row at position 0. It combines the
 * selection mode used by CurriculumAdapter with playback through the PlayListManager obtained from
 * MusicPlayerService. The header's play-all area turns every entry into an OceanSong with
 * Utils.getSongMaterial, sets them as the playlist, starts the first and opens the player screen
 * for the logged-in user. Tapping an item does the same but starts that item, unless selection
 * mode is on, in which case the tap toggles the item's selected flag. Names, sizes and covers are
 * read from each entry's data string through Utils.json2map.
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
import com.valvovel.oceandaddy.myDown.view.fragment.MyDownNurseryRhymesFragment;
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

public class MyDownNurseryRhymesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG = "MyDownNurseryRhymesAdapter";

    private Context context;
    private List<DownloadInfo> baseDataList;

    protected PlayListManager playListManager;

    private BaseFragment baseFragment;

    /**
     * Selection mode: while true, item rows show check marks and taps toggle selection instead of
     * starting playback.
     */
    private boolean isSelect = false;

    public MyDownNurseryRhymesAdapter(Context context, boolean isSelect, BaseFragment baseFragment, List<DownloadInfo> list) {
        this.context = context;
        this.isSelect = isSelect;
        this.baseFragment = baseFragment;
        baseDataList = list;
        baseDataList = list;
        // Both play handlers accept a null manager: they then skip building the playlist but still
        // open the player screen.
        playListManager = MusicPlayerService.getPlayListManager(context.getApplicationContext());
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
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_down_nursery_rhymes, parent, false);
                return new ViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewTileHolder) {
            ViewTileHolder viewHolder = (ViewTileHolder) holder;

            viewHolder.play_all.setVisibility(View.VISIBLE);
            viewHolder.text_title.setText("全部播放");
            viewHolder.play_num.setVisibility(View.VISIBLE);
            viewHolder.play_num.setText("(" + baseDataList.size() + ")");

            viewHolder.my_down_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flip the mode, pass it to the fragment when it is a
                    // MyDownNurseryRhymesFragment, then rebind every row so all check marks change
                    // together.
                    isSelect = !isSelect;
                    if (baseFragment instanceof MyDownNurseryRhymesFragment) {
                        ((MyDownNurseryRhymesFragment) baseFragment).setVisibility(isSelect);
                    }
                    notifyDataSetChanged();
                }
            });

            viewHolder.play_all_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Play-all does nothing on an empty list.
                    if (baseDataList.size() > 0) {
                        if (playListManager != null) {

                            // Playlist order follows list order, and the header starts playback at
                            // index 0.
                            ArrayList<OceanSong> listplay = new ArrayList<>();
                            for (int i = 0; i < baseDataList.size(); i++) {
                                OceanSong pOceanSong = Utils.getSongMaterial(baseDataList.get(i));
                                listplay.add(pOceanSong);
                            }

                            OceanSong pOceanSong = Utils.getSongMaterial(baseDataList.get(0));
                            playListManager.setPlayList(listplay);
                            playListManager.play(pOceanSong);
                        }

                        // The user id comes from LoginManager's current login result and is passed
                        // with the manager to open the player screen.
                        String userId = LoginManager.instance().getLoginResult().getUserId();

                        Utils.startPlayActivity(context,userId,playListManager);
                    }
                }
            });
        } else if (holder instanceof ViewHolder) {

            // The header occupies position 0, so position 1 maps to list index 0.
            final int index = position - 1;

            final DownloadInfo downloadInfo = baseDataList.get(index);

            ViewHolder viewHolder = (ViewHolder) holder;

            HashMap<String, String> map = Utils.json2map(downloadInfo.getData());

            // A null map stops binding before size, cover, check mark and click listener are set.
            if (map == null) {
                return;
            }

            if (map.get("Name") != null) {
                viewHolder.down_name.setText(map.get("Name"));
            }

            // Bytes become megabytes by dividing by 1024 twice before formatting.
            float sizeMB = downloadInfo.getSize() / (float) 1024 / (float) 1024;
            DecimalFormat sizeF = new DecimalFormat(".0");
            String sizeStr = "";
            // The .0 pattern has no integer digit, so values below 1 would print without a leading
            // zero, such as .4. This branch instead builds 0. plus the truncated tenth: 0.37 MB
            // becomes 3.7, then 3, then 0.3.
            if (sizeMB < 1) {
                sizeMB = sizeMB * 10;
                int sizeLin = (int) sizeMB;
                sizeStr = "0." + sizeLin;
            } else {
                // From 1 MB up, the pattern gives one rounded decimal, so 2.46 shows as 2.5.
                sizeStr = sizeF.format(sizeMB);
            }


            String sizeStr2 = sizeStr + "MB";
            viewHolder.down_size.setText(sizeStr2);

            // Without a cover URL the recycled image view keeps its previous picture.
            if (map.get("CoverPicUrl") != null) {
                GlideUtils.loadFrescoPic(map.get("CoverPicUrl"), viewHolder.iv_nursery_rhymes_avater);
            }

            // The mode decides visibility; the entry's own flag below picks the checked or
            // unchecked image.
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

            viewHolder.my_nursery_rhymes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In selection mode a tap toggles this entry and rebinds only its row;
                    // otherwise it plays the whole list starting from this entry and opens the
                    // player.
                    if (isSelect) {
                        boolean state = downloadInfo.isSelect();
                        downloadInfo.setSelect(!state);
                        // The same object is set back at its index, so the list keeps the updated
                        // flag.
                        baseDataList.set(index, downloadInfo);
                        notifyItemChanged(position);
                    } else {
                        if (playListManager != null) {

                            ArrayList<OceanSong> listplay = new ArrayList<>();
                            for (int i = 0; i < baseDataList.size(); i++) {
                                OceanSong pOceanSong = Utils.getSongMaterial(baseDataList.get(i));
                                listplay.add(pOceanSong);
                            }
                            // The tapped entry is converted again to pick the starting song, while
                            // the playlist holds every entry in list order.
                            OceanSong pOceanSong = Utils.getSongMaterial(downloadInfo);
                            playListManager.setPlayList(listplay);
                            playListManager.play(pOceanSong);
                        }

                        String userId = LoginManager.instance().getLoginResult().getUserId();

                        Utils.startPlayActivity(context,userId,playListManager);
                    }
                }
            });

        }

    }

    /**
     * Replaces the held list reference and rebinds all rows, including the header count.
     */
    public void setBaseDataList(List<DownloadInfo> list) {
        this.baseDataList = list;
        notifyDataSetChanged();
    }

    public List<DownloadInfo> getBaseDataList() {
        return baseDataList;
    }


    /**
     * Sets selection mode from outside without informing the fragment, unlike the header's delete
     * button.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows the header with (0).
        return baseDataList.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position maps to list index position − 1.
        if (position == 0) {
            return TYPE_TITLE;
        }
        return TYPE_DATA;
    }


    public class ViewTileHolder extends RecyclerView.ViewHolder {

        private ImageView play_all;

        private TextView text_title;

        private TextView play_num;

        private RelativeLayout play_all_layout;

        private ImageView my_down_delete;

        public ViewTileHolder(View view) {
            super(view);
            play_all = view.findViewById(R.id.play_all);
            text_title = view.findViewById(R.id.text_title);
            play_num = view.findViewById(R.id.play_num);
            play_all_layout = view.findViewById(R.id.play_all_layout);
            my_down_delete = view.findViewById(R.id.my_down_delete);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView iv_nursery_rhymes_avater;

        private TextView down_name;
        private TextView down_size;

        private RelativeLayout my_nursery_rhymes;

        private ImageView iv_curriculum_select;

        public ViewHolder(View view) {
            super(view);

            iv_nursery_rhymes_avater = view.findViewById(R.id.iv_nursery_rhymes_avater);

            down_name = view.findViewById(R.id.down_name);
            down_size = view.findViewById(R.id.down_size);

            iv_curriculum_select = view.findViewById(R.id.iv_curriculum_select);

            my_nursery_rhymes = view.findViewById(R.id.my_nursery_rhymes);
        }
    }


}

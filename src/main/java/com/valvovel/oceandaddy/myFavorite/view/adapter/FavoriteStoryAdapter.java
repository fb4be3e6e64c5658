/*
 * Shows a user's favorited audio stories as a header row followed by one row per OceanSong, where
 * adapter position p reads list index p-1. The shared isSelect flag decides what a row tap does:
 * in selection mode it flips that song's select flag and redraws the row, otherwise it loads the
 * whole list into the PlayListManager, plays the tapped song and opens the play screen. The header
 * shows a play-all label with the song count, and its icon flips isSelect, reports it to a hosting
 * FavoriteStoryFragment and rebinds every row. setBaseDataList and setSelect swap the data or the
 * mode from outside and refresh all rows.
 */
package com.valvovel.oceandaddy.myFavorite.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.myFavorite.view.fragment.FavoriteStoryFragment;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.player.util.ToastUtil;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.Utils;

import java.util.LinkedList;
import java.util.List;

public class FavoriteStoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Source for starting the play screen and showing toasts; the play-list manager is looked up
     * through its application context.
     */
    private Context context;

    public static String TAG = "FavoriteStoryAdapter";

    /**
     * Only adapter position 0 gets TYPE_TITLE; every other position gets TYPE_DATA.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_DATA = 1;

    /**
     * Holds the caller's list object itself, so select flags written here are seen by other
     * holders of that list.
     */
    private List<OceanSong> baseDataList = new LinkedList<>();
    /**
     * When true, rows show check icons and taps toggle selection instead of starting playback.
     */
    private boolean isSelect = false;

    private BaseFragment baseFragment;
    /**
     * Receives the full favorites list as the play queue when a row is tapped outside selection
     * mode.
     */
    protected PlayListManager playListManager;


    public FavoriteStoryAdapter(Context context, boolean isSelect, BaseFragment baseFragment, List<OceanSong> baseDataList) {
        this.context = context;
        this.isSelect = isSelect;
        this.baseFragment = baseFragment;
        this.baseDataList = baseDataList;
        playListManager = MusicPlayerService.getPlayListManager(context.getApplicationContext());
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_TITLE:
                View vtile = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_curriculum_title, parent, false);
                holder = new ViewTileHolder(vtile);
                break;
            case TYPE_DATA:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_story, parent, false);
                holder = new ViewHolder(v);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewTileHolder) {
            ViewTileHolder viewtilehoder = (ViewTileHolder) holder ;
            viewtilehoder.play_all.setVisibility(View.VISIBLE);
            viewtilehoder.text_title.setText("全部播放");
            viewtilehoder.play_num.setVisibility(View.VISIBLE);
            // Counts only data rows, so five favorites show "(5)" next to "全部播放".
            viewtilehoder.play_num.setText("("+baseDataList.size()+")");
            viewtilehoder.my_down_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the mode, reports it to the fragment, then rebinds all rows so every
                    // check icon changes together.
                    isSelect = !isSelect;
                    if (baseFragment instanceof FavoriteStoryFragment){
                        ((FavoriteStoryFragment) baseFragment).setVisibility(isSelect);
                    }
                    notifyDataSetChanged();

                }
            });

        } else if (holder instanceof ViewHolder) {
            // Shifts past the header: adapter position 1 reads list index 0.
            int position2 = position-1;

            final OceanSong songStoryEnjoy = baseDataList.get(position2);

            final ViewHolder viewHolder = (ViewHolder) holder;
            GlideUtils.loadFrescoPic(songStoryEnjoy.getPic(),viewHolder.iv_story_avater);

            viewHolder.story_name.setText(""+songStoryEnjoy.getName());
            // The play count is shown as the raw number with no unit scaling.
            viewHolder.play_num.setText(""+songStoryEnjoy.getPlayNum());

            // Splits the length in seconds into minutes and remaining seconds. For example, 150
            // gives 2 and 30, shown as "2:30", and 65 is shown as "1:05".
            int time = songStoryEnjoy.getLengthTime() / 60;
            int time2 = songStoryEnjoy.getLengthTime() - time * 60;
            String timeStr = time + ":" + (time2 < 10 ? "0" + time2 : "" + time2);
            viewHolder.play_time.setText(timeStr);

            // Icon visibility follows the adapter-wide mode; its image follows the song's own
            // select flag.
            if (isSelect){
                viewHolder.iv_curriculum_select.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_curriculum_select.setVisibility(View.GONE);
            }
            if (songStoryEnjoy.isSelect()){
                viewHolder.iv_curriculum_select.setBackgroundResource(R.mipmap.my_select_select);
            }else {
                viewHolder.iv_curriculum_select.setBackgroundResource(R.mipmap.my_select_unchecked);
            }

            // Show status 1 hides the off-shelf overlay and 2 shows it; other values leave the
            // recycled view's last state.
            if (songStoryEnjoy.getShowStatus() == 1) {
                viewHolder.off_shelf_layout.setVisibility(View.GONE);
            } else if (songStoryEnjoy.getShowStatus() == 2) {
                viewHolder.off_shelf_layout.setVisibility(View.VISIBLE);
            }

            viewHolder.my_curriculum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the flag in place and redraws by adapter position, which is one more
                    // than position2 because of the header.
                    if (isSelect){
                        boolean b = songStoryEnjoy.isSelect();
                        songStoryEnjoy.setSelect(!b);
                        FavoriteStoryAdapter.this.baseDataList.set(position2,songStoryEnjoy);
                        notifyItemChanged(position);
                    }else {
                        // Only show status 1 starts playback; status 2 shows a toast and other
                        // values do nothing.
                        if (songStoryEnjoy.getShowStatus() == 1) {
                            // Builds a separate list object, so later structural changes to the
                            // adapter's list do not change the play queue.
                            List<OceanSong> audioInfos = new LinkedList<>();
                            for (int i = 0; i < baseDataList.size(); i++) {
                                audioInfos.add(baseDataList.get(i));
                            }
                            // The queue is set first and then the tapped song, the same object as
                            // songStoryEnjoy, is played.
                            playListManager.setPlayList(audioInfos);
                            playListManager.play(baseDataList.get(position2));
                            // The row stays disabled for one second so repeated taps do not start
                            // playback and the play screen twice.
                            viewHolder.my_curriculum.setEnabled(false);

                            // Stays an empty string when there is no login result.
                            String loginId = "";
                            if (LoginManager.instance().getLoginResult() != null) {
                                loginId = LoginManager.instance().getLoginResult().getUserId();
                            }

                            Utils.startPlayActivity(context, loginId, playListManager);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    viewHolder.my_curriculum.setEnabled(true);
                                }
                            }, 1 * 1000);
                        } else if (songStoryEnjoy.getShowStatus() == 2) {
                            ToastUtil.showLongToast(context,"已下架,无法播放");
                        }
                    }
                }
            });

        }
    }

    /**
     * Stores the given list itself and rebinds everything, including the header count.
     */
    public void setBaseDataList(List<OceanSong> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so callers can read the select flags that row taps have written.
     */
    public List<OceanSong> getBaseDataList() {
        return baseDataList;
    }

    /**
     * Changes the mode without calling the fragment's setVisibility, unlike the header icon.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows one row.
        return baseDataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TITLE;
        }
        return TYPE_DATA;
    }

    /**
     * Views of one favorite-story row; my_curriculum is the tap target and off_shelf_layout covers
     * unavailable songs.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView iv_story_avater;
        private TextView story_name;
        private ImageView iv_curriculum_select;
        private RelativeLayout my_curriculum;
        private TextView play_time;
        private TextView play_num;
        private LinearLayout off_shelf_layout;


        public ViewHolder(View view) {
            super(view);
            iv_story_avater = (SimpleDraweeView) view.findViewById(R.id.iv_story_avater);
            story_name = (TextView) view.findViewById(R.id.story_name);
            iv_curriculum_select = (ImageView) view.findViewById(R.id.iv_curriculum_select);
            my_curriculum = (RelativeLayout) view.findViewById(R.id.my_curriculum);
            play_time = (TextView) view.findViewById(R.id.play_time);
            play_num = (TextView) view.findViewById(R.id.play_num);
            off_shelf_layout = (LinearLayout) view.findViewById(R.id.off_shelf_layout);


        }
    }


    /**
     * Views of the header row; this adapter shows all four, with play_num holding the count.
     */
    public class ViewTileHolder extends RecyclerView.ViewHolder {

        private ImageView play_all;
        private TextView text_title;
        private TextView play_num;
        private ImageView my_down_delete;


        public ViewTileHolder(View view) {
            super(view);
            play_all = (ImageView) view.findViewById(R.id.play_all);
            text_title = (TextView) view.findViewById(R.id.text_title);
            play_num = (TextView) view.findViewById(R.id.play_num);
            my_down_delete = (ImageView) view.findViewById(R.id.my_down_delete);


        }
    }


}

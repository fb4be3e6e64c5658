/*
 * Shows a list of songs as rows with cover, name, play count, mm:ss duration and a download icon.
 * Tapping a row makes this adapter's whole list the shared play list, plays the tapped song,
 * registers an album and course navigation listener on the first such tap, and opens the player
 * screen. Tapping the download icon while logged in queues the song with the DownloadManager
 * unless it is already known there. Binding colours the row of the currently playing song, and
 * setBaseDataList swaps the list and redraws.
 */
package com.valvovel.oceandaddy.nurseryRhymes.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.nurseryRhymes.NurseryRhymesActivity;
import com.valvovel.oceandaddy.player.domain.OceanCourseVo;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.domain.OceanSongAlbumVo;
import com.valvovel.oceandaddy.player.downloader.callback.DownloadManager;
import com.valvovel.oceandaddy.player.downloader.domain.DownloadInfo;
import com.valvovel.oceandaddy.player.listener.OnAlbumCourseListener;
import com.valvovel.oceandaddy.player.manager.AppManager;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.player.util.AppUtils;
import com.valvovel.oceandaddy.player.util.StorageUtil;
import com.valvovel.oceandaddy.player.util.ToastUtil;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerViewAlbumNurseryRhymesInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only view type; getItemViewType returns it for every position, so onCreateViewHolder
     * never takes its null default branch.
     */
    public static final int TYPE_DATA = 0;
    public static String TAG = "RecyclerViewAlbumNurseryRhymesInfoAdapter";
    private Context context;
    /**
     * Held by reference, not copied, and handed to the play list manager as the whole play list
     * when a row is tapped.
     */
    private List<OceanSong> baseDataList;
    private DownloadManager downloadManager;
    /**
     * Passed through to Utils.startPlayActivity on a tap and stored as the CategoryId entry of the
     * download parameters.
     */
    private int type;
    /**
     * Obtained once with the application context; every use checks it for null except the hand-off
     * to startPlayActivity.
     */
    protected PlayListManager playListManager;
    /**
     * Stays null until a row is first tapped while a play list manager is present.
     */
    private OnAlbumCourseListener albumCourseListener;

    public RecyclerViewAlbumNurseryRhymesInfoAdapter(Context context, DownloadManager downloadManager, List<OceanSong> baseDataList, int type) {
        this.context = context;
        this.downloadManager = downloadManager;
        this.baseDataList = baseDataList;
        this.type = type;
        playListManager = MusicPlayerService.getPlayListManager(context.getApplicationContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            case TYPE_DATA:
                // Inflated with attachToRoot false because RecyclerView attaches the row itself.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_free_nursery_rhymes, viewGroup, false);
                vh = new ViewHolder(view);
                break;
            default:
                vh = null;
                break;
        }
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ViewHolder) {

            // The song is captured as final by both click listeners, so each tap acts on the song
            // bound at this position.
            final OceanSong dto = baseDataList.get(i);
            final ViewHolder holder = (ViewHolder) viewHolder;
            holder.nursery_rhymes.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // Only the tapped row is recoloured at once; the previously playing row keeps
                    // the theme colour until it is bound again.
                    holder.name.setTextColor(context.getResources().getColor(R.color.default_theme_color));

                    if (playListManager != null) {
                        // The whole adapter list becomes the play list before the tapped song is
                        // played from it.
                        playListManager.setPlayList(baseDataList);
                        playListManager.play(dto);
                        // The listener is registered once per adapter, on the first tap. onAlbum closes any open
                        // NurseryRhymesActivity before opening it again for the album that was played.
                        if (albumCourseListener == null) {
                            albumCourseListener = new OnAlbumCourseListener() {
                        @Override
                        public void onAlbum(OceanSongAlbumVo dto, int type) {
                            AppManager.getAppManager().finishActivity(NurseryRhymesActivity.class);
                            ARouter.getInstance()
                                    .build("/nurseryRhymes/NurseryRhymesActivity")
                                    .withInt("albumType", type)
                                    .withInt("songAlbumId", dto.getId())
                                    .navigation();
                        }

                        @Override
                        public void onCourse(OceanCourseVo dto) {
                            int courseId=dto.getId();
                            ARouter.getInstance()
                                    .build("/videoPlayer/DetailNormalActivityPlayer")
                                    .withInt("courseId", courseId)
                                    .navigation();
                        }
                            };
                            playListManager.addPlayAlbumListListener(albumCourseListener);
                        }
                    }
                    // An empty user id is passed when there is no login result.
                    String userId = (LoginManager.instance().getLoginResult() != null ? LoginManager.instance()
                            .getLoginResult().getUserId() : "");
                    // Opens the player even when no play list manager was available, in which case
                    // nothing was queued.
                    Utils.startPlayActivity(type, context, userId, playListManager);
                }
            });
            // The unlock badge is hidden for every row in this adapter.
            holder.song_unlock.setVisibility(View.GONE);
            GlideUtils.picturesImageView(context, dto.getPic(), holder.avatar,8);
            holder.down_status.setVisibility(View.VISIBLE);
            // A downStatus of 5 shows the downloaded icon; download() likewise treats a
            // DownloadInfo status of 5 as finished.
            if (dto.getDownStatus()==5){
                holder.down_status.setBackgroundResource(R.mipmap.downloaded);
            }else {
                holder.down_status.setBackgroundResource(R.mipmap.radio_station_down);
            }
            holder.name.setText("" + dto.getName());
            holder.play_num.setText("" + dto.getPlayNum());
            //歌曲时长，格式为 mm:ss
            int mins = (dto.getLengthTime())/60;
            String minsStr;

            if(mins<10){
                minsStr="0"+mins;
            }else{
                minsStr=""+mins;
            }
            // Seconds left after the whole minutes, always 0 to 59 for a non-negative length.
            int sec =dto.getLengthTime() - (mins * 60);
            String secStr;
            if(sec<10){
                secStr="0"+sec;
            }else{
                secStr=""+sec;
            }
            holder.play_time.setText(minsStr+":"+secStr);

            holder.down_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the user is not logged in, the tap does nothing in this method.
                    if (AppUtils.isLogin()) {
                        download(dto);
                    }
                }
            });
            // Rows are recycled, so the colour is set on every bind: the theme colour when this
            // song's id matches the playing song, the default text colour otherwise, including
            // when nothing is playing.
            if (playListManager != null && playListManager.getPlayData() != null) {
                OceanSong mCurPlaySong = playListManager.getPlayData();
                if (dto.getId() == mCurPlaySong.getId()) {
                    holder.name.setTextColor(context.getResources().getColor(R.color.default_theme_color));
                } else {
                    holder.name.setTextColor(context.getResources().getColor(R.color.find_search_text));
                }
            } else {
                holder.name.setTextColor(context.getResources().getColor(R.color.find_search_text));
            }
        }
    }

    @Override
    public int getItemCount() {

        // One row per song; there is no header or footer row.
        return baseDataList.size() ;
    }

    @Override
    public int getItemViewType(int position) {

        int viewType = TYPE_DATA;

        return viewType;
    }

    /**
     * Caches the row's child views once so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView avatar;
        private TextView name;
        private ImageView down_status;
        private RelativeLayout nursery_rhymes;
        private ImageView song_unlock;
        private TextView play_num;
        private TextView play_time;

        public ViewHolder(final View parent) {
            super(parent);
            avatar = (SimpleDraweeView) parent.findViewById(R.id.avatar);
            name = (TextView) parent.findViewById(R.id.name);
            play_num=(TextView) parent.findViewById(R.id.play_num);
            play_time=(TextView) parent.findViewById(R.id.play_time);
            song_unlock=(ImageView) parent.findViewById(R.id.song_unlock);
            nursery_rhymes=(RelativeLayout) parent.findViewById(R.id.nursery_rhymes);
            down_status=(ImageView) parent.findViewById(R.id.down_status);

        }
    }
    /**
     * Returns without queuing when the download manager already knows the song, showing a toast
     * that says whether that download is finished or still listed.
     */
    private void download(final OceanSong song) {

        //判断是否已经下载
        DownloadInfo downloadInfo = downloadManager.getDownloadById("" + song.getId(), song.getAudioUrl());
        if (downloadInfo != null) {
            if (downloadInfo.getStatus() == 5) {
                ToastUtil.showSortToast(context, "该歌曲已经下载了!");

            } else {
                ToastUtil.showSortToast(context, "已经在下载列表中!");
            }
        } else {
            // The song's metadata is serialised from this map and stored as the DownloadInfo data
            // string.
            Map<String, String> downloadParams = new HashMap<String, String>();
            downloadParams.put("AudioUrl", song.getAudioUrl());
            downloadParams.put("CoverPicUrl", "" + song.getPic());
            downloadParams.put("LengthTime", "" + song.getLengthTime());
            downloadParams.put("MaterialId", "" + song.getId());
            downloadParams.put("CategoryId", "" + type);
            downloadParams.put("Name", song.getName());
            downloadParams.put("PlayBrowseNum", "" + song.getPlayNum());
            // Stays empty if serialisation throws, and the download is still queued.
            String data = "";
            try {
                data = JSON.toJSONString(downloadParams);
            } catch (Exception e) {
            }
            downloadInfo = new DownloadInfo.Builder().setUrl(song.getAudioUrl()).setData(data)
                    .setPath(StorageUtil.getExternalPath(song.getName(), ".mp3")).build();
            // The id is the song id followed directly by the audio URL, so id 12 with URL a.mp3
            // gives 12a.mp3, built from the same two values the lookup above receives.
            String SubFlag = "" + song.getId() + song.getAudioUrl();
            downloadInfo.setId(SubFlag);
            Log.e("downloadManager", "SubFlagtt:" + song.getId());
            Log.e("downloadManager", "SubFlagrr:" + song.getAudioUrl());
            Log.e("downloadManager", "SubFlagcc:" + SubFlag);
            downloadManager.download(downloadInfo);
            song.setSource(2);
            ToastUtil.showSortToast(context, "下载任务添加成功!");

        }
    }

    /**
     * Replaces the list reference and redraws all rows; a play list set by an earlier tap keeps
     * the list it was given.
     */
    public void setBaseDataList(List<OceanSong> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }
}

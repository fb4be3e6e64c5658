/*
 * Shows song search results as list rows and starts playback when a row is tapped. The constructor
 * stores the keyword and the song list, and fetches a play list manager from the music service.
 * Each bind loads the cover, highlights the keyword inside the song name, and shows the play count
 * and the length. A tap replaces the play list with only the tapped song, plays it and opens the
 * player screen. setBaseDataList swaps in a new list and redraws every row.
 */
package com.valvovel.oceandaddy.search.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.TextUtil;
import com.valvovel.oceandaddy.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewSearchNurseryRhymesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG="RecyclerViewSearchNurseryRhymesAdapter";
    /**
     * Search keyword that is highlighted inside each song name; it is set once in the constructor
     * and never changes.
     */
    private String keywords;

    private List<OceanSong> baseDataList;
    private Context context;
    /**
     * Looked up from MusicPlayerService once, with the application context, and shared by every
     * row's click handler.
     */
    protected PlayListManager playListManager;

    /**
     * The only view type: getItemViewType returns it for every position, so onCreateViewHolder
     * always inflates a song row.
     */
    public static final int TYPE_DATA = 0;

    public RecyclerViewSearchNurseryRhymesAdapter(Context context,String keywords,List<OceanSong> data) {
        this.context=context;
        this.baseDataList=data;
        this.keywords=keywords;
        playListManager = MusicPlayerService.getPlayListManager(context.getApplicationContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any view type other than TYPE_DATA.
        RecyclerView.ViewHolder vh=null;

        switch (viewType){
            case TYPE_DATA:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_nursery_rhymes, parent,false);
                vh=new ViewHolder(view);
                break;
        }
        return vh;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private SimpleDraweeView avatar;
        private TextView name;
        private TextView play_num;
        private TextView play_time;
        private ImageView song_unlock;
        private RelativeLayout nursery_rhymes;

        public ViewHolder(View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.avatar);
            this.name = itemView.findViewById(R.id.name);
            this.play_num = itemView.findViewById(R.id.play_num);
            this.play_time = itemView.findViewById(R.id.play_time);
            this.song_unlock = itemView.findViewById(R.id.song_unlock);
            this.nursery_rhymes = itemView.findViewById(R.id.nursery_rhymes);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder){
            // Captured as final so the listener set on this bind plays this song; each rebind
            // replaces the listener along with the song.
            final OceanSong song =baseDataList.get(position);
            ((ViewHolder) holder).nursery_rhymes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh one-song list becomes the play list, so playback does not run on
                    // into the other search results. The list is set before play is called so the
                    // tapped song is part of it.
                    List<OceanSong> songs=new ArrayList<>();
                    songs.add(song);
                    playListManager.setPlayList(songs);
                    playListManager.play(song);
                    // With no login result the user id is an empty string rather than null, and
                    // the player screen is opened with that value.
                    String userId;
                    if (LoginManager.instance().getLoginResult() == null) {
                        userId = "";
                    } else {
                        userId = LoginManager.instance().getLoginResult().getUserId();
                    }
                    Utils.startPlayActivity(context, userId, playListManager);
                }
            });
            ((ViewHolder) holder).song_unlock.setVisibility(View.GONE);
            // A recycled holder is reset here: the unlock icon is hidden for every song, then the
            // cover is loaded into the avatar view.
            GlideUtils.picturesImageView(context,song.getPic(),((ViewHolder) holder).avatar,10);
            // TextUtil colors matches of the keyword in the song name with the given color; the
            // two trailing zeros are passed as they stand.
            SpannableString highlight = TextUtil.highlight(context, song.getName(), keywords, "#3fbdfd",0,0);
            ((ViewHolder) holder).name.setText(highlight);
            ((ViewHolder) holder).play_num.setText(song.getPlayNum()+"");
            // Length is split into minutes and seconds, the seconds zero-padded, e.g. 125 becomes 2
            // and 5 and shows as "2:05".
            int mins=song.getLengthTime()/60;
            int secs=song.getLengthTime()-mins*60;
            ((ViewHolder) holder).play_time.setText(mins+":"+(secs<10?"0":"")+secs);
        }
    }

    /**
     * Replaces the list reference without copying it and redraws all rows.
     */
    public void setBaseDataList(List<OceanSong> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    /**
     * Counts the current list directly, because there are no header or footer rows.
     */
    @Override
    public int getItemCount() {
        return baseDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }
}

/*
 * Shows SongMaterial rows in the same row layout as the free list, but gates playback on each
 * song's browse type. A tap on a type 1 song hands a copy of the whole list to the shared
 * PlayListManager, starts that song, and opens the player screen with the logged-in user id or an
 * empty one. Any other type shows a long toast instead. The lock icon is hidden for type 1 and
 * shown for type 2. setBaseDataList swaps the list and redraws every row.
 */
package com.valvovel.oceandaddy.nurseryRhymes.view.adapter;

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
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.player.domain.SongMaterial;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.util.Utils;

import java.util.ArrayList;

public class RecyclerViewUnlockChildrenSongsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected PlayListManager playListManager;
    public static String TAG = "RecyclerViewParentingAdapter";
    private Context context;
    private ArrayList<SongMaterial> baseDataList ;

    public static final int TYPE_DATA = 0;


    public RecyclerViewUnlockChildrenSongsAdapter(Context context, ArrayList<SongMaterial> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
        playListManager = MusicPlayerService.getPlayListManager(context.getApplicationContext());
     }


    @Override
    public int getItemViewType(int position) {
        // Only one view type exists, so onCreateViewHolder always takes the TYPE_DATA branch.
        return TYPE_DATA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_DATA:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_nursery_rhymes, parent, false);
                return new ViewHolder(view);
            default:
                break;
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int ItemViewType = getItemViewType(position);
        if (!(holder instanceof ViewHolder)) return;

        switch (ItemViewType) {
            case TYPE_DATA:

                // The song is captured at bind time, so the listener acts on the song this row
                // showed when it was last bound.
                final SongMaterial song = baseDataList.get(position);

                ((ViewHolder) holder).nursery_rhymes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The browse type is checked again at tap time. Only type 1 leads to
                        // playback and navigation.
                        if(song.getBrowseType() == 1)
                        {
                            // The player receives a shallow copy of the current list, so later
                            // changes to this adapter's list do not alter the queue it was given.
                            ArrayList baseDataList0= (ArrayList) baseDataList.clone();
                            playListManager.setPlayList(baseDataList0);
                            playListManager.play(song);
                            String userid = "";
                            if(LoginManager.instance().getLoginResult() != null){
                                userid = LoginManager.instance().getLoginResult().getUserId();
                            }

                            Utils.startPlayActivity(context, userid, playListManager);


                        }else{
                            // This branch shows a fixed long toast and does nothing else: no
                            // playback and no screen change.
                            ToastUtils.showLongToast("尚未解锁");
                        }

                    }
                });

                // The lock icon follows the browse type. It is hidden for 1 and visible for 2, and
                // it is set on every bind because rows are recycled.
                if(song.getBrowseType() == 1)
                {
                    ((ViewHolder) holder).song_unlock.setVisibility(View.GONE);
                }else if(song.getBrowseType() == 2){
                    ((ViewHolder) holder).song_unlock.setVisibility(View.VISIBLE);
                }

                GlideUtils.loadFrescoPic(song.getCoverPicUrl(), ((ViewHolder) holder).avatar);

                String tagname = song.getTitle();

                ((ViewHolder) holder).name.setText(tagname+"");

                ((ViewHolder) holder).play_num.setText(song.getPlayNum()+"");


                // The length is in whole seconds. It is split into minutes s and leftover seconds
                // k.
                int  sc =  song.getLengthTime() ;


                int s = sc / 60;
                int k = sc - s * 60;

                ((ViewHolder) holder).play_time.setText(s + ":" + (k < 10 ? "0" : "") + k);
                break;

            default:
                break;
        }
    }

    /**
     * The new list is stored by reference and every row is redrawn. getItemCount reads its size
     * from then on.
     */
    public void setBaseDataList(ArrayList<SongMaterial> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return baseDataList.size();
    }

    /**
     * Caches the row's child views once at inflation so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private RelativeLayout nursery_rhymes;
        private SimpleDraweeView avatar;
        private TextView name;
        private TextView play_num;
        private TextView play_time;
        private ImageView song_unlock;

        public ViewHolder(View itemView) {
            super(itemView);

            avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.name);
            play_num = (TextView) itemView.findViewById(R.id.play_num);
            play_time = (TextView) itemView.findViewById(R.id.play_time);
            song_unlock = (ImageView) itemView.findViewById(R.id.song_unlock);
            nursery_rhymes = (RelativeLayout) itemView.findViewById(R.id.nursery_rhymes);


        }
    }
}

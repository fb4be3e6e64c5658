/*
 * Binds a list of SongMaterial items into rows of the item_free_nursery_rhymes layout. Each row
 * shows the cover, title, play count and a minutes:seconds length, and the lock icon is always
 * hidden. Tapping a row hands a copy of the whole list to the shared PlayListManager from
 * MusicPlayerService, starts the tapped song, and opens the player screen through
 * Utils.startPlayActivity with the logged-in user id or an empty one. setBaseDataList can swap in
 * a new list later, which redraws every row.
 */
package com.valvovel.oceandaddy.nurseryRhymes.view.adapter;

import android.content.Context;
import android.os.Handler;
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
import com.valvovel.oceandaddy.util.Utils;

import java.util.ArrayList;

public class RecyclerViewFreeNurseryRhymesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected PlayListManager playListManager;
    public static String TAG = "RecyclerViewFreeNurseryRhymesAdapter";
    private Context context;
    private ArrayList<SongMaterial> baseDataList ;

    public static final int TYPE_DATA = 0;


    public RecyclerViewFreeNurseryRhymesAdapter(Context context, ArrayList<SongMaterial> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
        // The manager is looked up once per adapter through the application context. onClick
        // checks it for null, so a tap still opens the player screen when no manager was returned.
        playListManager = MusicPlayerService.getPlayListManager(context.getApplicationContext());
     }


    @Override
    public int getItemViewType(int position) {
        // Every row uses the single TYPE_DATA layout, so the default branch in onCreateViewHolder
        // that returns null is never reached by this adapter.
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
        // A holder of any other class is left unbound.
        if (!(holder instanceof ViewHolder)) return;

        switch (ItemViewType) {
            case TYPE_DATA:

                final SongMaterial song = baseDataList.get(position);
                final  ViewHolder viewHolder = ((ViewHolder) holder);

                ((ViewHolder) holder).nursery_rhymes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (playListManager != null) {
                            // ArrayList.clone makes a shallow copy. The play list manager
                            // therefore gets its own list object, and later changes to this
                            // adapter's list do not alter the queue it was given.
                            ArrayList baseDataList0= (ArrayList) baseDataList.clone();
                            playListManager.setPlayList(baseDataList0);
                            playListManager.play(song);
                        }

                        // Disabling the row blocks repeated taps from starting playback and
                        // opening the player screen again while the first launch is under way.
                        viewHolder.nursery_rhymes.setEnabled(false);
                        String userid = "";
                        if(LoginManager.instance().getLoginResult() != null){
                            userid = LoginManager.instance().getLoginResult().getUserId();
                        }

                        Utils.startPlayActivity(context, userid,  playListManager);
                        // A Handler created here uses the main thread's Looper, because click
                        // callbacks run there. It turns the row back on after 1000 ms, so the
                        // lockout lasts one second.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewHolder.nursery_rhymes.setEnabled(true);
                            }
                        }, 1000);

                       
                    }
                });

                

                // Every song in this list is free, so the lock icon is hidden on each bind,
                // including for recycled rows.
                viewHolder.song_unlock.setVisibility(View.GONE);

                GlideUtils.loadFrescoPic(song.getCoverPicUrl(), viewHolder.avatar);

                String tagname = song.getTitle();

                viewHolder.name.setText(tagname+"");

                viewHolder.play_num.setText(song.getPlayNum()+"");


                // The length is taken as whole seconds and split into minutes and leftover
                // seconds.
                int  sc =  song.getLengthTime() ;


                int s = sc / 60;
                int k = sc - s * 60;

                 // The seconds are zero-padded to two digits. For example, 125 s gives s = 2 and k
                 // = 5, shown as "2:05". 600 s gives "10:00".
                 viewHolder.play_time.setText(s + ":" + (k < 10 ? "0" + k : String.valueOf(k)));
                break;

            default:
                break;
        }
    }

    /**
     * The list is kept by reference, not copied, and every row is redrawn. getItemCount then
     * reports the size of the new list.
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
     * Each child view is looked up once when a row is inflated, so onBindViewHolder only sets
     * values and listeners.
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

/*
 * Lists the user's subscribed radio stations, one row per RadioListenBookEnjoy with no header, so
 * adapter position equals list index. Each row binds the cover, name, subscriber count and an
 * off-shelf overlay from the item's status. Tapping the subscription area sends an unsubscribe
 * request through the hosting fragment's editEnjoy and, on success, drops the row and hands the
 * shortened list back to the fragment. Tapping the body of an on-shelf station routes to the
 * station player screen through ARouter, with the station's details as extras.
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

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.MaterialEnjoyDTO;
import com.valvovel.oceandaddy.api.model.RadioListenBookEnjoy;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.myFavorite.view.fragment.FavoriteRadioStationFragment;
import com.valvovel.oceandaddy.player.util.ToastUtil;
import com.valvovel.oceandaddy.radioStation.contract.RadioStationContract;
import com.valvovel.oceandaddy.util.GlideUtils;

import java.util.List;

public class FavoriteRadioStationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = FavoriteRadioStationAdapter.class.getSimpleName();
    /**
     * The only view type; getItemViewType always returns it, so onCreateViewHolder never reaches
     * its null fallback.
     */
    public static final int TYPE_DATA = 0;

    private Context context;
    /**
     * Held by reference; the unsubscribe callback removes items from this same list before passing
     * it to the fragment.
     */
    private List<RadioListenBookEnjoy> baseDataList;
    /**
     * Target of unsubscribe requests; when null, tapping the subscription area does nothing.
     */
    private FavoriteRadioStationFragment favoriteRadioStationFragment;

    /**
     * Keeps both the fragment and the list by reference; no copy is made here.
     */
    public FavoriteRadioStationAdapter(Context context, FavoriteRadioStationFragment favoriteRadioStationFragment, List<RadioListenBookEnjoy> baseDataList) {
        this.context = context;
        this.favoriteRadioStationFragment = favoriteRadioStationFragment;
        this.baseDataList = baseDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DATA:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio_station, parent, false);
                return new ViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Captured as final so the listeners below act on the station object bound to this
            // row, not on an index.
            final RadioListenBookEnjoy radioListenBookEnjoy = baseDataList.get(position);
            GlideUtils.loadFrescoPic(radioListenBookEnjoy.getCoverPicUrl(), viewHolder.iv_cover);
            String nameText = "" + radioListenBookEnjoy.getName();
            viewHolder.iv_name.setText("" + nameText);
            // Every row gets the filled favourite icon, since each station listed here is already
            // subscribed.
            viewHolder.collected.setBackgroundResource(R.mipmap.collected);
            viewHolder.collected_num.setText("" + radioListenBookEnjoy.getEnjoyNum());

            // Status 1 hides the off-shelf overlay and status 2 shows it; the play tap below
            // accepts only status 1.
            if (radioListenBookEnjoy.getStatus() == 1) {
                viewHolder.off_shelf_layout.setVisibility(View.GONE);
            } else if (radioListenBookEnjoy.getStatus() == 2) {
                viewHolder.off_shelf_layout.setVisibility(View.VISIBLE);
            }

            viewHolder.radio_station_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            viewHolder.collected_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (favoriteRadioStationFragment != null) {
                        MaterialEnjoyDTO materialEnjoyDTO = new MaterialEnjoyDTO();
                        // loginUserId stays empty when no login result is present.
                        String loginUserId = "";
                        if (LoginManager.instance().getLoginResult() != null)
                            loginUserId = LoginManager.instance().getLoginResult().getUserId();

                        materialEnjoyDTO.setUserId(loginUserId);
                        // Only the station's material id comes from the row; sub flag 1 and enjoy
                        // type 2 are the same for every row.
                        materialEnjoyDTO.setMaterialId(radioListenBookEnjoy.getMaterialId());
                        materialEnjoyDTO.setSubFlag(1);
                        materialEnjoyDTO.setEnjoyType(2);
                        // The list changes only in onSuccess, so a request that does not succeed
                        // leaves the row in place.
                        favoriteRadioStationFragment.editEnjoy(materialEnjoyDTO, new RadioStationContract.EditEnjoyListener() {

                            @Override
                            public void onSuccess(int enjoySubCode, int enjoySubNum) {
                                // The item bound to this row is removed by reference, so a
                                // repeated or late callback cannot remove a different row.
                                // notifyDataSetChanged rebinds every row, so the rows after it
                                // pick up their shifted positions. The fragment then gets the
                                // shortened list.
                                baseDataList.remove(radioListenBookEnjoy);
                                notifyDataSetChanged();
                                favoriteRadioStationFragment.setRadioListenBookEnjoy(baseDataList);
                            }
                        });
                    }
                }
            });

            viewHolder.iv_radio_station_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only status 1 opens the player; status 2 shows the off-shelf toast, and any
                    // other status does nothing.
                    if (radioListenBookEnjoy.getStatus() == 1) {
                        int materialId = radioListenBookEnjoy.getMaterialId();
                        // Every station in this list is subscribed: 1, as the player screen reads it.
                        int isUserEnjoyed = 1;
                        String parentName = radioListenBookEnjoy.getName();
                        String parentAvater = radioListenBookEnjoy.getCoverPicUrl();
                        // The station's own subscriber count.
                        int enjoyNum = radioListenBookEnjoy.getEnjoyNum();

                        // The row is disabled before navigation and re-enabled 1000 ms after the
                        // player screen arrives, so repeated taps in between are ignored.
                        viewHolder.iv_radio_station_layout.setEnabled(false);
                        // Extras carry the station id as parentId plus its name, cover,
                        // subscription flag and subscriber count.
                        ARouter.getInstance().build("/radioStation/RadioStationPlayActivity")
                                .withInt("parentId", materialId).withInt("isUserEnjoyed", isUserEnjoyed)
                                .withString("parentName", parentName).withString("parentAvater", parentAvater)
                                .withInt("enjoyNum", enjoyNum).navigation(context, new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        viewHolder.iv_radio_station_layout.setEnabled(true);
                                    }
                                }, 1000);
                            }
                        });
                    } else if (radioListenBookEnjoy.getStatus() == 2) {
                        ToastUtil.showLongToast(context, "已下架,无法播放");
                    }
                }
            });

            // The playing-name label also shows the station name.
            viewHolder.play_name.setText("" + radioListenBookEnjoy.getName());
        }
    }

    /**
     * Replaces the list by reference and rebinds every row.
     */
    public void setBaseDataList(List<RadioListenBookEnjoy> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // No header row, so an empty list yields no items.
        return baseDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }

    /**
     * Caches the views of one item_radio_station row. All three click listeners are reattached on
     * every bind, so a recycled holder never keeps the previous station's handlers.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iv_cover;// 封面
        private TextView iv_name;// 内容名称

        private TextView comment_num;// 评论量
        private ImageView collected;// 收藏标记
        private TextView collected_num;// 收藏数量

        private ImageView radio_broadcast;
        private ImageView radio_station_share;// 分享标记
        private LinearLayout collected_layout;

        private RelativeLayout iv_radio_station_layout;

        private TextView play_name;// 正在播放名称;
        private TextView play_time;// 正在播放时长;

        private SimpleDraweeView iv_avater;
        private LinearLayout off_shelf_layout;

        public ViewHolder(View view) {
            super(view);
            iv_cover = view.findViewById(R.id.iv_cover);
            iv_avater = view.findViewById(R.id.iv_avater);
            iv_name = view.findViewById(R.id.iv_name);// 内容标题

            comment_num = view.findViewById(R.id.comment_num);
            collected = view.findViewById(R.id.collected);
            collected_num = view.findViewById(R.id.collected_num);

            radio_station_share = view.findViewById(R.id.radio_station_share);
            radio_broadcast = view.findViewById(R.id.radio_broadcast);
            iv_radio_station_layout = view.findViewById(R.id.iv_radio_station_layout);
            collected_layout = view.findViewById(R.id.collected_layout);

            off_shelf_layout = view.findViewById(R.id.off_shelf_layout);

            play_name = view.findViewById(R.id.play_name);
            play_time = view.findViewById(R.id.play_time);
        }
    }
}

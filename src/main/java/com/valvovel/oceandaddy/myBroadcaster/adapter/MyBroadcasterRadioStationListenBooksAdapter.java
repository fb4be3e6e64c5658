/*
 * Shows a list of playlist entries in a RecyclerView, with a header row first and then one row per
 * entry showing its cover, title and learning progress. The header's button and setSelect share
 * the isSelectDelete flag, which decides what tapping a row does: it either flips that entry's
 * selection or starts playback. For playback, startPlay asks the hosting MyBroadcasterActivity for
 * the entry's detail. It then navigates with ARouter to a radio-station or weekly-listen player,
 * chosen by the entry's category id. Row positions are offset by one from list indices because of
 * the header.
 */
package com.valvovel.oceandaddy.myBroadcaster.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.OceanMaterialPlayList;
import com.valvovel.oceandaddy.api.model.RadioListenBook;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.myBroadcaster.MyBroadcasterActivity;
import com.valvovel.oceandaddy.myBroadcaster.contract.MyBroadcasterContract;
import com.valvovel.oceandaddy.myBroadcaster.frgment.MyBroadcasterRadioStationFragment;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.util.GlideUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Adapter position 0 is always the header, and position p of 1 or more maps to baseDataList index
 * p - 1. For example, a list of 3 entries gives 4 rows.
 */
public class MyBroadcasterRadioStationListenBooksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = MyBroadcasterRadioStationListenBooksAdapter.class.getSimpleName();

    private Context context;
    /**
     * The constructor and setBaseDataList store the caller's list reference, and getBaseDataList
     * returns that same reference. A caller holding it can therefore read the select flags that
     * taps set on its entries.
     */
    private List<OceanMaterialPlayList> baseDataList = new LinkedList<>();

    /**
     * Returned by getItemViewType and switched on in onCreateViewHolder to pick the header or row
     * layout.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_DATA = 1;

    /**
     * While true, rows show a check indicator and taps toggle selection instead of playing. The
     * header button and setSelect both change it, and both then rebind every row.
     */
    boolean isSelectDelete = false;
    /**
     * Told about delete-mode changes from the header button, but only when it is a
     * MyBroadcasterRadioStationFragment.
     */
    private BaseFragment baseFragment;
    protected PlayListManager playListManager;

    public MyBroadcasterRadioStationListenBooksAdapter(Context context, boolean isSelectDelete, BaseFragment baseFragment, List<OceanMaterialPlayList> baseDataList) {
        this.context = context;
        this.isSelectDelete = isSelectDelete;
        this.baseFragment = baseFragment;
        this.baseDataList = baseDataList;
        playListManager = MusicPlayerService.getPlayListManager(context.getApplicationContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two constants; getItemViewType only returns
        // those two.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_TITLE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_curriculum_title, parent, false);
                holder = new ViewTileHolder(view);
                break;
            case TYPE_DATA:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_broadcaster, parent, false);
                holder = new ViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder baseHolder, final int position) {
        if (baseHolder instanceof ViewTileHolder) {
            ViewTileHolder holder = (ViewTileHolder) baseHolder;
            holder.play_all.setVisibility(View.VISIBLE);
            holder.text_title.setText("播放列表");
            holder.play_num.setVisibility(View.VISIBLE);
            // Counts data entries only, not the header, so four rows show "(3)".
            holder.play_num.setText("(" + baseDataList.size() + ")");
            holder.my_down_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment is updated before notifyDataSetChanged rebinds every row, so
                    // all rows show or hide their check indicator in the new mode.
                    isSelectDelete = !isSelectDelete;
                    if (baseFragment instanceof MyBroadcasterRadioStationFragment) {
                        ((MyBroadcasterRadioStationFragment) baseFragment).setVisibility(isSelectDelete);
                    }
                    notifyDataSetChanged();
                }
            });

        } else if (baseHolder instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) baseHolder;
            // Skips the header row, so position 1 reads entry 0.
            final int index = position - 1;
            // The time section of the card is always hidden in this list.
            holder.time_layout.setVisibility(View.GONE);
            final OceanMaterialPlayList oceanSongPlaylistVo = baseDataList.get(index);
            GlideUtils.loadFrescoPic(oceanSongPlaylistVo.getCoverPicUrl(), holder.info_image);
            holder.name.setText(oceanSongPlaylistVo.getTitle() + "");
            //进度
            int progress = (int) (oceanSongPlaylistVo.getProgress() * 100.0);
            // getProgress is scaled by 100 and truncated to int, so 0.257 gives 25 for both the
            // bar and the label "已学25%".
            holder.progress.setProgress(progress);
            holder.rate_learning.setText("已学"+progress + "%");

            // The indicator is drawn from the entry's own select flag, so selections survive
            // rebinding and scrolling.
            if (isSelectDelete) {
                holder.iv_select.setVisibility(View.VISIBLE);
                if (oceanSongPlaylistVo.isSelect()) {
                    holder.iv_select.setBackgroundResource(R.mipmap.my_select_select);
                } else {
                    holder.iv_select.setBackgroundResource(R.mipmap.my_select_unchecked);
                }
            } else {
                holder.iv_select.setVisibility(View.GONE);
            }

            holder.info_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // In delete mode the tap flips the entry's flag, stores the same object back
                    // at its index, and rebinds only this row rather than the whole list.
                    if (isSelectDelete) {
                        boolean isSelect = oceanSongPlaylistVo.isSelect();
                        oceanSongPlaylistVo.setSelect(!isSelect);
                        baseDataList.set(index, oceanSongPlaylistVo);
                        notifyItemChanged(position);
                    } else {
                        // Disabled to stop repeated taps from starting several requests and
                        // navigations. startPlay re-enables it after the navigation arrives or
                        // when the request fails.
                        holder.info_layout.setEnabled(false);
                        startPlay(holder.info_layout, oceanSongPlaylistVo);
                    }
                }
            });
        }
    }

    /**
     * Holds the header row's views: the play-all icon, title, count and delete-mode button.
     */
    public class ViewTileHolder extends RecyclerView.ViewHolder {
        private ImageView play_all;
        private TextView text_title;
        private TextView play_num;
        private ImageView my_down_delete;

        public ViewTileHolder(View itemView) {
            super(itemView);
            play_all = itemView.findViewById(R.id.play_all);
            text_title = itemView.findViewById(R.id.text_title);
            play_num = itemView.findViewById(R.id.play_num);
            my_down_delete = itemView.findViewById(R.id.my_down_delete);
        }
    }

    /**
     * Holds one entry row's views. info_layout is the tappable card area, which is disabled while
     * playback is being started.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView info_image;
        private ImageView iv_select;
        private TextView name;
        private ProgressBar progress;
        private TextView rate_learning;// 学习进度
        private RelativeLayout time_layout;// 内容卡片时间布局
        private TextView time_title;// 内容卡片时间布局
        private RelativeLayout info_layout;// 内容卡片内容布局

        public ViewHolder(View itemView) {
            super(itemView);
            info_image = itemView.findViewById(R.id.info_image);
            iv_select = itemView.findViewById(R.id.iv_select);
            name = itemView.findViewById(R.id.name);
            progress = itemView.findViewById(R.id.progress);
            rate_learning = itemView.findViewById(R.id.rate_learning);
            time_layout = itemView.findViewById(R.id.time_layout);
            time_title = itemView.findViewById(R.id.time_title);
            info_layout = itemView.findViewById(R.id.info_layout);
        }
    }

    /**
     * Replaces the list reference and rebinds everything, including the header count.
     */
    public void setBaseDataList(List<OceanMaterialPlayList> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    public List<OceanMaterialPlayList> getBaseDataList() {
        return baseDataList;
    }

    /**
     * Sets delete mode from outside and rebinds all rows. Unlike the header button, it does not
     * update the fragment.
     */
    public void setSelect(boolean isSelectDelete) {
        this.isSelectDelete = isSelectDelete;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so an empty list still shows the header with "(0)".
        return baseDataList.size() + 1;
    }

    /**
     * Runs only when the adapter's context is a MyBroadcasterActivity. It fetches the entry's
     * detail by parent and category id, then routes by the entry's category. relativeLayout is the
     * tapped row area, which the caller disabled; the callbacks below enable it again.
     */
    public void startPlay(final RelativeLayout relativeLayout, final OceanMaterialPlayList oceanMaterialPlayList) {
        if (context instanceof MyBroadcasterActivity) {
            MyBroadcasterActivity activity = (MyBroadcasterActivity) context;
            final int parentId = oceanMaterialPlayList.getParentId();
            int cateGoryId = oceanMaterialPlayList.getCategoryId();
            // The entry's own materialId is passed unchanged as the materialId extra on both
            // routes.
            final int materialId = oceanMaterialPlayList.getMaterialId();
            //播放界面请求数据
            activity.radioListenBook(parentId, cateGoryId, new MyBroadcasterContract.RadioListenBookListener() {
                @Override
                public void onRadioListenBookSuccess(RadioListenBook radioListenBookList) {
                    // Category 3 opens the radio-station player. The fetched detail's materialId
                    // becomes the route's parentId, and its name, cover, liked flag and like count
                    // are passed along.
                    if (oceanMaterialPlayList.getCategoryId() == 3) {// 跳转到fm
                        int parentId = radioListenBookList.getMaterialId();
                        int isUserEnjoyed = radioListenBookList.getIsUserEnjoyed();
                        String parentName = radioListenBookList.getName();
                        String parentAvater = radioListenBookList.getCoverPicUrl();
                        int enjoyNum = radioListenBookList.getEnjoyNum();
                        ARouter.getInstance()
                                .build("/radioStation/RadioStationPlayActivity")
                                .withInt("parentId", parentId)
                                .withInt("isUserEnjoyed", isUserEnjoyed)
                                .withInt("materialId", materialId)
                                .withString("parentName", parentName)
                                .withString("parentAvater", parentAvater)
                                .withInt("enjoyNum", enjoyNum)
                                .navigation(context, new NavCallback() {
                                    @Override
                                    public void onArrival(Postcard postcard) {
                                        // Re-enables the row one second after the player screen
                                        // arrives, so a second tap during the transition is
                                        // ignored.
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                relativeLayout.setEnabled(true);
                                            }
                                        }, 1000);
                                    }
                                });
                    } else if (oceanMaterialPlayList.getCategoryId() == 5) {//跳转到每周一听
                        // Category 5 opens the weekly-listen player, also passing the detail's
                        // bookDetail as the url extra.
                        int parentId = radioListenBookList.getMaterialId();
                        String parentName = radioListenBookList.getName();
                        String parentAvater = radioListenBookList.getCoverPicUrl();
                        String url = radioListenBookList.getBookDetail();
                        int isUserEnjoyed = radioListenBookList.getIsUserEnjoyed();
                        ARouter.getInstance()
                                .build("/listeneveryweek/ListenEveryPlayActivity")
                                .withInt("parentId", parentId)
                                .withString("parentName", parentName)
                                .withInt("materialId", materialId)
                                .withString("parentAvater", parentAvater)
                                .withString("url", url)
                                .withInt("isUserEnjoyed", isUserEnjoyed)
                                .navigation(context, new NavCallback() {
                                    @Override
                                    public void onArrival(Postcard postcard) {
                                        // Same re-enabling as the radio route, but after two
                                        // seconds.
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                relativeLayout.setEnabled(true);
                                            }
                                        }, 2000);
                                    }
                                });
                    }
                }

                @Override
                public void onRadioListenBookFailed() {
                    // A failed lookup re-enables the row right away so the user can tap again.
                    relativeLayout.setEnabled(true);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header; every other position is a data row.
        return position == 0 ? TYPE_TITLE : TYPE_DATA;
    }

}

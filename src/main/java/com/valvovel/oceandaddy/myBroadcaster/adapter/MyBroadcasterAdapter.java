/*
 * Renders the user's listening history in a RecyclerView, split into today, yesterday and earlier
 * sections, and starts playback for a tapped entry. updateTimeList regroups the flat list mDatas
 * into three bucket lists, and onBindViewHolder maps each adapter position onto those buckets in
 * that order, showing a section header only on each bucket's first row. In selection mode a tap
 * toggles the entry's delete mark. Otherwise a tap disables the row, and startPlay asks the
 * hosting MyBroadcasterActivity for data, then plays locally or routes to a player screen via
 * ARouter and re-enables the row. Any change to mDatas must be followed by updateTimeList before
 * binding, because the row count comes from mDatas but row content comes from the buckets.
 */
package com.valvovel.oceandaddy.myBroadcaster.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.myBroadcaster.MyBroadcasterActivity;
import com.valvovel.oceandaddy.myBroadcaster.contract.MyBroadcasterContract;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.TimeUtils;
import com.valvovel.oceandaddy.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyBroadcasterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only view type getItemViewType returns, so onCreateViewHolder always takes its first
     * branch.
     */
    public static final int TYPE_DATA = 0;
    public static String TAG = "MyBroadcasterAdapter";
    private Context mContext;
    /**
     * The constructor and setters keep the caller's list object rather than a copy, so
     * getItemCount follows its size; the three buckets below are derived from it by
     * updateTimeList.
     */
    List<OceanMaterialPlayList> mDatas = new ArrayList<>();
    /**
     * Entries whose play time counts as today; filled by updateTimeList and read by
     * onBindViewHolder for positions 0 to size-1.
     */
    List<OceanMaterialPlayList> mTodays = new ArrayList<>();
    List<OceanMaterialPlayList> mYesterdays = new ArrayList<>();
    List<OceanMaterialPlayList> mEarlier = new ArrayList<>();

    /**
     * When true, rows show the selection icon and taps toggle an entry's delete mark instead of
     * starting playback.
     */
    boolean isSelectDelete = false;
    /**
     * Obtained once from MusicPlayerService with the application context; startPlay replaces its
     * play list with a single song.
     */
    private PlayListManager playListManager;

    public MyBroadcasterAdapter(Context context, List<OceanMaterialPlayList> mDatas) {
        mContext = context;
        this.mDatas = mDatas;
        playListManager = MusicPlayerService.getPlayListManager(mContext.getApplicationContext());
        // Buckets must be filled before the first bind, since onBindViewHolder reads rows from
        // them.
        updateTimeList();
    }

    //按照时间分类
    public void updateTimeList() {
        //先清空原有数据
        mTodays.clear();
        // Clearing first keeps repeated calls from adding the same entries twice.
        mYesterdays.clear();
        mEarlier.clear();
        // Each entry goes into exactly one bucket: today is checked first, then yesterday, and
        // anything else falls into earlier. Input order is kept within each bucket.
        for (int i = 0; i < mDatas.size(); i++) {
            String playTime = mDatas.get(i).getPlayTime();
            if (TimeUtils.IsToday(playTime)) {
                mTodays.add(mDatas.get(i));
            } else if (TimeUtils.IsYesterday(playTime)) {
                mYesterdays.add(mDatas.get(i));
            } else {
                mEarlier.add(mDatas.get(i));
            }
        }
    }

    /**
     * Only redraws and does not regroup, so use the two-argument overload or setBaseDataList when
     * the list contents changed.
     */
    public void setSelectDelete(boolean selectDelete) {
        isSelectDelete = selectDelete;
        notifyDataSetChanged();
    }

    /**
     * Replaces mDatas, regroups the buckets so rows match the new list, and redraws.
     */
    public void setSelectDelete(boolean selectDelete, List<OceanMaterialPlayList> mAllDatas) {
        isSelectDelete = selectDelete;
        mDatas = mAllDatas;
        updateTimeList();
        notifyDataSetChanged();
    }

    public boolean isSelectDelete() {
        return isSelectDelete;
    }

    /**
     * Returns the held list itself, so edits by the caller change what the adapter counts; call
     * updateTimeList or setBaseDataList afterwards.
     */
    public List<OceanMaterialPlayList> getmDatas() {
        return mDatas;
    }

    /**
     * Same as the two-argument setSelectDelete but leaves selection mode as it is.
     */
    public void setBaseDataList(List<OceanMaterialPlayList> mDatas) {
        this.mDatas = mDatas;
        updateTimeList();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }

    @Override
    public int getItemCount() {
        // The count comes from mDatas while rows come from the buckets; the two agree because
        // every entry lands in exactly one bucket.
        return mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DATA:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_broadcaster, parent, false);
                return new ViewHolder(view);
            default:
                break;
        }
        // Reached only for an unknown view type, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Positions are laid out as all today rows, then yesterday, then earlier. Example with
            // 2 today, 3 yesterday and 4 earlier: position 1 is today index 1, position 3 fails
            // this check and becomes yesterday index 1, and position 5 becomes earlier index 0,
            // which shows the earlier header.
            if (mTodays.size() > position) {
                // The header is visible only on the first row of a section; recycled holders need
                // the GONE branch to hide a header left over from an earlier bind.
                if (position == 0) {
                    viewHolder.time_layout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.time_layout.setVisibility(View.GONE);
                }
                viewHolder.time_title.setText("今天");
                final OceanMaterialPlayList oceanMaterialPlayList = mTodays.get(position);
                GlideUtils.loadFrescoPic(oceanMaterialPlayList.getCoverPicUrl(), viewHolder.info_image);
                viewHolder.name.setText(oceanMaterialPlayList.getTitle() + "");
                Log.e("getProgress:", oceanMaterialPlayList.getProgress() + "");
                // Progress is treated as a fraction. Casting truncates, so 0.456 gives 45, and
                // values above 1.0, such as 1.2, are capped to 100 on the next lines.
                int progress = (int) (oceanMaterialPlayList.getProgress() * 100);

                if (progress > 100) {
                    progress = 100;
                }
                viewHolder.progress.setProgress(progress);
                viewHolder.rate_learning.setText("已学" + progress + "%");
                // The icon reflects the entry's own delete mark, so the mark survives scrolling
                // and rebinding.
                if (isSelectDelete) {
                    viewHolder.iv_select.setVisibility(View.VISIBLE);
                    if (oceanMaterialPlayList.isSelectDelete()) {
                        viewHolder.iv_select.setBackgroundResource(R.mipmap.my_select_select);
                    } else {
                        viewHolder.iv_select.setBackgroundResource(R.mipmap.my_select_unchecked);
                    }
                } else {
                    viewHolder.iv_select.setVisibility(View.GONE);
                }
                // Only the very first row of the list sits flush at the top; any other section
                // header, such as the yesterday header at position 2 in the example above, gets a
                // 23dp gap. The margin is set on every bind because holders are recycled.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) (viewHolder.time_layout.getLayoutParams());
                if (position == 0) {
                    params.topMargin = Utils.dp2px(mContext, 0);
                } else {
                    params.topMargin = Utils.dp2px(mContext, 23);
                }
                viewHolder.time_layout.setLayoutParams(params);
                // The listener captures this bind's position and entry and is replaced on every
                // bind.
                viewHolder.info_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isSelectDelete) {
                            // Toggles the mark on the entry object itself, writes it back into the
                            // bucket and into mDatas at the adapter position, and redraws only
                            // this row.
                            boolean isSelect = oceanMaterialPlayList.isSelectDelete();
                            oceanMaterialPlayList.setSelectDelete(!isSelect);
                            //刷新当前view
                            mTodays.set(position, oceanMaterialPlayList);
                            mDatas.set(position, oceanMaterialPlayList);
                            notifyItemChanged(position);
                        } else {
                            //跳转对应activity界面
                            viewHolder.info_layout.setEnabled(false);
                            // The row was disabled just before this call to block repeated taps;
                            // startPlay is responsible for enabling it again.
                            startPlay(viewHolder.info_layout, oceanMaterialPlayList);
                        }
                    }
                });
            } else if (mYesterdays.size() > position - mTodays.size()) {
                // 减掉今天的数据，就是昨天的第几个
                final int index = position - mTodays.size();
                // Index 0 is the first yesterday row, which carries the section header.
                if (index == 0) {
                    viewHolder.time_layout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.time_layout.setVisibility(View.GONE);
                }
                viewHolder.time_title.setText("昨天");
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) (viewHolder.time_layout.getLayoutParams());
                // Tests position, not index, so the yesterday header gets no top gap only when
                // there are no today rows.
                if (position == 0) {
                    params.topMargin = Utils.dp2px(mContext, 0);
                } else {
                    params.topMargin = Utils.dp2px(mContext, 23);
                }
                viewHolder.time_layout.setLayoutParams(params);
                final OceanMaterialPlayList oceanMaterialPlayList = mYesterdays.get(index);
                GlideUtils.loadFrescoPic(oceanMaterialPlayList.getCoverPicUrl(), viewHolder.info_image);
                viewHolder.name.setText(oceanMaterialPlayList.getTitle() + "");
                int progress = (int) (oceanMaterialPlayList.getProgress() * 100);
                if (progress > 100) {
                    progress = 100;
                }
                viewHolder.progress.setProgress(progress);
                viewHolder.rate_learning.setText("已学" + progress + "%");
                if (isSelectDelete) {
                    viewHolder.iv_select.setVisibility(View.VISIBLE);
                    if (oceanMaterialPlayList.isSelectDelete()) {
                        viewHolder.iv_select.setBackgroundResource(R.mipmap.my_select_select);
                    } else {
                        viewHolder.iv_select.setBackgroundResource(R.mipmap.my_select_unchecked);
                    }
                } else {
                    viewHolder.iv_select.setVisibility(View.GONE);
                }
                viewHolder.info_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isSelectDelete) {
                            boolean isSelect = oceanMaterialPlayList.isSelectDelete();
                            oceanMaterialPlayList.setSelectDelete(!isSelect);
                            //刷新当前view
                            mYesterdays.set(index, oceanMaterialPlayList);
                            mDatas.set(position, oceanMaterialPlayList);
                            notifyItemChanged(position);
                        } else {
                            //跳转对应activity界面,开始播放
                            viewHolder.info_layout.setEnabled(false);
                            startPlay(viewHolder.info_layout, oceanMaterialPlayList);
                        }
                    }
                });
            } else if (mEarlier.size() > position - (mTodays.size() + mYesterdays.size())) {
                // 减掉今天和昨天的数据，就是更早的第几个
                final int index = position - (mTodays.size() + mYesterdays.size());
                if (index == 0) {
                    viewHolder.time_layout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.time_layout.setVisibility(View.GONE);
                }
                viewHolder.time_title.setText("更早");
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) (viewHolder.time_layout.getLayoutParams());
                // As in the yesterday branch, the margin is zero only when this header is the
                // first row of the whole list.
                if (position == 0) {
                    params.topMargin = Utils.dp2px(mContext, 0);
                } else {
                    params.topMargin = Utils.dp2px(mContext, 23);
                }
                viewHolder.time_layout.setLayoutParams(params);
                // Index counts from the start of the earlier bucket; in the example above,
                // position 8 gives index 3.
                final OceanMaterialPlayList oceanMaterialPlayList = mEarlier.get(index);
                GlideUtils.loadFrescoPic(oceanMaterialPlayList.getCoverPicUrl(), viewHolder.info_image);
                viewHolder.name.setText(oceanMaterialPlayList.getTitle() + "");
                int progress = (int) (oceanMaterialPlayList.getProgress() * 100);
                if (progress > 100) {
                    progress = 100;
                }
                viewHolder.progress.setProgress(progress);
                viewHolder.rate_learning.setText("已学" + progress + "%");
                if (isSelectDelete) {
                    viewHolder.iv_select.setVisibility(View.VISIBLE);
                    if (oceanMaterialPlayList.isSelectDelete()) {
                        viewHolder.iv_select.setBackgroundResource(R.mipmap.my_select_select);
                    } else {
                        viewHolder.iv_select.setBackgroundResource(R.mipmap.my_select_unchecked);
                    }
                } else {
                    viewHolder.iv_select.setVisibility(View.GONE);
                }
                viewHolder.info_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isSelectDelete) {
                            boolean isSelect = oceanMaterialPlayList.isSelectDelete();
                            oceanMaterialPlayList.setSelectDelete(!isSelect);
                            //刷新当前view
                            mEarlier.set(index, oceanMaterialPlayList);
                            // Same toggle as the other sections, using index for the bucket and
                            // position for mDatas.
                            mDatas.set(position, oceanMaterialPlayList);
                            notifyItemChanged(position);
                        } else {
                            //跳转对应activity界面
                            viewHolder.info_layout.setEnabled(false);
                            startPlay(viewHolder.info_layout, oceanMaterialPlayList);
                        }
                    }
                });
            }
        }
    }


    /**
     * Looks up the row views once per inflated item_my_broadcaster layout, so binding does no view
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView info_image;
        private ImageView iv_select;
        private TextView name;
        private ProgressBar progress;
        private TextView rate_learning;
        private RelativeLayout time_layout;
        private TextView time_title;
        private RelativeLayout info_layout;

        public ViewHolder(View view) {
            super(view);
            info_image = view.findViewById(R.id.info_image);
            iv_select = view.findViewById(R.id.iv_select);
            name = view.findViewById(R.id.name);
            progress = view.findViewById(R.id.progress);
            rate_learning = view.findViewById(R.id.rate_learning);
            time_layout = view.findViewById(R.id.time_layout);
            time_title = view.findViewById(R.id.time_title);
            info_layout = view.findViewById(R.id.info_layout);
        }
    }

    /**
     * Dispatches on category id. Ids 1 and 2 fetch a song and start local playback, while 3 and 5
     * fetch parent info and route to a player screen. Any other id, or a context that is not
     * MyBroadcasterActivity, simply re-enables the row at once. For 3 and 5 the row is re-enabled
     * on the failure callback, or after a delay once the next screen is reached.
     */
    public void startPlay(final RelativeLayout relativeLayout, final OceanMaterialPlayList oceanMaterialPlayList) {
        if (oceanMaterialPlayList.getCategoryId() == 1 || oceanMaterialPlayList.getCategoryId() == 2) {//跳转播放页面
            if (mContext instanceof MyBroadcasterActivity) {
                ((MyBroadcasterActivity) mContext).songOrStory(oceanMaterialPlayList.getMaterialId(),
                        oceanMaterialPlayList.getCategoryId(), oceanMaterialPlayList.getSubFlag(), new MyBroadcasterContract.SongOfAlbumListener() {
                            @Override
                            public void onSongOfAlbumSuccess(OceanSong material) {
                                // The play list is replaced by one song, so playback holds only
                                // the tapped entry.
                                List<OceanSong> list = new ArrayList<>();
                                list.add(material);
                                playListManager.setPlayList(list);
                                playListManager.play(material);
                                // Falls back to an empty user id when there is no login result.
                                String userid = "";
                                if (LoginManager.instance().getLoginResult() != null) {
                                    userid = LoginManager.instance().getLoginResult().getUserId();
                                }
                                Utils.startPlayActivity(mContext, userid, playListManager);
                                // The no-argument Handler posts to the looper of the thread
                                // running this callback; the one-second delay keeps the row
                                // disabled while the player screen opens.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        relativeLayout.setEnabled(true);
                                    }
                                }, 1000);
                            }
                        });
            } else {
                relativeLayout.setEnabled(true);
            }
        } else if (oceanMaterialPlayList.getCategoryId() == 3 || oceanMaterialPlayList.getCategoryId() == 5) {//电台跳转电台播放界面，跟大家听跳转大家听页面
            //调接口获取所需参数
            if (mContext instanceof MyBroadcasterActivity) {
                // Saved before the request because the route needs the tapped entry's own id,
                // while the response's id is passed as parentId.
                final int materialId = oceanMaterialPlayList.getMaterialId();
                ((MyBroadcasterActivity) mContext).radioListenBook(oceanMaterialPlayList.getParentId(), oceanMaterialPlayList.getCategoryId(),
                        new MyBroadcasterContract.RadioListenBookListener() {
                            @Override
                            public void onRadioListenBookSuccess(RadioListenBook radioListenBook) {
                                // The request was made with the entry's parent id. Category 3
                                // opens the radio player and 5 opens the listen-every player, each
                                // receiving fields from the response.
                                if (oceanMaterialPlayList.getCategoryId() == 3) {
                                    int parentId = radioListenBook.getMaterialId();
                                    int isUserEnjoyed = radioListenBook.getIsUserEnjoyed();
                                    String parentName = radioListenBook.getName();
                                    String parentAvater = radioListenBook.getCoverPicUrl();
                                    int enjoyNum = radioListenBook.getEnjoyNum();
                                    ARouter.getInstance().build("/radioStation/RadioStationPlayActivity")
                                            .withInt("parentId", parentId)
                                            .withInt("isUserEnjoyed", isUserEnjoyed)
                                            .withInt("materialId", materialId)
                                            .withString("parentName", parentName)
                                            .withString("parentAvater", parentAvater)
                                            .withInt("enjoyNum", enjoyNum)
                                            .navigation(mContext, new NavCallback() {
                                                @Override
                                                public void onArrival(Postcard postcard) {
                                                    // Re-enabling waits until the router reports
                                                    // arrival, then one more second.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            relativeLayout.setEnabled(true);
                                                        }
                                                    }, 1000);
                                                }
                                            });
                                } else if (oceanMaterialPlayList.getCategoryId() == 5) {
                                    int parentId = radioListenBook.getMaterialId();
                                    String parentName = radioListenBook.getName();
                                    String parentAvater = radioListenBook.getCoverPicUrl();
                                    // Only this route passes the book detail, under the key url.
                                    String url = radioListenBook.getBookDetail();
                                    int isUserEnjoyed = radioListenBook.getIsUserEnjoyed();
                                    ARouter.getInstance().build("/listeneveryweek/ListenEveryPlayActivity")
                                            .withInt("parentId", parentId)
                                            .withString("parentName", parentName)
                                            .withInt("materialId", materialId)
                                            .withString("parentAvater", parentAvater)
                                            .withString("url", url)
                                            .withInt("isUserEnjoyed", isUserEnjoyed)
                                            .navigation(mContext, new NavCallback() {
                                                @Override
                                                public void onArrival(Postcard postcard) {
                                                    // This route waits two seconds before re-enabling
                                                    // the row, versus one for the radio route.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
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
                                // A failed lookup leaves the user on this screen, so the row must
                                // be tappable again.
                                relativeLayout.setEnabled(true);
                            }
                        });
            } else {
                relativeLayout.setEnabled(true);
            }
        } else {
            // Categories other than 1, 2, 3 and 5 do nothing but undo the disable.
            relativeLayout.setEnabled(true);
        }
    }
}

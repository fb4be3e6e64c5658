/*
 * Shows downloaded radio stations as one header row followed by one row per station, and each
 * station row hosts a nested track list drawn by RadionStationDownListAdapter. An adapter-wide
 * isSelect flag switches between two modes. In edit mode, taps flip each item's own select flag.
 * In play mode, taps open the station player through ARouter, passing the station's parent id,
 * name, avatar and enjoy data. The header's delete icon flips the mode and pushes it to the owning
 * RadioStationDownFragment and to the nested adapter; setSelect does the same from outside.
 * Adapter position 0 is the header, so each data row reads list index position minus one.
 */
package com.valvovel.oceandaddy.myDown.view.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.myDown.data.RadioStationDownData;
import com.valvovel.oceandaddy.myDown.view.fragment.RadioStationDownFragment;
import com.valvovel.oceandaddy.util.GlideUtils;

import java.util.List;

public class RadioStationDownAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG = "RadioStationDownAdapter";

    // title 标签
    public static final int TYPE_TITLE = 0;
    // 数据标签
    public static final int TYPE_DATA = 1;

    /**
     * Edit-mode flag shared by every row: it decides whether check icons show and whether a row
     * tap toggles selection or opens the player.
     */
    private boolean isSelect = false;

    /**
     * Reassigned on every data-row bind, so it only refers to the layout manager of the most
     * recently bound row.
     */
    private LinearLayoutManager linearLayoutManager;

    private Context context;
    private BaseFragment baseFragment;
    /**
     * Starts as the adapter passed to the constructor, but each data-row bind replaces it with a
     * new nested adapter; setSelect and the header delete tap reach whichever one was stored last.
     */
    private RadionStationDownListAdapter radionStationDownListAdapter;
    /**
     * Shared with callers through getBaseDataList; toggled items are changed in place, so callers
     * see the selection through the same list.
     */
    private List<RadioStationDownData> baseDataList;

    public RadioStationDownAdapter(Context context, boolean isSelect, BaseFragment baseFragment, RadionStationDownListAdapter radionStationDownListAdapter,
                                   List<RadioStationDownData> baseDataList) {
        this.context = context;
        this.isSelect = isSelect;
        this.baseFragment = baseFragment;
        this.baseDataList = baseDataList;
        this.radionStationDownListAdapter = radionStationDownListAdapter;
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
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_down_radio_station, parent, false);
                return new ViewHolder(v1);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewTileHolder) {

            final ViewTileHolder viewTileHolder = (ViewTileHolder) holder;

            // The header reuses the curriculum title layout; the count excludes the header row,
            // e.g. three stations show "(3)".
            viewTileHolder.play_all.setVisibility(View.VISIBLE);
            viewTileHolder.text_title.setText("全部播放");
            viewTileHolder.play_num.setVisibility(View.VISIBLE);
            viewTileHolder.play_num.setText("(" + baseDataList.size() + ")");

            viewTileHolder.my_down_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The mode is flipped before anything else so the fragment, the nested adapter
                    // and the full rebind all see the new value; the rebind also rebuilds every
                    // nested adapter with the new flag.
                    isSelect = !isSelect;

                    if (baseFragment instanceof RadioStationDownFragment) {
                        ((RadioStationDownFragment) baseFragment).setVisibility(isSelect);
                    }

                    radionStationDownListAdapter.setSelect(isSelect);

                    notifyDataSetChanged();
                }
            });

            viewTileHolder.play_all_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An empty list does nothing, because play-all takes every extra from entry 0
                    // only.
                    if (baseDataList.size() > 0) {
                        RadioStationDownData radioStationDownData = baseDataList.get(0);

                        int parentId = radioStationDownData.getParentId();
                        int isUserEnjoyed = radioStationDownData.getIsUserEnjoyed();
                        String name = radioStationDownData.getName();
                        String parentAvater = radioStationDownData.getParentAvater();
                        int enjoyNum = radioStationDownData.getEnjoyNum();

                        ARouter.getInstance()
                                .build("/radioStation/RadioStationPlayActivity")
                                .withInt("parentId", parentId)
                                .withInt("isUserEnjoyed", isUserEnjoyed)
                                .withString("parentName", name)
                                .withString("parentAvater", parentAvater)
                                .withInt("enjoyNum", enjoyNum)
                                .navigation();
                    }
                }
            });

        } else if (holder instanceof ViewHolder) {

            // The header takes adapter position 0, so position 1 maps to list index 0.
            final int index = position - 1;

            final RadioStationDownData radioStationDownData = baseDataList.get(index);

            if (radioStationDownData == null) {
                return;
            }

            final ViewHolder viewHolder = (ViewHolder) holder;

            GlideUtils.loadFrescoPic(radioStationDownData.getUrl(), viewHolder.iv_avater);

            viewHolder.radio_station_name.setText("" + radioStationDownData.getName());

            viewHolder.down_size.setText("");

            // Visibility follows the adapter-wide mode while the icon image follows the item's own
            // flag, so a checked state survives leaving and re-entering edit mode.
            if (isSelect) {
                viewHolder.iv_curriculum_select.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_curriculum_select.setVisibility(View.GONE);
            }

            if (radioStationDownData.isSelect()) {
                viewHolder.iv_curriculum_select.setBackgroundResource(R.mipmap.my_select_select);
            } else {
                viewHolder.iv_curriculum_select.setBackgroundResource(R.mipmap.my_select_unchecked);
            }

            viewHolder.my_radio_station.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (isSelect) {

                        // The item is flipped in place and only this row redraws; position is the
                        // adapter slot captured at bind time, index the list slot.
                        boolean flag = radioStationDownData.isSelect();

                        radioStationDownData.setSelect(!flag);

                        baseDataList.set(index, radioStationDownData);
                        notifyItemChanged(position);

                    } else {
                        // Outside edit mode the row opens the same player route as play-all, but
                        // with this station's own data; note the station name travels under the
                        // key parentName.
                        int parentId = radioStationDownData.getParentId();
                        int isUserEnjoyed = radioStationDownData.getIsUserEnjoyed();
                        String name = radioStationDownData.getName();
                        String parentAvater = radioStationDownData.getParentAvater();
                        int enjoyNum = radioStationDownData.getEnjoyNum();

                        ARouter.getInstance()
                                .build("/radioStation/RadioStationPlayActivity")
                                .withInt("parentId", parentId)
                                .withInt("isUserEnjoyed", isUserEnjoyed)
                                .withString("parentName", name)
                                .withString("parentAvater", parentAvater)
                                .withInt("enjoyNum", enjoyNum)
                                .navigation();
                    }

                }
            });

            // Each bind gives the nested list a fresh layout manager and a fresh adapter built
            // from this station's track list, carrying the current edit mode.
            linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            viewHolder.recycle_view.setLayoutManager(linearLayoutManager);
            radionStationDownListAdapter = new RadionStationDownListAdapter(context, isSelect, radioStationDownData.getmRadioStationListData());
            viewHolder.recycle_view.setAdapter(radionStationDownListAdapter);
        }

    }

    /**
     * Swaps the list reference and redraws everything, including the header count.
     */
    public void setBaseDataList(List<RadioStationDownData> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    public List<RadioStationDownData> getBaseDataList() {
        return baseDataList;
    }

    /**
     * Pushes the mode to the stored nested adapter, then rebinds, which rebuilds each row's nested
     * adapter with the same flag.
     */
    public void setSelect(boolean b) {

        isSelect = b;

        radionStationDownListAdapter.setSelect(isSelect);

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
     * One station row: avatar, name, a size field that binding leaves empty, the check icon, the
     * tappable container and the nested track list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        //网络电台头像
        private SimpleDraweeView iv_avater;
        //电台名字
        private TextView radio_station_name;
        //电台大小
        private TextView down_size;
        //编辑状态
        private ImageView iv_curriculum_select;
        private LinearLayout my_radio_station;
        private RecyclerView recycle_view;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_avater = itemView.findViewById(R.id.iv_avater);
            radio_station_name = itemView.findViewById(R.id.radio_station_name);
            down_size = itemView.findViewById(R.id.down_size);
            iv_curriculum_select = (ImageView) itemView.findViewById(R.id.iv_curriculum_select);
            my_radio_station = itemView.findViewById(R.id.my_radio_station);
            recycle_view = itemView.findViewById(R.id.recycle_view);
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

/*
 * Lists the tracks of one downloaded radio station inside a station row, showing each track's
 * title, its size in megabytes and, in edit mode, a check icon. There is a single row type and no
 * header, so adapter positions equal list indices. The parent adapter creates one instance per
 * station with the current edit flag, and setSelect can change the mode later. A tap flips a
 * track's select flag only while edit mode is on.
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

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.myDown.data.RadioStationListData;

import java.text.DecimalFormat;
import java.util.List;

public class RadionStationDownListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG = "RadionStationDownListAdapter";

    // 数据标签
    public static final int TYPE_DATA = 0;

    /**
     * This default is always overwritten by the constructor argument.
     */
    private boolean isSelect = true;

    private Context context;
    private List<RadioStationListData> baseDataList;

    public RadionStationDownListAdapter(Context context, boolean isSelect, List<RadioStationListData> radioStationAlbumListList) {
        this.context = context;
        this.isSelect = isSelect;
        this.baseDataList = radioStationAlbumListList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DATA:
                // getItemViewType only returns TYPE_DATA, so the null default is not reached.
                View v = LayoutInflater.from(context).inflate(R.layout.item_down_radio_station_list, parent, false);
                return new ViewHolder(v);
            default:
                return null;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The row is left as inflated when its list entry is null.
        final RadioStationListData radioStationListData = baseDataList.get(position);

        if (radioStationListData == null) {
            return;
        }

        final ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.down_name.setText("" + radioStationListData.getTitle());

        // Bytes to megabytes with one decimal: 3,145,728 bytes gives 3.0 and prints "3.0MB"; the
        // pattern requires no integer digit, so 524,288 bytes prints ".5MB".
        float size_num = radioStationListData.getSize() / 1024.0f / 1024.0f;
        String format = new DecimalFormat(".0").format(size_num);
        viewHolder.down_size.setText(format + "MB");

        // Check icon visibility follows the adapter's mode, while its image follows the track's
        // own flag.
        if (isSelect) {
            viewHolder.radio_station_select.setVisibility(View.VISIBLE);
        } else {
            viewHolder.radio_station_select.setVisibility(View.GONE);
        }

        if (radioStationListData.isSelect()) {
            viewHolder.radio_station_select.setBackgroundResource(R.mipmap.my_select_select);
        } else {
            viewHolder.radio_station_select.setBackgroundResource(R.mipmap.my_select_unchecked);
        }

        viewHolder.my_radio_station_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps only act in edit mode: the track's flag is flipped in place and only this
                // row redraws.
                if (isSelect) {

                    boolean flag = radioStationListData.isSelect();

                    radioStationListData.setSelect(!flag);

                    baseDataList.set(position, radioStationListData);

                    notifyItemChanged(position);

                }
            }
        });

    }


    public void setBaseDataList(List<RadioStationListData> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    public List<RadioStationListData> getBaseDataList() {
        return baseDataList;
    }

    /**
     * A mode change redraws every row so all check icons show or hide together.
     */
    public void setSelect(boolean b) {

        isSelect = b;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return baseDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }

    /**
     * One track row: title, size, check icon and the tappable outer layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        //音频名字
        private TextView down_name;
        //音频大小
        private TextView down_size;
        //编辑状态
        private ImageView radio_station_select;
        //外部大的布局
        private RelativeLayout my_radio_station_list;

        public ViewHolder(View itemView) {
            super(itemView);

            down_name = itemView.findViewById(R.id.down_name);
            down_size = itemView.findViewById(R.id.down_size);
            radio_station_select = itemView.findViewById(R.id.radio_station_select);
            my_radio_station_list = itemView.findViewById(R.id.my_radio_station_list);

        }
    }


}

/*
 * Shows a list of RadioListenBook items as rows with a cover image, a fixed name label, the item
 * name, an enjoy count and an enjoyed/not-enjoyed icon. Tapping the enjoy area builds a
 * MaterialEnjoyDTO and hands it to the hosting RadioStationListActivity's editEnjoy; when that
 * reports success, the item is updated in place and its row is re-bound. Tapping the row opens the
 * play screen through ARouter, passing the item's fields as extras, and keeps the row disabled
 * until one second after arrival. All rows read from one list, which setBaseDataList replaces
 * wholesale.
 */
package com.valvovel.oceandaddy.radioStation.view.adapter;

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
import com.valvovel.oceandaddy.api.model.RadioListenBook;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.radioStation.RadioStationListActivity;
import com.valvovel.oceandaddy.radioStation.contract.RadioStationContract;
import com.valvovel.oceandaddy.util.AppInfoLoginUtils;
import com.valvovel.oceandaddy.util.GlideUtils;

import java.util.List;

public class RadioStationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG = RadioStationAdapter.class.getSimpleName();

    private Context context;

    /**
     * The only view type; getItemViewType returns it for every position.
     */
    public static final int TYPE_DATA = 0;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up on the next
     * bind; it must be non-null because getItemCount calls size() on it.
     */
    private List<RadioListenBook> baseDataList;

    public RadioStationAdapter(Context context, List<RadioListenBook> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only TYPE_DATA inflates a row; any other value returns null, but getItemViewType never
        // produces another value.
        switch (viewType) {
            case TYPE_DATA:

                // Passing the parent gives the layout params correct sizing, while attachToRoot
                // false leaves attaching the row to RecyclerView.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_radio_station, viewGroup, false);
                return new ViewHolder(view);

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder dataHolder = (ViewHolder) viewHolder;
            final RadioListenBook radioStationData = baseDataList.get(position);

            GlideUtils.loadFrescoPic(radioStationData.getCoverPicUrl(),dataHolder.iv_cover);

            dataHolder.iv_name.setText("" + "海洋爸爸");

            // Concatenating with "" turns the int into text; TextView.setText(int) would treat a
            // bare int as a string resource id.
            dataHolder.collected_num.setText("" + radioStationData.getEnjoyNum());

            // A status of 1 shows the collected icon and 2 the not-collected icon; any other value
            // leaves whatever background the recycled view already had.
            if (radioStationData.getIsUserEnjoyed() == 1) {

                dataHolder.collected.setBackgroundResource(R.mipmap.collected);
            } else if (radioStationData.getIsUserEnjoyed() == 2) {

                dataHolder.collected.setBackgroundResource(R.mipmap.not_collected);
            }

            dataHolder.collected_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When not logged in the click does nothing further.
                    if (!AppInfoLoginUtils.isLogin(context)){
                        return;
                    }
                    // The request is only sent when the adapter is hosted by
                    // RadioStationListActivity; under any other context the tap has no effect.
                    if(context instanceof RadioStationListActivity){
                        RadioStationListActivity activity = ((RadioStationListActivity) context);
                        MaterialEnjoyDTO param = new MaterialEnjoyDTO();
                        // With no login result the user id is sent as an empty string.
                        param.setUserId(LoginManager.instance().getLoginResult()!=null?LoginManager.instance().getLoginResult().getUserId():"");
                        param.setMaterialId(radioStationData.getMaterialId());
                        param.setSubFlag(1);
                        //喜爱操作类型（1喜爱，2取消喜爱）

                        int enjoyNum = radioStationData.getEnjoyNum();

                        // Toggles the current state and predicts the new count before the request:
                        // enjoyed (1) sends type 2 and, for a count of 10, expects 9; not enjoyed
                        // (2) sends type 1 and expects 11.
                        if (radioStationData.getIsUserEnjoyed() == 1) {
                            param.setEnjoyType(2);

                            enjoyNum = radioStationData.getEnjoyNum() - 1;
                        }else if (radioStationData.getIsUserEnjoyed() == 2) {
                            param.setEnjoyType(1);
                            enjoyNum = radioStationData.getEnjoyNum() + 1;

                        }else {
                            // Any other status sends type 2 and keeps the count unchanged.
                            param.setEnjoyType(2);
                        }

                        // A final copy is needed because the anonymous callback can only capture
                        // effectively final locals.
                        final int finalEnjoyNum = enjoyNum;
                        activity.editEnjoy(param, new RadioStationContract.EditEnjoyListener() {
                            @Override
                            public void onSuccess(int num, int collectionStatus) {

                                // The new status comes from the callback, but the count is the
                                // prediction made at click time; the callback's num argument is
                                // not used.
                                radioStationData.setIsUserEnjoyed(collectionStatus);
                                radioStationData.setEnjoyNum(finalEnjoyNum);

                                // Re-binds only this row so the icon and count refresh; the index
                                // is the one captured when the row was bound.
                                notifyItemChanged(position);
                            }
                        });
                    }
                }
            });

            dataHolder.radio_station_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            dataHolder.iv_radio_station_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Snapshot of the item's fields at click time, handed to the play screen as
                    // extras.
                    int parentid = radioStationData.getMaterialId();
                    int parentcollection = radioStationData.getIsUserEnjoyed();
                    String parentname = radioStationData.getName();
                    String avater = radioStationData.getCoverPicUrl();
                    int enjoyNum = radioStationData.getEnjoyNum();

                    dataHolder.iv_radio_station_layout.setEnabled(false);//防止快速点击
                    // Extras are read back by key, so the route path and these key strings must
                    // match what the destination looks up.
                    ARouter.getInstance()
                            .build("/radioStation/RadioStationPlayActivity")
                            .withInt("parentId",parentid)
                            .withInt("isUserEnjoyed",parentcollection)
                            .withString("parentName",parentname)
                            .withString("parentAvater",avater)
                            .withInt("enjoyNum",enjoyNum)
                            .navigation(context, new NavCallback() {
                                @Override
                                public void onArrival(Postcard postcard) {

                                    // Re-enables the row 1000 ms after the play screen is reached;
                                    // the enabled flag is reset only from this arrival callback.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dataHolder.iv_radio_station_layout.setEnabled(true);
                                        }
                                    },1000);
                                }
                            });
                }
            });
            dataHolder.play_name.setText("" + radioStationData.getName());
        }
    }

    /**
     * Replaces the list reference and redraws every row, since no per-item change information is
     * available.
     */
    public void setBaseDataList(List<RadioListenBook> baseDataList) {
        this.baseDataList = baseDataList;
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
     * Looks up every child view once per inflated row so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout iv_radio_station_layout;
        private SimpleDraweeView iv_cover;
        private SimpleDraweeView iv_avater;
        private TextView iv_name;
        private TextView comment_num;
        private ImageView collected;
        private TextView collected_num;
        private ImageView radio_station_share;
        private ImageView radio_broadcast;
        private LinearLayout collected_layout;
        private TextView play_name;
        private TextView play_time;

        public ViewHolder(View view) {
            super(view);
            iv_cover = (SimpleDraweeView) view.findViewById(R.id.iv_cover);
            iv_avater = (SimpleDraweeView) view.findViewById(R.id.iv_avater);
            iv_name = (TextView) view.findViewById(R.id.iv_name);
            comment_num = (TextView) view.findViewById(R.id.comment_num);
            collected = (ImageView) view.findViewById(R.id.collected);
            collected_num = (TextView) view.findViewById(R.id.collected_num);
            radio_station_share = (ImageView) view.findViewById(R.id.radio_station_share);
            radio_broadcast = (ImageView) view.findViewById(R.id.radio_broadcast);
            iv_radio_station_layout = (RelativeLayout) view.findViewById(R.id.iv_radio_station_layout);
            collected_layout = (LinearLayout) view.findViewById(R.id.collected_layout);
            play_name = (TextView) view.findViewById(R.id.play_name);
            play_time = (TextView) view.findViewById(R.id.play_time);
        }
    }

}

/*
 * Shows a parent's nursery-rhyme recordings as item_my_work rows in a RecyclerView. Each row shows
 * the cover picture, the title, the recording time and a length of getLengthTime() + 1 formatted
 * by TimeUtil. Tapping a row stores its position and the whole current list in the LoginManager
 * singleton and then opens the /soundPlayer/SoundPlayerActivity route. The row's more area opens a
 * popup whose delete entry calls the owning MyWorkNurseryRhymesFragment's deleteSound with the
 * record id and the row position. setBaseDataList swaps in a new list and redraws all rows.
 */
package com.valvovel.oceandaddy.myWork.view.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.MySoundRecordVO;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.myWork.view.fragment.MyWorkNurseryRhymesFragment;
import com.valvovel.oceandaddy.player.util.TimeUtil;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.LogUtil;
import com.valvovel.oceandaddy.util.Utils;

import java.util.List;

public class RecyclerMyWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must not be null: getItemCount and onBindViewHolder use it directly, and this same list
     * object is handed to LoginManager on a row tap.
     */
    private List<MySoundRecordVO> baseDataList;
    private Context context;
    public static final int TYPE_DATA = 0;
    public static String TAG = "RecyclerMyWorkAdapter";
    /**
     * May be null; in that case the delete entry only closes the popup.
     */
    private MyWorkNurseryRhymesFragment workNurseryRhymesFragment;

    public RecyclerMyWorkAdapter(Context context, MyWorkNurseryRhymesFragment workNurseryRhymesFragment, List<MySoundRecordVO> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
        this.workNurseryRhymesFragment = workNurseryRhymesFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // getItemViewType always returns TYPE_DATA, so for this adapter's own types only the first
        // branch runs and the null return is never reached.
        switch (viewType) {
            case TYPE_DATA:
                // Inflating against parent with attachToRoot false applies the RecyclerView's
                // layout params but leaves attaching the row to the RecyclerView.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_work, parent, false);
                return new ViewHolder(view);
            default:
                break;

        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final MySoundRecordVO mySoundRecordVO = baseDataList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            GlideUtils.loadFrescoPic(mySoundRecordVO.getCoverPicUrl(),viewHolder.my_work_avatar);
            // Concatenating with an empty string turns a null title or time into the text "null"
            // rather than failing.
            viewHolder.my_work_name.setText("" + mySoundRecordVO.getTitle());
            viewHolder.my_work_date.setText("" + mySoundRecordVO.getSoundTime());
            // One is added before formatting, so a stored length of 59 reaches TimeUtil.formatTime
            // as 60.
            int lengthTime = mySoundRecordVO.getLengthTime() + 1;
            LogUtil.e("onBindViewHolder","mySoundRecordVO.getLengthTime():"+mySoundRecordVO.getLengthTime());
            LogUtil.e("onBindViewHolder","lengthTime:"+lengthTime);
            viewHolder.my_work_time.setText(TimeUtil.formatTime(lengthTime));
            viewHolder.my_work_more_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the adapter position captured when this row was bound, and it
                    // goes unchanged into the delete request.
                    initPopWindow(view, mySoundRecordVO.getId(), position);
                }
            });

            viewHolder.work_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Both values are set before navigating, so LoginManager holds the tapped
                    // row's position and its list when the player route opens.
                    LoginManager.instance().setPostion(position);
                    LoginManager.instance().setMySoundRecordVOList(baseDataList);
                    ARouter.getInstance()
                            .build("/soundPlayer/SoundPlayerActivity")
                            .navigation();
                }
            });


        }
    }

    private void initPopWindow(View view, final int srId, final int postion) {
        View view1 = LayoutInflater.from(context)
                .inflate(R.layout.my_work_popwindow, null, false);
        RelativeLayout shareLayout = view1.findViewById(R.id.share_layout);
        RelativeLayout deleteLayout = view1.findViewById(R.id.delete_layout);
        // The last argument makes the popup focusable, so it takes input focus while it is shown.
        final PopupWindow popWindow = new PopupWindow(view1,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popWindow.setAnimationStyle(R.anim.anim_pop);
        popWindow.setTouchable(true);
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // Color 0 is fully transparent, so only the inflated layout's own content is visible.
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Anchors the popup below the tapped more area, moved down by 10 dp converted to pixels
        // for this context.
        popWindow.showAsDropDown(view, 0, Utils.dp2px(context, 10));
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (workNurseryRhymesFragment != null) {
                    workNurseryRhymesFragment.deleteSound(srId, postion);
                }
                // The popup closes after the delete is requested; the adapter's list is not
                // changed here.
                popWindow.dismiss();
            }
        });
    }

    public void setBaseDataList(List<MySoundRecordVO> baseDataList) {
        this.baseDataList = baseDataList;
        // Redraws every row, since no finer change information is kept.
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


    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout work_item;
        private SimpleDraweeView my_work_avatar;
        private TextView my_work_name, my_work_time, my_work_date;
        private RelativeLayout my_work_more_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            work_item = itemView.findViewById(R.id.work_item);
            my_work_avatar = itemView.findViewById(R.id.my_work_avatar);
            my_work_name = itemView.findViewById(R.id.my_work_name);
            my_work_time = itemView.findViewById(R.id.my_work_time);
            my_work_date = itemView.findViewById(R.id.my_work_date);
            my_work_more_layout = itemView.findViewById(R.id.my_work_more_layout);
        }
    }

}

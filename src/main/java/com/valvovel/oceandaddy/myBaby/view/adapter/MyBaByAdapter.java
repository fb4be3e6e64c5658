/*
 * Binds a list of OceanBaby items to RecyclerView rows that show an avatar, name, age text and a
 * gender icon. A shared isSelect flag switches the adapter between two modes. In selection mode
 * each row shows a check icon, and tapping a row toggles that item's own select flag. Otherwise a
 * tap opens the modify screen through ARouter, with the baby's fields as extras. The adapter keeps
 * the caller's list by reference, and setSelect and setBaseDataList both refresh every row.
 */
package com.valvovel.oceandaddy.myBaby.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.OceanBaby;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.Utils;

import java.util.List;

/**
 * 列表适配器
 *
 */
public class MyBaByAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only view type, since getItemViewType always returns it; onCreateViewHolder therefore
     * never reaches its null return.
     */
    public static final int TYPE_DATA = 1;
    public static String TAG = "MyBaByAdapter";
    private Context context;
    /**
     * Held by reference, not copied, and getBaseDataList returns the same list; edits made through
     * it appear only after a notify call.
     */
    private List<OceanBaby> baseDataList;
    /**
     * Selection mode for the whole adapter, separate from each OceanBaby's own select flag, which
     * records whether that row is checked.
     */
    private boolean isSelect = false;

    public MyBaByAdapter(Context context, List<OceanBaby> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case TYPE_DATA://加载宝宝数据
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_baby, parent, false);

                return new ViewHolder(view);
        }
        return null;
    }

    public void setSelect(boolean select) {
        isSelect = select;
        // Rebinds every row so each check icon is shown or hidden for the new mode.
        notifyDataSetChanged();
    }

    public boolean isSelect() {
        return isSelect;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder holder1 = (ViewHolder) holder;
            OceanBaby oceanBaby = baseDataList.get(position);
            // A null element is skipped without binding any field.
            if (null == oceanBaby) {
                return;
            }
            GlideUtils.loadFrescoPic(oceanBaby.getAvatarUrl(), holder1.avatar);
            // Concatenating with an empty string makes a null name show as the text "null" instead
            // of throwing.
            holder1.baby_name.setText("" + oceanBaby.getBabyName());
            int babyAge = oceanBaby.getBabyAge();
            // The numeric age is turned into text by Utils.getAge and prefixed with 宝宝.
            holder1.baby_age.setText("宝宝" + Utils.getAge(babyAge));
            // Gender 1 uses the boy icon and 2 uses the girl icon. Any other value clears the
            // background, so a recycled row does not keep the previous icon.
            if (oceanBaby.getGender() == 1) {
                holder1.gender.setBackgroundResource(R.mipmap.boy_icon);
            } else if (oceanBaby.getGender() == 2) {
                holder1.gender.setBackgroundResource(R.mipmap.girl_icon);
            } else {
                holder1.gender.setBackgroundResource(0);
            }
            // In selection mode the check icon follows this item's select flag; otherwise it is
            // GONE, so it takes no space in the row.
            if (isSelect) {
                holder1.select.setVisibility(View.VISIBLE);
                if (oceanBaby.isSelect()) {
                    holder1.select.setBackgroundResource(R.mipmap.my_select_select);
                } else {
                    holder1.select.setBackgroundResource(R.mipmap.my_select_unchecked);
                }
            } else {
                holder1.select.setVisibility(View.GONE);
            }
            holder1.my_baby_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isSelect is read when the tap happens, not when the row was bound.
                    if (isSelect) {
                        // Toggles only this item and rebinds just its row; for example, an
                        // unchecked item becomes checked and then shows my_select_select.
                        boolean select = !oceanBaby.isSelect();
                        oceanBaby.setSelect(select);
                        notifyItemChanged(position);
                    } else {
                        String avater = oceanBaby.getAvatarUrl();
                        String baybId = oceanBaby.getBabyId();
                        int gender = oceanBaby.getGender();
                        String babyName = oceanBaby.getBabyName();
                        // The birth date is passed as its toString() text.
                        String birthDate = oceanBaby.getBirthDate().toString();
                        // Opens the route with the baby's fields as extras under these exact keys,
                        // including the spelling "avater".
                        ARouter.getInstance().build("/myBaby/ModifyBabyActivity")
                                .withString("avater", avater)
                                .withString("babyId", baybId)
                                .withInt("gender", gender)
                                .withString("babyName", babyName)
                                .withString("birthDate", birthDate)
                                .navigation();
                    }
                }
            });


        }
    }

    public void setBaseDataList(List<OceanBaby> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    public List<OceanBaby> getBaseDataList() {
        return baseDataList;
    }

    @Override
    public int getItemCount() {
        // A null list from the constructor or setBaseDataList makes this throw.
        return baseDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }

    /**
     * Looks up each child view once when the holder is created, so binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView avatar;
        private TextView baby_name;
        private TextView baby_age;
        private ImageView gender;
        private ImageView select;

        private RelativeLayout my_baby_layout;

        public ViewHolder(View itemView) {
            super(itemView);

            avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
            baby_name = (TextView) itemView.findViewById(R.id.baby_name);
            baby_age = (TextView) itemView.findViewById(R.id.baby_age);
            gender = (ImageView) itemView.findViewById(R.id.gender);
            select = (ImageView) itemView.findViewById(R.id.select);

            // The row's root layout, which takes the click listener set in onBindViewHolder.
            my_baby_layout = (RelativeLayout) itemView.findViewById(R.id.my_baby_layout);

        }
    }
}

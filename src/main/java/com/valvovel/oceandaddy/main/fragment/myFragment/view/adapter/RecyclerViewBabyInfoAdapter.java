/*
 * Shows a list of OceanBaby records with one row layout: each row displays an age label, the name,
 * a gender icon and an avatar loaded through GlideUtils. Tapping a row opens the modify-baby
 * screen through ARouter with that baby's fields as extras. The list is held by reference;
 * setBaseDataList replaces it and redraws every row. There is only one view type, so
 * getItemViewType always returns TYPE_DATA.
 */
package com.valvovel.oceandaddy.main.fragment.myFragment.view.adapter;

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

public class RecyclerViewBabyInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = RecyclerViewBabyInfoAdapter.class.getSimpleName();
    public static final int TYPE_DATA = 0;//每一项
    private Context context;
    /**
     * Must be non-null, because getItemCount calls size on it directly.
     */
    private List<OceanBaby> baseDataList;


    public RecyclerViewBabyInfoAdapter(Context context,List<OceanBaby> baseDataList) {
        this.baseDataList = baseDataList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_DATA is handled; any other type would return null, but getItemViewType never
        // produces one.
        switch (viewType) {
            case TYPE_DATA:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_baby_info, parent, false);
                return new ViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Always true given onCreateViewHolder, and it guards the cast below.
        if (holder instanceof ViewHolder) {
            final OceanBaby babyData =  baseDataList.get(position);
            ViewHolder entity = (ViewHolder) holder;
            int babyAge = babyData.getBabyAge();
            // The raw babyAge value is formatted by Utils.getAge and shown after a fixed label.
            entity.age.setText("宝宝"+ Utils.getAge(babyAge));
            // Concatenating with an empty string shows a null name as the text "null" instead of
            // throwing.
            entity.name.setText(""+babyData.getBabyName());
            // Gender 1 shows the boy icon and 2 the girl icon; any other value clears the
            // background with resource 0, so a recycled holder does not keep the previous row's
            // icon.
            if (babyData.getGender()==1){
                entity.gender.setBackgroundResource(R.mipmap.boy_icon);
            }else if (babyData.getGender()==2){
                entity.gender.setBackgroundResource(R.mipmap.girl_icon);
            }else {
                entity.gender.setBackgroundResource(0);
            }
            GlideUtils.loadFrescoPic( babyData.getAvatarUrl(), entity.avatar);
            // The listener captures this position's final babyData and is replaced on every bind,
            // so a recycled row never opens an older record.
            entity.baby_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String avatarUrl = babyData.getAvatarUrl();
                    String babyId = babyData.getBabyId();
                    int gender = babyData.getGender();
                    String babyName = babyData.getBabyName();
                    // getBirthDate must not be null here, since toString is called on it; the
                    // extra carries its string form.
                    String birthDate = babyData.getBirthDate().toString();
                    // The target screen reads these exact extra keys, so renaming one here breaks
                    // that screen.
                    ARouter.getInstance()
                            .build("/myBaby/ModifyBabyActivity")
                            .withString("avater",avatarUrl)
                            .withString("babyId",babyId)
                            .withInt("gender",gender)
                            .withString("babyName",babyName)
                            .withString("birthDate",birthDate)
                            .navigation();
                }
            });
        }
    }

    /**
     * Keeps the passed list by reference rather than copying it, then redraws all rows.
     */
    public void setBaseDataList(List<OceanBaby> baseDataList) {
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
     * Looks up the row's views once at creation so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView avatar;
        private ImageView gender;
        private TextView name;
        private TextView age;
        private RelativeLayout baby_info;

        public ViewHolder(View view) {
            super(view);

            avatar = view.findViewById(R.id.avatar);
            gender = view.findViewById(R.id.gender);
            name = view.findViewById(R.id.name);
            age = view.findViewById(R.id.age);
            baby_info = view.findViewById(R.id.baby_info);

        }

    }
}

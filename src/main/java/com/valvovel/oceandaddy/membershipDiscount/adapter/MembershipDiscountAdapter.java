/*
 * Feeds the outer RecyclerView of the member-discount screen with one row per BaseData entry,
 * taking the row type from the entry. The header row shows the logged-in user's avatar and
 * nickname. The baby and parent-school rows each host a nested RecyclerView driven by a
 * CollegeCurriculumAdapter passed in by the caller. When those row holders are created they store
 * their container layouts in adapter fields. The update methods later use those fields to hide a
 * section with no courses or show it again, posting the change to the main thread.
 */
package com.valvovel.oceandaddy.membershipDiscount.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.CollegeCurriculumAdapter;
import com.valvovel.oceandaddy.main.fragment.findFragment.data.BaseData;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.util.GlideUtils;

import java.util.List;

/**
 * 会员享受优惠折扣页面
 *
 */

public class MembershipDiscountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "MembershipDiscountAdapter";
    /**
     * Row type values; the caller tags BaseData entries with them and getItemViewType returns the
     * tag unchanged.
     */
    public static final int TYPE_DATA = 0;
    public static final int TYPE_VIEW_BABY_LIST = 1;
    public static final int TYPE_VIEW_PARENT_SCHOOL = 2;
    private Context mContext;
    private List<BaseData> mDatas;
    private CollegeCurriculumAdapter mBabyAdapter;
    private CollegeCurriculumAdapter mParentSchoolAdapter;
    /**
     * Created once and reused each time the matching row is bound, so rebinding does not replace
     * the nested list's layout manager.
     */
    private LinearLayoutManager babyLayoutManager;
    private LinearLayoutManager parentSchoolLayoutManager;
    /**
     * Set by the row holders' constructors and null until those rows exist; while null, showView
     * changes nothing.
     */
    private RelativeLayout baby_layout, parent_layout;

    public MembershipDiscountAdapter(Context context, CollegeCurriculumAdapter mBabyAdapter, CollegeCurriculumAdapter parentSchoolAdapter, List<BaseData> datas) {
        mContext = context;
        mDatas = datas;
        this.mBabyAdapter = mBabyAdapter;
        this.mParentSchoolAdapter = parentSchoolAdapter;
        babyLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        parentSchoolLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).getType();
    }

    /**
     * Hands the list to the nested adapter, then hides the baby section when the list is empty and
     * shows it when not; a null list leaves visibility as it is.
     */
    public void updateBabyInfo(List<OceanCourse> list) {
        if (mBabyAdapter != null) {
            mBabyAdapter.setBaseDataList(list);
        }
        if (list != null && list.size() <= 0) {
            showView(baby_layout, false);
        } else if (list != null && list.size() > 0) {
            showView(baby_layout, true);
        }
    }

    /**
     * Same steps as updateBabyInfo, applied to the parent-school section and its container.
     */
    public void updateParentSchoolInfo(List<OceanCourse> list) {
        if (mParentSchoolAdapter != null) {
            mParentSchoolAdapter.setBaseDataList(list);
        }
        Log.e("parent_layout update", "" + parent_layout);
        if (list != null && list.size() <= 0) {
            showView(parent_layout, false);
        } else if (list != null && list.size() > 0) {
            showView(parent_layout, true);
        }
    }

    public void showView(final RelativeLayout relativeLayout, final boolean isShow) {
        // Posts to the main looper even when already on it, so the visibility change runs after
        // the current work finishes.
        Handler mainHandler = new Handler(mContext.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (relativeLayout != null) {
                    if (isShow) {
                        relativeLayout.setVisibility(View.VISIBLE);
                    } else {
                        relativeLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_DATA:
                View content = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_membership_discount_banner, parent, false);
                holder = new ViewHolder(content);
                break;
            case TYPE_VIEW_BABY_LIST:
                content = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_membership_discounts_baby, parent, false);
                holder = new BaByInfoViewHolder(content);
                break;
            case TYPE_VIEW_PARENT_SCHOOL:
                content = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_membership_discounts_parent_school, parent, false);
                holder = new ParentSchoolViewHolder(content);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header row: fills avatar and nickname only when a login result exists; otherwise the
        // layout's defaults stay.
        if (holder instanceof MembershipDiscountAdapter.ViewHolder) {
            MembershipDiscountAdapter.ViewHolder viewHolder = (MembershipDiscountAdapter.ViewHolder) holder;
            LoginResult mLoginResult = LoginManager.instance().getLoginResult();
            if (mLoginResult != null) {
                GlideUtils.loadFrescoPic(mLoginResult.getAvatarUrl(), viewHolder.avatar);
                viewHolder.name.setText("" + mLoginResult.getNickName());
            }
        } else if (holder instanceof BaByInfoViewHolder) {
            final BaByInfoViewHolder baByInfoViewHolder = (BaByInfoViewHolder) holder;
            // Attaches the nested list to its layout manager and to the shared course adapter,
            // whose data the update methods replace.
            baByInfoViewHolder.rv_list.setLayoutManager(babyLayoutManager);
            baByInfoViewHolder.rv_list.setAdapter(mBabyAdapter);

        } else if (holder instanceof ParentSchoolViewHolder) {
            final ParentSchoolViewHolder parentSchoolViewHolder = (ParentSchoolViewHolder) holder;
            parentSchoolViewHolder.rv_list.setLayoutManager(parentSchoolLayoutManager);
            parentSchoolViewHolder.rv_list.setAdapter(mParentSchoolAdapter);
        }
    }

    /**
     * Replaces the row descriptors and redraws every row.
     */
    public void setBaseDataList(List<BaseData> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Inner, not static, so its constructor can store the section container in the adapter's
     * parent_layout field.
     */
    class ParentSchoolViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_list;
        LinearLayout more_layout;

        ParentSchoolViewHolder(View contentView) {
            super(contentView);
            rv_list = contentView.findViewById(R.id.rv_list);
            more_layout = contentView.findViewById(R.id.more_layout);
            parent_layout = (RelativeLayout) contentView.findViewById(R.id.parent_layout);
            Log.e("parent_layout init", "" + parent_layout);
        }
    }


    class BaByInfoViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_list;
        LinearLayout more_layout;

        BaByInfoViewHolder(View contentView) {
            super(contentView);
            rv_list = contentView.findViewById(R.id.rv_list);
            more_layout = contentView.findViewById(R.id.more_layout);
            // Records the container that updateBabyInfo shows or hides.
            baby_layout = (RelativeLayout) contentView.findViewById(R.id.baby_layout);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView avatar;
        private TextView name;

        public ViewHolder(View view) {
            super(view);
            avatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
            name = (TextView) view.findViewById(R.id.name);
        }
    }
}

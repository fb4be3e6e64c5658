/*
 * Binds OceanKnowledge entries to item_find_knowledge rows that show a picture, a name and a note.
 * Each bind also sets horizontal margins on the row's inner item by index parity, so neighbouring
 * items are spaced apart without an item decoration. Tapping an item reports a click event and
 * opens the SafetyKnowledgeInfoActivity route with the entry's id. setBaseDataList swaps the
 * backing list and refreshes, and getBaseDataList exposes the same list reference that the adapter
 * reads.
 */
package com.valvovel.oceandaddy.main.fragment.findFragment.view.safetyFirstAid;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.HttpReportUtils;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;

import java.util.HashMap;
import java.util.List;

public class KnowledgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG = KnowledgeAdapter.class.getSimpleName();
    public static final int TYPE_DATA = 0;
    /**
     * Read on every bind and count. setBaseDataList never replaces it with null, but the
     * constructor stores whatever it receives.
     */
    private List<OceanKnowledge> baseDataList;
    private Context context;

    public KnowledgeAdapter(Context context, List<OceanKnowledge> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_DATA:
                View viewData = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_find_knowledge, parent, false);
                holder = new ViewHolder(viewData);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewholder = (ViewHolder) holder;
            final OceanKnowledge oceanKnowledge = baseDataList.get(position);
            // A null entry binds nothing and gets no click listener.
            if (oceanKnowledge != null) {
                GlideUtils.loadFrescoPic(oceanKnowledge.getPic(), viewholder.iv_photo);
                viewholder.description.setText(oceanKnowledge.getNote() + "");
                viewholder.title.setText(oceanKnowledge.getName() + "");
                // Even indices (0, 2, 4...) take the else branch, with left 0 and right 8dp. Odd
                // indices (1, 3...) get left 7dp and right 0; for example, position 1 gives
                // (1+1)%2 == 0.
                if ((position + 1) % 2 == 0) {
                    // The cast requires the item's parent in item_find_knowledge to be a
                    // RelativeLayout. Both margins are written in each branch because a recycled
                    // holder may still carry the other parity's values.
                    RelativeLayout.LayoutParams itemLayoutParams = (RelativeLayout.LayoutParams) viewholder.item.getLayoutParams();
                    itemLayoutParams.leftMargin = AppUtils.dp2px(7);
                    itemLayoutParams.rightMargin = 0;
                    // Setting the params again makes the view request a new layout with the
                    // changed margins.
                    viewholder.item.setLayoutParams(itemLayoutParams);
                } else {
                    RelativeLayout.LayoutParams itemLayoutParams = (RelativeLayout.LayoutParams) viewholder.item.getLayoutParams();
                    itemLayoutParams.leftMargin = 0;
                    itemLayoutParams.rightMargin = AppUtils.dp2px(8);
                    viewholder.item.setLayoutParams(itemLayoutParams);
                }
                viewholder.item.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        HashMap<String, String> parameterMap = new HashMap<String, String>();
                        parameterMap.put("clickType", "8");
                        HttpReportUtils.report("homePage", parameterMap);
                        // The id comes from the entry captured at bind time, not from a lookup by
                        // position at click time.
                        ARouter.getInstance().build("/safetyKnowledge/SafetyKnowledgeInfoActivity").withInt("id", oceanKnowledge.getId()).navigation();
                    }
                });
            }
        }
    }

    public void setBaseDataList(List<OceanKnowledge> baseDataList) {
        // A null argument is ignored, and the current list and rows stay as they are.
        if (baseDataList != null) {
            this.baseDataList = baseDataList;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, so changes made through it affect what later binds and counts read.
     */
    public List<OceanKnowledge> getBaseDataList() {
        return baseDataList;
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
        private SimpleDraweeView iv_photo;
        private TextView title;
        private TextView description;
        private LinearLayout item;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            item = itemView.findViewById(R.id.item);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
        }
    }
}

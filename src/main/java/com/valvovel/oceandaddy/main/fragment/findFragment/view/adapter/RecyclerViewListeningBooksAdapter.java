/*
 * Shows OceanMaterialParent items as cards with a cover and a name. Tapping the cover reports a
 * homePage click with clickType "6" and opens the listen-every-week player with the item's id,
 * name, cover, content as "url" and enjoy flag. setBaseDataList swaps the list and redraws all
 * items, and getData returns the same list object the adapter reads from.
 */
package com.valvovel.oceandaddy.main.fragment.findFragment.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.HttpReportUtils;

import java.util.HashMap;
import java.util.List;

public class RecyclerViewListeningBooksAdapter extends RecyclerView.Adapter<RecyclerViewListeningBooksAdapter.ViewHolder> {

    private Context context;
    private RecyclerView parentRecycler;
    private List<OceanMaterialParent> data;


    public RecyclerViewListeningBooksAdapter(Context context, List<OceanMaterialParent> data) {
        this.context = context;
        this.data = data;

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        parentRecycler = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener captures the item bound here. Each bind sets a new listener,
        // so a reused holder opens its current item.
        final OceanMaterialParent memResult = data.get(position);
        GlideUtils.loadFrescoPic(memResult.getCoverPicUrl(),holder.iv_photo);
        // A null name is shown as the text "null" through the string concatenation.
        holder.iv_name.setText("" + memResult.getName());
        holder.iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = new HashMap<>();
                map.put("clickType", "6");
                HttpReportUtils.report("homePage",map);
                int parentId = memResult.getId();
                String parentName = memResult.getName();
                String parentAvater = memResult.getCoverPicUrl();
                // The material's content is what the player receives as its "url" extra.
                String pdfUrl  = memResult.getContent();
                int isUserEnjoyed = memResult.getIsUserEnjoyed();
                ARouter.getInstance().build("/listeneveryweek/ListenEveryPlayActivity")
                        .withInt("parentId", parentId)
                        .withString("parentName",parentName)
                        .withString("parentAvater",parentAvater)
                        .withString("url",pdfUrl)
                        .withInt("isUserEnjoyed",isUserEnjoyed)
                        .navigation();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView iv_photo;
        public TextView iv_name;

        public ViewHolder(View view) {
            super(view);
            iv_photo = view.findViewById(R.id.iv_photo);
            iv_name = view.findViewById(R.id.iv_name);
        }
    }

    /**
     * Stores the given list itself and redraws every item. Later changes to that list show up only
     * after another notify call.
     */
    public void setBaseDataList(List<OceanMaterialParent> baseDataList) {
        this.data = baseDataList;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect what the adapter binds.
     */
    public List<OceanMaterialParent> getData(){
        return data;
    }
}

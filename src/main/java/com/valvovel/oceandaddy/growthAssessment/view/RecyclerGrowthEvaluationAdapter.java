package com.valvovel.oceandaddy.growthAssessment.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.OceanEvaluateTopic;
import com.valvovel.oceandaddy.growthAssessment.EvaluationContent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists evaluation topics. Each row shows an asset icon, the topic name and a nested list of that
 * topic's options.
 */
public class RecyclerGrowthEvaluationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_DATA = 0;

    /**
     * Caches the icon, title and nested option list views of one row, so lookups happen once per
     * inflated view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView iv_icon;
        private TextView tv_title;
        private RecyclerView rv_list;
        public ViewHolder(View v) {
            super(v);
            iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            rv_list = (RecyclerView)v.findViewById(R.id.rv_list);
        }
    }

    private LinearLayoutManager linearLayoutManager;
    public static String TAG = "RecyclerGrowthEvaluationAdapter";
    private Context context;
    private List<OceanEvaluateTopic> baseDataList;

    /**
     * The list is stored as given, not copied, so later edits to it show only after a notify call.
     */
    public RecyclerGrowthEvaluationAdapter(Context context, List<OceanEvaluateTopic> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType only ever returns TYPE_DATA, so the null return below is not reached.
        switch (viewType) {
            case TYPE_DATA:
                View dataView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_growth_evaluation, parent, false);
                return new ViewHolder(dataView);

            default:
                break;
        }
        return null;
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at the given
     * position.
     * <p>
     * Note that unlike {@link android.widget.ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link RecyclerView.ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     * <p>
     * Override {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)} instead if Adapter can
     * handle efficient partial bind.
     *  @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder noChannelHolder = (ViewHolder) holder;
            OceanEvaluateTopic data = baseDataList.get(position);
            // Icons are picked by 1-based position, whatever topic sits there: position 0 loads
            // growth_evaluation_1.png and position 4 loads growth_evaluation_5.png.
            String path = "growth_evaluation_" + (position + 1) + ".png";
            Drawable drawable = null;
            // If the asset is missing, the IOException is only logged and the recycled row keeps
            // the image it showed before.
            try (InputStream is = context.getAssets().open(path)) {
                drawable = Drawable.createFromStream(is, "");
                noChannelHolder.iv_icon.setImageDrawable(drawable);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String json = data.getOptionArray();

            List<EvaluationContent> list = new ArrayList<>();
            try {
                // Each array element is turned back into text and mapped by Gson to one option.
                // Malformed JSON makes this constructor throw, which leaves the option list empty.
                JSONArray arr = new JSONArray(json);
                for (int i = 0; i < arr.length(); i++) {
                    String item = arr.get(i).toString();
                    EvaluationContent bean1 = new Gson().fromJson(item, EvaluationContent.class);
                    list.add(bean1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A LayoutManager can belong to only one RecyclerView, so a new one is made on every
            // bind. The field holds only the latest.
            linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            // A fresh option adapter is built per bind, carrying this topic's option type and
            // required flag.
            RecyclerEvaluationContentAdapter recyclerEvaluationContentAdapter = new RecyclerEvaluationContentAdapter(context, data, list);
            recyclerEvaluationContentAdapter.setOptionType(data.getOptionType());
            recyclerEvaluationContentAdapter.setRequiredFlag(data.getRequiredFlag());
            // Concatenation shows a null topic name as the text "null" instead of throwing.
            noChannelHolder.tv_title.setText("" + data.getTopicName());
            noChannelHolder.rv_list.setLayoutManager(linearLayoutManager);
            noChannelHolder.rv_list.setAdapter(recyclerEvaluationContentAdapter);
            noChannelHolder.rv_list.setFocusableInTouchMode(false);
            noChannelHolder.rv_list.requestFocus();
        }
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setBaseDataList(List<OceanEvaluateTopic> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy. Changes made through it need a notify call.
     */
    public List<OceanEvaluateTopic> getBaseDataList() {
        return baseDataList;
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // The list must not be null.
        return baseDataList.size();
    }

    /**
     * Return the view type of the item at <code>position</code> for the purposes
     * of view recycling.
     *
     * <p>The default implementation of this method returns 0, making the assumption of
     * a single view type for the adapter. Unlike ListView adapters, types need not
     * be contiguous. Consider using id resources to uniquely identify item view types.
     *
     * @param position position to query
     * @return integer value identifying the type of the view needed to represent the item at
     * <code>position</code>. Type codes need not be contiguous.
     */
    @Override
    public int getItemViewType(int position) {

        return TYPE_DATA;
    }
}

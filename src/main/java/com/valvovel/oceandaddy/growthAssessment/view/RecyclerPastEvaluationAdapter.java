package com.valvovel.oceandaddy.growthAssessment.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.EvaluateBabyVO;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Lists past evaluations. Each row holds avatar, name, age, sex icon, evaluation type and time
 * views.
 */
public class RecyclerPastEvaluationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_DATA = 0;

    /**
     * Caches the views of one past-evaluation row, so lookups happen once per inflated view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout growth_past;
        private CircleImageView avatar;
        private TextView name,age,type,time;
        private ImageView sex;

        public ViewHolder(View v) {
            super(v);
            growth_past = (LinearLayout) v.findViewById(R.id.growth_past);
            avatar = (CircleImageView)v.findViewById(R.id.avatar);
            name = (TextView)v.findViewById(R.id.name);
            age = (TextView)v.findViewById(R.id.age);
            sex = (ImageView)v.findViewById(R.id.sex);
            type = (TextView)v.findViewById(R.id.type);
            time = (TextView)v.findViewById(R.id.time);
        }
    }

    public static String TAG = "RecyclerPastEvaluationAdapter";
    private Context context;
    private List<EvaluateBabyVO> baseDataList;

    /**
     * Keeps the caller's list itself. Edits to it need a notify call before rows update.
     */
    public RecyclerPastEvaluationAdapter(Context context, List<EvaluateBabyVO> baseDataList) {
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

        // Every position reports TYPE_DATA, so the null return for other types is not reached.
        switch (viewType) {
            case TYPE_DATA:
                // attachToRoot is false because RecyclerView attaches the row itself. Passing the
                // parent still applies its layout params.
                View dataView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_growth_past_evaluation, parent, false);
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
            EvaluateBabyVO data = baseDataList.get(position);
        }
    }

    /**
     * Swaps in a new list and redraws every row, since no finer change is known.
     */
    public void setBaseDataList(List<EvaluateBabyVO> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // Throws NullPointerException if a null list was passed in.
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

        // One row type for all items. onCreateViewHolder builds only this value.
        return TYPE_DATA;
    }
}

/*
 * Binds a list of CourseOrderVo entries into RecyclerView rows built from item_my_order, and
 * routes a tap on a row to the order details screen. onCreateViewHolder inflates a row and caches
 * its child views in ViewHolder. onBindViewHolder fills those views from the order at that
 * position and from its nested OceanCourse. setBaseDataList swaps the list held by reference and
 * triggers a full rebind. On a tap, the order is placed on the shared ContactInfoManager instance
 * before navigation() is called.
 */
package com.valvovel.oceandaddy.college.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.CourseOrderVo;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.manager.ContactInfoManager;
import com.valvovel.oceandaddy.player.util.AppInfoUtils;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.widget.LabelLayout;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewMyOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    public final static int TYPE_LEARNING = 0;
    /**
     * Held by reference and not copied. It must be non-null, because getItemCount and
     * onBindViewHolder read it without a check.
     */
    private List<CourseOrderVo> myOrderList;
    public static String TAG = "RecyclerViewMyOrderAdapter";

    public RecyclerViewMyOrderAdapter(Context context, List<CourseOrderVo> myOrderList) {
        this.context = context;
        this.myOrderList = myOrderList;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so onCreateViewHolder only sees TYPE_LEARNING and
        // never returns the null it starts with.
        return TYPE_LEARNING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_LEARNING:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_my_order, parent, false);
                holder = new ViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            CourseOrderVo courseOrderVo = myOrderList.get(position);
            ViewHolder myHolder = (ViewHolder) holder;
            OceanCourse course = courseOrderVo.getCourse();
            // An order without a course still shows its order fields; the course fields are cleared.
            if (course == null) {
                // The Uri cast selects the Uri overload of setImageURI, since a bare null would be
                // ambiguous between overloads. Clearing is needed because a recycled holder still
                // shows the image and name of the row it last bound.
                myHolder.iv_avatr.setImageURI((Uri) null);
                myHolder.name.setText("");
            } else {
                GlideUtils.loadFrescoPic(course.getCourseCoverUrl(), myHolder.iv_avatr);
                myHolder.name.setText("" + course.getCourseName());
            }
            // The order number, pay time and price come from the order, so they are set whether or
            // not a course is present. The status text is the same for every row.
            myHolder.title.setText("订单号: " + courseOrderVo.getOrderSn());
            myHolder.status.setText("已付款");
            myHolder.time.setText("" + courseOrderVo.getPayTime());
            myHolder.price.setText("" + AppInfoUtils.getPrice(courseOrderVo.getPayAmount()));
            // The logistics block is hidden on every bind.
            myHolder.view_logistics_layout.setVisibility(View.GONE);
            myHolder.view_logistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            myHolder.contact_customer_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Each bind creates a new listener that captures this row's courseOrderVo, so a tap
            // acts on the order bound last. The order is passed through ContactInfoManager rather
            // than as a route extra, and it is stored before navigation() runs.
            myHolder.my_order_item.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    ContactInfoManager.getInst().setCourseOrderVo(courseOrderVo);
                    ARouter.getInstance().build("/college/OrderDetailsActivity").navigation();
                }
            });
            // Without a course there is no label string, so binding stops here and labelLayout is
            // not touched.
            if (course == null) return;
            Gson gson = new Gson();
            try {
                // The course label is parsed as a JSON array of strings, and only the first two
                // are kept. For example, ["a","b","c"] becomes ["a","b"], while a list of two or
                // fewer passes through unchanged. Malformed JSON throws here. A null label string
                // makes Gson return null, which then fails at labels.size(). Both cases land in
                // the empty catch and skip the label update.
                List<String> labels = gson.fromJson(course.getCourseLabel(), new TypeToken<List<String>>() {
                }.getType());
                List<String> zhengquedeLabels = new ArrayList<>();
                if (labels.size() > 2) {
                    zhengquedeLabels.add(labels.get(0));
                    zhengquedeLabels.add(labels.get(1));
                    labels = zhengquedeLabels;
                }
                myHolder.labelLayout.init(labels);
                myHolder.labelLayout.set(labels);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Replaces the list reference without copying it and calls notifyDataSetChanged, so every
     * visible row is rebound. The new list must be non-null.
     */
    public void setBaseDataList(List<CourseOrderVo> myOrderList) {
        this.myOrderList = myOrderList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return myOrderList.size();
    }

    /**
     * Holds a row's child views, looked up once per inflated row so that each bind reuses them.
     * Field and id names differ in places; for example, iv_avatr is bound to R.id.iv_avater.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iv_avatr;
        private TextView name;
        private TextView title, status, time, price;
        private RelativeLayout view_logistics_layout;
        private RoundTextView view_logistics, contact_customer_service;
        private LabelLayout labelLayout;
        private LinearLayout my_order_item;

        public ViewHolder(View view) {
            super(view);
            iv_avatr = (SimpleDraweeView) view.findViewById(R.id.iv_avater);
            name = (TextView) view.findViewById(R.id.name);
            title = (TextView) view.findViewById(R.id.title);
            status = (TextView) view.findViewById(R.id.status);
            time = (TextView) view.findViewById(R.id.time);
            price = (TextView) view.findViewById(R.id.price);
            view_logistics_layout = (RelativeLayout) view.findViewById(R.id.view_logistics_layout);
            view_logistics = (RoundTextView) view.findViewById(R.id.view_logistics);
            contact_customer_service = (RoundTextView) view.findViewById(R.id.contact_customer_service);
            labelLayout = (LabelLayout) view.findViewById(R.id.labelLayout);
            my_order_item = (LinearLayout) view.findViewById(R.id.my_order_item);
        }
    }
}

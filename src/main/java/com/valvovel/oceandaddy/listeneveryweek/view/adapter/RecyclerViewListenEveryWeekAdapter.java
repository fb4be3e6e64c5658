/*
 * Shows the weekly-listen book list, one row per RadioListenBook with its cover, name and
 * description. Tapping a row opens ListenEveryPlayActivity by ARouter route and passes the book's
 * material id as parentId, along with its name, cover url, book detail as url and enjoyed flag.
 * The row disables itself while the route runs, and the NavCallback enables it again. The list is
 * held by reference, and setBaseDataList replaces it and redraws every row.
 */
package com.valvovel.oceandaddy.listeneveryweek.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundRelativeLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.RadioListenBook;
import com.valvovel.oceandaddy.util.GlideUtils;

import java.util.List;

public class RecyclerViewListenEveryWeekAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "RecyclerViewListenEveryWeekAdapter";
    public static final int TYPE_DATA = 0;

    private Context context;
    /**
     * Must be non-null, because getItemCount calls size on it directly.
     */
    private List<RadioListenBook> baseDataList;

    public RecyclerViewListenEveryWeekAdapter(Context context, List<RadioListenBook> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position reports TYPE_DATA, so a row layout is always inflated.
        switch (viewType) {
            case TYPE_DATA:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listen_every_week_view, parent, false);
                return new ViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerViewListenEveryWeekAdapter.ViewHolder) {
            final RadioListenBook radioListenBook = baseDataList.get(position);
            final RecyclerViewListenEveryWeekAdapter.ViewHolder viewHolder = (RecyclerViewListenEveryWeekAdapter.ViewHolder) holder;
            GlideUtils.loadFrescoPic(radioListenBook.getCoverPicUrl(), viewHolder.iv_photo);//封面
            // The empty-string concatenation turns a null name or description into the text "null"
            // instead of failing.
            viewHolder.txt_bookName.setText("" + radioListenBook.getName());//书籍名字
            viewHolder.txt_description.setText("" + radioListenBook.getDescription());//书籍描述

            //点击事件
            viewHolder.listen_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These values are read when the row is tapped, from the item that was bound
                    // to this holder.
                    final int parentId = radioListenBook.getMaterialId();
                    final String parentName = radioListenBook.getName();//主题名
                    final String avter = radioListenBook.getCoverPicUrl();//主题头像
                    final String name = radioListenBook.getBookDetail();//url
                    final int isUserEnjoyed = radioListenBook.getIsUserEnjoyed();//是否喜欢

                    // Disabling the row blocks repeated taps from opening the player more than
                    // once. onArrival re-enables it after a delay; a lost or interrupted navigation
                    // re-enables it at once.
                    viewHolder.listen_layout.setEnabled(false);
                    ARouter.getInstance().build("/listeneveryweek/ListenEveryPlayActivity")
                            .withInt("parentId", parentId)
                            .withString("parentName", parentName)
                            .withString("parentAvater", avter)
                            .withString("url", name)
                            .withInt("isUserEnjoyed", isUserEnjoyed)
                            .navigation(context, new NavCallback() {
                                @Override
                                public void onArrival(Postcard postcard) {
                                    // The Handler is bound to the looper of the thread that runs
                                    // onArrival. The row comes back 1000 ms after arrival, so a
                                    // second tap within that second is ignored.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // If the holder has been rebound to another book by
                                            // then, this enables whichever row it now shows.
                                            viewHolder.listen_layout.setEnabled(true);
                                        }
                                    }, 1000L);
                                }

                                @Override
                                public void onLost(Postcard postcard) {
                                    viewHolder.listen_layout.setEnabled(true);
                                }

                                @Override
                                public void onInterrupt(Postcard postcard) {
                                    viewHolder.listen_layout.setEnabled(true);
                                }
                            });

                }
            });

        }
    }

    public void setBaseDataList(List<RadioListenBook> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made by the caller appear on the next redraw.
     */
    public List<RadioListenBook> getBaseDataList() {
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
        private TextView txt_bookName, txt_description, txt_show_time;// 书本名字，书本描述，时长
        private SimpleDraweeView iv_photo;// 封面
        private RoundRelativeLayout rrl_listen_book;
        private LinearLayout listen_layout;

        public ViewHolder(View view) {
            super(view);
            txt_bookName = view.findViewById(R.id.txt_book_name);
            iv_photo = view.findViewById(R.id.iv_photo);
            txt_description = view.findViewById(R.id.txt_description);

            rrl_listen_book = view.findViewById(R.id.rrl_listen_book);
            txt_show_time = view.findViewById(R.id.txt_show_time);
            listen_layout = view.findViewById(R.id.listen_layout);
        }
    }

}

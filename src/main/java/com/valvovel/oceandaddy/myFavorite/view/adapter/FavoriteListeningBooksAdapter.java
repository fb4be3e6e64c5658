/*
 * A RecyclerView adapter that lists favorited listening books under one header row, so adapter
 * position n above 0 shows list index n-1. Tapping the header's delete icon flips a selection mode
 * flag shared by all rows. It reports the new mode to the parent fragment only when that fragment
 * is a FavoriteListeningBooksFragment, then rebinds everything. Each book row has two click
 * targets: the inner card opens the book player outside selection mode, and the outer row toggles
 * the book's select flag inside it. The list is held by reference, so getBaseDataList returns the
 * flags those taps set.
 */
package com.valvovel.oceandaddy.myFavorite.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundRelativeLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.RadioListenBookEnjoy;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.myFavorite.view.fragment.FavoriteListeningBooksFragment;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.player.util.ToastUtil;
import com.valvovel.oceandaddy.util.GlideUtils;

import java.util.LinkedList;
import java.util.List;

public class FavoriteListeningBooksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "FavoriteListeningBooksAdapter";
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_DATA = 1;
    private Context context;
    /**
     * The empty list here is replaced by the constructor argument. Row taps change select flags on
     * its elements.
     */
    private List<RadioListenBookEnjoy> baseDataList = new LinkedList<>();
    /**
     * Typed as BaseFragment, so the header tap checks the fragment's class before reporting the
     * selection mode to it.
     */
    private BaseFragment baseFragment;// 父fragment
    /**
     * Selection mode for every row. It decides which of the two click targets reacts and whether
     * check images are visible.
     */
    private boolean isSelect = false;// 判断是否显示checkbox
    protected PlayListManager playListManager;

    public FavoriteListeningBooksAdapter(Context context, boolean isSelect, BaseFragment baseFragment, List<RadioListenBookEnjoy> baseDataList) {
        this.context = context;
        this.isSelect = isSelect;
        this.baseFragment = baseFragment;
        this.baseDataList = baseDataList;
        this.playListManager = MusicPlayerService.getPlayListManager(context.getApplicationContext());
    }

    /**
     * Holder for one book row. rrl_listen_book is the card that opens the player, and
     * my_listen_book is the outer row used for selection.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_bookName;
        private SimpleDraweeView iv_photo;
        private TextView txt_description;
        private RoundRelativeLayout rrl_listen_book;
        private TextView txt_show_time;
        private RelativeLayout my_listen_book;
        private ImageView iv_curriculum_select;
        private LinearLayout off_shelf_layout;

        public ViewHolder(View view) {
            super(view);
            txt_bookName = (TextView) view.findViewById(R.id.txt_book_name);
            iv_photo = (SimpleDraweeView) view.findViewById(R.id.iv_photo);
            txt_description = (TextView) view.findViewById(R.id.txt_description);
            rrl_listen_book = (RoundRelativeLayout) view.findViewById(R.id.rrl_listen_book);
            txt_show_time = (TextView) view.findViewById(R.id.txt_show_time);
            iv_curriculum_select = (ImageView) view.findViewById(R.id.iv_curriculum_select);
            my_listen_book = (RelativeLayout) view.findViewById(R.id.my_listen_book);
            off_shelf_layout = (LinearLayout) view.findViewById(R.id.off_shelf_layout);
        }
    }

    /**
     * Holder for the header, which reuses the course title layout. Bind hides its play-all icon
     * and its play count.
     */
    public class ViewTileHolder extends RecyclerView.ViewHolder {
        private ImageView play_all;
        private TextView text_title;
        private TextView play_num;
        private ImageView my_down_delete;

        public ViewTileHolder(View view) {
            super(view);
            play_all = (ImageView) view.findViewById(R.id.play_all);
            text_title = (TextView) view.findViewById(R.id.text_title);
            play_num = (TextView) view.findViewById(R.id.play_num);
            my_down_delete = (ImageView) view.findViewById(R.id.my_down_delete);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a viewType other than TYPE_TITLE and TYPE_DATA, and getItemViewType
        // returns no other value.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_TITLE:
                View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_curriculum_title, parent, false);
                holder = new ViewTileHolder(view0);
                break;
            case TYPE_DATA:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_listen_book, parent, false);
                holder = new ViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewTileHolder) {
            ViewTileHolder viewTileHolder = (ViewTileHolder) holder;
            viewTileHolder.play_all.setVisibility(View.GONE);
            // Counts data items only. For example, two favorites show "共2本书籍".
            viewTileHolder.text_title.setText("共" + baseDataList.size() + "本书籍");
            viewTileHolder.play_num.setVisibility(View.GONE);
            viewTileHolder.my_down_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the mode for all rows, reports it only to a
                    // FavoriteListeningBooksFragment parent, then rebinds so every check image
                    // updates.
                    isSelect = !isSelect;
                    if (baseFragment instanceof FavoriteListeningBooksFragment) {
                        ((FavoriteListeningBooksFragment)baseFragment).setVisibility(isSelect);//通知父fragment选择状态
                    }
                    notifyDataSetChanged();
                }
            });

        } else if (holder instanceof ViewHolder) {
            // Position 0 is the header, so position 1 reads index 0.
            final int index = position - 1;
            final RadioListenBookEnjoy radioListenBookEnjoy = baseDataList.get(index);
            final ViewHolder viewHolder = (ViewHolder) holder;
            GlideUtils.loadFrescoPic(radioListenBookEnjoy.getCoverPicUrl(), viewHolder.iv_photo);
            viewHolder.txt_bookName.setText("" + radioListenBookEnjoy.getName());
            viewHolder.txt_description.setText("" + radioListenBookEnjoy.getDescription());

            // Set on every bind so that recycled holders do not keep the previous row's
            // visibility.
            if (isSelect){
                viewHolder.iv_curriculum_select.setVisibility(View.VISIBLE);
            }else {
                viewHolder.iv_curriculum_select.setVisibility(View.GONE);
            }

            if (radioListenBookEnjoy.isSelect()){
                viewHolder.iv_curriculum_select.setBackgroundResource(R.mipmap.my_select_select);
            }else {
                viewHolder.iv_curriculum_select.setBackgroundResource(R.mipmap.my_select_unchecked);
            }

            // Status 1 hides the off-shelf overlay and status 2 shows it. Other values leave the
            // overlay unchanged.
            if (radioListenBookEnjoy.getStatus() == 1){
                viewHolder.off_shelf_layout.setVisibility(View.GONE);
            }else if (radioListenBookEnjoy.getStatus() == 2){
                viewHolder.off_shelf_layout.setVisibility(View.VISIBLE);
            }

            // Re-enabled on each bind because a recycled holder may still be disabled from a
            // navigation that started on another row.
            viewHolder.rrl_listen_book.setEnabled(true);
            viewHolder.rrl_listen_book.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The card opens the player only outside selection mode. Inside it, taps are
                    // left to the my_listen_book listener below.
                    if (!isSelect){
                        if (radioListenBookEnjoy.getStatus() == 1){
                            int parentId = radioListenBookEnjoy.getMaterialId();
                            String parentName = radioListenBookEnjoy.getName();
                            String parentAvater = radioListenBookEnjoy.getCoverPicUrl();
                            String bookUrl = radioListenBookEnjoy.getBookDetail();
                            // Disabled before routing so that repeated taps do not stack player
                            // screens. It is re-enabled 1000 ms after the route arrives, or at once
                            // if the route is lost or interrupted.
                            viewHolder.rrl_listen_book.setEnabled(false);
                            // Passes the book's id, name, cover and detail URL, plus isUserEnjoyed
                            // set to 1, to the listening player screen.
                            ARouter.getInstance().build("/listeneveryweek/ListenEveryPlayActivity")
                                    .withInt("parentId", parentId)
                                    .withString("parentName", parentName)
                                    .withString("parentAvater", parentAvater)
                                    .withString("url", bookUrl)
                                    .withInt("isUserEnjoyed", 1)
                                    .navigation(context, new NavCallback() {
                                        @Override
                                        public void onLost(Postcard postcard) {
                                            viewHolder.rrl_listen_book.setEnabled(true);
                                        }

                                        @Override
                                        public void onInterrupt(Postcard postcard) {
                                            viewHolder.rrl_listen_book.setEnabled(true);
                                        }

                                        @Override
                                        public void onArrival(Postcard postcard) {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    viewHolder.rrl_listen_book.setEnabled(true);
                                                }
                                            }, 1000);
                                        }
                                    });
                        }else if (radioListenBookEnjoy.getStatus() == 2){
                            // An off-shelf book (status 2) shows a toast instead of opening the
                            // player.
                            ToastUtil.showLongToast(context,"已下架,无法播放");
                        }
                    }
                }
            });

            // The outer row toggles selection only in selection mode. Outside it, this tap does
            // nothing and playback is left to the card listener.
            viewHolder.my_listen_book.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isSelect){
                        boolean select = radioListenBookEnjoy.isSelect();
                        // Flips the flag on the object already at index and stores it back.
                        // notifyItemChanged(position) rebinds just this row, using the adapter
                        // position index + 1.
                        radioListenBookEnjoy.setSelect(!select);
                        baseDataList.set(index,radioListenBookEnjoy);
                        notifyItemChanged(position);
                    }
                }
            });
        }
    }

    /**
     * 刷新页面
     */
    public void setBaseDataList(List<RadioListenBookEnjoy> baseDataList) {
        // Replaces the list reference and rebinds all rows, including the header count.
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    public List<RadioListenBookEnjoy> getBaseDataList() {
        // Returns the live list, so the caller can read which books the user has selected.
        return baseDataList;
    }

    /**
     * 设置是否显示checkbox
     */
    public void setSelect(boolean select) {
        // Sets the mode and rebinds all rows without telling the parent fragment, unlike the
        // header tap.
        this.isSelect = select;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Adds one for the header, so an empty list still shows one row with "共0本书籍".
        return baseDataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, and every later position is a book row.
        if (position == 0) {
            return TYPE_TITLE;
        } else {
            return TYPE_DATA;
        }
    }
}

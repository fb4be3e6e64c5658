/*
 * Shows a list of OceanMessagePush items in a RecyclerView, picking one of three row layouts from
 * each item's msgType: 1 for popular activities, 2 for interactive messages and 3 for gift voucher
 * notifications. Each row shows the raw push time when the push falls on today's date and only its
 * yyyy-MM-dd date otherwise. Row content comes from parsing the item's pushContent JSON with Gson
 * into a class that depends on the row kind and, for interactive rows, on pushType. Binding a
 * non-null item first clears the row's views, so a recycled holder keeps nothing from its previous
 * item. Row clicks open screens through ARouter paths.
 */
package com.valvovel.oceandaddy.messageCenter.view;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.CommentLikePush;
import com.valvovel.oceandaddy.api.model.CourseReplyPush;
import com.valvovel.oceandaddy.api.model.FollowPush;
import com.valvovel.oceandaddy.api.model.MaterialReplyPush;
import com.valvovel.oceandaddy.api.model.OceanActivity;
import com.valvovel.oceandaddy.api.model.OceanMessagePush;
import com.valvovel.oceandaddy.service.PushMessage;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.TimeUtils;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are compared with getMsgType() and also serve as the RecyclerView view types.
     */
    public static final int POPULAR_ACTIVITIES = 1;
    public static final int INTERACTIVE_MESSAGE = 2;
    public static final int GIFT_VOUCHER_NOTIFICATION = 3;
    public static String TAG = "MessageCenterAdapter";
    private Context context;
    /**
     * The caller's list reference is kept rather than a copy, so the caller's later edits appear
     * here after a notify call.
     */
    private List<OceanMessagePush> oceanMessagePushes;

    public MessageCenterAdapter(Context context, List<OceanMessagePush> list) {
        this.context = context;
        this.oceanMessagePushes = list;
    }

    @Override
    public int getItemViewType(int position) {
        Log.e("getItemViewType", "" + oceanMessagePushes.get(position).getMsgType());
        // msgType is returned directly as the view type, and onCreateViewHolder inflates a layout
        // only for 1, 2 and 3.
        return oceanMessagePushes.get(position).getMsgType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type maps to its own layout and holder class, and onBindViewHolder later tells
        // rows apart by holder class rather than by view type.
        switch (viewType) {
            case INTERACTIVE_MESSAGE:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_center, parent, false);
                return new ViewHolder(view);
            case POPULAR_ACTIVITIES:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popular_activities, parent, false);
                return new PopularActivitiesViewHolder(view2);
            case GIFT_VOUCHER_NOTIFICATION:
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_voucher_notification, parent, false);
                return new GiftVoucherNotificationViewHolder(view3);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder classes all extend RecyclerView.ViewHolder directly and not one another, so
        // at most one branch matches a given holder.
        if (holder instanceof GiftVoucherNotificationViewHolder) {
            final GiftVoucherNotificationViewHolder viewHolder = (GiftVoucherNotificationViewHolder) holder;
            final OceanMessagePush oceanMessagePush = oceanMessagePushes.get(position);
            if (oceanMessagePush == null) return;
            // parseServerTime is called with the pattern yyyy-MM-dd, and its result is compared
            // with today's date in the same pattern and the device's default time zone. For
            // example, a push made today shows its full raw pushTime, while one from an earlier
            // day shows only its date.
            String data = TimeUtils.parseServerTime(oceanMessagePush.getPushTime(), "yyyy-MM-dd");
            if (new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())).equals(data)) {
                viewHolder.message_time.setText("" + oceanMessagePush.getPushTime());
            } else {
                viewHolder.message_time.setText("" + data);
            }
            // Clearing the texts first keeps a recycled row blank when pushContent is null or
            // parses to null.
            viewHolder.title.setText("");
            viewHolder.description.setText("");
            PushMessage pushMessage = null;
            if (oceanMessagePush.getPushContent() != null) {
                Gson gson = new Gson();
                pushMessage = gson.fromJson(oceanMessagePush.getPushContent(), PushMessage.class);
                if (pushMessage != null) {
                    // The empty-string prefix turns a null title or content into the literal text
                    // null rather than passing null to setText.
                    viewHolder.title.setText("" + pushMessage.getMsgTitle());
                    viewHolder.description.setText("" + pushMessage.getMsgContent());
                }
            }
            // The listener is set on every bind whatever the content, so every gift voucher row
            // opens the gift certificate screen.
            viewHolder.gift_voucher_layout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    ARouter.getInstance().build("/myGiftCertificate/MyGiftCertificateActivity").navigation();
                }
            });

        } else if (holder instanceof PopularActivitiesViewHolder) {
            final PopularActivitiesViewHolder viewHolder = (PopularActivitiesViewHolder) holder;
            final OceanMessagePush oceanMessagePush = oceanMessagePushes.get(position);
            if (oceanMessagePush == null) return;
            String data = TimeUtils.parseServerTime(oceanMessagePush.getPushTime(), "yyyy-MM-dd");
            if (new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())).equals(data)) {
                viewHolder.message_time.setText("" + oceanMessagePush.getPushTime());
            } else {
                viewHolder.message_time.setText("" + data);
            }
            // Image, texts, the over label, the mask and the click listener are all reset before
            // parsing, so a holder reused from a status 2 activity loses its overlay and old link.
            viewHolder.image.setImageURI((Uri) null);
            viewHolder.title.setText("");
            viewHolder.description.setText("");
            viewHolder.over.setVisibility(View.GONE);
            viewHolder.mask.setVisibility(View.GONE);
            viewHolder.popular_activities_layout.setOnClickListener(null);
            PushMessage pushMessage = null;
            if (oceanMessagePush.getPushContent() != null) {
                Gson gson = new Gson();
                pushMessage = gson.fromJson(oceanMessagePush.getPushContent(), PushMessage.class);
                // The content is parsed in two steps: pushContent becomes a PushMessage, and its
                // detail becomes an OceanActivity. A missing detail leaves the row blank and
                // unclickable.
                if (pushMessage != null && pushMessage.getDetail() != null) {
                    final OceanActivity oceanActivity = gson.fromJson(pushMessage.getDetail(), OceanActivity.class);
                    if (oceanActivity != null) {
                        // Each field is applied only when non-null, and a missing field falls back
                        // to the reset done above.
                        if (oceanActivity.getPic() != null) GlideUtils.loadFrescoPic(oceanActivity.getPic(), viewHolder.image);
                        if (oceanActivity.getName() != null) viewHolder.title.setText("" + oceanActivity.getName());
                        if (oceanActivity.getNote() != null) viewHolder.description.setText("" + oceanActivity.getNote());
                        viewHolder.popular_activities_layout.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                // A null name or url becomes an empty string, so the web view
                                // screen always receives both extras.
                                String title = "";
                                if (oceanActivity.getName() != null) {
                                    title = oceanActivity.getName();
                                }
                                String url = "";
                                if (oceanActivity.getUrl() != null) {
                                    url = oceanActivity.getUrl();
                                }
                                ARouter.getInstance().build("/webView/WebViewActivity").withString("title", title).withString("url", url).navigation();

                            }
                        });
                        // Status 2 shows the over label and the mask, and any other status hides
                        // both.
                        if (oceanActivity.getStatus() == 2) {
                            viewHolder.over.setVisibility(View.VISIBLE);
                            viewHolder.mask.setVisibility(View.VISIBLE);

                        } else {
                            viewHolder.over.setVisibility(View.GONE);
                            viewHolder.mask.setVisibility(View.GONE);
                        }
                    }
                }
            }

        } else if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final OceanMessagePush oceanMessagePush = oceanMessagePushes.get(position);
            if (oceanMessagePush == null) return;
            // Likes icon, content, avatar and name are cleared before the push type is checked,
            // and the cover image is hidden just below.
            viewHolder.message_likes.setVisibility(View.GONE);
            viewHolder.message_content.setText("");
            viewHolder.avatar.setImageURI((Uri) null);
            viewHolder.name.setText("");

            String data = TimeUtils.parseServerTime(oceanMessagePush.getPushTime(), "yyyy-MM-dd");
            if (new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())).equals(data)) {
                viewHolder.message_time.setText("" + oceanMessagePush.getPushTime());
            } else {
                viewHolder.message_time.setText("" + data);
            }
            viewHolder.image.setVisibility(View.GONE);
            // Gson returns null for null content, so the getter that follows throws, and the catch
            // below also takes malformed JSON. In either case the row keeps whatever had been set
            // before the failure.
            try {
                Gson gson = new Gson();

                /**
                 * 用户关注消息
                 *
                 */
                if (oceanMessagePush.getPushType() == 1) {
                    // Type 1 fills only avatar and name from a FollowPush, so content stays empty
                    // and the cover image stays hidden.
                    FollowPush followPush = gson.fromJson(oceanMessagePush.getPushContent(), FollowPush.class);
                    GlideUtils.loadFrescoPic(followPush.getFormAvatarUrl(), viewHolder.avatar);
                    viewHolder.name.setText("" + followPush.getFromUserName());

                    /**
                     *
                     * 互动消息（课程回复、素材回复）
                     *
                     */
                } else if (oceanMessagePush.getPushType() == 2 || oceanMessagePush.getPushType() == 3) {
                    // pushType 2 and 3 are handled identically, and both make the cover image
                    // visible.
                    viewHolder.image.setVisibility(View.VISIBLE);
                    // 先按CourseReplyPush解析：getCourseId() != null 为课程回复，否则按素材回复解析
                    CourseReplyPush courseReplyPush = gson.fromJson(oceanMessagePush.getPushContent(), CourseReplyPush.class);
                    if (courseReplyPush != null && courseReplyPush.getCourseId() != null) {
                        GlideUtils.loadFrescoPic(courseReplyPush.getAvatarUrl(), viewHolder.avatar);
                        viewHolder.name.setText("" + courseReplyPush.getReplyUserName());
                        viewHolder.message_content.setText("" + courseReplyPush.getReplyContent());
                        GlideUtils.loadFrescoPic(courseReplyPush.getCourseCoverUrl(), viewHolder.image);

                    }else {
                        // Example: content with no courseId, or a null one, ends up here and is
                        // parsed a second time as a MaterialReplyPush.
                        MaterialReplyPush materialReplyPush = gson.fromJson(oceanMessagePush.getPushContent(), MaterialReplyPush.class);
                        // Prefers avatarUrl and falls back to replyAvatarUrl. With both null, the
                        // avatar stays blank.
                        if (materialReplyPush.getAvatarUrl() != null) {
                            GlideUtils.loadFrescoPic(materialReplyPush.getAvatarUrl(), viewHolder.avatar);
                        } else if (materialReplyPush.getReplyAvatarUrl() != null) {
                            GlideUtils.loadFrescoPic(materialReplyPush.getReplyAvatarUrl(), viewHolder.avatar);
                        }
                        viewHolder.name.setText("" + materialReplyPush.getReplyUserName());
                        viewHolder.message_content.setText("" + materialReplyPush.getReplyContent());
                        GlideUtils.loadFrescoPic(materialReplyPush.getMaterialCoverUrl(), viewHolder.image);
                    }
                    /**
                     *
                     *评论点赞消息
                     *
                     */
                } else if (oceanMessagePush.getPushType() == 21) {
                    // Type 21 shows the likes icon in place of content text. A pushType other than
                    // 1, 2, 3 or 21 leaves the row showing only its time.
                    viewHolder.image.setVisibility(View.GONE);
                    CommentLikePush commentLikePush = gson.fromJson(oceanMessagePush.getPushContent(), CommentLikePush.class);
                    GlideUtils.loadFrescoPic(commentLikePush.getFromAvatarUrl(), viewHolder.avatar);
                    viewHolder.name.setText("" + commentLikePush.getFromUserName());
                    viewHolder.message_content.setText("");
                    viewHolder.message_likes.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setBaseDataList(List<OceanMessagePush> list) {
        // Replacing the list and calling notifyDataSetChanged rebinds every visible row, including
        // rows whose items did not change.
        this.oceanMessagePushes = list;
        notifyDataSetChanged();
    }


    public List<OceanMessagePush> getBaseDataList() {
        // Returns the live list, not a copy, so rows appended to it for paging appear only after a
        // notify call.
        return oceanMessagePushes;
    }

    @Override
    public int getItemCount() {
        return oceanMessagePushes.size();
    }

    /**
     * Holds the views of an interactive message row, looked up once here so binding does not
     * repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        // 头像
        private SimpleDraweeView avatar;
        // 用户名称
        private TextView name;
        // 点赞
        private ImageView message_likes;
        // 消息内容
        private TextView message_content;
        // 发送信息时间
        private TextView message_time;
        // 图片
        private SimpleDraweeView image;

        public ViewHolder(View view) {
            super(view);
            avatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
            name = (TextView) view.findViewById(R.id.name);
            message_likes = (ImageView) view.findViewById(R.id.message_likes);
            message_content = (TextView) view.findViewById(R.id.message_content);
            message_time = (TextView) view.findViewById(R.id.message_time);
            image = (SimpleDraweeView) view.findViewById(R.id.image);
        }
    }

    /**
     * Holds a popular activity row, whose over label and mask form the overlay shown for
     * activities with status 2.
     */
    public class PopularActivitiesViewHolder extends RecyclerView.ViewHolder {
        //发送时间
        private TextView message_time;
        //图片
        private SimpleDraweeView image;
        //标题
        private TextView title;
        //介绍
        private TextView description;
        private LinearLayout popular_activities_layout;

        private TextView over;
        private ImageView mask;

        public PopularActivitiesViewHolder(View view) {
            super(view);
            message_time = (TextView) view.findViewById(R.id.message_time);
            image = (SimpleDraweeView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.title);
            description = (TextView) view.findViewById(R.id.description);
            popular_activities_layout = (LinearLayout) view.findViewById(R.id.popular_activities_layout);

            over = (TextView) view.findViewById(R.id.over);
            mask = (ImageView) view.findViewById(R.id.mask);
        }
    }

    /**
     * Holds a gift voucher row, whose gift_voucher_layout receives the click that opens the gift
     * certificate screen.
     */
    public class GiftVoucherNotificationViewHolder extends RecyclerView.ViewHolder {
        //发送时间
        private TextView message_time;
        //标题
        private TextView title;
        //介绍
        private TextView description;
        private RelativeLayout gift_voucher_layout;

        public GiftVoucherNotificationViewHolder(View view) {
            super(view);
            message_time = (TextView) view.findViewById(R.id.message_time);
            title = (TextView) view.findViewById(R.id.title);
            description = (TextView) view.findViewById(R.id.description);
            gift_voucher_layout = (RelativeLayout) view.findViewById(R.id.gift_voucher_layout);

        }
    }

}

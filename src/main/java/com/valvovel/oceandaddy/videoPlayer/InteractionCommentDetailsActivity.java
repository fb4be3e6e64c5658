/*
 * Shows one course comment in detail (author, text, time, praise count, pictures and replies) and
 * lets the user follow the author, praise the comment and post a reply under it. initView reads
 * the comment from the ContactInfoManager singleton, fills the header views and installs the click
 * listeners. Each network action goes through the VideoPlayerPresenter, which answers either
 * through the callback passed with the request or through the View methods overridden here. After
 * a reply is posted, onCourseCommentSuccess re-queries the parent comment, and
 * onQueryByCommentIdSuccess swaps in that fresh copy and redraws the reply list. Each successful
 * follow, praise or reply re-query sends a CommentEvent on RxBus, typed 1, 2 or 3, carrying the
 * updated comment.
 */
package com.valvovel.oceandaddy.videoPlayer;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundRelativeLayout;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CourseCommentDTO;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanCourseChapter;
import com.valvovel.oceandaddy.api.model.OceanCourseComment;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.event.CommentEvent;
import com.valvovel.oceandaddy.manager.ContactInfoManager;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.videoPlayer.adapter.VideoCommentsDetailsAdapter;
import com.valvovel.oceandaddy.videoPlayer.contract.VideoPlayerContract;
import com.valvovel.oceandaddy.videoPlayer.presenter.VideoPlayerPresenter;
import com.valvovel.oceandaddy.widget.CommentDialog;
import com.valvovel.oceandaddy.widget.MessagePicturesLayout;
import com.valvovel.oceandaddy.widget.decoration.CustomLoadingUIProvider2;
import com.valvovel.oceandaddy.widget.decoration.DecorationLayout;
import com.valvovel.oceandaddy.widget.decoration.GlideSimpleLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Reachable through ARouter at this path. The launcher supplies courseId as an Intent extra, which
 * the matching ISyringe copies into the courseId field when its inject runs.
 */
@Route(path = "/videoPlayer/InteractionCommentDetailsActivity")
public class InteractionCommentDetailsActivity extends BaseMvpActivityP<VideoPlayerPresenter>
        implements VideoPlayerContract.View, MessagePicturesLayout.Callback {
    /**
     * These view fields stay null until ButterKnife.bind runs in initView, so nothing may touch
     * them before that call.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.close)
    LinearLayout close;
    @BindView(R.id.avatar)
    SimpleDraweeView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.comment_content)
    TextView comment_content;
    @BindView(R.id.comment_time)
    TextView comment_time;
    @BindView(R.id.number_points)
    TextView number_points;
    @BindView(R.id.reply_all)
    TextView reply_all;
    @BindView(R.id.comment_round)
    RelativeLayout comment_round;
    @BindView(R.id.l_pictures)
    MessagePicturesLayout l_pictures;
    @BindView(R.id.voice_button)
    RelativeLayout voice_button;
    @BindView(R.id.voice_play_time)
    TextView voice_play_time;
    @BindView(R.id.follow_image)
    ImageView follow_image;
    @BindView(R.id.follow_text)
    TextView follow_text;
    @BindView(R.id.follow_layout)
    LinearLayout follow_layout;
    @BindView(R.id.points)
    ImageView points;
    @BindView(R.id.points_layout)
    LinearLayout points_layout;
    @BindView(R.id.reply_layout)
    LinearLayout reply_layout;
    @BindView(R.id.follow)
    RoundRelativeLayout follow;

    private LinearLayoutManager layoutManager;
    /**
     * Backing list for the reply adapter. It starts empty and is replaced by the comment's reply
     * list whenever replies exist; setBaseDataList then hands the new reference to the adapter.
     */
    private List<OceanCourseComment> oceanCourseComments = new ArrayList<>();
    private VideoCommentsDetailsAdapter videoCommentsDetailsAdapter;
    /**
     * The comment on display. It supplies the header content, the follow and praise states read at
     * each click, and the parent id for new replies. It is replaced by the server's copy after
     * each successful reply.
     */
    private OceanCourseComment interactionData;
    /**
     * Sent as the course id of every reply posted from this screen.
     */
    @Autowired
    int courseId;

    /**
     * Full-screen picture viewer built by initDecorationView; onThumbPictureClick relies on it
     * already existing.
     */
    private ImageWatcherHelper iwHelper;
    private DecorationLayout layDecoration;//九宫格大图展示view

    /**
     * Builds the whole screen from the shared comment and wires every click listener; it is the
     * only place the adapter, layout manager and picture viewer are created.
     */
    @Override
    public void initView() {
        // The presenter is attached before any listener can send a request. ButterKnife binds the
        // views before close or any other view gets a listener, since those fields are null until
        // then.
        mPresenter = new VideoPlayerPresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        // The adapter starts on the empty list; replies are supplied further down through
        // setBaseDataList.
        videoCommentsDetailsAdapter = new VideoCommentsDetailsAdapter(this, oceanCourseComments);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(videoCommentsDetailsAdapter);
        // Must run before l_pictures gets this activity as its callback below, because thumbnail
        // taps go straight to iwHelper.
        initDecorationView();

        // The comment comes from shared manager state, not from the Intent. When it is null the
        // header keeps its layout defaults, and only the comment_round listener is installed,
        // which then does nothing.
        interactionData = ContactInfoManager.instance().getInteractionData();
        if (interactionData != null) {
            if (interactionData.getCommentUser() != null) {
                String headImage = interactionData.getCommentUser().getAvatarUrl();
                String namee = interactionData.getCommentUser().getNickName();
                GlideUtils.loadFrescoPic(headImage, avatar);
                name.setText("" + namee);
                // followed is expected to be 1 or 2; any other value leaves the follow views as
                // the layout defines them.
                if (interactionData.getCommentUser().getFollowed() == 1) {
                    follow_image.setVisibility(View.GONE);
                    follow_text.setText("已关注");
                } else if (interactionData.getCommentUser().getFollowed() == 2) {
                    follow_image.setVisibility(View.VISIBLE);
                    follow_text.setText("关注");
                }
            }
            age.setText("宝宝" + 3 + "个月");

            String interactionListContent = interactionData.getContent();
            comment_content.setText("" + interactionListContent);
            if (interactionData.getCommentDate() != null) {
                comment_time.setText("" + interactionData.getCommentDate());
            }

            number_points.setText("" + interactionData.getPraiseNum());

            // picSet holds a JSON array of URL strings. Gson yields null for a null or empty
            // string, and a parse exception is swallowed leaving this empty list, so both cases
            // skip the picture grid.
            List<String> urlsS = new ArrayList<>();
            Gson gson = new Gson();
            try {
                urlsS = gson.fromJson(interactionData.getPicSet(),
                        new TypeToken<List<String>>() {
                        }.getType());//取出字符串数组
            } catch (Exception e) {
            }
            // With at least one URL the picture grid replaces the voice button, and the same list
            // serves as both thumbnails and full-size images; for example a picSet of ["a","b"]
            // shows two thumbnails.
            if (urlsS != null && urlsS.size() > 0) {
                voice_button.setVisibility(View.GONE);
                l_pictures.setVisibility(View.VISIBLE);
                l_pictures.set(urlsS, urlsS);
                l_pictures.setCallback(this);
            }
            String myID = "";
            if (LoginManager.instance().getLoginResult() != null) {
                myID = LoginManager.instance().getLoginResult().getUserId();
            }
            //评论不显示关注按钮
            follow.setVisibility(View.GONE);
            //关注
            follow_layout.setOnClickListener(new View.OnClickListener() {
                // Requests the opposite follow state: currently 1 asks for 2, currently 2 asks for
                // 1, and any other value asks for 2. The user id is empty when no login result
                // exists.
                @Override
                public void onClick(View view) {
                    String myID = "";
                    if (LoginManager.instance().getLoginResult() != null) {
                        myID = LoginManager.instance().getLoginResult().getUserId();
                    }
                    String userId = interactionData.getUserId();
                    int a = 2;
                    if (interactionData.getCommentUser().getFollowed() == 1) {
                        a = 2;
                    } else if (interactionData.getCommentUser().getFollowed() == 2) {
                        a = 1;
                    }
                    // The views and the shared comment change only inside the success callback,
                    // using the value passed back as f, so a request that never succeeds leaves
                    // the screen as it was.
                    follow(myID, userId, a, new VideoPlayerContract.Follow() {
                        @Override
                        public void onFollowSuccess(int f) {
                            interactionData.getCommentUser().setFollowed(f);
                            if (interactionData.getCommentUser().getFollowed() == 1) {
                                follow_image.setVisibility(View.GONE);
                                follow_text.setText("已关注");
                            } else if (interactionData.getCommentUser().getFollowed() == 2) {
                                follow_image.setVisibility(View.VISIBLE);
                                follow_text.setText("关注");
                            }
                            //通知关注状态变化
                            CommentEvent commentEvent = new CommentEvent();
                            // Type 1 tells RxBus subscribers the author's follow state changed.
                            // The event carries the same comment object that was just mutated.
                            commentEvent.setType(1);
                            commentEvent.setOceanCourseComment(interactionData);
                            RxBus.getInstance().send(commentEvent);
                        }
                    });
                }
            });

            //1 已点赞，2 未点赞
            if (interactionData.getPraised() == 1) {
                points.setBackgroundResource(R.mipmap.already_praised);
            } else if (interactionData.getPraised() == 2) {
                points.setBackgroundResource(R.mipmap.not_mention);
            }
            //点赞或取消点赞
            points_layout.setOnClickListener(new View.OnClickListener() {
                // Toggles the praise the same way follow does: state 1 requests 2, state 2
                // requests 1, and any other value requests 2.
                @Override
                public void onClick(View view) {
                    int commentId = interactionData.getCommentId();
                    String myID = "";
                    if (LoginManager.instance().getLoginResult() != null) {
                        myID = LoginManager.instance().getLoginResult().getUserId();
                    }
                    int a = 2;
                    if (interactionData.getPraised() == 1) {
                        a = 2;
                    } else if (interactionData.getPraised() == 2) {
                        a = 1;
                    }

                    // The praise count is adjusted locally on success rather than re-fetched from
                    // the server.
                    praiseComment(commentId, myID, a, new VideoPlayerContract.PraiseComment() {
                        @Override
                        public void onPraiseCommentSuccess(int a) {
                            interactionData.setPraised(a);
                            // Example: with praised 2 and praiseNum 5, a click requests 1; on
                            // success praised becomes 1 and the label shows 6, and a second click
                            // brings it back to 5.
                            if (interactionData.getPraised() == 1) {
                                points.setBackgroundResource(R.mipmap.already_praised);
                                int num = interactionData.getPraiseNum() + 1;
                                interactionData.setPraiseNum(num);
                                number_points.setText("" + num);
                            } else if (interactionData.getPraised() == 2) {
                                points.setBackgroundResource(R.mipmap.not_mention);
                                int num = interactionData.getPraiseNum() - 1;
                                interactionData.setPraiseNum(num);
                                number_points.setText("" + num);
                            }
                            //通知点赞状态变化
                            CommentEvent commentEvent = new CommentEvent();
                            // Type 2 tells subscribers the praise state and count changed.
                            commentEvent.setType(2);
                            commentEvent.setOceanCourseComment(interactionData);
                            RxBus.getInstance().send(commentEvent);
                        }
                    });
                }
            });

            // When replies exist the label shows their total (three replies give "(3)") and the
            // reply list becomes the adapter's data. With none the label hides and the adapter
            // keeps its current list.
            if (interactionData.getReplys() != null && interactionData.getReplys().size() > 0) {
                reply_all.setVisibility(View.VISIBLE);
                reply_all.setText("全部回复(" + interactionData.getReplys().size() + ")");
                oceanCourseComments = interactionData.getReplys();
            } else {
                reply_all.setVisibility(View.GONE);
            }
            // Called in both branches, so the adapter always holds whichever list reference is
            // current.
            if (videoCommentsDetailsAdapter != null)
                videoCommentsDetailsAdapter.setBaseDataList(oceanCourseComments);
            // The reply area opens the same reply dialog as comment_round.
            reply_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog();
                }
            });
        }
        // Installed even when no comment was loaded; the null check stops the dialog from opening
        // without a parent comment to reply to.
        comment_round.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interactionData != null)
                    showDialog();
            }
        });
    }

    /**
     * Opens a reply box anchored to the bottom of the screen, with its width set to the display
     * width; tapping outside the box cancels it.
     */
    public void showDialog() {
        final CommentDialog commentDialog = new CommentDialog(this, "写评论", "发表");
        Display d = getWindowManager().getDefaultDisplay();
        Window dialogWindow = commentDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        p.width = d.getWidth();
        commentDialog.setCanceledOnTouchOutside(true);
        commentDialog.setOnCommitListener(new CommentDialog.OnCommitListener() {
            @Override
            public void onCommit(EditText editText, View view) {
                String msg = editText.getText().toString();
                // Empty text shows a toast and leaves the dialog open; any other text, including
                // whitespace only, is sent.
                if (msg.equals("")) {
                    ToastUtils.showLongToast("请输入评价内容");
                } else {
                    String userId = "";
                    if (LoginManager.instance().getLoginResult() != null) {
                        userId = LoginManager.instance().getLoginResult().getUserId();
                    }
                    // The reply's parent is the comment on display, and courseId is the value
                    // injected from the Intent.
                    int parentCommentId = interactionData.getCommentId();
                    String content = editText.getText().toString();
                    comment(userId, parentCommentId, courseId, content);
                    // The dialog closes as soon as the request is handed off, before any server
                    // answer arrives.
                    commentDialog.dismiss();
                }
            }
        });
        commentDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_interaction_comments_details;
    }

    /**
     * These View callbacks have empty bodies. The screen reacts only to onCourseCommentSuccess,
     * onQueryByCommentIdSuccess and the per-request follow and praise callbacks, so onError shows
     * nothing.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onRecommendSuccess(PaginationResponse<OceanCourse> response) {

    }

    @Override
    public void onFollowSuccess(BaseResponse<NullDataBase> response) {

    }

    /**
     * 关注或取消关注
     *
     * @param userId
     * @param followUserId
     * @param followed
     * @param follow
     */
    public void follow(String userId, String followUserId, int followed, VideoPlayerContract.Follow follow) {
        // Hands the callback straight to the presenter; the caller has already chosen the
        // requested state.
        mPresenter.follow(userId, followUserId, followed, follow);
    }

    @Override
    public void onEnjoySuccess(BaseResponse<NullDataBase> response) {

    }

    /**
     * 对评论点赞或取消点赞
     *
     * @param commentId
     * @param userId
     * @param praised
     * @param praiseComment
     */
    public void praiseComment(int commentId, String userId, int praised, VideoPlayerContract.PraiseComment praiseComment) {
        // Hands the callback straight to the presenter; the caller has already chosen the praised
        // value it wants.
        mPresenter.praiseComment(commentId, userId, praised, praiseComment);
    }

    /**
     * Builds the picture viewer: Glide-based loading, status-bar padding 0, an error image, and
     * layDecoration as an overlay that also follows page changes. Long press does nothing, and
     * state updates are only logged.
     */
    public void initDecorationView() {
        int padding = 0;
        //init ImageWatcher｜初始化图片浏览控件
        layDecoration = new DecorationLayout(this);
        iwHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader())
                .setTranslucentStatus(padding)
                .setErrorImageRes(R.mipmap.error_picture) // 配置error图标
                .setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {  // 长按图片的回调
                    @Override
                    public void onPictureLongPress(ImageView v, String url, int pos) {

                    }
                })
                .setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {  // 状态变化的回调
                    @Override
                    public void onStateChangeUpdate(ImageWatcher watcher, ImageView image, int pos, String url, float scale, int state) {
                        Log.e("IW", "onStateChangeUpdate [" + pos + "][" + url + "][" + scale + "][" + state + "]");
                    }

                    @Override
                    public void onStateChanged(ImageWatcher watcher, int pos, String url, int state) {
                    }
                }).setOtherView(layDecoration)
                .addOnPageChangeListener(layDecoration)
                .setLoadingUIProvider(new CustomLoadingUIProvider2()); // 设置自定义 Loading
        // Gives the overlay a reference to the helper, which already holds the overlay, so each
        // side can reach the other.
        layDecoration.attachImageWatcher(iwHelper);

    }

    /**
     * Packs the reply fields into a CourseCommentDTO for the presenter. The DTO passed to
     * onCourseCommentSuccess supplies the parent id to query again.
     */
    public void comment(String userId, int parentCommentId, int courseId, String content) {
        CourseCommentDTO courseCommentDTO = new CourseCommentDTO();
        courseCommentDTO.setUserId(userId);
        courseCommentDTO.setParentCommentId(parentCommentId);
        courseCommentDTO.setCourseId(courseId);
        courseCommentDTO.setContent(content);
        mPresenter.comment(courseCommentDTO);
    }

    /**
     * After a reply is posted, fetches the parent comment again so the reply list includes the new
     * entry.
     */
    @Override
    public void onCourseCommentSuccess(BaseResponse<NullDataBase> response, CourseCommentDTO commentDTO) {
        Log.e("onQueryByCommentId 1:", "" + commentDTO.getParentCommentId());
        queryByCommentId(commentDTO.getParentCommentId());
    }

    /**
     * Replaces interactionData with the server's copy. The follow, praise and reply listeners read
     * the field at click time, so later clicks act on this copy. Only the reply label and list are
     * redrawn; the header views keep their earlier values.
     */
    @Override
    public void onQueryByCommentIdSuccess(BaseResponse<OceanCourseComment> response) {
        interactionData = response.getData();
        CommentEvent commentEvent = new CommentEvent();
        // Type 3 tells subscribers that the comment's replies changed.
        commentEvent.setType(3);
        commentEvent.setOceanCourseComment(interactionData);
        RxBus.getInstance().send(commentEvent);
        if (interactionData.getReplys() != null && interactionData.getReplys().size() > 0) {
            reply_all.setVisibility(View.VISIBLE);
            reply_all.setText("全部回复(" + interactionData.getReplys().size() + ")");
            oceanCourseComments = interactionData.getReplys();
        } else {
            reply_all.setVisibility(View.GONE);
        }
        if (videoCommentsDetailsAdapter != null)
            videoCommentsDetailsAdapter.setBaseDataList(oceanCourseComments);
    }

    /**
     * Asks the presenter for one comment by id; the result arrives in onQueryByCommentIdSuccess.
     */
    public void queryByCommentId(int commentId) {
        mPresenter.queryByCommentId(commentId);
    }

    @Override
    public void onQueryCommentSuccess(PaginationResponse<OceanCourseComment> response) {

    }

    @Override
    public void onQueryByIdSuccess(BaseResponse<OceanCourse> response) {

    }

    @Override
    public void onSuccess(PaginationResponse<OceanCourseChapter> response) {

    }

    @Override
    public void onError(BaseErrorBean bug) {

    }

    /**
     * Runs when l_pictures reports a thumbnail tap. It opens the viewer from that thumbnail across
     * all of the comment's image URLs, then adjusts the overlay with Utils.fitsSystemWindow.
     */
    @Override
    public void onThumbPictureClick(ImageView imageView, SparseArray<ImageView> imageViewList, List<String> urls) {
        iwHelper.show(imageView, imageViewList, urls); // 调用ImageWatcher 展示
        Utils.fitsSystemWindow(this, layDecoration);
    }

}

/*
 * Shows one comment with its replies and lets the signed-in user reply to it, like it, or follow
 * its author. initView binds the views, wires the click handlers and asks the presenter for the
 * comment thread of mCommentId. The answer arrives in onCommentChildrenSuccess, which stores it in
 * oceanMaterialComment, fills the header views and hands the replies to the adapter. Every action
 * handler reads oceanMaterialComment, so no action does anything before that first load returns.
 * After a successful reply, like or follow, a CommentEvent of type 4 carrying the comment id is
 * sent on RxBus.
 */
package com.valvovel.oceandaddy.silkBagWebView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.ArticleDetailVo;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CommentDto;
import com.valvovel.oceandaddy.api.model.CommentInfo;
import com.valvovel.oceandaddy.api.model.CommentPraise;
import com.valvovel.oceandaddy.api.model.FileConfig;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.UserFollowDTO;
import com.valvovel.oceandaddy.event.CommentEvent;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.silkBagWebView.adapter.ArticleCommentsDetailsAdapter;
import com.valvovel.oceandaddy.silkBagWebView.contract.SilkBagWebViewContract;
import com.valvovel.oceandaddy.silkBagWebView.presenter.SilkBagWebViewPresenter;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.widget.CommentDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Registering under this path lets ARouter open the screen, and its injector fills mCommentId and
 * mArticleId from the route's extras.
 */
@Route(path = "/silkBagWebView/CommentDetailsListActivity")
public class CommentDetailsListActivity extends BaseMvpActivityP<SilkBagWebViewPresenter> implements SilkBagWebViewContract.View {
    /**
     * Id of the parent comment. It is used both to fetch the thread and as the parentId of new
     * replies.
     */
    @Autowired
    int mCommentId;
    @Autowired
    int mArticleId;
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
    @BindView(R.id.follow)
    RoundRelativeLayout follow;
    @BindView(R.id.points)
    ImageView points;
    @BindView(R.id.follow_image)
    ImageView follow_image;
    @BindView(R.id.follow_text)
    TextView follow_text;
    @BindView(R.id.reply_layout)
    LinearLayout reply_layout;
    @BindView(R.id.points_layout)
    LinearLayout points_layout;
    private ArticleCommentsDetailsAdapter articleCommentsDetailsAdapter;
    /**
     * Reply list. It starts empty and is handed to the adapter in initView, then is replaced by
     * the loaded comment's children on each load.
     */
    private List<CommentInfo> baseDataList = new ArrayList<>();
    /**
     * Parent comment from the last successful load, or null before that. Every click handler
     * checks it before acting.
     */
    private CommentInfo oceanMaterialComment;

    private LinearLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_radio_station_comments_details;
    }


    @Override
    public void initView() {
        // The presenter is attached before any request is made, so its callbacks can reach this
        // view.
        mPresenter = new SilkBagWebViewPresenter();
        mPresenter.attachView(this);
        // Binding has to happen before close or any other bound view is touched, because those
        // fields stay null until then.
        ButterKnife.bind(this);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The adapter starts with the same list object the field holds; later loads replace it
        // through setBaseDataList.
        articleCommentsDetailsAdapter = new ArticleCommentsDetailsAdapter(this, baseDataList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(articleCommentsDetailsAdapter);

        //写评论
        comment_round.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog();
            }
        });
        //点赞
        points_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: a comment already liked (praised 1) sends type 2 to undo the like, and
                // any other state sends type 1 to like it.
                if (oceanMaterialComment != null) {
                    //评论id
                    int commentId = oceanMaterialComment.getId();
                    //点赞
                    int type;
                    if (oceanMaterialComment.getPraised() == 1) {
                        type = 2;
                    } else {
                        oceanMaterialComment.getPraised();
                        type = 1;
                    }
                    CommentPraise commentPraise = new CommentPraise();
                    commentPraise.setCommentId(commentId);
                    commentPraise.setType(type);
                    // This is the count before the change; the callback adjusts it once the
                    // request succeeds.
                    int praiseNum = oceanMaterialComment.getPraiseNum();
                    commentPraise(commentPraise, praiseNum, new SilkBagWebViewContract.CommentPraiseCallBack() {
                        @Override
                        public void onSuccess(int type, int praiseNum) {
                            oceanMaterialComment.setPraised(type);
                            if (type == 1) {
                                praiseNum++;
                            } else if (type == 2) {
                                if (praiseNum >= 1) {
                                    praiseNum = praiseNum - 1;
                                } else {
                                    praiseNum = 0;
                                }
                            } else {
                                praiseNum = 0;
                            }
                            oceanMaterialComment.setPraiseNum(praiseNum);
                            // updateFollow redraws the like icon and count as well as the follow
                            // button.
                            updateFollow();
                            CommentEvent commentEvent = new CommentEvent();
                            commentEvent.setType(4);
                            commentEvent.setCommentId(commentId);
                            RxBus.getInstance().send(commentEvent);
                        }
                    });
                }
            }
        });
        //获取数据
        mPresenter.commentChildren(mCommentId);
        RxBus.getInstance().subscribe(CommentEvent.class, new Consumer<CommentEvent>() {
            @Override
            public void accept(CommentEvent commentEvent) throws Exception {
            }
        });
        //回复评论
        reply_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog();
            }
        });
        //关注
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as for likes: followed 1 sends type 2 to unfollow, and anything else
                // sends type 1 to follow.
                if (oceanMaterialComment == null) {
                    return;
                }
                int type;
                if (oceanMaterialComment.getFollowed() == 1) {
                    type = 2;
                } else {
                    oceanMaterialComment.getFollowed();
                    type = 1;
                }
                follow(type, oceanMaterialComment.getFromUserId());
            }
        });
    }

    /**
     * Opens a full-width input dialog pinned to the bottom of the screen. A non-empty submission
     * is posted as a reply to mCommentId on the loaded comment's source.
     */
    public void showCommentDialog() {
        final CommentDialog commentDialog = new CommentDialog(this, "写评论", "发表");
        commentDialog.setOnCommitListener(new CommentDialog.OnCommitListener() {
            @Override
            public void onCommit(EditText editText, View btn) {
                // Empty input only shows a toast and leaves the dialog open. The text is not
                // trimmed, so input made only of spaces still passes.
                if (editText.getText().toString().equals("")) {
                    ToastUtils.showLongToast("请输入评价内容");
                } else {
                    // Without a loaded comment there is no source to reply to, so the tap does
                    // nothing and the dialog stays open.
                    if (oceanMaterialComment != null) {
                        String content = editText.getText().toString();
                        int sourceType = oceanMaterialComment.getSourceType();
                        String toUserId = oceanMaterialComment.getFromUserId();
                        commentCreate(oceanMaterialComment.getSourceId(), content, sourceType, toUserId, mCommentId, new SilkBagWebViewContract.ArticleCommentCallBack() {
                            @Override
                            public void onSuccess() {
                                // On success the whole thread is fetched again so the new reply
                                // appears; it is not inserted locally.
                                mPresenter.commentChildren(mCommentId);
                                CommentEvent commentEvent = new CommentEvent();
                                commentEvent.setType(4);
                                commentEvent.setCommentId(mCommentId);
                                RxBus.getInstance().send(commentEvent);
                            }
                        });
                        // The dialog closes as soon as the request is sent, without waiting for
                        // the result.
                        commentDialog.dismiss();
                    }
                }
            }
        });
        Display display = getWindowManager().getDefaultDisplay();
        Window dialogWindow = commentDialog.getWindow();
        // The attributes object is edited in place to stretch the dialog across the display width.
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        p.width = display.getWidth(); // 宽度
        commentDialog.setCanceledOnTouchOutside(true);
        commentDialog.show();
    }

    /**
     * Reloads the thread for mCommentId; the result arrives in onCommentChildrenSuccess.
     */
    public void commentChildren(int id) {
        mPresenter.commentChildren(mCommentId);
    }

    /**
     * Sends a follow (type 1) or unfollow (type 2) from the signed-in user to toUserId. When
     * nobody is logged in, no request is made.
     */
    public void follow(int type, String toUserId) {
        if (LoginManager.instance().getLoginResult()!=null) {
            String fromUserId = LoginManager.instance().getLoginResult().getUserId();
            UserFollowDTO userFollowDTO = new UserFollowDTO();
            userFollowDTO.setFromUserId(fromUserId);
            userFollowDTO.setToUserId(toUserId);
            userFollowDTO.setType(type);
            mPresenter.follow(userFollowDTO, new SilkBagWebViewContract.FollowCallBack() {
                @Override
                public void onSuccess(int type) {
                    // Every reply by the same author gets the new followed state, since one user
                    // can post several replies in the thread.
                    List<CommentInfo> baseDataList = articleCommentsDetailsAdapter.getBaseDataList();
                    for (int i = 0; i < baseDataList.size(); i++) {
                        CommentInfo commentInfo = baseDataList.get(i);
                        if (commentInfo.getFromUserId().equals(toUserId)) {
                            commentInfo.setFollowed(type);
                            baseDataList.set(i, commentInfo);
                        }
                    }
                    articleCommentsDetailsAdapter.setBaseDataList(baseDataList);
                    // The header is redrawn only when the parent comment's author is the user who
                    // was followed.
                    if (oceanMaterialComment != null) {
                        if (oceanMaterialComment.getFromUserId().equals(toUserId)) {
                            oceanMaterialComment.setFollowed(type);
                            updateFollowView();
                        }
                    }
                    CommentEvent commentEvent = new CommentEvent();
                    commentEvent.setType(4);
                    commentEvent.setCommentId(mCommentId);
                    RxBus.getInstance().send(commentEvent);
                }
            });
        }
    }

    /**
     * Follow state 1 hides the icon and shows the followed label, and state 2 shows the icon and
     * the follow label. Other values leave the views as they are.
     */
    public void updateFollowView() {
        if (oceanMaterialComment != null) {
            if (oceanMaterialComment.getFollowed() == 1) {
                follow_image.setVisibility(View.GONE);
                follow_text.setText("已关注");
            } else if (oceanMaterialComment.getFollowed() == 2) {
                follow_image.setVisibility(View.VISIBLE);
                follow_text.setText("关注");
            }
        }
    }

    /**
     * The current count is passed along with the request, and the callback's onSuccess receives a
     * type and a count to apply locally.
     */
    public void commentPraise(CommentPraise commentPraise, int praiseNum, SilkBagWebViewContract.CommentPraiseCallBack commentPraiseCallBack) {
        mPresenter.commentPraise(commentPraise, praiseNum, commentPraiseCallBack);
    }

    /**
     * Builds the reply payload: id is the source the comment belongs to, and parentId is the
     * comment being replied to.
     */
    public void commentCreate(int id,
                              String content, int sourceType, String toUserId, int parentId, SilkBagWebViewContract.ArticleCommentCallBack articleCommentCallBack) {
        CommentDto commentDto = new CommentDto();
        commentDto.setSourceId(id);
        commentDto.setSourceType(sourceType);
        commentDto.setContent(content);
        commentDto.setParentId(parentId);
        commentDto.setToUserId(toUserId);
        mPresenter.commentCreate(commentDto, articleCommentCallBack);
    }

    /**
     * Request failures get no handling on this screen, and the other contract callbacks below have
     * nothing to do here.
     */
    @Override
    public void onError(BaseErrorBean baseErrorBean) {

    }

    @Override
    public void onDetailOceanArticleSuccess(BaseResponse<ArticleDetailVo> articleDetailVoBaseResponse) {

    }

    @Override
    public void onCommentCreateSuccess(BaseResponse<NullDataBase> nullDataBaseBaseResponse, CommentDto commentDto) {

    }

    @Override
    public void onCommentPraiseSuccess(BaseResponse<NullDataBase> nullDataBaseBaseResponse, CommentPraise commentPraise) {

    }

    @Override
    public void onCommentSuccess(BaseResponse<NullDataBase> nullDataBaseBaseResponse) {

    }

    @Override
    public void onCommentChildrenSuccess(BaseResponse<CommentInfo> baseOceanMaterialComments) {
        // If the data is null, the screen keeps whatever it showed before.
        oceanMaterialComment = baseOceanMaterialComments.getData();
        if (oceanMaterialComment != null) {
            GlideUtils.loadFrescoPic(oceanMaterialComment.getFromUserAvatar(), avatar);
            name.setText("" + oceanMaterialComment.getFromUserName());

            // The follow button is hidden on the viewer's own comment and whenever nobody is
            // signed in.
            if (LoginManager.instance().getLoginResult() != null) {
                String userId = LoginManager.instance().getLoginResult().getUserId();
                if (oceanMaterialComment.getFromUserId().equals(userId)) {
                    follow.setVisibility(View.GONE);
                } else {
                    follow.setVisibility(View.VISIBLE);
                }
            } else {
                follow.setVisibility(View.GONE);
            }

            // Age is stored in months. 27 gives year 2 with 3 months left over, 8 gives a
            // months-only label, and 0 or less leaves the label untouched.
            int babyAge = oceanMaterialComment.getBabyAge();
            if (babyAge > 0) {
                int year = babyAge / 12;
                if (year > 0) {
                    age.setText("宝宝" + year + "岁" + (babyAge - year * 12) + "个月");
                } else {
                    age.setText("宝宝" + babyAge + "个月");
                }
            }
            comment_content.setText("" + oceanMaterialComment.getContent());
            comment_time.setText("" + oceanMaterialComment.getCreateTime());
            // Clearing first empties the list the adapter was given in initView; the field is then
            // pointed at the new children list.
            if (baseDataList != null) {
                baseDataList.clear();
            }
            baseDataList = oceanMaterialComment.getChildren();
            // The reply count label is set only when children were returned.
            if (baseDataList != null) {
                reply_all.setText("全部回复" + "(" + baseDataList.size() + ")");
            }
            if (articleCommentsDetailsAdapter != null) {
                articleCommentsDetailsAdapter.setBaseDataList(baseDataList);
            }
            updateFollow();
        }
    }

    @Override
    public void onCommentListSuccess(PaginationResponse<CommentInfo> oceanArticleResponse) {

    }

    /**
     * Redraws the follow button, like icon and like count from oceanMaterialComment. Follow and
     * like states use 1 and 2, and any other value leaves that view unchanged.
     */
    public void updateFollow() {
        if (oceanMaterialComment != null) {
            if (oceanMaterialComment.getFollowed() == 1) {
                //已关注
                follow_image.setVisibility(View.GONE);
                follow_text.setText("已关注");
            } else if (oceanMaterialComment.getFollowed() == 2) {
                follow_image.setVisibility(View.VISIBLE);
                follow_text.setText("关注");
            }
            if (oceanMaterialComment.getPraised() == 1) {
                points.setBackgroundResource(R.mipmap.already_praised);
            } else if (oceanMaterialComment.getPraised() == 2) {
                points.setBackgroundResource(R.mipmap.not_mention);
            }
            number_points.setText("" + oceanMaterialComment.getPraiseNum());
        }
    }

    @Override
    public void onConfigSuccess(BaseResponse<FileConfig> fileConfigBaseResponse) {

    }


    /**
     * Pairs with the RxBus subscribe in initView and runs as the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unSubcribe();
    }
}

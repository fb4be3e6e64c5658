/*
 * Shows one comment with its replies, and lets a logged-in user reply to it, praise it and follow
 * its author. initView binds the views, sets the click handlers and asks the presenter for the
 * comment by mCommentId. onMatQueryByCommentIdSuccess stores the result in oceanMaterialComment,
 * fills the header views and hands the replies to the adapter. The praise, follow and reply
 * handlers all read oceanMaterialComment, so they are skipped while it is null. Each success path
 * updates the local copy and the views, then posts a type-4 CommentEvent on RxBus; the state
 * fields use 1 for praised or followed and 2 for not.
 */
package com.valvovel.oceandaddy.radioStation;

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
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CommentPraiseDTO;
import com.valvovel.oceandaddy.api.model.MaterialCommentDTO;
import com.valvovel.oceandaddy.api.model.OceanMaterialComment;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RadioListenBook;
import com.valvovel.oceandaddy.api.model.UserFollowDTO;
import com.valvovel.oceandaddy.event.CommentEvent;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.player.domain.AudioSubSet;
import com.valvovel.oceandaddy.radioStation.contract.RadioStationContract;
import com.valvovel.oceandaddy.radioStation.presenter.RadioStationPresenter;
import com.valvovel.oceandaddy.radioStation.view.adapter.RadioStationCommentsDetailsAdapter;
import com.valvovel.oceandaddy.silkBagWebView.contract.SilkBagWebViewContract;
import com.valvovel.oceandaddy.util.AppInfoLoginUtils;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.widget.CommentDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/radioStation/CommentDetailsActivity")
public class CommentDetailsActivity extends BaseMvpActivityP<RadioStationPresenter> implements RadioStationContract.View {

    /**
     * Id of the comment to display, filled from the "mCommentId" intent extra by the ARouter
     * injector; it is also sent as the material id when a reply is posted.
     */
    @Autowired
    int mCommentId;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.close)
    LinearLayout close;

    private LinearLayoutManager layoutManager;
    /**
     * Reply list shown by the adapter; each query response replaces it with that response's reply
     * list, so it can become null when the response has no replies.
     */
    private List<OceanMaterialComment> baseDataList = new ArrayList<>();
    private RadioStationCommentsDetailsAdapter radioStationCommentsDetailsAdapter;
    /**
     * Comment currently displayed, taken from the latest query response; it is null until then,
     * and every click handler checks it before use.
     */
    private OceanMaterialComment oceanMaterialComment;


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

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean bean) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_radio_station_comments_details;
    }

    @Override
    public void initView() {
        // Views must be bound before any listener below is set, because the listener targets are
        // the bound fields.
        mPresenter = new RadioStationPresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter starts with the empty baseDataList; the replies arrive later through
        // setBaseDataList.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        radioStationCommentsDetailsAdapter = new RadioStationCommentsDetailsAdapter(this, baseDataList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(radioStationCommentsDetailsAdapter);

        comment_round.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If isLogin returns false the click is ignored; the same check guards the reply,
                // praise and follow clicks.
                boolean isLogin = AppInfoLoginUtils.isLogin(CommentDetailsActivity.this);
                if (!isLogin) return;
                showCommentDialog();
            }
        });

        points_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean isLogin = AppInfoLoginUtils.isLogin(CommentDetailsActivity.this);
                if (!isLogin) return;

                if (oceanMaterialComment != null) {

                    // Kept as a final local so the praise callback can put it into the
                    // CommentEvent.
                    final int commentId = oceanMaterialComment.getCommentId();

                    // already praised -> cancel (2), otherwise praise (1)
                    int status = oceanMaterialComment.getPraised();
                    int praiseType;
                    // Maps the current state to the request: praised (1) sends 2 to cancel, and
                    // any other value, including 0 or 2, sends 1 to praise.
                    if (status == 1) {
                        praiseType = 2;
                    } else {
                        status = oceanMaterialComment.getPraised();
                        praiseType = 1;
                    }

                    // Stays an empty string when nobody is logged in; every DTO built on this
                    // screen uses the same fallback.
                    String userId = "";
                    if (LoginManager.instance().getLoginResult() != null) {
                        userId = LoginManager.instance().getLoginResult().getUserId();
                    }
                    CommentPraiseDTO oceanCommentPraiseDTO = new CommentPraiseDTO();
                    oceanCommentPraiseDTO.setUserId(userId);
                    oceanCommentPraiseDTO.setCommentId(commentId);
                    oceanCommentPraiseDTO.setPraiseType(praiseType);

                    int numberPoints = oceanMaterialComment.getPraiseNum();

                    praiseMatComment(oceanCommentPraiseDTO, numberPoints, new SilkBagWebViewContract.CommentPraiseCallBack() {
                        @Override
                        public void onSuccess(int state, int praiseNum) {

                            oceanMaterialComment.setPraised(state);
                            // The new count is worked out locally from the count sent with the
                            // request: state 1 gives praiseNum + 1, and state 2 gives praiseNum -
                            // 1 but never below 0, so 5 becomes 4 and 0 stays 0; any other state
                            // sets it to 0.
                            int newPraiseNum = 0;
                            if (state == 1) {
                                newPraiseNum = praiseNum + 1;
                            } else if (state == 2) {
                                if (praiseNum > 0) {
                                    newPraiseNum = praiseNum - 1;
                                }
                            }

                            oceanMaterialComment.setPraiseNum(newPraiseNum);
                            // Redraws the follow label, the praise icon and the count from the
                            // updated comment.
                            updateFollow();

                            // This event carries the praised comment's own id, while the reply and
                            // follow paths send mCommentId.
                            CommentEvent commentEvent = new CommentEvent();
                            commentEvent.setType(4);
                            commentEvent.setCommentId(commentId);
                            RxBus.getInstance().send(commentEvent);
                        }
                    });
                }
            }
        });

        // The header views and adapter are ready before this request because
        // onMatQueryByCommentIdSuccess writes into them.
        mPresenter.matQueryByCommentId(mCommentId);

        RxBus.getInstance().subscribe(CommentEvent.class, new Consumer<CommentEvent>() {
            @Override
            public void accept(CommentEvent commentEvent) throws Exception {

            }
        });

        reply_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = AppInfoLoginUtils.isLogin(CommentDetailsActivity.this);
                if (!isLogin) return;
                showCommentDialog();
            }
        });

        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = AppInfoLoginUtils.isLogin(CommentDetailsActivity.this);
                if (!isLogin) return;
                if (oceanMaterialComment == null) return;
                // already followed -> unfollow (2), otherwise follow (1)
                int status = oceanMaterialComment.getCommentUser().getFollowed();
                int type;
                // Same mapping as for praise: followed (1) sends type 2 to unfollow, and any other
                // value sends 1.
                if (status == 1) {
                    type = 2;
                } else {
                    status = oceanMaterialComment.getCommentUser().getFollowed();
                    type = 1;
                }
                // The target is the comment's userId, which the follow callback compares with each
                // reply's userId and with the comment user's id.
                follow(type, oceanMaterialComment.getUserId());
            }
        });
    }


    /**
     * 弹出评价dialog
     */
    public void showCommentDialog() {
        final CommentDialog commentDialog = new CommentDialog(this, "写评论", "发表");
        commentDialog.setOnCommitListener(new CommentDialog.OnCommitListener() {
            @Override
            public void onCommit(EditText editText, View view) {
                String comment = editText.getText().toString();
                // Empty input only shows a toast and leaves the dialog open; whitespace-only text
                // is not empty and passes this check.
                if (comment.equals("")) {
                    ToastUtils.showLongToast("请输入评价内容");
                } else {

                    // With no comment loaded, the commit returns here and the dialog stays open.
                    if (oceanMaterialComment == null) return;
                    String userId = "";
                    if (LoginManager.instance().getLoginResult() != null) {
                        userId = LoginManager.instance().getLoginResult().getUserId();
                    }
                    // The reply hangs under the displayed comment as its parent, with mCommentId
                    // passed as the material id.
                    int parentCommentId = oceanMaterialComment.getCommentId();
                    int materialId = mCommentId;
                    String content = editText.getText().toString();

                    comment(userId, parentCommentId, materialId, content, new RadioStationContract.CommentCallBack() {
                        @Override
                        public void onSuccess(int commentId) {
                            // After a reply succeeds, the whole comment is fetched again, so the
                            // reply count and list come from the response rather than being
                            // patched locally.
                            mPresenter.matQueryByCommentId(mCommentId);

                            CommentEvent commentEvent = new CommentEvent();
                            commentEvent.setType(4);
                            commentEvent.setCommentId(mCommentId);
                            RxBus.getInstance().send(commentEvent);
                        }
                    });

                    // The dialog is dismissed as soon as the request is sent, without waiting for
                    // onSuccess.
                    commentDialog.dismiss();
                }
            }
        });


        // Anchors the dialog to the bottom of the screen and sets the width attribute to the full
        // display width; tapping outside dismisses it.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Window window = commentDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);

        lp.width = defaultDisplay.getWidth();

        commentDialog.setCanceledOnTouchOutside(true);
        commentDialog.show();
    }

    /**
     * Sends a follow (type 1) or unfollow (type 2) from the logged-in user to toUserId. On success
     * it copies the returned followType into the matching replies and the header comment, then
     * posts a type-4 CommentEvent.
     */
    public void follow(int type, final String toUserId) {

        String userId = "";
        if (LoginManager.instance().getLoginResult() != null) {
            userId = LoginManager.instance().getLoginResult().getUserId();
        }
        UserFollowDTO userFollowDTO = new UserFollowDTO();
        userFollowDTO.setFromUserId(userId);
        userFollowDTO.setToUserId(toUserId);
        userFollowDTO.setType(type);

        mPresenter.follow(userFollowDTO, new SilkBagWebViewContract.FollowCallBack() {
            @Override
            public void onSuccess(int followType) {

                List<OceanMaterialComment> dataList = radioStationCommentsDetailsAdapter.getBaseDataList();
                for (int i = 0; i < dataList.size(); i++) {

                    OceanMaterialComment commentListBean = dataList.get(i);
                    // A reply matches when its own userId equals toUserId and it has a reply user;
                    // the new state is then stored on that reply's getReplyUser.
                    if (commentListBean.getUserId().equals(toUserId) && commentListBean.getReplyUser() != null) {

                        commentListBean.getReplyUser().setFollowed(followType);
                        dataList.set(i, commentListBean);
                    }
                }
                // Hands the changed list back to the adapter.
                radioStationCommentsDetailsAdapter.setBaseDataList(dataList);

                if (oceanMaterialComment != null) {
                    if (oceanMaterialComment.getCommentUser() != null) {

                        // The header follow state changes only when the displayed comment's author
                        // is the user just followed or unfollowed.
                        if (oceanMaterialComment.getCommentUser().getUserId().equals(toUserId)) {

                            oceanMaterialComment.getCommentUser().setFollowed(followType);
                            updateFollowView();
                        }
                    }
                }


                CommentEvent commentEvent = new CommentEvent();
                commentEvent.setType(4);
                commentEvent.setCommentId(mCommentId);
                RxBus.getInstance().send(commentEvent);

            }
        });
    }

    /**
     * Sets the follow button from the comment user's state: 1 hides follow_image and shows 已关注
     * (followed), and 2 shows it with 关注 (follow). Any other value leaves the button as it is.
     */
    public void updateFollowView() {

        if (oceanMaterialComment == null) return;
        if (oceanMaterialComment.getCommentUser() == null) return;
        if (oceanMaterialComment.getCommentUser().getFollowed() == 1) {
            follow_image.setVisibility(View.GONE);
            follow_text.setText("已关注");
        } else if (oceanMaterialComment.getCommentUser().getFollowed() == 2) {
            follow_image.setVisibility(View.VISIBLE);
            follow_text.setText("关注");
        }
    }

    /**
     * 评论点赞
     */
    public void praiseMatComment(CommentPraiseDTO oceanCommentPraiseDTO, int num, SilkBagWebViewContract.CommentPraiseCallBack callBack) {
        mPresenter.praiseMatComment(oceanCommentPraiseDTO, num, callBack);
    }

    /**
     * 评论回复
     */
    public void comment(String userId, int commentId, int workId, String content, RadioStationContract.CommentCallBack callBack) {
        // commentId becomes the parent comment id of the new reply, and workId becomes its
        // material id.
        MaterialCommentDTO oceanMaterialCommentDTO = new MaterialCommentDTO();
        oceanMaterialCommentDTO.setUserId(userId);
        oceanMaterialCommentDTO.setParentCommentId(commentId);
        oceanMaterialCommentDTO.setMaterialId(workId);
        oceanMaterialCommentDTO.setContent(content);
        mPresenter.comment(oceanMaterialCommentDTO, callBack);
    }

    @Override
    public void onCommentSuccess(BaseResponse<NullDataBase> nullDataBaseBaseResponse) {

    }

    @Override
    public void onEditEnjoySuccess(BaseResponse<NullDataBase> nullDataBaseBaseResponse) {

    }

    @Override
    public void onAudioSubSetSuccess(PaginationResponse<AudioSubSet> audioSubSetPaginationResponse) {

    }

    @Override
    public void onSuccess(PaginationResponse<RadioListenBook> radioListenBookPaginationResponse) {

    }

    @Override
    public void onQueryMatCommentSuccess(PaginationResponse<OceanMaterialComment> oceanMaterialCommentPaginationResponse) {

    }

    @Override
    public void onMatQueryByCommentIdSuccess(BaseResponse<OceanMaterialComment> oceanMaterialCommentBaseResponse) {
        // Each response replaces the held comment; a null data body leaves the views as they were
        // but sets oceanMaterialComment to null, so the click handlers stop acting.
        oceanMaterialComment = oceanMaterialCommentBaseResponse.getData();
        if (oceanMaterialComment == null) return;

        String userId = "";
        if (LoginManager.instance().getLoginResult() != null) {
            userId = LoginManager.instance().getLoginResult().getUserId();
        }

        if (oceanMaterialComment.getCommentUser() != null) {
            GlideUtils.loadFrescoPic(oceanMaterialComment.getCommentUser().getAvatarUrl(), avatar);
            name.setText("" + oceanMaterialComment.getCommentUser().getNickName());
            // Hides the follow button when the author is the logged-in user; with nobody logged
            // in, the comparison is against an empty string.
            if (oceanMaterialComment.getCommentUser().getUserId().equals(userId)) {
                follow.setVisibility(View.GONE);
            } else {
                follow.setVisibility(View.VISIBLE);
            }
        }

        // babyAge is in months: 27 gives year 2 and month 3, shown as 宝宝2岁3个月; 8 gives 宝宝8个月; 12
        // gives 宝宝1岁0个月. A value of 0 or less leaves the age text unchanged.
        int infantTime = oceanMaterialComment.getBabyAge();
        if (infantTime > 0) {
            int year = infantTime / 12;
            if (year > 0) {
                int month = (infantTime - year * 12);
                age.setText("宝宝" + year + "岁" + month + "个月");
            } else {
                age.setText("宝宝" + infantTime + "个月");
            }
        }
        comment_content.setText("" + oceanMaterialComment.getContent());
        comment_time.setText("" + oceanMaterialComment.getCommentDate());

        // Empties the previous list before the field points at the new reply list. If the response
        // has no replies, the field becomes null, reply_all keeps its old text and the adapter
        // receives null.
        if (baseDataList != null) {
            baseDataList.clear();
        }
        baseDataList = oceanMaterialComment.getReplys();
        if (baseDataList != null) {
            reply_all.setText("全部回复(" + baseDataList.size() + ")");
        }

        if (radioStationCommentsDetailsAdapter != null) {
            radioStationCommentsDetailsAdapter.setBaseDataList(baseDataList);
        }

        // Refreshes the follow and praise display from the newly loaded comment.
        updateFollow();
    }

    /**
     * Uses the same follow-button rules as updateFollowView, and also sets the praise icon (1
     * praised, 2 not, other values unchanged) and the praise count.
     */
    public void updateFollow() {
        if (oceanMaterialComment == null) return;
        if (oceanMaterialComment.getCommentUser() != null) {
            if (oceanMaterialComment.getCommentUser().getFollowed() == 1) {
                follow_image.setVisibility(View.GONE);
                follow_text.setText("已关注");
            } else if (oceanMaterialComment.getCommentUser().getFollowed() == 2) {
                follow_image.setVisibility(View.VISIBLE);
                follow_text.setText("关注");
            }
        }

        if (oceanMaterialComment.getPraised() == 1) {
            points.setBackgroundResource(R.mipmap.already_praised);
        } else if (oceanMaterialComment.getPraised() == 2) {
            points.setBackgroundResource(R.mipmap.not_mention);
        }
        number_points.setText("" + oceanMaterialComment.getPraiseNum());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls RxBus unSubcribe, pairing with the subscribe made in initView.
        RxBus.getInstance().unSubcribe();
    }
}

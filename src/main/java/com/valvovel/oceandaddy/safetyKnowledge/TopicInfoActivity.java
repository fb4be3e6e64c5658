/*
 * Shows one discussion topic taken from ContactInfoManager: a header with a picture, up to three
 * participant avatars, a title and a description that collapses to three lines, plus an optional
 * recommended item and a paged comment list. initView fills the header, asks the presenter for the
 * recommendation and the first comment page, and wires refresh and load-more to commentList(). The
 * presenter answers through the SafetyKnowledgeContract.View callbacks. Only the recommendation,
 * comment list, comment children, comment creation and first onError callbacks do work here; the
 * rest are empty. The paging counters pageNum, pageTempNum and total are inherited and shared with
 * the base comment code.
 */
package com.valvovel.oceandaddy.safetyKnowledge;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.finalteam.toolsfinal.DeviceUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.Constance;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CommentDto;
import com.valvovel.oceandaddy.api.model.CommentInfo;
import com.valvovel.oceandaddy.api.model.KnowledgeCategoryWithChild;
import com.valvovel.oceandaddy.api.model.KnowledgeDetail;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RecommendTopic;
import com.valvovel.oceandaddy.api.model.TopicVo;
import com.valvovel.oceandaddy.comments.CommentsBaseActivity;
import com.valvovel.oceandaddy.manager.ContactInfoManager;
import com.valvovel.oceandaddy.manager.PlatformShareManager;
import com.valvovel.oceandaddy.safetyKnowledge.contract.SafetyKnowledgeContract;
import com.valvovel.oceandaddy.safetyKnowledge.presenter.SafetyKnowledgePresenter;
import com.valvovel.oceandaddy.silkBagWebView.adapter.ArticleCommentAdapter;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/safetyKnowledge/TopicInfoActivity")
public class TopicInfoActivity extends CommentsBaseActivity<SafetyKnowledgePresenter> implements SafetyKnowledgeContract.View, PlatformActionListener {

    SimpleDraweeView mPhoto;
    SimpleDraweeView mAvater1;

    SimpleDraweeView mAvater2;

    SimpleDraweeView mAvater3;

    TextView mDiscussionsNumber;

    TextView mTitle;
    ImageView mTopicBack;

    TextView mDescription;

    TextView mCheckAll;


    RelativeLayout mRecommendLayout;


    SimpleDraweeView mRecommendAvater;

    TextView mRecommendName;

    TextView mRecommendDescription;

    SmartRefreshLayout mRefreshLayout;


    RecyclerView mCommentRecycler;


    LinearLayout mSafetyknowledgeEmpty;


    /**
     * Backing list for the comment adapter. It is reassigned after each merge, so the adapter is
     * handed the new reference every time.
     */
    List<CommentInfo> oceanMaterialCommentList = new ArrayList<>();
    private ArticleCommentAdapter articleCommentAdapter;

    /**
     * True while the description is expanded; starts false because initView collapses long text.
     */
    private boolean isShowLine;
    /**
     * Line limit for the collapsed description, and the threshold above which the expand toggle
     * appears.
     */
    private int maxLine = 3;

    private PlatformShareManager platformShareManager;
    private TopicVo topicVo;
    private RecommendTopic recommendTopic;


    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_info;
    }

    @Override
    public void initView() {
        super.initView();
        // The presenter must be attached and the views bound before anything below touches a view
        // or issues a request.
        mPresenter = new SafetyKnowledgePresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);
        // Topic held by the shared manager. When it is null, the header, the id/type setup and the
        // recommendation request are all skipped, but the comment request further down still runs.
        topicVo = ContactInfoManager.getInst().getTopicVo();
        initDecorationView();
        // Stays hidden until onRecommendTopicSuccess receives a recommendation with a non-zero id.
        mRecommendLayout.setVisibility(View.GONE);
        if (topicVo != null) {

            // Both are set before the first commentList() call further down in initView.
            setId(topicVo.getId());
            setType(Constance.SOURCETTPE_TOPIC);

            GlideUtils.loadFrescoPic(topicVo.getPic(), mPhoto);
            List<String> userAvataList = new ArrayList<>();
            // A null avatar list is treated as empty, so no avatar loads and the count reads 0.
            if (topicVo.getUserAvatarList() != null) {
                userAvataList = topicVo.getUserAvatarList();

            }
            // Each slot loads only if the list reaches that index; for example, two avatars fill
            // the first two views and leave the third untouched.
            if (userAvataList.size() > 0) {
                GlideUtils.loadFrescoPic(userAvataList.get(0), mAvater1);
            }
            if (userAvataList.size() > 1) {
                GlideUtils.loadFrescoPic(userAvataList.get(1), mAvater2);
            }
            if (userAvataList.size() > 2) {
                GlideUtils.loadFrescoPic(userAvataList.get(2), mAvater3);
            }

            // The participant count shown is the number of avatars returned, not a separate total.
            mDiscussionsNumber.setText(userAvataList.size() + "人参加讨论");


            mTitle.setText("" + topicVo.getName());
            mDescription.setText("" + topicVo.getDescription());

            TextPaint paint = mDescription.getPaint();

            // Measuring width is the screen width less 40dp; on a 1080px screen at density 3 that
            // is 1080 − 120 = 960px.
            int width1 = getResources().getDisplayMetrics().widthPixels - DeviceUtils.dip2px(TopicInfoActivity.this, 40.0f);

            // StaticLayout wraps the text with the description's own paint at that width, which
            // counts lines before the view is laid out. More than maxLine (3) lines collapses the
            // text and shows the toggle; otherwise the full text shows and the toggle is hidden.
            int lineCount = new StaticLayout("" + topicVo.getDescription(), paint, width1, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false).getLineCount();
            if (lineCount > maxLine) {
                mDescription.setMaxLines(maxLine);
                mCheckAll.setVisibility(View.VISIBLE);
            } else {
                mDescription.setMaxLines(Integer.MAX_VALUE);
                mCheckAll.setVisibility(View.GONE);
            }
            mPresenter.recommendTopic(topicVo.getId());
        }
        if (topicVo != null) {
            GlideUtils.loadFrescoPic(topicVo.getPic(), mPhoto);
        }
        mTopicBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        isShowLine = false;
        // Each tap flips isShowLine: expanded removes the line limit and relabels the toggle to
        // collapse, while collapsed restores maxLine and the expand label.
        mCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowLine = !isShowLine;
                if (isShowLine) {
                    mDescription.setMaxLines(Integer.MAX_VALUE);
                    mCheckAll.setText("收起全部");
                } else {
                    mDescription.setMaxLines(maxLine);
                    mCheckAll.setText("查看全部");
                }
            }
        });


        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                commentList();
                // finishLoadmore(2000) ends the loading indicator after 2 seconds, regardless of
                // when or whether the reply arrives.
                refreshLayout.finishLoadmore(2000);
            }
        });

        //刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets all paging counters so the next commentList() starts again from the first
                // page.
                pageNum = 1;
                pageTempNum = 1;
                total = 1;
                commentList();
                refreshLayout.finishRefresh(2000);
            }
        });


        // The first request is issued before the adapter exists, which is why onCommentListSuccess
        // checks articleCommentAdapter for null.
        commentList();
        LinearLayoutManager commentRecyclerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        articleCommentAdapter = new ArticleCommentAdapter(this, oceanMaterialCommentList, this);
        mCommentRecycler.setLayoutManager(commentRecyclerLayoutManager);
        mCommentRecycler.setAdapter(articleCommentAdapter);

        mRecommendLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (recommendTopic != null) {
                    // Source type 1 opens the video player with the id as courseId, and 3 opens
                    // the knowledge detail; any other type, or a missing recommendation, does
                    // nothing.
                    if (recommendTopic.getSourceType() == 1) {
                        int id = recommendTopic.getId();
                        ARouter.getInstance().build("/videoPlayer/DetailNormalActivityPlayer")
                                .withInt("courseId", id)
                                .withInt("type", 13)
                                .navigation();
                    } else if (recommendTopic.getSourceType() == 3) {
                        ARouter.getInstance().build("/safetyKnowledge/SafetyKnowledgeInfoActivity")
                                .withInt("id", recommendTopic.getId())
                                .navigation();
                    }
                }

            }
        });


        // This activity is both the context and the share listener; its onComplete, onError and
        // onCancel callbacks are empty.
        platformShareManager = new PlatformShareManager(this, this);

    }


    @Override
    public void onTopicListSuccess(PaginationResponse<TopicVo> success) {

    }

    @Override
    public void onRecommendTopicSuccess(BaseResponse<RecommendTopic> success) {
        recommendTopic = success.getData();
        // A null payload or an id of 0 leaves the recommendation layout hidden.
        if (recommendTopic != null && recommendTopic.getId() != 0) {
            mRecommendLayout.setVisibility(View.VISIBLE);

            GlideUtils.picturesImageView(TopicInfoActivity.this, recommendTopic.getPic(), mRecommendAvater, 5);
            mRecommendName.setText("" + recommendTopic.getName());
        }


    }


    @Override
    public void onError(BaseErrorBean error) {


        // Restores pageNum from pageTempNum, the value recorded when the last comment page
        // arrived, so a later load-more asks for that page again.
        pageNum = pageTempNum;


    }


    @Override
    public void onGetKnowledgeDetailSuccess(BaseResponse<KnowledgeDetail> success) {

    }

    @Override
    public void onSearchKnowledgeSuccess(PaginationResponse<OceanKnowledge> success) {

    }

    @Override
    public void onHotWordQuickCheckSuccess(PaginationResponse<String> success) {

    }

    @Override
    public void onSearchTopicSuccess(PaginationResponse<TopicVo> success) {

    }

    @Override
    public void onCommentCreateSuccess(BaseResponse<NullDataBase> success, CommentDto commentDto) {
        // Only replies (non-zero parentId) trigger a refresh here. It refetches that parent, and
        // onCommentChildrenSuccess then swaps the updated parent into the list.
        if (commentDto.getParentId() != 0) {
            commentChildren(commentDto.getParentId());
        }
    }

    @Override
    public void onKnowledgeListSuccess(PaginationResponse<OceanKnowledge> success) {

    }

    @Override
    public void onKnowledgeCategorySuccess(PaginationResponse<KnowledgeCategoryWithChild> success) {

    }

    @Override
    public void onCommentListSuccess(PaginationResponse<CommentInfo> success) {


        // Records the page counter as of this reply; onError restores pageNum to it.
        pageTempNum = pageNum;
        // When pageNum is 1 or 2, the reply replaces the list instead of appending to it.
        if (pageNum == 1 || pageNum == 2) {
            oceanMaterialCommentList.clear();
        }
        // total takes the page count reported by the server, which bounds later page requests.
        total = success.getTotalPage();

        if (success.getData() != null) {
            oceanMaterialCommentList.addAll(success.getData());
            // The merged list is replaced by the result of Utils.getSingleOceanArticleComment, so
            // the adapter below is given that new list.
            oceanMaterialCommentList = Utils.getSingleOceanArticleComment(oceanMaterialCommentList);
        }


        if (articleCommentAdapter != null) {
            articleCommentAdapter.setBaseDataList(oceanMaterialCommentList);
        }

        // The empty view follows the merged list: it is shown only when the list holds no
        // comments.
        if (oceanMaterialCommentList.size() > 0) {
            mSafetyknowledgeEmpty.setVisibility(View.GONE);
        } else {
            mSafetyknowledgeEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCommentChildrenSuccess(BaseResponse<CommentInfo> success) {

        // Finds the entry whose id matches the returned comment, replaces it and redraws only that
        // row; with no match the list is unchanged.
        for (int i = 0; i < articleCommentAdapter.getBaseDataList().size(); i++) {
            CommentInfo info = success.getData();
            if (articleCommentAdapter.getBaseDataList().get(i).getId() == info.getId()) {
                articleCommentAdapter.getBaseDataList().set(i, info);
                articleCommentAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onQueryByAreaSuccess(PaginationResponse<OceanCarousel> success) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}

/*
 * Shows the full, paged comment list of one item, chosen by the id and type from the intent, with
 * pull-to-refresh and load-more. initView passes id and type to the inherited state, attaches a
 * SafetyKnowledgePresenter, binds the views, sets up the toolbar and requests the first page
 * through the inherited commentList. Replies arrive through the view callbacks: a page reply
 * replaces or extends the list, and a new reply makes the screen fetch its parent. The fetched
 * parent then replaces its row in the adapter. The other knowledge callbacks of the shared
 * contract do nothing here.
 */
package com.valvovel.oceandaddy.safetyKnowledge;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.valvovel.oceandaddy.safetyKnowledge.contract.SafetyKnowledgeContract;
import com.valvovel.oceandaddy.safetyKnowledge.presenter.SafetyKnowledgePresenter;
import com.valvovel.oceandaddy.silkBagWebView.adapter.ArticleCommentAdapter;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/safetyKnowledge/AllCommentsActivity")
public class AllCommentsActivity extends CommentsBaseActivity<SafetyKnowledgePresenter>
        implements SafetyKnowledgeContract.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.title_toolbar)
    SimpleToolbar title_toolbar;
    @BindView(R.id.comment_recycler)
    RecyclerView mCommentRecycler;

    private ArticleCommentAdapter articleCommentAdapter;
    /**
     * Rows shown by the adapter. The field is reassigned after each page, so the adapter must be
     * given the new list each time.
     */
    List<CommentInfo> oceanMaterialCommentList = new ArrayList<>();
    /**
     * Written by AllCommentsActivity$$ARouter$$Autowired from the intent extras. The fields are
     * package-private so that class can assign them, and they stay 0 when no extra is given.
     */
    @Autowired
    int id;
    @Autowired
    int type;
    @Override
    public void onError(BaseErrorBean baseErrorBean) {
        // Rolls the inherited page counter back to the last page that loaded, so a failed request
        // does not skip a page on the next load.
        pageNum = pageTempNum;
    }

    @Override
    public void onCommentCreateSuccess(BaseResponse<NullDataBase> nullDataBaseBaseResponse, CommentDto commentDto) {
        // Only a reply, whose parent id is not 0, causes a refetch of its parent comment. A new
        // top-level comment is not added to the list here.
        if (commentDto.getParentId()!=0) {
            commentChildren(commentDto.getParentId());
        }
    }

    @Override
    public void onCommentListSuccess(PaginationResponse<CommentInfo> response) {
        // Records the page just loaded as the value onError rolls back to.
        pageTempNum = pageNum;
        // A pageNum of 1 or 2 clears the rows, so those replies replace the list; any higher page
        // appends to it.
        if (pageNum == 1 || pageNum == 2) {
            oceanMaterialCommentList.clear();
        }

        // Stores the server's total page count in the inherited total field.
        total = response.getTotalPage();

        // A null page leaves the current rows. Otherwise the combined list goes through
        // Utils.getSingleOceanArticleComment, and its result becomes the field and then the
        // adapter's data.
        if (response.getData() != null) {
            oceanMaterialCommentList.addAll(response.getData());
            oceanMaterialCommentList = Utils.getSingleOceanArticleComment(oceanMaterialCommentList);
        }

        if (articleCommentAdapter != null) {
            articleCommentAdapter.setBaseDataList(oceanMaterialCommentList);
        }
    }

    @Override
    public void onCommentChildrenSuccess(BaseResponse<CommentInfo> response) {
        // Scans every row and replaces each one whose id equals the returned comment's id,
        // refreshing only that position. The adapter must already exist, which initView ensures
        // before any request.
        for (int i = 0; i < articleCommentAdapter.getBaseDataList().size(); i++) {
            CommentInfo commentInfo = response.getData();
            if (articleCommentAdapter.getBaseDataList().get(i).getId() == commentInfo.getId()) {
                articleCommentAdapter.getBaseDataList().set(i, commentInfo);
                articleCommentAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_comments;
    }

    @Override
    public void initView() {
        super.initView();
        // id and type go into the inherited state before any request; getId() below reads the
        // value back.
        setId(id);
        setType(type);
        // The presenter is created and attached before getKnowledgeDetail and commentList, which
        // both call it.
        mPresenter = new SafetyKnowledgePresenter();
        mPresenter.attachView(this);
        // The three bound fields stay null until this call, so it must come before the toolbar and
        // refresh layout are used.
        ButterKnife.bind(this);
        initDecorationView();
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setRightTitleDrawable(R.mipmap.college_search);
        title_toolbar.setMainTitle("全部评论");
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_toolbar.getmTxtRightTitle().setVisibility(View.GONE);

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                commentList();
                // The load-more indicator closes after 2000 ms, whenever the reply actually
                // arrives.
                refreshlayout.finishLoadmore(2000);
            }

        });
        mPresenter.getKnowledgeDetail(getId());
        // 刷新的监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets paging to the first page with one total page, then requests again; the
                // reply for page 1 clears the old rows.
                pageNum = 1;
                pageTempNum = 1;
                total = 1;
                commentList();
                refreshLayout.finishRefresh(2000);
            }

        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        // The adapter starts with the same list object as the field. Later pages reach it through
        // setBaseDataList, because the field is replaced.
        articleCommentAdapter = new ArticleCommentAdapter(this, oceanMaterialCommentList, this);
        mCommentRecycler.setLayoutManager(linearLayoutManager);
        mCommentRecycler.setAdapter(articleCommentAdapter);
        commentList();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Required by SafetyKnowledgeContract.View; this screen ignores these results, including the
     * knowledge detail requested in initView.
     */
    @Override
    public void onSearchKnowledgeSuccess(PaginationResponse<OceanKnowledge> response) {

    }

    @Override
    public void onTopicListSuccess(PaginationResponse<TopicVo> response) {

    }

    @Override
    public void onSearchTopicSuccess(PaginationResponse<TopicVo> response) {

    }
    @Override
    public void onHotWordQuickCheckSuccess(PaginationResponse<String> response) {

    }

    @Override
    public void onKnowledgeListSuccess(PaginationResponse<OceanKnowledge> response) {

    }

    @Override
    public void onQueryByAreaSuccess(PaginationResponse<OceanCarousel> response) {

    }

    @Override
    public void onGetKnowledgeDetailSuccess(BaseResponse<KnowledgeDetail> response) {

    }

    @Override
    public void onRecommendTopicSuccess(BaseResponse<RecommendTopic> response) {

    }

    @Override
    public void onKnowledgeCategorySuccess(PaginationResponse<KnowledgeCategoryWithChild> response) {

    }
}

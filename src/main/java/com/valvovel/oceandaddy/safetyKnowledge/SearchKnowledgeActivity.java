/*
 * Runs the knowledge search screen: it shows the user's saved search history plus hot words
 * fetched through the presenter. Any search choice leads to the same route,
 * `/safetyKnowledge/SearchKnowledgeResultActivity`, with a `keywords` string. This happens when
 * the user taps a history entry or a hot word, or presses search with non-blank text. Each choice
 * then hides the keyboard, records the keyword in the per-user history kept in shared preferences,
 * and finishes this screen. `initView` attaches the presenter before building the list and then
 * requests hot words; the answer arrives in `onHotWordQuickCheckSuccess`. The other contract
 * callbacks do nothing here.
 */
package com.valvovel.oceandaddy.safetyKnowledge;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.KnowledgeCategoryWithChild;
import com.valvovel.oceandaddy.api.model.KnowledgeDetail;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RecommendTopic;
import com.valvovel.oceandaddy.api.model.TopicVo;
import com.valvovel.oceandaddy.application.TheApplication;
import com.valvovel.oceandaddy.main.fragment.findFragment.data.BaseData;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.safetyKnowledge.contract.SafetyKnowledgeContract;
import com.valvovel.oceandaddy.safetyKnowledge.presenter.SafetyKnowledgePresenter;
import com.valvovel.oceandaddy.safetyKnowledge.view.RecyclerViewHistoryKnowledgeAdapter;
import com.valvovel.oceandaddy.safetyKnowledge.view.RecyclerViewTopicKnowledgeAdapter;
import com.valvovel.oceandaddy.safetyKnowledge.view.SearchHistoryKnowledgeRecyclerViewAdapter;
import com.valvovel.oceandaddy.search.data.TopicResult;
import com.valvovel.oceandaddy.search.view.adapter.RecyclerViewTAdapter;
import com.valvovel.oceandaddy.util.KeyboardUtils;
import com.valvovel.oceandaddy.util.SharedPreferencesUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.SearchEditText;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/safetyKnowledge/SearchKnowledgeActivity")
public class SearchKnowledgeActivity extends BaseMvpActivityP<SafetyKnowledgePresenter> implements SafetyKnowledgeContract.View {

    private TextView txtSearch;
    private RecyclerView recyclerView;
    private SearchHistoryKnowledgeRecyclerViewAdapter searchHistoryRecyclerViewAdapter;
    private SearchEditText etSearchKeywords;
    private RecyclerViewHistoryKnowledgeAdapter recyclerViewHistoryAdapter;
    private RecyclerViewTopicKnowledgeAdapter recyclerViewTopicAdapter;
    /**
     * Section markers for the outer list: type 1 stands for the history section, type 2 for the
     * hot-word section.
     */
    List<BaseData> mDatas = new ArrayList<>();   //数据集合
    /**
     * Kept so `historyUpdate` can remove exactly the history section marker; it stays null when no
     * history existed at startup.
     */
    private BaseData baseData;
    private ImageView img_back;
    /**
     * Past keywords for the current user, decoded from a JSON string array in shared preferences;
     * click positions from the history adapter index into this list.
     */
    private List<String> historyResultList = new ArrayList<>();
    @Autowired
    int type;
    @Autowired
    int searchType;

    /**
     * Hot words in server order, each with a 1-based `sortId`; filled only by
     * `onHotWordQuickCheckSuccess`.
     */
    private List<TopicResult> topicResultList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        // The presenter is created and attached before anything else, because the
        // `hotWordQuickCheck` call at the end of this method reports back to this view.
        mPresenter = new SafetyKnowledgePresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);
        init();
        initSearchListener();
        mPresenter.hotWordQuickCheck();
    }

    private void init() {
        img_back = findViewById(R.id.img_back);
        etSearchKeywords = findViewById(R.id.et_search_keywords);
        txtSearch = findViewById(R.id.txt_search);
        Utils.setFilters(etSearchKeywords);
        recyclerView = findViewById(R.id.recycle_view);
        recyclerViewHistoryAdapter = new RecyclerViewHistoryKnowledgeAdapter(this, historyResultList);
        recyclerViewTopicAdapter = new RecyclerViewTopicKnowledgeAdapter(this, topicResultList);
        // A logged-out user maps to the empty user id, so guest history is stored under its own
        // key.
        String userId = LoginManager.instance().getLoginResult() != null ? LoginManager.instance().getLoginResult().getUserId() : "";
        String path = SharedPreferencesUtils.getSearchKnowledge(userId, TheApplication.getInstance());
        // With no stored value, or an empty one, the history stays the initial empty list. A JSON
        // parse failure is swallowed, which also leaves the list as it was.
        if (path != null && !path.equals("")) {
            Gson gson = new Gson();
            try {
                historyResultList = gson.fromJson(path,
                        new TypeToken<List<String>>() {
                        }.getType());
            } catch (Exception e) {

            }
        }

        // The history section marker is added only when there is history, so an empty history
        // shows just the hot-word section (`mDatas` = [type 2]).
        if (historyResultList.size() > 0) {
            baseData = new BaseData();
            baseData.setType(1);
            mDatas.add(baseData);
        }

        BaseData baseData1 = new BaseData();
        baseData1.setType(2);

        mDatas.add(baseData1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The outer adapter receives both inner adapters and the section list and chooses what
        // each row shows.
        searchHistoryRecyclerViewAdapter = new SearchHistoryKnowledgeRecyclerViewAdapter(this,recyclerViewHistoryAdapter,recyclerViewTopicAdapter,mDatas);
        recyclerView.setAdapter(searchHistoryRecyclerViewAdapter);
        // The history adapter was built with the initial list object. The field may have been
        // reassigned to the decoded list since then, so that list is passed on here explicitly.
        if (searchHistoryRecyclerViewAdapter != null) {
            searchHistoryRecyclerViewAdapter.updateSearchHistoryResult(historyResultList);
        }
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchKnowledgeActivity.this.finish();
            }
        });
    }

    private void initSearchListener() {
        // Each listener opens the results route, hides the keyboard, saves the keyword to history
        // and then finishes. The keyword is read before `finish()` so it still comes from the
        // current lists.
        recyclerViewHistoryAdapter.setOnItemClickListener(new RecyclerViewHistoryKnowledgeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ARouter.getInstance().build("/safetyKnowledge/SearchKnowledgeResultActivity")
                        .withString("keywords",historyResultList.get(position))
                        .navigation();
                KeyboardUtils.hideKeyboard(SearchKnowledgeActivity.this);
                updateSearchHistoryResult(historyResultList.get(position));
                finish();
            }
        });

        recyclerViewTopicAdapter.setOnItemClickListener(new RecyclerViewTAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                topicResultList.get(position).getSortId();
                ARouter.getInstance().build("/safetyKnowledge/SearchKnowledgeResultActivity")
                        .withString("keywords",topicResultList.get(position).getName())
                        .navigation();
                KeyboardUtils.hideKeyboard(SearchKnowledgeActivity.this);
                updateSearchHistoryResult(topicResultList.get(position).getName());
                finish();
            }
        });

        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of spaces counts as empty and nothing
                // happens.
                Editable editable =  etSearchKeywords.getText();
                if (editable != null) {
                    String keywords = editable.toString().trim();
                    if (!keywords.isEmpty()) {
                        ARouter.getInstance().build("/safetyKnowledge/SearchKnowledgeResultActivity")
                                .withString("keywords",keywords)
                                .navigation();
                        KeyboardUtils.hideKeyboard(SearchKnowledgeActivity.this);
                        updateSearchHistoryResult(keywords);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Drops the history section marker (if present) and resets the outer adapter's sections, e.g.
     * [1, 2] becomes [2].
     */
    public void historyUpdate() {
        mDatas.remove(baseData);
        searchHistoryRecyclerViewAdapter.setDatas(mDatas);
    }

    /**
     * Adds `searchResult` to the stored history unless it is already there, then saves the list.
     * For example, stored ["a","b"] with "b" is saved back unchanged, while with "c" it becomes
     * ["a","b","c"].
     */
    public void updateSearchHistoryResult(String searchResult) {
        String userId = LoginManager.instance().getLoginResult() != null ? LoginManager.instance().getLoginResult().getUserId() : "";
        String path = SharedPreferencesUtils.getSearchKnowledge(userId, TheApplication.getInstance());

        // This branch reloads the history from storage rather than using the in-memory list, then
        // replaces `historyResultList` with the result.
        if (path != null && !path.equals("")) {
            List<String> listTemp = new ArrayList<>();
            Gson gson = new Gson();
            boolean result = false;
            try {
                listTemp = gson.fromJson(path,
                        new TypeToken<List<String>>() {
                        }.getType());
            } catch (Exception e) {

            }

            // A linear scan with an exact, case-sensitive match; the loop breaks on the first
            // equal entry, leaving `result` true.
            for (int i = 0; i < listTemp.size(); i++) {
                String searchResultTemp = listTemp.get(i);
                if(!searchResultTemp.equals(searchResult)){
                    result = false;
                }else{
                    result = true;
                    break;
                }
            }

            if(!result) {
                listTemp.add(searchResult);
            }

            SharedPreferencesUtils.setSearchKnowledge(userId, gson.toJson(listTemp), TheApplication.getInstance());
            historyResultList = listTemp;
        } else {
            // An empty stored string reaches this branch: the keyword is appended to the in-memory
            // list and saved. A null stored value leaves both storage and memory unchanged.
            if (path != null) {
                Gson gson = new Gson();
                historyResultList.add(searchResult);
                SharedPreferencesUtils.setSearchKnowledge(userId, gson.toJson(historyResultList), TheApplication.getInstance());
            }
        }
    }

    @Override
    public void onError(BaseErrorBean errBean) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSearchKnowledgeSuccess(PaginationResponse<OceanKnowledge> paginationResponse) {

    }

    @Override
    public void onGetKnowledgeDetailSuccess(BaseResponse<KnowledgeDetail> data) {

    }

    @Override
    public void onSearchTopicSuccess(PaginationResponse<TopicVo> paginationResponse) {

    }

    @Override
    public void onTopicListSuccess(PaginationResponse<TopicVo> paginationResponse) {

    }

    @Override
    public void onKnowledgeCategorySuccess(PaginationResponse<KnowledgeCategoryWithChild> paginationResponse) {

    }

    @Override
    public void onKnowledgeListSuccess(PaginationResponse<OceanKnowledge> paginationResponse) {

    }

    @Override
    public void onQueryByAreaSuccess(PaginationResponse<OceanCarousel> paginationResponse) {

    }

    @Override
    public void onRecommendTopicSuccess(BaseResponse<RecommendTopic> data) {

    }

    /**
     * Turns the hot-word strings into `TopicResult` entries in server order. For example,
     * ["x","y"] becomes x with `sortId` 1 and y with `sortId` 2. Entries are appended to any
     * already present, and the list is then handed to the outer adapter.
     */
    @Override
    public void onHotWordQuickCheckSuccess(PaginationResponse<String> paginationResponse) {
        List<String> resultlists = paginationResponse.getData();
        for (int i = 0; i < resultlists.size(); i++) {
            TopicResult topicResult = new TopicResult();
            topicResult.setName(resultlists.get(i));
            topicResult.setSortId(i + 1);
            topicResultList.add(topicResult);
        }
        if (searchHistoryRecyclerViewAdapter != null) {
            searchHistoryRecyclerViewAdapter.updateSearchTopicResult(topicResultList);
        }
    }

}

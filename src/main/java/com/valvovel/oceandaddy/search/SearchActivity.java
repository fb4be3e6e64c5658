/*
 * Shows a search screen whose list has a history section and a hot-word section, and hands the
 * chosen keyword to another routed screen. init reads this user's saved keywords as a JSON string
 * list from SharedPreferences and builds the section list. initView then asks the presenter for
 * hot words, which arrive in onHotWordSuccess and are passed to the outer adapter. The three entry
 * points (history tap, hot-word tap and search button) each report a "search" event, pick a
 * destination from searchType, save the keyword through updateSearchHistoryResult and finish the
 * screen.
 */
package com.valvovel.oceandaddy.search;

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
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.application.TheApplication;
import com.valvovel.oceandaddy.main.fragment.findFragment.data.BaseData;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.search.contract.SearchContract;
import com.valvovel.oceandaddy.search.data.TopicResult;
import com.valvovel.oceandaddy.search.presenter.SearchPresenter;
import com.valvovel.oceandaddy.search.view.adapter.RecyclerViewHistoryAdapter;
import com.valvovel.oceandaddy.search.view.adapter.RecyclerViewTAdapter;
import com.valvovel.oceandaddy.search.view.adapter.RecyclerViewTopicAdapter;
import com.valvovel.oceandaddy.search.view.adapter.SearchHistoryRecyclerViewAdapter;
import com.valvovel.oceandaddy.util.HttpReportUtils;
import com.valvovel.oceandaddy.util.KeyboardUtils;
import com.valvovel.oceandaddy.util.SharedPreferencesUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.SearchEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 开放式搜索
 * */
@Route(path = "/search/SearchActivity")
public class SearchActivity extends BaseMvpActivityP<SearchPresenter> implements SearchContract.View {

    //RouteParam
    @Autowired(name = "type")
    int type;

    /**
     * When searchType is 2, searches go to SearchCurriculumActivity and carry type along;
     * otherwise they go to SearchResultActivity. type also sets the reported position: 1 gives
     * "4", 2 gives "5", and any other value reports no position.
     */
    @Autowired(name = "searchType")
    int searchType;

    private ImageView img_back;
    private SearchEditText etSearchKeywords;

    private TextView txtSearch;
    private RecyclerView recyclerView;
    /**
     * Section descriptors for the outer adapter: type 1 is history and type 2 is hot words.
     * baseData holds the history entry so that historyUpdate can remove that exact object.
     */
    List<BaseData> mDatas = new ArrayList<>();
    private BaseData baseData;
    /**
     * init and updateSearchHistoryResult may replace this field with a newly parsed list. The
     * instance handed to the history adapter at construction can therefore differ from the one
     * read later by the click handlers.
     */
    private List<String> historyResultList = new ArrayList<>();

    private SearchHistoryRecyclerViewAdapter searchHistoryRecyclerViewAdapter;
    private RecyclerViewHistoryAdapter recyclerViewHistoryAdapter;
    private RecyclerViewTopicAdapter recyclerViewTopicAdapter;

    /**
     * Filled by onHotWordSuccess; the position from a hot-word tap indexes this list.
     */
    private List<TopicResult> topicResultList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        // The order matters here. init creates the adapters that initSearchListener attaches
        // listeners to. The hot-word request comes last so that its callback finds the outer
        // adapter already set.
        mPresenter = new SearchPresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);
        init();
        initSearchListener();
        //请求热词
        mPresenter.hotWord();

    }


    private void init() {

        img_back = findViewById(R.id.img_back);
        etSearchKeywords = findViewById(R.id.et_search_keywords);
        txtSearch = findViewById(R.id.txt_search);

        Utils.setFilters(etSearchKeywords);
        recyclerView = findViewById(R.id.recycle_view);
        recyclerViewHistoryAdapter = new RecyclerViewHistoryAdapter(this, historyResultList);
        recyclerViewTopicAdapter = new RecyclerViewTopicAdapter(this, topicResultList);

        // When nobody is logged in, history is read and written under an empty user ID.
        String userId = "";
        LoginResult loginResult = LoginManager.instance().getLoginResult();
        if (loginResult != null) {
            userId = LoginManager.instance().getLoginResult().getUserId();
        }
        String lastSearch = SharedPreferencesUtils.getSearch(userId, TheApplication.getInstance());
        if (lastSearch != null && !lastSearch.equals("")) {

            Gson gson = new Gson();
            // If parsing fails, the exception is swallowed and historyResultList stays the empty
            // list created with the field.
            try {
                historyResultList = gson.fromJson(lastSearch, new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
            }

        }
        // The history section is added only if at least one keyword was saved; the hot-word
        // section is always added. mDatas therefore holds either [1, 2] or [2].
        if (historyResultList.size() > 0) {
            baseData = new BaseData();
            baseData.setType(1);
            mDatas.add(baseData);
        }
        BaseData baseData2 = new BaseData();
        baseData2.setType(2);

        mDatas.add(baseData2);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        searchHistoryRecyclerViewAdapter = new SearchHistoryRecyclerViewAdapter(this, recyclerViewHistoryAdapter, recyclerViewTopicAdapter, mDatas);
        recyclerView.setAdapter(searchHistoryRecyclerViewAdapter);

        // Passes the parsed list to the outer adapter. The field may now point to a list other
        // than the one given to the history adapter above.
        if (searchHistoryRecyclerViewAdapter != null) {
            searchHistoryRecyclerViewAdapter.updateSearchHistoryResult(historyResultList);
        }


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }


    private void initSearchListener() {


        /**
         *历史搜索点击
         */
        recyclerViewHistoryAdapter.setOnItemClickListener(new RecyclerViewHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // History tap. clickType "2" marks a history pick in the report. The keyword is
                // read by position from historyResultList, so that list must match what the
                // adapter displays.
                if (searchType == 2) {
                    // 搜索上报
                    HashMap<String, Object> params = new HashMap<>();
                    LoginResult loginResult = LoginManager.instance().getLoginResult();
                    if (loginResult != null)
                        params.put("userName", loginResult.getNickName() + "");

                    if (type == 1) {
                        params.put("position", "4");
                    } else if (type == 2) {
                        params.put("position", "5");
                    }
                    params.put("clickType", "2");
                    params.put("word", historyResultList.get(position));
                    HttpReportUtils.report("search", params);


                    ARouter.getInstance()
                            .build("/search/SearchCurriculumActivity")
                            .withString("name", historyResultList.get(position))
                            .withInt("type", type)
                            .navigation();

                } else {
                    //搜索上报
                    HashMap<String, Object> params = new HashMap<>();
                    LoginResult loginResult = LoginManager.instance().getLoginResult();
                    if (loginResult != null)
                        params.put("userName", loginResult.getNickName() + "");

                    params.put("position", "1");
                    params.put("clickType", "2");
                    params.put("word", historyResultList.get(position));
                    HttpReportUtils.report("search", params);

                    ARouter.getInstance()
                            .build("/search/SearchResultActivity")
                            .withString("keywords", historyResultList.get(position))
                            .navigation();
                }
                // The keyboard is hidden and the keyword saved before finish(). The screen closes
                // right away, so the adapters are not refreshed with the new history.
                KeyboardUtils.hideKeyboard(SearchActivity.this);
                updateSearchHistoryResult(historyResultList.get(position));

                finish();
            }
        });

        /**
         * 热词搜索点击
         * */
        recyclerViewTopicAdapter.setOnItemClickListener(new RecyclerViewTAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                topicResultList.get(position).getSortId();

                // Hot-word tap. clickType "3" marks a hot-word pick, and the keyword is the
                // TopicResult's name.
                if (searchType == 2) {
                    if (position < topicResultList.size()) {
                        //上报搜索
                        HashMap<String, Object> params = new HashMap<>();
                        LoginResult loginResult = LoginManager.instance().getLoginResult();
                        if (loginResult != null)
                            params.put("userName", loginResult.getNickName() + "");

                        if (type == 1) {
                            params.put("position", "4");
                        } else if (type == 2) {
                            params.put("position", "5");
                        }
                        params.put("clickType", "3");
                        params.put("word", topicResultList.get(position).getName());
                        HttpReportUtils.report("search", params);
                    }

                    ARouter.getInstance()
                            .build("/search/SearchCurriculumActivity")
                            .withString("name", topicResultList.get(position).getName())
                            .withInt("type", type)
                            .navigation();

                } else {
                    //上报搜索
                    if (position < topicResultList.size()) {
                        HashMap<String, Object> params = new HashMap<>();
                        LoginResult loginResult = LoginManager.instance().getLoginResult();
                        if (loginResult != null)
                            params.put("userName", loginResult.getNickName() + "");

                        params.put("position", "1");
                        params.put("clickType", "3");

                        params.put("word", topicResultList.get(position).getName());
                        HttpReportUtils.report("search", params);
                    }

                    ARouter.getInstance()
                            .build("/search/SearchResultActivity")
                            .withString("keywords", topicResultList.get(position).getName())
                            .navigation();
                }
                KeyboardUtils.hideKeyboard(SearchActivity.this);
                updateSearchHistoryResult(topicResultList.get(position).getName());

                finish();
            }
        });

        // Search button. clickType "1" marks typed input. The trimmed text is what gets reported,
        // routed and saved, so "  abc " becomes "abc".
        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Editable text = etSearchKeywords.getText();
                if (text != null) {
                    // Text that is empty after trimming is ignored. Anything else is reported,
                    // searched and saved to history.
                    String keywords = text.toString().trim();
                    if (!keywords.isEmpty()) {

                        if (searchType == 2) {
                            //上报搜索
                            HashMap<String, Object> params = new HashMap<>();
                            LoginResult loginResult = LoginManager.instance().getLoginResult();
                            if (loginResult != null)
                                params.put("userName", loginResult.getNickName() + "");
                            if (type == 1) {
                                params.put("position", "4");
                            } else if (type == 2) {
                                params.put("position", "5");
                            }
                            params.put("clickType", "1");
                            params.put("word", keywords);
                            HttpReportUtils.report("search", params);


                            ARouter.getInstance()
                                    .build("/search/SearchCurriculumActivity")
                                    .withString("name", keywords)
                                    .withInt("type", type)
                                    .navigation();

                        } else {
                            //上报搜索
                            HashMap<String, Object> params = new HashMap<>();
                            LoginResult loginResult = LoginManager.instance().getLoginResult();
                            if (loginResult != null)
                                params.put("userName", loginResult.getNickName() + "");

                            params.put("position", "1");
                            params.put("clickType", "1");
                            params.put("word", keywords);
                            HttpReportUtils.report("search", params);


                            ARouter.getInstance()
                                    .build("/search/SearchResultActivity")
                                    .withString("keywords", keywords)
                                    .navigation();
                        }
                        KeyboardUtils.hideKeyboard(SearchActivity.this);
                        updateSearchHistoryResult(keywords);
                        finish();
                    }
                }
            }
        });

    }


    /**
     * Drops the history section and hands the list back to the outer adapter. If no history
     * existed at startup, baseData is null, nothing matches in mDatas, and the list stays
     * unchanged.
     */
    public void historyUpdate() {
        mDatas.remove(baseData);
        searchHistoryRecyclerViewAdapter.setDatas(mDatas);
    }

    /**
     * Re-reads the stored JSON rather than trusting the in-memory list. It appends the keyword
     * only if no exact, case-sensitive match exists, writes the list back and makes it the new
     * historyResultList. Example: stored ["a","b"] with keyword "c" gives ["a","b","c"]; with
     * keyword "b" it stays ["a","b"] but is still rewritten. New keywords always go to the end.
     */
    public void updateSearchHistoryResult(String keywords) {

        String userId = "";
        if (LoginManager.instance().getLoginResult() != null)
            userId = LoginManager.instance().getLoginResult().getUserId();
        String lastSearch = SharedPreferencesUtils.getSearch(userId, TheApplication.getInstance());
        if (lastSearch != null && !lastSearch.equals("")) {

            List<String> list = new ArrayList<>();
            Gson gson = new Gson();
            try {
                list = gson.fromJson(lastSearch, new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
            }
            // Linear scan for an exact equals match; the first hit stops the loop.
            boolean is = false;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(keywords)) {
                    is = true;
                    break;
                }
            }
            if (is == false) {
                list.add(keywords);
            }

            String json = gson.toJson(list);

            SharedPreferencesUtils.setSearch(userId, json, TheApplication.getInstance());
            historyResultList = list;

        } else {

            // If the stored value is an empty string, the keyword is appended to the in-memory
            // list and saved. If it is null, nothing is written.
            if (lastSearch != null) {
                Gson gson = new Gson();

                historyResultList.add(keywords);
                String json = gson.toJson(historyResultList);
                SharedPreferencesUtils.setSearch(userId, json, TheApplication.getInstance());

            }

        }
    }



    /**
     * Course results are not used on this screen.
     */
    @Override
    public void onSuccess(PaginationResponse<OceanCourse> response) {

    }

    /**
     * Wraps each hot word in a TopicResult with a 1-based sortId, so ["x","y"] becomes sortIds 1
     * and 2. The results are appended to topicResultList without clearing it, so the list grows
     * with every call.
     */
    @Override
    public void onHotWordSuccess(PaginationResponse<String> response) {

        List<String> data = response.getData();
        for (int i = 0; i < data.size(); i++) {
            TopicResult topicResult = new TopicResult();
            topicResult.setName(data.get(i));
            topicResult.setSortId(i + 1);
            topicResultList.add(topicResult);
        }


        if (searchHistoryRecyclerViewAdapter != null) {

            searchHistoryRecyclerViewAdapter.updateSearchTopicResult(topicResultList);

        }
    }

    /**
     * Errors and loading callbacks do nothing on this screen.
     */
    @Override
    public void onError(BaseErrorBean bean) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


}

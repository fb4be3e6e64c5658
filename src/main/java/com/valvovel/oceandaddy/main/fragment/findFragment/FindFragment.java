/*
 * Builds the discovery screen as one vertical RecyclerView whose rows are section markers
 * (BaseData objects carrying only a view type), kept in a fixed order by setData. A FindPresenter
 * fetches each section's data. Its success callbacks fill shared lists, pass them to the outer
 * adapter, then set or null the section's marker and rebuild the rows. Every onResume runs
 * initData, which requests the next page of the paged sections from a background thread;
 * pull-to-refresh resets those pagers first. RxBus comment events and EventBus baby or parenting
 * events patch like-states or refetch sections, and onDestroy releases both subscriptions.
 */
package com.valvovel.oceandaddy.main.fragment.findFragment;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundRelativeLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.ChildCareEnjoy;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.TopicVo;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.event.BabyEvent;
import com.valvovel.oceandaddy.event.CommentEvent;
import com.valvovel.oceandaddy.event.ParentingEvent;
import com.valvovel.oceandaddy.main.fragment.findFragment.contract.FindContract;
import com.valvovel.oceandaddy.main.fragment.findFragment.data.BaseData;
import com.valvovel.oceandaddy.main.fragment.findFragment.presenter.FindPresenter;
import com.valvovel.oceandaddy.main.fragment.findFragment.view.adapter.AcademySelectionAdapter;
import com.valvovel.oceandaddy.main.fragment.findFragment.view.adapter.FindCurriculumAdapter;
import com.valvovel.oceandaddy.main.fragment.findFragment.view.adapter.FindRecyclerViewAdapter;
import com.valvovel.oceandaddy.main.fragment.findFragment.view.adapter.RecyclerViewBabyCustomizationAdapter;
import com.valvovel.oceandaddy.main.fragment.findFragment.view.adapter.RecyclerViewListeningBooksAdapter;
import com.valvovel.oceandaddy.main.fragment.findFragment.view.adapter.RecyclerViewParentingAdapter;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.player.manager.EventManger;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindFragment extends BaseFragment implements FindContract.View {

    /**
     * Root view inflated in createView; initView looks up the search bar, list and refresh layout
     * inside it, so createView must run first.
     */
    private View curView = null;
    /**
     * Rows of the outer list; setData clears and refills this same list, which the outer adapter
     * also receives.
     */
    List<BaseData> mDatas = new ArrayList<>();
    /**
     * Listening-book items; onQueryByCtgSuccess can reassign this field to the list returned by
     * Utils, and updateMemResult then passes the current list to the adapter.
     */
    List<OceanMaterialParent> oceanMaterialParents = new ArrayList<>();
    List<ChildCareEnjoy> mParentings = new ArrayList<>();
    List<OceanCourse> hotCourses = new ArrayList<>();
    List<OceanCourse> collegeSelection = new ArrayList<>();
    List<OceanCourse> membershipDiscounts = new ArrayList<>();
    List<OceanCourse> babyCustomizations = new ArrayList<>();
    private RecyclerView recycle_view;
    private PlayListManager playListManager;
    private AcademySelectionAdapter recyclerViewMembershipDiscountsAdapter;
    private AcademySelectionAdapter recyclerViewCollegeSelectionAdapter;
    private RecyclerViewBabyCustomizationAdapter recyclerViewBabyCustomizationAdapter;
    /**
     * Listening-book pager: pageNum is the next page to request, pageTempNum is the value onError
     * restores, and total is the page count from the last reply. ListeningBooks is the category id
     * sent to queryByCtg and checked again in the reply.
     */
    private int pageNum = 1, pageTempNum = 1,pageSize = 10, total = 1, ListeningBooks = 5;
    private int parentingPageNum = 1, parentingPageTempNum = 1,parentingPageSize = 10, parentingTotal = 1;
    /**
     * Page sizes for the unpaged course sections: hot courses get 4 items, and the hand-picked and
     * VIP sections get 3 each.
     */
    int hotCoursesMax = 4, max = 3;
    /**
     * Baby-customisation pager with 4 items per page; onCustomizedSuccess wraps it back to page 1
     * once it passes the total.
     */
    private int customizedPageNum = 1, customizedPageTempNum = 1, customizedTotal = 1,customizedPageSize = 4;
    /**
     * Section markers: a null marker is left out of the list by setData. banner, babyCustomization
     * and moreData are created here and never set to null, so those rows always show.
     */
    private BaseData banner = new BaseData(), listeningBooksDasta = null, parentingData = null,
            hotCoursesData = null, membershipDiscountsData = null, collegeSselection = null;
    private BaseData babyCustomization = new BaseData(), moreData = new BaseData();
    private RecyclerViewListeningBooksAdapter recyclerViewListeningBooksAdapter;
    private FindPresenter findPresenter;
    private Context context;
    private SmartRefreshLayout refreshLayout;
    RecyclerViewParentingAdapter recyclerViewParentingAdapter;
    FindCurriculumAdapter findCurriculumAdapter;
    private FindRecyclerViewAdapter findRecyclerViewAdapter;
    RoundRelativeLayout rlSearch;
    private String babyId;
    /**
     * Topic pager with 2 items per page; like the others, the page counter is advanced right after
     * each request is issued.
     */
    private int topicVoPageNum = 1, topicVoPageTempNum = 1,topicVoPageSize = 2,topicVoTotal = 1;
    List<TopicVo> topicVos = new ArrayList<>();
    private BaseData topicVoBase = null;
    List<OceanKnowledge> oceanKnowledges = new ArrayList<>();
    /**
     * Message sent once the push registration result arrives, in either the success or the failure
     * callback.
     */
    Message m = null;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //使用 ButterKnife.bind 方法去绑定 Activity、Fragment、ViewHolder 和任意自定义 View
        curView = inflater.inflate(R.layout.fragment_find, container, false);
        // Binds annotated views to the inflated root before the presenter is attached.
        ButterKnife.bind(this, curView);
        context = getContext();
        findPresenter = new FindPresenter();
        // The presenter reports results back to this fragment through the FindContract.View
        // callbacks below.
        findPresenter.attachView(this);
        return curView;
    }

    @Override
    protected void initView(View rootView) {
        // babyId is read only when there is a login result with a current baby; otherwise it keeps
        // its previous value.
        if (LoginManager.instance().getLoginResult() != null && LoginManager.instance().getLoginResult().getCurrentBaby() != null){
            babyId = LoginManager.instance().getLoginResult().getCurrentBaby().getBabyId();
        }
        playListManager = MusicPlayerService.getPlayListManager(getContext().getApplicationContext());
        context = getContext();
        // The three always-present markers get their view types here once; the other markers are
        // typed when their callbacks create them.
        banner.setType(FindRecyclerViewAdapter.TYPE_VIEW_BANNER);
        moreData.setType(FindRecyclerViewAdapter.TYPE_VIEW_MORE);
        babyCustomization.setType(FindRecyclerViewAdapter.TYPE_VIEW_BABY_CUSTOMIZATION);
        // Child adapters are built over the field lists and handed to the outer adapter, which
        // uses them for the matching section rows.
        recyclerViewListeningBooksAdapter = new RecyclerViewListeningBooksAdapter(getContext(),oceanMaterialParents);
        recyclerViewParentingAdapter = new RecyclerViewParentingAdapter(getContext(),mParentings);
        findCurriculumAdapter = new FindCurriculumAdapter(getContext(),hotCourses);
        recyclerViewMembershipDiscountsAdapter = new AcademySelectionAdapter(getContext(),membershipDiscounts);
        recyclerViewCollegeSelectionAdapter = new AcademySelectionAdapter(getContext(),collegeSelection);
        recyclerViewBabyCustomizationAdapter = new RecyclerViewBabyCustomizationAdapter(getContext(),babyCustomizations);
        rlSearch = curView.findViewById(R.id.search);
        recycle_view = curView.findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycle_view.setLayoutManager(layoutManager);
        // The outer adapter gets this fragment, every child adapter and the row list; setData
        // later passes it the rebuilt rows through setmDatas.
        findRecyclerViewAdapter = new FindRecyclerViewAdapter(getContext(), this,
                recyclerViewListeningBooksAdapter, recyclerViewParentingAdapter,
                findCurriculumAdapter, recyclerViewMembershipDiscountsAdapter,
                recyclerViewCollegeSelectionAdapter, recyclerViewBabyCustomizationAdapter,mDatas);
        recycle_view.setAdapter(findRecyclerViewAdapter);

        refreshLayout = curView.findViewById(R.id.refreshLayout);
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets every pager to page 1 with total 1, so each section fetches its first
                // page again; topics and customisation are reset too. The listening-book list is
                // the one the section's adapter shows, so it is cleared here on the main thread
                // and the adapter is told.
                oceanMaterialParents.clear();
                findRecyclerViewAdapter.updateMemResult(oceanMaterialParents);
                // The requests start from a new thread, and the pager fields are written here
                // while the presenter callbacks read and change them.
                new Thread(){
                    public void run() {
                        initBanner();
                        pageNum = 1;
                        pageTempNum = 1;
                        total = 1;
                        queryComment();

                        parentingPageNum = 1;
                        parentingPageTempNum = 1;
                        parentingTotal = 1;
                        queryParentingComment();
                        findPresenter.hotCourse(1, hotCoursesMax);
                        findPresenter.handPicked(1, max);
                        findPresenter.vipCourse(null,1, max);

                        customizedPageNum = 1;
                        customizedPageTempNum = 1;
                        customizedTotal = 1;
                        customized();

                        topicVoPageNum = 1;
                        topicVoPageTempNum = 1;
                        topicVoTotal = 1;
                        topicList();
                        knowledgeDouble();
                    }
                }.start();
                // The animation ends after 1.5 s whether or not the requests have returned.
                refreshlayout.finishRefresh(1500);//1.5s后结束刷新动作
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Only the animation is ended; no further page is requested here.
                refreshlayout.finishLoadmore(1500);//1.5s后结束加载更多动作
            }
        });

        // Comment events carry a list type: 6 targets listening books and 7 targets parenting
        // items. For type 6, liveDelete 0 updates the like state of one item, and liveDelete 1
        // with status 2 applies a batch of ids.
        RxBus.getInstance().subscribe(CommentEvent.class, new Consumer<CommentEvent>() {
            @Override
            public void accept(CommentEvent event) throws Exception {
                int type = event.getType();
                if (type == 6){
                    if (event.getLiveDelete()==0){
                        int id = event.getCommentId();
                        int isUserEnjoyed = event.getIsUserEnjoyed();

                        for (int i = 0; i < oceanMaterialParents.size(); i++) {
                            // Matches by item id against the event's comment id; every matching
                            // entry takes the event's like state.
                            if (oceanMaterialParents.get(i).getId() == id){
                                oceanMaterialParents.get(i).setIsUserEnjoyed(isUserEnjoyed);
                            }
                        }

                        // The adapter is notified only when the list has items.
                        if (oceanMaterialParents.size() > 0&&findRecyclerViewAdapter!=null){
                            findRecyclerViewAdapter.updateMemResult(oceanMaterialParents);
                        }
                    }
                    if (event.getLiveDelete()==1){
                        if (event.getStatus()==2){
                            // Each item whose id is in the event's list gets like state 2. For
                            // example, with a selection of [3, 7], only the items with ids 3 and 7
                            // change.
                            ArrayList<Integer> list = event.getSelectList();
                            for (int i = 0; i < oceanMaterialParents.size(); i++) {
                                OceanMaterialParent materialParent = oceanMaterialParents.get(i);
                                for (int j = 0; j < list.size(); j++) {
                                    if (materialParent.getId() != null && materialParent.getId().equals(list.get(j))){
                                        materialParent.setIsUserEnjoyed(2);
                                    }
                                    oceanMaterialParents.set(i,materialParent);
                                }
                            }
                            if (oceanMaterialParents.size() > 0&&findRecyclerViewAdapter!=null){
                                findRecyclerViewAdapter.updateMemResult(oceanMaterialParents);
                            }
                        }
                    }

                }else if (event.getType() == 7){
                    int id = event.getCommentId();
                    int isUserEnjoyed = event.getIsUserEnjoyed();
                    // Parenting entries are matched by material id rather than by item id.
                    for (int i = 0; i < mParentings.size(); i++) {
                        if (mParentings.get(i).getMaterialId() == id){
                            mParentings.get(i).setIsUserEnjoyed(isUserEnjoyed);
                        }
                    }
                    if (mParentings.size() > 0&&findRecyclerViewAdapter!=null){
                        findRecyclerViewAdapter.updateParenting(mParentings);
                    }
                }
            }
        });

        // 推送注册结果通过此消息交给 Handler 打印
        m = new HandlerExtension(getActivity()).obtainMessage();
        //    腾讯云推送码的获取
        if (LoginManager.instance().getLoginResult() != null){
            // Push registration runs only when a login result exists; both callbacks log the
            // outcome and forward the same text to the handler.
            XGPushManager.registerPush(getContext().getApplicationContext(), new XGIOperateCallback() {

                @Override
                public void onSuccess(Object data, int flag) {

                    Log.w("xgtest", "+++ register push sucess.");

                    try {
                        m.obj = "+++ register push sucess.";
                        // Any exception thrown while sending is caught and dropped, so
                        // registration outcomes never reach the UI.
                        m.sendToTarget();
                    } catch (Exception e) {
                    }

                }

                @Override

                public void onFail(Object data, int errCode, String msg) {

                    Log.w("xgtest", "+++ register push fail. errCode:" + errCode
                            + ",msg:" + msg);
                    try {
                        m.obj = "+++ register push fail. errCode:" + errCode
                                + ",msg:" + msg;
                        m.sendToTarget();
                    } catch (Exception e) {
                    }

                }
            });
        }

        // Registers this fragment so the @Subscribe Event methods receive BabyEvent and
        // ParentingEvent on the main thread.
        EventManger.getEventManger().register(this);
    }


    /**
     * Runs on every resume without resetting the pagers, so each paged section asks for its next
     * page until the page counter passes the total. For example, if total is 3, the first resume
     * requests page 1 and the next resume requests page 2. If total is 1, the second resume sends
     * no request. The course and banner sections are reloaded in full each time.
     */
    public void initData() {
        if (LoginManager.instance().getLoginResult() != null && LoginManager.instance().getLoginResult().getCurrentBaby() != null){
            babyId = LoginManager.instance().getLoginResult().getCurrentBaby().getBabyId();
        }

        new Thread(){
            public void run() {
                queryComment();
                queryParentingComment();
                customized();

                initBanner();

                topicList();
                knowledgeDouble();

                findPresenter.hotCourse(1, hotCoursesMax);
                findPresenter.handPicked(1, max);
                findPresenter.vipCourse(null,1, max);
            }
        }.start();

        // Rebuilds the rows at once from the current markers; each callback calls setData again
        // when its data arrives.
        setData();

        findRecyclerViewAdapter.updateloginResult();

    }

    @Override
    public void onResume() {
        // Data loading starts before super.onResume runs.
        initData();
        super.onResume();
    }

    public void initBanner() {
        // Banner content is requested for area id 1; the reply arrives in onOceanCarouselSuccess.
        findPresenter.queryByAreaId(1);
    }

    /**
     * Passes the request through to the presenter, which answers the given callback rather than
     * this view.
     */
    public void matQueryById(int Categoryid, FindContract.MatQueryByIdSuccess matQueryByIdSuccess) {
        findPresenter.matQueryById(Categoryid,matQueryByIdSuccess);
    }

    @Override
    protected void initListener() {
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the search screen through ARouter with searchType 1.
                ARouter.getInstance().build("/search/SearchActivity")
                        .withInt("searchType", 1).navigation();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }


    @Override
    protected void lazyLoad() {

    }

    /**
     * The temp counters are only ever set to 1 here, so any failed request sends all four pagers
     * back to page 1; the total fields are left unchanged.
     */
    @Override
    public void onError(BaseErrorBean baseErrorBean) {
        pageNum = pageTempNum;
        parentingPageNum = parentingPageTempNum;
        customizedPageNum = customizedPageTempNum;
        topicVoPageNum = topicVoPageTempNum;
        ToastUtils.showLongToast(baseErrorBean.getErrorMsg());
    }

    /**
     * Requests bound through this converter are disposed when the fragment reaches ON_DESTROY.
     */
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.
                from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * The fixed row order is banner, topics, listening books, parenting, hot courses, VIP courses,
     * college selection, baby customisation and more. Null markers are skipped, so a section's
     * position shifts with the sections above it.
     */
    public void setData() {
        mDatas.clear();
        if (banner != null){
            mDatas.add(banner);
        }
        if (topicVoBase != null){
            mDatas.add(topicVoBase);
        }
        if (listeningBooksDasta != null){
            mDatas.add(listeningBooksDasta);
        }
        if (parentingData != null){
            mDatas.add(parentingData);
        }
        if (hotCoursesData != null){
            mDatas.add(hotCoursesData);
        }
        if (membershipDiscountsData != null){
            mDatas.add(membershipDiscountsData);
        }
        if (collegeSselection != null){
            mDatas.add(collegeSselection);
        }
        if (babyCustomization != null){
            mDatas.add(babyCustomization);
        }

        if (moreData != null){
            mDatas.add(moreData);
        }
        findRecyclerViewAdapter.setmDatas(mDatas);
    }

    /**
     * Acts only when the first item's category equals ListeningBooks. queryComment has already
     * advanced pageNum, so the reply to page 1 arrives with pageNum 2 and replaces the list, while
     * later pages (pageNum 3 and up) append. The combined list is then passed through
     * Utils.getSingleOceanMaterialParents.
     */
    @Override
    public void onQueryByCtgSuccess(PaginationResponse<OceanMaterialParent> dates) {
        List<OceanMaterialParent> oceanMaterialParentList = dates.getData();

        if (oceanMaterialParentList != null && oceanMaterialParentList.size() > 0){
            if (oceanMaterialParentList.get(0).getCategoryId() == ListeningBooks){
                if (pageNum == 1|| pageNum == 2){
                    oceanMaterialParents.clear();
                }
                total = dates.getTotalPage();

                oceanMaterialParents.addAll(oceanMaterialParentList);

                oceanMaterialParents = Utils.getSingleOceanMaterialParents(oceanMaterialParents);

                if (oceanMaterialParents.size() > 0&&findRecyclerViewAdapter!=null){
                    findRecyclerViewAdapter.updateMemResult(oceanMaterialParents);
                }
            }
        }
        // The marker follows the list size even when this reply was empty or for another category.
        if (oceanMaterialParents.size() > 0){
            listeningBooksDasta = new BaseData();
            listeningBooksDasta.setType(FindRecyclerViewAdapter.TYPE_VIEW_BOOKS);
            setData();
        }else {
            listeningBooksDasta = null;
            setData();
        }
    }

    /**
     * Hot courses are replaced wholesale with no paging; the cast requires Utils.getSingle to
     * return an ArrayList.
     */
    @Override
    public void onHotCourseSuccess(PaginationResponse<OceanCourse> oceanCourses) {
        List<OceanCourse> oceanCourseList = oceanCourses.getData();
        hotCourses.clear();
        hotCourses.addAll(oceanCourseList);
        hotCourses = Utils.getSingle(hotCourses);

        if (findRecyclerViewAdapter != null){
            findRecyclerViewAdapter.updateHotCourese((ArrayList<OceanCourse>) hotCourses);
        }
        if (hotCourses.size() > 0){
            hotCoursesData = new BaseData();
            hotCoursesData.setType(FindRecyclerViewAdapter.TYPE_VIEW_HOT_COURSES);
            setData();
        }else {
            hotCoursesData = null;
            setData();
        }
    }

    /**
     * Hand-picked courses follow the same replace, Utils.getSingle and marker steps as hot
     * courses.
     */
    @Override
    public void onHandPickedSuccess(PaginationResponse<OceanCourse> oceanCourses) {
        List<OceanCourse> oceanCourseList = oceanCourses.getData();
        collegeSelection.clear();
        collegeSelection.addAll(oceanCourseList);
        collegeSelection = Utils.getSingle(collegeSelection);

        if (findRecyclerViewAdapter != null){
            findRecyclerViewAdapter.updateCollegeSelection((ArrayList<OceanCourse>) collegeSelection);
        }
        if (collegeSelection.size() > 0){
            collegeSselection = new BaseData();
            collegeSselection.setType(FindRecyclerViewAdapter.TYPE_VIEW_COLLEGE_SELECTION);
            setData();
        }else {
            collegeSselection = null;
            setData();
        }
    }

    /**
     * Type 4 and type 1 refresh the login-dependent views and refetch customisation from page 1;
     * type 2 only refreshes the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BabyEvent event) {
        if (event.getType() == 4){
            findRecyclerViewAdapter.updateloginResult();
            recyclerViewBabyCustomizationAdapter.notifyDataSetChanged();
            customizedPageNum = 1;
            customizedPageTempNum = 1;
            customizedTotal = 1;
            customized();
        }else if (event.getType() == 2||event.getType() == 1){
            findRecyclerViewAdapter.updateloginResult();
            recyclerViewBabyCustomizationAdapter.notifyDataSetChanged();
            if (event.getType() == 1){
                customizedPageNum = 1;
                customizedPageTempNum = 1;
                customizedTotal = 1;
                customized();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ParentingEvent event) {
        if (event.getType() == 1){
            // Row 2 holds the third marker placed by setData. With the banner at 0, that row is
            // parenting only when exactly one of the topics and listening-books markers is
            // present.
            findRecyclerViewAdapter.notifyItemChanged(2);

            parentingPageNum = 1;
            parentingPageTempNum = 1;
            parentingTotal = 1;
            queryParentingComment();
        }
    }

    /**
     * VIP courses are requested with a null first argument and handled like the other unpaged
     * course sections.
     */
    @Override
    public void onVipSuccess(PaginationResponse<OceanCourse> oceanCourses) {
        List<OceanCourse> oceanCourseList = oceanCourses.getData();

        membershipDiscounts.clear();
        membershipDiscounts.addAll(oceanCourseList);
        membershipDiscounts = Utils.getSingle(membershipDiscounts);
        if (findRecyclerViewAdapter != null){
            findRecyclerViewAdapter.updateMembershipDiscounts((ArrayList<OceanCourse>) membershipDiscounts);
        }
        if (membershipDiscounts.size() > 0){
            membershipDiscountsData = new BaseData();
            membershipDiscountsData.setType(FindRecyclerViewAdapter.TYPE_VIEW_MEMBERSHIP_DISCOUNTS);
            setData();
        }else {
            membershipDiscountsData = null;
            setData();
        }
    }

    /**
     * The list is replaced, not appended, so each reply shows one page. Once the advanced counter
     * passes the total, it wraps to 1. For example, with a total of 3, after page 3 the counter is
     * 4, so it becomes 1 and the next customized call starts over. The marker is never removed
     * here.
     */
    @Override
    public void onCustomizedSuccess(PaginationResponse<OceanCourse> oceanCourses) {
        List<OceanCourse> oceanCourseList = oceanCourses.getData();
        babyCustomizations.clear();
        customizedTotal = oceanCourses.getTotalPage();

        babyCustomizations.addAll(oceanCourseList);

        if (findRecyclerViewAdapter != null){
            findRecyclerViewAdapter.updateBabyCustomization(babyCustomizations);
        }

        if (customizedPageNum > customizedTotal){
            customizedPageNum = 1;
        }
        setData();
    }

    /**
     * Follows the same rule as listening books: the counter has already been advanced, so pageNum
     * 2 means a first-page reply that replaces the list. The result goes through
     * Utils.getFavoriteChildCareEnjoySingle.
     */
    @Override
    public void onChildCareSuccess(PaginationResponse<ChildCareEnjoy> oceanCourses) {
        if (parentingPageNum == 1|| parentingPageNum == 2){
            mParentings.clear();
        }
        parentingTotal = oceanCourses.getTotalPage();
        mParentings.addAll(oceanCourses.getData());

        // Since this field may now hold a different list, the adapter gets it through
        // updateParenting.
        mParentings = Utils.getFavoriteChildCareEnjoySingle(mParentings);

        if (mParentings.size() > 0){
            if (findRecyclerViewAdapter!=null){
                findRecyclerViewAdapter.updateParenting(mParentings);
            }

            parentingData = new BaseData();
            parentingData.setType(FindRecyclerViewAdapter.TYPE_VIEW_PARENTING);
            setData();
        }else {
            parentingData = null;
            setData();
        }
    }

    /**
     * The banner marker is always present, so only the carousel data is passed on.
     */
    @Override
    public void onOceanCarouselSuccess(PaginationResponse<OceanCarousel> oceanCarousels) {
        List<OceanCarousel> mCarouselDatas = oceanCarousels.getData();
        if (findRecyclerViewAdapter != null){
            findRecyclerViewAdapter.updateBanner(mCarouselDatas);
        }
    }

    /**
     * Topics and knowledge items share one marker, which stays while either list has items; the
     * parameter shadows the field, hence the this. qualifier.
     */
    @Override
    public void onTopicListSuccess(PaginationResponse<TopicVo> topicVos) {
        if (topicVoPageNum == 1|| topicVoPageNum == 2){
            this.topicVos.clear();
        }
        List<TopicVo> topicVoList = topicVos.getData();
        topicVoTotal = topicVos.getTotalPage();
        this.topicVos.addAll(topicVoList);
        if (this.topicVos.size() > 0 || this.oceanKnowledges.size() > 0){
            topicVoBase = new BaseData();
            topicVoBase.setType(FindRecyclerViewAdapter.TYPE_VIEW_SAFETY_FIRST_AID);
            setData();
        }else {
            topicVoBase = null;
            setData();
        }
        findRecyclerViewAdapter.updateTopicDats(this.topicVos);
    }

    /**
     * Knowledge items are not paged; every reply replaces the whole list.
     */
    @Override
    public void onOceanKnowledgeListSuccess(PaginationResponse<OceanKnowledge> oceanKnowledgs) {
        oceanKnowledges.clear();
        List<OceanKnowledge> oceanKnowledgsList = oceanKnowledgs.getData();
        oceanKnowledges.addAll(oceanKnowledgsList);


        if (this.topicVos.size() > 0 || this.oceanKnowledges.size() > 0){
            topicVoBase = new BaseData();
            topicVoBase.setType(FindRecyclerViewAdapter.TYPE_VIEW_SAFETY_FIRST_AID);
            setData();
        }else {
            topicVoBase = null;
            setData();
        }
        findRecyclerViewAdapter.updateKnowledgeDats(oceanKnowledges);
    }

    /**
     * Requests only while the counter has not passed the last known total. For example, with a
     * total of 2, pages 1 and 2 are fetched, and then the counter reaches 3 and requests stop.
     */
    public void topicList(){
        if (topicVoTotal >= topicVoPageNum){
            findPresenter.topicList(topicVoPageNum,topicVoPageSize);
            topicVoPageNum += 1;
        }
    }

    public void knowledgeDouble(){
        findPresenter.knowledgeDouble();
    }

    /**
     * Requests the next listening-book page in category ListeningBooks until the counter passes
     * the total.
     */
    public void queryComment() {
        if (total >= pageNum){
            findPresenter.queryByCtg(ListeningBooks,pageNum,pageSize);
            pageNum += 1;
        }
    }

    /**
     * Does nothing without a login result and a current baby; when both exist, it refreshes babyId
     * from the login result before paging.
     */
    public void customized() {
        if (LoginManager.instance().getLoginResult() != null){
            if (LoginManager.instance().getLoginResult().getCurrentBaby() != null){
                babyId = LoginManager.instance().getLoginResult().getCurrentBaby().getBabyId();
                if (customizedTotal >= customizedPageNum){
                    findPresenter.customized(babyId,customizedPageNum,customizedPageSize);
                    customizedPageNum += 1;
                }
            }
        }
    }

    /**
     * Resets the customisation pager for the given baby and requests its first page; after the
     * reset, the check always passes.
     */
    public void customized(String babyId) {
        this.babyId = babyId;
        customizedTotal = 1;
        customizedPageNum = 1;
        customizedPageTempNum = 1;
        customizedTotal = 1;
        if (customizedTotal >= customizedPageNum){
            findPresenter.customized(babyId,customizedPageNum,customizedPageSize);
            customizedPageNum += 1;
        }
    }

    //切换宝宝
    public void switchBaby(String babyId, FindContract.SwitchBabyCallBack switchBabyCallBack) {
        findPresenter.switchBaby(babyId,switchBabyCallBack);
    }

    /**
     * Requests the next parenting page until the counter passes the last known total.
     */
    public void queryParentingComment() {
        if (parentingTotal >= parentingPageNum){
            findPresenter.childCare(parentingPageNum,parentingPageSize);
            parentingPageNum += 1;
        }
    }

    /**
     * Passes the album lookup to the presenter, which answers the given callback.
     */
    public void songAlbumIdInfo(int songAlbumId, FindContract.SongAlbumIdInfoCallBack songAlbumIdInfoCallBack) {
        findPresenter.songAlbumIdInfo(songAlbumId,songAlbumIdInfoCallBack);
    }

    /**
     * Releases the RxBus subscription and unregisters from EventManger so no events reach this
     * fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unSubcribe();
        EventManger.getEventManger().unregister(this);
    }

    /**
     * Handler bound to the looper of the thread that creates it (initView, on the main thread); it
     * writes each received message's text to the log under the xgtest tag.
     */
    private static class HandlerExtension extends Handler {
        public WeakReference<Activity> mActivity;
        HandlerExtension(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity theActivity = mActivity.get();
            if (theActivity == null) {
                theActivity = new Activity();
            }
            if (msg != null) {
                Log.w("xgtest", msg.obj.toString());
            }
        }
    }
}

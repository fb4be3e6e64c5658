/*
 * Drives the find page's outer list, where each row of mDatas is a whole section: banner with
 * shortcuts, listening books, parenting clips, hot courses, member discounts, college picks, baby
 * customization, a static more row, and safety first aid. getItemViewType reads each BaseData
 * type, onCreateViewHolder inflates the matching section layout, and onBindViewHolder branches on
 * the holder class. Each branch attaches a child adapter and layout manager and wires taps that
 * open routed screens, some of which also report a homePage click. Most section data flows through
 * the update methods into child adapters that the section RecyclerViews keep, so those calls need
 * no outer notify. The banner and listening books rows instead rebuild from fields on rebind,
 * which updateBanner and updateMemResult trigger by position, and a cached login result drives the
 * baby section's three states.
 */
package com.valvovel.oceandaddy.main.fragment.findFragment.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.Constance;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.ChildCareEnjoy;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.api.model.OceanBaby;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.api.model.TopicVo;
import com.valvovel.oceandaddy.event.BabyEvent;
import com.valvovel.oceandaddy.main.MainActivity;
import com.valvovel.oceandaddy.main.fragment.findFragment.FindFragment;
import com.valvovel.oceandaddy.main.fragment.findFragment.contract.FindContract;
import com.valvovel.oceandaddy.main.fragment.findFragment.data.BaseData;
import com.valvovel.oceandaddy.main.fragment.findFragment.view.safetyFirstAid.KnowledgeAdapter;
import com.valvovel.oceandaddy.main.fragment.findFragment.view.safetyFirstAid.TopicAdapter;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.util.AppInfoLoginUtils;
import com.valvovel.oceandaddy.util.HttpReportUtils;
import com.valvovel.oceandaddy.util.LogUtil;
import com.valvovel.oceandaddy.widget.MenuBabyListDialog;
import com.valvovel.oceandaddy.widget.listener.IMenuBabySelectListener;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The TYPE_VIEW_ constants are the values BaseData.getType() must return for rows in mDatas;
 * onCreateViewHolder switches on them, and no other value produces a holder.
 */
public class FindRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //    轮播图
    public static final int TYPE_VIEW_BANNER = 1;
    //    听书
    public static final int TYPE_VIEW_BOOKS = 2;
    //    育儿六十秒
    public static final int TYPE_VIEW_PARENTING = 3;
    //    热门课程
    public static final int TYPE_VIEW_HOT_COURSES = 4;
    //    会员折扣
    public static final int TYPE_VIEW_MEMBERSHIP_DISCOUNTS = 5;
    //    学院的选择
    public static final int TYPE_VIEW_COLLEGE_SELECTION = 6;
    //    宝宝定制
    public static final int TYPE_VIEW_BABY_CUSTOMIZATION = 7;
    //            更多二级控件
    public static final int TYPE_VIEW_MORE = 8;
    //    安全急救
    public static final int TYPE_VIEW_SAFETY_FIRST_AID = 9;
    /**
     * The context given by the caller; every child layout manager and adapter built here uses it,
     * and the hot courses and college more taps act only when it is a MainActivity.
     */
    private Context mContext;
    /**
     * The caller's row list, kept by reference; its order sets row positions and its size the row
     * count, and the fixed positions used by updateBanner (0) and updateMemResult (2) refer to
     * places in it.
     */
    private List<BaseData> mDatas;
    /**
     * Starts empty, so a bind before updateBanner hands the Banner an empty list rather than null;
     * updateBanner swaps the reference.
     */
    private List<OceanCarousel> banner = new ArrayList<>();
    /**
     * Read only when the listening books row binds, where a fresh child adapter is built over it;
     * it starts empty for the same reason as banner.
     */
    private List<OceanMaterialParent> memResultList = new ArrayList<>();
    /**
     * Section root of the most recently inflated books row, set in onCreateViewHolder; while it is
     * null, updateMemResult skips the visibility toggle.
     */
    private RelativeLayout listening_books_layout;
    //    听书
    RecyclerViewListeningBooksAdapter recyclerViewListeningBooksAdapter;
    //    育儿六十秒
    private RecyclerViewParentingAdapter recyclerViewParentingAdapter;
    //    热门课程
    private FindCurriculumAdapter findCurriculumAdapter;
    //    会员折扣
    private AcademySelectionAdapter recyclerViewMembershipDiscountsAdapter;
    //  学院的选择
    private AcademySelectionAdapter recyclerViewCollegeSelectionAdapter;
    //    宝宝定制
    private RecyclerViewBabyCustomizationAdapter recyclerViewBabyCustomizationAdapter;

    /**
     * Infinite-scroll wrapper rebuilt on each books row bind around that bind's new books adapter.
     */
    private InfiniteScrollAdapter wrapper;
    /**
     * Each layout manager field is reassigned a fresh instance on every bind of its row, because a
     * layout manager can belong to only one RecyclerView; each field holds the latest instance.
     */
    private GridLayoutManager hotCoursesLayoutManager;
    private LinearLayoutManager membershipDiscountsLayoutManager;
    private LinearLayoutManager collegeSelectionLayoutManager;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private LinearLayoutManager topicVosLayoutManager;
    private StaggeredGridLayoutManager knowledgeLayoutManager;
    private LinearLayoutManager parentingLayoutManager;
    private TopicAdapter topicAdapter;
    /**
     * Starting lists for the safety first aid child adapters; updateTopicDats and
     * updateKnowledgeDats replace these references and push the new lists into the adapters.
     */
    List<TopicVo> topicVos = new ArrayList<>();
    private KnowledgeAdapter knowledgeAdapter;
    List<OceanKnowledge> oceanKnowledges = new ArrayList<>();
    /**
     * Snapshot of LoginManager's login result, taken in the constructor and in updateloginResult;
     * it stays null while there is none, and the baby customization bind reads it.
     */
    private LoginResult loginResult;
    private FindFragment findFragment;

    /**
     * Keeps the fragment's child adapters, so the update methods and the binds reach the same
     * instances; the one exception is the books adapter, which each bind replaces. The two safety
     * first aid adapters are built here over the empty field lists.
     */
    public FindRecyclerViewAdapter(Context context,FindFragment findFragment, RecyclerViewListeningBooksAdapter recyclerViewListeningBooksAdapter
            , RecyclerViewParentingAdapter recyclerViewParentingAdapter
            , FindCurriculumAdapter findCurriculumAdapter
            , AcademySelectionAdapter recyclerViewMembershipDiscountsAdapter
            , AcademySelectionAdapter recyclerViewCollegeSelectionAdapter
            , RecyclerViewBabyCustomizationAdapter recyclerViewBabyCustomizationAdapter
            , List<BaseData> mDatas) {
        mContext = context;
        this.mDatas = mDatas;
        this.recyclerViewListeningBooksAdapter = recyclerViewListeningBooksAdapter;
        this.recyclerViewParentingAdapter = recyclerViewParentingAdapter;
        this.findCurriculumAdapter = findCurriculumAdapter;
        this.recyclerViewMembershipDiscountsAdapter = recyclerViewMembershipDiscountsAdapter;
        this.recyclerViewCollegeSelectionAdapter = recyclerViewCollegeSelectionAdapter;
        this.recyclerViewBabyCustomizationAdapter = recyclerViewBabyCustomizationAdapter;
        topicAdapter = new TopicAdapter(mContext, topicVos);
        knowledgeAdapter = new KnowledgeAdapter(mContext, oceanKnowledges);
        // Assigns only when LoginManager has a result, so loginResult stays null with no login.
        if (LoginManager.instance().getLoginResult() != null) {
            loginResult = LoginManager.instance().getLoginResult();
        }
        this.findFragment = findFragment;
    }
    public void updateMemResult(List<OceanMaterialParent> memResultList) {
        // An empty list hides the whole books section and a non-empty list shows it; a null list
        // leaves visibility unchanged but is still stored. No toggle happens before the books row
        // has been inflated.
        if (listening_books_layout != null){
            if (memResultList != null && memResultList.size()<=0){
                listening_books_layout.setVisibility(View.GONE);
            }else if (memResultList !=null){
                listening_books_layout.setVisibility(View.VISIBLE);
            }
        }
        this.memResultList = memResultList;
        // Rebinding the row at position 2 rebuilds the carousel adapter around memResultList, and
        // this is the only way the new list reaches the carousel. The change shows only if the
        // books row is at that position in mDatas.
        notifyItemChanged(2);
    }

    //    育儿六十秒
    public void updateParenting(List<ChildCareEnjoy> list) {
        // Forwards to the child adapter that the parenting row's RecyclerView holds, so the outer
        // adapter needs no notify; the list must be non-null here because its size is logged
        // first.
        if (recyclerViewParentingAdapter != null) {
            LogUtil.e("updateParenting", "updateParenting: " + list.size());
            recyclerViewParentingAdapter.setBaseDataList(list);
        }
    }

    //    热门课程
    public void updateHotCourese(List<OceanCourse> list) {
        // Same forwarding pattern. The span lookup in the hot courses bind reads this adapter's
        // list, so the full-width choice follows the new data.
        if (findCurriculumAdapter != null) {
            findCurriculumAdapter.setBaseDataList(list);
        }
    }

    //    学院的选择
    public void updateCollegeSelection(List<OceanCourse> list) {
        // Forwards to the college adapter instance that the college row's RecyclerView holds.
        if (recyclerViewCollegeSelectionAdapter != null) {
            recyclerViewCollegeSelectionAdapter.setBaseDataList(list);
        }
    }

    //    会员折扣
    public void updateMembershipDiscounts(List<OceanCourse> list) {
        // Forwards to the member discounts adapter instance that its row's RecyclerView holds.
        if (recyclerViewMembershipDiscountsAdapter != null) {
            recyclerViewMembershipDiscountsAdapter.setBaseDataList(list);
        }
    }

    //    宝宝定制
    public void updateBabyCustomization(List<OceanCourse> list) {
        // Forwards to the baby customization adapter instance that its row's grid holds.
        if (recyclerViewBabyCustomizationAdapter != null) {
            recyclerViewBabyCustomizationAdapter.setBaseDataList(list);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_VIEW_BANNER://轮播图
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_banner, parent, false);
                holder = new BannerViewHolder(view);
                break;
            case TYPE_VIEW_BOOKS://听书
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_listening_books, parent, false);
                // Keeps the section root so updateMemResult can show or hide it later; a second
                // books row would overwrite this reference.
                listening_books_layout = (RelativeLayout) view.findViewById(R.id.listening_books_layout);
                holder = new ListeningViewHolder(view);
                break;
            case TYPE_VIEW_PARENTING://育儿六十秒
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_parenting, parent, false);
                holder = new ParentingViewHolder(view);
                break;
            case TYPE_VIEW_HOT_COURSES://热门课程
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_hot_courses, parent, false);
                holder = new CoursesViewHolder(view);
                break;
            case TYPE_VIEW_MEMBERSHIP_DISCOUNTS://会员折扣
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_membership_discounts, parent, false);
                holder = new MembershipDiscountsViewHolder(view);
                break;
            case TYPE_VIEW_COLLEGE_SELECTION://学院的选择
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_college_selection, parent, false);
                holder = new CollegeSelectionViewHolder(view);
                break;
            case TYPE_VIEW_BABY_CUSTOMIZATION://宝宝定制
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_baby_customization, parent, false);
                holder = new BabyCustomizationViewHolder(view);
                break;
            case TYPE_VIEW_MORE://更多
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_more, parent, false);
                holder = new MoreViewHolder(view);
                break;
            case TYPE_VIEW_SAFETY_FIRST_AID://安全急救
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_safety_first_aid, parent, false);
                holder = new SafetyFirstAidViewHolder(view);
                break;
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder) {
            BannerViewHolder viewHolder = (BannerViewHolder) holder;
            //设置图片加载器
            viewHolder.banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            viewHolder.banner.setImages(this.banner);
            viewHolder.banner.setIndicatorGravity(BannerConfig.CENTER);
            //banner设置方法全部调用完毕时最后调用
            viewHolder.banner.start();
            // The four shortcut taps each report a homePage event before opening their routed
            // screen, told apart by clickType: 2 nursery rhymes, 3 story, 4 radio station, 5 silk
            // bag.
            viewHolder.nursery_rhymes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String,String> hashMap = new HashMap<String, String>();
                    hashMap.put("clickType","2");
                    HttpReportUtils.report("homePage",hashMap);
                    ARouter.getInstance().build("/nurseryRhymes/NurseryRhymesAlbumActivity").navigation();
                }
            });
            viewHolder.story.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String,String> hashMap = new HashMap<String, String>();
                    hashMap.put("clickType","3");
                    HttpReportUtils.report("homePage",hashMap);
                    ARouter.getInstance().build("/story/StoryActivity").navigation();
                }
            });

            viewHolder.radio_station_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String,String> hashMap = new HashMap<String, String>();
                    hashMap.put("clickType","4");
                    HttpReportUtils.report("homePage",hashMap);
                    ARouter.getInstance().build("/radioStation/RadioStationListActivity").navigation();
                }
            });
            viewHolder.silk_bag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String,String> hashMap = new HashMap<String, String>();
                    hashMap.put("clickType","5");
                    HttpReportUtils.report("homePage",hashMap);
                    ARouter.getInstance().build("/silkBag/SilkBagChoiceActivity").navigation();
                }
            });
            viewHolder.search_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The search box opens the search screen without a report and passes
                    // searchType 1.
                    ARouter.getInstance().build("/search/SearchActivity").withInt("searchType", 1).navigation();
                }
            });
        } else if (holder instanceof SafetyFirstAidViewHolder) {
            SafetyFirstAidViewHolder viewHolder = (SafetyFirstAidViewHolder) holder;

            // Topics scroll horizontally. The knowledge cards below use a two-column vertical
            // staggered grid, so cards of uneven height pack into columns. Both adapters are the
            // constructor-built instances that the update methods feed.
            topicVosLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            viewHolder.recycler1.setLayoutManager(topicVosLayoutManager);
            viewHolder.recycler1.setAdapter(topicAdapter);
            viewHolder.more_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String,String> hashMap = new HashMap<String, String>();
                    // clickType 8 marks the safety first aid more tap.
                    hashMap.put("clickType","8");
                    HttpReportUtils.report("homePage",hashMap);
                    ARouter.getInstance().build("/safetyKnowledge/SafetyKnowledgeActivity").navigation();
                }
            });
            knowledgeLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            viewHolder.recycler2.setLayoutManager(knowledgeLayoutManager);
            viewHolder.recycler2.setAdapter(knowledgeAdapter);
        } else if (holder instanceof ListeningViewHolder) {
            final ListeningViewHolder listeningViewHolder = (ListeningViewHolder) holder;
            // The carousel slides on fling past a fling velocity threshold of 1800, resets to the
            // first item, uses 10 ms item transitions, allows overscroll, and shrinks off-center
            // items to 0.92 scale. Any exception here is logged and the bind carries on, so the
            // more tap is still wired even when the carousel is not.
            try {
                listeningViewHolder.forecast_city_picker.setSlideOnFling(true);
                listeningViewHolder.forecast_city_picker.scrollToPosition(0);
                listeningViewHolder.forecast_city_picker.setItemTransitionTimeMillis(10);
                listeningViewHolder.forecast_city_picker.setOverScrollEnabled(true);
                listeningViewHolder.forecast_city_picker.setSlideOnFlingThreshold(1800);
                listeningViewHolder.forecast_city_picker.setItemTransformer(new ScaleTransformer.Builder()
                        .setMinScale(0.92F)
                        .build());
                // Every bind builds a new books adapter over memResultList, replacing the one
                // given to the constructor, and InfiniteScrollAdapter wraps it so the carousel
                // loops.
                recyclerViewListeningBooksAdapter = new RecyclerViewListeningBooksAdapter(mContext, memResultList);
                wrapper = InfiniteScrollAdapter.wrap(recyclerViewListeningBooksAdapter);
                listeningViewHolder.forecast_city_picker.setAdapter(wrapper);
            } catch (Exception e) {
                Log.e("FindRecyclerViewAdapter", "listening books carousel setup failed", e);
            }
            // addOnItemChangedListener adds rather than replaces, so without this per-holder flag
            // each rebind of the same holder would add one more listener.
            if (!listeningViewHolder.itemChangedListenerAdded) {
                listeningViewHolder.itemChangedListenerAdded = true;
                listeningViewHolder.forecast_city_picker.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener
                        <RecyclerViewListeningBooksAdapter.ViewHolder>() {
                    @Override
                    public void onCurrentItemChanged(
                            RecyclerViewListeningBooksAdapter.ViewHolder current
                            , int position) {
                        // current can be null, so the title is copied from the centered item's
                        // name text only when a holder is present.
                        if (current != null) {
                            listeningViewHolder.books_title.setText("" + current.iv_name.getText().toString());
                        }
                    }
                });
            }

            listeningViewHolder.more_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String,String> hashMap = new HashMap<String, String>();
                    // clickType 6 marks the listening books more tap.
                    hashMap.put("clickType","6");
                    HttpReportUtils.report("homePage",hashMap);
                    ARouter.getInstance().build("/listeneveryweek/ListenEveryWeekActivity").navigation();
                }
            });

        } else if (holder instanceof ParentingViewHolder) {
            ParentingViewHolder viewHolder = (ParentingViewHolder) holder;
            // Parenting clips scroll horizontally in a single row.
            parentingLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            viewHolder.rv_list.setLayoutManager(parentingLayoutManager);
            viewHolder.rv_list.setAdapter(recyclerViewParentingAdapter);

            viewHolder.more_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String,String> hashMap = new HashMap<String, String>();
                    // clickType 7 marks the parenting more tap.
                    hashMap.put("clickType","7");
                    HttpReportUtils.report("homePage",hashMap);
                    ARouter.getInstance().build("/parentingSixtySeconds/ParentingSixtySecondsActivity").navigation();
                }
            });

        } else if (holder instanceof CoursesViewHolder) {
            CoursesViewHolder viewHolder = (CoursesViewHolder) holder;
            // Two-column grid: the lookup gives an item both spans when its verticalType equals
            // Constance.vertical, and one span otherwise. With items [vertical, other, other],
            // item 0 fills the first row alone and items 1 and 2 share the second. The lookup
            // reads the child adapter's list at layout time, so that list needs an entry at every
            // position the grid lays out.
            hotCoursesLayoutManager = new GridLayoutManager(mContext, 2);
            hotCoursesLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (findCurriculumAdapter.getBaseDataList().get(position).getVerticalType() == Constance.vertical) {
                        return 2;
                    }
                    return 1;
                }
            });
            // Set on every bind before the adapter is attached, so the value is in place before
            // the grid asks for views.
            findCurriculumAdapter.setType(2);
            viewHolder.rv_list.setLayoutManager(hotCoursesLayoutManager);
            viewHolder.rv_list.setAdapter(findCurriculumAdapter);

            viewHolder.more_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The more tap switches MainActivity's fragment indicator to 1 instead of
                    // routing; in any other host context it does nothing.
                    if (mContext instanceof MainActivity) {
                        ((MainActivity) mContext).setFragmentIndicator(1);
                    }
                }
            });

        } else if (holder instanceof MembershipDiscountsViewHolder) {
            MembershipDiscountsViewHolder viewHolder = (MembershipDiscountsViewHolder) holder;
            // A vertical list; its more tap routes straight to the discount screen with no
            // homePage report.
            membershipDiscountsLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            viewHolder.rv_list.setLayoutManager(membershipDiscountsLayoutManager);
            viewHolder.rv_list.setAdapter(recyclerViewMembershipDiscountsAdapter);

            viewHolder.more_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/membershipDiscount/MembershipDiscountActivity").navigation();
                }
            });

        } else if (holder instanceof CollegeSelectionViewHolder) {
            CollegeSelectionViewHolder viewHolder = (CollegeSelectionViewHolder) holder;
            collegeSelectionLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            // College picks share the AcademySelectionAdapter type with member discounts, and only
            // this row calls setType, with 5. Its more tap behaves like the hot courses one.
            recyclerViewCollegeSelectionAdapter.setType(5);
            viewHolder.rv_list.setLayoutManager(collegeSelectionLayoutManager);
            viewHolder.rv_list.setAdapter(recyclerViewCollegeSelectionAdapter);
            viewHolder.more_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof MainActivity) {
                        ((MainActivity) mContext).setFragmentIndicator(1);
                    }
                }
            });
        } else if (holder instanceof BabyCustomizationViewHolder) {
            final BabyCustomizationViewHolder viewHolder = (BabyCustomizationViewHolder) holder;
            // A two-column vertical staggered grid whose child adapter gets type 6 on every bind.
            staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerViewBabyCustomizationAdapter.setType(6);
            viewHolder.rv_list.setLayoutManager(staggeredGridLayoutManager);
            viewHolder.rv_list.setAdapter(recyclerViewBabyCustomizationAdapter);
            // These logs print the cached login result and its current baby as they stand at bind
            // time.
            Log.e("loginResult ", "" + loginResult);
            if (loginResult != null) {
                Log.e("loginResult baby", "" + loginResult.getCurrentBaby());
            }
            // There are three states. With a current baby whose isEvaluated is 1, the row shows
            // the course grid and the capability label; with any other isEvaluated value it shows
            // the evaluate prompt; with no login result or no current baby it shows the add-baby
            // prompt and hides the name row. The name row is visible in both baby states.
            if (loginResult != null && loginResult.getCurrentBaby() != null) {
                if(loginResult.getCurrentBaby().getIsEvaluated() == 1){
                    viewHolder.rv_list.setVisibility(View.VISIBLE);
                    viewHolder.find_to_evaluate.setVisibility(View.GONE);
                    viewHolder.select_customization_capability_label.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.rv_list.setVisibility(View.GONE);
                    viewHolder.find_to_evaluate.setVisibility(View.VISIBLE);
                    viewHolder.to_evaluate.setText("马上去测评");
                    viewHolder.to_evaluate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Disabling the button stops repeat taps from opening the assessment
                            // twice; onArrival re-enables it 1000 ms after navigation reaches the
                            // screen.
                            viewHolder.to_evaluate.setEnabled(false);
                            ARouter.getInstance().build("/growthAssessment/GrowthEvaluationActivity")
                                    .withString("babyId",loginResult.getCurrentBaby().getBabyId())
                                    .navigation(mContext, new NavCallback() {
                                @Override
                                public void onArrival(Postcard postcard) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            viewHolder.to_evaluate.setEnabled(true);
                                        }
                                    }, 1000);
                                }
                            });
                        }
                    });
                    viewHolder.select_customization_capability_label.setVisibility(View.GONE);
                }

                viewHolder.baby_name_layout.setVisibility(View.VISIBLE);
                // String concatenation turns a null baby name into the text "null" instead of
                // throwing.
                viewHolder.baby_name.setText("" + loginResult.getCurrentBaby().getBabyName());
            } else {
                viewHolder.baby_name_layout.setVisibility(View.GONE);
                viewHolder.rv_list.setVisibility(View.GONE);
                viewHolder.find_to_evaluate.setVisibility(View.VISIBLE);
                viewHolder.to_evaluate.setText("添加宝宝");
                viewHolder.select_customization_capability_label.setVisibility(View.GONE);
                viewHolder.to_evaluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Routes to adding a baby only when isAddBabyLogin returns true for this
                        // context; otherwise this tap does nothing.
                        if (AppInfoLoginUtils.isAddBabyLogin(mContext)) {
                            ARouter.getInstance().build("/myBaby/AddBabyActivity").navigation();
                        }
                    }
                });


            }
            // The change tap asks the fragment to refresh the customization with no argument; the
            // baby switch below uses the babyId overload instead.
            viewHolder.find_change_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (findFragment!=null){
                        findFragment.customized();
                    }
                }
            });

            viewHolder.baby_name_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Each tap builds a new dialog over the babies LoginManager holds;
                    // menuBabyListDialog keeps the latest one so the success callback can dismiss
                    // it.
                    List<OceanBaby> oceanBabyList = LoginManager.instance().getOceanBabyList();
                    menuBabyListDialog = new MenuBabyListDialog(mContext, true, false, oceanBabyList, new IMenuBabySelectListener() {
                        @Override
                        public void menuSelected(final OceanBaby oceanBaby) {
                            if (findFragment!=null){
                                // Nothing changes until the fragment reports success. The chosen
                                // baby is then set on both the cached and LoginManager's login
                                // result before notifyItemChanged, so the rebind reads the new
                                // name and evaluation state. A BabyEvent of type 2 is then sent on
                                // RxBus and the dialog closes. position is the value captured when
                                // this row was bound.
                                findFragment.switchBaby(oceanBaby.getBabyId(), new FindContract.SwitchBabyCallBack() {
                                    @Override
                                    public void onSwitchBabySuccess() {
                                        loginResult.setCurrentBaby(oceanBaby);
                                        if (findFragment!=null){
                                            findFragment.customized(oceanBaby.getBabyId());
                                        }
                                        if (LoginManager.instance().getLoginResult() != null) {
                                            LoginManager.instance().getLoginResult().setCurrentBaby(oceanBaby);
                                        }
                                        notifyItemChanged(position);
                                        BabyEvent event = new BabyEvent();
                                        event.setType(2);
                                        RxBus.getInstance().send(event);
                                        menuBabyListDialog.dismiss();
                                    }
                                });
                            }
                        }
                    });
                    menuBabyListDialog.show();
                }
            });

        }
    }

    /**
     * The most recently opened baby picker, created in the baby name tap and dismissed from the
     * switch success callback.
     */
    MenuBabyListDialog menuBabyListDialog;

    /**
     * Refreshes the cached login result from LoginManager and keeps the old one when none is set;
     * it does not notify, so the baby section shows the change only on its next bind.
     */
    public void updateloginResult(){
        if (LoginManager.instance().getLoginResult() != null) {
            loginResult = LoginManager.instance().getLoginResult();
        }
    }

    /**
     * Holds the Banner plus the four shortcut entries and the search box of the first section.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        Banner banner;
        LinearLayout nursery_rhymes;
        LinearLayout story;
        LinearLayout radio_station_layout;
        LinearLayout silk_bag;
        RoundRelativeLayout search_item;

        BannerViewHolder(View view) {
            super(view);
            banner = (Banner) view.findViewById(R.id.banner);
            nursery_rhymes = (LinearLayout) view.findViewById(R.id.nursery_rhymes);
            story = (LinearLayout) view.findViewById(R.id.story);
            radio_station_layout = (LinearLayout) view.findViewById(R.id.radio_station_layout);
            silk_bag = (LinearLayout) view.findViewById(R.id.silk_bag);
            search_item = (RoundRelativeLayout) view.findViewById(R.id.search_item);
        }
    }

    /**
     * itemChangedListenerAdded starts false and is set once the carousel's item change listener is
     * added, so each holder gets one such listener for its lifetime.
     */
    class ListeningViewHolder extends RecyclerView.ViewHolder {
        private DiscreteScrollView forecast_city_picker;
        TextView books_title;
        TextView book_content;
        LinearLayout more_layout;
        RelativeLayout listening_books_layout1;
        boolean itemChangedListenerAdded;

        ListeningViewHolder(View view) {
            super(view);
            forecast_city_picker = (DiscreteScrollView) view.findViewById(R.id.forecast_city_picker);
            books_title = (TextView) view.findViewById(R.id.books_title);
            book_content = (TextView) view.findViewById(R.id.book_content);
            more_layout = (LinearLayout) view.findViewById(R.id.more_layout);
            listening_books_layout1 = (RelativeLayout) view.findViewById(R.id.listening_books_layout);
        }
    }

    /**
     * The parenting, hot courses, member discounts and college holders all look up rv_list and
     * more_layout; only their bind branches differ.
     */
    class ParentingViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_list;

        private LinearLayout more_layout;

        ParentingViewHolder(View view) {
            super(view);
            rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
            more_layout = (LinearLayout) view.findViewById(R.id.more_layout);
        }
    }

    /**
     * Holds the two-span course grid and the more tap that switches the main fragment.
     */
    class CoursesViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_list;
        LinearLayout more_layout;

        CoursesViewHolder(View view) {
            super(view);
            rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
            more_layout = (LinearLayout) view.findViewById(R.id.more_layout);
        }
    }

    /**
     * Holds the vertical discount list and its routed more tap.
     */
    class MembershipDiscountsViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_list;
        LinearLayout more_layout;

        MembershipDiscountsViewHolder(View view) {
            super(view);
            rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
            more_layout = (LinearLayout) view.findViewById(R.id.more_layout);
        }
    }

    /**
     * Holds the college list, which shares the member discounts adapter type.
     */
    class CollegeSelectionViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_list;
        LinearLayout more_layout;

        CollegeSelectionViewHolder(View view) {
            super(view);
            rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
            more_layout = (LinearLayout) view.findViewById(R.id.more_layout);
        }
    }

    /**
     * Holds the views the three baby states switch between: the course grid, the evaluate or
     * add-baby prompt with its button, the capability label, the name row that opens the picker,
     * and the change row.
     */
    class BabyCustomizationViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_list;


        LinearLayout baby_name_layout;
        TextView baby_name;
        LinearLayout find_to_evaluate;
        RoundTextView to_evaluate;
        RelativeLayout select_customization_capability_label;
        LinearLayout find_change_layout;
        LinearLayout coustomization_bg;

        BabyCustomizationViewHolder(View view) {
            super(view);
            rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
            baby_name_layout = (LinearLayout) view.findViewById(R.id.baby_name_layout);
            baby_name = (TextView) view.findViewById(R.id.baby_name);
            find_to_evaluate = (LinearLayout) view.findViewById(R.id.find_to_evaluate);
            to_evaluate = (RoundTextView) view.findViewById(R.id.to_evaluate);
            select_customization_capability_label = (RelativeLayout) view.findViewById(R.id.select_customization_capability_label);
            find_change_layout = (LinearLayout) view.findViewById(R.id.find_change_layout);
            coustomization_bg = (LinearLayout) view.findViewById(R.id.coustomization_bg);
        }
    }

    /**
     * The more row gets no data or listeners and is shown as inflated.
     */
    class MoreViewHolder extends RecyclerView.ViewHolder {
        MoreViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Topics go in recycler1, knowledge cards in recycler2, plus the section more tap.
     */
    class SafetyFirstAidViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recycler1;
        RecyclerView recycler2;
        LinearLayout more_layout;

        SafetyFirstAidViewHolder(View view) {
            super(view);
            recycler1 = (RecyclerView) view.findViewById(R.id.recycler1);
            recycler2 = (RecyclerView) view.findViewById(R.id.recycler2);
            more_layout = (LinearLayout) view.findViewById(R.id.more_layout);
        }
    }

    /**
     * Replaces the field list and pushes the new one into the topic adapter, which is the instance
     * the safety row's first RecyclerView holds.
     */
    public void updateTopicDats(List<TopicVo> topicVos) {
        this.topicVos = topicVos;
        if (topicAdapter != null) {
            topicAdapter.setBaseDataList(topicVos);
        }
    }

    /**
     * Replaces the field list and pushes the new one into the knowledge adapter held by the safety
     * row's staggered grid.
     */
    public void updateKnowledgeDats(List<OceanKnowledge> oceanKnowledges) {
        this.oceanKnowledges = oceanKnowledges;
        if (knowledgeAdapter != null) {
            knowledgeAdapter.setBaseDataList(oceanKnowledges);
        }
    }

    /**
     * The banner row is the first row (setData adds it first). The rebind passes the new list to
     * the Banner.
     */
    public void updateBanner(List<OceanCarousel> banner) {
        this.banner = banner;
        notifyItemChanged(0);
    }


    /**
     * Replaces the row list and redraws every row; the new list's order decides which rows
     * updateBanner and updateMemResult rebind.
     */
    public void setmDatas(List<BaseData> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is whatever the row's BaseData reports, so each BaseData type must match
        // one of the TYPE_VIEW_ constants.
        return mDatas.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // The count is the number of sections in mDatas, not the number of items inside any
        // section.
        return mDatas.size();
    }
}

/*
 * Builds the college page as a list of sections. Each BaseData in mDatas gives a view type through
 * getType, and onCreateViewHolder inflates one of four layouts for it: a banner, a row of eight
 * category buttons, a two-column grid of must-learn courses, or a vertical course list. The two
 * inner lists get their adapters and layout managers from this class, while the host pushes data
 * through updateBabiesMustLearn, updateBaByData and updateBanner. The banner and the must-learn
 * header are captured during binding, so the banner refresh and the header visibility change take
 * effect only after those rows have been bound once.
 */
package com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.main.fragment.findFragment.data.BaseData;
import com.valvovel.oceandaddy.main.fragment.findFragment.view.adapter.GlideImageLoader;
import com.valvovel.oceandaddy.util.HttpReportUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BabyCollegeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes; BaseData.getType must return one of these, otherwise onCreateViewHolder
     * returns a null holder.
     */
    public final static int TYPE_VIEW_BANNER = 1;
    public final static int TYPE_VIEW_MATHEMATICAL_LOGIC = 2;
    public final static int TYPE_VIEW_BABIES_MUST_LEARN = 3;
    public final static int TYPE_VIEW_BABY_DATA = 4;

    private Context mContext;
    private CollegeBabiesMustLearnAdapter collegeBabiesMustLearnAdapter;
    private CollegeCurriculumAdapter collegeCurriculumAdapter;
    /**
     * Created once and handed to an inner RecyclerView on bind; a LayoutManager can belong to only
     * one RecyclerView, so the list must hold at most one must-learn row and one course-list row.
     */
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private LinearLayoutManager hotCoursesLayoutManager;
    private List<BaseData> mDatas;
    private int age;
    /**
     * Taken from the must-learn holder when it binds; while null, updateBabiesMustLearn leaves
     * visibility alone.
     */
    private RelativeLayout baby_must_learn_layout;

    /**
     * Images for the banner; starts empty and is replaced by the list given to updateBanner.
     */
    List<OceanCarousel> oceanCarousels = new ArrayList<>();
    /**
     * The banner from the last bound banner row; null until that row binds.
     */
    Banner banner;

    /**
     * age is in months: the must-learn title shows whole years when it is 12 or more, otherwise
     * months.
     */
    public BabyCollegeRecyclerViewAdapter(Context mContext, CollegeBabiesMustLearnAdapter collegeBabiesMustLearnAdapter, CollegeCurriculumAdapter collegeCurriculumAdapter, List<BaseData> mDatas, int age) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.collegeBabiesMustLearnAdapter = collegeBabiesMustLearnAdapter;
        this.collegeCurriculumAdapter = collegeCurriculumAdapter;
        this.age = age;
        // Two columns scrolling vertically for the must-learn grid; the linear manager serves the
        // course list.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        hotCoursesLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Hands the courses to the grid adapter, then hides the header layout for an empty list and
     * shows it otherwise; oceanCourses must not be null since size() is called on it.
     */
    public void updateBabiesMustLearn(List<OceanCourse> oceanCourses) {
        if (collegeBabiesMustLearnAdapter != null) {
            collegeBabiesMustLearnAdapter.setBaseDataList(oceanCourses);
        }

        if (oceanCourses.size() <= 0 && baby_must_learn_layout != null) {
            baby_must_learn_layout.setVisibility(View.GONE);
        } else if (oceanCourses.size() > 0 && baby_must_learn_layout != null) {
            baby_must_learn_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the courses to the course-list adapter; does nothing if that adapter is null.
     */
    public void updateBaByData(List<OceanCourse> oceanCourses) {
        if (collegeCurriculumAdapter != null) {
            collegeCurriculumAdapter.setBaseDataList(oceanCourses);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
//        这里初始化不同的条目 返回不同的holder

        RecyclerView.ViewHolder holder = null;

        // A viewType outside 1 to 4 leaves holder null.
        switch (viewType) {

            case TYPE_VIEW_BANNER: {

                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_college_banner, parent, false);
                holder = new BannerViewHolder(view);
                break;
            }
            case TYPE_VIEW_MATHEMATICAL_LOGIC: {

                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_college_mathematical_logic, parent, false);
                holder = new MathematicalLogicViewHolder(view);
                break;
            }
            case TYPE_VIEW_BABIES_MUST_LEARN: {

                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_college_babies_must_learn, parent, false);
                holder = new BabiesMustLearnViewHolder(view);
                break;
            }
            case TYPE_VIEW_BABY_DATA: {

                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_college_parents_membership_discounts, parent, false);
                holder = new BaByDataViewHolder(view);
                break;
            }
        }

        return holder;
    }

    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every bind rebuilds the banner with a new GlideImageLoader and the current
        // oceanCarousels, and keeps a reference to it for updateBanner.
        if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerViewHolder = ((BannerViewHolder) holder);
            banner = bannerViewHolder.banner;
            //设置图片加载器
            bannerViewHolder.banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            bannerViewHolder.banner.setImages(oceanCarousels);
            // 设置指示器位置（当banner模式中有指示器时）
            bannerViewHolder.banner.setIndicatorGravity(BannerConfig.CENTER);

            //banner设置方法全部调用完毕时最后调用
            bannerViewHolder.banner.start();
        } else if (holder instanceof BabiesMustLearnViewHolder) {

            BabiesMustLearnViewHolder babiesMustLearnViewHolder = (BabiesMustLearnViewHolder) holder;
            babiesMustLearnViewHolder.rv_list.setLayoutManager(staggeredGridLayoutManager);
            babiesMustLearnViewHolder.rv_list.setAdapter(collegeBabiesMustLearnAdapter);

            // Example: age 30 gives year 2 and the years text; age 8 gives year 0 and the months
            // text; age 0 or below sets no text, leaving what the layout or a recycled view held.
            int year = age / 12;
            if (year > 0) {
                babiesMustLearnViewHolder.baby_must_learn.setText(year + "岁宝宝必学");
            } else if (age > 0) {
                babiesMustLearnViewHolder.baby_must_learn.setText(age + "个月宝宝必学");
            }
            // Kept so updateBabiesMustLearn can toggle its visibility later.
            baby_must_learn_layout = babiesMustLearnViewHolder.baby_must_learn_layout;
        } else if (holder instanceof BaByDataViewHolder) {

            BaByDataViewHolder baByDataViewHolder = (BaByDataViewHolder) holder;
            baByDataViewHolder.rv_list.setLayoutManager(hotCoursesLayoutManager);
            baByDataViewHolder.rv_list.setAdapter(collegeCurriculumAdapter);

        } else if (holder instanceof MathematicalLogicViewHolder) {

            MathematicalLogicViewHolder mathematicalLogicViewHolder = ((MathematicalLogicViewHolder) holder);

            // Each of the eight category buttons reports a collegePage event with clickType 1 to 8
            // and opens CollegeSelectActivity with the same number as its type extra; the two
            // numbers must stay in step. Listeners are set again on every bind.
            mathematicalLogicViewHolder.mathematical_logic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HashMap<String, String> acceptMap = new HashMap<String, String>();
                    acceptMap.put("clickType", "1");
                    HttpReportUtils.report("collegePage", acceptMap);

                    ARouter.getInstance()
                            .build("/college/CollegeSelectActivity")
                            .withInt("type", 1)
                            .navigation();
                }
            });

            mathematicalLogicViewHolder.language_competence.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HashMap<String, String> acceptMap = new HashMap<String, String>();
                    acceptMap.put("clickType", "2");
                    HttpReportUtils.report("collegePage", acceptMap);

                    ARouter.getInstance()
                            .build("/college/CollegeSelectActivity")
                            .withInt("type", 2)
                            .navigation();
                }
            });

            mathematicalLogicViewHolder.sports_ability.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HashMap<String, String> acceptMap = new HashMap<String, String>();
                    acceptMap.put("clickType", "3");
                    HttpReportUtils.report("collegePage", acceptMap);

                    ARouter.getInstance()
                            .build("/college/CollegeSelectActivity")
                            .withInt("type", 3)
                            .navigation();
                }
            });

            mathematicalLogicViewHolder.cognitive_ability.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HashMap<String, String> acceptMap = new HashMap<String, String>();
                    acceptMap.put("clickType", "4");
                    HttpReportUtils.report("collegePage", acceptMap);


                    ARouter.getInstance()
                            .build("/college/CollegeSelectActivity")
                            .withInt("type", 4)
                            .navigation();
                }
            });

            mathematicalLogicViewHolder.communicative_competence.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HashMap<String, String> acceptMap = new HashMap<String, String>();
                    acceptMap.put("clickType", "5");
                    HttpReportUtils.report("collegePage", acceptMap);

                    ARouter.getInstance()
                            .build("/college/CollegeSelectActivity")
                            .withInt("type", 5)
                            .navigation();
                }
            });

            mathematicalLogicViewHolder.artistic_accomplishment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HashMap<String, String> acceptMap = new HashMap<String, String>();
                    acceptMap.put("clickType", "6");
                    HttpReportUtils.report("collegePage", acceptMap);

                    ARouter.getInstance()
                            .build("/college/CollegeSelectActivity")
                            .withInt("type", 6)
                            .navigation();
                }
            });

            mathematicalLogicViewHolder.natural_science.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HashMap<String, String> acceptMap = new HashMap<String, String>();
                    acceptMap.put("clickType", "7");
                    HttpReportUtils.report("collegePage", acceptMap);

                    ARouter.getInstance()
                            .build("/college/CollegeSelectActivity")
                            .withInt("type", 7)
                            .navigation();
                }
            });

            mathematicalLogicViewHolder.imagination_creation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HashMap<String, String> acceptMap = new HashMap<String, String>();
                    acceptMap.put("clickType", "8");
                    HttpReportUtils.report("collegePage", acceptMap);

                    ARouter.getInstance()
                            .build("/college/CollegeSelectActivity")
                            .withInt("type", 8)
                            .navigation();
                }
            });

        }
    }

    /**
     * Does nothing until the banner row has been bound, and the data is then not kept, so a later
     * bind shows the previous list. Otherwise it adopts the given list, marks every item with
     * setCollege(true) in place, so the caller's objects carry the flag too, and refreshes the
     * banner.
     */
    public void updateBanner(List<OceanCarousel> data) {
        if (banner != null) {
            oceanCarousels = data;
            for (int i = 0; i < oceanCarousels.size(); i++) {
                OceanCarousel oceanCarousel = oceanCarousels.get(i);
                oceanCarousel.setCollege(true);
                oceanCarousels.set(i, oceanCarousel);
            }
            banner.update(oceanCarousels);
        }
    }

    /**
     * Replaces the row list without notifying; the caller must call a notify method for the change
     * to appear.
     */
    public void setmDatas(List<BaseData> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's type comes straight from its BaseData and must match a TYPE_VIEW constant.
        return mDatas.get(position).getType();

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Holds the eight category buttons, looked up once by id when the row is inflated.
     */
    class MathematicalLogicViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mathematical_logic, language_competence, sports_ability, cognitive_ability,
                communicative_competence, artistic_accomplishment, natural_science, imagination_creation;

        MathematicalLogicViewHolder(View view) {

            super(view);

            mathematical_logic = view.findViewById(R.id.mathematical_logic);
            language_competence = view.findViewById(R.id.language_competence);
            sports_ability = view.findViewById(R.id.sports_ability);
            cognitive_ability = view.findViewById(R.id.cognitive_ability);
            communicative_competence = view.findViewById(R.id.communicative_competence);
            artistic_accomplishment = view.findViewById(R.id.artistic_accomplishment);
            natural_science = view.findViewById(R.id.natural_science);
            imagination_creation = view.findViewById(R.id.imagination_creation);

        }
    }

    /**
     * Holds the must-learn grid, its header layout and its title text.
     */
    class BabiesMustLearnViewHolder extends RecyclerView.ViewHolder {

        RecyclerView rv_list;
        RelativeLayout baby_must_learn_layout;
        TextView baby_must_learn;

        BabiesMustLearnViewHolder(View view) {

            super(view);

            rv_list = view.findViewById(R.id.rv_list);
            baby_must_learn_layout = view.findViewById(R.id.baby_must_learn_layout);
            baby_must_learn = view.findViewById(R.id.baby_must_learn);
        }
    }

    /**
     * Holds the inner course list.
     */
    class BaByDataViewHolder extends RecyclerView.ViewHolder {

        RecyclerView rv_list;

        BaByDataViewHolder(View view) {

            super(view);

            rv_list = view.findViewById(R.id.rv_list);

        }
    }

    /**
     * Holds the banner widget of the banner row.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {

        Banner banner;

        BannerViewHolder(View view) {

            super(view);

            banner = view.findViewById(R.id.banner);
        }
    }

}

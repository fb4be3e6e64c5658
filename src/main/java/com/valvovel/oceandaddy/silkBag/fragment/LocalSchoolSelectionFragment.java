/*
 * Shows the childcare classification list for classifyType 2 and lets the user pick a province,
 * city and area from a three-level picker. initView sends MSG_LOAD_DATA to mHandler, which starts
 * one worker thread to run initJsonData. That method parses a bundled JSON asset, builds the three
 * index-aligned option lists and resolves codes from the names taken from Constance, then posts
 * MSG_LOAD_SUCCESS. That sets isLoaded, which gates the picker. Separately, a delayed
 * firstClassifyType request runs; a non-empty reply triggers listWithChild(0), whose result fills
 * the adapter. Error codes 10020 and 10022 show a no-network view with a retry.
 */
package com.valvovel.oceandaddy.silkBag.fragment;

import android.arch.lifecycle.Lifecycle;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.flyco.roundview.RoundRelativeLayout;
import com.google.gson.Gson;
import com.valvovel.oceandaddy.Constance;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ChildcareClassifyVo;
import com.valvovel.oceandaddy.api.model.OceanArticle;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanChildcareClassify;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.SilkBag;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.silkBag.adapter.SilkBagParentingKnowledgeAdapter;
import com.valvovel.oceandaddy.silkBag.contract.SilkBagContract;
import com.valvovel.oceandaddy.silkBag.data.JsonBean;
import com.valvovel.oceandaddy.silkBag.presenter.SilkBagPresenter;
import com.valvovel.oceandaddy.util.GetJsonDataUtil;
import com.valvovel.oceandaddy.widget.listener.ReconnectionListener;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LocalSchoolSelectionFragment extends BaseFragment implements SilkBagContract.View {
    private View baseView;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout location_info;
    private StateLayout mStateLayout;
    private TextView location_text;
    private SilkBagParentingKnowledgeAdapter silkBagParentingKnowledgeAdapter;
    private SilkBagPresenter silkBagPresenter;

    private String TAG = "LocalSchoolSelectionFragment";
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";

    /**
     * Handed to the adapter at construction; onListWithChildSuccess later replaces the adapter's
     * data through setBaseDataList.
     */
    private List<ChildcareClassifyVo> mDatas = new ArrayList<>();
    /**
     * Sent with both firstClassifyType and listWithChild, so both requests query the same
     * classification family.
     */
    private int classifyType = 2;
    /**
     * Set the first time MSG_LOAD_DATA is handled and never cleared, so the JSON parse runs at
     * most once per fragment instance.
     */
    private Thread thread;
    private OptionsPickerView pvOptions;
    /**
     * The three picker levels, kept index-aligned. options1Items is replaced by the parse result,
     * while options2Items and options3Items are appended to, which is why a second parse must not
     * run.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.AreaBean>>> options3Items = new ArrayList<>();
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Written only in mHandler when MSG_LOAD_SUCCESS arrives, and read by the location click
     * listener before it opens the picker.
     */
    private boolean isLoaded = false;

    /**
     * Stores the title and position in the arguments Bundle; createView reads ARG_POSTION back
     * into mPos.
     */
    public static LocalSchoolSelectionFragment newInstance(String title, int postion) {
        LocalSchoolSelectionFragment fragment = new LocalSchoolSelectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_POSTION, postion);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Position from the arguments; it is used as the root view's tag and passed to the adapter.
     */
    int mPos;

    /**
     * Names are seeded from Constance in createView and overwritten by a picker selection. Codes
     * start at -1, meaning unresolved, until initJsonData or a selection sets them.
     */
    public String province = "";
    public String city = "";
    public String area = "";
    public int provinceCode =-1;
    public int cityCode =-1;
    public int areaCode =-1;
    /**
     * Gives -1 while the code is still unresolved.
     */
    public int getProvinceCode() {
        return provinceCode;
    }
    public int getCityCode() {
        return cityCode;
    }
    public int getAreaCode() {
        return areaCode;
    }
    /**
     * Ties RxJava subscriptions to this fragment's lifecycle, so they are disposed at ON_DESTROY.
     */
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Calls getArguments() without a null check, so the fragment is expected to come from
     * newInstance. The presenter is created and attached here because initView's listeners and its
     * delayed request call silkBagPresenter.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_local_school_selection, container, false);
        mPos = getArguments().getInt(ARG_POSTION);
        //获取选城市的信息
        province = Constance.province;
        city = Constance.city;
        area = Constance.area;
        baseView.setTag(mPos);
        silkBagPresenter = new SilkBagPresenter();
        silkBagPresenter.attachView(this);
        return baseView;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        silkBagParentingKnowledgeAdapter = new SilkBagParentingKnowledgeAdapter(getContext(), mDatas, mPos);
        recyclerView.setAdapter(silkBagParentingKnowledgeAdapter);
        location_info = (RelativeLayout) view.findViewById(R.id.location_info);
        mStateLayout =  view.findViewById(R.id.state_product_layout);
        location_text = (TextView) view.findViewById(R.id.location_text);
        // Shows the city and area names joined with no separator.
        location_text.setText(city + area);
        location_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker only after the background parse has reported success; before
                // that, a toast is shown instead.
                if (isLoaded) {
                    showPickerView();
                } else {
                    Toast.makeText(getContext(), "数据加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Starts the province/city/area parse off the main thread through mHandler's MSG_LOAD_DATA
        // case.
        this.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        RoundRelativeLayout search = (RoundRelativeLayout) view.findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen through ARouter, passing type 2.
                ARouter.getInstance()
                        .build("/silkBag/SearchSilkBagActivity")
                        .withInt("type", 2)
                        .navigation();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh reloads from the first-level query, and finishRefresh(2000)
                // closes the indicator after 2000 ms whatever the request's outcome.
                silkBagPresenter.firstClassifyType(classifyType);
                refreshlayout.finishRefresh(2000);
            }
        });
        // The loading view stays up until a classify reply or a handled error replaces it. The
        // first request is posted Constance.networkRequestTime ms later on a new main-thread
        // Handler.
        showLoadingView();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                silkBagPresenter.firstClassifyType(classifyType);
            }
        }, Constance.networkRequestTime);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onSuccess(PaginationResponse<OceanCarousel> data) {

    }

    @Override
    public void onOceanChildcareClassifySuccess(PaginationResponse<OceanChildcareClassify> data) {
        // Only the size of the first-level reply is used. A non-empty reply loads the children of
        // parent 0 and reveals the list; an empty one shows the empty view.
        if (data.getData().size() > 0) {
            listWithChild(0);
            hideEmptyView();
        }else{
            showEmptyView();
        }
    }

    @Override
    public void onListWithChildSuccess(PaginationResponse<ChildcareClassifyVo> data) {
        // Replaces the whole adapter data set with the child classifications, so no pagination is
        // appended here.
        silkBagParentingKnowledgeAdapter.setBaseDataList(data.getData());
    }

    public void listWithChild(int parentId) {
        silkBagPresenter.listWithChild(parentId, classifyType);
    }

    @Override
    public void onArticleListSuccess(PaginationResponse<OceanArticle> data) {

    }

    @Override
    public void onSearchArticleSuccess(PaginationResponse<OceanArticle> data) {

    }

    @Override
    public void onTopArticleSuccess(BaseResponse<SilkBag> data) {

    }

    @Override
    public void onSilkBagSuccess(PaginationResponse<SilkBag> data) {

    }

    @Override
    public void onError(BaseErrorBean errorBean) {
        // Only error codes 10020 and 10022 change the UI. Any other code leaves the current view
        // as it is, including the loading view. Retry reissues the first-level request.
        if (errorBean.getErrorCode() == 10020 || errorBean.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    silkBagPresenter.firstClassifyType(classifyType);
                }
            });
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Builds a fresh picker on each open. The selection callback uses the three positions as
     * indexes into the aligned lists: options1=3, option2=1, options3=0 reads options1Items[3],
     * options2Items[3][1] and options3Items[3][1][0], then refreshes the location text.
     */
    private void showPickerView() {// 弹出选择器
        pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = options1Items.get(options1).getName();
                provinceCode = options1Items.get(options1).getCode();
                city = options2Items.get(options1).get(option2).getName();
                cityCode = options2Items.get(options1).get(option2).getCode();
                area = options3Items.get(options1).get(option2).get(options3).getName();
                areaCode = options3Items.get(options1).get(option2).get(options3).getCode();
                location_text.setText(city+area);
            }
        })
                .setDividerColor(Color.parseColor("#CDCDCD"))
                .setBgColor(Color.parseColor("#ffffff"))
                .setLineSpacingMultiplier(1.8f)
                .setTextColorCenter(Color.parseColor("#4CC1FD")) //设置被选中项的颜色
                .isCenterLabel(true) //是否只显示中心label
                .setLabels("", "", "")
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setContentTextSize(18)
                .setLayoutRes(R.layout.item_picker_options_city, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout's finish button calls returnData(), which delivers the
                        // current selection to the listener above, then dismisses the picker.
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.returnData();
                                pvOptions.dismiss();
                            }
                        });
                    }
                })

                .build();

        // The three lists must share indexes at every level, which initJsonData guarantees.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Runs on the worker thread. Names are stripped of administrative suffixes before matching, so
     * a stored 广东省 becomes 广东, and contains() then finds 广东 inside an asset entry named either 广东
     * or 广东省.
     */
    private void initJsonData() {//解析数据
        GetJsonDataUtil util = new GetJsonDataUtil();
        String strJson = util.getJson(getContext(), "china_all.json");
        ArrayList<JsonBean> jsonBean = parseData(strJson);
        options1Items = jsonBean;
        //获取到对应的省级code
        String provinceName = provinceNameWithoutSuffix(province);
        String cityName = cityNameWithoutSuffix(city);
        String areaName = areaNameWithoutSuffix(area);
        // Builds options2Items and options3Items in step with options1Items. Index i is the same
        // province in all three lists, and index c is the same city in the inner lists; the picker
        // listener relies on this. Codes stay -1 when nothing matches (an empty area name matches
        // no area), and when several names match, the last one wins.
        for (int i=0;i<jsonBean.size();i++) {
            if(jsonBean.get(i).getName().contains(provinceName)){
                provinceCode = jsonBean.get(i).getCode();
            }
            ArrayList<JsonBean.CityBean> CityList = new ArrayList<>();
            ArrayList<ArrayList<JsonBean.AreaBean>> Province_AreaList = new ArrayList<>();

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                JsonBean.CityBean cityBean = jsonBean.get(i).getCityList().get(c);
                CityList.add(cityBean);//添加城市
                ArrayList<JsonBean.AreaBean> city_AreaList = new ArrayList<>();
                // A city match is checked in every province, not only in the province that
                // matched, and it does not stop the scan.
                if(cityBean.getName().contains(cityName)){
                    cityCode = cityBean.getCode();
                }

                for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getAreaList().size(); d++) {//遍历该城市的所有地区
                    JsonBean.AreaBean areaBean = jsonBean.get(i).getCityList().get(c).getAreaList().get(d);
                    // An area counts only when its city also matches the city name. break keeps
                    // the first matching area within that city.
                    if(!areaName.isEmpty()&&cityBean.getName().contains(cityName)&&areaBean.getName().contains(areaName)){
                        areaCode = areaBean.getCode();
                        break;
                    }
                }

                // Each city gets its own list of areas, so options3Items[i][c] lines up with
                // options2Items[i][c].
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getAreaList());
                Province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        // Posted to mHandler so that isLoaded is written on the main thread, where the click
        // listener reads it.
        this.mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }
    /**
     * Returns the name with its first matching suffix removed. A name with neither 省 nor 自治区
     * (a municipality such as 北京市) is returned as it is.
     */
    public String provinceNameWithoutSuffix(String location) {
        String province = location;
        if (location.contains("省")) {
            // replace removes every occurrence of the suffix, not just a trailing one; 广东省 gives
            // 广东.
            return location.replace("省","");
        } else if (location.contains("自治区")) {
            return location.replace("自治区","");
        }
        return province;
    }
    /**
     * 市 is tested first, so a name holding both 市 and 自治县 loses only 市. A name with neither suffix
     * is returned as it is.
     */
    public String cityNameWithoutSuffix(String location) {
        String city = location;
        if (location.contains("市")) {
            // For example, 深圳市 gives 深圳.
            return location.replace("市","");
        } else if (location.contains("自治县")) {
            return location.replace("自治县","");
        }
        return city;
    }
    /**
     * The order of checks matters. 自治县 is tested before 县 because it also contains 县, and
     * stripping 县 alone would leave 自治 behind. A name with none of these suffixes is returned as
     * it is.
     */
    public String areaNameWithoutSuffix(String location) {
        String area = location;
        if (location.contains("自治县")) {
            return location.replace("自治县","");
        } else if (location.contains("县")) {
            return location.replace("县","");
        } else if (location.contains("区")) {
            // 区 is tested before 市, so 南山区 gives 南山 and any 市 in such a name is kept.
            return location.replace("区","");
        } else if (location.contains("市")) {
            return location.replace("市","");
        }
        return area;
    }
    /**
     * Turns each element of the JSON array into a JsonBean through Gson. On any exception it posts
     * MSG_LOAD_FAILED and returns the beans parsed so far. The handler's switch has no case for
     * that message, so it reaches default and leaves isLoaded unchanged.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs the
     * fragment. Its messages are handled there while the parse runs on a separate thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Drops any pending mHandler messages so none is handled after destruction. A parse thread
     * that is already running is not stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
    /**
     * The state layout and the RecyclerView are toggled opposite to each other. showLoadingView
     * and showEmptyView reveal the state layout, and hideEmptyView reveals the list.
     */
    public void showLoadingView() {
        mStateLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        mStateLayout.showLoadingView();
    }
    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }
    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

}

/*
 * Shows the logged-in user's babies in a list and lets the user add, bulk-select and delete them,
 * keeping the login's current baby in step with each query result. initView binds the views, wires
 * the toolbar and buttons, and starts a delayed query through the presenter. The presenter answers
 * through the View callbacks, and onQueryBabySuccess swaps the new list into the adapter and picks
 * the current baby. A management mode, held in the adapter's select flag, switches the bottom area
 * between the add button and the select-all/delete bar. Add and modify events on RxBus trigger a
 * re-query, and onDestroy drops the RxBus and EventManger registrations made in initView.
 */
package com.valvovel.oceandaddy.myBaby;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.Constance;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BabyDTO;
import com.valvovel.oceandaddy.api.model.BabyIdDTO;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.api.model.OceanBaby;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.event.BabyEvent;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.myBaby.contract.MyBaByContract;
import com.valvovel.oceandaddy.myBaby.presenter.MyBaByPresenter;
import com.valvovel.oceandaddy.myBaby.view.adapter.MyBaByAdapter;
import com.valvovel.oceandaddy.player.manager.EventManger;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.listener.ReconnectionListener;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/myBaby/MyBaByActivity")
public class MyBaByActivity extends BaseMvpActivityP<MyBaByPresenter> implements MyBaByContract.View {

    /**
     * These are package-private so MyBaByActivity_ViewBinding can assign them, and they stay null
     * until ButterKnife.bind runs in initView.
     */
    SimpleToolbar mTitleToolbar;
    StateLayout mStateLayout;
    RecyclerView mRecycleView;
    RelativeLayout mAllElectionLayout;
    RoundTextView mAddBaby;
    RoundTextView mAllElection;
    RoundTextView mDeleteButton;

    private MyBaByAdapter myBaByAdapter;
    /**
     * Starts empty and is replaced by the list from each successful query; the adapter is handed
     * that new list rather than having this one filled in place.
     */
    private List<OceanBaby> oceanBabyList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_baby;
    }

    @Override
    public void initView() {
        // The presenter is attached before binding, and the toolbar setup that follows must come
        // after ButterKnife.bind because the fields are null until then.
        mPresenter = new MyBaByPresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);
        mTitleToolbar.setLeftTitleDrawable(R.mipmap.back_img);
        mTitleToolbar.setRightTitleText("管理");
        mTitleToolbar.setRightTitleColor(getResources().getColor(R.color.default_theme_color));
        mTitleToolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        mTitleToolbar.setMainTitle("我的宝宝");
        mTitleToolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTitleToolbar.setRightTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new mode is the inverse of the adapter's current flag. Entering management
                // clears every item's selection first and swaps the add button for the select-all
                // bar. Leaving only swaps them back, and the adapter learns the new mode last.
                boolean select = !myBaByAdapter.isSelect();
                    if (select){
                        updateAdapter(false);
                        mTitleToolbar.setRightTitleText("完成");
                        mAllElectionLayout.setVisibility(View.VISIBLE);
                        mAddBaby.setVisibility(View.GONE);
                    }else {
                        mTitleToolbar.setRightTitleText("管理");
                        mAllElectionLayout.setVisibility(View.GONE);
                        mAddBaby.setVisibility(View.VISIBLE);
                    }
                myBaByAdapter.setSelect(select);
            }
        });
        // The adapter starts with the empty list; its data arrives later through setBaseDataList.
        myBaByAdapter = new MyBaByAdapter(this,oceanBabyList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setAdapter(myBaByAdapter);

        // 获取当前用户的所有宝宝
        if (LoginManager.instance().getLoginResult() !=null){
            // The add button and the list stay hidden behind the loading view until the query
            // answers. The Handler created here runs the query on the calling thread's looper
            // after Constance.networkRequestTime milliseconds. The catch also covers the login
            // being cleared during that delay, when getLoginResult returns null.
            mAddBaby.setVisibility(View.GONE);
            showLoadingView();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try{
                        String userId = LoginManager.instance().getLoginResult().getUserId();
                        mPresenter.queryBaby(userId);
                    }catch (Exception e){

                    }
                }
            }, Constance.networkRequestTime);
        }
        mAddBaby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入添加宝宝页面
                ARouter.getInstance().build("/myBaby/AddBabyActivity").navigation();
            }
        });
        mAllElection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select all only acts in management mode; outside it the tap does nothing.
                boolean select = myBaByAdapter.isSelect();
                if (select){
                    updateAdapter(true);
                }
            }
        });
        // 删除宝宝
        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are collected in list order from the items flagged as selected. For example,
                // with three babies of which the second and third are ticked, the request carries
                // those two ids. With none ticked, no request is sent.
                List<String> babyIds = new ArrayList();
                List<OceanBaby> baseDataList = myBaByAdapter.getBaseDataList();
                for (int i = 0; i <baseDataList.size() ; i++) {
                    if (baseDataList.get(i).isSelect()){
                        babyIds.add(baseDataList.get(i).getBabyId());
                    }
                }
                if (babyIds.size()>0){
                    String[] array=new String[babyIds.size()];
                    for (int i = 0; i <babyIds.size() ; i++) {
                        array[i]=babyIds.get(i);
                    }
                    BabyIdDTO data = new BabyIdDTO();
                    data.setBabyIds(array);
                    mPresenter.deleteBaby(data);
                }
            }
        });
        // 监听修改宝宝的数据
        RxBus.getInstance().subscribe(BabyEvent.class, new Consumer<BabyEvent>() {
            @Override
            public void accept(BabyEvent event) throws Exception {
                // 1 代表是添加 2是修改
                int type = event.getType();
                // The type 3 event that onDeleteBabySuccess sends falls outside this check, so it
                // does not start another query here.
                if (type == 1 || type == 2){
                    if (LoginManager.instance().getLoginResult() !=null){
                        String userId = LoginManager.instance().getLoginResult().getUserId();
                        mPresenter.queryBaby(userId);
                    }
                }
            }
        });
        // Paired with the unregister in onDestroy.
        EventManger.getEventManger().register(this);
    }

    /**
     * Sets the flag on every item of the adapter's own list and hands that list back through
     * setBaseDataList. The null check covers calls made before initView creates the adapter.
     */
    public void updateAdapter(boolean select) {
        if (myBaByAdapter != null) {
            List<OceanBaby> baseDataList = myBaByAdapter.getBaseDataList();
            for (int i = 0; i < baseDataList.size(); i++) {
                baseDataList.get(i).setSelect(select);
            }
            myBaByAdapter.setBaseDataList(baseDataList);

        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean baseErrorBean) {
        // Only error codes 10020 and 10022 switch to the no-network view, whose retry re-queries
        // while a login exists; any other error leaves the current views as they are.
        if (baseErrorBean.getErrorCode() == 10020 || baseErrorBean.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                        if (LoginManager.instance().getLoginResult() != null) {
                            String userId = LoginManager.instance().getLoginResult().getUserId();
                            mPresenter.queryBaby(userId);
                        }

                }
            });
            mAddBaby.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAddBabySuccess(BaseResponse<OceanBaby> response) {

    }

    @Override
    public void onDeleteBabySuccess(BaseResponse<NullDataBase> response) {
        // Leaves management mode and re-queries. The toolbar's right title is reset by that
        // query's success, not here.
        myBaByAdapter.setSelect(false);
        mAllElectionLayout.setVisibility(View.GONE);
        mAddBaby.setVisibility(View.VISIBLE);
        if (LoginManager.instance().getLoginResult() != null) {
            String userId = LoginManager.instance().getLoginResult().getUserId();
            mPresenter.queryBaby(userId);
        }
        BabyEvent data = new BabyEvent();
        data.setType(3);
        RxBus.getInstance().send(data);
    }

    @Override
    public void onModifyBabySuccess(BaseResponse<NullDataBase> response, BabyDTO data) {
        // 1：添加了宝宝 2：修改了宝宝
        BabyEvent data1 = new BabyEvent();
        // Type 2 matches the filter in the RxBus subscription set up in initView, which re-queries
        // the list.
        data1.setType(2);
        RxBus.getInstance().send(data1);

    }

    @Override
    public void onQueryBabySuccess(PaginationResponse<OceanBaby> response) {
        List<OceanBaby> data = response.getData();
        oceanBabyList = data;
        // Here the add button ends up visible only when the list is non-empty; with no babies, the
        // empty view replaces the list.
        mAddBaby.setVisibility(View.VISIBLE);
        if (oceanBabyList.size() <=0){
            showEmptyView();
            mAddBaby.setVisibility(View.GONE);
        }else {
            hideEmptyView();
            mAddBaby.setVisibility(View.VISIBLE);
        }
        if (myBaByAdapter != null){
            myBaByAdapter.setBaseDataList(oceanBabyList);
        }
        // 0 代表没有选中，1 代表选中
        if (oceanBabyList.size() <= 0) {
            //如果没有宝宝 就去掉当前选中宝宝信息
            LoginResult loginResult = LoginManager.instance().getLoginResult();
            // With no babies, the stored current baby is cleared, a type 4 BabyEvent goes out on
            // EventBus, and the right title is blanked so management mode has no toolbar entry.
            loginResult.setCurrentBaby(null);
            LoginManager.instance().setLoginResult(loginResult);
            BabyEvent restore = new BabyEvent();
            // 更新显示宝宝信息
            restore.setType(4);
            EventBus.getDefault().post(restore);
            mTitleToolbar.setRightTitleText("");
        }else {
            // Every item with selected == 1 becomes the current baby and posts its own type 4
            // event. If several items are flagged, the last one in list order is what remains
            // stored.
            for (int i = 0; i <oceanBabyList.size() ; i++) {
                OceanBaby oceanBaby = oceanBabyList.get(i);
                int selected = oceanBaby.getSelected();
                if (selected == 1){
                    LoginResult loginResult = LoginManager.instance().getLoginResult();
                    loginResult.setCurrentBaby(oceanBaby);
                    LoginManager.instance().setLoginResult(loginResult);
                    BabyEvent restore = new BabyEvent();
                    // 更新显示宝宝信息
                    restore.setType(4);
                    EventBus.getDefault().post(restore);
                }
            }
            mTitleToolbar.setRightTitleText("管理");
        }
    }

    /**
     * 标准EventBus订阅方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BabyEvent event) {
   /* 参数为自定义事件类型，
     ThreadMode.MAIN代表接收函数处于主线程，若处于子线程会堵塞后面任务执行
     */
    }

    /**
     * 显示加载中的view
     */
    public void showLoadingView() {
        // The state layout and the list are shown alternately, and each of these three helpers
        // leaves exactly one of them visible.
        mStateLayout.setVisibility(View.VISIBLE);
        mRecycleView.setVisibility(View.GONE);
        mStateLayout.showLoadingView();
    }

    /**
     * 显示空数据的view
     */
    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        mRecycleView.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }

    /**
     * 隐藏状态view，显示列表
     */
    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the RxBus subscription and the EventManger registration made in initView.
        RxBus.getInstance().unSubcribe();
        // 解除注册EventBus
        EventManger.getEventManger().unregister(this);
    }
}

/*
 * Shows a vertical list of recordings with a toolbar button that switches a multi-select mode on
 * and off. ButterKnife binding fills the view fields and ARouter injection fills type; initView
 * then builds the presenter, toolbar, adapter and list contents. The activity and its adapter
 * share one list of MyRecordingData, so select flags set here and flags toggled by row taps act on
 * the same objects. The loading and error callbacks have empty bodies.
 */
package com.valvovel.oceandaddy.myRecording;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.BaseMvpActivity;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.myRecording.contract.MyRecordingContract;
import com.valvovel.oceandaddy.myRecording.data.MyRecordingData;
import com.valvovel.oceandaddy.myRecording.presenter.MyRecordingPresenter;
import com.valvovel.oceandaddy.myRecording.view.adapter.MyRecordingAdapter;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/myRecording/MyRecordingActivity")
public class MyRecordingActivity extends BaseMvpActivity<MyRecordingPresenter> implements MyRecordingContract.View {

    /**
     * These four views are assigned by MyRecordingActivity_ViewBinding and set back to null when
     * it unbinds.
     */
    SimpleToolbar title_toolbar;
    RecyclerView rv_list;
    RelativeLayout all_election_layout;
    RoundTextView all_election;
    private MyRecordingAdapter myRecordingAdapter;
    
    /**
     * The adapter is given this same list object, so changes to its entries show up on both sides.
     */
    private List<MyRecordingData> baseDataList = new ArrayList<>();
    /**
     * Selection mode: true while the toolbar reads "完成" and the select-all bar is shown.
     */
    private boolean isSelect = false;

    // Filled from the "type" intent extra by the ARouter injector
    int type;
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_recording;
    }

    @Override
    public void initView() {
        mPresenter = new MyRecordingPresenter();
        mPresenter.attachView(this);
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("我的录音");
        title_toolbar.setRightTitleText("多选");
        title_toolbar.setRightTitleColor(getResources().getColor(R.color.growth_assessment_color));

        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyRecordingActivity.this.finish();
            }
        });

        // The listener uses myRecordingAdapter, which is only assigned below, but it runs on a
        // click after initView has finished. Each click flips the mode, tells the adapter so it
        // shows or hides the check icons, and swaps the title text and the select-all bar.
        title_toolbar.setRightTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelect = !isSelect;
                myRecordingAdapter.setSelect(isSelect);
                if (isSelect) {
                    title_toolbar.setRightTitleText("完成");
                    all_election_layout.setVisibility(View.VISIBLE);
                    // Entering selection mode always starts with every entry unchecked.
                    select(false);
                } else {
                    title_toolbar.setRightTitleText("多选");
                    all_election_layout.setVisibility(View.GONE);
                }
            }
        });
        // The type value picks which avatar view each row uses; isSelect is false here, so rows
        // start without check icons.
        myRecordingAdapter = new MyRecordingAdapter(this, type, isSelect,baseDataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_list.setLayoutManager(linearLayoutManager);
        rv_list.setAdapter(myRecordingAdapter);

        all_election.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(true);
            }
        });

        // Adds ten fixed entries with the same name and URL; play times run 1000 through 1009.
        for (int i = 0; i < 10; i++) {
            MyRecordingData myRecordingData = new MyRecordingData();
            myRecordingData.setName("愤怒的小鸟");
            myRecordingData.setPlayTime(1000+i);
            myRecordingData.setSelect(false);
            myRecordingData.setUrl("http://b.hiphotos.baidu.com/image/pic/item/e824b899a9014c08878b2c4c0e7b02087af4f4a3.jpg");
            baseDataList.add(myRecordingData);
        }
        // The adapter already holds this list, but passing it again makes the adapter call
        // notifyDataSetChanged so the new entries appear.
        if (myRecordingAdapter!=null)
        myRecordingAdapter.setBaseDataList(baseDataList);

    }

    /**
     * Sets every entry's select flag to isall and refreshes the list. It does not change selection
     * mode, so the check icons only show if the mode is already on. The list is read back from the
     * adapter, which is the same object as baseDataList unless setBaseDataList was given another
     * list. An empty list changes nothing but still refreshes.
     */
    public void select(boolean isall){
        if (myRecordingAdapter!=null){
            baseDataList = myRecordingAdapter.getBaseDataList();
            for (int i = 0; i < baseDataList.size(); i++) {
                baseDataList.get(i).setSelect(isall);
            }
            myRecordingAdapter.setBaseDataList(baseDataList);
        }
    }


    /**
     * The presenter does no loading, so this callback and the two below do nothing.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean e) {

    }
}

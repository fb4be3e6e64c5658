/*
 * Shows downloaded radio-station audio grouped under its parent station and lets the user select
 * and delete it. initView(View) binds the views and builds an outer station adapter that is handed
 * an inner item adapter. It then calls initData, which asks the hosting MyDownActivity for every
 * radio-station download, groups the downloads by the parentId stored in each one's JSON data, and
 * passes the groups to the outer adapter. Select-all and delete both edit the adapter's current
 * list in place, and each ends with showEmpty to switch between the list and the empty state. The
 * fragment registers with the event manager in initView(View) and unregisters in onDestroy.
 */
package com.valvovel.oceandaddy.myDown.view.fragment;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.myDown.MyDownActivity;
import com.valvovel.oceandaddy.myDown.contract.MyDownContract;
import com.valvovel.oceandaddy.myDown.data.RadioStationDownData;
import com.valvovel.oceandaddy.myDown.data.RadioStationListData;
import com.valvovel.oceandaddy.myDown.presenter.MyDownPresenter;
import com.valvovel.oceandaddy.myDown.view.adapter.RadioStationDownAdapter;
import com.valvovel.oceandaddy.myDown.view.adapter.RadionStationDownListAdapter;
import com.valvovel.oceandaddy.player.downloader.DownloadService;
import com.valvovel.oceandaddy.player.downloader.callback.DownloadManager;
import com.valvovel.oceandaddy.player.downloader.domain.DownloadInfo;
import com.valvovel.oceandaddy.player.events.PlayEvent;
import com.valvovel.oceandaddy.player.manager.EventManger;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.WrapContentLinearLayoutManager;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RadioStationDownFragment extends BaseFragment implements MyDownContract.View {
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";
    private View baseView;
    private String TAG = "RadioStationDownFragment";
    private MyDownPresenter myDownPresenter;
    private RelativeLayout all_election_layout;
    private StateLayout mStateLayout;
    private RecyclerView recycle_view;
    private RoundTextView all_election;
    private RoundTextView delete_button;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private RadioStationDownAdapter radioStationDownAdapter;
    private RadionStationDownListAdapter radionStationDownListAdapter;

    /**
     * Station groups backing the outer adapter; initData appends to this list and then passes it
     * to setBaseDataList.
     */
    List<RadioStationDownData> mDatas = new ArrayList<>();
    /**
     * Starting selection mode passed to the outer adapter; nothing in this class changes it from
     * false.
     */
    boolean isSelect = false;
    private DownloadManager downloadManager;
    /**
     * Empty list given to the inner item adapter when it is built; each station's items are kept
     * on its RadioStationDownData instead.
     */
    List<RadioStationListData> mRadioStationListData = new ArrayList<>();

    /**
     * Stores the title and tab position in the arguments; createView and onViewCreated read the
     * position back to tag the root view.
     */
    public static RadioStationDownFragment newInstance(String title, int position) {
        RadioStationDownFragment fragment = new RadioStationDownFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putInt(ARG_POSTION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_down_radio_station, container, false);
        // getArguments() is set when the fragment comes from newInstance; the position becomes the
        // root view's tag.
        int position = getArguments().getInt(ARG_POSTION);
        baseView.setTag(position);
        myDownPresenter = new MyDownPresenter();
        myDownPresenter.attachView(this);
        initView();
        return baseView;
    }

    @Override
    protected void lazyLoad() {

    }

    private void initView() {

    }

    @Override
    protected void initView(View view) {
        all_election_layout = baseView.findViewById(R.id.all_election_layout);
        mStateLayout = baseView.findViewById(R.id.state_article_layout);
        all_election = baseView.findViewById(R.id.all_election);
        delete_button = baseView.findViewById(R.id.delete_button);
        // The download manager comes from the application context and is used by the delete
        // handler to find each item's DownloadInfo record.
        downloadManager = DownloadService.getDownloadManager(getContext().getApplicationContext());
        radionStationDownListAdapter = new RadionStationDownListAdapter(getContext(), false, mRadioStationListData);
        // The outer adapter receives this fragment and the inner adapter, which it needs to show
        // each station's items.
        radioStationDownAdapter = new RadioStationDownAdapter(getContext(), isSelect, this, radionStationDownListAdapter, mDatas);
        linearLayoutManager = new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recycle_view = baseView.findViewById(R.id.recycle_view);
        recycle_view.setLayoutManager(linearLayoutManager);
        recycle_view.setAdapter(radioStationDownAdapter);
        // Captured once here. The delete handler uses it to reach MyDownActivity; under another
        // host the files are still deleted but no download record is removed.
        Context context = getContext();
        // Has to run after radioStationDownAdapter is assigned, because initData hands its groups
        // to that adapter.
        initData();
        all_election.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks every station and every item as selected.
                updateAllSelect(true);
            }
        });
        delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works on the adapter's own list, removes entries from it in place, and then
                // hands the list back to the adapter.
                List<RadioStationDownData> stations = radioStationDownAdapter.getBaseDataList();
                for (int i = 0; i < stations.size(); i++) {
                    RadioStationDownData radioStationDownData = stations.get(i);
                    List<RadioStationListData> parts = radioStationDownData.getmRadioStationListData();
                    // A selected station deletes all of its items, whatever their own flags say,
                    // and then the station row is dropped.
                    if (radioStationDownData.isSelect()) {
                        // Walking backwards keeps parts.remove(j) from shifting items that have
                        // not been visited yet.
                        for (int j = parts.size() - 1; j >= 0; j--) {
                            RadioStationListData radioStationListData = parts.get(j);
                            Utils.deleteFile(radioStationListData.getFilePath());
                            if (context instanceof MyDownActivity) {
                                MyDownActivity myDownActivity = (MyDownActivity) context;
                                // Looked up by materialId converted to a string plus the audio
                                // URL. If no record matches, the file is still deleted but no
                                // download is removed.
                                DownloadInfo mdownloadInfo = downloadManager.getDownloadById(radioStationListData.getMaterialId() + "", radioStationListData.getAudioUrl());
                                if (mdownloadInfo != null) {
                                    myDownActivity.deleteDown(mdownloadInfo);
                                }
                            }
                            parts.remove(j);
                        }
                        // Example: stations [A, B, C] with A selected; removing index 0 leaves [B,
                        // C], and the decrement makes the loop check B at index 0 next.
                        stations.remove(i);
                        // stay on this index, the next group has shifted into it
                        i--;
                    } else {
                        // An unselected station keeps its row even if every one of its items is
                        // deleted and its item list ends up empty.
                        for (int j = parts.size() - 1; j >= 0; j--) {
                            RadioStationListData radioStationListData = parts.get(j);
                            if (radioStationListData.isSelect()) {
                                Utils.deleteFile(radioStationListData.getFilePath());
                                if (context instanceof MyDownActivity) {
                                    DownloadInfo mdownloadInfo = downloadManager.getDownloadById(radioStationListData.getMaterialId() + "", radioStationListData.getAudioUrl());
                                    MyDownActivity myDownActivity = (MyDownActivity) context;
                                    if (mdownloadInfo != null) {
                                        myDownActivity.deleteDown(mdownloadInfo);
                                    }
                                }
                                parts.remove(j);
                            }
                        }
                    }
                }
                // Hides the selection bar once deleting is done; showEmpty then shows the empty
                // state if no station remains.
                all_election_layout.setVisibility(View.GONE);
                radioStationDownAdapter.setBaseDataList(stations);
                showEmpty(stations);
            }
        });
        EventManger.getEventManger().register(this);
    }

    /**
     * Groups the downloaded radio station items by their parent station.
     */
    public void initData() {
        // Does nothing unless the host is MyDownActivity; the downloads come from its
        // findAllRadioStationDown.
        Context context = getContext();
        if (context instanceof MyDownActivity) {
            MyDownActivity myDownActivity = (MyDownActivity) context;
            List<DownloadInfo> radioStationList = myDownActivity.findAllRadioStationDown();
            Map<String, RadioStationDownData> dataMap = new HashMap<>();
            for (int i = 0; i < radioStationList.size(); i++) {
                DownloadInfo mDownloadInfo = radioStationList.get(i);
                HashMap<String, String> stringHashMap = Utils.json2map(mDownloadInfo.getData());
                // Defaults used when a key is missing or is not a number. A parentId left at -1
                // keeps that download out of every group.
                int parentId = -1;
                int isUserEnjoyed = 0;
                String parentName = "";
                String parentAvater = "";
                int enjoyNum = 0;
                if (stringHashMap != null) {
                    if (stringHashMap.get("parentId") != null) {
                        try {
                            // A malformed number is logged and the default is kept, so one bad
                            // record does not stop the loop.
                            parentId = Integer.parseInt(stringHashMap.get("parentId"));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    if (stringHashMap.get("isUserEnjoyed") != null) {
                        try {
                            isUserEnjoyed = Integer.parseInt(stringHashMap.get("isUserEnjoyed"));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }
                    if (stringHashMap.get("parentName") != null) {
                        parentName = stringHashMap.get("parentName");
                    }
                    if (stringHashMap.get("parentAvater") != null) {
                        parentAvater = stringHashMap.get("parentAvater");
                    }
                    if (stringHashMap.get("enjoyNum") != null) {
                        try {
                            enjoyNum = Integer.parseInt(stringHashMap.get("enjoyNum"));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }
                    // One header per parentId. Because put replaces any earlier entry, the header
                    // fields come from the last download with that id. Example: A and B with
                    // parentId 7 and C with 9 give keys "7" (fields from B) and "9".
                    if (parentId != -1) {
                        RadioStationDownData mRadioStationDownData = new RadioStationDownData();
                        mRadioStationDownData.setEnjoyNum(enjoyNum);
                        mRadioStationDownData.setParentAvater(parentAvater);
                        // The avatar URL also serves as the group's url, and parentName also
                        // serves as its name.
                        mRadioStationDownData.setUrl(parentAvater);
                        mRadioStationDownData.setName(parentName);
                        mRadioStationDownData.setParentName(parentName);
                        mRadioStationDownData.setIsUserEnjoyed(isUserEnjoyed);
                        mRadioStationDownData.setParentId(parentId);
                        dataMap.put(parentId + "", mRadioStationDownData);
                    }
                }
            }
            // Second pass: for each group, every download is scanned again and those with a
            // matching parentId are collected in download order. With A, B and C above, group 7
            // gets [A, B]. Group order follows HashMap iteration and is not fixed.
            Set<Map.Entry<String, RadioStationDownData>> entries = dataMap.entrySet();
            for (Map.Entry<String, RadioStationDownData> entry : entries) {
                List<RadioStationListData> mList = new ArrayList<>();
                RadioStationDownData mdata = entry.getValue();
                for (int i = 0; i < radioStationList.size(); i++) {
                    if (mdata != null) {
                        DownloadInfo mDownloadInfo = radioStationList.get(i);
                        HashMap<String, String> stringHashMap = Utils.json2map(mDownloadInfo.getData());
                        int parentId = -1;
                        if (stringHashMap != null) {
                            if (stringHashMap.get("parentId") != null) {
                                try {
                                    parentId = Integer.parseInt(stringHashMap.get("parentId"));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (parentId == mdata.getParentId()) {
                                // Utils.getRadioStationListData builds the row item from the
                                // download record.
                                mList.add(Utils.getRadioStationListData(mDownloadInfo));
                            }
                        }
                    }
                }
                mdata.setmRadioStationListData(mList);
                // mDatas is appended to without being cleared first.
                mDatas.add(mdata);
            }
            radioStationDownAdapter.setBaseDataList(mDatas);
            showEmpty(mDatas);
        }
    }

    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        recycle_view.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }

    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        recycle_view.setVisibility(View.VISIBLE);
    }

    /**
     * A size of 0 shows the empty state; any group at all, even one with no items, shows the list.
     */
    public void showEmpty(List<RadioStationDownData> mRadioStationDownData) {
        if (mRadioStationDownData.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @Override
    protected void initListener() {

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean mBaseErrorBean) {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Rx subscriptions converted with this are disposed when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tags the root view with the tab position again, the same value createView set.
        view.setTag(getArguments().getInt(ARG_POSTION));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of initView(View).
        EventManger.getEventManger().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PlayEvent mPlayEvent) {
        // The status is read but not used, so this tab does not reload on a play event.
        mPlayEvent.getStatus();
    }

    /**
     * Sets the flag on every item and on each station, so a delete that follows takes whole
     * stations through the selected-station branch.
     */
    public void updateAllSelect(boolean isAllSelect) {
        List<RadioStationDownData> stations = radioStationDownAdapter.getBaseDataList();
        for (int i = 0; i < stations.size(); i++) {
            List<RadioStationListData> mRadioStationListData = stations.get(i).getmRadioStationListData();
            for (int j = 0; j < mRadioStationListData.size(); j++) {
                RadioStationListData radioStationListData = mRadioStationListData.get(j);
                radioStationListData.setSelect(isAllSelect);
            }
            stations.get(i).setSelect(isAllSelect);
            stations.get(i).setmRadioStationListData(mRadioStationListData);
        }
        radioStationDownAdapter.setBaseDataList(stations);
        showEmpty(stations);
    }

    /**
     * Shows or hides the select-all and delete bar; the selection flags are left as they are.
     */
    public void setVisibility(boolean isVisibility) {
        if (isVisibility) {
            all_election_layout.setVisibility(View.VISIBLE);
        } else {
            all_election_layout.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows one song album: a header with the album's picture, name, description and hit count, a list
 * of its songs with each song's download state, and a button that plays the whole list. initView
 * binds the views, reads the album id and type, gets the download and playlist managers, builds
 * the list through init, asks the presenter for the album header, and registers for events. Each
 * onResume asks the presenter for the song list, and the result arrives in
 * onGetAlbumIdSongListsSuccess or onError. mBaseDataList is shared by the play button, both event
 * handlers and the adapter. The event registration made in initView is released in onDestroy.
 */
package com.valvovel.oceandaddy.nurseryRhymes;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.OceanSongAlbum;
import com.valvovel.oceandaddy.api.model.OceanSongAlbumVo;
import com.valvovel.oceandaddy.api.model.OceanSongCategory;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.nurseryRhymes.contract.NurseryRhymesContract;
import com.valvovel.oceandaddy.nurseryRhymes.presenter.NurseryRhymesPresenter;
import com.valvovel.oceandaddy.nurseryRhymes.view.adapter.RecyclerViewAlbumNurseryRhymesInfoAdapter;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.domain.SongMaterial;
import com.valvovel.oceandaddy.player.downloader.DownloadService;
import com.valvovel.oceandaddy.player.downloader.callback.DownloadManager;
import com.valvovel.oceandaddy.player.downloader.domain.DownloadInfo;
import com.valvovel.oceandaddy.player.events.PlayEvent;
import com.valvovel.oceandaddy.player.events.SwitchSongsEvent;
import com.valvovel.oceandaddy.player.manager.EventManger;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.listener.ReconnectionListener;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Routed by ARouter under this path. songAlbumId and albumType are filled from the Intent extras
 * of the same names before initView reads them again.
 */
@Route(path = "/nurseryRhymes/NurseryRhymesActivity")
public class NurseryRhymesActivity extends BaseMvpActivityP<NurseryRhymesPresenter> implements NurseryRhymesContract.View {

    /**
     * Album whose header and songs are requested. It stays 0 if no positive id arrives through the
     * injection or the extra.
     */
    int songAlbumId;

    int albumType;

    SimpleToolbar mTitleToolbar;
    TextView mAlbumHeat;
    TextView mAlbumDescribe;
    TextView mAlbumName;
    SimpleDraweeView mAlbumAvater;
    TextView mAlbumNurseryNum;
    LinearLayout mAlbumPlayLayout;
    private DownloadManager downloadManager;
    private PlayListManager playListManager;
    /**
     * Current song list. onGetAlbumIdSongListsSuccess replaces it with the server's list, so code
     * that reads it later always sees the latest response.
     */
    private List<OceanSong> mBaseDataList = new ArrayList<>();
    private RecyclerView mRecycleView;
    StateLayout mStateLayout;
    private RecyclerViewAlbumNurseryRhymesInfoAdapter mRecyclerViewFreeNurseryRhymesAdapter;
    private SmartRefreshLayout mRefreshLayout;


    @Override
    public int getLayoutId() {
        return R.layout.activity_nursery_rhymes;
    }

    @Override
    public void initView() {
        // The presenter must be attached before songAlbumIdInfo is called at the end of this
        // method. ButterKnife.bind must run before mTitleToolbar and mAlbumPlayLayout are used
        // below.
        mPresenter = new NurseryRhymesPresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Only a positive extra overrides the injected value. For example, albumType=3 sets 3,
        // while a missing extra yields 0 and keeps whatever injection set.
        int typeUrl = intent.getIntExtra("albumType", 0);
        if (typeUrl > 0) {
            albumType = typeUrl;
        }
        int songAlbumIdUrl = intent.getIntExtra("songAlbumId", 0);
        if (songAlbumIdUrl > 0) {
            songAlbumId = songAlbumIdUrl;
        }
        mTitleToolbar.setLeftTitleDrawable(R.mipmap.back_img);
        mTitleToolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        mTitleToolbar.setLeftTitleDrawable(R.mipmap.tiktok_back_img);
        mTitleToolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleToolbar.setRightTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ARouter.getInstance().build("/myRecording/MyRecordingActivity")
                        .withInt("type", 1)
                        .navigation();
            }
        });
        mAlbumPlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list the button does nothing and the play screen is not opened.
                if (mBaseDataList.size() <= 0) {
                    return;
                }
                // If no playlist manager is available, the queue is not loaded, but the play
                // screen still opens below.
                if (playListManager != null) {
                    playListManager.setPlayList(mBaseDataList);
                    playListManager.play(mBaseDataList.get(0));
                }
                // Uses an empty user id when no login result exists.
                String loginResultUserId = LoginManager.instance().getLoginResult() != null ? LoginManager.instance().getLoginResult().getUserId() : "";
                Utils.startPlayActivity(NurseryRhymesActivity.this, loginResultUserId, playListManager);

            }
        });
        // Both managers must be assigned before init(), because the adapter is constructed there
        // with downloadManager.
        downloadManager = DownloadService.getDownloadManager(getApplicationContext());
        playListManager = MusicPlayerService.getPlayListManager(getApplicationContext());
        init();
        mPresenter.songAlbumIdInfo(songAlbumId);
        EventManger.getEventManger().register(this);
    }

    /**
     * Delivered on the main thread, so the list and adapter are only touched from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PlayEvent event) {
        if (event.getStatus() == 1) {
            Log.e("EventEvent", "EventEvent");
            // Matches by the id's string form, so id 42 matches the material id "42". Every
            // matching entry gets status 5, the value onGetAlbumIdSongListsSuccess uses for a
            // finished download.
            for (int i = 0; i < mBaseDataList.size(); i++) {
                OceanSong songMat = mBaseDataList.get(i);
                String valueOf = songMat.getId() + "";
                if (valueOf.equals(event.getMaterialId())) {
                    songMat.setDownStatus(5);
                    mBaseDataList.set(i, songMat);
                }
            }
            if (mRecyclerViewFreeNurseryRhymesAdapter != null) {
                mRecyclerViewFreeNurseryRhymesAdapter.notifyDataSetChanged();
            }
        }
    }

    public void init() {
        // These three views are looked up here rather than bound in initView. init must run before
        // onError, showEmptyView or hideEmptyView use them.
        mStateLayout = (StateLayout) findViewById(R.id.state_product_layout);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh and load-more both re-request the whole album list. Each animation ends
        // after a fixed delay (1500 ms or 2000 ms), whether or not the response has arrived.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getAlbumIdSongLists();
                mRefreshLayout.finishRefresh(1500);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getAlbumIdSongLists();
                refreshLayout.finishLoadmore(2000);
            }
        });
        // The adapter gets the current list and albumType at creation. Later lists reach it
        // through setBaseDataList.
        mRecyclerViewFreeNurseryRhymesAdapter = new RecyclerViewAlbumNurseryRhymesInfoAdapter(this, downloadManager, mBaseDataList,albumType);
        mRecycleView = (RecyclerView) findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(mRecyclerViewFreeNurseryRhymesAdapter);
    }


    @Override
    public void onError(BaseErrorBean errorBean) {
        // Only these two error codes switch to the no-network view, whose retry re-requests the
        // song list. Any other code returns without changing the views.
        if (errorBean.getErrorCode() == 10020 || errorBean.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    getAlbumIdSongLists();
                }
            });
            return;
        }
    }

    @Override
    public void onOceanSongCategoryListSuccess(PaginationResponse<OceanSongCategory> data) {
    }

    @Override
    public void onGetAlbumIdSongListsSuccess(PaginationResponse<OceanSong> data) {
        // Each song's download state is rebuilt from the download manager's record, looked up by
        // the id string and audio URL.
        mBaseDataList = data.getData();
        for (int i = 0; i < mBaseDataList.size(); i++) {
            OceanSong songMat = mBaseDataList.get(i);
            DownloadInfo downloadInfo = downloadManager.getDownloadById(songMat.getId() + "", songMat.getAudioUrl());
            // 5: downloaded, 2: download started, 0: not downloaded
            if (downloadInfo != null && downloadInfo.getStatus() == 5) {
                songMat.setDownStatus(5);
            } else if (downloadInfo != null) {
                songMat.setDownStatus(2);
            } else {
                songMat.setDownStatus(0);
            }
            mBaseDataList.set(i, songMat);
        }
        // The adapter receives the new list object, because the assignment above replaced the
        // reference it was built with.
        if (mRecyclerViewFreeNurseryRhymesAdapter != null) {
            mRecyclerViewFreeNurseryRhymesAdapter.setBaseDataList(mBaseDataList);
        }
        // The count is shown in parentheses, so 12 songs show "(12)". An empty list clears the
        // count and shows the empty view.
        if (mBaseDataList.size() <= 0) {
            showEmptyView();
            mAlbumNurseryNum.setText("");
        } else {
            hideEmptyView();
            mAlbumNurseryNum.setText("(" + mBaseDataList.size() + ")");
        }

    }

    @Override
    public void onSongMatSuccess(PaginationResponse<SongMaterial> data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        mRecycleView.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }

    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAlbumInfoListsSuccess(BaseResponse<OceanSongAlbum> baseResponse) {
        OceanSongAlbum data = baseResponse.getData();
        // With no album data the header keeps its previous contents. The + "" turns the hit count
        // into text for setText.
        if (data != null) {
            GlideUtils.picturesImageView(this, data.getPic(), mAlbumAvater, 10);
            mAlbumName.setText(data.getName() + "");
            mAlbumDescribe.setText(data.getNote() + "");
            mAlbumHeat.setText(data.getHits() + "");
        }
    }

    @Override
    public void onAlbumListSuccess(PaginationResponse<OceanSongAlbumVo> data) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so download states are recomputed after
        // returning from other screens.
        getAlbumIdSongLists();
    }

    public void getAlbumIdSongLists() {
        mPresenter.getAlbumIdSongLists(songAlbumId);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no events reach the activity after it is torn
        // down.
        EventManger.getEventManger().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SwitchSongsEvent event) {
        // Only event types 1 and 2 redraw the rows. The list itself is not changed here.
        if (event.getType() == 1 ||event.getType() == 2 ) {
            if (mRecyclerViewFreeNurseryRhymesAdapter != null) {
                mRecyclerViewFreeNurseryRhymesAdapter.notifyDataSetChanged();
            }
        }
    }

}

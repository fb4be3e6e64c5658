/*
 * Shows one story album: the header comes from the album stored in LoginManager, and the album's
 * songs fill a RecyclerView. initView attaches the presenter, binds the views and fills the
 * header. It then asks the presenter for the songs of the album id. The answer arrives in
 * onSongOfAlbumSuccess, which hands the list to the adapter and switches between the list and an
 * empty state. Pull-to-refresh sends the same request again.
 */
package com.valvovel.oceandaddy.albumList;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.albumList.adapter.AlbumListAdapter;
import com.valvovel.oceandaddy.albumList.contract.AlbumContract;
import com.valvovel.oceandaddy.albumList.presenter.AlbumPresenter;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.StoryAlbum;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.player.domain.PlayListDTO;
import com.valvovel.oceandaddy.player.domain.SongMaterial;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so other screens can open it by path instead of by
 * class.
 */
@Route(path = "/albumList/AlbumActivity")
public class AlbumActivity extends BaseMvpActivityP<AlbumPresenter> implements AlbumContract.View {
    /**
     * Album id sent with the song request; it stays 0 if no album was stored when the screen
     * opened.
     */
    int parentId;
    private AlbumListAdapter albumListAdapter;
    /**
     * onSongOfAlbumSuccess refills this list and then points the field at whatever
     * Utils.getSongMaterial returns.
     */
    private ArrayList<SongMaterial> songMaterials = new ArrayList<>();
    @BindView(R.id.title_toolbar)
    SimpleToolbar mTitleToolbar;
    @BindView(R.id.avatar)
    SimpleDraweeView mAvatar;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.song_unlock)
    ImageView mSongUnlock;
    @BindView(R.id.album_num)
    TextView mAlbumNum;
    @BindView(R.id.play_num)
    TextView mPlayNum;
    @BindView(R.id.play_all_num)
    TextView mPlayAllNum;
    @BindView(R.id.album_down)
    ImageView mAlbumDown;
    @BindView(R.id.state_product_layout)
    StateLayout mStateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    private StoryAlbum storyAlbum;

    @Override
    public void initView() {
        // The presenter is attached before anything calls mPresenter. ButterKnife.bind must run
        // before any view field is used, because every @BindView field is null until then.
        mPresenter = new AlbumPresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);
        // Read once here; initStoryAlbum uses this copy, so the header does not follow later
        // changes to the stored album.
        storyAlbum = LoginManager.instance().getStoryAlbum();
        mTitleToolbar.setLeftTitleDrawable(R.mipmap.back_img);
        mTitleToolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The header must be filled before songMat so that parentId already holds the album id
        // when the first request goes out.
        initStoryAlbum();
        albumListAdapter = new AlbumListAdapter(this, songMaterials);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(albumListAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                songMat();
                // Ends the refresh animation after a 1500 ms delay, whenever the song response
                // happens to arrive.
                mRefreshLayout.finishRefresh(1500);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(1500);
            }
        });
        mAlbumDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        songMat();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_album_list;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean errorBean) {

    }

    public void addPlayList(PlayListDTO dto) {
        mPresenter.addPlayList(dto);
    }

    public void initStoryAlbum() {
        // Without a stored album the header keeps its layout defaults and parentId stays 0.
        if (storyAlbum == null) {
            return;
        }
        parentId = storyAlbum.getMaterialId();
        GlideUtils.loadFrescoPic(storyAlbum.getCoverPicUrl(), mAvatar);
        if (storyAlbum.getAlbumName() != null) {
            mName.setText(storyAlbum.getAlbumName() + "");
        }
        // The + "" turns the int into a String; an int passed to setText would be taken as a
        // resource id.
        mAlbumNum.setText(storyAlbum.getSubNum() + "");
        mPlayNum.setVisibility(View.GONE);
        // browseType 1 hides the lock icon and 2 shows it; any other value leaves its visibility
        // as it was.
        if (storyAlbum.getBrowseType() == 1) {
            mSongUnlock.setVisibility(View.GONE);
        } else if (storyAlbum.getBrowseType() == 2) {
            mSongUnlock.setVisibility(View.VISIBLE);
        }
        // For example, subNum 12 is shown as "(12)".
        mPlayAllNum.setText("(" + storyAlbum.getSubNum() + ")");
    }

    /**
     * The list and the state layout take turns on screen, so both this method and hideEmptyView
     * set both visibilities.
     */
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
    public void onSongOfAlbumSuccess(PaginationResponse<SongMaterial> response) {
        List<SongMaterial> songMaterialList = response.getData();
        // Clearing before adding replaces the old songs instead of appending to them, so a refresh
        // does not duplicate rows. response.getData() must not be null here, or addAll throws.
        songMaterials.clear();
        songMaterials.addAll(songMaterialList);
        songMaterials = Utils.getSongMaterial(songMaterials);
        if (albumListAdapter != null) {
            // The adapter is given the new reference because the field may now point at a
            // different list from the one passed to its constructor.
            albumListAdapter.setBaseDataList(songMaterials);
        }
        // An empty result shows the empty view; one or more songs bring the list back.
        if (songMaterials.size() > 0) {
            hideEmptyView();
        } else {
            showEmptyView();
        }
    }

    public void songMat() {
        mPresenter.songOfAlbum(parentId);
    }
}

/*
 * Fills AlbumActivity's @BindView fields by looking up each view id under a root view, and clears
 * them again in unbind. The one-argument constructor uses the window's decor view as that root, so
 * the content view must already be set.
 */
package com.valvovel.oceandaddy.albumList;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AlbumActivity_ViewBinding implements Unbinder {
    private AlbumActivity target;

    @UiThread
    public AlbumActivity_ViewBinding(AlbumActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlbumActivity_ViewBinding(AlbumActivity target, View source) {
        // The target is kept so that unbind knows whose fields to clear.
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type; the quoted field name goes into that error message.
        target.mTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitleToolbar'", SimpleToolbar.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", SimpleDraweeView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mSongUnlock = Utils.findRequiredViewAsType(source, R.id.song_unlock, "field 'mSongUnlock'", ImageView.class);
        target.mAlbumNum = Utils.findRequiredViewAsType(source, R.id.album_num, "field 'mAlbumNum'", TextView.class);
        target.mPlayNum = Utils.findRequiredViewAsType(source, R.id.play_num, "field 'mPlayNum'", TextView.class);
        target.mPlayAllNum = Utils.findRequiredViewAsType(source, R.id.play_all_num, "field 'mPlayAllNum'", TextView.class);
        target.mAlbumDown = Utils.findRequiredViewAsType(source, R.id.album_down, "field 'mAlbumDown'", ImageView.class);
        target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_product_layout, "field 'mStateLayout'", StateLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AlbumActivity target = this.target;
        // A null target means unbind has already run, so a second call fails instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binding no longer holds
        // the activity.
        this.target = null;

        // All eleven view fields are nulled, so the activity keeps no views after unbinding.
        target.mTitleToolbar = null;
        target.mAvatar = null;
        target.mName = null;
        target.mSongUnlock = null;
        target.mAlbumNum = null;
        target.mPlayNum = null;
        target.mPlayAllNum = null;
        target.mAlbumDown = null;
        target.mStateLayout = null;
        target.mRefreshLayout = null;
        target.mRecycleView = null;
    }
}

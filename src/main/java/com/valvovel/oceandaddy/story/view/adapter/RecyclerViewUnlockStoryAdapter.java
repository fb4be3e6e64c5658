/*
 * Lists story albums followed by single stories in the item_free_story layout, splitting positions
 * the same way as the free adapter but adding a lock state to each item. browseType 1 hides the
 * lock icon and 2 shows it. For stories, type 2 also makes a tap show a toast instead of starting
 * playback. Album taps store the album in LoginManager and open the album screen. setBaseDataList
 * replaces both lists and redraws.
 */
package com.valvovel.oceandaddy.story.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.StoryAlbum;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.player.domain.SongMaterial;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.util.Utils;

import java.util.ArrayList;

public class RecyclerViewUnlockStoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public static String TAG = "RecyclerViewUnlockStoryAdapter";

	public static final int TYPE_DATA = 0;
	private ArrayList<StoryAlbum> storyAlbums = new ArrayList<>();
	private ArrayList<SongMaterial> songMaterials = new ArrayList<>();
	protected PlayListManager playListManager;
	private Context context;

	public RecyclerViewUnlockStoryAdapter(Context context, ArrayList<StoryAlbum> storyAlbums, ArrayList<SongMaterial> songMaterials) {
		this.context = context;
		this.storyAlbums = storyAlbums;
		this.songMaterials = songMaterials;
		playListManager = MusicPlayerService.getPlayListManager(context.getApplicationContext());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
			case TYPE_DATA:
				final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_story, parent, false);
				return new ViewHolder(view);
			default:
				break;

		}

		return null;
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ViewHolder) {
			final ViewHolder viewHolder = (ViewHolder) holder;
			// Positions below storyAlbums.size() are albums; the rest map to songMaterials at
			// position minus that size, e.g. with 2 albums, position 5 is story index 3.
			if (position < storyAlbums.size()) {
				if (position == 0) {
					viewHolder.title.setText("故事专辑");
					viewHolder.title.setVisibility(View.VISIBLE);
				} else {
					viewHolder.title.setVisibility(View.GONE);
				}
				final StoryAlbum storyAlbum = storyAlbums.get(position);
				GlideUtils.loadFrescoPic(storyAlbum.getCoverPicUrl(), viewHolder.avatar);
				viewHolder.name.setText("" + storyAlbum.getAlbumName());
				// Album rows blank the count and duration texts that a reused story row may have
				// filled.
				viewHolder.play_num.setText("");
				viewHolder.play_time.setText("");

				// Only browseType 1 and 2 change the lock icon: 1 hides it and 2 shows it.
				if (storyAlbum.getBrowseType() == 1) {
					viewHolder.song_unlock.setVisibility(View.GONE);
				} else if (storyAlbum.getBrowseType() == 2) {
					viewHolder.song_unlock.setVisibility(View.VISIBLE);
				}
				viewHolder.nursery_rhymes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						LoginManager.instance().setStoryAlbum(storyAlbum);
						ARouter.getInstance().build("/albumList/AlbumActivity").navigation();
					}
				});
			} else {
				final int songIndex = position - storyAlbums.size();
				if (songIndex == 0) {
					viewHolder.title.setText("小故事");
					viewHolder.title.setVisibility(View.VISIBLE);
				} else {
					viewHolder.title.setVisibility(View.GONE);
				}
				final SongMaterial songMaterial = songMaterials.get(songIndex);
				GlideUtils.loadFrescoPic(songMaterial.getCoverPicUrl(), viewHolder.avatar);
				viewHolder.name.setText("" + songMaterial.getTitle());
				viewHolder.play_num.setText("" + songMaterial.getPlayNum());
				// Seconds become m:ss with zero-padded seconds, e.g. 65 gives "1:05".
				int minute = songMaterial.getLengthTime() / 60;
				int secend = songMaterial.getLengthTime() - minute * 60;
				viewHolder.play_time.setText(minute + ":" + (secend < 10 ? "0" : "") + secend);

				viewHolder.nursery_rhymes.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						// The lock is checked at tap time, so a type-2 story never reaches the
						// play list manager.
						if (songMaterial.getBrowseType() == 2) {
							ToastUtils.showLongToast("尚未解锁");
						} else {
							// Every story, locked ones included, goes into the copied play list;
							// only the tapped story has to be unlocked to start.
							ArrayList<SongMaterial> pushedSongBeans = (ArrayList<SongMaterial>) songMaterials.clone();
							playListManager.setPlayList(pushedSongBeans);
							playListManager.play(songMaterial);
							// The logged-in user's id is passed on, so a login result must exist
							// when a story is tapped.
							String musicMaterialid = LoginManager.instance().getLoginResult().getUserId();
							Utils.startPlayActivity(context, musicMaterialid, playListManager);
						}
					}

				});
				// As with album rows, the lock icon is set here on every bind, so a reused holder
				// shows the right state for browseType 1 and 2.
				if (songMaterial.getBrowseType() == 1) {
					viewHolder.song_unlock.setVisibility(View.GONE);
				} else if (songMaterial.getBrowseType() == 2) {
					viewHolder.song_unlock.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Lists are kept by reference; notifyDataSetChanged rebinds every visible row from them.
	 */
	public void setBaseDataList(ArrayList<StoryAlbum> storyAlbums, ArrayList<SongMaterial> songMaterials) {
		this.storyAlbums = storyAlbums;
		this.songMaterials = songMaterials;
		notifyDataSetChanged();
	}


	@Override
	public int getItemCount() {
		// The count is the sum of both list sizes, matching the split in onBindViewHolder.
		return storyAlbums.size() + songMaterials.size();
	}

	@Override
	public int getItemViewType(int position) {
		return TYPE_DATA;
	}

	/**
	 * Holds only the item_free_story views this adapter changes; the play-count and time icons are
	 * never looked up here.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		private TextView title;
		private SimpleDraweeView avatar;
		private TextView name;
		private TextView play_num;
		private TextView play_time;
		private ImageView song_unlock;
		private LinearLayout nursery_rhymes;


		public ViewHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.title);
			avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
			name = (TextView) itemView.findViewById(R.id.name);
			play_num = (TextView) itemView.findViewById(R.id.play_num);
			play_time = (TextView) itemView.findViewById(R.id.play_time);
			song_unlock = (ImageView) itemView.findViewById(R.id.song_unlock);
			nursery_rhymes = (LinearLayout) itemView.findViewById(R.id.nursery_rhymes);
		}
	}
}

/*
 * Shows one list of story albums followed by single stories, all using the item_free_story layout.
 * Positions below storyAlbums.size() bind albums; later positions bind songMaterials at position
 * minus that size. A section title appears only on the first row of each part. Tapping an album
 * stores it in LoginManager and routes to the album screen, while tapping a story loads a copy of
 * the story list into the shared PlayListManager, plays it and opens the player. setBaseDataList
 * swaps both lists and redraws, and every row hides the lock icon.
 */
package com.valvovel.oceandaddy.story.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.StoryAlbum;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.player.domain.SongMaterial;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewFreeStoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public static String TAG = "RecyclerViewFreeStoryAdapter";

	public static final int TYPE_DATA = 0;
	private List<StoryAlbum> storyAlbums = new ArrayList<>();
	private ArrayList<SongMaterial> songMaterials = new ArrayList<>();
	protected PlayListManager playListManager;
	private Context context;

	public RecyclerViewFreeStoryAdapter(Context context, List<StoryAlbum> storyAlbums, ArrayList<SongMaterial> songMaterials) {
		this.context = context;

		this.storyAlbums = storyAlbums;
		this.songMaterials = songMaterials;
		// The play list manager is fetched once, using the application context, and every story
		// click reuses this instance.
		playListManager = MusicPlayerService.getPlayListManager(context.getApplicationContext());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// getItemViewType only returns TYPE_DATA, so every row is created through this case.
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
			// Example: with 3 albums and 4 stories, positions 0-2 are album rows and positions 3-6
			// are stories at indexes 0-3.
			if (position < storyAlbums.size()) {
				if (position == 0) {
					viewHolder.title.setText("故事专辑");
					viewHolder.title.setVisibility(View.VISIBLE);
				} else {
					viewHolder.title.setVisibility(View.GONE);
				}
				final StoryAlbum storyAlbum = storyAlbums.get(position);
				GlideUtils.loadFrescoPic(storyAlbum.getCoverPicUrl(), viewHolder.avatar);
				// A null album name is shown blank rather than as the text "null" that the string
				// concatenation would produce.
				if (storyAlbum.getAlbumName() != null) {
					viewHolder.name.setText("" + storyAlbum.getAlbumName());
				} else {
					viewHolder.name.setText("");
				}

				// Album rows hide the duration and its icon and swap in the album-count image, so
				// play_num shows the album's getSubNum.
				viewHolder.play_time.setVisibility(View.GONE);
				viewHolder.play_num_icon.setVisibility(View.GONE);
				viewHolder.play_time_icon.setBackgroundResource(R.mipmap.album_num);
				viewHolder.play_num.setText("" + storyAlbum.getSubNum());
				viewHolder.nursery_rhymes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						LoginManager.instance().setStoryAlbum(storyAlbum);
						// The row is disabled to block repeat taps and is re-enabled only from
						// onArrival, 1200 ms after the album screen is reached.
						viewHolder.nursery_rhymes.setEnabled(false);
						ARouter.getInstance().build("/albumList/AlbumActivity")
								.navigation(context, new NavCallback() {
									@Override
									public void onArrival(Postcard postcard) {
										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												viewHolder.nursery_rhymes.setEnabled(true);
											}
										}, 1200);
									}
								});
					}
				});
			} else {
				// Story rows must restore the views that the album branch hid, because
				// RecyclerView reuses holders across both kinds of row.
				viewHolder.play_time.setVisibility(View.VISIBLE);
				viewHolder.play_num_icon.setVisibility(View.VISIBLE);
				viewHolder.play_time_icon.setBackgroundResource(R.mipmap.play_time);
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
				// lengthTime is split into minute and secend. For example, 125 gives "2:05", with
				// seconds zero-padded.
				int minute = songMaterial.getLengthTime() / 60;
				int secend = songMaterial.getLengthTime() - minute * 60;
				viewHolder.play_time.setText(minute + ":" + (secend < 10 ? "0" : "") + secend);


				viewHolder.nursery_rhymes.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						// A shallow copy is handed to the player, so the player's list is a
						// separate object from the adapter's list.
						ArrayList<SongMaterial> pushedSongBeans = (ArrayList<SongMaterial>) songMaterials.clone();

						playListManager.setPlayList(pushedSongBeans);
						playListManager.play(songMaterial);
						// The value passed on is the logged-in user's id, so a login result must
						// be present when a story is tapped.
						String musicMaterialid = LoginManager.instance().getLoginResult().getUserId();
						Utils.startPlayActivity(context, musicMaterialid, playListManager);
						// The row stays disabled for 2000 ms after each tap so playback is not
						// started twice.
						viewHolder.nursery_rhymes.setEnabled(false);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								viewHolder.nursery_rhymes.setEnabled(true);
							}
						}, 2000);
					}
				});
			}
			// 免费
			viewHolder.song_unlock.setVisibility(View.GONE);
		}
	}

	public void setBaseDataList(List<StoryAlbum> storyAlbums, ArrayList<SongMaterial> songMaterials) {
		this.storyAlbums = storyAlbums;
		this.songMaterials = songMaterials;
		// Both lists are kept by reference rather than copied; notifyDataSetChanged rebinds every
		// visible row.
		notifyDataSetChanged();
	}


	@Override
	public int getItemCount() {
		// The count is the sum of both list sizes, which matches the album-then-story split in
		// onBindViewHolder.
		return storyAlbums.size() + songMaterials.size();
	}

	@Override
	public int getItemViewType(int position) {
		return TYPE_DATA;
	}

	/**
	 * Holds the item_free_story views. The time and count icons are switched between album and
	 * story rows on every bind, because holders are reused.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		private TextView title;
		private SimpleDraweeView avatar;
		private TextView name;
		private TextView play_num;
		private TextView play_time;
		private ImageView song_unlock;
		private LinearLayout nursery_rhymes;
		private ImageView play_time_icon;
		private ImageView play_num_icon;

		public ViewHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.title);
			avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
			name = (TextView) itemView.findViewById(R.id.name);
			play_num = (TextView) itemView.findViewById(R.id.play_num);
			play_time = (TextView) itemView.findViewById(R.id.play_time);
			song_unlock = (ImageView) itemView.findViewById(R.id.song_unlock);
			nursery_rhymes = (LinearLayout) itemView.findViewById(R.id.nursery_rhymes);
			play_num_icon = (ImageView) itemView.findViewById(R.id.play_num_icon);
			play_time_icon = (ImageView) itemView.findViewById(R.id.play_time_icon);
		}
	}
}

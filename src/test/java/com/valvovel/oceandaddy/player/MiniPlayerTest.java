/*
 * Tests the mini player bar from layout_mini_player inside Host, a MainMusicPlayerActivity
 * subclass. The test queues album 1 in playList, starts it, and then builds Host so the bar picks
 * up a song that is already playing. It then drives each control in turn: pause and resume, next
 * song, opening the full player, collapsing to the ring, expanding and closing. Its checks read
 * both the bar's views and the shared playList.
 */
package com.valvovel.oceandaddy.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.base.MainMusicPlayerActivity;
import com.valvovel.oceandaddy.player.activity.NurseryRhymesPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The mini player bar (layout_mini_player) in a screen that extends MainMusicPlayerActivity, as
 * the main screen does.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniPlayerTest extends PlayerTestBase {

    /**
     * Host adds only the layout, so the bar's behavior under test comes from
     * MainMusicPlayerActivity.
     */
    public static class Host extends MainMusicPlayerActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_mini_player);
        }
    }

    @Test
    public void theBarShowsTheSongControlsItAndOpensThePlayer() {
        RetrofitClientFinal.setShowSuspensionName(2);
        playList.setPlayList(songs(1));
        // The song starts before Host is built, so the bar must already show it at setup.
        playList.play(playList.getPlayList().get(0));
        Host h = Robolectric.buildActivity(Host.class).setup().get();
        assertEquals(View.VISIBLE, h.findViewById(R.id.ll_play_small_container).getVisibility());
        assertEquals("小星星", text(h, R.id.tv_title_small_controller));
        assertEquals("01:35", text(h, R.id.tv_time_small_controller));
        advance(6000);
        // After 6 s the info line has moved on to the song's text for that moment.
        assertEquals("满天都是小星星", text(h, R.id.tv_info_small_controller));

        h.findViewById(R.id.play_small_controller_layout).performClick();
        assertFalse(playList.isPlaying());
        // Pausing also clears the selected state of the play icon.
        assertFalse(h.findViewById(R.id.iv_play_small_controller).isSelected());
        h.findViewById(R.id.play_small_controller_layout).performClick();
        assertTrue(playList.isPlaying());
        h.findViewById(R.id.iv_next_small_controller).performClick();
        // The next song's title and info appear once 5000 ms have been advanced.
        advance(5000);
        assertEquals("两只老虎", text(h, R.id.tv_title_small_controller));
        assertEquals("跑得快 跑得快", text(h, R.id.tv_info_small_controller));

        h.findViewById(R.id.small_controller_layout).performClick();
        Intent player = shadowOf(h).getNextStartedActivity();
        assertEquals(NurseryRhymesPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The full player is given the current song's id, which is 2 after the next tap.
        assertEquals(2, player.getIntExtra("currentSongId", 0));

        // collapse to the ring, expand, close
        h.findViewById(R.id.play_check_controller_layout).performClick();
        // When collapsed, the progress ring shows and the full bar hides; tapping the ring expands
        // the bar again before close.
        assertEquals(View.VISIBLE, h.findViewById(R.id.pb_progress_small_layout).getVisibility());
        assertEquals(View.GONE, h.findViewById(R.id.small_controller_layout).getVisibility());
        h.findViewById(R.id.pb_progress_small_layout).performClick();
        h.findViewById(R.id.music_close_layout).performClick();
        // Closing hides the container, stops playing and empties the playlist.
        assertEquals(View.GONE, h.findViewById(R.id.ll_play_small_container).getVisibility());
        assertFalse(playList.isPlaying());
        assertTrue(playList.getPlayList().isEmpty());
    }
}

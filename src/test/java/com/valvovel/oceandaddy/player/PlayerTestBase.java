/*
 * Sets up the player tests on top of AppTest. Before each test, every MediaPlayer reports a 20 000
 * ms duration, the first MediaPlayer shadow created is kept in media, a user is logged in, and
 * playList is taken from MusicPlayerService. songs fetches an album's list through the API and
 * waits for it. openPlayer loads that list, starts one song, builds the player screen from
 * playerIntent and waits for the album name to appear. playerIntent reads the login result's
 * FileConfig, so it depends on the login done in the @Before.
 */
package com.valvovel.oceandaddy.player;


import android.content.Intent;
import android.widget.TextView;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.api.model.FileConfig;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.player.activity.NurseryRhymesPlayerActivity;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.testing.AppTest;

import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Base of the player's tests: a logged-in user, songs that last 20 s for the MediaPlayer, and the
 * player opened the way the app opens it (play list set, song played, Utils' intent).
 */
public abstract class PlayerTestBase extends AppTest {
    /**
     * Play list shared with the music service. openPlayer fills it, and subclasses read its
     * playing state.
     */
    protected PlayListManager playList;
    /**
     * Controller of the player screen built last by openPlayer. It is null until then.
     */
    protected ActivityController<NurseryRhymesPlayerActivity> player;
    protected ShadowMediaPlayer media;

    /**
     * MediaInfo(20000, 0) gives a duration of 20 000 ms and no preparation delay to every data
     * source.
     */
    @Before
    public void mediaAndLogin() {
        // Every song lasts 20 s here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        // the first player made is the app's music player
        media = null;
        // Once set, media keeps its value: for the second and later players the conditional
        // returns the shadow already held.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> media = media == null ? shadow : media);
        login("13800000000");
        // Taken after login, from the application context.
        playList = MusicPlayerService.getPlayListManager(RuntimeEnvironment.getApplication());
    }

    /** The songs of an album, as the album screen loads them. */
    protected static List<OceanSong> songs(int albumId) {
        // blockingFirst waits on the calling thread, so the list is complete on return. An error
        // from the call is thrown here instead.
        return RetrofitClient.getInstance().getApi().getAlbumIdSongLists(albumId).blockingFirst().getData();
    }

    /** Utils.startPlayActivity's intent. */
    protected static Intent playerIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NurseryRhymesPlayerActivity.class);
        // The login id and base URL are read when the intent is built, so they follow the current
        // login.
        intent.putExtra("loginUserId", RetrofitClientFinal.loginUserId);
        intent.putExtra("baseUrl", RetrofitClient.getInstance().getBaseUrl());
        // The endpoint, bucket and domain extras come from the login result's file config.
        FileConfig f = LoginManager.instance().getLoginResult().getFileConfig();
        intent.putExtra("endpoint", f.getEndPoint());
        intent.putExtra("bucketName", f.getBucketName());
        intent.putExtra("domainName", f.getDomainName());
        // NEW_TASK is set because the intent is started from the application context, not from an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * index must lie within songs, or songs.get throws. The play list is set and the song started
     * before the screen is built.
     */
    protected NurseryRhymesPlayerActivity openPlayer(List<OceanSong> songs, int index) {
        playList.setPlayList(songs);
        playList.play(songs.get(index));
        player = Robolectric.buildActivity(NurseryRhymesPlayerActivity.class, playerIntent()).setup();
        NurseryRhymesPlayerActivity a = player.get();
        // The album name is filled in asynchronously. Waiting for its prefix ensures the screen's
        // data has loaded before the caller asserts.
        await(() -> text(a, R.id.album_name).startsWith("专辑"));
        return a;
    }

    /**
     * Throws if id is not in the activity or the view is not a TextView.
     */
    protected static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

}

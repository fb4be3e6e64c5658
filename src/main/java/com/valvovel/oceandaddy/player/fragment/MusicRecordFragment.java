/*
 * Shows a circular cover that spins like a record. onCreateView builds the view and an endless
 * rotation animator, then subscribes to the event bus. onDestroyView unsubscribes and cancels the
 * animator. Start and stop events are matched to this fragment's song with equals, so only the
 * page of that song turns or halts.
 */
package com.valvovel.oceandaddy.player.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.domain.event.OnStartRecordEvent;
import com.valvovel.oceandaddy.player.domain.event.OnStopRecordEvent;
import com.valvovel.oceandaddy.player.manager.EventManger;
import com.valvovel.oceandaddy.player.util.LoadImageUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A song's cover as a record that turns while the song plays (OnStartRecordEvent) and stops with
 * OnStopRecordEvent.
 */
public class MusicRecordFragment extends Fragment {
    private OceanSong song;
    private ObjectAnimator rotation;

    public static MusicRecordFragment newInstance(OceanSong song) {
        MusicRecordFragment fragment = new MusicRecordFragment();
        // The song exists only in this field. A fragment created any other way has a null song,
        // shows no cover, and ignores every start and stop event.
        fragment.song = song;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SimpleDraweeView cover = new SimpleDraweeView(getContext());
        cover.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        if (song != null) {
            LoadImageUtils.loadFrescoPic(song.getPic(), cover);
        }
        // One turn from 0 to 360 degrees takes 20000 ms at a constant speed and repeats forever,
        // so the cover turns 3 times a minute until paused or cancelled.
        rotation = ObjectAnimator.ofFloat(cover, View.ROTATION, 0f, 360f);
        rotation.setDuration(20000);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        // The handlers use rotation, which exists only once the view is built. Subscribing here
        // and unsubscribing in onDestroyView ties events to the view's life.
        EventManger.getEventManger().register(this);
        return cover;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartRecord(OnStartRecordEvent event) {
        if (song != null && song.equals(event.getSong())) {
            // A paused animator resumes from its current angle, and one never started begins at 0.
            // A running one is left alone, so repeated start events cause no jump.
            if (rotation.isPaused()) rotation.resume();
            else if (!rotation.isStarted()) rotation.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopRecord(OnStopRecordEvent event) {
        if (song != null && song.equals(event.getSong())) {
            rotation.pause();
        }
    }

    @Override
    public void onDestroyView() {
        EventManger.getEventManger().unregister(this);
        // Cancelling ends the infinite animation so it stops driving the discarded view.
        rotation.cancel();
        super.onDestroyView();
    }
}

// Stand-in for the Lebo (HPPlay) cast SDK's ILelinkPlayerListener: playback on the receiver.
// Positions and durations are in seconds. Errors: what 210000 with extra 210001 = no media url,
// 210004 = the receiver is not connected.
package com.hpplay.sdk.source.api;

public interface ILelinkPlayerListener {
    void onStart();

    void onPause();

    void onStop();

    void onLoading();

    void onCompletion();

    void onPositionUpdate(long duration, long position);

    void onInfo(int what, int extra);

    void onError(int what, int extra);

    void onVolumeChanged(float percent);

    void onSeekComplete(int position);
}

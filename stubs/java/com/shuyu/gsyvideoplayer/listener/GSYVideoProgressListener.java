// Stand-in for GSYVideoPlayer's GSYVideoProgressListener (not served here): playback progress in
// percent, buffered percent, position and duration (ms).
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {

    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}

// Stand-in for GSYVideoPlayer's VideoAllCallBack (not served here): the player events the app
// handles. objects[0] is the title and objects[1] the player the event concerns.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

    void onPrepared(String url, Object... objects);

    void onClickStartError(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}

// Stand-in for GSYVideoPlayer's LockClickListener (not served here): the full-window player's lock
// button was clicked; lock is the new state.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {

    void onClick(View view, boolean lock);
}

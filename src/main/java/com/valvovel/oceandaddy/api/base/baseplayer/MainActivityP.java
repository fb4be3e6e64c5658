package com.valvovel.oceandaddy.api.base.baseplayer;

import com.valvovel.oceandaddy.base.MainMusicPlayerActivity;
import com.valvovel.oceandaddy.util.StatusBarTranslucentUtil;

/**
 * Base of the main (tab) screen: a player screen with the floating mini player
 * (MainMusicPlayerActivity); MainFragmentActivity adds the routing, AppManager and status bar setup.
 */
public abstract class MainActivityP extends MainMusicPlayerActivity {

    /**
     * Dark status-bar text, or a half-transparent status bar where the system can't draw it.
     */
    public void setStatusBarDarkTheme(boolean dark) {
        if (!StatusBarTranslucentUtil.setStatusBarDarkTheme(this, dark)) {
            StatusBarTranslucentUtil.setStatusBarColor(this, 0x55000000);
        }
    }
}

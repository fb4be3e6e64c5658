package com.valvovel.oceandaddy.platform;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Third-party sign-in for a screen: asks the platform (QQ / WeChat) for the user's info, which
 * authorises first when no valid authorisation is stored. The result goes to the listener.
 */
public class PlatformAuthorizeUserInfoManager {
    /** The screen the sign-in runs for. */
    private final Activity activity;

    public PlatformAuthorizeUserInfoManager(Activity activity) {
        this.activity = activity;
    }

    public void doUserInfo(Platform platform, PlatformActionListener listener) {
        platform.setPlatformActionListener(listener);
        if (platform.isAuthValid()) {
            platform.showUser(null);
        } else {
            platform.showUser(null);
        }
    }
}

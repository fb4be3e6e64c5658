package com.valvovel.oceandaddy.testing;

import android.content.Context;
import com.facebook.soloader.SoLoader;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Fresco.initialize calls SoLoader.init, which under Robolectric dies on
 * ApplicationInfo.nativeLibraryDir == null. SoLoader's own test mode (no-op library sources)
 * is used instead.
 */
@Implements(value = SoLoader.class, isInAndroidSdk = false)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}

// Stand-in for com.wm.remusic.Appliction, the application object of the remusic player module that
// the app embedded and that is not in the tree: TheApplication hands it the application once and
// passes on low-memory notices, which it answers by dropping Fresco's decoded-image memory caches.
package com.wm.remusic;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

public class Appliction {

    private static final Appliction INSTANCE = new Appliction();

    private Context context;

    public static Appliction gsonInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application.getApplicationContext();
    }

    public void onLowMemory() {
        if (context != null && Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }
}

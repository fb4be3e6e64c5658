/*
 * Holds one process-wide set of modules: an image helper backed by the Glide-based implementation
 * and a JSON parser backed by the FastJson-based implementation. Callers set them up once, through
 * setupAllModules or the separate setup methods, then fetch them with the getters. Each getter
 * returns null until its matching setup has run.
 */
package com.zenlarel.oops.manager;

import android.content.Context;

import com.zenlarel.oops.image.OopsImageGlideImpl;
import com.zenlarel.oops.image.OopsImageHelper;
import com.zenlarel.oops.json.OopsFastJsonImpl;
import com.zenlarel.oops.json.OopsJsonParser;

/**
 * modules manager
 */

public class OopsModuleManager {

    private OopsImageHelper mImageHelper;
    private OopsJsonParser mJsonParser;

    /**
     * The holder class is loaded only on the first shareInstance call, so the instance is created
     * lazily and exactly once, with JVM class initialization guarding against races.
     */
    private static class SingletonHolder {
        private static OopsModuleManager INSTANCE = new OopsModuleManager();
    }

    public static OopsModuleManager shareInstance() {
        return SingletonHolder.INSTANCE;
    }

    /** setup all modules. */
    public void setupAllModules(Context context) {
        setupImageModule(context);
        setupJsonModule(context);
    }

    /** setup image module */
    public void setupImageModule(Context context) {
        context = context.getApplicationContext();
        OopsImageGlideImpl.config(null, "imageCache", 100000, true, false);
        mImageHelper = new OopsImageGlideImpl(context);
    }

    /** get image module */
    public OopsImageHelper getImageModule() {
        return mImageHelper;
    }


    /** setup json module */
    public void setupJsonModule(Context context) {
        mJsonParser = new OopsFastJsonImpl();
    }

    /** get json module */
    public OopsJsonParser getJsonModule() {
        return mJsonParser;
    }

}

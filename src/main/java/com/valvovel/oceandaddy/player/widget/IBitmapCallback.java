/*
 * Callback reporting a bitmap load's failure, or its success with the loaded bitmap.
 */
package com.valvovel.oceandaddy.player.widget;

import android.graphics.Bitmap;

public interface IBitmapCallback {


    void onBitmapFailed();

    void onBitmapLoaded(Bitmap bitmap);
}

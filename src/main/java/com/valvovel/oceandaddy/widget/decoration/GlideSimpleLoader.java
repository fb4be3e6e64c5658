/*
 * Supplies images to the ImageWatcher viewer: load hands the url to BitmapCompressHelper.showImage
 * and turns its asynchronous result into LoadCallback calls. A non-null bitmap is wrapped by
 * bitmap2Drawable and passed to onResourceReady, while a failure is reported through onLoadFailed
 * with no drawable.
 */
package com.valvovel.oceandaddy.widget.decoration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.valvovel.oceandaddy.util.BitmapCompressHelper;

public class GlideSimpleLoader implements ImageWatcher.Loader {

    @Override
    public void load(Context context, String url, final ImageWatcher.LoadCallback lc) {

        BitmapCompressHelper.showImage(url, new BitmapCompressHelper.InterfaceImage() {
            @Override
            public void imageSuccess(Bitmap bitmap) {
                // A null bitmap, like a failed load (imageFailed below), tells the watcher that
                // loading this url failed.
                if (bitmap != null){
                    Drawable drawable = bitmap2Drawable(bitmap);
                    lc.onResourceReady(drawable);
                } else {
                    lc.onLoadFailed(null);
                }

            }

            @Override
            public void imageFailed() {
                lc.onLoadFailed(null);
            }
        });
    }
    /**
     * Wraps the bitmap in a BitmapDrawable built without a Resources argument.
     */
    Drawable bitmap2Drawable(Bitmap bm) {
        return new BitmapDrawable(bm);
    }
}

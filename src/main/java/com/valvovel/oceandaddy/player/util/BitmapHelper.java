package com.valvovel.oceandaddy.player.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public class BitmapHelper {
    private static String TAG = BitmapHelper.class.getSimpleName();

    public static void showImage(final String url, final BitmapHelper.InterfaceImage interfaceImage) {
        // Each call starts a new thread, so the bitmap load runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap blurBitmap = FastBlurImageUtil.getUrlBitmap(url);

                // deliver the result on the main thread
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // If the load fails, imageFailed is called instead.
                        if (blurBitmap != null) {
                            interfaceImage.imageSuccess(blurBitmap);
                        } else {
                            interfaceImage.imageFailed();
                        }
                    }
                });
            }
        }).start();
    }


    public interface InterfaceImage {
        void imageSuccess(Bitmap bitmap);

        /** The picture could not be loaded; nothing happens unless overridden. */
        default void imageFailed() {
        }
    }

}

package com.valvovel.oceandaddy.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valvovel.oceandaddy.player.util.BitmapHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * showImage(url, InterfaceImage) and InterfaceImage come from BitmapHelper; this adds the
 * compression of picked photos before upload.
 */
public class BitmapCompressHelper extends BitmapHelper {
    private static final int MAX_SIDE = 1280;

    /**
     * Writes srcPath as a JPEG of at most about MAX_SIDE pixels a side to out, e.g. a 4000x3000
     * photo is decoded at 1/4 (1000x750). False when the source can't be decoded or written.
     */
    public static boolean doCompress(String srcPath, File out) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream fos = new FileOutputStream(out)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}

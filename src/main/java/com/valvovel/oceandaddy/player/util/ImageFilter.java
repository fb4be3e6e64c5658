/*
 * Blurs a bitmap with the RenderScript blur intrinsic. The image is first shrunk, then blurred
 * into a second bitmap of the same reduced size. All RenderScript objects are created and
 * destroyed inside the one call.
 */
package com.valvovel.oceandaddy.player.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Using RenderScript filter image
 */

public class ImageFilter {

    /**
     * Scale factor applied before blurring, so less pixel data goes through the blur.
     */
    private static final float BITMAP_SCALE = 0.4f;

    public static Bitmap blurBitmap(Context context, Bitmap image, float blurRadius) {
        // For example, a 1000x600 image becomes 400x240.
        int width = Math.round(image.getWidth() * BITMAP_SCALE);
        int height = Math.round(image.getHeight() * BITMAP_SCALE);
        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // 为填充的矩阵分配内存
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        // 设置模糊处理的图像
        blurScript.setRadius(blurRadius);
        // The radius passed to setRadius must lie in (0, 25] for this intrinsic.
        blurScript.setInput(tmpIn);
        blurScript.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // Native buffers, script and context are released only after the result has been copied
        // out.
        tmpIn.destroy();
        tmpOut.destroy();
        blurScript.destroy();
        rs.destroy();
        // The result keeps the reduced size and is not scaled back up.
        return outputBitmap;
    }
}

package com.valvovel.oceandaddy.player.util;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.util.BitmapCompressHelper;
import com.valvovel.oceandaddy.util.GlideUtils;

/**
 * The player's name for BitmapCompressHelper (InterfaceImage and showImage(url, ...) come from
 * there), with the helpers the player screens call.
 */
public class BitmapCompressHelperTemp extends BitmapCompressHelper {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showImage(Context context, String url, InterfaceImage interfaceImage) {
        showImage(url, interfaceImage);
    }

    public static void picturesImageView(Context context, String url, SimpleDraweeView view, int radiusDp) {
        GlideUtils.picturesImageView(context, url, view, radiusDp);
    }
}

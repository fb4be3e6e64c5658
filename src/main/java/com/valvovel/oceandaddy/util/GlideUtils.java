package com.valvovel.oceandaddy.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.player.util.LoadImageUtils;

/**
 * Pictures: Fresco for SimpleDraweeView (loadFrescoPic comes from LoadImageUtils), Glide for plain
 * ImageViews.
 */
public class GlideUtils extends LoadImageUtils {

    public static void picturesImageView(Context context, String url, SimpleDraweeView view) {
        loadFrescoPic(url, view);
    }

    /**
     * radiusDp rounds the corners, e.g. 10 gives 10dp corners; 0 leaves them square.
     */
    public static void picturesImageView(Context context, String url, SimpleDraweeView view, int radiusDp) {
        float radius = radiusDp * context.getResources().getDisplayMetrics().density;
        view.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(radius));
        loadFrescoPic(url, view);
    }

    public static void loadPic(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }
}

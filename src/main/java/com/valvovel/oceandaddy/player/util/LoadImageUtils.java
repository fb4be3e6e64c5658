/*
 * Parses a string into a Uri and hands it to a Fresco view to load.
 */
package com.valvovel.oceandaddy.player.util;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

public class LoadImageUtils {
    public static void loadFrescoPic(String uri, SimpleDraweeView mSimpleDraweeView){
        Uri imageUrl = Uri.parse(""+uri);
        mSimpleDraweeView.setImageURI(imageUrl);
    }
}

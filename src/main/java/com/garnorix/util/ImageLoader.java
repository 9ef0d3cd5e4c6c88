/*
 * Loads an image from a URL into a view with Glide, showing a loading placeholder meanwhile and a
 * failure image if loading fails.
 */
package com.garnorix.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garnorix.R;

public class ImageLoader {

    public static void loadImage(Context ctx, String url, ImageView view) {
        Glide.with(ctx).load(url)
                .placeholder(R.mipmap.image_loading)
                .error(R.mipmap.image_load_failed)
                .into(view);
    }

}

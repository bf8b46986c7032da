/*
 * Loads network images with Glide into ImageViews, clipped to rounded corners; the portrait form
 * fixes the radius at 4 dp.
 */
package com.jalrolin.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images from the network into ImageViews with rounded corners.
 */
public class GlideUtil {

    public static void showRoundCornerPortrait(Context context, String url, ImageView imageView) {
        showRoundCornerImg(context, url, imageView, 4);
    }

    /** radius in dp. */
    public static void showRoundCornerImg(Context context, String url, ImageView imageView, int radius) {
        // Converts dp to px: radius 4 on a screen of density 2.75 gives round(11.0) = 11 px, and
        // the floor of 1 keeps a radius of 0 from reaching RoundedCorners.
        int px = Math.max(1, Math.round(radius * context.getResources().getDisplayMetrics().density));
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(px))).into(imageView);
    }
}

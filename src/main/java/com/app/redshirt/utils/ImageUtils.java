package com.app.redshirt.utils;

import android.content.Context;
import android.widget.ImageView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Loads an image from a URL into a view, through xUtils' image loader.
 */
public class ImageUtils {

    private static final ImageOptions CACHED = new ImageOptions.Builder()
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .build();
    private static final ImageOptions UNCACHED = new ImageOptions.Builder()
            .setUseMemCache(false)
            .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
            .build();

    /** A head photo. */
    public static void withHeaderImage(Context context, String url, ImageView view) {
        x.image().bind(view, url, CACHED);
    }

    public static void withInfoImage(Context context, String url, ImageView view) {
        x.image().bind(view, url, CACHED);
    }

    /** An image that changes under the same URL (a captcha): never taken from the cache. */
    public static void withUrlInfoImage(Context context, String url, ImageView view) {
        x.image().bind(view, url, UNCACHED);
    }

    public static void withUrlInfoImageGlide(Context context, String url, ImageView view) {
        x.image().bind(view, url, CACHED);
    }

    /** The first picture of a goods list. */
    public static void widthFirstGoodsImage(Context context, String url, ImageView view) {
        x.image().bind(view, url, CACHED);
    }
}

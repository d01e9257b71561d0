/*
 * Stand-in for the image picker library (not served by any registry). Shows an image file
 * through Universal Image Loader.
 */
package com.pizidea.imagepicker;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class UilImgLoader implements ImgLoader {
    @Override
    public void onPresentImage(ImageView imageView, String imageUri, int size) {
        ImageLoader.getInstance().displayImage("file://" + imageUri, imageView);
    }
}

/*
 * Stand-in for the image picker library (not served by any registry). Shows an image file
 * through Universal Image Loader, and the grids' "add" tile as its placeholder.
 */
package com.pizidea.imagepicker;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class UilImgLoader implements ImgLoader {
    @Override
    public void onPresentImage(ImageView imageView, String imageUri, int size) {
        if ("add".equals(imageUri)) {
            imageView.setImageResource(R.drawable.word_add_photo);
            return;
        }
        ImageLoader.getInstance().displayImage("file://" + imageUri, imageView);
    }
}

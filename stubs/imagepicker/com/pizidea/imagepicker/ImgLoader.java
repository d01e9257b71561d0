/*
 * Stand-in for the image picker library (not served by any registry). Shows an image file in a view.
 */
package com.pizidea.imagepicker;

import android.widget.ImageView;

public interface ImgLoader {
    void onPresentImage(ImageView imageView, String imageUri, int size);
}

/*
 * Stand-in for the image picker library (not served by any registry). A grid of picked images.
 */
package com.pizidea.imagepicker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ImagePickerView extends GridView {

    public ImagePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
    }

    public void setColumnNumber(int columns) {
        setNumColumns(columns);
    }
}

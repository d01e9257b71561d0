/*
 * Stand-in for the image picker library (not served by any registry). The picker's settings
 * and the images picked last.
 */
package com.pizidea.imagepicker;

import com.pizidea.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class AndroidImagePicker {
    private static final AndroidImagePicker INSTANCE = new AndroidImagePicker();
    private int selectMode = 1;
    private boolean shouldShowCamera;
    private int selectLimit = 9;
    private final List<ImageItem> selected = new ArrayList<ImageItem>();

    public static AndroidImagePicker getInstance() {
        return INSTANCE;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * This value is only stored: this stub's grid shows no camera tile, while the library's grid
     * adds one when it is true.
     */
    public void setShouldShowCamera(boolean shouldShowCamera) {
        this.shouldShowCamera = shouldShowCamera;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public List<ImageItem> getSelectedImages() {
        return selected;
    }
}

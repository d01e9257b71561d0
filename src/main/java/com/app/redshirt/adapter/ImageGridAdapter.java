/*
 * Shows each ImageItem as a gray square ImageView sized so that the given number of columns, with
 * side and edge padding and the spacing between columns, fits the given total width. getView
 * builds a new view for every position and passes the item path and the computed cell width to the
 * image loader, which fills the view.
 */
package com.app.redshirt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.pizidea.imagepicker.ImgLoader;
import com.pizidea.imagepicker.UilImgLoader;
import com.pizidea.imagepicker.Util;
import com.pizidea.imagepicker.bean.ImageItem;

public class ImageGridAdapter extends ArrayAdapter<ImageItem> {
    Context context;
    ImgLoader imgLoader = new UilImgLoader();
    private int width;
    private int columns = 3;
    private int sidePadding = 16;
    private int edgePadding = 16;
    private int spacing = 5;

    public ImageGridAdapter(Context context, int width, int columns) {
        super(context, 0);
        this.context = context;
        this.width = width;
        this.columns = columns;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageItem item = getItem(position);

        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Paddings and spacing are in dp and converted to pixels before being subtracted. For
        // example, with 3 columns the dp total is 16+16+2*5=42, so each cell is (width - px(42)) /
        // 3, rounded down by integer division.
        int itemWidth = (width - Util.dp2px(context,sidePadding + edgePadding + (columns-1)*spacing )) / columns;
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.GRAY);
        imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        imgLoader.onPresentImage(imageView, item.path, itemWidth);

        return imageView;
    }
}

/*
 * Stand-in for the looping banner pager library (not served by any registry). A row of dots, the
 * current page's in the focus icon and the others in the normal icon.
 */
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IconHintView extends LinearLayout {
    private final int focusResId;
    private final int normalResId;

    public IconHintView(Context context, int focusResId, int normalResId) {
        super(context);
        this.focusResId = focusResId;
        this.normalResId = normalResId;
        setGravity(Gravity.CENTER);
    }

    public void show(int count, int current) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(i == current ? focusResId : normalResId);
            dot.setPadding(6, 6, 6, 6);
            addView(dot);
        }
    }
}

/*
 * Clips every draw to a rounded rectangle covering the whole view, with an 8 dp corner radius,
 * before ImageView draws the picture.
 */
package com.app.redshirt.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows its picture with rounded corners (banners).
 */
public class CircleRactImagView extends ImageView {
    private final Path clip = new Path();

    public CircleRactImagView(Context context) {
        super(context);
        // Only a view built in code gets CENTER_CROP; the layout constructor keeps whatever scale
        // type the XML sets.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public CircleRactImagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Converted to pixels on each draw; for example, 8 × density 3.0 gives 24 px.
        float radius = 8 * getResources().getDisplayMetrics().density;
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}

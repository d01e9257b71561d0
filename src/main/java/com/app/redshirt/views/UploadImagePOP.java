/*
 * A full-screen popup with a translucent dark backdrop around a camera, album and cancel panel.
 * The caller's listener handles both picture buttons. Cancel or a touch released above the panel
 * dismisses the popup.
 */
package com.app.redshirt.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.app.redshirt.R;

/**
 * Bottom popup offering the camera (tv_camera) or the album (tv_photo) over a translucent
 * backdrop. Both buttons go to the caller's listener, which tells them apart by id; cancel and a
 * tap above the buttons close it.
 */
public class UploadImagePOP extends PopupWindow {
    private View mMenuView;

    public UploadImagePOP(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_upload_image, null);
        mMenuView.findViewById(R.id.tv_camera).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.tv_photo).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Filling the screen lets taps outside the buttons reach the touch listener below.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup takes key events, so the back key can close it.
        this.setFocusable(true);
        // ARGB colour: alpha 0xb0 of 0xff, roughly 69 percent opaque black.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The panel's top edge. Releases above it dismiss, while releases on the panel do
                // not.
                int height = mMenuView.findViewById(R.id.ll_popup).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < height) {
                    dismiss();
                }
                // Every touch on the backdrop is consumed, so nothing under the popup gets it.
                return true;
            }
        });
    }
}

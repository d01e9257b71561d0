/*
 * Reports the soft keyboard opening and closing by watching the window's layouts. create registers
 * the listener on the activity's decor view at once. Each layout, onGlobalLayout compares the
 * visible frame with the root height and calls the KeyboardListener only when the shown state
 * flips.
 */
package com.app.redshirt.views;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a screen when the soft keyboard opens or closes, and how tall it is, from the change of
 * the window's visible area.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private final View root;
    private KeyboardListener listener;
    private boolean showing;

    private KeyboardChangeListener(Activity activity) {
        root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static KeyboardChangeListener create(Activity activity) {
        return new KeyboardChangeListener(activity);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // Covered height below the visible frame. For example, a root 2000 tall with
        // visible.bottom 1200 gives 800, which is over 2000 / 4 = 500, so the keyboard counts as
        // shown with height 800.
        int hidden = root.getRootView().getHeight() - visible.bottom;
        boolean show = hidden > root.getRootView().getHeight() / 4;
        // showing changes only while a listener is set, so a flip with no listener is reported at
        // the first layout after one is set.
        if (show != showing && listener != null) {
            showing = show;
            listener.onKeyboardChange(show, show ? hidden : 0);
        }
    }
}

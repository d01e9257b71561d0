/*
 * Stand-in for the date-wheel library's scrolling listener (not served by any registry).
 */
package com.byl.datepicker.wheelview;

/**
 * Told when the user starts and stops turning a wheel.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}

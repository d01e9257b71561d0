/*
 * Stand-in for the looping banner pager library (not served by any registry). Told the real
 * index of a tapped page.
 */
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}

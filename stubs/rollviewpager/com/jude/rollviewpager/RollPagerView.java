/*
 * Stand-in for the looping banner pager library (not served by any registry). A pager that starts in
 * the middle of its adapter's large count, so it can be swiped either way, with a dot row below.
 */
package com.jude.rollviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.IconHintView;

public class RollPagerView extends FrameLayout {
    private final ViewPager pager;
    private LoopPagerAdapter adapter;
    private IconHintView hintView;
    private OnItemClickListener listener;

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showHint(position);
            }
        });
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public void setAdapter(LoopPagerAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        int real = adapter.getRealCount();
        if (real > 0) {
            int middle = adapter.getCount() / 2;
            pager.setCurrentItem(middle - middle % real, false);
        }
        showHint(pager.getCurrentItem());
    }

    public void setHintView(IconHintView hintView) {
        if (this.hintView != null) {
            removeView(this.hintView);
        }
        this.hintView = hintView;
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        showHint(pager.getCurrentItem());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Called by the adapter with the real index of a tapped page. */
    public void onPageClick(int realPosition) {
        if (listener != null) {
            listener.onItemClick(realPosition);
        }
    }

    private void showHint(int position) {
        if (hintView != null && adapter != null && adapter.getRealCount() > 0) {
            hintView.show(adapter.getRealCount(), position % adapter.getRealCount());
        }
    }
}

/*
 * Stand-in for the pull-to-refresh list library (not served by any registry). A scrolling view
 * with a label row above it and one below: a drag down from its top (or up from its end) past a
 * row's height asks the listener to refresh (or load more), and the row shows its refreshing label
 * until onRefreshComplete.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** A label row: what it says depends on the state. */
    protected static class LoadingRow implements ILoadingLayout {
        final TextView view;
        CharSequence pull = "";
        CharSequence refreshing = "";
        CharSequence release = "";

        LoadingRow(Context context) {
            view = new TextView(context);
            view.setGravity(android.view.Gravity.CENTER);
            view.setPadding(0, 24, 0, 24);
        }

        void show(boolean isRefreshing) {
            view.setText(isRefreshing ? refreshing : pull);
        }

        @Override
        public void setPullLabel(CharSequence label) {
            pull = label;
            view.setText(label);
        }

        @Override
        public void setRefreshingLabel(CharSequence label) {
            refreshing = label;
        }

        @Override
        public void setReleaseLabel(CharSequence label) {
            // The release label is kept but never shown, since a row switches only between its
            // pull and refreshing labels when the finger lifts, unlike the library, which shows it
            // once a drag passes the threshold.
            release = label;
        }

        /**
         * Does nothing in this stub, unlike the library, whose rows show this text as a
         * last-updated line under the label.
         */
        @Override
        public void setLastUpdatedLabel(CharSequence label) {
        }
    }

    /** Both label rows at once. */
    private final ILoadingLayout both = new ILoadingLayout() {
        @Override
        public void setPullLabel(CharSequence label) {
            header.setPullLabel(label);
            footer.setPullLabel(label);
        }

        @Override
        public void setRefreshingLabel(CharSequence label) {
            header.setRefreshingLabel(label);
            footer.setRefreshingLabel(label);
        }

        @Override
        public void setReleaseLabel(CharSequence label) {
            header.setReleaseLabel(label);
            footer.setReleaseLabel(label);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
        }
    };

    protected final LoadingRow header;
    protected final LoadingRow footer;
    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new LoadingRow(context);
        footer = new LoadingRow(context);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshableView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onDrag(event);
            }
        });
    }

    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isAtStart();

    protected abstract boolean isAtEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return both;
    }

    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        if (includeStart && includeEnd) {
            return both;
        }
        // With both flags false this gives the footer, unlike the library, whose proxy then
        // changes no row.
        return includeStart ? header : footer;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends a refresh: both rows show their pull labels again. */
    public void onRefreshComplete() {
        refreshing = false;
        header.show(false);
        footer.show(false);
    }

    private boolean onDrag(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && !refreshing && listener != null) {
            float distance = event.getY() - downY;
            float threshold = header.view.getHeight() > 0 ? header.view.getHeight() : 48;
            boolean fromStart = mode == Mode.BOTH || mode == Mode.PULL_FROM_START;
            boolean fromEnd = mode == Mode.BOTH || mode == Mode.PULL_FROM_END;
            if (fromStart && distance > threshold && isAtStart()) {
                refreshing = true;
                header.show(true);
                listener.onPullDownToRefresh(this);
            } else if (fromEnd && -distance > threshold && isAtEnd()) {
                refreshing = true;
                footer.show(true);
                listener.onPullUpToRefresh(this);
            }
        }
        return false;
    }
}

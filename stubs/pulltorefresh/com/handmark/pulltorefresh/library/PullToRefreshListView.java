/*
 * Stand-in for the pull-to-refresh list library (not served by any registry): a ListView whose
 * first row is the pull-down label and whose last row is the pull-up label, so the data rows
 * start at position 1.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().addHeaderView(header.view, null, false);
        getRefreshableView().addFooterView(footer.view, null, false);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    @Override
    protected boolean isAtStart() {
        ListView list = getRefreshableView();
        return list.getFirstVisiblePosition() == 0;
    }

    @Override
    protected boolean isAtEnd() {
        ListView list = getRefreshableView();
        return list.getLastVisiblePosition() >= list.getCount() - 1;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}

/*
 * Lists red bean records, each row showing content, time and count. The count's sign comes from
 * the adapter's current tab: tab 0 adds "+" and any other tab adds "-". The tab is fixed at
 * construction but can be changed with setTab, and rows bound afterwards use the new sign.
 */
package com.app.redshirt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.redshirt.R;
import com.app.redshirt.model.mine.RedBeanDetail;

import java.util.ArrayList;

public class RedBeanAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<RedBeanDetail> redBeans;
    private int tab = 0;

    public RedBeanAdapter(Context context, ArrayList<RedBeanDetail> redBeans, int tab) {
        this.context = context;
        this.redBeans = redBeans;
        this.tab = tab;
    }

    @Override
    public int getCount() {
        return redBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return redBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public int getTab() {
        return tab;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater layoutInflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.item_red_bean, null);

            // The three child views are looked up once per inflated row and cached in the holder
            // for reuse.
            holder.titleView = view.findViewById(2131297426);
            holder.timeView = view.findViewById(2131297429);
            holder.scoreView = view.findViewById(2131297427);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RedBeanDetail item = (RedBeanDetail) getItem(i);
        holder.titleView.setText(item.getContent());
        holder.timeView.setText(item.getRbtTime());
        // Any non-zero tab, not just 1, takes the minus branch. A count of 5 shows "+5" on tab 0
        // and "-5" on tab 2.
        if (this.tab == 0) {//获取
            holder.scoreView.setText("+" + item.getRbtNumber());
        } else {//消费
            holder.scoreView.setText("-" + item.getRbtNumber());
        }
        return view;
    }

    /**
     * Only the field changes here. Rows already on screen keep their sign until they are bound
     * again.
     */
    public void setTab(int tab) {
        this.tab = tab;
    }

    /**
     * The holder's private fields are still reachable from getView because it is an inner class of
     * this adapter.
     */
    final class ViewHolder {
        private TextView titleView;
        private TextView timeView;
        private TextView scoreView;
    }

}

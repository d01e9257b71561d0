/*
 * Shows HistoryOrder entries through a BaseAdapter. getView inflates a row only when no recycled
 * view is passed in, and stores its five text views in a holder set as the view's tag. On every
 * call it refills those views from the order at that position, adding a quoted suffix to the time
 * and a yuan suffix to the fee.
 */
package com.app.redshirt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.redshirt.model.home.HistoryOrder;

import java.util.ArrayList;

public class HistoryOrderAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<HistoryOrder> orders;

    public HistoryOrderAdapter(Context context, ArrayList<HistoryOrder> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // The list is held by reference, not copied, so the count always reflects the caller's
        // current list.
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryOrderViewHolder holder;
        // A null convertView means there is no row to reuse. Otherwise the holder saved in the tag
        // gives the views without another lookup.
        if(convertView == null) {
            holder = new HistoryOrderViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the layout root's own layout parameters are not applied;
            // the lint warning for this is suppressed above.
            convertView = inflater.inflate(2131493028, null);
            holder.statusText = (TextView) convertView.findViewById(2131297261);
            holder.timeText = (TextView) convertView.findViewById(2131297232);
            holder.typeText = (TextView) convertView.findViewById(2131297266);
            holder.addressText = (TextView) convertView.findViewById(2131296671);
            holder.feeText = (TextView) convertView.findViewById(2131297231);
            convertView.setTag(holder);
        } else {
            holder = (HistoryOrderViewHolder) convertView.getTag();
        }

        final HistoryOrder item = (HistoryOrder) getItem(position);
        holder.statusText.setText(item.getOrderStatus());
        // For example, bar time "10:30" shows as "10:30 已报价", and a fee of 50 shows as "50元".
        holder.timeText.setText(item.getBarTime() + " 已报价");
        holder.typeText.setText(item.getOrderType());
        holder.addressText.setText(item.getGuestAddress());
        holder.feeText.setText(item.getBarFee() + "元");
        return convertView;
    }

    final class HistoryOrderViewHolder {
        private TextView statusText;
        private TextView timeText;
        private TextView typeText;
        private TextView addressText;
        private TextView feeText;
    }
}

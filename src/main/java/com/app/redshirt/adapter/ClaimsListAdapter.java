/*
 * Turns a list of Claims into rows of the item_claims layout. getView inflates a row only when no
 * recycled view is handed in, keeps its seven TextViews in a ViewHolder stored as the row's tag,
 * and on every call refills all of them from the claim at that position. The list is held by
 * reference, so changes its owner makes show once the adapter is told the data changed.
 */
package com.app.redshirt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.redshirt.R;
import com.app.redshirt.model.order.Claims;

import java.util.List;

/**
 * One row for each Claims order of a list page.
 */
public class ClaimsListAdapter extends BaseAdapter {

    private Context context;
    private List<Claims> orders;

    public ClaimsListAdapter(Context context, List<Claims> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int i) {
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so it does not follow an item when items are added or
        // removed before it.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_claims, parent, false);
            holder.order_no = view.findViewById(R.id.order_no);
            holder.customer_name = view.findViewById(R.id.customer_name);
            holder.refund_money = view.findViewById(R.id.refund_money);
            holder.order_status = view.findViewById(R.id.order_status);
            holder.claims_time = view.findViewById(R.id.claims_time);
            holder.claims_reason = view.findViewById(R.id.claims_reason);
            holder.claims_remark = view.findViewById(R.id.claims_remark);
            view.setTag(holder);
        } else {
            // A recycled row carries the ViewHolder that was set as its tag when it was inflated
            // above, so its views are not looked up again.
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is written on each call, so a recycled row shows nothing left over from the
        // claim it showed before.
        Claims order = orders.get(i);
        holder.order_no.setText(order.getOrderNo());
        holder.customer_name.setText(order.getOrdGuestname());
        holder.refund_money.setText(order.getClaimsAmount());
        holder.order_status.setText(order.getClaimsStatusName());
        holder.claims_time.setText(order.getCreateDate());
        holder.claims_reason.setText(order.getReason());
        holder.claims_remark.setText(order.getRemark());
        return view;
    }

    class ViewHolder {
        TextView order_no;
        TextView customer_name;
        TextView refund_money;
        TextView order_status;
        TextView claims_time;
        TextView claims_reason;
        TextView claims_remark;
    }
}

/*
 * Binds Order objects to rows inflated from item_order2 and reuses recycled rows through a
 * ViewHolder stored in the view tag. Each row shows the order number, guest name and phone, a
 * possibly shortened address, a type or status label, an optional load number and one date. The
 * caption and source field of that date depend on order status, then order type. The caller's list
 * is kept by reference and read on every getCount and getItem call.
 */
package com.app.redshirt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.redshirt.R;
import com.app.redshirt.model.order.Order;
import com.app.redshirt.utils.StringUtils;

import java.util.ArrayList;

public class OrderAdapter2 extends BaseAdapter {

    private Context context;
    ArrayList<Order> orders;

    public OrderAdapter2(Context context, ArrayList<Order> orders) {
        this.orders = orders;
        this.context = context;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int i) {
        return orders.get(i);
    }

    /**
     * The row id is the position itself, so an id follows the slot, not the order, when the list
     * changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        // A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
        // run only for newly inflated rows. Every field is still rebound below because a recycled
        // row shows the previous order's data.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater layoutInflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.item_order2, null);

            holder.orderNoView = view.findViewById(R.id.order_no);
            holder.phoneView = view.findViewById(R.id.order_guest_phone);
            holder.guestNameView = view.findViewById(R.id.customer_name);
            holder.addressView = view.findViewById(R.id.address);
            holder.timeValueView = view.findViewById(R.id.end_time);
            holder.timeLabelView = view.findViewById(R.id.time_label);
            holder.typeView = view.findViewById(R.id.label);
            holder.loadLayout = view.findViewById(R.id.loadno_layout);
            holder.loadNoView = view.findViewById(R.id.order_loadno);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Order order = (Order) getItem(i);
        holder.orderNoView.setText(order.getOrdNo());
        holder.guestNameView.setText(order.getOrdGuestname());
        holder.phoneView.setText(order.getOrdGuestphone());
        if (StringUtils.isNotEmpty(order.getOrdGuestaddress())) {
            // Addresses longer than 18 characters are cut to their first 16 plus "...". A
            // 25-character address shows 16 characters and the ellipsis, while a 17- or
            // 18-character address shows in full.
            if (order.getOrdGuestaddress().length() > 18) {
                holder.addressView.setText(order.getOrdGuestaddress().substring(0, 16) + "...");
            } else {
                holder.addressView.setText(order.getOrdGuestaddress());
            }
        } else {
            // The text is cleared explicitly so a recycled row does not keep the last order's
            // address.
            holder.addressView.setText("");
        }
        String status = order.getOrdStatus();
        // Status is checked before type. Status 10 shows completion time, 19 or 20 settlement
        // time, and 9, 11 or 13 service time. Otherwise return and repair orders show the accept
        // time, and all others show arrival time when present, else accept time.
        if ("10".equals(status)) {
            holder.timeLabelView.setText("完工时间：");
            holder.timeValueView.setText(order.getOrdShopendtime());
        } else if ("19".equals(status) || "20".equals(status)) {
            holder.timeLabelView.setText("结算时间：");
            holder.timeValueView.setText(order.getEsHbxendTime());
        } else if ("9".equals(status) || "11".equals(status) || "13".equals(status)) {
            holder.timeLabelView.setText("服务时间：");
            holder.timeValueView.setText(order.getOrdEnddate());
        } else if ("返货".equals(order.getOrdType()) || "维修".equals(order.getOrdType())) {
            holder.timeLabelView.setText("接单时间：");
            holder.timeValueView.setText(order.getEsAssignTime());
        } else {
            if (StringUtils.isNotEmpty(order.getOrdArrivaltime())) {
                holder.timeLabelView.setText("到货时间：");
                holder.timeValueView.setText(order.getOrdArrivaltime());
            } else {
                holder.timeLabelView.setText("接单时间：");
                holder.timeValueView.setText(order.getEsAssignTime());
            }
        }
        // Search results put the status label in the same view that otherwise shows the order
        // type.
        if (order.isSearch()) {
            holder.typeView.setText(order.getOrdStatusLabel());
        } else {
            holder.typeView.setText(order.getOrdType());
        }
        if (StringUtils.isNotEmpty(order.getOrdLoadno())) {
            holder.loadLayout.setVisibility(View.VISIBLE);
            // Load numbers longer than 20 characters keep their first 20 plus "...". An empty load
            // number hides the whole load row, so the row is set visible again whenever the next
            // order has one.
            if (order.getOrdLoadno().length() > 20) {
                holder.loadNoView.setText(order.getOrdLoadno().substring(0, 20) + "...");
            } else {
                holder.loadNoView.setText(order.getOrdLoadno());
            }
        } else {
            holder.loadLayout.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        TextView orderNoView;
        TextView phoneView;
        TextView guestNameView;
        TextView addressView;
        TextView timeValueView;
        TextView timeLabelView;
        TextView typeView;
        LinearLayout loadLayout;
        TextView loadNoView;
    }
}

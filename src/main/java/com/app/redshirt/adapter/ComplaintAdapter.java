/*
 * Turns a list of Complaint orders into rows of the item_complaint layout. A row is inflated only
 * when no recycled view is offered; its six TextViews are cached in a ViewHolder tag, and each
 * getView call refills them from the complaint at that position of the shared list.
 */
package com.app.redshirt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.redshirt.R;
import com.app.redshirt.model.order.Complaint;

import java.util.List;

/**
 * One row for each Complaint order of a list page.
 */
public class ComplaintAdapter extends BaseAdapter {

    private Context context;
    private List<Complaint> orders;

    public ComplaintAdapter(Context context, List<Complaint> orders) {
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
        // Position doubles as the id, so ids shift whenever the list changes ahead of a row.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_complaint, parent, false);
            holder.order_no = view.findViewById(R.id.order_no);
            holder.customer_name = view.findViewById(R.id.customer_name);
            holder.complain_type_title = view.findViewById(R.id.complain_type_title);
            holder.order_status = view.findViewById(R.id.order_status);
            holder.complaint_time = view.findViewById(R.id.complaint_time);
            holder.complain_content_title = view.findViewById(R.id.complain_content_title);
            view.setTag(holder);
        } else {
            // The tag set when the row was first inflated is read back here, sparing a
            // findViewById call for each field.
            holder = (ViewHolder) convertView.getTag();
        }
        // All six texts are rewritten for every position, so no value from an earlier complaint
        // stays in a reused row.
        Complaint order = orders.get(i);
        holder.order_no.setText(order.getOrdNo());
        holder.customer_name.setText(order.getOrdGuestname());
        holder.complain_type_title.setText(order.getEcTypeContent());
        holder.order_status.setText(order.getEcStatusLabel());
        holder.complaint_time.setText(order.getEcStarttime());
        holder.complain_content_title.setText(order.getEcDesc());
        return view;
    }

    class ViewHolder {
        TextView order_no;
        TextView customer_name;
        TextView complain_type_title;
        TextView order_status;
        TextView complaint_time;
        TextView complain_content_title;
    }
}

/*
 * Shows booking records through a BaseAdapter. getView reuses a recycled row when one is passed
 * in; otherwise it inflates one and caches its three text views in a tag holder. It then fills in
 * the record's content, its placeorder time, and a status label chosen by whether the record
 * succeeded.
 */
package com.app.redshirt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.redshirt.model.order.Record;

import java.util.ArrayList;

public class RecordAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Record> records;

    public RecordAdapter(Context context, ArrayList<Record> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so the count follows whatever the caller's list holds
        // now.
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across inserts or removals.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder;
        // A null convertView means nothing can be reused; otherwise the holder in the tag provides
        // the views without another lookup.
        if(convertView == null) {
            holder = new RecordViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the layout root's parameters are not applied; the lint
            // warning for this is suppressed above.
            convertView = inflater.inflate(2131493146, null);
            holder.contentText = (TextView) convertView.findViewById(2131297817);
            holder.statusText = (TextView) convertView.findViewById(2131297838);
            holder.timeText = (TextView) convertView.findViewById(2131297872);
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }

        final Record item = (Record) getItem(position);
        // A successful record gets the label "服务日期" and a failed one "预约失败". In both cases the
        // time view shows the placeorder time.
        if(item.isHasSuccess()) {
            holder.statusText.setText("服务日期");
        } else {
            holder.statusText.setText("预约失败");
        }

        holder.timeText.setText(item.getPlaceorderTime());
        holder.contentText.setText(item.getContent());
        return convertView;
    }

    /**
     * Views for one record row, filled once at inflation and reused through the row's tag.
     */
    final class RecordViewHolder {
        TextView timeText;
        TextView statusText;
        TextView contentText;
    }
}

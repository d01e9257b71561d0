/*
 * Lists sign detail records from item_sign_item, showing each record's reason, time and a count
 * that always has a "+" prefix. Rows are recycled through a ViewHolder stored in the view tag, so
 * child lookups happen once per inflated row and every bind resets all three texts.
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
import com.app.redshirt.model.mine.SignDetailDetail;

import java.util.ArrayList;

public class SignDetailAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SignDetailDetail> details;

    public SignDetailAdapter(Context context, ArrayList<SignDetailDetail> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int i) {
        return details.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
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
            view = layoutInflater.inflate(R.layout.item_sign_item,null);

            holder.contentView = view.findViewById(R.id.content);
            holder.timeView = view.findViewById(R.id.time);
            holder.numberView = view.findViewById(2131296667);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SignDetailDetail item = (SignDetailDetail) getItem(i);
        holder.contentView.setText(item.getRbtReason());
        holder.timeView.setText(item.getRbtTime());
        // The count is appended as-is after "+", so a count of 10 shows "+10".
        holder.numberView.setText("+" + item.getRbtNumber());
        return view;
    }

    /**
     * getView can reach these private fields because the holder is an inner class of the adapter.
     */
    final class ViewHolder {
        private TextView contentView;
        private TextView timeView;
        private TextView numberView;
    }
}

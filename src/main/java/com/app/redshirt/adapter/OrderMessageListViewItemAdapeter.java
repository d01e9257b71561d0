/*
 * Binds Message objects to rows that show title, content and createTime as given, with no
 * truncation or per-type handling. getView inflates the row layout only when no view is offered
 * for reuse. It then caches the three TextViews in an OrderMessageViewHolder set as the view's tag
 * and reads them back from the tag on later calls.
 */
package com.app.redshirt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.redshirt.model.home.Message;

import java.util.ArrayList;

public class OrderMessageListViewItemAdapeter extends BaseAdapter {

    private Context ctx;
    private ArrayList<Message> messages;

    public OrderMessageListViewItemAdapeter(Context ctx, ArrayList<Message> list) {
        super();
        this.ctx = ctx;
        this.messages = list;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, not message identities.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderMessageViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new OrderMessageViewHolder();
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the row's root layout parameters are not resolved
            // against the list; the SuppressLint above silences the warning for this.
            convertView = inflater.inflate(2131493123, null);
            viewHolder.titleText = (TextView) convertView.findViewById(2131297225);
            viewHolder.contentText = (TextView) convertView.findViewById(2131297223);
            viewHolder.timeText = (TextView) convertView.findViewById(2131297232);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderMessageViewHolder) convertView.getTag();
        }
        // All three texts are set on every call, so a reused row shows only the current message.
        Message message = (Message) getItem(position);
        viewHolder.contentText.setText(message.getMessageContent());
        viewHolder.timeText.setText(message.getCreateTime());
        viewHolder.titleText.setText(message.getMessageTitle());
        return convertView;
    }

    final class OrderMessageViewHolder {
        TextView titleText;
        TextView contentText;
        TextView timeText;
    }
}

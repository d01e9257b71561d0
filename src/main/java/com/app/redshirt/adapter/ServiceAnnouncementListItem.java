/*
 * Binds Message objects to rows of title, content and createTime, using its own row layout with
 * the same field wiring as the order-message adapter. A row is inflated only when there is no view
 * to reuse, and its three TextViews are cached in a ServiceAnnouncementViewHolder kept as the
 * view's tag. Each call overwrites all three texts, so a recycled row shows only the current
 * message.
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

public class ServiceAnnouncementListItem extends BaseAdapter {

    private Context ctx;
    /**
     * Held by reference: getCount and getItem read the caller's list directly.
     */
    private ArrayList<Message> messages;

    public ServiceAnnouncementListItem(Context ctx, ArrayList<Message> messages) {
        this.ctx = ctx;
        this.messages = messages;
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
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceAnnouncementViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ServiceAnnouncementViewHolder();
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null parent means the root layout parameters from the layout are not applied; the
            // lint warning is suppressed above.
            convertView = inflater.inflate(2131493165, null);
            viewHolder.titleText = (TextView) convertView.findViewById(2131297225);
            viewHolder.contentText = (TextView) convertView.findViewById(2131297223);
            viewHolder.timeText = (TextView) convertView.findViewById(2131297232);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ServiceAnnouncementViewHolder) convertView.getTag();
        }
        Message message = (Message) getItem(position);
        viewHolder.contentText.setText(message.getMessageContent());
        viewHolder.timeText.setText(message.getCreateTime());
        viewHolder.titleText.setText(message.getMessageTitle());
        return convertView;
    }

    /**
     * Filled once per inflation and then reused through the view's tag.
     */
    final class ServiceAnnouncementViewHolder {
        TextView titleText;
        TextView contentText;
        TextView timeText;
    }
}

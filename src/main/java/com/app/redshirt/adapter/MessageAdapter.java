/*
 * Renders two kinds of messages in one list, chosen by whether the item's crOrdNo is empty.
 * Without one, the row shows the message title, content, time and read badge, with an icon picked
 * by whether the type is "ORDER". With one, it shows crCompanyName, crContent, crTime and crStatus
 * under a fixed icon. Row views are inflated once and cached in a MessageViewHolder kept in the
 * view's tag.
 */
package com.app.redshirt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.redshirt.model.home.Message;
import com.app.redshirt.utils.StringUtils;
import com.vivo.push.R;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<Message> messages;

    public MessageAdapter(Context context, ArrayList<Message> messages) {
        this.context = context;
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
        MessageViewHolder holder;
        // Inflates and looks up the row's views only when there is no recycled row; a reused row
        // gets its holder back from the tag.
        if(convertView == null) {
            holder = new MessageViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(2131493060, null);
            holder.titleText = (TextView) convertView.findViewById(2131297172);
            holder.contentText = (TextView) convertView.findViewById(2131297170);
            holder.timeText = (TextView) convertView.findViewById(2131297759);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.image);
            holder.unreadBadge = (TextView) convertView.findViewById(2131297763) ;
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        final Message item = (Message) getItem(position);
        // An empty crOrdNo selects the plain message fields. A non-empty one switches every view
        // to the cr-prefixed fields.
        if(StringUtils.isEmpty(item.getCrOrdNo())){
            if("ORDER".equals(item.getMessageType())) {
                holder.iconImage.setImageResource(2131231097);
                holder.contentText.setText(item.getMessageContent());
            } else {
                holder.iconImage.setImageResource(2131231100);
                // Non-order content over 18 characters is cut to its first 18 plus "...", so 25
                // characters show 18 and the dots. Order content is always shown in full.
                if(StringUtils.isNotEmpty(item.getMessageContent()) && item.getMessageContent().length() > 18) {
                    holder.contentText.setText(item.getMessageContent().substring(0, 18) + "...");
                } else {
                    holder.contentText.setText(item.getMessageContent());
                }
            }

            // Any status other than "1", including null, shows the unread badge; only "1" hides
            // it.
            if(!"1".equals(item.getMessageStatus())) {
                holder.unreadBadge.setVisibility(View.VISIBLE);
            } else {
                holder.unreadBadge.setVisibility(View.GONE);
            }
            // Titles longer than 9 characters keep their first 8 plus "...": a 12-character title
            // shows 8 characters and the dots, while a title of exactly 9 shows whole.
            if(item.getMessageTitle().length() > 9) {
                holder.titleText.setText(item.getMessageTitle().substring(0, 8) + "...");
            } else {
                holder.titleText.setText(item.getMessageTitle());
            }
            holder.timeText.setText(item.getCreateTime());
        } else {
            // Applies the same 9/8 trimming as the message title, here to the company name.
            if(item.getCrCompanyName().length() > 9) {
                holder.titleText.setText(item.getCrCompanyName().substring(0, 8) + "...");
            } else {
                holder.titleText.setText(item.getCrCompanyName());
            }
            holder.contentText.setText(item.getCrContent());
            holder.timeText.setText(item.getCrTime());
            holder.iconImage.setImageResource(2131231094);
            // In this branch the badge follows crStatus instead of messageStatus.
            if(!"1".equals(item.getCrStatus())) {
                holder.unreadBadge.setVisibility(View.VISIBLE);
            } else {
                holder.unreadBadge.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Fields are package-private and are assigned directly in getView.
     */
    final class MessageViewHolder {
        TextView titleText;
        TextView timeText;
        TextView contentText;
        TextView unreadBadge;
        ImageView iconImage;
    }
}

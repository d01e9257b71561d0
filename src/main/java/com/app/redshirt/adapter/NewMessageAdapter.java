/*
 * Binds a list of Message objects to the rows of one inflated layout, for an AdapterView such as a
 * ListView. getView inflates a row only when there is no view to reuse, caches its widgets in a
 * NewMessageViewHolder stored as the view's tag, and on later calls reads them back from the tag.
 * Rows whose crOrdNo is empty are filled from the message fields: type, content, status, title and
 * createTime. The other rows are filled from the cr* fields and split three ways on crContacts.
 * Every path sets the visibility of the status, icon and arrow widgets, so a recycled row never
 * keeps the previous row's state.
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
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.utils.StringUtils;
import com.vivo.push.R;

import java.util.ArrayList;

public class NewMessageAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is held by reference, not copied, and getCount and getItem read it directly, so
     * changes to it show once the list is redrawn.
     */
    private ArrayList<Message> messages;

    public NewMessageAdapter(Context context, ArrayList<Message> messages) {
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
        // The position doubles as the item id, so ids follow list order rather than message
        // identity.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewMessageViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new NewMessageViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(2131493099, null);
            viewHolder.titleText = (TextView) convertView.findViewById(2131297172);
            viewHolder.contentText = (TextView) convertView.findViewById(2131297170);
            viewHolder.timeText = (TextView) convertView.findViewById(2131297759);
            viewHolder.mainImage = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.statusText = (TextView) convertView.findViewById(2131297763);
            // Read once, before any bind changes the label, so that reused rows can put back the
            // layout's own status text when a message needs it shown again.
            viewHolder.statusDefaultText = viewHolder.statusText.getText();
            viewHolder.iconImage = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.arrowText = (TextView) convertView.findViewById(2131297764);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NewMessageViewHolder) convertView.getTag();
        }
        Message message = (Message) getItem(position);
        // An empty crOrdNo selects the plain-message layout; any other value switches to the cr*
        // summary fields below.
        if (StringUtils.isEmpty(message.getCrOrdNo())) {
            if ("ORDER".equals(message.getMessageType())) {
                viewHolder.mainImage.setImageResource(2131231097);
                viewHolder.contentText.setText(message.getMessageContent());
            } else {
                // Messages whose type is not "ORDER" get a different image and a shortened content
                // line.
                viewHolder.mainImage.setImageResource(2131231100);
            /* 处理messagecontent的数据长度 */
                if (StringUtils.isNotEmpty(message.getMessageContent()) && (message.getMessageContent()).length() > 10) {
                    // Content longer than 10 characters is cut to its first 10 plus "...". For
                    // example, a 12-character text shows 10 characters and the dots, while a
                    // 10-character text is shown whole.
                    viewHolder.contentText.setText(message.getMessageContent().substring(0, 10) + "...");
                } else {
                    viewHolder.contentText.setText(message.getMessageContent());
                }
            }
            // Hidden here because a reused row may still show the icon or arrow left over from a
            // summary row.
            viewHolder.iconImage.setVisibility(View.GONE);
            viewHolder.arrowText.setVisibility(View.INVISIBLE);
            /* 处理消息的状态 */
            if (!"1".equals(message.getMessageStatus())) {
                viewHolder.statusText.setText(viewHolder.statusDefaultText);
                viewHolder.statusText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.statusText.setVisibility(View.GONE);
            }
            /* 处理消息的title */
            if (message.getMessageTitle().length() > 9) {
                viewHolder.titleText.setText(message.getMessageTitle().substring(0, 8) + "...");
            } else {
                viewHolder.titleText.setText(message.getMessageTitle());
            }
            viewHolder.timeText.setText(message.getCreateTime());
        } else {
            if (message.getCrCompanyName().length() > 9) {
                viewHolder.titleText.setText(message.getCrCompanyName().substring(0, 8) + "...");
            } else {
                viewHolder.titleText.setText(message.getCrCompanyName());
            }
            // Content over 15 characters keeps its first 14 plus "...", so a 16-character text
            // shows 14 characters and the dots.
            if (message.getCrContent().length() > 15) {
                viewHolder.contentText.setText(message.getCrContent().substring(0, 14) + "...");
            } else {
                viewHolder.contentText.setText(message.getCrContent());
            }
            viewHolder.timeText.setText(message.getCrTime());
            // The service-announcement summary row: a non-empty crStatus is parsed as an integer,
            // so it must hold decimal digits. A value above zero is shown as the status text. Zero
            // or an empty value hides the label and replaces the content with a fixed "no new
            // service announcements" line.
            if ("服务公告".equals(message.getCrContacts())) {
                viewHolder.mainImage.setImageResource(2131231104);
                viewHolder.iconImage.setImageResource(2131231105);
                viewHolder.iconImage.setVisibility(View.VISIBLE);

                viewHolder.arrowText.setVisibility(View.INVISIBLE);
                String status = message.getCrStatus();
                if (StringUtils.isNotEmpty(status) && Integer.parseInt(status) > 0) {
                    viewHolder.statusText.setVisibility(View.VISIBLE);
                    viewHolder.statusText.setText(status);
                } else {
                    viewHolder.statusText.setVisibility(View.GONE);
                    viewHolder.contentText.setText("您暂无新的服务公告");
                }
            } else if ("订单消息".equals(message.getCrContacts())) {
                viewHolder.mainImage.setImageResource(2131231106);
                viewHolder.iconImage.setImageResource(2131231108);
                viewHolder.iconImage.setVisibility(View.VISIBLE);

                viewHolder.arrowText.setVisibility(View.INVISIBLE);
                String status = message.getCrStatus();
                if (StringUtils.isNotEmpty(status) && Integer.parseInt(status) > 0) {
                    viewHolder.statusText.setVisibility(View.VISIBLE);
                    viewHolder.statusText.setText(status);
                } else {
                    viewHolder.statusText.setVisibility(View.GONE);
                    viewHolder.contentText.setText("您暂无新的订单消息");
                }
            } else {
                viewHolder.iconImage.setVisibility(View.GONE);
                viewHolder.mainImage.setImageResource(2131230870);
                // Compares the user name saved in shared preferences with the sender's. The arrow
                // is made visible only when they differ and crStatus is "0"; the status label is
                // hidden in every case here.
                if (!SharedPreferencesUtils.getSharedPreferences("user_name", context).equals(message.getCrFromUserName())) {
                    if (message.getCrStatus().equals("0")) {
                        viewHolder.statusText.setVisibility(View.GONE);
                        viewHolder.arrowText.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.statusText.setVisibility(View.GONE);
                        viewHolder.arrowText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    viewHolder.statusText.setVisibility(View.GONE);
                    viewHolder.arrowText.setVisibility(View.INVISIBLE);
                }
            }
        }
        return convertView;

    }

    /**
     * Per-row cache of the looked-up widgets, plus the status text read from the layout when the
     * row was inflated.
     */
    final class NewMessageViewHolder {
        TextView titleText;
        TextView contentText;
        TextView timeText;
        TextView statusText;
        CharSequence statusDefaultText;
        TextView arrowText;
        ImageView mainImage;
        ImageView iconImage;
    }
}

/*
 * Fills AdapterView rows with summaries of WoItem entries, reusing each inflated row through an
 * ItemViewHolder kept in the view's tag. getView writes every field on each call, so recycled rows
 * never keep text from an earlier item. A row shows the work number, a shortened remark, a handler
 * or creation date with its label, guest name, order number, both type parts, the status label and
 * an unread badge.
 */
package com.app.redshirt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.redshirt.model.wo.WoItem;
import com.app.redshirt.utils.StringUtils;
import com.vivo.push.R;

import java.util.ArrayList;

public class WoItemAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so getCount and getView read the caller's current list.
     */
    ArrayList<WoItem> items;
    private Context context;

    /**
     * Caches the view lookups so a recycled row skips findViewById.
     */
    static class ItemViewHolder{
        TextView dateText;
        TextView workNoText;
        TextView workStatusText;
        TextView orderNoText;
        TextView remarkText;
        TextView guestNameText;
        TextView workTypeText;
        TextView dateLabelText;
        TextView unreadBadge;
    }

    public WoItemAdapter(Context context, ArrayList<WoItem> items){
        this.items = items;
        this.context = context;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemViewHolder holder;
        // A new row is inflated with no parent and the holder is stored in its tag; later calls
        // recover it from the tag.
        if(view == null){
            holder = new ItemViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(2131493225, null);
            holder.dateText = view.findViewById(R.id.active_wo_item_date);
            holder.workNoText = view.findViewById(R.id.wo_no);
            holder.workStatusText = view.findViewById(R.id.wo_status);
            holder.orderNoText = view.findViewById(R.id.active_order_num);
            holder.remarkText = view.findViewById(R.id.wo_remark);
            holder.guestNameText = view.findViewById(R.id.active_guest_name);
            holder.workTypeText = view.findViewById(R.id.wo_type);
            holder.dateLabelText = view.findViewById(R.id.active_wo_item_date_name);
            holder.unreadBadge = view.findViewById(R.id.active_message_hot_img);
            view.setTag(holder);
        }else {
            holder = (ItemViewHolder) view.getTag();
        }
        WoItem item = items.get(i);
        holder.workNoText.setText(item.getWorkNo());
        // Remarks over 20 characters are cut to 18 plus "...", so a 25-character remark shows its
        // first 18 characters and an exactly 20-character remark shows whole.
        if(StringUtils.isNotEmpty(item.getRemark()) && item.getRemark().length() > 20){
            holder.remarkText.setText(item.getRemark().substring(0, 18) + "...");
        }else if(StringUtils.isNotEmpty(item.getRemark())){
            holder.remarkText.setText(item.getRemark());
        }else {
            holder.remarkText.setText("");
        }
        // A non-empty handler date wins and gets its own label; otherwise the creation date is
        // shown with the other label, even when it is empty.
        if(StringUtils.isNotEmpty(item.getHandlerDate())){
            holder.dateText.setText(item.getHandlerDate());
            holder.dateLabelText.setText("处理时间：");
        }else {
            holder.dateLabelText.setText("创建时间：");
            holder.dateText.setText(item.getCreateDate());
        }
        holder.guestNameText.setText(item.getOrdGuestname());
        holder.orderNoText.setText(item.getOrderNo());
        holder.workTypeText.setText(item.getWorkTypeOne() + " " + item.getWorkTypeTwo());
        holder.workStatusText.setText(item.getWorkStatusLabel());
        // The badge shows only for a count above zero; zero or a negative count hides it.
        if(item.getUnreadCount() > 0){
            holder.unreadBadge.setVisibility(View.VISIBLE);
        }else {
            holder.unreadBadge.setVisibility(View.GONE);
        }
        return view;
    }
}

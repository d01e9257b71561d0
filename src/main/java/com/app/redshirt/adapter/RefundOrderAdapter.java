/*
 * Binds refund orders to rows from item_refund_order and reuses rows through a ViewHolder kept in
 * the view tag. Each row shows guest, order number, reason, amount, an optional remark and a
 * status text, which DictUtils maps from the refund status key. The date line shows either the
 * handle date, captioned by whether the refund was cancelled, or a countdown value. The countdown
 * uses the caption the layout started with, which the holder saves when the row is first inflated.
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
import com.app.redshirt.constant.DictUtils;
import com.app.redshirt.model.order.RefundOrder;
import com.app.redshirt.utils.StringUtils;

import java.util.ArrayList;

/**
 * 退单List
 */
public class RefundOrderAdapter extends BaseAdapter {

    private Context context;
    ArrayList<RefundOrder> refundOrders;

    public RefundOrderAdapter(Context context, ArrayList<RefundOrder> refundOrders) {
        this.refundOrders = refundOrders;
        this.context = context;
    }

    @Override
    public int getCount() {
        return refundOrders.size();
    }

    @Override
    public Object getItem(int i) {
        return refundOrders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater layoutInflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.item_refund_order, null);

            holder.handleDateView = view.findViewById(R.id.handle_time);
            holder.guestNameView = view.findViewById(R.id.customer_name);
            holder.orderNoView = view.findViewById(R.id.order_no);
            holder.amountView = view.findViewById(R.id.refund_money);
            holder.reasonView = view.findViewById(R.id.refund_reason);
            holder.remarkView = view.findViewById(R.id.remark);
            holder.statusView = view.findViewById(R.id.refund_status);
            holder.cancelTimeView = view.findViewById(R.id.cancel_text);
            // The layout's own caption is saved before any bind changes it, so rows without a
            // handle date can restore it. Reading it later from a recycled row could return
            // another row's cancel or handling caption.
            holder.cancelTimeCaption = holder.cancelTimeView.getText();
            holder.remarkLayout = view.findViewById(R.id.remark_layout);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RefundOrder refundOrder = (RefundOrder) getItem(i);
        holder.guestNameView.setText(refundOrder.getOrdGuestname());
        holder.orderNoView.setText(refundOrder.getOrdNo());
        // The remark row is shown again explicitly because a recycled row may have been hidden for
        // an earlier refund without a remark.
        if (StringUtils.isNotEmpty(refundOrder.getRemark())) {
            holder.remarkLayout.setVisibility(View.VISIBLE);
            holder.remarkView.setText(refundOrder.getRemark());
        } else {
            holder.remarkLayout.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(refundOrder.getHandleDate())) {
            // Only cancelled refunds label the date as the cancel time; other statuses show the
            // handling time.
            if ("REFUND_CANCEL".equals(refundOrder.getRefundStatus())) {
                holder.cancelTimeView.setText("取消时间：");
            } else {
                holder.cancelTimeView.setText("处理时间：");
            }
            holder.handleDateView.setText(refundOrder.getHandleDate());
        } else {
            // With no handle date, the saved original caption is restored and the countdown value
            // fills the date view in place of a date.
            holder.cancelTimeView.setText(holder.cancelTimeCaption);
            holder.handleDateView.setText(refundOrder.getCountDownTime());
        }
        holder.reasonView.setText(refundOrder.getReason());
        holder.amountView.setText(refundOrder.getRefundAmount());
        // The raw status key is never displayed; it is mapped to display text first.
        holder.statusView.setText(DictUtils.getValueByKey(refundOrder.getRefundStatus()));
        return view;
    }

    class ViewHolder {
        TextView handleDateView;
        TextView guestNameView;
        TextView orderNoView;
        TextView amountView;
        TextView reasonView;
        TextView remarkView;
        TextView statusView;
        TextView cancelTimeView;
        CharSequence cancelTimeCaption;
        LinearLayout remarkLayout;
    }
}

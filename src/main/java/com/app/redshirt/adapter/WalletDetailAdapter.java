/*
 * Renders wallet transaction records from item_wallet_detail. Each row shows a description (a
 * default fee label when empty), the time, a signed amount and an optional balance on the right.
 * The left area depends on pay mode: withdrawals show a result status, red recharges show nothing
 * extra, and other modes show the order number when present. Rows are recycled through a
 * ViewHolder in the view tag, so every branch sets visibility for both layouts and the order
 * number view.
 */
package com.app.redshirt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.redshirt.R;
import com.app.redshirt.constant.TradeType;
import com.app.redshirt.model.mine.WalletDetail;
import com.app.redshirt.utils.StringUtils;

import java.util.ArrayList;

/**
 * 钱包账单List
 */
public class WalletDetailAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<WalletDetail> details;

    public WalletDetailAdapter(Context context , ArrayList<WalletDetail> details) {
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
            view = layoutInflater.inflate(R.layout.item_wallet_detail,null);

            holder.descView = view.findViewById(2131296666);
            holder.amountView = view.findViewById(2131296663);
            holder.orderNoView = view.findViewById(2131296664);
            holder.timeView = view.findViewById(2131296665);
            holder.balanceView = view.findViewById(R.id.balance);
            holder.statusView = view.findViewById(R.id.status);
            holder.leftLayout = view.findViewById(R.id.leftLayout);
            holder.rightLayout = view.findViewById(R.id.rightLayout);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WalletDetail item = (WalletDetail) getItem(i);
        if (StringUtils.isEmpty(item.getTrDesc())) {
            // An empty description falls back to the fixed text "订单服务费" (order service fee).
            holder.descView.setText("订单服务费");
        } else {
            holder.descView.setText(item.getTrDesc());
        }
        holder.timeView.setText(item.getTrTime());
        // The balance area is hidden when the sum is empty or parses to zero: "0.00" hides it and
        // "12.50" shows it. The empty check runs first, so parseFloat never sees an empty string.
        if (StringUtils.isEmpty(item.getTrSumMoney()) || Float.parseFloat(item.getTrSumMoney()) == 0) {
            holder.rightLayout.setVisibility(View.GONE);
        } else {
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.balanceView.setText(item.getTrSumMoney());
        }
        // Withdrawals always get a "-" prefix. Other modes get "+" for zero or positive amounts
        // and no prefix for negative ones, whose own minus sign shows: 5 becomes "+5", 0 becomes
        // "+0" and -5 stays "-5".
        if (item.getTrPaymode().equals("WITHDROW")) {
            holder.amountView.setText("-" + item.getTrMoney());
        } else {
            if (Float.parseFloat(item.getTrMoney()) >= 0) {
                holder.amountView.setText("+" + item.getTrMoney());
            } else if (Float.parseFloat(item.getTrMoney()) < 0) {
                holder.amountView.setText("" + item.getTrMoney());
            } else {
                holder.amountView.setText("" + item.getTrMoney());
            }
        }
        String payMode = item.getTrPaymode();
        String respcode = item.getTrRespcode();
        // For withdrawals the order number is hidden and the left status area is shown.
        if (TradeType.WITHDROW.getKey().equals(payMode)) {
            holder.orderNoView.setVisibility(View.GONE);
            holder.leftLayout.setVisibility(View.VISIBLE);
            // A failed payment reads trFailedRecharge as an integer: 0 shows "withdrawal failed
            // (awaiting refund)" and any other number shows "withdrawal failed (refunded)".
            // Success shows "成功" (success), and any other response code shows "处理中" (processing).
            if ("FAIL_PAY".equals(respcode)) {
                if (Integer.parseInt(item.getTrFailedRecharge()) == 0) {
                    holder.statusView.setText("提现失败（待回充）");
                } else {
                    holder.statusView.setText("提现失败（已回充）");
                }
            } else if ("SUCCESS_PAY".equals(respcode)) {
                holder.statusView.setText("成功");
            } else {
                holder.statusView.setText("处理中");
            }
        } else if (TradeType.RED_RECHARGE.getKey().equals(payMode)) {
            // Red recharges hide both the order number and the left status area.
            holder.orderNoView.setVisibility(View.GONE);
            holder.leftLayout.setVisibility(View.GONE);
        } else {
            // Other modes show the order number with an "订单号：" (order number) caption only when
            // one is present, and always hide the status area.
            if (StringUtils.isNotEmpty(item.getTrOrdno())) {
                holder.orderNoView.setVisibility(View.VISIBLE);
                holder.orderNoView.setText("订单号：" + item.getTrOrdno());
            } else {
                holder.orderNoView.setVisibility(View.GONE);
            }
            holder.leftLayout.setVisibility(View.GONE);
        }
        return view;
    }

    final class ViewHolder {
        private TextView descView;
        private TextView amountView;
        private TextView orderNoView;
        private TextView timeView;
        private TextView balanceView;
        private TextView statusView;

        private RelativeLayout leftLayout;
        private RelativeLayout rightLayout;
    }
}

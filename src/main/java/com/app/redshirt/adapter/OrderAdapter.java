/*
 * Binds each Order to a row in a list that supports load-more. convert loads the first goods image
 * or clears it, shows up to two labels, and shows either the fee or the quote end time depending
 * on status. It also trims the guest address and sets the order type text and background. All
 * views a row needs are found once, in OrderViewHolder.
 */
package com.app.redshirt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.redshirt.model.order.Order;
import com.app.redshirt.utils.ImageUtils;
import com.app.redshirt.utils.StringUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class OrderAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<Order, OrderAdapter.OrderViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule{
    private Context context;
    private LayoutInflater inflater;

    public OrderAdapter(Context context, ArrayList<Order> orders) {
        super(2131493120, orders);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected void convert(OrderAdapter.OrderViewHolder helper, final Order order) {
        String goodsImage = order.getOrdGoodsFirst();
        if(StringUtils.isNotEmpty(goodsImage)){
            ImageUtils.widthFirstGoodsImage(context, goodsImage, helper.goodsImage);
        } else {
            // Clearing the drawable keeps a recycled row from showing the previous order's image.
            helper.goodsImage.setImageDrawable(null);
        }
        String[] labels = order.getOrdLabels();
        // Labels after the second are ignored. With one label the second view is hidden, and with
        // none or a null array both are hidden.
        if(labels != null && labels.length > 0) {
            if(labels.length > 1) {
                helper.label1Text.setText(labels[0]);
                helper.label1Text.setVisibility(View.VISIBLE);
                helper.label2Text.setText(labels[1]);
                helper.label2Text.setVisibility(View.VISIBLE);
            } else if(labels.length > 0){
                helper.label1Text.setText(labels[0]);
                helper.label1Text.setVisibility(View.VISIBLE);
                helper.label2Text.setVisibility(View.GONE);
            }
        } else {
            helper.label1Text.setVisibility(View.GONE);
            helper.label2Text.setVisibility(View.GONE);
        }

        helper.tailText.setText(order.getOrdInnerGdsTail());
        // Status "4" shows the outlet fee, e.g. "￥120". Any other status shows "报价结束 " followed by
        // the stop time.
        if("4".equals(order.getOrdStatus())) {
            helper.feeText.setText("￥" + order.getOrdOutletsfee());
        } else {
            helper.feeText.setText("报价结束 " + order.getOrdStoptime());
        }

        String address = order.getOrdGuestaddress();
        // Addresses longer than 15 characters keep their first 15 plus "...", so a 20-character
        // address shows 15 and the dots; exactly 15 shows whole.
        if(address.length() > 15) {
            address = address.substring(0, 15).concat("...");
        }
        helper.addressText.setText(address);
        String type = order.getOrdType();
        helper.typeText.setText(type);
        if("维修".equals(type)) {
            helper.typeText.setBackgroundResource(2131231305);
        } else {
            helper.typeText.setBackgroundResource(2131231305);
        }
    }

    /**
     * Holds every view convert touches, found once per row so binding needs no layout search.
     */
    static class OrderViewHolder extends BaseViewHolder {
        private ImageView goodsImage;
        private TextView tailText;
        private ImageView statusIcon;
        private TextView label1Text;
        private TextView label2Text;
        private TextView addressText;
        private TextView typeText;
        private TextView feeText;

        public OrderViewHolder(View view) {
            super(view);
            goodsImage = view.findViewById(2131296810);
            tailText = view.findViewById(2131296866);
            statusIcon = view.findViewById(2131297315);
            label1Text = view.findViewById(2131296462);
            label2Text = view.findViewById(2131297164);
            addressText = view.findViewById(2131297250);
            typeText = view.findViewById(2131297266);
            feeText = view.findViewById(2131297257);
        }
    }
}

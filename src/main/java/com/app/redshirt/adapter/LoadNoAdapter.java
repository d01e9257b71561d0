/*
 * Binds each LoadNo entry to a row showing its number. The arrival label appears only when the
 * arrival flag is the string "1", and any other value hides it.
 */
package com.app.redshirt.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.redshirt.model.order.LoadNo;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class LoadNoAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<LoadNo, LoadNoAdapter.LoadNoViewHolder> {
    Context context;

    public LoadNoAdapter(Context context, ArrayList<LoadNo> noList) {
        super(2131493055, noList);
        this.context = context;
    }

    @Override
    protected void convert(LoadNoAdapter.LoadNoViewHolder helper, LoadNo item) {
        helper.noText.setText(item.getNo());
        if("1".equals(item.getArrival())) {
            // a recycled holder may still be hidden from an earlier item
            helper.arrivedText.setVisibility(View.VISIBLE);
            helper.arrivedText.setText("已到货");
        } else {
            // GONE rather than INVISIBLE, so the row keeps no space for the missing label.
            helper.arrivedText.setVisibility(View.GONE);
        }
    }

    static class LoadNoViewHolder extends BaseViewHolder {
        private TextView noText;
        private TextView arrivedText;

        public LoadNoViewHolder(View view) {
            super(view);
            noText = view.findViewById(2131297845);
            arrivedText = view.findViewById(2131297811);
        }
    }
}

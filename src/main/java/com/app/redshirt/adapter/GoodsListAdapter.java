/*
 * Binds each Goods item to a list row. convert fills in a missing class name and unit on the item
 * itself, then builds a title from class name, quantity and unit. It shows the goods name under
 * one of two labels, depending on whether a company remark exists. When a video URL is present, it
 * shows a video icon that opens ExamActivity with that URL. Row views are found once, in
 * GoodsViewHolder.
 */
package com.app.redshirt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.redshirt.activity.study.ExamActivity;
import com.app.redshirt.model.order.Goods;
import com.app.redshirt.utils.StringUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class GoodsListAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<Goods, GoodsListAdapter.GoodsViewHolder> {
    Context context;

    public GoodsListAdapter(Context context, ArrayList<Goods> goods) {
        super(2131493024, goods);
        this.context = context;
    }

    @Override
    protected void convert(GoodsListAdapter.GoodsViewHolder helper, final Goods item) {
        // These fallbacks write back into the Goods object, so the filled-in values stay on the
        // item after binding.
        if(StringUtils.isEmpty(item.getGoodsClassName())) {
            item.setGoodsClassName(item.getGoodsName());
        }
        // With the unit set to "", class "Fan" and quantity 2 give the title "Fan*2 ", trailing
        // space included.
        if(StringUtils.isEmpty(item.getUnit())) {
            item.setUnit("");
        }
        helper.titleText.setText(item.getGoodsClassName() + "*" + item.getProductNum() + " " + item.getUnit());
        StringBuilder builder = new StringBuilder();
        // The remark only picks which label is shown. The text after either label is always the
        // goods name, not the remark.
        if(StringUtils.isNotEmpty(item.getCompanyRemark())) {
            builder.append("故障描述：").append(item.getGoodsName());
            helper.detailText.setText(builder.toString());
        } else {
            builder.append("商品型号：").append(item.getGoodsName());
            helper.detailText.setText(builder.toString());
        }

        if (StringUtils.isNotEmpty(item.getVideoUrl())) {
            helper.videoIcon.setVisibility(View.VISIBLE);
            helper.videoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("web_url", item.getVideoUrl());
                    intent.setClass(context, ExamActivity.class);
                    intent.putExtra("title", "视频");
                    context.startActivity(intent);
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the row, and hides an icon a
            // recycled row may have shown for an earlier item.
            helper.videoIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Caches the three row views when the holder is created, so convert does not search the layout
     * on each bind.
     */
    static class GoodsViewHolder extends BaseViewHolder {
        private TextView titleText;
        private TextView detailText;
        private ImageView videoIcon;

        public GoodsViewHolder(View view) {
            super(view);
            titleText = view.findViewById(2131296868);
            detailText = view.findViewById(2131296867);
            videoIcon = view.findViewById(2131297916);
        }
    }
}

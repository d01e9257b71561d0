/*
 * Shows deduction score records through BaseQuickAdapter, which inflates item_score for each
 * holder and calls convert to bind one item. Implementing LoadMoreModule enables the library's
 * load-more support on this list. Every score is displayed with a leading "-", so a deduction of 2
 * appears as "-2".
 */
package com.app.redshirt.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.redshirt.R;
import com.app.redshirt.model.mine.ScoreItem;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 扣分记录列表
 */
public class ScoreItemAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ScoreItem,
        ScoreItemAdapter.ViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {

    /**
     * Refers to the same list instance that is handed to the base adapter.
     */
    List<ScoreItem> scoreItems;

    public ScoreItemAdapter(List<ScoreItem> list) {
        super(R.layout.item_score, list);
        scoreItems = list;
    }

    @Override
    protected void convert(ViewHolder holder, ScoreItem item) {
        holder.orderNoView.setText(item.getOrdNo());
        holder.typeView.setText(item.getEcType());
        holder.scoreView.setText("-" + item.getEcDeductScore());
        holder.timeView.setText(item.getEcStarttime());
    }

    /**
     * Resolves its four text views once in the constructor, so convert only has to set text.
     */
    class ViewHolder extends BaseViewHolder {
        TextView orderNoView;
        TextView scoreView;
        TextView typeView;
        TextView timeView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            orderNoView = itemView.findViewById(R.id.order_no);
            scoreView = itemView.findViewById(R.id.score);
            typeView = itemView.findViewById(R.id.type);
            timeView = itemView.findViewById(R.id.time);
        }
    }
}

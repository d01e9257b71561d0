/*
 * RecyclerView adapter that lists price entries. onCreateViewHolder inflates a row and caches its
 * two text views. onBindViewHolder writes the price type, and the price prefixed with a yuan sign,
 * into those views, and tags the row with its position.
 */
package com.app.redshirt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.redshirt.model.order.MoneyItem;

import java.util.List;

public class MoneyItemAdapter extends RecyclerView.Adapter<MoneyItemAdapter.MoneyViewHolder> {
    private List<MoneyItem> items;
    private Context context;

    public MoneyItemAdapter(Context context, List<MoneyItem> items) {
        this.context = context;
        this.items = items;
    }
    @Override
    public int getItemCount() {
        // Reads the list passed to the constructor by reference, so the caller's later changes
        // show up once the adapter is notified.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MoneyViewHolder holder, int position) {
        MoneyItem module = items.get(position);
        holder.priceTypeText.setText(module.getPriceType());
        // For example, a price of 30 displays as "￥ 30", with a space after the sign.
        holder.priceText.setText("￥ " + module.getPrice());
        // The tag holds the bound position and is overwritten each time a recycled row is bound
        // again.
        holder.itemView.setTag(position);
    }

    @NonNull
    @Override
    public MoneyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the layout's own size
        // parameters and leaves attaching the row to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131493063, parent, false);
        return new MoneyViewHolder(itemView);
    }

    class MoneyViewHolder extends RecyclerView.ViewHolder {
        private TextView priceTypeText;
        private TextView priceText;

        public MoneyViewHolder(@NonNull View itemView) {
            super(itemView);
            priceTypeText = itemView.findViewById(2131297323);
            priceText = itemView.findViewById(2131297322);
        }
    }
}

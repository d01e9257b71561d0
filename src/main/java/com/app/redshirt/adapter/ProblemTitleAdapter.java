/*
 * Lists problem titles in a RecyclerView and reports taps through ItemClickListener. Each row gets
 * one click handler when it is created. onBindViewHolder stores the bound position in the row's
 * tag, and the handler reads that tag to tell the listener which title was tapped, so one handler
 * serves the row across recycling.
 */
package com.app.redshirt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.redshirt.model.mine.ProblemTitle;
import com.vivo.push.R;

import java.util.List;

public class ProblemTitleAdapter extends RecyclerView.Adapter<ProblemTitleAdapter.ProblemViewHolder> {
    private List<ProblemTitle> titles;
    private Context context;
    private ItemClickListener listener = null;

    public ProblemTitleAdapter(Context context, List<ProblemTitle> data) {
        this.context = context;
        this.titles = data;
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    /**
     * Needs to be set before any row is tapped, since the click handler calls the listener
     * directly.
     */
    public void setOnItemClickListener(ItemClickListener clickListener){
        listener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ProblemViewHolder holder, int position) {
        ProblemTitle module = titles.get(position);
        holder.contentText.setText(module.getTitle());
        // The click handler set in onCreateViewHolder reads this tag, so every bind must refresh
        // it for the row's new position.
        holder.itemView.setTag(position);
    }

    @NonNull
    @Override
    public ProblemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131493136, parent, false);
        final ProblemViewHolder holder = new ProblemViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the tag written at the row's last bind.
                int position = (int) v.getTag();
                listener.onItemClick(v, position);
            }
        });
        return holder;
    }

    class ProblemViewHolder extends RecyclerView.ViewHolder {
        private TextView contentText;

        public ProblemViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.content);
        }
    }

    /**
     * Called with the tapped row view and that row's index into the titles list.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}

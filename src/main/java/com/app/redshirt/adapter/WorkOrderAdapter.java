/*
 * Shows work orders in a RecyclerView, storing each as a fastjson JSONObject and converting it to
 * a WorkOrder every time its row is bound. The station status picks the row's icon, the work order
 * number and third level fill the text views, and tapping the row opens AskQuestionActivity with
 * the order's id, number and status as extras.
 */
package com.app.redshirt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.redshirt.activity.wo.AskQuestionActivity;
import com.app.redshirt.model.wo.WorkOrder;
import com.vivo.push.R;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderAdapter extends RecyclerView.Adapter<WorkOrderAdapter.WorkOrderViewHolder> {

    private List<JSONObject> orders;
    private Context context;

    public WorkOrderAdapter(Context context, List<JSONObject> orders) {
        // A null list is replaced by an empty one, so getItemCount returns 0 rather than failing.
        this.orders = orders==null ? new ArrayList<JSONObject>() : orders;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public static class WorkOrderViewHolder extends RecyclerView.ViewHolder{

        ImageView statusIcon;
        TextView woNoText;
        TextView thirdLevelText;
        LinearLayout askLayout;

        public WorkOrderViewHolder(View itemView) {
            super(itemView);
            statusIcon = itemView.findViewById(R.id.iv_icon);
            woNoText = itemView.findViewById(R.id.order_no);
            thirdLevelText = itemView.findViewById(R.id.third_level);
            askLayout = itemView.findViewById(R.id.ll_work_order_detail_item);
        }
    }

    @Override
    public void onBindViewHolder(WorkOrderViewHolder holder, int position) {
        // The conversion repeats on each bind, so edits to the stored JSONObject appear the next
        // time the row is bound.
        WorkOrder workOrder = JSON.toJavaObject(orders.get(position),WorkOrder.class);
        String status = workOrder.getWoStationStatus();
        // The first two statuses must match exactly, and any other status containing the given
        // substring gets the third icon. All checks are null-safe, and any other status clears
        // the icon.
        if("待处理".equals(status)){
            holder.statusIcon.setImageResource(2131231043);
        }else if("已处理".equals(status)){
            holder.statusIcon.setImageResource(2131231042);
        }else if(status != null && status.contains("完结")){
            holder.statusIcon.setImageResource(2131231041);
        }else{
            holder.statusIcon.setImageDrawable(null);
        }
        holder.woNoText.setText(workOrder.getWoNo());
        holder.thirdLevelText.setText(workOrder.getThirdLevel());
        // A new listener is set on every bind and captures this row's WorkOrder, so a recycled
        // holder always opens the order it currently shows.
        holder.askLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // AskQuestionActivity receives the record id, the number and the status under the
                // keys "woId", "woNo" and "woStationStatus".
                intent.putExtra("woId", workOrder.getRecId());
                intent.putExtra("woNo", workOrder.getWoNo());
                intent.putExtra("woStationStatus", workOrder.getWoStationStatus());
                intent.setClass(context, AskQuestionActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public WorkOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the parent supply layout params while
        // RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(2131493042,parent,false);
        return new WorkOrderViewHolder(inflate);
    }
}

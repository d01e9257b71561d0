/*
 * Shows selectable options as rows from item_select, each with the option name and a check image
 * that is visible only when the model is selected. getList and setList read or replace the backing
 * list. Selection is read from each model on every bind, so changing isSel and refreshing the list
 * updates the check marks.
 */
package com.app.redshirt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.redshirt.R;
import com.app.redshirt.model.common.SelectModel;

import java.util.ArrayList;

public class SelectAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept as a field, not a local, so it always holds the holder of the most recently bound row.
     */
    ViewHolder holder;

    private ArrayList<SelectModel> selectModels;

    public SelectAdapter(Context context, ArrayList<SelectModel> selectModels) {
        this.context = context;
        this.selectModels = selectModels;
    }

    @Override
    public int getCount() {
        return selectModels.size();
    }

    @Override
    public Object getItem(int i) {
        return selectModels.get(i);
    }

    public ArrayList<SelectModel> getList() {
        return this.selectModels;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            LayoutInflater layoutInflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating against the parent with attachToRoot false gives the row the list's layout
            // params without adding it. The adapter view adds the row itself.
            convertView = layoutInflater.inflate(R.layout.item_select, viewGroup, false);
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.name);
            holder.checkView = convertView.findViewById(R.id.select_checked);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(selectModels.get(i).getName());
        if (selectModels.get(i).isSel()) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the check's space, so names line up whether or not a row is
            // selected.
            holder.checkView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Only the reference is swapped; notifyDataSetChanged is not called here.
     */
    public void setList(ArrayList<SelectModel> selectModels) {
        this.selectModels = selectModels;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class ViewHolder {
        TextView nameView;
        ImageView checkView;
    }

}

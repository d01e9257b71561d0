/*
 * Binds Worker objects to rows with an avatar, name, code, phone and a tag shown only for workers
 * flagged by isHasSelf. getView inflates a row only when there is no view to reuse, caches its
 * widgets in a WorkerViewHolder set as the view's tag, and fills every widget on each call, so a
 * reused row shows only the current worker. The avatar is loaded from the photo URL when one is
 * present; otherwise it is reset to the drawable the layout started with.
 */
package com.app.redshirt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.redshirt.model.user.Worker;
import com.app.redshirt.utils.ImageUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.views.CircleImageView;

import java.util.ArrayList;

public class WorkerListAdapter extends BaseAdapter {

    /**
     * Held by reference; count, item and every bind read the caller's list directly.
     */
    private ArrayList<Worker> workers;
    private Context context;

    public WorkerListAdapter(Context context, ArrayList<Worker> workers) {
        this.context = context;
        this.workers = workers;
    }

    @Override
    public int getCount() {
        return workers.size();
    }

    @Override
    public Object getItem(int position) {
        return workers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A shared field rather than a local: each getView call reassigns it before use, so it only
     * holds the holder of the row being bound at that moment.
     */
    WorkerViewHolder holder;

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Unlike the message adapters, this passes the parent with attachToRoot false, so the
            // row's root layout parameters are kept.
            convertView = inflater.inflate(2131493227, parent, false);
            holder = new WorkerViewHolder();
            holder.avatar = (CircleImageView) convertView
                    .findViewById(2131296901);
            // Saved before any photo is loaded, so that reused rows for workers without a photo
            // can return to the layout's default image.
            holder.defaultAvatar = holder.avatar.getDrawable();
            holder.nameText = (TextView) convertView
                    .findViewById(2131298007);
            holder.codeText = (TextView) convertView
                    .findViewById(2131298005);
            holder.phoneText = (TextView) convertView
                    .findViewById(2131298010);
            holder.selfTag = (TextView) convertView
                    .findViewById(2131296947);
            convertView.setTag(holder);
        } else {
            holder = (WorkerViewHolder) convertView.getTag();
        }
        holder.nameText.setText(workers.get(position).getWkName());
        holder.codeText.setText(workers.get(position).getWkCdid());
        holder.phoneText.setText(workers.get(position).getWkPhone());
        // Without a photo the avatar falls back to the saved default; without this reset a
        // recycled row would keep the previous worker's photo.
        if (StringUtils.isNotEmpty(workers.get(position).getWkPhoto())) {
            ImageUtils.withHeaderImage(context, workers.get(position)
                    .getWkPhoto(), holder.avatar);
        } else {
            holder.avatar.setImageDrawable(holder.defaultAvatar);
        }
        // Visibility is set on both branches for the same recycling reason.
        if (workers.get(position).isHasSelf()) {
            holder.selfTag.setVisibility(View.VISIBLE);
        } else {
            holder.selfTag.setVisibility(View.GONE);
        }
        return convertView;
    }

    class WorkerViewHolder {
        CircleImageView avatar;
        android.graphics.drawable.Drawable defaultAvatar;
        TextView nameText;
        TextView codeText;
        TextView phoneText;
        TextView selfTag;
    }
}

/*
 * Binds WorkOrderTail entries to a RecyclerView, showing each tail's text and up to six image URLs
 * in one of two section pairs chosen by the author's user name. onCreateViewHolder inflates the
 * row and records the parent's context in ctx. onBindViewHolder, the nested grid adapters and
 * openBigImage all rely on that context, so binding only works after a holder has been created.
 * Each bind builds a fresh list of non-blank image URLs, a new grid adapter over it, and a click
 * listener that opens BigImageActivity with the whole list and the tapped index.
 */
package com.app.redshirt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.redshirt.activity.order.BigImageActivity;
import com.app.redshirt.model.wo.WorkOrderTail;
import com.app.redshirt.utils.CommonUtil;
import com.app.redshirt.utils.ImageUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.views.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderTailAdapter extends RecyclerView.Adapter<WorkOrderTailAdapter.WorkOrderTailViewHolder> {

    /**
     * Replaced by the constructor argument; the adapter keeps the caller's list by reference and
     * reads it on every count and bind.
     */
    private List<WorkOrderTail> tails = new ArrayList<>();
    /**
     * Set in onCreateViewHolder rather than the constructor, so it stays null until the first
     * holder has been made.
     */
    private Context ctx;

    public WorkOrderTailAdapter(List<WorkOrderTail> workOrderTails) {
        this.tails = workOrderTails;
    }

    /**
     * Looks up both the staff and the customer sections once per item view; each bind then shows
     * at most one of the two pairs.
     */
    static class WorkOrderTailViewHolder extends RecyclerView.ViewHolder {
        LinearLayout staffContentLayout;
        RelativeLayout customerContentLayout;
        TextView staffContentText;
        TextView customerContentText;
        LinearLayout staffImagesLayout;
        RelativeLayout customerImagesLayout;
        NoScrollGridView staffImageGrid;
        NoScrollGridView customerImageGrid;

        public WorkOrderTailViewHolder(View itemView) {
            super(itemView);
            staffContentLayout = (LinearLayout) itemView.findViewById(2131296468);
            customerContentLayout = (RelativeLayout) itemView.findViewById(2131296472);
            staffContentText = (TextView) itemView.findViewById(2131296469);
            customerContentText = (TextView) itemView.findViewById(2131296473);
            staffImagesLayout = (LinearLayout) itemView.findViewById(2131296467);
            customerImagesLayout = (RelativeLayout) itemView.findViewById(2131296471);
            staffImageGrid = (NoScrollGridView) itemView.findViewById(2131296466);
            customerImageGrid = (NoScrollGridView) itemView.findViewById(2131296470);
        }
    }

    /**
     * The receiving activity gets the same compacted list the grid shows, so position matches a
     * grid cell rather than a file slot number.
     */
    protected void openBigImage(int position, ArrayList<String> pathList) {
        Intent intent = new Intent(this.ctx, BigImageActivity.class);
        intent.putExtra("paths", pathList);
        intent.putExtra("position", position);
        this.ctx.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return tails.size();
    }

    @Override
    public void onBindViewHolder(WorkOrderTailAdapter.WorkOrderTailViewHolder viewHolder, int position) {
        WorkOrderTail tail = tails.get(position);
        // Tails from "haj-" accounts use the staff layout, all others the customer layout
        if (tail.getUsername().startsWith("haj-")) {
            // All four sections start hidden, so a recycled holder does not keep text or images
            // from the tail it showed before; only non-blank parts are shown again.
            viewHolder.staffContentLayout.setVisibility(View.GONE);
            viewHolder.staffImagesLayout.setVisibility(View.GONE);
            viewHolder.customerContentLayout.setVisibility(View.GONE);
            viewHolder.customerImagesLayout.setVisibility(View.GONE);
            if (!StringUtils.isBlank(tail.getContent())) {
                viewHolder.staffContentLayout.setVisibility(View.VISIBLE);
                viewHolder.staffContentText.setText(tail.getContent());
            }
            String file1 = tail.getFile1OSS();
            String file2 = tail.getFile2OSS();
            String file3 = tail.getFile3OSS();
            String file4 = tail.getFile4OSS();
            String file5 = tail.getFile5OSS();
            String file6 = tail.getFile6OSS();
            // Blank slots are skipped and the rest kept in slot order. If only file1 and file3 are
            // set, the grid shows two cells and the second maps to file3.
            final ArrayList<String> images = new ArrayList<String>();
            if (!StringUtils.isBlank(file1)) {
                images.add(file1);
            }
            if (!StringUtils.isBlank(file2)) {
                images.add(file2);
            }
            if (!StringUtils.isBlank(file3)) {
                images.add(file3);
            }
            if (!StringUtils.isBlank(file4)) {
                images.add(file4);
            }
            if (!StringUtils.isBlank(file5)) {
                images.add(file5);
            }
            if (!StringUtils.isBlank(file6)) {
                images.add(file6);
            }
            // With no images the image section stays hidden, and the grid keeps whatever adapter
            // it had, unseen.
            if (images.size() > 0) {
                viewHolder.staffImageGrid.setNumColumns(3);
                viewHolder.staffImageGrid.setHorizontalSpacing(10);
                viewHolder.staffImageGrid.setVerticalSpacing(20);
                // The staff grid is padded on the left, while the customer grid below is padded on
                // the right.
                viewHolder.staffImageGrid.setPadding(CommonUtil.dip2px(ctx, 10), 0, 0, 0);
                BaseAdapter adapter = new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return images.size();
                    }

                    @Override
                    public Object getItem(int position) {
                        return images.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        if (convertView == null) {
                            ImageView imageview = new ImageView(ctx);
                            convertView = imageview;
                            // Three equal square cells from the screen width minus three times
                            // dip2px(ctx, 30). If the screen is 1080 px and dip2px returns 90,
                            // each cell is (1080 - 270) / 3 = 270 px wide and tall.
                            int width = (CommonUtil.getScreenWidth(ctx) - CommonUtil.dip2px(ctx, 30) * 3) / 3;
                            imageview.setLayoutParams(new AbsListView.LayoutParams(width, width));
                            imageview.setAdjustViewBounds(false);
                            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        // The URL is loaded on every call, including for reused cells, so a
                        // recycled ImageView always gets the image for its new position.
                        ImageUtils.withUrlInfoImageGlide(ctx, images.get(position), (ImageView) convertView);
                        return convertView;
                    }
                };
                viewHolder.staffImageGrid.setAdapter(adapter);
                // The listener closes over this bind's images list, so a tap opens this tail's
                // images at the tapped index.
                viewHolder.staffImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        openBigImage(position, images);
                    }
                });
                viewHolder.staffImagesLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Mirrors the staff branch, using the customer section and grid instead.
            viewHolder.staffContentLayout.setVisibility(View.GONE);
            viewHolder.staffImagesLayout.setVisibility(View.GONE);
            viewHolder.customerContentLayout.setVisibility(View.GONE);
            viewHolder.customerImagesLayout.setVisibility(View.GONE);
            if (!StringUtils.isBlank(tail.getContent())) {
                viewHolder.customerContentLayout.setVisibility(View.VISIBLE);
                viewHolder.customerContentText.setText(tail.getContent());
            }
            String file1 = tail.getFile1OSS();
            String file2 = tail.getFile2OSS();
            String file3 = tail.getFile3OSS();
            String file4 = tail.getFile4OSS();
            String file5 = tail.getFile5OSS();
            String file6 = tail.getFile6OSS();
            final ArrayList<String> images = new ArrayList<String>();
            if (!StringUtils.isBlank(file1)) {
                images.add(file1);
            }
            if (!StringUtils.isBlank(file2)) {
                images.add(file2);
            }
            if (!StringUtils.isBlank(file3)) {
                images.add(file3);
            }
            if (!StringUtils.isBlank(file4)) {
                images.add(file4);
            }
            if (!StringUtils.isBlank(file5)) {
                images.add(file5);
            }
            if (!StringUtils.isBlank(file6)) {
                images.add(file6);
            }
            if (images.size() > 0) {
                viewHolder.customerImageGrid.setNumColumns(3);
                viewHolder.customerImageGrid.setHorizontalSpacing(10);
                viewHolder.customerImageGrid.setVerticalSpacing(20);
                // Right padding here, the mirror of the staff grid's left padding.
                viewHolder.customerImageGrid.setPadding(0, 0, CommonUtil.dip2px(ctx, 10), 0);
                BaseAdapter adapter = new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return images.size();
                    }

                    @Override
                    public Object getItem(int position) {
                        return images.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        if (convertView == null) {
                            ImageView imageview = new ImageView(ctx);
                            convertView = imageview;
                            int width = (CommonUtil.getScreenWidth(ctx) - CommonUtil.dip2px(ctx, 30) * 3) / 3;
                            imageview.setLayoutParams(new AbsListView.LayoutParams(width, width));
                            imageview.setAdjustViewBounds(false);
                            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        // Reused cells are reloaded here as well, so no cell keeps another tail's
                        // picture.
                        ImageUtils.withUrlInfoImageGlide(ctx, images.get(position), (ImageView) convertView);
                        return convertView;
                    }
                };
                viewHolder.customerImageGrid.setAdapter(adapter);
                viewHolder.customerImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        openBigImage(position, images);
                    }
                });
                viewHolder.customerImagesLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public WorkOrderTailViewHolder onCreateViewHolder(ViewGroup viewgroup, int position) {
        // Inflated against the RecyclerView with attachToRoot false, so the row gets layout
        // parameters from the parent while RecyclerView attaches it itself.
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(
                2131492935, viewgroup, false);
        // Overwritten on every creation, and all rows share this one context for image loading and
        // for starting the activity.
        ctx = viewgroup.getContext();
        return new WorkOrderTailViewHolder(view);
    }
}

/*
 * Lists refund consultation entries, each with a header image, name, date, status label, content
 * and up to three voucher images. getView reuses a row's cached views from its tag, fills them
 * from the item, and lays out the vouchers from a comma-separated URL string. Tapping a voucher
 * calls checkImage, which turns that same string into a list and opens BigImageActivity at the
 * tapped index.
 */
package com.app.redshirt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.redshirt.activity.order.BigImageActivity;
import com.app.redshirt.model.order.RefundConsult;
import com.app.redshirt.utils.CommonUtil;
import com.app.redshirt.utils.ImageUtils;
import com.app.redshirt.utils.StringUtils;
import com.vivo.push.R;

import java.util.ArrayList;
import java.util.List;

public class RefundConsultAdapter extends BaseAdapter {
    private Context context;
    private List<RefundConsult> refunds;

    public RefundConsultAdapter(Context context, List<RefundConsult> refunds) {
        this.context = context;
        this.refunds = refunds;
    }

    /**
     * Turns the comma-separated voucher string into a URL list with CommonUtil.StringToList. It
     * then starts BigImageActivity with that list under "paths" and the start index under
     * "position". The cast requires StringToList to return an ArrayList; any other List type
     * throws ClassCastException here.
     */
    public void checkImage(int position, String images){
        Intent intent = new Intent();
        List<String> urls = CommonUtil.StringToList(images);
        Intent intent1 = new Intent();
        intent1.putExtra("position", position);
        intent1.putStringArrayListExtra("paths", (ArrayList<String>) urls);
        intent1.setClass(context, BigImageActivity.class);
        context.startActivity(intent1);
    }
    @Override
    public int getCount() {
        return refunds.size();
    }

    @Override
    public Object getItem(int position) {
        return refunds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RefundViewHolder holder;
        // Only a row with no recycled view is inflated and has its views looked up; a reused row
        // gets its holder from the tag.
        if(convertView == null) {
            holder = new RefundViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the layout root's parameters are not applied; the lint
            // warning for this is suppressed above.
            convertView = inflater.inflate(2131492949, null);
            holder.layoutTop = (LinearLayout) convertView.findViewById(2131297056);
            holder.layoutMiddle = (LinearLayout) convertView.findViewById(2131297060);
            holder.voucherLayout = (LinearLayout) convertView.findViewById(2131297061);
            holder.statusText = (TextView) convertView.findViewById(2131296652);
            holder.contentText = (TextView) convertView.findViewById(2131296653);
            holder.voucherImage1 = (ImageView) convertView.findViewById(2131296923);
            holder.voucherImage2 = (ImageView) convertView.findViewById(2131296924);
            holder.voucherImage3 = (ImageView) convertView.findViewById(2131296925);
            holder.headerImage = (ImageView) convertView.findViewById(2131296898);
            holder.nameText = (TextView) convertView.findViewById(2131297204);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (RefundViewHolder) convertView.getTag();
        }
        final RefundConsult item = (RefundConsult) getItem(position);
        // Clearing the drawable when there is no header URL keeps a recycled row from showing an
        // earlier person's picture.
        if(StringUtils.isNotEmpty(item.getHeaderImg())) {
            ImageUtils.withHeaderImage(context, item.getHeaderImg(), holder.headerImage);
        } else {
            holder.headerImage.setImageDrawable(null);
        }

        holder.nameText.setText(item.getRealName());
        holder.timeText.setText(item.getCreateDate());
        holder.statusText.setText(item.getRefundStatusLabel());
        holder.contentText.setText(item.getContent());
        if(StringUtils.isNotEmpty(item.getVoucherImg())){
            // a recycled row may have hidden these for an earlier item
            holder.voucherLayout.setVisibility(View.VISIBLE);
            holder.voucherImage2.setVisibility(View.VISIBLE);
            holder.voucherImage3.setVisibility(View.VISIBLE);
            // Splits on commas. For example, "a.jpg,b.jpg" gives two paths, so images 1 and 2 load
            // and image 3 turns INVISIBLE. More than three paths still show only the first three.
            String[] paths = item.getVoucherImg().split(",");
            // The branches fill slots in order and hide the unused later slots with INVISIBLE,
            // keeping their space so the filled images stay in place.
            if(paths.length > 2) {
                ImageUtils.withUrlInfoImage(context, paths[0], holder.voucherImage1);
                ImageUtils.withUrlInfoImage(context, paths[1], holder.voucherImage2);
                ImageUtils.withUrlInfoImage(context, paths[2], holder.voucherImage3);
            } else if(paths.length > 1) {
                ImageUtils.withUrlInfoImage(context, paths[0], holder.voucherImage1);
                ImageUtils.withUrlInfoImage(context, paths[1], holder.voucherImage2);
                holder.voucherImage3.setVisibility(View.INVISIBLE);
            } else if(paths.length > 0){
                ImageUtils.withUrlInfoImage(context, paths[0], holder.voucherImage1);
                holder.voucherImage2.setVisibility(View.INVISIBLE);
                holder.voucherImage3.setVisibility(View.INVISIBLE);
            }
        } else {
            // With no voucher text, the whole voucher area is removed with GONE, and the single
            // image views are left as they were.
            holder.voucherLayout.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind, so a recycled row opens the current item's
        // vouchers. The indexes 0, 1 and 2 match the three image slots.
        holder.voucherImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkImage(0, item.getVoucherImg());
            }
        });
        holder.voucherImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkImage(1, item.getVoucherImg());
            }
        });
        holder.voucherImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkImage(2, item.getVoucherImg());
            }
        });
        return convertView;
    }

    /**
     * Views for one refund row, looked up once at inflation and reused through the row's tag.
     */
    final class RefundViewHolder {
        LinearLayout layoutTop;
        LinearLayout layoutMiddle;
        LinearLayout voucherLayout;
        TextView statusText;
        TextView contentText;
        ImageView voucherImage1;
        ImageView voucherImage2;
        ImageView voucherImage3;
        ImageView headerImage;
        TextView nameText;
        TextView timeText;
    }
}

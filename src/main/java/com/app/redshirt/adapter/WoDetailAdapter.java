/*
 * Binds a list of WoDetail messages into chat-style RecyclerView rows, placing entries whose user
 * name equals currentUser on the right and all others on the left with their pictures in the
 * right-hand image grid. Each row shows an optional timestamp, a content block for detail type
 * "2", and a single-row thumbnail grid built from a comma-separated image URL string, where
 * tapping a thumbnail opens BigImageActivity through openImagePreview. For another user's entry
 * whose content is the fixed marker string, two radio buttons appear; their clicks go through this
 * adapter's onClick, which reads the position tag stamped during binding and forwards it to the
 * registered OnDetailItemClickListener. A non-empty selectionState, passed in as label, locks
 * those buttons and pre-checks one of them.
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.redshirt.activity.order.BigImageActivity;
import com.app.redshirt.model.wo.WoDetail;
import com.app.redshirt.utils.CommonUtil;
import com.app.redshirt.utils.ImageUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.views.NoScrollGridView;
import com.vivo.push.R;

import java.util.ArrayList;

public class WoDetailAdapter extends RecyclerView.Adapter<WoDetailAdapter.DetailViewHolder> implements View.OnClickListener {

    /**
     * Tells the listener whether a click came from the one view id onClick checks for (PRACTISE)
     * or from any other view (ITEM).
     */
    public enum DetailClickType{
        ITEM,
        PRACTISE
    }

    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder always read the caller's
     * current list contents.
     */
    private ArrayList<WoDetail> details;
    private Context context;
    /**
     * Read once in the constructor; both the grid width and each thumbnail's side are derived from
     * it, so a later change in screen width is not picked up by this adapter.
     */
    private int screenWidth;
    private OnDetailItemClickListener itemClickListener;
    /**
     * Compared with each entry's user name to choose the side; when null or empty, every entry
     * takes the other-user branch.
     */
    private String currentUser;
    /**
     * Empty leaves the radio buttons clickable; "1" checks the first button and any other
     * non-empty value checks the second.
     */
    private String selectionState;
    private String roleName;
    private String orderType;

    /**
     * Uses the position tag set in onBindViewHolder; clicks are dropped silently while no listener
     * is registered.
     */
    @Override
    public void onClick(View v) {
        // the clicked view carries the adapter position as its tag
        int position = (int)v.getTag();
        if(itemClickListener != null){
            if(v.getId() == 2131297417){
                itemClickListener.onItemClick(v, DetailClickType.PRACTISE, position);
            }else {
                itemClickListener.onItemClick(v, DetailClickType.ITEM, position);
            }
        }
    }

    /**
     * Only onItemClick is called from within this adapter.
     */
    public interface OnDetailItemClickListener{
        void onItemClick(View view, DetailClickType clickType, int position);
        void onItemLongClick(View view);
    }

    /**
     * Replaces any earlier listener; passing null turns click forwarding off.
     */
    public void setOnItemClickListener(OnDetailItemClickListener listener){
        this.itemClickListener = listener;
    }

    /**
     * The label argument becomes selectionState, which later decides whether the radio buttons are
     * locked and which one is checked.
     */
    public WoDetailAdapter(Context context,ArrayList<WoDetail> datas, String currentUser, String label, String roleName, String orderType){
        this.context = context;
        this.details = datas;
        this.currentUser = currentUser;
        screenWidth = CommonUtil.getScreenWidth(context);
        this.selectionState = label;
        this.roleName = roleName;
        this.orderType = orderType;
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    /**
     * The radio buttons are wired to the adapter's onClick once, when the holder is created, so
     * rebinding a recycled holder only needs to refresh their position tags.
     */
    class DetailViewHolder extends RecyclerView.ViewHolder{
        LinearLayout leftContainer, rightContainer;
        TextView timeText;
        TextView leftText, rightText;
        NoScrollGridView rightImageGrid,leftImageGrid;
        RelativeLayout rightTextLayout, rightImageLayout;
        LinearLayout practiseLayout;
        TextView practiseTitle;
        RadioButton practiseRadioOne, practiseRadioTwo;
        LinearLayout contentLayout;
        TextView contentText;

        public DetailViewHolder(View itemView) {
            super(itemView);
            leftContainer = itemView.findViewById(R.id.left_msg_layout);
            rightContainer = itemView.findViewById(R.id.right_msg_layout);
            rightImageGrid = itemView.findViewById(R.id.right_img_block);
            rightTextLayout= itemView.findViewById(R.id.right_msg);
            rightImageLayout = itemView.findViewById(R.id.right_img_layout);
            leftImageGrid = itemView.findViewById(R.id.left_img_block);
            leftText = itemView.findViewById(R.id.left_msg);
            rightText = itemView.findViewById(R.id.right_text);
            timeText = itemView.findViewById(R.id.time);
            practiseLayout = itemView.findViewById(R.id.practise_layout);
            practiseTitle = itemView.findViewById(R.id.practise_title);
            practiseRadioOne = itemView.findViewById(R.id.resolvedRadioButton);
            practiseRadioTwo = itemView.findViewById(R.id.Unresolved);
            practiseRadioOne.setOnClickListener(WoDetailAdapter.this);
            practiseRadioTwo.setOnClickListener(WoDetailAdapter.this);
            contentLayout = itemView.findViewById(R.id.content_layout);
            contentText = itemView.findViewById(R.id.content);
        }
    }

    @NonNull
    @Override
    public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the parent supply layout params while
        // RecyclerView attaches the view itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(2131493223,parent,false);
        return new DetailViewHolder(inflate);
    }

    /**
     * Sends the whole URL list plus the tapped index as the "paths" and "position" extras, so the
     * preview can start at the tapped picture.
     */
    protected void openImagePreview(int currentIndex, ArrayList<String> urls){
        Intent intent = new Intent(context, BigImageActivity.class);
        intent.putExtra("paths",urls);
        intent.putExtra("position",currentIndex);
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailViewHolder holder, int position) {
        // Visibility is set in both branches because a recycled holder can still carry the state
        // of an earlier row.
        WoDetail detail = details.get(position);
        String authorName = detail.getUserName();
        if(StringUtils.isNotEmpty(detail.getCreateDate())){
            holder.timeText.setText(detail.getCreateDate());
            holder.timeText.setVisibility(View.VISIBLE);
        }else {
            holder.timeText.setVisibility(View.GONE);
        }
        // Type "2" content appears in the separate content block, except the marker string, which
        // instead makes the other-user branch show the radio buttons.
        if(detail.getDetailType().equals("2")){
            if(detail.getContent().equals("客服完结工单")){
                holder.contentLayout.setVisibility(View.GONE);
            }else {
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.contentText.setText(detail.getContent());
            }
        }else {
            holder.contentLayout.setVisibility(View.GONE);
        }
        // The side is chosen only by matching the entry's user name against currentUser.
        if(StringUtils.isNotEmpty(currentUser) && currentUser.equals(authorName)){
            holder.practiseLayout.setVisibility(View.GONE);
            holder.rightContainer.setVisibility(View.VISIBLE);
            holder.leftContainer.setVisibility(View.GONE);
            if(StringUtils.isNotEmpty(detail.getContent())){
                // For type "2" the bubble stays hidden because the same text already shows in the
                // content block.
                if(detail.getDetailType().equals("2")){
                    holder.rightTextLayout.setVisibility(View.GONE);
                }else {
                    holder.rightTextLayout.setVisibility(View.VISIBLE);
                }
                holder.rightText.setText(detail.getContent());
            }else {
                holder.rightTextLayout.setVisibility(View.GONE);
            }
            if(StringUtils.isNotEmpty(detail.getImageUrl())){
                ArrayList<String> urls = new ArrayList<>();
                // String.split drops trailing empty strings, so "a,b," yields two URLs, while
                // "a,,b" keeps an empty middle entry.
                String[] strs = detail.getImageUrl().split(",");
                for (String s : strs) {
                    urls.add(s);
                }
                ViewGroup.LayoutParams params = holder.rightImageGrid.getLayoutParams();
                int diff = CommonUtil.dip2px(context, 20);
                // Example: with screenWidth 1080 and a scale where 20dp is 60px and 5dp is 15px,
                // three URLs give 216*3 + 60 + 15*2 = 738px; the integer division is done before
                // multiplying.
                params.width = screenWidth / 5 * urls.size() + diff + CommonUtil.dip2px(context, 5) * (urls.size() - 1);
                holder.rightImageGrid.setLayoutParams(params);
                // One column per URL keeps every thumbnail in a single row whose width grows with
                // the count.
                holder.rightImageGrid.setNumColumns(urls.size());
                holder.rightImageGrid.setHorizontalSpacing(5);
                holder.rightImageGrid.setVerticalSpacing(10);
                BaseAdapter adapter = new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return urls.size();
                    }

                    @Override
                    public Object getItem(int i) {
                        return urls.get(i);
                    }

                    @Override
                    public long getItemId(int i) {
                        return i;
                    }

                    @Override
                    public View getView(int i, View view, ViewGroup viewGroup) {
                        // A convertView handed back is returned unchanged, so the image is loaded
                        // only when a fresh ImageView is created.
                        if(view == null){
                            ImageView img;
                            img = new ImageView(context);
                            view = img;
                            // five square thumbnails per screen width
                            int width = (screenWidth - CommonUtil.dip2px(context, 20) - CommonUtil.dip2px(context, 5) * 4) / 5;
                            // Example: with screenWidth 1080, 20dp as 60px and 5dp as 15px, each
                            // side is (1080 - 60 - 60) / 5 = 192px.
                            AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, width);
                            img.setLayoutParams(params);
                            img.setAdjustViewBounds(false);
                            img.setScaleType(ImageView.ScaleType.FIT_XY);
                            ImageUtils.withUrlInfoImageGlide(context,urls.get(i),img);
                        }
                        return view;
                    }
                };
                holder.rightImageGrid.setAdapter(adapter);
                // The click index maps straight into the same urls list the grid was built from.
                holder.rightImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        openImagePreview(i, urls);
                    }
                });
                holder.rightImageLayout.setVisibility(View.VISIBLE);
            }else {
                holder.rightImageLayout.setVisibility(View.GONE);
            }
        }else {
            // Starting with these parts hidden means only the checks below can turn them back on
            // for another user's entry.
            holder.practiseLayout.setVisibility(View.GONE);
            holder.rightImageLayout.setVisibility(View.GONE);
            holder.rightTextLayout.setVisibility(View.GONE);
            if(StringUtils.isNotEmpty(detail.getContent())){
                // A type "2" entry hides the left bubble, as in the own-user branch, since its
                // text is in the content block.
                if(detail.getDetailType().equals("2")){
                    holder.leftContainer.setVisibility(View.GONE);
                }else {
                    holder.leftContainer.setVisibility(View.VISIBLE);
                }
                holder.leftText.setText(detail.getContent());
            }else {
                holder.leftContainer.setVisibility(View.GONE);
            }
            // Same grid sizing as the own-user branch; the images go into rightImageGrid and the
            // whole rightContainer is shown.
            if(StringUtils.isNotEmpty(detail.getImageUrl())){
                ArrayList<String> urls = new ArrayList<>();
                String[] strs = detail.getImageUrl().split(",");
                for (String s : strs) {
                    urls.add(s);
                }
                ViewGroup.LayoutParams params = holder.rightImageGrid.getLayoutParams();
                int diff = CommonUtil.dip2px(context, 20);
                params.width = screenWidth / 5 * urls.size() + diff + CommonUtil.dip2px(context, 5) * (urls.size() - 1);
                holder.rightImageGrid.setLayoutParams(params);
                holder.rightImageGrid.setNumColumns(urls.size());
                holder.rightImageGrid.setHorizontalSpacing(5);
                holder.rightImageGrid.setVerticalSpacing(10);
                BaseAdapter adapter = new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return urls.size();
                    }

                    @Override
                    public Object getItem(int i) {
                        return urls.get(i);
                    }

                    @Override
                    public long getItemId(int i) {
                        return i;
                    }

                    @Override
                    public View getView(int i, View view, ViewGroup viewGroup) {
                        if(view == null){
                            ImageView img;
                            img = new ImageView(context);
                            view = img;
                            // five square thumbnails per screen width
                            int width = (screenWidth - CommonUtil.dip2px(context, 20) - CommonUtil.dip2px(context, 5) * 4) / 5;
                            AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, width);
                            img.setLayoutParams(params);
                            img.setAdjustViewBounds(false);
                            img.setScaleType(ImageView.ScaleType.FIT_XY);
                            ImageUtils.withUrlInfoImageGlide(context,urls.get(i),img);
                        }
                        return view;
                    }
                };
                holder.rightImageGrid.setAdapter(adapter);
                holder.rightImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        openImagePreview(i, urls);
                    }
                });
                // The right container is shown only when the entry has images; its text, if any,
                // sits in the left container.
                holder.rightContainer.setVisibility(View.VISIBLE);
            }else {
                holder.rightContainer.setVisibility(View.GONE);
            }
            // Stamping both buttons with this row's position is what lets onClick report which
            // entry was answered.
            if(detail.getContent().equals("客服完结工单")){
                holder.practiseLayout.setVisibility(View.VISIBLE);
                holder.practiseRadioOne.setTag(position);
                holder.practiseRadioTwo.setTag(position);
            }
            // Once selectionState is non-empty the answer is fixed: both buttons are disabled and
            // checked to match it.
            if(StringUtils.isNotEmpty(selectionState) && detail.getContent().equals("客服完结工单")){
                holder.practiseLayout.setVisibility(View.VISIBLE);
                holder.practiseRadioOne.setEnabled(false);
                holder.practiseRadioTwo.setEnabled(false);
                // Only the exact value "1" selects the first button; every other non-empty value
                // selects the second.
                if(selectionState.equals("1")){
                    holder.practiseRadioOne.setChecked(true);
                    holder.practiseRadioTwo.setChecked(false);
                }else {
                    holder.practiseRadioOne.setChecked(false);
                    holder.practiseRadioTwo.setChecked(true);
                }
            }
        }
    }
}

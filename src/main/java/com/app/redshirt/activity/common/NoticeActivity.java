/*
 * Shows a notice whose title and content arrive in the "msgTitle" and "msgContent" intent extras.
 * The content is split on "##" and listed one piece per row, and tapping the button closes the
 * activity.
 */
package com.app.redshirt.activity.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.redshirt.R;

public class NoticeActivity extends Activity implements View.OnClickListener {

    private TextView tv_notice_title;
    private ListView lv_notice_content;
    private TextView bt_notice_btn;

    /**
     * Only the notice button is wired to this listener, and tapping it finishes the activity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_notice_btn) {
            this.finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_dialog_style);

        tv_notice_title = findViewById(R.id.tv_notice_title);
        lv_notice_content = findViewById(R.id.lv_notice_content);
        bt_notice_btn = findViewById(R.id.bt_notice_btn);
        bt_notice_btn.setOnClickListener(this);

        String msgTitle = getIntent().getStringExtra("msgTitle");
        String msgContent = getIntent().getStringExtra("msgContent");
        tv_notice_title.setText(msgTitle);

        // 内容按##拆分后列表显示
        final String[] msgContents = msgContent.split("##");
        lv_notice_content.setVisibility(View.VISIBLE);
        // The adapter reads from the captured array, so "a##b##c" gives three rows. String.split
        // drops trailing empty strings, so "a##" gives a single row.
        lv_notice_content.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return msgContents.length;
            }

            @Override
            public Object getItem(int position) {
                return msgContents[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses convertView when the list passes one and inflates notitce_item only for
                // new rows. The text is set every time because a reused row still holds its
                // previous content.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.notitce_item, null);
                }

                TextView tv_item_content = convertView.findViewById(R.id.tv_notice_item);
                tv_item_content.setText(msgContents[position]);

                return convertView;
            }
        });
    }
}

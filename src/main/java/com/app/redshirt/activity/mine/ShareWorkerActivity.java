/*
 * Shows a static page titled for the worker edition, whose only action is going back.
 */
package com.app.redshirt.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.redshirt.activity.base.BlackStatusBarActivity;
import com.vivo.push.R;

/**
 * 下载工人版
 */
public class ShareWorkerActivity extends BlackStatusBarActivity implements View.OnClickListener {

    private ImageView back_left;
    private TextView title;

    @Override
    public void onClick(View v) {
        // Finishes for any click, whatever view was clicked.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_worker);

        title = findViewById(R.id.title);
        back_left = findViewById(R.id.back_left);

        title.setText("蓝帽子工人版");



        // The back arrow is the only view registered, so only it reaches onClick.
        back_left.setOnClickListener(this);



    }

}
